/*
 * Backs the encoder spinner in RecordingSettingEditor. The static ENCODERS array, built once when
 * the class loads, fixes the order and count of items, so positions, item ids and getPosition all
 * index the same array. The editor uses getPosition to select the stored encoder value and reads
 * the chosen Field back with getInt(null) when it flushes.
 */
package com.talsara.lib.spinadapters;

import android.app.Activity;
import android.database.DataSetObserver;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.talsara.lib.resources.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Lists every public static field of MediaRecorder.AudioEncoder and shows each one by its field name.
 */
public class AudioEncoderSpinAdapter implements SpinnerAdapter {

    private final Activity activity;

    public AudioEncoderSpinAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // A new TextView is inflated on every call instead of reusing the view passed in; its
        // label is the constant's field name.
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.spinitem_layout, parent, false);
        textView.setText(getItem(position).getName());
        return textView;    }

    // The encoder constants: Robolectric adds a public instance field to the platform's classes.
    private static final Field[] ENCODERS = Arrays.stream(MediaRecorder.AudioEncoder.class.getFields())
            .filter(f -> Modifier.isStatic(f.getModifiers())).toArray(Field[]::new);

    @Override
    public int getCount() {
        // Positions index the ENCODERS array; getItem and getPosition read the same array.
        return ENCODERS.length;
    }

    @Override
    public Field getItem(int position) {
        return ENCODERS[position];
    }

    public int getPosition(int audioEncoder){
        // Linear scan returning the first index whose static value equals the argument; a field
        // that cannot be read is logged and skipped, and -1 means no match.
        for (int i = 0; i < ENCODERS.length; i++) {
            Field field = ENCODERS[i];
            try {
                int value = field.getInt(null);
                if (value == audioEncoder) {
                    return i;
                }
            } catch (IllegalAccessException e) {
                Log.e("", "", e);
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, and since ENCODERS does not change after loading, they stay stable
        // as hasStableIds reports.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.spinitem_layout, parent, false);
        textView.setText(getItem(position).getName());
        return textView;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }
}
