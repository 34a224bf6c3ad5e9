/*
 * Turns a string into a centered TextView whose text size, in pixels, is a third of the display
 * height, e.g. 640 px on a 1920 px tall display. The limits are static fields of this class,
 * filled on the first apply and reused afterwards, even if the display size changes. No text color
 * is set here, unlike the digit suppliers.
 */
package com.brarora.resources;

import android.app.Activity;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import java.math.BigDecimal;

public class View4TextSupplier implements Function<String, View> {

    private static BigDecimal maxWidth4LargeImage;  // 1/10
    private static BigDecimal maxHeight4LargeImage; // 1/3

    final Activity fragmentActivity;

    public View4TextSupplier(Activity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Fills the limits only while unset, keeping five decimal places with half-down rounding.
     */
    private static void getScaling4LargeImage(Activity activity) {
        if (null == maxWidth4LargeImage) {
            final Point p = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(p);
            maxWidth4LargeImage = BigDecimal.valueOf(p.x).divide(BigDecimal.valueOf(10), 5, BigDecimal.ROUND_HALF_DOWN);
            maxHeight4LargeImage = BigDecimal.valueOf(p.y).divide(BigDecimal.valueOf(3), 5, BigDecimal.ROUND_HALF_DOWN);
        }
    }

    @Override
    public View apply(String textStr) {

        getScaling4LargeImage(fragmentActivity);

        TextView textView = new TextView(fragmentActivity);

        textView.setText(textStr);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxHeight4LargeImage.floatValue());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT only takes effect inside a RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView.setLayoutParams(layoutParams);

        textView.setFocusable(false);
        return textView;
    }
}
