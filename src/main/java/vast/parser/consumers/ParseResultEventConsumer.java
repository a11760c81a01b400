/*
 * Serves both as a ParseResult consumer and as an analytics listener event. accept uses kind to
 * pass the two stored lists and the result to InLineParser.b for kind 0, or to
 * VerificationParser.d for any other kind. invoke ignores kind: it casts errors to an event time
 * and errorSink to decoder counters, then passes both with the listener to
 * DefaultAnalyticsCollector.b. An instance therefore works for only one role, depending on what it
 * was built with.
 */
package vast.parser.consumers;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

public final class ParseResultEventConsumer implements NonNullConsumer<ParseResult>, ListenerSet.Event<AnalyticsListener> {

    public final Object errors;

    public final Object errorSink;
    public final int kind;

    public ParseResultEventConsumer(int i, Object errors, Object errorSink) {
        this.kind = i;
        this.errors = errors;
        this.errorSink = errorSink;
    }

    @Override
    public void accept(ParseResult parseResult) {
        switch (kind) {
            case 0:
                InLineParser.b((List) this.errors, (List) this.errorSink, parseResult);
                break;
            default:
                VerificationParser.d((List) this.errors, (List) this.errorSink, parseResult);
        }
    }

    @Override
    public void invoke(AnalyticsListener analyticsListener) {
        // This cast fails with a ClassCastException if the instance was built with lists for the
        // accept role.
        DefaultAnalyticsCollector.b((AnalyticsListener.EventTime) errors, (DecoderCounters) errorSink, analyticsListener);
    }
}
