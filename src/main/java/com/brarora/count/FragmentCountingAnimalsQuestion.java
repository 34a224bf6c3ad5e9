/*
 * Shows the counting question: a grid with one picture cell for each unit of the correct answer, a
 * question-mark image that is replaced by the answer's digit once the round is solved, and a menu
 * button that opens the home activity. Tapping the question mark sets askedForHelp and starts an
 * automatic count-along. showHelp overlays a number on a cell, plays its spoken number and, when
 * the sound completes, moves on to the next cell. After help has been asked, tapping a single
 * picture replays only that cell's number. askQuestion must run before the click handlers or
 * showCorrectAnswer, because it sets the gameState field they read.
 */
package com.brarora.count;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.brarora.BraroraHelper;
import com.brarora.resources.ImageResourceIdForNumberResolver;
import com.brarora.resources.View4DigitSupplier;
import com.brarora.resources.View4ImageSupplier;
import com.talsara.lib.resources.AlphabetGameConfig;

public class FragmentCountingAnimalsQuestion extends Fragment {

    private GridLayout questionsGridLayout;

    private ImageView answerImage;
    private ImageView rightanswer;

    private GameState4CountingAnimals gameState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_counting_animals_question, container, false);

        questionsGridLayout = view.findViewById(R.id.questionsGridLayout);
        answerImage = view.findViewById(R.id.answerImage);
        rightanswer = view.findViewById(R.id.rightAnswer);

        answerImage.setVisibility(View.VISIBLE);
        rightanswer.setVisibility(View.GONE);

        Bitmap bmp = View4DigitSupplier.loadBitmap4LargeImage(getActivity(), R.drawable.questionmark);
        answerImage.setImageBitmap(bmp);
        // The question mark is sized to the loaded bitmap's pixel dimensions, not to the layout's
        // own size.
        answerImage.getLayoutParams().width = bmp.getWidth();
        answerImage.getLayoutParams().height = bmp.getHeight();
        answerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
                gameState.askedForHelp = true;
                showHelp(1, true);
            }
        });
        view.findViewById(R.id.menuContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home activity class comes from AlphabetGameConfig.homeClass; finishing
                // afterwards removes this game from the back stack.
                Intent myIntent = new Intent(getActivity(), AlphabetGameConfig.homeClass);
                startActivity(myIntent);
                getActivity().finish();
            }
        });

        return view;
    }

    /**
     * key is a 1-based cell index, and the check against the child count ends the auto-forward
     * chain; for example, with 3 pictures, showHelp(1) leads to 2, then 3, and showHelp(4) returns
     * without doing anything.
     */
    private void showHelp(int key, boolean autoForward) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (key > questionsGridLayout.getChildCount()) {
            return;
        }

        // Stops whatever sound is playing, such as the question prompt, so the spoken numbers do
        // not overlap it.
        getMyActivity().getSoundUtil().stop();

        final RelativeLayout relativeLayout = (RelativeLayout) questionsGridLayout.getChildAt(key - 1);
        // Child 0 is always the picture; any number overlays left from an earlier help call, at
        // index 1 and above, are removed from the top down so indices stay valid.
        if (relativeLayout.getChildCount() > 1) {
            for (int i = relativeLayout.getChildCount() - 1; i >= 1; i--) {
                relativeLayout.removeViewAt(i);
            }
        }

        relativeLayout.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
        final ImageView imageViewHelp = BraroraHelper.createImageView4HelpImage(getActivity(), new ImageResourceIdForNumberResolver().apply(key));
        relativeLayout.addView(imageViewHelp);

        Animation animationHelp = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.view_show);

        // The overlay removes itself when the view_show animation ends, so the number only flashes
        // over the picture.
        animationHelp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (relativeLayout.getChildCount() > 1) {
                    relativeLayout.removeViewAt(1);
                }
            }
        });
        // The step to the next cell is driven by the sound's completion, not by the animation
        // ending.
        getMyActivity().getSoundUtil().playSong(gameState.convert2sounds(key), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (autoForward) {
                    showHelp(key + 1, autoForward);
                }
            }
        });
        imageViewHelp.startAnimation(animationHelp);
    }

    public void removeAllQuestions() {
        questionsGridLayout.removeAllViews();
    }

    /**
     * The grid gets getCorrectAnswer().value cells, all showing the same nextImage; for example, a
     * value of 5 gives five identical pictures with keys 1 to 5.
     */
    public void askQuestion(GameState4CountingAnimals gameState) {
        this.gameState = gameState;

        answerImage.setVisibility(View.VISIBLE);
        rightanswer.setVisibility(View.GONE);
        gameState.askedForHelp = false;

        // When the activity is finishing, the visibility and help flags are still reset, but no
        // pictures are added.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        for (int i = 1; i <= gameState.getCorrectAnswer().value; i++) {
            addQuestionImage(i, gameState.nextImage);
        }

        Animation myAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink);
        answerImage.startAnimation(myAnimation);
    }

    /**
     * Each picture is wrapped in its own RelativeLayout, so showHelp can stack number overlays on
     * it as later children while the picture stays at index 0.
     */
    private void addQuestionImage(final int key, final int imageResourceId) {
        final View imageView = new View4ImageSupplier(getActivity()).apply(imageResourceId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
                // A single picture speaks its number only after the question mark has been tapped
                // in this round; askQuestion resets the flag.
                if (gameState.askedForHelp) {
                    showHelp(key, false);
                }
            }
        });
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.setLayoutParams(params);

        relativeLayout.addView(imageView);
        questionsGridLayout.addView(relativeLayout);
    }

    /**
     * Swaps the question mark for the large digit image of the correct value, sizing the view to
     * the bitmap as onCreateView does.
     */
    public void showCorrectAnswer() {
        answerImage.setVisibility(View.GONE);
        rightanswer.setVisibility(View.VISIBLE);

        int imageResourceId = new ImageResourceIdForNumberResolver().apply(gameState.getCorrectAnswer().value);
        Bitmap bmp = View4DigitSupplier.loadBitmap4LargeImage(getActivity(), imageResourceId);
        rightanswer.setImageBitmap(bmp);
        rightanswer.getLayoutParams().width = bmp.getWidth();
        rightanswer.getLayoutParams().height = bmp.getHeight();

        Animation myAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink);
        rightanswer.startAnimation(myAnimation);
    }

    /**
     * The cast assumes the fragment is hosted by CountingAnimalsActivity, whose sound helper
     * showHelp uses.
     */
    private CountingAnimalsActivity getMyActivity() {
        return (CountingAnimalsActivity) getActivity();
    }

}
