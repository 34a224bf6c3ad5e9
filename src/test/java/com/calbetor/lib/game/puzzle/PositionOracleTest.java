/*
 * Checks where PositionOracle places things on an 800 by 480 dp landscape screen. Each of 15 fresh
 * splits of one picture places the noise image, every piece and the scaled next-puzzle picture,
 * and each box must lie within the display. Pieces must start to the right of the noise image and
 * at least the merge distance from their target.
 */
package com.calbetor.lib.game.puzzle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.brarora.count.R;
import com.calbetor.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PositionOracleTest {

    /**
     * The noise image, each piece to place, the next puzzle's picture and the shop button all start
     * wholly on screen; a piece starts right of the noise image and farther from its place than the
     * merge distance, so it is never merged where it was put.
     */
    @Test
    public void everythingStartsOnScreenAndEachPieceAwayFromItsPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PositionOracle oracle = new PositionOracle(activity);
        // The screen rectangle is built from the size that Configuration4Application reports for
        // this activity.
        Point display = Configuration4Application.getInstance().getDisplaySize(activity);
        Rect screen = new Rect(0, 0, display.x, display.y);
        // Each new ImageSplitter may cut differently, so 15 fresh splits are tried.
        for (int cut = 0; cut < 15; cut++) {
            ImageSplitter splitter = new ImageSplitter(activity.getResources(),
                    new Configuration4OriginalImage(R.drawable.giraffe, R.drawable.ic_giraffe, R.drawable.noise_giraffe), oracle);
            splitter.splitImage();
            // A box is formed from the returned top-left corner and the bitmap size.
            Rect noise = place(oracle.getPosition4noiseImage(splitter.getNoiseBitmap()), splitter.getNoiseBitmap());
            assertTrue(screen.contains(noise));
            for (Configuration4SpliitedImage piece : splitter.getSplittedImages()) {
                Rect start = place(oracle.getPosition4nextImage(piece.bitmap), piece.bitmap);
                assertTrue(screen.contains(start) && start.left >= noise.right);
                // A piece's target is the noise image's corner plus its offset; this is the
                // straight-line distance from the start to that target.
                double distance = Math.hypot(start.left - noise.left - piece.offsetLeft, start.top - noise.top - piece.offsetTop);
                assertTrue(distance >= Configuration4Application.getInstance().getMaxDistance());
            }
            // The next puzzle's picture is scaled by the split's scale times the next-puzzle
            // factor before it is placed.
            Bitmap next = ResourceUtil.createScaledBitmap(ResourceUtil.loadBitmap(activity.getResources(), R.drawable.ic_giraffe),
                    splitter.getScalling().multiply(Configuration4Application.getInstance().getScalling4nextPuzzle()));
            assertTrue(screen.contains(place(oracle.getPosition4nextImage(next), next)));
        }
        Point shop = oracle.getPosition4AddMob(new View(activity));
        // Checks a 100 by 100 box at the returned point.
        assertTrue(screen.contains(new Rect(shop.x, shop.y, shop.x + 100, shop.y + 100)));
    }

    private static Rect place(Point at, Bitmap bitmap) {
        return new Rect(at.x, at.y, at.x + bitmap.getWidth(), at.y + bitmap.getHeight());
    }
}
