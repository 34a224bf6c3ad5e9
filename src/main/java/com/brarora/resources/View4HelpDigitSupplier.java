/*
 * Builds a small TextView for a number in a random color, its text size a fifteenth of the display
 * height, e.g. 1920 / 15 = 128 px. Unlike the other suppliers, the limits are recomputed from the
 * display on every apply call, and no layout params are set, so the parent decides placement.
 */
package com.brarora.resources;

import android.app.Activity;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import com.talsara.lib.resources.RndColor4NumberProvider;

import java.math.BigDecimal;

public class View4HelpDigitSupplier implements Function<Integer, View> {

    private static BigDecimal maxWidth4HelpImage;  // 1/20
    private static BigDecimal maxHeight4HelpImage; // 1/15

    final Activity fragmentActivity;

    public View4HelpDigitSupplier(Activity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Overwrites both static limits on each call, keeping five decimal places with half-down
     * rounding.
     */
    private static void getScaling4HelpImage(Activity activity) {
        final Point p = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(p);
        maxWidth4HelpImage = BigDecimal.valueOf(p.y).divide(BigDecimal.valueOf(20), 5, BigDecimal.ROUND_HALF_DOWN);
        maxHeight4HelpImage = BigDecimal.valueOf(p.y).divide(BigDecimal.valueOf(15), 5, BigDecimal.ROUND_HALF_DOWN);
    }

    @Override
    public View apply(Integer number) {

        getScaling4HelpImage(fragmentActivity);

        TextView textView = new TextView(fragmentActivity);

        textView.setText(String.valueOf(number));
        // Text size is in raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxHeight4HelpImage.floatValue());
        final int color = new RndColor4NumberProvider(fragmentActivity).get();
        textView.setTextColor(color);

        textView.setFocusable(false);
        return textView;
    }
}
