// Stand-in for the Google Mobile Ads service (not served here): told when a full-screen ad shows and closes.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
