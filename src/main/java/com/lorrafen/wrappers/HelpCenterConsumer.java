package com.lorrafen.wrappers;

import mu.e;

import zendesk.configurations.Configuration;

public final class HelpCenterConsumer implements e {
    /**
     * The cast throws ClassCastException for anything other than a Configuration; the UI opens on
     * the stored activity.
     */
    public final void accept(Object it) {
        ZendeskUtils.showHelpCenterUi((Configuration) it);
    }
}
