// Stand-in for Smaato's WrapperParser (com.smaato.sdk.video.vast.parser.WrapperParser), reached by a
// branch of the merged class com.lorrafen.wrappers.MultiCallback that the program never runs; does nothing.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public class WrapperParser {
    public static void b(Wrapper.Builder builder, List<?> errors, ParseResult<?> result) {
    }
}
