/*
 * Computes the square cell size in pixels from the display size and the board's column and row
 * counts; calculatewidth must run before getWidth is read.
 */
package com.talsara.lib.mazerunner.model;

import android.app.Activity;
import android.graphics.Point;

public class ResourceUtil {
    Activity activity;
    int width;

    public ResourceUtil(Activity activity) {
        this.activity = activity;
    }

    public void calculatewidth(MazeRunnerGame mazeRunnerGame) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        int parentwidth = size.x / mazeRunnerGame.getBoard().getLevel().getMaxColumn();

        // Two extra rows are left free beside the board rows.
        int parentHeight = size.y / (mazeRunnerGame.getBoard().getLevel().getMaxRow() + 2);
        // Example: a 1080x1920 display with 9 columns and 12 rows gives min(120, 137) = 120.
        width = Math.min(parentwidth, parentHeight);
    }

    public int getWidth() {
        return width;
    }
}
