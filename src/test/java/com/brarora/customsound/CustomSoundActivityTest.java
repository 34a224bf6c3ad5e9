/*
 * Tests the screen for replacing built-in sounds. Tabs switch among sound lists, a rewards tab and
 * a recording-settings tab. Row buttons play and stop a sound, and a row menu records over it,
 * copies in a picked file or restores it. A replacement lives in
 * `AlphabetGameConfig.externalCacheDir` as the sound's entry name plus ".m4a". Both this screen
 * and `SoundUtil` play that file in place of the built-in sound. `players` collects each
 * MediaPlayer created, so the last entry is the one a click just made. The helpers locate tabs,
 * rows, icons and popup menus by resource id.
 */
package com.brarora.customsound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarora.count.CountingAnimalsActivity;
import com.brarora.resources.R;
import com.calbetor.SoundUtil;
import com.google.android.material.tabs.TabLayout;
import com.talsara.lib.resources.AlphabetGameConfig;
import com.talsara.lib.resources.RecordingSettingEditor;
import com.talsara.lib.resources.RecordingSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CustomSoundActivityTest {

    /**
     * Players in creation order; the last entry belongs to the most recent play.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every sound is 200 ms long and prepares at once, so a 300 ms idle outlasts it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void tabsSwitchTheSoundLists() {
        CustomSoundActivity activity = start();
        // The opening tab lists six rows; the language test uses rows 0 and 5.
        assertEquals(6, rows(activity).getChildCount());
        String[] firstNames = {activity.getString(R.string.digit_01), "err_01", "ok_01", "q_countinganimals_01",
                "q_mathwithanimals_01", "q_mathwithnumbers_01", "congrats"};
        // Row counts for tabs 1 to 7; tab 2, for example, lists 20 sounds starting with `err_01`.
        int[] counts = {9, 20, 20, 5, 5, 5, 6};
        for (int tab = 1; tab <= 7; tab++) {
            selectTab(activity, tab);
            assertEquals(counts[tab - 1], rows(activity).getChildCount());
            assertEquals(firstNames[tab - 1], name(row(activity, 0)));
        }
        selectTab(activity, 8);
        // Tab 8 shows a toast instead of a list.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onRewarded!"));
        selectTab(activity, 9);
        // Tab 9 empties the list and puts the settings editor in its container.
        assertEquals(0, rows(activity).getChildCount());
        assertTrue(settings(activity).getChildAt(0) instanceof RecordingSettingEditor);
        selectTab(activity, 0);
        assertEquals(6, rows(activity).getChildCount());
        // Returning to tab 0 removes the editor again.
        assertEquals(0, settings(activity).getChildCount());
    }

    @Test
    public void playButtonPlaysTheBuiltInSoundAndStopsIt() {
        CustomSoundActivity activity = start();
        selectTab(activity, 1);
        View play = row(activity, 0).findViewById(R.id.currentAction);
        play.performClick();
        MediaPlayer player = players.get(players.size() - 1);
        idle(50); // the player reports itself prepared through the main looper
        // The first row of tab 1 plays the built-in `digit_01`.
        assertEquals(R.raw.digit_01, shadowOf(player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(R.drawable.ic_pause_circle_outline_selector_24dp, icon(play));

        play.performClick();
        // A second tap stops and releases the player and puts back the play icon.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(R.drawable.ic_play_circle_outline_selector_24dp, icon(play));
    }

    @Test
    public void playerIsReleasedWhenItsSoundEndsOrAnotherRowRecords() {
        CustomSoundActivity activity = start();
        selectTab(activity, 1);
        View play = row(activity, 0).findViewById(R.id.currentAction);
        play.performClick();
        MediaPlayer ended = players.get(players.size() - 1);
        idle(300);
        // After the 200 ms sound ends, its player is released without a tap.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
        assertEquals(R.drawable.ic_play_circle_outline_selector_24dp, icon(play));

        play.performClick();
        MediaPlayer playing = players.get(players.size() - 1);
        idle(50);
        // Granting the permission first makes the record item start at once, with no permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chooseFromRowMenu(activity, 1, R.id.record);
        // Recording on row 1 ends row 0's playback and resets row 0's icon.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertEquals(R.drawable.ic_play_circle_outline_selector_24dp, icon(play));
    }

    @Test
    public void recordAsksForTheMicrophoneAndStopsAfterTheSetTime() {
        CustomSoundActivity activity = start();
        selectTab(activity, 2);
        View play = row(activity, 0).findViewById(R.id.currentAction);
        chooseFromRowMenu(activity, 0, R.id.record);
        // Without the permission, choosing record asks for RECORD_AUDIO first.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The recorder is read from the activity's private `mRecorder` field.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mRecorder"));
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // It records straight into the replacement file for the row, here `err_01.m4a`.
        assertEquals(replacement("err_01").getPath(), recorder.getOutputPath());
        assertEquals(R.drawable.ic_fiber_manual_record_red_24dp, icon(play));
        int recordTime = RecordingSettings.getInstance().getRecordTime();
        // Still recording 1 ms before the set time and released exactly at it, with the icon back
        // to play.
        idle(recordTime - 1);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        idle(1);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(R.drawable.ic_play_circle_outline_selector_24dp, icon(play));
    }

    @Test
    public void settingsTabEditsWhatTheNextRecordingUses() {
        CustomSoundActivity activity = start();
        selectTab(activity, 1);
        chooseFromRowMenu(activity, 0, R.id.recording_settings);
        // The settings item puts a `RecordingSettingEditor` into the settings container.
        RecordingSettingEditor editor = (RecordingSettingEditor) settings(activity).getChildAt(0);
        Spinner encoder = editor.findViewById(com.talsara.lib.resources.R.id.audioEncoder);
        for (int i = 0; i < encoder.getCount(); i++) {
            // Picks the encoder entry whose text ends with ".AAC".
            if (encoder.getItemAtPosition(i).toString().endsWith(".AAC")) {
                encoder.setSelection(i);
            }
        }
        ((Spinner) editor.findViewById(com.talsara.lib.resources.R.id.recordTime)).setSelection(5);
        ((EditText) editor.findViewById(com.talsara.lib.resources.R.id.audioEncodingBitRate)).setText("96000");
        ((EditText) editor.findViewById(com.talsara.lib.resources.R.id.audioSamplingRate)).setText("22050");
        // Going back to the list keeps the edited values for the next recording.
        selectTab(activity, 1);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chooseFromRowMenu(activity, 0, R.id.record);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mRecorder"));
        // The recorder uses the encoder, bit rate and sampling rate set in the editor.
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
        assertEquals(96000, recorder.getAudioEncodingBitRate());
        assertEquals(22050, recorder.getAudioSamplingRate());
        idle(4999);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        idle(1);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    }

    @Test
    public void externalFileIsCopiedAsTheReplacement() throws Exception {
        CustomSoundActivity activity = start();
        selectTab(activity, 3);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseFromRowMenu(activity, 0, R.id.external_sound_file);
        // The started chooser wraps the `GET_CONTENT` intent in `EXTRA_INTENT`.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.m4a");
        byte[] sound = "a picked sound".getBytes(StandardCharsets.UTF_8);
        Files.write(picked.toPath(), sound);
        // Hands back the picked file's Uri; its bytes must be copied whole to `ok_01.m4a`.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertArrayEquals(sound, Files.readAllBytes(replacement("ok_01").toPath()));
        // The row's icon marks the sound as overwritten.
        assertEquals(R.drawable.ic_pause_circle_overwritten_selector_24dp, icon(row(activity, 0).findViewById(R.id.currentAction)));
    }

    @Test
    public void replacedSoundPlaysInItsPlaceUntilRestored() throws Exception {
        // The replacement exists before the screen starts, so the row must show the overwritten
        // icon from the first draw.
        File replacement = replacement("congrats");
        Files.write(replacement.toPath(), new byte[]{1});
        CustomSoundActivity activity = start();
        selectTab(activity, 7);
        View play = row(activity, 0).findViewById(R.id.currentAction);
        assertEquals(R.drawable.ic_pause_circle_overwritten_selector_24dp, icon(play));
        play.performClick();
        assertEquals(DataSource.toDataSource(replacement.getPath()), shadowOf(players.get(players.size() - 1)).getDataSource());
        idle(300);
        // `SoundUtil` outside this screen also plays the replacement file.
        new SoundUtil(activity).playSong(R.raw.congrats);
        assertEquals(DataSource.toDataSource(replacement.getPath()), shadowOf(players.get(players.size() - 1)).getDataSource());

        // Restoring deletes the file, and play falls back to the built-in raw sound.
        chooseFromRowMenu(activity, 0, R.id.restore_original_sound);
        assertFalse(replacement.exists());
        assertEquals(R.drawable.ic_play_circle_outline_selector_24dp, icon(play));
        play.performClick();
        assertEquals(R.raw.congrats, shadowOf(players.get(players.size() - 1)).getSourceResId());
    }

    @Test
    public void languageRowRestartsScreensInThatLanguageUntilDefaultIsTapped() {
        // Kept for checking that the default row returns to the system language.
        String system = Locale.getDefault().getLanguage();
        CustomSoundActivity activity = start();
        ((TextView) row(activity, 5).findViewById(R.id.trackName)).performClick();
        assertTrue(activity.isFinishing());
        // Screens share their resources' configuration, so each check below comes before any
        // other screen has set that language.
        assertEquals("fr", language(Robolectric.buildActivity(CountingAnimalsActivity.class).setup().get()));
        CustomSoundActivity french = restarted(activity);
        assertEquals("fr", language(french));
        // The checked box moves to row 5; row 0 is unchecked.
        assertEquals(R.drawable.ic_check_box_selector, icon(row(french, 5).findViewById(R.id.currentAction)));
        assertEquals(R.drawable.ic_check_box_outline_selector, icon(row(french, 0).findViewById(R.id.currentAction)));

        // Row 0's box restores the default language and restarts the screen again.
        row(french, 0).findViewById(R.id.currentAction).performClick();
        CustomSoundActivity back = restarted(french);
        assertEquals(system, language(back));
        assertEquals(R.drawable.ic_check_box_selector, icon(row(back, 0).findViewById(R.id.currentAction)));
        assertEquals(R.drawable.ic_check_box_outline_selector, icon(row(back, 5).findViewById(R.id.currentAction)));
    }

    private static CustomSoundActivity start() {
        return Robolectric.buildActivity(CustomSoundActivity.class).setup().get();
    }

    private static CustomSoundActivity restarted(Activity activity) {
        // The finishing screen started its own replacement; that intent builds the new one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(CustomSoundActivity.class, intent).setup().get();
    }

    private static String language(Activity activity) {
        // The language of the first locale in the screen's resource configuration.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static void idle(long millis) {
        // A single call runs every task due within `millis`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void selectTab(CustomSoundActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabSelector)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle(); // lets the tab strip's animation end
    }

    private static GridLayout rows(Activity activity) {
        return activity.findViewById(R.id.listview);
    }

    private static View row(Activity activity, int index) {
        return rows(activity).getChildAt(index);
    }

    private static RelativeLayout settings(Activity activity) {
        return activity.findViewById(R.id.settingsContainer);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.trackName)).getText().toString();
    }

    private static int icon(View button) {
        // The drawable resource the button's background was created from, which tells play, pause,
        // overwritten and check icons apart.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static File replacement(String entryName) {
        // Where a sound's replacement is written and looked up, such as `congrats.m4a`.
        return new File(AlphabetGameConfig.externalCacheDir, entryName + ".m4a");
    }

    private static void chooseFromRowMenu(Activity activity, int row, int itemId) {
        // Opens the row's options popup, then calls its listener directly with the chosen item, as
        // a tap on that item would.
        row(activity, row).findViewById(R.id.trackOptions).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }
}
