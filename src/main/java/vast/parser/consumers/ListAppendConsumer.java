/*
 * The input type depends on kind. For kind 0 the input is a list whose elements are all appended
 * to the stored error list. For any other kind the input is a String, passed with that list to
 * VastTreeParser.d.
 */
package vast.parser.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.List;

public final class ListAppendConsumer implements Consumer {

    public final List<ParseError> errors;
    public final int kind;

    public ListAppendConsumer(List<ParseError> list, int i) {
        this.kind = i;
        errors = list;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.errors.addAll((List) obj);
                return;
            default:
                List<ParseError> errorSink = this.errors;
                // The string comes first and the list second here, the reverse of the order used
                // by the other consumers.
                VastTreeParser.d((String) obj, errorSink);
        }
    }
}
