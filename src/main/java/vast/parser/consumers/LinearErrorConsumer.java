/*
 * Routes each parse exception, with the error list given at construction, to a static handler
 * picked by kind. Kind 0 goes to IconClicksParser.b, and every other kind goes to LinearParser.h.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.List;

public final class LinearErrorConsumer implements Consumer<Exception> {

    public final List<ParseError> errors;
    public final int kind;

    public LinearErrorConsumer(List<ParseError> list, int i) {
        this.kind = i;
        errors = list;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                IconClicksParser.b(this.errors, e);
                return;
            default:
                LinearParser.h(this.errors, e);
        }
    }
}
