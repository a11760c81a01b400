/*
 * Casts each received item to a Configuration and opens the user's ticket list.
 */
package com.lorrafen.wrappers;

import io.reactivex.functions.Consumer;

import zendesk.configurations.Configuration;

public final class ShowUserTicketsConsumer implements Consumer {
    public final void accept(Object it) {
        ZendeskUtils.showUserTicketsUi((Configuration) it);
    }
}
