/*
 * Adds background sound and automatic play to the puzzle activity: the first showMe starts a
 * merge_note sound, and after each next part or next-puzzle selection it waits 1.5 s, then shows
 * the result if the splitter is finished or else merges the first remaining split piece into the
 * next-image view. Both delayed tasks go through one Handler. onDestroy removes the Handler's
 * pending callbacks, and every lifecycle stop point stops the sound.
 */
package com.calbetor.lib.game.song;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.calbetor.R;
import com.calbetor.lib.game.puzzle.Configuration4SpliitedImage;
import com.calbetor.lib.game.puzzle.ShowPuzzleActivity;

public class PuzzleSong extends ShowPuzzleActivity {

    /**
     * Owned by this activity and created on the main thread, so the delayed runnables run on that
     * thread and may touch views.
     */
    private final Handler handler = new Handler();

    private MediaPlayer su4backgroundMusic;


    @Override
    public void showMe () {
        super.showMe();
        // The player is created only while the field is null, and stopMusic stops it without
        // clearing the field, so later showMe calls do not start it again.
        if (su4backgroundMusic == null) {
            playBacksound();
        }
    }

    @Override
    protected void showNextPuzzlePart () {
        super.showNextPuzzlePart();
        playPause ();
    }

    private void playPause () {
        handler.postDelayed(new Runnable() {
            @Override
            public void run () {
                Log.e("PBTEST","PBTEST "+getImageSplitter().isFinished());
                if (getImageSplitter().isFinished()) {
                    showMe();
                } else {
                    Configuration4SpliitedImage first = getImageSplitter().getSplittedImages().get(0);
                    ImageView right = findViewById(R.id.imageView4next);
                    // Passes the next-image view and the first remaining split piece to
                    // actionOnMergeOK, which moves the puzzle on without a user gesture.
                    actionOnMergeOK(right, first);
                }
            }

        }, 1500);
    }

    @Override
    protected void showSelectNextPuzzle () {
        super.showSelectNextPuzzle();
        Log.e("PBTEST","PBTEST playPause");
        handler.postDelayed(new Runnable() {
            @Override
            public void run () {
                Log.e("PBTEST","PBTEST "+getImageSplitter().isFinished());
                if (getImageSplitter().isFinished()) {
                    showMe();
                } else {
                    Configuration4SpliitedImage first = getImageSplitter().getSplittedImages().get(0);
                    ImageView right = findViewById(R.id.imageView4next);
                    actionOnMergeOK(right, first);
                }
            }

        }, 1500);
    }

    private void playBacksound () {
        // MediaPlayer.create returns null when the resource cannot be prepared, which is why start
        // is guarded.
        su4backgroundMusic = MediaPlayer.create(this, com.talsara.lib.resources.R.raw.merge_note);
        if (su4backgroundMusic != null)
            su4backgroundMusic.start();

    }

    private void stopMusic () {
        if (su4backgroundMusic != null && su4backgroundMusic.isPlaying()) {
            su4backgroundMusic.stop();
        }
    }

    @Override
    protected void onPause () {
        super.onPause();
        stopMusic();
    }

    @Override
    protected void onStop () {
        super.onStop();
        stopMusic();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Removing pending callbacks keeps a queued 1.5 s task from touching views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        stopMusic();
    }
}
