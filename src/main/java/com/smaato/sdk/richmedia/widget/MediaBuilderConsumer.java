/*
 * Pairs a stored target with an accepted value. Kind 0 passes a Whatever event to
 * RichMediaAdContentView.handleEvent, kind 1 sets a companion's alt text, and any other kind sets
 * a media file's maximum bitrate.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class MediaBuilderConsumer implements Consumer<Object> {

    public final Object target;

    public final int kind;

    public MediaBuilderConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // The target and value are cast only when accept runs, so a type that does not match the
        // kind shows up as a ClassCastException at that point, not at construction.
        switch (kind) {
            case 0: RichMediaAdContentView.handleEvent((RichMediaAdContentView) target, (Whatever) obj); break;
            case 1: ((Companion.Builder) target).setAltText((String) obj); break;
            default: ((MediaFile.Builder) target).setMaxBitrate((Integer) obj); break;
        }
    }
}
