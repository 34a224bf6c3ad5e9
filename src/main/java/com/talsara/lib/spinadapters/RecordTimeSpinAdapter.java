/*
 * Backs the record-time spinner with twenty choices, 0 to 19, where each item equals its position
 * and is shown as that many seconds. RecordingSettingEditor relies on the item equaling the
 * position: it selects by milliseconds divided by 1000 and writes the chosen item times 1000.
 */
package com.talsara.lib.spinadapters;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.talsara.lib.resources.R;

public class RecordTimeSpinAdapter implements SpinnerAdapter {
    private final Activity activity;

    public RecordTimeSpinAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.spinitem_layout, parent, false);
        // Position 7 shows as "7 sec"; a fresh view is inflated on each call instead of reusing
        // the one passed in.
        textView.setText(getItem(position) + " sec");
        return textView;
    }

    @Override
    public int getCount() {
        return 20;
    }

    @Override
    public Integer getItem(int position) {
        // Identity mapping, so position and seconds can be used interchangeably.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.spinitem_layout, parent, false);
        textView.setText(getItem(position) + " sec");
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
