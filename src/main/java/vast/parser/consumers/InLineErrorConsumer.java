/*
 * Sends each parse exception and the stored error list to a handler selected by kind.
 * InLineParser.l handles kind 0, and ViewableImpressionParser.a handles any other value. The list
 * is held by reference, so callers see the same object they passed in.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class InLineErrorConsumer implements Consumer<Exception> {

    public final List<ParseError> errors;
    public final int kind;

    public InLineErrorConsumer(List<ParseError> list, int i) {
        this.kind = i;
        errors = list;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                InLineParser.l(this.errors, e);
                break;
            default:
                ViewableImpressionParser.a(this.errors, e);
                break;
        }
    }
}
