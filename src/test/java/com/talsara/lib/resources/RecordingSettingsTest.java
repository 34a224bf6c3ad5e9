/*
 * Checks that the recording settings editor, built on a Robolectric activity, loads the values of
 * the shared RecordingSettings instance into its spinners and text fields, and that flush writes
 * them back. It also checks a partial write when some fields hold bad input.
 */
package com.talsara.lib.resources;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.MediaRecorder;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RecordingSettingsTest {

    @Test
    public void editorShowsTheSettingsAndWritesThemBackUnchanged() {
        // The editor must see these values, so they are set before it is built; the later asserts
        // read this same instance back.
        RecordingSettings settings = RecordingSettings.getInstance();
        settings.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        settings.setAudioEncodingBitRate(12_200);
        settings.setAudioSamplingRate(16_000);
        settings.setRecordTime(7_000);

        RecordingSettingEditor editor = new RecordingSettingEditor(Robolectric.setupActivity(Activity.class));
        assertEquals("AMR_WB", ((Field) ((Spinner) editor.findViewById(R.id.audioEncoder)).getSelectedItem()).getName());
        // Record time is held in milliseconds but the spinner shows whole seconds: 7 000 ms
        // selects the item 7.
        assertEquals(7, ((Spinner) editor.findViewById(R.id.recordTime)).getSelectedItem());
        assertEquals("12200", ((EditText) editor.findViewById(R.id.audioEncodingBitRate)).getText().toString());
        assertEquals("16000", ((EditText) editor.findViewById(R.id.audioSamplingRate)).getText().toString());

        editor.flush();
        assertEquals(MediaRecorder.AudioEncoder.AMR_WB, settings.getAudioEncoder());
        assertEquals(12_200, settings.getAudioEncodingBitRate());
        assertEquals(16_000, settings.getAudioSamplingRate());
        assertEquals(7_000, settings.getRecordTime());

        // A cleared or too large rate keeps its old value; the other fields are still written.
        ((EditText) editor.findViewById(R.id.audioEncodingBitRate)).setText("");
        ((EditText) editor.findViewById(R.id.audioSamplingRate)).setText("99999999999");
        ((Spinner) editor.findViewById(R.id.recordTime)).setSelection(4);
        // Position 4 is written back as 4 000 ms, while 99999999999 is above the int maximum of 2
        // 147 483 647.
        editor.flush();
        assertEquals(12_200, settings.getAudioEncodingBitRate());
        assertEquals(16_000, settings.getAudioSamplingRate());
        assertEquals(4_000, settings.getRecordTime());
    }
}
