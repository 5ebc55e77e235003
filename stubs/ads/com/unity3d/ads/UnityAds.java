// Stand-in for the Unity Ads SDK, which no registry here serves: only the members that the app calls.
// It shows no ads; it keeps the listener that the app hands it.
package com.unity3d.ads;

public final class UnityAds {

    /**
     * This enum is empty here, unlike the Unity Ads SDK, whose FinishState has ERROR, SKIPPED and
     * COMPLETED.
     */
    public enum FinishState { }

    public enum UnityAdsError { }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }
}
