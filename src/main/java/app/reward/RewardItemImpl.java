/*
 * Fixed reward for the ads RewardItem interface: the type and amount given at construction are
 * returned unchanged by its getters.
 */
package app.reward;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardItemImpl implements RewardItem {
    public final String type;
    public final int amount;

    public RewardItemImpl(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public final int getAmount() {
        return this.amount;
    }

    @Override
    @NonNull
    public final String getType() {
        return this.type;
    }
}
