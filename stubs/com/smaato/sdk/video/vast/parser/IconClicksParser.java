// Stand-in for Smaato's VAST IconClicksParser (com.smaato.sdk.video.vast.parser), reached by a branch
// of the merged class app.billing2.ResultDispatcher that the program never runs; does nothing.
package com.smaato.sdk.video.vast.parser;

import java.util.List;

public class IconClicksParser {
    public static void d(List<?> values, List<?> errors, ParseResult<?> result) {
    }
}
