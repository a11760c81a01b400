/*
 * Casts each received item to a Configuration and opens the help center.
 */
package com.lorrafen.wrappers;

import io.reactivex.functions.Consumer;

import zendesk.configurations.Configuration;

public final class HelpCenterConsumer implements Consumer {
    public final void accept(Object it) {
        ZendeskUtils.showHelpCenterUi((Configuration) it);
    }
}
