/*
 * Hands each parse exception, with the list stored at construction, to a static handler chosen by
 * kind: IconParser.a when kind is 0, and WrapperParser.d for every other value, negatives
 * included.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class IconErrorConsumer implements Consumer<Exception> {

    public final List<ParseError> errors;
    public final int kind;

    public IconErrorConsumer(List<ParseError> list, int i) {
        this.kind = i;
        errors = list;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                IconParser.a(this.errors, e);
                break;
            default:
                WrapperParser.d(this.errors, e);
                break;
        }
    }
}
