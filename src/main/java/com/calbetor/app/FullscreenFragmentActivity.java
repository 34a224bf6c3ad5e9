/*
 * FragmentActivity counterpart of the full-screen base: it hides the title bar, applies a locale
 * to its context and runs the same rewarded-video ad cycle. initRewardedVideoAd counts calls and
 * starts a single ad load at a time. When the count reaches the threshold, it resets the count and
 * shows the showAddMobWidget view; otherwise it hides the view. Tapping the view opens a dialog,
 * and a yes shows the loaded ad, whose callbacks hide the view and clear state for the next load.
 */
package com.calbetor.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.calbetor.LocaleManager;
import com.talsara.lib.resources.R;

public class FullscreenFragmentActivity extends FragmentActivity implements SuggestAdd {


    /**
     * Visible to subclasses; set in onAdLoaded, cleared when the ad is dismissed, and checked by
     * showAdd before showing.
     */
    protected transient RewardedAd rewardedAd;
    /**
     * Attached to each loaded ad. It leaves the counter alone, because initRewardedVideoAd already
     * resets it. It hides the widget while the ad is on screen and, on dismissal, clears the ad
     * and the request flag so the next initRewardedVideoAd call loads another.
     */
    protected FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                /** Called when ad showed the full screen content. */
                @Override
                public void onAdShowedFullScreenContent() {
                    hideAddMobWidgets();
                }

                /** Called when ad is dismissed. */
                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardedAd = null;
                    rewardedAdRequested = false;
                }
            };
    /**
     * Guards against overlapping loads: set before RewardedAd.load and cleared on load failure or
     * ad dismissal, but left true while a loaded ad waits to be shown.
     */
    private transient boolean rewardedAdRequested = false;
    /**
     * Counts initRewardedVideoAd calls since the last reset; it can be negative after a reset to
     * getAddMobMinimum.
     */
    private transient int counter4videoAdds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because window features can only be requested before any
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected final void attachBaseContext(Context base) {
        // Resources used later, such as the dialog strings, are resolved through the context that
        // LocaleManager.setLocale returns.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    public final void startActivityAndFinishCurrent(Intent i) {
        // The current activity is marked finished before the new one starts, so it does not stay
        // on the back stack.
        finish();
        startActivity(i);
    }


    @Override
    public final void initRewardedVideoAd() {
        // With the null default from getAddMobId, nothing happens unless a subclass overrides it
        // with an id; the counter is not incremented either.
        if(getAddMobId()==null){
            return;
        }
        counter4videoAdds++;
        if (!rewardedAdRequested) {
            rewardedAdRequested = true;
            RewardedAd.load(this, getAddMobId(),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            rewardedAd.setFullScreenContentCallback(FullscreenFragmentActivity.this.fullScreenContentCallback);

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.e("PBTEST", "PBTEST loadAdError "+loadAdError);
                            rewardedAdRequested = false;
                        }
                    });



        }
        // The reset happens here, when the widget is offered. From 0 with a threshold of 10, the
        // tenth call shows the widget and sets the counter to -20, so the next offer comes 30
        // calls later whether or not the ad was watched.
        if (counter4videoAdds >= getAddMobThreshold()) {
            counter4videoAdds = getAddMobMinimum();
            suggestViewAdd();
        } else {
            hideAddMobWidgets();
        }


    }

    @Override
    public final void suggestViewAdd() {
        showAddMobWidgets();
    }

    @Override
    public final void showAddMobWidgets() {
        if (findViewById(R.id.showAddMobWidget) == null) {
            return;
        }
        findViewById(R.id.showAddMobWidget).setVisibility(View.VISIBLE);
        findViewById(R.id.showAddMobWidget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askToViewAdd();
            }
        });

    }
    private void askToViewAdd(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        showAdd();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getResources().getString(R.string.agreeToViewAdd)).setPositiveButton(this.getResources().getString(R.string.yes), dialogClickListener)
                .setNegativeButton(this.getResources().getString(R.string.no), dialogClickListener).show();

    }

    @Override
    public final void hideAddMobWidgets() {
        if (findViewById(R.id.showAddMobWidget) == null) {
            return;
        }
        findViewById(R.id.showAddMobWidget).setVisibility(View.GONE);

    }

    @Override
    public final void showAdd() {
        Log.e("PBTEST", "PBTEST showAdd");
        // With no ad loaded yet, or one already dismissed, accepting in the dialog does nothing.
        if (rewardedAd != null) {

            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Toast.makeText(FullscreenFragmentActivity.this, "onRewarded! currency: " + rewardItem.getType() + "    amount: "+ rewardItem.getAmount(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public String getAddMobId() {
        return null;
    }

    @Override
    public final int getAddMobMinimum() {
        return -20;
    }

    @Override
    public final int getAddMobThreshold() {
        return 10;
    }
}
