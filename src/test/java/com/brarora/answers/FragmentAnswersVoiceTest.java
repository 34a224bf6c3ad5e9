/*
 * Tests voice answers on the counting screen. Tapping the speak button first asks for
 * RECORD_AUDIO, and no recognizer exists until that permission is granted. After the grant, the
 * test gives the recognizer a result list holding the name of the animal count, then sees the
 * right-answer view shown and hidden again. The search key starts a new listening session. There a
 * spoken digit of another offered number fades that number and leaves the right-answer view
 * hidden.
 */
package com.brarora.answers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brarora.count.CountingAnimalsActivity;
import com.brarora.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentAnswersVoiceTest {

    /**
     * Indexed by value, so `NAMES[4]` is "four".
     */
    private static final String[] NAMES = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    @Test
    public void microphoneAsksForRecordAudioThenSpokenNumbersAnswer() {
        // While paused, frames move forward only as the test idles the looper.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        CountingAnimalsActivity activity = Robolectric.buildActivity(CountingAnimalsActivity.class).setup().get();
        idle(100);
        GridLayout animals = activity.findViewById(com.brarora.count.R.id.questionsGridLayout);
        View right = activity.findViewById(com.brarora.count.R.id.rightAnswer);

        activity.findViewById(R.id.btn_speak_now).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // Without the permission, no recognizer has been created.
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Delivers the grant the way the system would after the permission dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle(10);
        // The spoken name of the counted number answers right.
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Intent listening = recognizer.getLastRecognizerIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.getAction());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // The speak button is disabled while the recognizer is ready for speech.
        assertFalse(activity.findViewById(R.id.btn_speak_now).isEnabled());
        // The grid holds one child per animal, so 4 animals are answered with "four".
        recognizer.triggerOnResults(results(NAMES[animals.getChildCount()]));
        idle(250);
        assertEquals(View.VISIBLE, right.getVisibility());
        idle(1000);
        // Shown by 250 ms and GONE again by 1250 ms.
        assertEquals(View.GONE, right.getVisibility());

        // The search key listens again; a spoken digit of another offered number answers wrong.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        idle(10);
        TextView wrong = null;
        for (int id : new int[]{R.id.textView1, R.id.textView2, R.id.textView3}) {
            TextView view = activity.findViewById(id);
            // Ends with the last of the three views whose number differs from the count.
            if (!view.getText().toString().equals(String.valueOf(animals.getChildCount()))) wrong = view;
        }
        recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // A new intent object shows that listening started again instead of reusing the earlier
        // session.
        assertNotSame(listening, recognizer.getLastRecognizerIntent());
        // Answers with the wrong number's digits, such as "7", rather than its name.
        recognizer.triggerOnResults(results(wrong.getText().toString()));
        idle(1500);
        // The wrong number is faded to alpha 0.2.
        assertEquals(0.2f, wrong.getAlpha(), 0.01f);
        assertEquals(View.GONE, right.getVisibility());
    }

    private static Bundle results(String... heard) {
        Bundle bundle = new Bundle();
        // The shape `onResults` receives: alternatives under `RESULTS_RECOGNITION`, best first.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(heard)));
        return bundle;
    }

    private static void idle(long ms) {
        // Moves the clock 10 ms at a time, so a 15 ms request runs 20 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
