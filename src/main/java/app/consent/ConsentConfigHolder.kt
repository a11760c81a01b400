package app.consent

import analytics2.Analytics
import consent.ConsentConfig

class ConsentConfigHolder(val consentConfig: ConsentConfig) {

    /**
     * Referencing the object forces its initializer to run on construction.
     */
    init {
        // Makes sure the analytics singleton is initialized.
        Analytics
    }
}
