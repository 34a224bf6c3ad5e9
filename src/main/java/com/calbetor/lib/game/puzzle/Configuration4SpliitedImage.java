/*
 * One puzzle piece: its bitmap, pixel offset and size within the scaled original, plus emptiness
 * and merged-away flags.
 */
package com.calbetor.lib.game.puzzle;

import android.graphics.Bitmap;

public class Configuration4SpliitedImage {
    public Bitmap bitmap;
    public int offsetLeft;
    public int offsetTop;

    int puzzlePartWidth;
    int puzzlePartHeight;
    public boolean isNonEmptyPart;
    public boolean ignore;
}
