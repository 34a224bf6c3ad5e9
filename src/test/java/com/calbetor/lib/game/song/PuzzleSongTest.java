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

import com.calbetor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PuzzleSongTest {

    @Test
    public void musicPlaysAndPiecesMergeEveryOneAndAHalfSecondsUntilTheNextPuzzleStarts() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Context context = RuntimeEnvironment.getApplication();
        PuzzleSong song = (PuzzleSong) Robolectric.buildActivity(PuzzleSong.class,
                new Intent().setClassName(context, "com.calbetor.lib.game.song.PuzzleSong")).setup().get();

        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == com.talsara.lib.resources.R.raw.merge_note
                && p.getState() == ShadowMediaPlayer.State.STARTED));
        View noise = song.findViewById(R.id.imageView4original);
        for (int merged = 0; song.findViewById(R.id.imageView4selectnext) == null; merged++) {
            assertTrue(merged < 9);
            View piece = song.findViewById(R.id.imageView4next);
            idle(1400);
            assertSame(piece, song.findViewById(R.id.imageView4next));
            idle(100);
            assertNull(piece.getParent());
        }
        idle(1500);
        assertNull(song.findViewById(R.id.imageView4selectnext));
        assertNotNull(song.findViewById(R.id.imageView4next));
        assertNotSame(noise, song.findViewById(R.id.imageView4original));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
