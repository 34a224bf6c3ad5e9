/*
 * Walks a child through a question of the form "a op b =" one item at a time. It first goes
 * through each first-term cell, then each second-term cell, and finally asks the question fragment
 * to highlight the operation. Each step clears that cell's old help images, adds a numbered help
 * image with a show animation, and plays the matching number sound. The next step starts only when
 * that sound finishes, so the pace follows the audio. Each step's callbacks share only the cell's
 * RelativeLayout, where child 0 is the background and later children are help images.
 */
package com.brarora.highlight;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarora.BraroraHelper;
import com.brarora.resources.GameState4Math;
import com.brarora.resources.ImageResourceIdForNumberResolver;
import com.brarora.resources.MathActivity;
import com.brarora.resources.R;
import com.brarora.task.MathOperatorionType;

/**
 * Handles questions like: 5 + 7 =
 */
public class Help4Result extends HelpMe{
    public Help4Result(MathActivity activity, GameState4Math gameState4Math) {
        super(activity, gameState4Math);
    }

    @Override
    public void show() {
        // Indexes are 1-based, and cascade true makes each finished sound trigger the next item.
        showHelp4term1(1, true);
    }

    private void showHelp4term1(int i, boolean cascade) { // show help i-th 1st term
        // Callbacks arrive after a sound ends, possibly after the screen is closing, so each step
        // checks the activity again.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Once i passes the last cell the first term is done: with 3 cells, i = 4 moves on to the
        // second term's first cell.
        if (i > getAnimals4terms1().getChildCount()) {
            if (cascade) {
                showHelp4term2(1, cascade);
            } else {
                return; // do nothing
            }
        }
        else {
            getActivity().getSoundUtil().stop();
            // Cell i is stored at child index i - 1.
            final RelativeLayout relativeLayout =((RelativeLayout)getAnimals4terms1().getChildAt(i-1));
            if (relativeLayout.getChildCount() > 1) { // remove all help images, leave only background
                // Removing from the end backwards keeps the remaining indexes valid; index 0, the
                // background, is kept.
                for (int j = relativeLayout.getChildCount() - 1; j >= 1; j--) {
                    relativeLayout.removeViewAt(j);
                }
            }
            relativeLayout.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink)); // starts background blinking
            // The image shows the running count i, so the first term counts 1, 2, 3 and so on.
            final ImageView img = BraroraHelper.createImageView4HelpImage(getActivity(), new ImageResourceIdForNumberResolver().apply(i));
            relativeLayout.addView(img);
            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.view_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the help image once it has been shown; the guard covers a later step
                    // having already cleared it.
                    if (relativeLayout.getChildCount() > 1) {
                        relativeLayout.removeViewAt(1);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The chain advances on sound completion, not on animation end.
            getActivity().getSoundUtil().playSong(getGameState().convert2sounds(i), new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (cascade) {
                        showHelp4term1(i+1, cascade);
                    }
                }
            });
            img.startAnimation(animation);
        }
    }

    private void showHelp4term2(int i, boolean cascade) { // show help i-th 2nd term
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Reached after the last second-term cell's sound completes, which ends the cascade.
        if (i > getAnimals4terms2().getChildCount()) { // 1st and 2nd term is shown
            getActivity().getFragmentMathQuestion().highlightOperationOnClick();
        }
        else {
            getActivity().getSoundUtil().stop();
            final RelativeLayout relativeLayout =((RelativeLayout)getAnimals4terms2().getChildAt(i-1));
            if (relativeLayout.getChildCount() > 1) { // remove all help images, leave only background
                for (int j = relativeLayout.getChildCount() - 1; j >= 1; j--) {
                    relativeLayout.removeViewAt(j);
                }
            }
            // Only addition makes the second-term cell blink.
            if (MathOperatorionType.ADD == getGameState().getMathFormula().getOperationType()) {
                relativeLayout.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink)); // starts background blinking
            }
            // Addition continues the count past the first term, subtraction counts down from it:
            // with 5 first-term cells and i = 2, addition gives 7 and subtraction gives 3.
            final int imageHelpN = (MathOperatorionType.ADD == getGameState().getMathFormula().getOperationType())
                    ? getAnimals4terms1().getChildCount() + i
                    : getAnimals4terms1().getChildCount() - i;
            final ImageView img = BraroraHelper.createImageView4HelpImage(getActivity(), BraroraHelper.convert2HelpImage(imageHelpN));
            relativeLayout.addView(img);
            // The sound for the same derived number drives the recursion to cell i + 1.
            getActivity().getSoundUtil().playSong(getGameState().convert2sounds(imageHelpN), new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (cascade) {
                        showHelp4term2(i+1, cascade);
                    }
                }
            });

            Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.view_show);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (relativeLayout.getChildCount() > 1) {
                        relativeLayout.removeViewAt(1);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            img.startAnimation(animation);
        }
    }
}
