/*
 * These Robolectric tests play the puzzle screen, started through the menu's puzzle button, and
 * check each outcome by reading back pixels, views and the last sound played. The @Before method
 * makes every sound loadable and records each media player as it is created, so lastSound can
 * report the most recent one. drag sends a down, two moves and an up to the window's decor view,
 * and tap is a drag that does not move. After each gesture the main looper is idled, so work the
 * activity posted runs before the asserts.
 */
package com.calbetor.lib.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brarora.BraroRaMenuActivity;
import com.calbetor.R;
import com.talsara.lib.resources.R.raw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShowPuzzleActivityTest {

    /**
     * Filled in creation order by the listener set in sounds(), so the last entry is the player
     * for the newest sound; it is not cleared between tests because JUnit makes a new instance per
     * test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // Every data source is reported as 200 ms long with no preparation delay, so each sound
        // can be set up and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void draggedPiecesMergeNearTheirPlaceFailFarAwayAndTheNextPuzzleStartsOnTap() {
        ShowPuzzleActivity activity = startFromMenu();
        ImageView noise = activity.findViewById(R.id.imageView4original);
        ImageView piece = activity.findViewById(R.id.imageView4next);
        int pieces = activity.getImageSplitter().getSplittedImages().size();

        // A drop 20 px to the left of the piece's start does not merge it: the merge_note sound
        // plays, the count stays the same and the same view is still on screen.
        drag(activity, piece, -20, 0);
        assertEquals(raw.merge_note, lastSound());
        assertEquals(pieces, activity.getImageSplitter().getSplittedImages().size());
        assertTrue(activity.findViewById(R.id.imageView4next) == piece);

        // Each pass merges the first remaining piece, so the list shrinks by one until none are
        // left.
        for (int left = pieces; left > 0; left--) {
            piece = activity.findViewById(R.id.imageView4next);
            Configuration4SpliitedImage conf = activity.getImageSplitter().getSplittedImages().get(0);
            // The piece's centre in the coordinates of the noise bitmap, where the piece is
            // painted once it merges.
            int x = conf.offsetLeft + conf.bitmap.getWidth() / 2, y = conf.offsetTop + conf.bitmap.getHeight() / 2;
            int colour = conf.bitmap.getPixel(conf.bitmap.getWidth() / 2, conf.bitmap.getHeight() / 2);
            // Before the merge the noise image shows some other colour there, so the later
            // equality proves the piece was painted in.
            assertNotEquals(colour, bitmap(noise).getPixel(x, y));
            // Let go 30 px right of and 30 px below its place: near enough.
            drag(activity, piece, noise.getLeft() + conf.offsetLeft + 30 - piece.getLeft(), noise.getTop() + conf.offsetTop + 30 - piece.getTop());
            assertEquals(left - 1, activity.getImageSplitter().getSplittedImages().size());
            assertEquals(colour, bitmap(noise).getPixel(x, y));
        }

        // Once all pieces are placed, the piece view is gone, the merge_acc3a sound has played and
        // a preview of the next puzzle is shown.
        ImageView next = activity.findViewById(R.id.imageView4selectnext);
        assertNull(activity.findViewById(R.id.imageView4next));
        assertEquals(raw.merge_acc3a, lastSound());
        int nextColour = centre(bitmap(next));
        // Tapping the preview removes it, puts up a new noise view and shows a first piece whose
        // centre colour matches the preview's centre colour.
        tap(activity, next);
        assertNull(activity.findViewById(R.id.imageView4selectnext));
        assertNotEquals(noise, activity.findViewById(R.id.imageView4original));
        assertEquals(nextColour, centre(bitmap(activity.findViewById(R.id.imageView4next))));
    }

    @Test
    public void dpadMovesThePieceAndMergesItAsSoonAsItIsNear() throws Exception {
        ShowPuzzleActivity activity = startFromMenu();
        ImageView noise = activity.findViewById(R.id.imageView4original);
        ImageView piece = activity.findViewById(R.id.imageView4next);
        Configuration4SpliitedImage conf = activity.getImageSplitter().getSplittedImages().get(0);
        int pieces = activity.getImageSplitter().getSplittedImages().size();
        // A piece closer than this distance to its place counts as near.
        int max = Configuration4Application.getInstance().getMaxDistance();

        // Ends as soon as the piece count drops; more than 30 presses fails the test.
        for (int presses = 0; activity.getImageSplitter().getSplittedImages().size() == pieces; presses++) {
            assertTrue("still not merged after " + presses + " presses", presses < 30);
            // Offset from the piece's top-left to its place, e.g. noise at 100, offsetLeft 40 and
            // piece at 500 give dx = -360.
            int dx = noise.getLeft() + conf.offsetLeft - piece.getLeft();
            int dy = noise.getTop() + conf.offsetTop - piece.getTop();
            // Before each press the piece must still be at least max away, or it should already
            // have merged.
            assertTrue("near but not merged", Math.sqrt(dx * dx + dy * dy) >= max);
            // Picks the longer axis and moves toward the place, with ties going horizontal; dx -50
            // and dy 20 press LEFT.
            int key = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT)
                    : (dy < 0 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
            // Presses closer than 400 ms (wall clock) apart are dropped.
            Thread.sleep(401);
            activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            idle(100);
            // A press that does not merge plays merge_click1.
            if (activity.getImageSplitter().getSplittedImages().size() == pieces) {
                assertEquals(raw.merge_click1, lastSound());
            }
        }
        // The merged piece's view is taken out of the layout.
        assertNull(piece.getParent());
        assertEquals(centre(conf.bitmap),
                bitmap(noise).getPixel(conf.offsetLeft + conf.bitmap.getWidth() / 2, conf.offsetTop + conf.bitmap.getHeight() / 2));
    }

    @Test
    public void homeButtonReturnsToTheHomeClass() {
        ShowPuzzleActivity activity = startFromMenu();
        tap(activity, activity.findViewById(R.id.homeButton));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(BraroRaMenuActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Goes through the menu so the puzzle screen gets the same intent a real launch would; the 100
     * ms idle lets posted setup run before the two views are checked.
     */
    private static ShowPuzzleActivity startFromMenu() {
        Activity menu = Robolectric.buildActivity(BraroRaMenuActivity.class).setup().get();
        menu.findViewById(com.brarora.count.R.id.btnPuzzle).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ShowPuzzleActivity activity = Robolectric.buildActivity(ShowPuzzleActivity.class, intent).setup().get();
        idle(100);
        assertNotNull(activity.findViewById(R.id.imageView4original));
        assertNotNull(activity.findViewById(R.id.imageView4next));
        return activity;
    }

    /**
     * Fails with an index error if no player has been created yet.
     */
    private int lastSound() {
        return players.get(players.size() - 1).getSourceResId();
    }

    /**
     * Expects an ImageView holding a BitmapDrawable, and fails with a cast error otherwise.
     */
    private static Bitmap bitmap(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Touches the view's centre, moves by dx, dy and lets go, as a finger on the screen would. */
    private static void drag(Activity activity, View view, int dx, int dy) {
        // Window coordinates are used because the events go to the decor view, which hit-tests in
        // those coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre; a view at (200, 100) sized 80 by 60 gives (240, 130), and dx = -20
        // then moves to 230 and then 220.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f);
        touch(activity, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(activity, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(100);
    }

    private static void tap(Activity activity, View view) {
        drag(activity, view, 0, 0);
    }

    /**
     * Down and event time are both now and meta state is 0; the event is recycled after dispatch,
     * and a 10 ms idle lets each step be handled before the next.
     */
    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        idle(10);
    }
}
