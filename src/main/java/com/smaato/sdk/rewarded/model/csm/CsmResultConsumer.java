/*
 * Routes one accepted value to one of five fixed actions, paired with a stored target and chosen
 * by the integer kind set at construction. Kind 0 puts a string into a HashMap through
 * RewardedCsmAdLoader.putValue. The other kinds feed MRAID interactor or presenter calls, or fill
 * VAST builders.
 */
package com.smaato.sdk.rewarded.model.csm;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.CompanionAds;
import com.smaato.sdk.video.vast.model.Extension;

import java.util.HashMap;

public final class CsmResultConsumer implements Consumer<Object> {

    public final Object target;

    public final int kind;

    public CsmResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // A kind outside 0 to 3 is treated like 4, so the target is cast to Extension.Builder and
        // the value to String.
        switch (kind) {
            case 0: RewardedCsmAdLoader.putValue((String) value, (HashMap) target); break;
            // Here the accepted value is the callback and the stored target is the orientation
            // data, the reverse of cases 3 and 4, where the target is the builder being filled.
            case 1: MraidInteractor.notifyOrientationProperties((MraidOrientationProperties) target, (MraidInteractor.Callback) value); break;
            case 2: MraidPresenterImpl.handleEvent((MraidPresenterImpl) target, (Whatever) value); break;
            case 3: ((CompanionAds.Builder) target).setRequired((CompanionAds.Required) value); break;
            default: ((Extension.Builder) target).setType((String) value); break;
        }
    }
}
