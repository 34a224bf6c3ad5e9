/*
 * Builds views sized from the display: apply turns a number into a large centered TextView in a
 * random color, and the image helpers scale a bitmap resource uniformly to fit a box. The size
 * limits are static, computed once from the display size and then reused for every later call,
 * even if the display size changes. Example on a 1080x1920 display: if apply runs first the limits
 * are 108 wide and 640 high, so digits are drawn 640 px tall.
 */
package com.brarora.resources;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import com.calbetor.ResourceUtil;
import com.talsara.lib.resources.RndColor4NumberProvider;

import java.math.BigDecimal;

public class View4DigitSupplier implements Function<Integer, View> {

    private static BigDecimal maxWidth4LargeImage;  // 1/10 of the screen width
    private static BigDecimal maxHeight4LargeImage; // 1/5 or 1/3 of the screen height, whichever is computed first

    final Activity fragmentActivity;

    public View4DigitSupplier(Activity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Creates a bitmap the size of the cached limits and draws the first image at its top-left
     * corner.
     */
    private static Bitmap createSingleImageFromMultipleImages(Bitmap firstImage, Bitmap secondImage){

        Bitmap result = Bitmap.createBitmap(maxWidth4LargeImage.intValue(), maxHeight4LargeImage.intValue(), firstImage.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(firstImage, 0f, 0f, null);
        return result;
    }

    /**
     * Sizes the view to the scaled bitmap and adds side margins of one fifth of the width limit,
     * e.g. 108 / 5 = 21 px per side; with a width limit under 5 px the division gives 0 and no
     * margin is set.
     */
    private static ImageView createImageView4LargeImage(Activity activity, int imgId) {
        ImageView imageView = new ImageView(activity);

        Bitmap resizedBitmap = loadBitmap4LargeImage(activity, imgId);

        imageView.setImageBitmap(resizedBitmap);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                resizedBitmap.getWidth(), resizedBitmap.getHeight());

        int padding = maxWidth4LargeImage.intValue() / 5;

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(layoutParams);
        if (padding > 0) {
            params.setMargins(padding, 0, padding, 0);
        }

        imageView.setLayoutParams(params);
        imageView.setFocusable(false);
        return imageView;
    }

    /**
     * Scales the bitmap by the factor from getScaling4LargeImage, so it keeps its aspect ratio.
     */
    public static Bitmap loadBitmap4LargeImage(Activity activity, int imgId) {
        Bitmap bmp = ResourceUtil.loadBitmap(activity.getResources(), imgId);
        BigDecimal scaling = getScaling4LargeImage(activity, bmp);
        return ResourceUtil.createScaledBitmap(bmp, scaling);
    }

    /**
     * Uses the smaller of the two ratios so the bitmap fits both limits. Example with limits 108
     * by 384 and a 200x300 bitmap: 108/200 = 0.54, 384/300 = 1.28, so 0.54 is returned, giving
     * about 108x162. Divisions keep five decimal places, rounding half down.
     */
    private static BigDecimal getScaling4LargeImage(Activity activity, Bitmap bmp) {
        if (null == maxWidth4LargeImage) {
            Point p = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(p);
            maxWidth4LargeImage = BigDecimal.valueOf(p.x).divide(BigDecimal.valueOf(10), 5, BigDecimal.ROUND_HALF_DOWN);
            maxHeight4LargeImage = BigDecimal.valueOf(p.y).divide(BigDecimal.valueOf(5), 5, BigDecimal.ROUND_HALF_DOWN);
        }

        final BigDecimal scalingWidth = maxWidth4LargeImage.divide(new BigDecimal(bmp.getWidth()), 5, BigDecimal.ROUND_HALF_DOWN);
        final BigDecimal scalingHeight = maxHeight4LargeImage.divide(new BigDecimal(bmp.getHeight()), 5, BigDecimal.ROUND_HALF_DOWN);
        return scalingWidth.compareTo(scalingHeight) >= 0 ? scalingHeight : scalingWidth;
    }

    /**
     * Fills the limits only when they are still unset; it uses a third of the height instead of
     * the fifth used above.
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
    public View apply(Integer number) {

        // Makes sure the static limits exist before the text size is read from them.
        getScaling4LargeImage(fragmentActivity);

        TextView textView = new TextView(fragmentActivity);

        textView.setText(String.valueOf(number));
        // Text size is given in raw pixels, the full height limit, so the digit fills roughly that
        // height.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxHeight4LargeImage.floatValue());
        // A new color provider is made per call, so each view gets its own color.
        final int color = new RndColor4NumberProvider(fragmentActivity).get();
        textView.setTextColor(color);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT only takes effect when the view's parent is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView.setLayoutParams(layoutParams);

        textView.setFocusable(false);
        return textView;
    }
}
