/*
 * Sends each parse exception, along with the error list given at construction, to a static handler
 * picked by kind: CompanionAdsParser.a for kind 0 and ExtensionParser.b for any other value. The
 * list is stored by reference, not copied.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.ParseError;

import java.util.ArrayList;

public final class CompanionErrorConsumer implements Consumer<Exception> {

    public final ArrayList<ParseError> errors;

    public final int kind;

    public CompanionErrorConsumer(ArrayList<ParseError> errors, int i) {
        this.kind = i;
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                CompanionAdsParser.a(this.errors, e);
                break;
            default:
                ExtensionParser.b(this.errors, e);
                break;
        }
    }
}
