// Stand-in for Google Mobile Ads' RewardedVideoAd (an ad service, not rebuilt here): loadAd makes
// it loaded; b() shows it, which here closes it at once and tells the listener's d().
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
    }

    public void b() {
        loaded = false;
        listener.d();
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }
}
