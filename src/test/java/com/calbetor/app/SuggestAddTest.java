package com.calbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.brarora.alphabetsounds.SoundOfNumberGameActivity;
import com.brarora.count.CountingAnimalsActivity;
import com.talsara.lib.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestAddTest {

    @Test
    public void widgetShowsAfterTheThresholdAndYesShowsTheRewardedAd() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // One game on each base: FullscreenActivity and FullscreenFragmentActivity.
        for (Class<?> game : new Class[]{SoundOfNumberGameActivity.class, CountingAnimalsActivity.class}) {
            Activity activity = Robolectric.buildActivity(game.asSubclass(Activity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View widget = activity.findViewById(R.id.showAddMobWidget);
            SuggestAdd ads = (SuggestAdd) activity;
            // The offer comes back after a watched ad, and a second Yes shows a fresh ad.
            for (int offer = 0; offer < 2; offer++) {
                // Each round of a game calls initRewardedVideoAd; the first round or two came with the
                // start, and a watched ad sets the count back to the minimum.
                int rounds = 0;
                while (widget.getVisibility() != View.VISIBLE) {
                    assertEquals(View.GONE, widget.getVisibility());
                    assertTrue(++rounds <= ads.getAddMobThreshold() - ads.getAddMobMinimum());
                    ads.initRewardedVideoAd();
                    shadowOf(Looper.getMainLooper()).idle();
                }

                ShadowToast.reset();
                widget.performClick();
                AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(activity.getString(R.string.agreeToViewAdd), shadowOf(question).getMessage().toString());
                question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("onRewarded!"));
                assertEquals(View.GONE, widget.getVisibility());
            }
        }
    }

    /** An ad that failed to load is asked for again with the next round, and Yes then shows it. */
    @Test
    public void anAdThatFailedToLoadIsRequestedAgain() {
        for (Class<?> base : new Class[]{AdLater.class, AdLaterFragment.class}) {
            adId = "";
            SuggestAdd ads = (SuggestAdd) Robolectric.buildActivity(base.asSubclass(Activity.class)).setup().get();
            ads.initRewardedVideoAd();
            shadowOf(Looper.getMainLooper()).idle();
            adId = "unit";
            ads.initRewardedVideoAd();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowToast.reset();
            ads.showAdd();
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("onRewarded!"));
        }
    }

    /** The stand-in service fails a load for an empty ad unit id. */
    private static String adId;

    public static class AdLater extends FullscreenActivity {
        @Override
        public String getAddMobId() {
            return adId;
        }
    }

    public static class AdLaterFragment extends FullscreenFragmentActivity {
        @Override
        public String getAddMobId() {
            return adId;
        }
    }
}
