// Stand-in for the RenlaRix ad SDK's error type (not available here), named by
// consent.impl.ConsentCallbacks' adControllerErrorHandler.
package com.renlarix.sdk.exception;

public class BaseError {
}
