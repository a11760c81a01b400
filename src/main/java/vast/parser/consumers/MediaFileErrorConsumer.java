/*
 * Sends each parse exception and the stored error list to a static handler chosen by kind:
 * MediaFileParser.c for kind 0, and VastTreeParser.c for any other value, including negatives. The
 * same list object is used on every call.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.ArrayList;

public final class MediaFileErrorConsumer implements Consumer<Exception> {

    public final ArrayList<ParseError> errors;
    public final int kind;

    public MediaFileErrorConsumer(ArrayList<ParseError> list, int i) {
        this.kind = i;
        this.errors = list;
    }

    @Override
    public final void accept(Exception e) {
        switch (kind) {
            case 0:
                MediaFileParser.c(this.errors, e);
                break;
            default:
                VastTreeParser.c(this.errors, e);
                break;
        }
    }
}
