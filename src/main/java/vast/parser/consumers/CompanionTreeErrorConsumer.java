/*
 * Passes each parse exception and the shared error list to a static handler chosen by kind. Kind 0
 * uses CompanionParser.e, and any other value, including negatives, uses VastTreeParser.e. The
 * list is kept by reference.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.List;

public final class CompanionTreeErrorConsumer implements Consumer<Exception> {

    public final List<ParseError> errors;
    public final int kind;

    public CompanionTreeErrorConsumer(List<ParseError> list, int i) {
        this.kind = i;
        errors = list;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                CompanionParser.e(this.errors, e);
                return;
            default:
                VastTreeParser.e(this.errors, e);
        }
    }
}
