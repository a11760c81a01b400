// Stand-in for a class of the Smaato SDK (not available here), named by DispatchListener.
package com.smaato.sdk.video.vast.parser;

public class ParseResult<T> {
}
