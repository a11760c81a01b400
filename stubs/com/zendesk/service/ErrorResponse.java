// Stand-in for the Zendesk Support SDK (not served by the registry): com.zendesk.service.ErrorResponse.
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
