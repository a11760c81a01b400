/*
 * One consumer serving two jobs, chosen by kind. For kind 0, the stored VastBeaconParser, the
 * stored ArrayList and the received exception go to VastBeaconParser.a. For any other kind, the
 * input is a Runnable that is removed from the stored Handler, and the holder's pending callback
 * is then set to null. What the two fields hold therefore depends on kind.
 */
package vast.parser.consumers;

import android.os.Handler;

import callbacks.CallbackHolder;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;

import java.util.ArrayList;

public final class BeaconConsumer implements Consumer {
    public final int kind;
    public final Object errors;
    public final Object errorSink;

    public BeaconConsumer(int i, Object vastBeaconParser, Object obj) {
        this.kind = i;
        this.errors = vastBeaconParser;
        this.errorSink = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                VastBeaconParser.a((VastBeaconParser) this.errors, (ArrayList) this.errorSink, (Exception) obj);
                return;
            default:
                // In this branch, errors holds a CallbackHolder and errorSink holds a Handler,
                // despite their names.
                Runnable runnable = (Runnable) obj;
                CallbackHolder holder = (CallbackHolder) this.errors;
                ((Handler) this.errorSink).removeCallbacks(runnable);
                holder.pendingCallback = null;
                return;
        }
    }
}
