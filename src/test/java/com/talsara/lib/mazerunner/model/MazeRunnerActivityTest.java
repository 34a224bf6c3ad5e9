/*
 * These Robolectric tests run MazeRunnerActivity with a board injected into its game through
 * reflection before the grid is attached, then read the drawn grid back as a MapBoard string. The
 * activity's timers run on their own threads in real time, so the tests poll with waitFor, which
 * idles the main looper between checks so posted redraws land. The second test swaps in a shadow
 * of TransitionManager that records which thread begins a transition, holds the activity's monitor
 * to see that the timer waits on it, and checks that destroying the screen cancels the animation
 * timer.
 */
package com.talsara.lib.mazerunner.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsara.lib.citris.R;
import com.talsara.lib.mazerunner.model.move.MazeAnimation;
import com.talsara.lib.mazerunner.model.move.MazeAnimationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MazeRunnerActivityTest {

    @Test
    public void playsALevelToTheFinishAndDrawsTheNextOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The level is stored under this preferences name and key; commit writes it synchronously,
        // before the activity is created, and the screen shows it as "7".
        SharedPreferences prefs = context.getSharedPreferences("RunnerGame", Context.MODE_PRIVATE);
        prefs.edit().putInt(MazeRunnerGame.CURRENT_LEVEL, 7).commit();
        Intent intent = new Intent().setClassName(context, MazeRunnerActivity.class.getName());
        // Only create() is run here, so the board can be replaced before start attaches the grid.
        ActivityController<MazeRunnerActivity> controller = Robolectric.buildActivity(MazeRunnerActivity.class, intent).create();
        // The activity builds a board only when its game has none yet; the game is started and this
        // board handed in before the grid is attached. Row 1 shifts right on every pulse.
        MazeRunnerGame game = ReflectionHelpers.getField(controller.get(), "mazeRunnerGame");
        game.nextGame();
        game.setBoard(MapBoard.of(new MazeAnimation[]{new MazeAnimation(MazeAnimationType.ROW_RIGHT, 1)},
                "prrrf",
                "bygbg"));
        MazeRunnerActivity activity = controller.start().resume().visible().get();
        idle();
        final GridLayout grid = activity.findViewById(R.id.gridLayout);
        TextView level = activity.findViewById(R.id.currentLevel);

        assertEquals("7", level.getText().toString());
        assertEquals("prrrf/bygbg", drawn(grid));
        assertEquals(2, ((ViewGroup) grid.getChildAt(5)).getChildCount()); // block and arrow

        // Waits for one pulse: row 1 bygbg turns right into gbygb.
        waitFor(() -> drawn(grid).equals("prrrf/gbygb"), 6000);

        // Child 3 is row 0, column 3, one of the three joined red blocks; clicking it clears all
        // three and leaves p...f.
        block(grid, 3).performClick();
        assertEquals("p...f/gbygb", drawn(grid));

        // The player then walks to the finish, the level saved becomes 8 and a grid of another
        // width is built, a 5-column grid standing for the old board.
        waitFor(() -> prefs.getInt(MazeRunnerGame.CURRENT_LEVEL, 0) == 8 && grid.getColumnCount() != 5, 8000);
        idle();
        assertEquals("8", level.getText().toString());
        String next = drawn(grid);
        // One child per grid cell.
        assertEquals(grid.getColumnCount() * grid.getRowCount(), grid.getChildCount());
        // The new level has a player, a finish and at least one block, using only map letters.
        assertTrue(next, next.indexOf('p') >= 0 && next.indexOf('f') >= 0 && next.matches("[pf.rbyg/]*[rbyg][pf.rbyg/]*"));
    }

    /** The player's move waits for the event lock, the level's end begins its transition on the main thread, and leaving stops the timers. */
    @Test
    @Config(shadows = TransitionThread.class)
    public void timerTasksHoldTheLockTransitionsStartOnTheMainThreadAndLeavingCancelsTheTimers() throws Exception {
        // The static field keeps its value from any earlier test, so it is cleared first.
        TransitionThread.thread = null;
        ActivityController<MazeRunnerActivity> controller = Robolectric.buildActivity(MazeRunnerActivity.class).create();
        MazeRunnerGame game = ReflectionHelpers.getField(controller.get(), "mazeRunnerGame");
        game.nextGame();
        // The board has no animations, so only the click and the move after it change the board.
        game.setBoard(MapBoard.of("prrf", "gbyg"));
        MazeRunnerActivity activity = controller.start().resume().visible().get();
        idle();
        // Child 2 is a red block in row 0, and clicking it clears both reds.
        block(activity.findViewById(R.id.gridLayout), 2).performClick();
        // While this test holds the activity's monitor it checks that the player's move has not
        // happened by the time a thread is found blocked on that monitor.
        synchronized (activity) {
            while (MapBoard.map(game.getBoard()).equals("p..f/gbyg") && !aThreadWaitsForMyLock()) {
                Thread.sleep(10);
            }
            assertEquals("p..f/gbyg", MapBoard.map(game.getBoard()));
        }
        // Once the lock is released the player reaches the finish and the level-end transition
        // begins; the shadow records the thread it began on.
        waitFor(() -> TransitionThread.thread != null, 5000);
        assertSame(Looper.getMainLooper().getThread(), TransitionThread.thread);

        controller.pause().stop().destroy();
        Timer timer = ReflectionHelpers.getField(activity, "timerAnimation");
        // java.util.Timer throws IllegalStateException when work is scheduled on a cancelled
        // timer, so this shows leaving cancelled it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    /** Records the thread that begins a transition. */
    @Implements(TransitionManager.class)
    public static class TransitionThread {
        /**
         * Set by whichever thread calls the shadowed method; the shadow does not begin a real
         * transition.
         */
        static Thread thread;

        @Implementation
        protected static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
            thread = Thread.currentThread();
        }
    }

    private static boolean aThreadWaitsForMyLock() {
        // getLockOwnerId is the id of the thread that owns the lock a thread is blocked on, or -1
        // if it is blocked on none, so a match means some thread waits for a lock this thread
        // holds.
        for (ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)) {
            if (info.getLockOwnerId() == Thread.currentThread().getId()) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The activity's timers run on their own threads in real time and post their redraws. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // The loop checks every 50 ms plus the idle time; a limit of 6000 ms allows about 120
        // checks before it fails with "timed out".
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
    }

    private static View block(GridLayout grid, int index) {
        // A grid cell can be a ViewGroup holding the block, with an arrow as a second child; its
        // first child is the block.
        View view = grid.getChildAt(index);
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view;
    }

    /** The grid read back in MapBoard's letters, rows split by '/'. */
    private static String drawn(GridLayout grid) {
        // Kept in the same order as "rbyg", so index c gives the letter for colours[c].
        int[] colors = {R.drawable.ic_red, R.drawable.ic_bluelight, R.drawable.ic_gold, R.drawable.ic_green};
        StringBuilder map = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A '/' goes before each index that starts a row; with 5 columns that is before child
            // 5.
            if (i > 0 && i % grid.getColumnCount() == 0) {
                map.append('/');
            }
            ImageView view = (ImageView) block(grid, i);
            char tile = '.';
            if (view.getId() == R.id.imageView4player) {
                tile = 'p';
            } else if (resId(view.getDrawable()) == R.drawable.btn_finish) {
                tile = 'f';
            }
            // The background colour is checked last, so a block colour wins over 'p' or 'f'.
            for (int c = 0; c < colors.length; c++) {
                if (resId(view.getBackground()) == colors[c]) {
                    tile = "rbyg".charAt(c);
                }
            }
            map.append(tile);
        }
        return map.toString();
    }

    private static int resId(Drawable drawable) {
        // A missing drawable gives 0, which matches no resource.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }
}
