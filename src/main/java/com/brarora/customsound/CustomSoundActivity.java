/*
 * Lets the user replace the app's built-in sounds, one tab per resource type: most tabs show a
 * grid of resource descriptors from ResourceDescriptorService, while two tabs show a
 * recording-settings editor or an ad view instead. A popup on a sound offers recording from the
 * microphone, copying a picked file, or deleting the replacement. The descriptor being worked on
 * is kept in progressResourceDescriptor, because permission results and the file picker come back
 * asynchronously and then act on it. mPlayer and mRecorder are shared by playSound, recordSound
 * and stopMediaPlayers, and the tab listener, the menu handler, playSound and recordSound each
 * call stopMediaPlayers before starting anything new. A Handler stops a recording once the
 * configured record time has passed.
 */
package com.brarora.customsound;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.brarora.resources.R;
import com.calbetor.app.FullscreenActivity;
import com.talsara.lib.resources.AlphabetGameConfig;
import com.talsara.lib.resources.RecordingSettingEditor;
import com.talsara.lib.resources.RecordingSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomSoundActivity extends FullscreenActivity {

    /**
     * REQUEST_RECORD_AUDIO and REQUEST_READ_PERMISSION tell onRequestPermissionsResult which
     * action to resume, and FILE_SELECT_CODE matches the picker result in onActivityResult.
     */
    private static final int REQUEST_RECORD_AUDIO = 10;
    private static final int REQUEST_READ_PERMISSION = 25;
    private static final int FILE_SELECT_CODE = 0;

    /**
     * Null while nothing is being recorded; recordSound creates it, and stopMediaPlayers or
     * Runnable2stopMediaRecorder stops and releases it.
     */
    private MediaRecorder mRecorder = null;
    /**
     * Player of the current sound; it is set to null after release so that a released player is
     * not used again.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Built without a looper argument, so it uses the looper of the thread that constructs the
     * activity, and the delayed stop runs on that thread alongside the other callbacks.
     */
    private final Handler handel = new Handler();
    private ResourceDescriptorService resourceDescriptorService;

    private GridLayout listView;
    private RelativeLayout settingsContainer;
    private TabLayout tabSelector;

    // currently processed resource descriptor
    private ResourceDescriptor progressResourceDescriptor;

    // listener fired when recording time expired to stop recording.
    private Runnable2stopMediaRecorder runnable2stopMediaRecorder;

    /**
     * Created on the first sound tab shown, then cleared and refilled on later ones.
     */
    private SoundTrackAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customsound);

        settingsContainer = findViewById(R.id.settingsContainer);
        listView = findViewById(R.id.listview);
        tabSelector = findViewById(R.id.tabSelector);

        resourceDescriptorService = new ResourceDescriptorService(this);

        ImageButton gotoGameMenu = findViewById(R.id.gotoGameMenu);
        gotoGameMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves for the configured home screen, and this activity is finished so it does
                // not stay on the back stack.
                Intent intent = new Intent(CustomSoundActivity.this, AlphabetGameConfig.homeClass);
                startActivityAndFinishCurrent(intent);
                finish();
            }
        });

        initTabs();

        initRewardedVideoAd();

        // The first tab is usually already selected, so select() counts as a reselection, which is
        // ignored. showResources(ResourceType.language) therefore draws its content directly.
        TabLayout.Tab tab = tabSelector.getTabAt(0);
        tab.select();
        showResources(ResourceType.language);
    }

    @Override
    public String getAddMobId() {
        return getResources().getString(R.string.settings4math4kids);
    }

    private void initTabs() {
        tabSelector.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Anything playing or recording on the old tab is stopped before its views are
                // replaced.
                stopMediaPlayers();
                showResources(getResourceType(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // maps a tab position to its resource type (9: ad, 10: recording settings)
    private static int getResourceType(int tabNumber) {
        // Example: position 3 yields ResourceType.ok, and position 0, or any position not listed,
        // yields language; positions 8 and 9 lead showResources to the ad view and the settings
        // editor.
        switch (tabNumber) {
            case 1:
                return ResourceType.digit;
            case 2:
                return ResourceType.err;
            case 3:
                return ResourceType.ok;
            case 4:
                return ResourceType.q_countinganimals;
            case 5:
                return ResourceType.q_mathwithanimals;
            case 6:
                return ResourceType.q_mathwithnumbers;
            case 7:
                return ResourceType.miscellaneous;
            case 8:
                return ResourceType.video_adds;
            case 9:
                return ResourceType.recording_settings;
            default:
                return ResourceType.language;
        }
    }

    /**
     * Both containers are emptied so that switching between the sound grid and the settings editor
     * leaves nothing from the previous tab behind; the null checks cover calls made before the
     * views are found.
     */
    private void clearEditor() {
        if (listView != null) {
            listView.removeAllViews();
        }
        if (settingsContainer != null) {
            settingsContainer.removeAllViews();
        }
    }

    private void showRecordingSettings() {
        clearEditor();
        final RecordingSettingEditor editor = new RecordingSettingEditor(this);
        // The settings are written back when the editor leaves the window, for example when
        // clearEditor removes it on a tab change.
        editor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                editor.flush();
            }
        });
        settingsContainer.addView(editor);
    }

    private void showSounds(int resourceType) {
        clearEditor();
        // The first call builds the adapter; later calls keep the same instance and swap its
        // contents for the new type's descriptors.
        if (listViewAdapter == null) {
            listViewAdapter = new SoundTrackAdapter(this, resourceDescriptorService.getResourceDescriptors(resourceType));
        } else {
            listViewAdapter.clear();
            listViewAdapter.addAll(resourceDescriptorService.getResourceDescriptors(resourceType));
        }
        redrawView();
    }

    /**
     * The adapter only produces views: each cell is inflated anew (convertView is null) and added
     * straight to the GridLayout, with no recycling.
     */
    private void redrawView() {
        listView.removeAllViews();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Each cell is a fifth of the display width, so a display 1080 px wide gives cells 216 px
        // wide; the height wraps the content.
        int screenWidth_5 = size.x / 5;
        for (int i = 0; i < listViewAdapter.getCount(); i++) {
            View view = listViewAdapter.getView(i, null, listView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth_5, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            listView.addView(view);
        }
    }

    /**
     * recording_settings and video_adds get their own views; every other type is shown as a grid
     * of sounds.
     */
    private void showResources(int resourceType) {
        switch (resourceType) {
            case ResourceType.recording_settings:
                showRecordingSettings();
                break;
            case ResourceType.video_adds:
                showAdd();
                break;
            default:
                showSounds(resourceType);
        }
    }

    private boolean checkIfAlreadyhavePermission4recorAudio() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkIfAlreadyhavePermission4readExternalStorage() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any MIME type is accepted, and only openable content is offered, so the returned Uri can be
     * read through the ContentResolver in copyFile.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.external_sound_file)), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // With no app able to handle the chooser intent, only a toast is shown.
            showError("Please install a File Manager.", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file picker result is handled; a cancelled pick (result not OK) leaves the
        // current sound unchanged.
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    copyFile(uri);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which occurs when the request is interrupted, counts as a denial,
        // and so does any single denied permission.
        if (grantResults.length == 0) {
            showError("Permission Denied!", null);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showError("Permission Denied!", null);
                return;
            }
        }
        // Once everything is granted, the action that asked for the permission is resumed on
        // progressResourceDescriptor, which handleAudioTrackMenu set before making the request.
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                recordSound(progressResourceDescriptor);
                break;
            case REQUEST_READ_PERMISSION:
                showFileChooser();
                break;
        }
    }

    /**
     * Copies the picked content over the descriptor's replacement file, so the next playSound
     * finds that file and plays it instead of the built-in sound.
     */
    private void copyFile(Uri fileUri) {
        File toFile = null;
        if (progressResourceDescriptor.getFileName() != null) {
            toFile = new File(progressResourceDescriptor.getFileName());
        }
        InputStream from = null;
        try {
            from = getContentResolver().openInputStream(fileUri);
        } catch (Exception e) {
            showError("InputStream", e);
            return;
        }
        // The second argument false makes the file writable for every user, not just the owner.
        toFile.setWritable(true, false);
        // Both streams are closed on success and on error.
        try (InputStream input = from; OutputStream to = new FileOutputStream(toFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KiB chunks until read returns -1 at the end of the stream.
            while ((length = input.read(buffer)) > 0) {
                to.write(buffer, 0, length);
            }
            // Setting STOPPED after the copy refreshes the button, which shows the replaced icon
            // now that the file exists.
            progressResourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.STOPPED);
        } catch (IOException e) {
            showError("error in copying a file", e);
        }
    }

    private void recordSound(ResourceDescriptor resourceDescriptor) {
        stopMediaPlayers();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the audio source set before the output format, and the format set
        // before the output file and the encoder; any other order throws IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(resourceDescriptor.getFileName());
        mRecorder.setAudioEncoder(RecordingSettings.getInstance().getAudioEncoder());
        // Records in mono; the encoder, bit rate and sampling rate come from the shared
        // RecordingSettings instance.
        mRecorder.setAudioChannels(1);
        mRecorder.setAudioEncodingBitRate(RecordingSettings.getInstance().getAudioEncodingBitRate());
        mRecorder.setAudioSamplingRate(RecordingSettings.getInstance().getAudioSamplingRate());

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            // On failure the recorder is released and set to null, and the descriptor's state
            // stays as it was, so stopMediaPlayers will not try to stop it.
            showError("prepare", e);
            mRecorder.release();
            mRecorder = null;
            return;
        }

        try {
            mRecorder.start();
        } catch (Exception e) {
            showError("start", e);
            mRecorder.release();
            mRecorder = null;
            return;
        }
        // The RECORDING state is what lets stopMediaPlayers find and stop this recorder later.
        resourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.RECORDING);

        // stop recording after reaching the recording time
        runnable2stopMediaRecorder = new Runnable2stopMediaRecorder();
        // postDelayed treats getRecordTime as milliseconds.
        handel.postDelayed(runnable2stopMediaRecorder, RecordingSettings.getInstance().getRecordTime());
    }

    /**
     * Stop (pause) a media player (if playing) or a media recorder (if recording)
     */
    private void stopMediaPlayers() {
        // is there a currently playing or recording resource
        if (progressResourceDescriptor != null && progressResourceDescriptor.getActionState() != null) {
            // What gets stopped is decided by the state of the current descriptor, not by checking
            // mPlayer or mRecorder; the player is released only when it is still playing.
            if (progressResourceDescriptor.getActionState().equals(ResourceDescriptor.ACTION_STATE.PLAYING)) {
                try {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                    }
                } catch (Exception e) {
                    showError("stop mPlayer", e);
                }
            } else if (progressResourceDescriptor.getActionState().equals(ResourceDescriptor.ACTION_STATE.RECORDING)) {
                try {
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                } catch (Exception e) {
                    showError("stop mRecorder", e);
                }
                // cancel the pending stop at the end of the recording time
                handel.removeCallbacks(runnable2stopMediaRecorder);
            }
            // Reached even when stopping threw, so the current descriptor leaves this method
            // STOPPED.
            progressResourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.STOPPED);
        }
    }

    /**
     * play sound: either internal or external
     *
     * @param resourceDescriptor descriptor of the sound to be played.
     */
    public void playSound(final ResourceDescriptor resourceDescriptor) {

        // resourceDescriptor is already playing: stop it
        if (resourceDescriptor.getActionState() != null && resourceDescriptor.getActionState().equals(ResourceDescriptor.ACTION_STATE.PLAYING)) {
            // Acts as a toggle: tapping the playing sound stops it and clears the current
            // descriptor, and tapping any other sound stops the current one and makes the new one
            // current.
            stopMediaPlayers();
            progressResourceDescriptor = null;
            return;
        } else {
            stopMediaPlayers();
            progressResourceDescriptor = resourceDescriptor;
        }

        // external or internal Media player
        File toPlay = null;
        // A replacement file in the external cache dir takes precedence over the built-in sound
        // whose resource id is soundId.
        if (resourceDescriptor.getFileName() != null) {
            toPlay = new File(resourceDescriptor.getFileName());
        }
        if (toPlay != null && toPlay.exists()) {
            // external audio track
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(resourceDescriptor.getFileName());
            } catch (IOException e) {
                showError("setDataSource", e);
                mPlayer.release();
                mPlayer = null;
                return;
            }
            try {
                // prepare is synchronous here; on failure the player is released so that no
                // half-set-up player stays in mPlayer.
                mPlayer.prepare();
            } catch (IOException e) {
                showError("prepare", e);
                mPlayer.release();
                mPlayer = null;
                return;
            }
        } else {
            // default audio track
            mPlayer = MediaPlayer.create(this, resourceDescriptor.getSoundId());
            if (mPlayer == null) {
                showError("create", null);
                return;
            }
        }

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                resourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.STOPPED);
                // stopMediaPlayers skips a STOPPED descriptor, so the finished player is released here.
                mp.release();
                if (mPlayer == mp) {
                    mPlayer = null;
                }
            }
        });

        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                resourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.PLAYING);
            }
        });

        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                resourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.STOPPED);
                // Returning false makes MediaPlayer also call the completion listener, which
                // releases the player.
                return false;
            }
        });
        try {
            mPlayer.start();
        } catch (Exception e) {
            showError("start", e);
        }
    }

    /**
     * Shows errorMsg as a short toast, followed by a colon and the exception's message when an
     * exception is given.
     */
    private void showError(String errorMsg, Exception e) {
        if (e != null) {
            Toast.makeText(this, errorMsg + ":" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opened from a sound's view; the chosen item is passed to handleAudioTrackMenu with that
     * sound's descriptor, and returning true marks the click as consumed.
     */
    public void showPopup4audiotrackmenu(View v, final ResourceDescriptor resourceDescriptor) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.audiotrackmenu, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                handleAudioTrackMenu(item.getItemId(), resourceDescriptor);
                return true;
            }
        });
    }

    /**
     * A playing sound is stopped first. The descriptor is then recorded, because permission
     * results and the file picker return asynchronously and then act on progressResourceDescriptor.
     */
    private void handleAudioTrackMenu(int id, ResourceDescriptor resourceDescriptor) {
        stopMediaPlayers();
        this.progressResourceDescriptor = resourceDescriptor;
        // Restore deletes the replacement file only when a file name exists (there is one only
        // with a cache dir), and STOPPED then puts back the plain play icon.
        if (id == R.id.restore_original_sound && progressResourceDescriptor.getFileName() != null) {
            File toDelete = new File(progressResourceDescriptor.getFileName());
            if (toDelete.exists()) {
                toDelete.delete();
            }
            progressResourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.STOPPED);
        } else if (R.id.record == id) {
            // With the permission already granted, recording starts at once; otherwise
            // onRequestPermissionsResult starts it after the user grants it.
            if (checkIfAlreadyhavePermission4recorAudio()) {
                recordSound(progressResourceDescriptor);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
        } else if (R.id.external_sound_file == id) {
            // Same scheme for the file picker: it is shown directly, or after the read permission
            // is granted.
            if (checkIfAlreadyhavePermission4readExternalStorage()) {
                showFileChooser();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PERMISSION);
            }
        } else {
            // Any other menu item selects the last tab.
            TabLayout.Tab tab = tabSelector.getTabAt(tabSelector.getTabCount() - 1);
            tab.select();
        }
    }

    /**
     * Runnable to be notified when the record time expired in order to stop recording.
     */
    class Runnable2stopMediaRecorder implements Runnable {
        @Override
        public void run() {
            // Only the runnable of the latest recording acts; a stale one, or one that runs after
            // the current descriptor was cleared, does nothing, and stopMediaPlayers also removes
            // the pending one.
            if (runnable2stopMediaRecorder == this && progressResourceDescriptor != null) {
                try {
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                    runnable2stopMediaRecorder = null;
                    progressResourceDescriptor.setActionState(ResourceDescriptor.ACTION_STATE.STOPPED);
                } catch (Exception e) {
                    showError("stop", e);
                }
            }
        }
    }
}
