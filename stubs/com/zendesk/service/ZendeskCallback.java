// Stand-in for the Zendesk Support SDK (not served by the registry): com.zendesk.service.ZendeskCallback,
// the result callback of its providers.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
