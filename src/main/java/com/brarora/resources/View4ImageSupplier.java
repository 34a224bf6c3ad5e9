/*
 * Turns a drawable resource id into an ImageView whose bitmap is scaled uniformly to fit one tenth
 * of the display width by one fifth of its height. The limits live in this class's own static
 * fields, so they are computed independently of the other suppliers, once per process on the first
 * scaling, and are reused even if the display size changes. The view is sized to the scaled bitmap
 * and gets side margins.
 */
package com.brarora.resources;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.arch.core.util.Function;

import com.calbetor.ResourceUtil;

import java.math.BigDecimal;

public class View4ImageSupplier implements Function<Integer, View> {

    private static BigDecimal maxWidth4LargeImage;  // 1/10
    private static BigDecimal maxHeight4LargeImage; // 1/5

    final Activity fragmentActivity;

    public View4ImageSupplier(Activity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Creates a bitmap of the cached limit size and draws the first image at its top-left corner.
     */
    private static Bitmap createSingleImageFromMultipleImages(Bitmap firstImage, Bitmap secondImage){

        Bitmap result = Bitmap.createBitmap(maxWidth4LargeImage.intValue(), maxHeight4LargeImage.intValue(), firstImage.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(firstImage, 0f, 0f, null);
        return result;
    }

    /**
     * The margin is a fifth of the width limit, e.g. 108 / 5 = 21 px on each side for a 1080 px
     * wide display; it is skipped when the division gives 0.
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
     * The scale factor comes from getScaling4LargeImage, so the aspect ratio is kept.
     */
    public static Bitmap loadBitmap4LargeImage(Activity activity, int imgId) {
        Bitmap bmp = ResourceUtil.loadBitmap(activity.getResources(), imgId);
        BigDecimal scaling = getScaling4LargeImage(activity, bmp);
        return ResourceUtil.createScaledBitmap(bmp, scaling);
    }

    /**
     * Returns the smaller ratio so both limits hold. Example with limits 108 by 384 and a 50x100
     * bitmap: 108/50 = 2.16 and 384/100 = 3.84, so 2.16 is used and the image grows to about
     * 108x216.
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

    @Override
    public View apply(Integer imgId) {
        // The Integer is treated as a drawable resource id, not as a number to display.
        return createImageView4LargeImage(fragmentActivity, imgId);
    }
}
