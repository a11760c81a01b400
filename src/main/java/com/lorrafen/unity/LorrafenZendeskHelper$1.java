/*
 * Gson type token whose getType yields HashMap<String, String>;
 * ZendeskHelpRequests.parseCustomFields uses it to read its JSON map.
 */
package com.lorrafen.unity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LorrafenZendeskHelper$1 extends TypeToken<HashMap<String, String>> {
    public LorrafenZendeskHelper$1() {}
}
