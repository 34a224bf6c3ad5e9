/*
 * A form view over the shared RecordingSettings singleton. Construction inflates the layout into
 * this view, then edit() finds the four widgets, gives both spinners their adapters and copies the
 * current settings into them. Nothing goes back until a caller invokes flush(), which parses the
 * two rate fields and reads both spinner selections into the same singleton. The context must be
 * an Activity, because both adapters are built from a cast of getContext().
 */
package com.talsara.lib.resources;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.talsara.lib.spinadapters.AudioEncoderSpinAdapter;
import com.talsara.lib.spinadapters.RecordTimeSpinAdapter;

import java.lang.reflect.Field;

public class RecordingSettingEditor extends RelativeLayout {

    private Spinner audioEncoder;
    private EditText audioEncodingBitRate;
    private EditText audioSamplingRate;
    private Spinner recordTime;

    public RecordingSettingEditor(Context context) {
        this(context, null);
    }

    public RecordingSettingEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordingSettingEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing this as root with attach true makes the inflated children part of this view, so
        // findViewById in edit() can find them.
        LayoutInflater.from(context).inflate(R.layout.editor_record_settings, this, true);
        edit();
    }

    private void edit() {
        audioEncodingBitRate = findViewById(R.id.audioEncodingBitRate);
        audioSamplingRate = findViewById(R.id.audioSamplingRate);
        audioEncoder = findViewById(R.id.audioEncoder);
        recordTime = findViewById(R.id.recordTime);

        AudioEncoderSpinAdapter audioEncoderSpinAdapter = new AudioEncoderSpinAdapter((Activity) getContext());
        audioEncoder.setAdapter(audioEncoderSpinAdapter);

        RecordTimeSpinAdapter recordTimeSpinAdapter = new RecordTimeSpinAdapter((Activity) getContext());
        recordTime.setAdapter(recordTimeSpinAdapter);

        int audioEncoderId = RecordingSettings.getInstance().getAudioEncoder();
        // getPosition returns -1 when the stored value matches no listed encoder constant.
        audioEncoder.setSelection(audioEncoderSpinAdapter.getPosition(audioEncoderId));
        audioEncodingBitRate.setText(String.valueOf(RecordingSettings.getInstance().getAudioEncodingBitRate()));
        audioSamplingRate.setText(String.valueOf(RecordingSettings.getInstance().getAudioSamplingRate()));
        // The setting is in milliseconds and each record-time position equals its seconds, so 3000
        // selects position 3, and 2500, by integer division, selects position 2.
        recordTime.setSelection(RecordingSettings.getInstance().getRecordTime() / 1_000);
    }

    public void flush() {
        // A rate field without integer text keeps its old value and shows an error; the settings
        // after it are still written.
        try {
            RecordingSettings.getInstance().setAudioEncodingBitRate(Integer.valueOf(audioEncodingBitRate.getText().toString()));
        } catch (NumberFormatException e) {
            showError("setAudioEncodingBitRate", e);
        }
        try {
            RecordingSettings.getInstance().setAudioSamplingRate(Integer.valueOf(audioSamplingRate.getText().toString()));
        } catch (NumberFormatException e) {
            showError("setAudioSamplingRate", e);
        }
        try {
            // Items from AudioEncoderSpinAdapter are Field objects for static constants, so
            // getInt(null) reads the constant's value; any exception, including one from a null
            // selection, ends in a toast and leaves the old encoder.
            Field encoderField = (Field) audioEncoder.getSelectedItem();
            RecordingSettings.getInstance().setAudioEncoder(encoderField.getInt(null));
        } catch (Exception e) {
            showError("setAudioEncoder", e);
        }
        // Converts the selected seconds back to milliseconds: position 5 stores 5000.
        RecordingSettings.getInstance().setRecordTime(((Integer) recordTime.getSelectedItem()) * 1_000);
    }

    private void showError(String prefix, Exception e) {
        Toast.makeText(getContext(), prefix + ":" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
