/*
 * Hands out color values in a fixed repeating sequence. The id queue is static, so all instances
 * share one place in the sequence; each get() takes the front id, removes it and resolves it with
 * this instance's activity, refilling the queue with the 11 ids when it is empty.
 */
package com.talsara.lib.resources;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import java.util.ArrayList;
import java.util.List;

public class RndColor4NumberProvider implements Supplier<Integer> {
    private final Activity activity;
    private static List<Integer> colorList;

    public RndColor4NumberProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Integer get() {
        if (colorList == null) {
            colorList = new ArrayList<>();
        }
        if (colorList.isEmpty()) {
            colorList.addAll(getAllColors());
        }

        Integer colorId = colorList.get(0);
        colorList.remove(0);
        return ContextCompat.getColor(activity, colorId);
    }

    private List<Integer> getAllColors() {
        // Dark blue fills every even slot, so calls alternate it with another color, but a refill
        // puts the last and first dark blue back to back.
        List<Integer> r = new ArrayList<>();
        r.add(R.color.darkBlue);
        r.add(R.color.red);
        r.add(R.color.darkBlue);
        r.add(R.color.fireBrick);
        r.add(R.color.darkBlue);
        r.add(R.color.orange);
        r.add(R.color.darkBlue);
        r.add(R.color.orangeRed);
        r.add(R.color.darkBlue);
        r.add(R.color.colorAccent);
        r.add(R.color.darkBlue);
        return r;
    }
}
