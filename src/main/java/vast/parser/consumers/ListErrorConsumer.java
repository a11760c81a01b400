/*
 * Forwards each parse exception and the error list stored at construction to a handler chosen by
 * kind. AdParametersParser.a serves kind 0, and WrapperParser.c serves every other value. The list
 * is kept by reference rather than copied.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.AdParametersParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.ArrayList;

public final class ListErrorConsumer implements Consumer<Exception> {

    public final ArrayList<ParseError> errors;

    public final int kind;

    public ListErrorConsumer(ArrayList<ParseError> errors, int i) {
        this.kind = i;
        this.errors = errors;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0: {
                AdParametersParser.a(this.errors, e);
                break;
            }
            default: {
                WrapperParser.c(this.errors, e);
                break;
            }
        }
    }
}
