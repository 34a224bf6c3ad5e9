package com.calbetor.lib.game.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Class which gives out the position for elements on the screen.
 */
class PositionOracle {

    private final Point displaySize;

    public PositionOracle(Activity context) {
        this.displaySize = Configuration4Application.getInstance().getDisplaySize(context);
    }

    public int maxHeight4showPuzzle() {
        // Leaves 200 pixels of height free; a 1080-high display gives 880.
        return new BigDecimal(displaySize.y).subtract(new BigDecimal(200)).intValue();
    }

    public int maxWidth4showPuzzle() {
        // 65% of the width minus 200. A 1920-wide display gives 1248 - 200 = 1048, truncated to an
        // int.
        return new BigDecimal(displaySize.x).multiply(new BigDecimal(0.65)).subtract(new BigDecimal(200)).intValue();
    }

    /**
     * @param bm Bitmap with noise image.
     * @return Point where to draw the image on the screen.
     */
    public Point getPosition4noiseImage(Bitmap bm) {
        Point point = new Point();
        final int h = bm.getHeight() / 2;
        final int w = bm.getWidth() / 2;

        // Centres the bitmap vertically and within the left 65% horizontally. For a 1920-wide
        // display and a 600-wide bitmap, x is 624 - 300 = 324.
        point.y = new BigDecimal(displaySize.y).divide(new BigDecimal(2), 2, RoundingMode.DOWN).subtract(new BigDecimal(h)).intValue();
        point.x = new BigDecimal(displaySize.x).multiply(new BigDecimal(0.65)).divide(new BigDecimal(2), 2, RoundingMode.DOWN).subtract(new BigDecimal(w)).intValue();

        return point;
    }

    /**
     * @param bm Bitmap with the next image.
     * @return Point where to draw the image on the screen.
     */
    public Point getPosition4nextImage(Bitmap bm) {
        Point point = new Point();
        final int h = bm.getHeight() / 2;

        point.y = new BigDecimal(displaySize.y).divide(new BigDecimal(2), 2, RoundingMode.DOWN).subtract(new BigDecimal(h)).intValue();
        // Right-aligned with a 40-pixel margin from the display edge.
        point.x = new BigDecimal(displaySize.x).subtract(new BigDecimal(bm.getWidth())).subtract(new BigDecimal(40)).intValue();

        return point;
    }

    /**
     * @param view View to place
     * @return Point where to draw the view on the screen.
     */
    public Point getPosition4AddMob(View view) {
        Point point = new Point();
        // Fixed 200 pixels in from the bottom and right display edges.
        point.y = new BigDecimal(displaySize.y).subtract(new BigDecimal(200)).intValue();
        point.x = new BigDecimal(displaySize.x).subtract(new BigDecimal(200)).intValue();
        return point;
    }

}
