/*
 * Wraps a Gson instance so it can be passed around as one object.
 */
package app.json

import com.google.gson.Gson

class GsonHolder(val gson: Gson)
