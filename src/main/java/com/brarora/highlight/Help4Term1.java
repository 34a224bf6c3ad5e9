/*
 * Help sequence for questions whose first term is blank. Only the first-term step runs from
 * show(), and after the activity check it just stops the current sound. A second-term step clears
 * a cell's help images and, for subtraction, makes its background blink. Once past the last cell,
 * it hands off to the question fragment's operation highlight.
 */
package com.brarora.highlight;

import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.brarora.resources.GameState4Math;
import com.brarora.resources.MathActivity;
import com.brarora.resources.R;
import com.brarora.task.MathOperatorionType;

/**
 * Handles questions like: &lt;blank&gt; + 7 = 15
 */
public class Help4Term1 extends HelpMe{
    public Help4Term1(MathActivity activity, GameState4Math gameState4Math) {
        super(activity, gameState4Math);
    }

    @Override
    public void show() {
        // Starts at index 1 with cascade enabled, matching the other help classes.
        showHelp4term1(1, true);
    }

    private void showHelp4term1(int i, boolean cascade) { // show help i-th 1st term
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().getSoundUtil().stop();
    }

    private void showHelp4term2(int i, boolean cascade) { // show help i-th 2nd term
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // i is 1-based, so i greater than the cell count means every second-term cell was visited.
        if (i > getAnimals4terms2().getChildCount()) { // all 2nd term is shown
            getActivity().getFragmentMathQuestion().highlightOperationOnClick();
        }
        else {
            getActivity().getSoundUtil().stop();
            final RelativeLayout relativeLayout =((RelativeLayout)getAnimals4terms2().getChildAt(i-1));
            // Child 0 is the background; removing from the end keeps indexes valid.
            if (relativeLayout.getChildCount() > 1) { // remove all help images, leave only background
                for (int j = relativeLayout.getChildCount() - 1; j >= 1; j--) {
                    relativeLayout.removeViewAt(j);
                }
            }
            // Unlike the result help, blinking here applies to subtraction only.
            if (MathOperatorionType.SUBTRACT == getGameState().getMathFormula().getOperationType()) {
                relativeLayout.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink)); // starts background blinking
            }
        }
    }
}
