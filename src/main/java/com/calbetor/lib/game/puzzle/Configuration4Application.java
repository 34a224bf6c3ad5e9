/*
 * Lazily created, process-wide holder for shared puzzle settings. It keeps the display size and a
 * d-pad step derived from it, both computed once and cached. It also holds the list of original
 * image configurations and a scaling value that callers store and read back for the next puzzle.
 */
package com.calbetor.lib.game.puzzle;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Configuration4Application {

    private static Configuration4Application instance;
    private Point displaySize;
    private Integer step4KeycodeDpad;
    /**
     * getOriginalImages hands out this same list, so additions, shuffles and any caller edits all
     * act on one shared order.
     */
    private final List<Configuration4OriginalImage> originalImages = new ArrayList<>();
    private BigDecimal scalling4nextPuzzle;

    private Configuration4Application() {
    }

    public static Configuration4Application getInstance() {
        if(instance == null) {
            instance = new Configuration4Application();
        }
        return  instance;
    }


    /**
     * The size is read from the first activity passed and reused afterwards; later calls ignore
     * their argument.
     */
    public Point getDisplaySize(Activity context) {
        if(displaySize == null) {

            displaySize = new Point();
            Display display = context.getWindowManager().getDefaultDisplay();
            display.getSize(displaySize);

        }
        return displaySize;
    }

    public void add(Configuration4OriginalImage configuration4OriginalImage) {
        originalImages.add(configuration4OriginalImage);
    }

    public void shuffleOriginalImages() {
        Collections.shuffle(originalImages);
    }

    public List<Configuration4OriginalImage> getOriginalImages() {
        return originalImages;
    }

    public int getStep4KeycodeDpad(Activity context) {
        if(step4KeycodeDpad == null) {
            Point displaySize = getDisplaySize(context);
            // One twentieth of the display width, rounded up at four decimals and then truncated
            // by intValue: width 1080 gives 54, and width 1090 gives 54.5000, so 54.
            step4KeycodeDpad = new BigDecimal(displaySize.x).divide(new BigDecimal(20),4, BigDecimal.ROUND_CEILING).intValue();
        }
        return step4KeycodeDpad;
    }

    public int getMaxDistance() {
        return 100;
    }

    public void setScalling4nextPuzzle(BigDecimal scalling) {
        this.scalling4nextPuzzle = scalling;
    }

    public BigDecimal getScalling4nextPuzzle() {
        return scalling4nextPuzzle;
    }
}
