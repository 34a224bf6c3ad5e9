/*
 * Loads drawable resources at their raw pixel size and resizes them to fractions of the display
 * size for button, animal and menu images. Each loader decodes through loadBitmap and derives a
 * BigDecimal factor from the display size and the bitmap's size. The private createScaledBitmap
 * then multiplies both sides by that factor. The three button factors are cached in static fields
 * once computed, while the animal factors are recomputed on every call. addWhiteBorder also draws
 * an orange frame before scaling with the plain button factor.
 */
package com.calbetor;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

public class BitmapUtil {
    /**
     * Each button variant computes its factor on its first load and reuses it for the life of the
     * process, even for later bitmaps of another size.
     */
    private static BigDecimal scalling4buttons;
    private static BigDecimal scalling4buttons3Col;
    private static BigDecimal scalling4buttons4Col;

    public static Bitmap addWhiteBorder(Activity context, int resourceId) {
        Bitmap bitmap = loadBitmap(context.getResources(), resourceId);

        // The frame is drawn on a mutable copy, so the decoded source bitmap is left unchanged.
        Bitmap bmOverlay = bitmap.copy(bitmap.getConfig(), true);

        Canvas canvas = new Canvas(bmOverlay);
        // Drawing the source at (2,2) over the same-size copy shifts its content 2 px right and
        // down. The source's last 2 columns and rows fall outside the canvas.
        canvas.drawBitmap(bitmap, 2, 2, null);

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, com.talsara.lib.resources.R.color.darkOrange));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setAntiAlias(true);

        // The 8 px stroke is centred on a rectangle inset by 4 px, so it covers the outer 8 px
        // band on every side. For a 200x100 bitmap the rectangle is (4,4,196,96).
        Rect r=new Rect(4, 4, canvas.getWidth() - 4, canvas.getHeight() - 4);

        canvas.drawRect(r, paint);

        BigDecimal scalling = getScalling4button(context, bmOverlay);

        return createScaledBitmap(bmOverlay, scalling);
    }

    public static Bitmap loadBitmap4button(Activity context, int resourceId) {
        Bitmap bitmap = loadBitmap(context.getResources(), resourceId);

        BigDecimal scalling = getScalling4button(context, bitmap);

        return createScaledBitmap(bitmap, scalling);
    }

    public static Bitmap loadBitmap4button3Col(Activity context, int resourceId) {
        Bitmap bitmap = loadBitmap(context.getResources(), resourceId);

        BigDecimal scalling = getScalling4button3Col(context, bitmap);

        return createScaledBitmap(bitmap, scalling);
    }

    /**
     * The factor fits the bitmap's width into display width / 3.5 and its height into half the
     * display height, then keeps the smaller of the two. For a 1080x1920 display and a 200x300
     * bitmap: 1080/3.5 = 308.57143 and /200 = 1.54286, while 1920/2 = 960 and /300 = 3.2, so
     * 1.54286 is kept.
     */
    private static BigDecimal getScalling4button3Col(Activity context, Bitmap bitmap) {
        if (BitmapUtil.scalling4buttons3Col == null){

            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            BigDecimal portraitW = new BigDecimal(size.x);
            BigDecimal landscapeW = new BigDecimal(size.y);

            BigDecimal portrait = portraitW.divide(new BigDecimal(3.5), 5, BigDecimal.ROUND_HALF_DOWN);
            BigDecimal portrait4 = portrait.divide(new BigDecimal(bitmap.getWidth()), 5, BigDecimal.ROUND_HALF_DOWN);

            BigDecimal landscape = landscapeW.divide(new BigDecimal(2), 5, BigDecimal.ROUND_HALF_DOWN);
            BigDecimal landscape4 = landscape.divide(new BigDecimal(bitmap.getHeight()), 5, BigDecimal.ROUND_HALF_DOWN);

            // Taking the smaller factor keeps the scaled bitmap within both limits. On a tie the
            // height-based value is stored.
            if(portrait4.compareTo(landscape4)>=0)
                BitmapUtil.scalling4buttons3Col = landscape4;
            else
                BitmapUtil.scalling4buttons3Col = portrait4;
        }
        return BitmapUtil.scalling4buttons3Col;
    }

    public static Bitmap loadBitmap4button4Col(Activity context, int resourceId) {
        Bitmap bitmap = loadBitmap(context.getResources(), resourceId);

        BigDecimal scalling = getScalling4button4Col(context, bitmap);

        return createScaledBitmap(bitmap, scalling);
    }

    /**
     * This works like the three-column factor but divides the width by 4.5. For a 1080-wide
     * display and a 200-wide bitmap that gives 240 and then 1.2, which is compared with the
     * half-height fit.
     */
    private static BigDecimal getScalling4button4Col(Activity context, Bitmap bitmap) {
        if (BitmapUtil.scalling4buttons4Col == null){

            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            BigDecimal portraitW = new BigDecimal(size.x);
            BigDecimal landscapeW = new BigDecimal(size.y);

            BigDecimal portrait = portraitW.divide(new BigDecimal(4.5), 5, BigDecimal.ROUND_HALF_DOWN);
            BigDecimal portrait4 = portrait.divide(new BigDecimal(bitmap.getWidth()), 5, BigDecimal.ROUND_HALF_DOWN);

            BigDecimal landscape = landscapeW.divide(new BigDecimal(2), 5, BigDecimal.ROUND_HALF_DOWN);
            BigDecimal landscape4 = landscape.divide(new BigDecimal(bitmap.getHeight()), 5, BigDecimal.ROUND_HALF_DOWN);

            if(portrait4.compareTo(landscape4)>=0)
                BitmapUtil.scalling4buttons4Col = landscape4;
            else
                BitmapUtil.scalling4buttons4Col = portrait4;
        }
        return BitmapUtil.scalling4buttons4Col;
    }

    /**
     * Only the width is considered: display width / 3 / bitmap width. For 1080 and 200 that is 360
     * and then 1.8, whatever the bitmap's height.
     */
    private static BigDecimal getScalling4button(Activity context, Bitmap bitmap) {
        if (BitmapUtil.scalling4buttons == null){

            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            BigDecimal screenWith = new BigDecimal(size.x);

            screenWith = screenWith.multiply(new BigDecimal(1));

            BigDecimal window3ColumnsWidth = screenWith.divide(new BigDecimal(3), 5, BigDecimal.ROUND_HALF_DOWN);

            BitmapUtil.scalling4buttons = window3ColumnsWidth.divide(new BigDecimal(bitmap.getWidth()), 5, BigDecimal.ROUND_HALF_DOWN);
        }
        return BitmapUtil.scalling4buttons;
    }


    /**
     * inScaled = false keeps the resource's own pixel dimensions whatever the screen density, so
     * every factor in this class applies to raw pixels. inMutable allows later Canvas or setPixel
     * drawing.
     */
    public static Bitmap loadBitmap(Resources resources, Integer resourceId) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inMutable = true;
        o.inScaled = false;

        return BitmapFactory.decodeResource(resources, resourceId, o);
    }

    /**
     * The factor is pixelH / source height, so the result is pixelH tall with its width scaled to
     * match. For example, pixelH 150 on a 200x300 source gives 0.5 and a 100x150 bitmap.
     */
    public static Bitmap createScaledBitmap(Activity context, Bitmap src, int pixelH) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        BigDecimal range = new BigDecimal(pixelH).divide(new BigDecimal(src.getHeight()) , 5, BigDecimal.ROUND_HALF_DOWN);

        BigDecimal range4H = new BigDecimal(pixelH).divide(new BigDecimal(src.getHeight()) , 5, BigDecimal.ROUND_HALF_DOWN);

        return createScaledBitmap(src, range.compareTo(range4H)>=0 ? range4H : range);
    }

    /**
     * intValue truncates. With factor 1.54286 on 200x300, the width is 308.572 → 308 and the
     * height is 462.858 → 462. Filtering is off, so pixels are sampled without smoothing.
     */
    private static Bitmap createScaledBitmap(Bitmap src, BigDecimal scalling) {
        int W = scalling.multiply(new BigDecimal(src.getWidth())).intValue();
        int H = scalling.multiply(new BigDecimal(src.getHeight())).intValue();

        return Bitmap.createScaledBitmap(src, W, H, false);
    }

    /**
     * The layout size equals the scaled bitmap's size exactly. Wrapping it in MarginLayoutParams
     * lets a parent that honours margins position the view.
     */
    public static ImageView createImageView4animals(Activity context, int resource) {
        ImageView imageView = new ImageView(context);
        Bitmap bitmap = BitmapUtil.loadBitmap4animals(context, resource);
        imageView.setImageBitmap(bitmap);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(layoutParams));

        return imageView;
    }

    private static Bitmap loadBitmap4animals(Activity context, int resourceId) {

        Bitmap bitmap = loadBitmap(context.getResources(), resourceId);

        BigDecimal scalling = getScalling4animals(context, bitmap);

        return createScaledBitmap(bitmap, scalling);
    }

    /**
     * The bitmap's height becomes two thirds of the display height. With 1920 / 1.5 = 1280 and a
     * 640-high bitmap, the factor is 2.0. The factor is recomputed on each call.
     */
    private static BigDecimal getScalling4animals(Activity context, Bitmap bitmap) {

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        BigDecimal portraitH = new BigDecimal(size.y);

        BigDecimal portrait = portraitH.divide(new BigDecimal(1.5), 5, BigDecimal.ROUND_HALF_DOWN);

        return portrait.divide(new BigDecimal(bitmap.getHeight()), 5, BigDecimal.ROUND_HALF_DOWN);
    }

    public static Bitmap loadBitmap4animals4menu(Activity context, int resourceId) {
        Bitmap bitmap = loadBitmap(context.getResources(), resourceId);

        BigDecimal scalling = getScalling4animals4menu(context, bitmap);

        return createScaledBitmap(bitmap, scalling);
    }

    /**
     * The height becomes a sixth of the display height. With 1920 / 6 = 320 and a 640-high bitmap,
     * the factor is 0.5.
     */
    private static BigDecimal getScalling4animals4menu(Activity context, Bitmap bitmap) {

        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        BigDecimal portraitH = new BigDecimal(size.y);

        BigDecimal portrait = portraitH.divide(new BigDecimal(6), 5, BigDecimal.ROUND_HALF_DOWN);

        return portrait.divide(new BigDecimal(bitmap.getHeight()), 5, BigDecimal.ROUND_HALF_DOWN);
    }
}
