package com.calbetor.lib.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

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
public class ImageSplitterTest {

    /**
     * An animal and a picture with a wholly transparent top band, each cut once in every way the
     * game cuts (one round of splits is 15 cuts): the scaled picture fits the show area, the noise
     * image has its size, and the pieces put back at their offsets cover it once, pixel for pixel,
     * none of them blank.
     */
    @Test
    public void piecesFitTheShowAreaAndRebuildThePictureWithNoBlankPiece() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources res = activity.getResources();
        PositionOracle oracle = new PositionOracle(activity);
        for (int[] ids : new int[][]{{R.drawable.horse, R.drawable.noise_horse}, {R.drawable.ic_home_normal, R.drawable.noise_horse}}) {
            for (int cut = 0; cut < 15; cut++) {
                ImageSplitter splitter = new ImageSplitter(res, new Configuration4OriginalImage(ids[0], R.drawable.ic_horse, ids[1]), oracle);
                splitter.splitImage();
                Bitmap picture = ResourceUtil.createScaledBitmap(ResourceUtil.loadBitmap(res, ids[0]), splitter.getScalling());
                int w = picture.getWidth(), h = picture.getHeight();
                assertTrue(w <= oracle.maxWidth4showPuzzle() && h <= oracle.maxHeight4showPuzzle() && w > 0 && h > 0);
                assertEquals(w, splitter.getNoiseBitmap().getWidth());
                assertEquals(h, splitter.getNoiseBitmap().getHeight());

                int[] covered = new int[w * h];
                int right = 0, bottom = 0, count = splitter.getSplittedImages().size();
                for (Configuration4SpliitedImage piece : splitter.getSplittedImages()) {
                    int pw = piece.bitmap.getWidth(), ph = piece.bitmap.getHeight();
                    int[] pixels = new int[pw * ph];
                    piece.bitmap.getPixels(pixels, 0, pw, 0, 0, pw, ph);
                    boolean blank = true;
                    for (int y = 0; y < ph; y++) {
                        for (int x = 0; x < pw; x++) {
                            int px = piece.offsetLeft + x, py = piece.offsetTop + y;
                            covered[py * w + px]++;
                            assertEquals(picture.getPixel(px, py), pixels[y * pw + x]);
                            blank &= pixels[y * pw + x] == Color.TRANSPARENT;
                        }
                    }
                    assertTrue("blank piece of " + count, !blank);
                    right = Math.max(right, piece.offsetLeft + pw);
                    bottom = Math.max(bottom, piece.offsetTop + ph);
                }
                // Integer division may leave up to two pixel columns or rows uncut.
                assertTrue(right >= w - 2 && bottom >= h - 2);
                for (int y = 0; y < bottom; y++) {
                    for (int x = 0; x < right; x++) {
                        assertEquals("pixel " + x + "," + y + " of " + count + " pieces", 1, covered[y * w + x]);
                    }
                }
            }
        }
    }

    /** A piece is judged against its own area: a tall one two-fifths filled is a part, a wide one a tenth filled is not. */
    @Test
    public void emptinessFollowsThePiecesOwnArea() {
        assertTrue(ResourceUtil.isNonEmptyImage(filled(100, 300, 120)));
        assertFalse(ResourceUtil.isNonEmptyImage(filled(300, 100, 10)));
    }

    /** A transparent w x h bitmap whose top rows are red. */
    private static Bitmap filled(int w, int h, int rows) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }
}
