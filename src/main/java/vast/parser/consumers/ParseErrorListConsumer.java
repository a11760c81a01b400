/*
 * The input type depends on kind. For kind 0 it is an exception, and one ParseError built for
 * "Advertiser" is added to the list. For any other kind it is a collection, whose elements are all
 * appended.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.ArrayList;
import java.util.Collection;

public final class ParseErrorListConsumer implements Consumer<Object> {
    public final int kind;
    public final ArrayList<ParseError> errors;

    public ParseErrorListConsumer(ArrayList<ParseError> arrayList, int i) {
        this.kind = i;
        this.errors = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Exception e = (Exception) obj;
                // The received exception becomes the cause of a new exception with a fixed
                // message, so the original failure is kept inside the recorded error.
                this.errors.add(ParseError.buildFrom("Advertiser", new Exception("Unable to parse Advertiser name value", e)));
                return;
            default:
                this.errors.addAll((Collection) obj);
                return;
        }
    }
}
