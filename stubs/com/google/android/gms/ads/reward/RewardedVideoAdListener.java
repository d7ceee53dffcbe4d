// Stand-in for Google Mobile Ads' RewardedVideoAdListener (an ad service, not rebuilt here);
// d() is told that the ad was closed.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();
    void b();
    void c();
    void d();
    void e();
    void onRewarded(RewardItem item);
    void onRewardedVideoAdFailedToLoad(int errorCode);
}
