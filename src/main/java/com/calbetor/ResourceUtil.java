/*
 * Bitmap and density helpers for puzzle pieces and resources. They cover density conversion,
 * decoding resources without density scaling, resizing, fit-factor calculation, and per-pixel
 * passes that recolour, outline or inspect a piece. Methods that call setPixel need a mutable
 * bitmap, such as the one loadBitmap returns. No state is kept between calls.
 */
package com.calbetor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.math.BigDecimal;

public class ResourceUtil {
    /**
     * The physical horizontal density xdpi is divided by the 160 dpi baseline rather than the
     * density bucket. At xdpi 320, 10 becomes 20.
     */
    public static int dpToPx(Resources resources, int pixel) {
        float densityDpi = resources.getDisplayMetrics().xdpi;
        float convertPixel = (densityDpi / DisplayMetrics.DENSITY_DEFAULT) * pixel;
        return Math.round(convertPixel);
    }

    /**
     * This is the inverse of dpToPx: at xdpi 320, 40 px becomes 20.
     */
    public static int pxToDp(Resources resources, int px) {
        float densityDpi = resources.getDisplayMetrics().xdpi;
        float convertPx = px / (densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(convertPx);
    }

    public static Bitmap loadBitmap(Resources resources, Integer resourceId) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inMutable = true;
        o.inScaled = false;

        return BitmapFactory.decodeResource(resources, resourceId, o);
    }

    /**
     * The bitmap is stretched to exactly width × height, so its aspect ratio is not preserved.
     */
    public static Bitmap loadScaledBitmap(Resources resources, Integer resourceId, int width, int height) {
        return Bitmap.createScaledBitmap(
                loadBitmap(resources, resourceId),
                width, height, false);
    }

    public static Bitmap createScaledBitmap(Bitmap src, BigDecimal scalling) {
        int W = scalling.multiply(new BigDecimal(src.getWidth())).intValue();
        int H = scalling.multiply(new BigDecimal(src.getHeight())).intValue();

        return Bitmap.createScaledBitmap(src, W, H, false);
    }

    /**
     * Only fully transparent pixels (value 0) are skipped, so semi-transparent edge pixels are
     * also turned dark grey. The bottom-right corner is visited by both loops.
     */
    public static void addSplitLine(Bitmap piece) {
        int pixel;
        for(int i=0; i< piece.getWidth(); i++) {
            pixel = piece.getPixel(i, piece.getHeight()-1);
            if (pixel != Color.TRANSPARENT)
                piece.setPixel(i, piece.getHeight()-1, Color.DKGRAY);

        }
        for(int i=0; i< piece.getHeight(); i++) {
            pixel = piece.getPixel(piece.getWidth()-1, i);
            if (pixel != Color.TRANSPARENT)
                piece.setPixel(piece.getWidth()-1, i, Color.DKGRAY);
        }
    }

    /**
     * Every pixel that is not fully transparent becomes the same opaque tan colour, turning the
     * piece into a flat silhouette of its shape.
     */
    public static void addBackgroundNoise(Bitmap piece) {
        int pixel;
        for(int i=0; i< piece.getWidth(); i++) {
            for(int j=0; j< piece.getHeight(); j++) {
                pixel = piece.getPixel(i, j);
                if (pixel != Color.TRANSPARENT)
                    piece.setPixel(i, j, Color.parseColor("#deb887"));
            }
        }
    }

    /**
     * Two decimals with ROUND_DOWN never exceed the exact ratio: 150 / 400 = 0.375 gives 0.37. An
     * old size of 0 makes divide throw ArithmeticException.
     */
    private static BigDecimal calculateScalling(BigDecimal newSize, BigDecimal oldSize) {
        return newSize.divide(oldSize, 2, BigDecimal.ROUND_DOWN);
    }

    private static BigDecimal calculateScalling(int newSize, int oldSize) {
        return calculateScalling(new BigDecimal(newSize), new BigDecimal(oldSize));
    }

    /**
     * A target of 0 leaves that side unconstrained. Both targets being 0 returns 0. Otherwise the
     * smaller factor is returned so the source fits inside both limits: 400x300 into 200x200 gives
     * 0.50 against 0.66, so 0.50.
     */
    public static BigDecimal maxScalling(Bitmap source, int targetWidth, int targetHeigth) {
        BigDecimal scallingW = new BigDecimal(0);
        if(targetWidth !=0){
            scallingW = calculateScalling(targetWidth, source.getWidth());
        }

        if(targetHeigth == 0){
            return scallingW ;
        }

        BigDecimal scallingH = new BigDecimal(0);
        if(targetHeigth !=0){
            scallingH = calculateScalling(targetHeigth, source.getHeight());
        }

        if(targetWidth == 0){
            return scallingH ;
        }


        return scallingW.compareTo(scallingH)>0 ? 
                scallingH 
                : scallingW; 
    }

    /**
     * Paints a 1 px blue frame on all four edges, overwriting pixels whether or not they are
     * transparent.
     */
    public static void drawBorder(Bitmap piece) {
        for(int i=0; i< piece.getWidth(); i++) {
            piece.setPixel(i, 0, Color.BLUE);
            piece.setPixel(i, piece.getHeight()-1, Color.BLUE);
        }
        for(int i=0; i< piece.getHeight(); i++) {
            piece.setPixel(0, i, Color.BLUE);
            piece.setPixel(piece.getWidth()-1, i, Color.BLUE);
        }
    }

    /**
     * True once non-transparent pixels exceed 20% of height × width, the piece's area. For 100x100
     * the threshold is 2000, so the 2001st pixel decides.
     */
    public static boolean isNonEmptyImage(Bitmap piece) {
        boolean result = false;
        int nonTransparentPixel = 0;
        BigDecimal pieceArea = new BigDecimal(piece.getHeight()).multiply(new BigDecimal(piece.getWidth()));
        // intValue truncates the threshold. For a 1x1 piece, 0.2 becomes 0, so a single opaque
        // pixel is enough.
        BigDecimal expectedPixel = pieceArea.multiply(new BigDecimal(0.2));
        int pixel;
        for(int i=0; i< piece.getWidth(); i++) {
            for(int j=0; j< piece.getHeight(); j++) {
                pixel = piece.getPixel(i, j);
                if (pixel != Color.TRANSPARENT)
                    nonTransparentPixel++;


                if(nonTransparentPixel > expectedPixel.intValue()){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * One counter accumulates fully transparent pixels over the top and bottom rows and then over
     * the left and right columns. The result is true as soon as the count passes 10. Corner pixels
     * can be counted twice. Eleven transparent pixels along the top row alone are enough.
     */
    public static boolean hasTransparentBorder(Bitmap piece) {
        boolean result = false;

        int trasparentPixel = 0, pixel;
        for(int i=0; i< piece.getWidth(); i++) {
            pixel = piece.getPixel(i, 0);
            if (pixel == Color.TRANSPARENT){
                trasparentPixel++;
            }
            pixel = piece.getPixel(i, piece.getHeight()-1);
            if (pixel == Color.TRANSPARENT){
                trasparentPixel++;
            }
            if(trasparentPixel > 10){
                result = true;
                break;
            }
        }

        // The column scan runs only when the rows did not already pass the limit, and it continues
        // from the row count.
        if(result)
            return result;

        for(int i=0; i< piece.getHeight(); i++) {
            pixel = piece.getPixel(0, i);
            if (pixel == Color.TRANSPARENT){
                trasparentPixel++;
            }
            pixel = piece.getPixel(piece.getWidth()-1, i);
            if (pixel == Color.TRANSPARENT){
                trasparentPixel++;
            }

            if(trasparentPixel > 10){
                result = true;
                break;
            }
        }

        return result;
    }
}
