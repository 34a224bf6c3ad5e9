/*
 * These Robolectric tests drive PuzzleSong, a screen that shows the puzzle views also used by
 * ShowPuzzleActivity and places one piece every 1500 ms of looper time while a sound plays. Each
 * test first sets how ShadowMediaPlayer loads sounds, then builds the screen with start() or its
 * own controller. idle moves the paused main looper forward, so the timed steps run only when a
 * test advances the clock.
 */
package com.calbetor.lib.game.song;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calbetor.R;
import com.calbetor.lib.game.puzzle.Configuration4SpliitedImage;
import com.calbetor.lib.game.puzzle.ImageSplitter;
import com.calbetor.lib.game.puzzle.ShowPuzzleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PuzzleSongTest {

    @Test
    public void musicPlaysAndPiecesMergeEveryOneAndAHalfSecondsUntilTheNextPuzzleStarts() {
        // Every sound reports 200 ms and loads at once; the listener collects players so the test
        // can check what is playing.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PuzzleSong song = start();

        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == com.talsara.lib.resources.R.raw.merge_note
                && p.getState() == ShadowMediaPlayer.State.STARTED));
        View noise = song.findViewById(R.id.imageView4original);
        // Loops until the next-puzzle preview appears; the check at merged < 9 fails the test if a
        // tenth merge would be needed.
        for (int merged = 0; song.findViewById(R.id.imageView4selectnext) == null; merged++) {
            assertTrue(merged < 9);
            View piece = song.findViewById(R.id.imageView4next);
            // At 1400 ms the same piece is still shown, and by 1500 ms it has been merged and
            // detached, so each step lands within that 100 ms window.
            idle(1400);
            assertSame(piece, song.findViewById(R.id.imageView4next));
            idle(100);
            assertNull(piece.getParent());
        }
        // 1500 ms after the last merge the preview is gone and a new puzzle is up, with a new
        // noise view and a fresh piece, and no tap was needed.
        idle(1500);
        assertNull(song.findViewById(R.id.imageView4selectnext));
        assertNotNull(song.findViewById(R.id.imageView4next));
        assertNotSame(noise, song.findViewById(R.id.imageView4original));
    }

    /**
     * A piece the child drags into place starts a second chain of timed steps; the chain that
     * comes last must find the puzzle done and start the next one.
     */
    @Test
    public void aPiecePlacedByHandWhileItPlaysLeavesNoFailingStep() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        PuzzleSong song = start();
        // getImageSplitter is reached by reflection with access checks turned off, because this
        // test calls it from another package.
        Method splitter = ShowPuzzleActivity.class.getDeclaredMethod("getImageSplitter");
        splitter.setAccessible(true);
        Configuration4SpliitedImage conf = ((ImageSplitter) splitter.invoke(song)).getSplittedImages().get(0);
        View noise = song.findViewById(R.id.imageView4original);
        ImageView piece = song.findViewById(R.id.imageView4next);
        // The piece's place in the parent's coordinates: the noise view's position plus the
        // piece's offset inside it.
        int left = noise.getLeft() + conf.offsetLeft, top = noise.getTop() + conf.offsetTop;
        // Lays the piece out exactly on its place, so the release below merges it at once.
        piece.layout(left, top, left + piece.getWidth(), top + piece.getHeight());
        song.touchReleased(piece);
        assertNull(piece.getParent());
        // Twelve steps of 1500 ms, 18 s in all, give the timed chain and the chain started by the
        // hand-placed piece time to run out.
        for (int step = 0; step < 12; step++) {
            idle(1500);
        }
        assertTrue(song.findViewById(R.id.imageView4next) != null || song.findViewById(R.id.imageView4selectnext) != null);
    }

    /** Sounds that cannot be loaded leave the puzzle stepping on in silence. */
    @Test
    public void piecesStillMergeWhenNoSoundLoads() {
        // No media info for any source, so no sound can be loaded.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
        PuzzleSong song = start();
        View piece = song.findViewById(R.id.imageView4next);
        idle(1500);
        assertNull(piece.getParent());
    }

    /** A player who leaves ends the timed steps with the screen. */
    @Test
    public void leavingEndsTheTimedSteps() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // A controller is kept so the test can drive the screen through pause, stop and destroy
        // itself.
        ActivityController<PuzzleSong> leaving = Robolectric.buildActivity(PuzzleSong.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), PuzzleSong.class.getName())).setup();
        View piece = leaving.get().findViewById(R.id.imageView4next);
        leaving.get().finish();
        leaving.pause().stop().destroy();
        // 3000 ms covers two step periods; the piece still being attached shows that no step ran
        // after the screen was destroyed.
        idle(3000);
        assertNotNull(piece.getParent());
    }

    private static PuzzleSong start() {
        // The intent names the activity by its class name string.
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(PuzzleSong.class,
                new Intent().setClassName(context, "com.calbetor.lib.game.song.PuzzleSong")).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
