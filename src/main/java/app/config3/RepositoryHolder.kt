/*
 * Wraps an attribution cache so it can be passed as one value.
 */
package app.config3

import attribution.AttributionCache

class RepositoryHolder(val repository: AttributionCache)
