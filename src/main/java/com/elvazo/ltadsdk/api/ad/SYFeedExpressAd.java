/*
 * Template-based feed ad. render builds a View for the given Context or returns null, getTemplate
 * reports the template as an int, and the listener is told of clicks, shows, closes and render
 * failures with an AdError.
 */
package com.elvazo.ltadsdk.api.ad;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SYFeedExpressAd extends ClientBiddingAd {
    void setAdInteractionListener(@NotNull AdInteractionListener listener);

    int getTemplate();

    @Nullable View render(@NotNull Context context);

    interface AdInteractionListener {
        void onFeedAdClick(@NotNull SYFeedExpressAd ad);
        void onFeedAdShow(@NotNull SYFeedExpressAd ad);
        void onFeedAdClose(@NotNull SYFeedExpressAd ad);
        void onFeedAdRenderFail(@NotNull SYFeedExpressAd ad, @NotNull AdError error);
    }
}
