/*
 * Routes each parse exception, with the stored error list, to CompanionParser.d when kind is 0,
 * and to StaticResourceParser.a for any other kind. The list is held by reference.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;

import java.util.ArrayList;

public final class StaticResourceErrorConsumer implements Consumer<Exception> {

    public final ArrayList<ParseError> errors;
    public final int kind;

    public StaticResourceErrorConsumer(ArrayList<ParseError> list, int i) {
        this.kind = i;
        errors = list;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                CompanionParser.d(this.errors, e);
                return;
            default:
                StaticResourceParser.a(this.errors, e);
        }
    }
}
