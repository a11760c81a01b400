// Stand-in for an internal class of the Smaato SDK (not available here), with only the members that DispatchListener calls; they do nothing.
package com.smaato.sdk.video.vast.parser;

public class ExtensionParser {
    public static void c(com.smaato.sdk.video.vast.model.Extension.Builder target, java.util.List list, ParseResult result) {
    }
}
