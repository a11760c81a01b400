package com.lorrafen.wrappers;

import com.lorrafen.unity.UnityMessage;

/**
 * What CheckTickets answers Unity: the count of ticket updates, or the reason the check failed.
 */
public final class ZendeskTicketsUpdated {
    public void OnSuccess(int count) {
        new UnityMessage("EZendeskTicketsUpdated").put("count", count).send();
    }

    public void OnError(String reason) {
        new UnityMessage("EZendeskTicketsUpdated").put("error", String.valueOf(reason)).send();
    }
}
