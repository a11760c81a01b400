// Stand-in for Smaato's VAST LinearParser (com.smaato.sdk.video.vast.parser), reached by a branch of
// the merged class app.billing2.ResultDispatcher that the program never runs; does nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Linear;
import java.util.List;

public class LinearParser {
    public static void f(Linear.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
