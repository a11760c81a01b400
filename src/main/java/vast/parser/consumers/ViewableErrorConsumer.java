/*
 * Passes each parse exception and the stored error list to one of three static handlers picked by
 * kind. Kind 0 goes to IconClicksParser.c, kind 1 to JavaScriptResourceParser.a, and any other
 * value to ViewableImpressionParser.d. The list is kept by reference.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.JavaScriptResourceParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.ArrayList;

public final class ViewableErrorConsumer implements Consumer<Exception> {

    public final ArrayList<ParseError> errors;
    public final int kind;

    public ViewableErrorConsumer(ArrayList<ParseError> list, int i) {
        this.kind = i;
        errors = list;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                IconClicksParser.c(this.errors, e);
                return;
            case 1:
                JavaScriptResourceParser.a(this.errors, e);
                return;
            // Any kind other than 0 or 1, including negatives and values above 1, lands here.
            default:
                ViewableImpressionParser.d(this.errors, e);
        }
    }
}
