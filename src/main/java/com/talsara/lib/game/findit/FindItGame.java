/*
 * Runs a find-the-item game: onCreate builds a FindItWorld from the items the subclass supplies
 * and shows the first round. show binds each of six letter views to one choice with a correct or
 * wrong listener and plays the answer's sound after 500 ms. A correct tap closes gateOpen, plays
 * the subclass's sound list, hides the other choices and, when that sound ends, reports the plan's
 * letter as learned or starts a new round. gateOpen and findItState are shared by the UI
 * callbacks, and nextlevel must set the state before show uses it.
 */
package com.talsara.lib.game.findit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calbetor.R;
import com.calbetor.SoundUtil;
import com.calbetor.app.LearnActivity;
import com.talsara.lib.resources.AlphabetGameConfig;
import com.talsara.lib.resources.RndColor4NumberProvider;

import java.util.ArrayList;
import java.util.List;

abstract public class FindItGame extends LearnActivity {

    /**
     * Opened each time a valid round is shown and closed by the first correct tap, so taps during
     * the answer sound and the hide animation are ignored. Wrong taps check it but do not close
     * it.
     */
    transient boolean gateOpen = true;

    /**
     * Read by playCurrentLetter when the 500 ms task runs, so it must hold the round that show is
     * displaying.
     */
    transient FindItState findItState;

    transient FindItWorld findItWorld;

    @Override
    public LearnPlanForFindIt getLetterToLearn () {
       return (LearnPlanForFindIt)super.getLetterToLearn();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_letter_game);

        final TextView textView1 = findViewById(R.id.textView1);
        textView1.post(new Runnable() {
            @Override
            public void run () {
            }
        });

        // runOnUiThread runs at once here, since onCreate is already on the UI thread. Any failure
        // is only logged, which leaves the screen with no round.
        runOnUiThread(new Runnable() {
            @Override
            public void run () {
                try {
                    findItWorld = new FindItWorld(loadFindItItemProvider());
                    nextlevel(getLetterToLearn());
                } catch (Throwable th) {
                    Log.e("PBTEST", "nextlevel", th);
                }
            }
        });

        ImageButton gotoGameMenu = findViewById(R.id.gotoGameMenu);
        gotoGameMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // With no home class configured, the menu button does nothing.
                if (AlphabetGameConfig.homeClass == null) {
                    return;
                }
                Intent intent = new Intent(FindItGame.this, AlphabetGameConfig.homeClass);
                startActivityAndFinishCurrent(intent);
            }
        });

    }

    /**
     * Copies the subclass's items into a fresh provider in list order. A new provider is built for
     * each onCreate.
     */
    public FindItItemProvider loadFindItItemProvider() {
        FindItItemProvider ret = new FindItItemProvider();
        List<FindItItem> foundItems = getAlphabetSpellResourceService().createFindItItems();
        for (FindItItem findItItem : foundItems) {
            ret.addItem(findItItem);
        }
        return ret;
    }


    private void nextlevel (LearnPlanForFindIt maybeLetter) {
        // nextState returns null when the plan's letter is not in the pool or the pool is empty.
        // Then nothing is shown and gateOpen keeps its value.
        findItState = findItWorld.nextState(maybeLetter);
        if (findItState != null && findItState.correctAnswer != null && findItState.salt != null && !findItState.salt.isEmpty()) {
            show(findItState);
            gateOpen = true;
        }
    }

    private void hideOthers (FindItItem correctOne) {
        // Matches by displayed text, so any view showing the answer's letter stays visible.
        List<TextView> allLetters = getAllLetters();
        for (TextView textView : allLetters) {
            if (textView.getText() != null && !correctOne.letter.equals(textView.getText().toString())) {
                animateHide(textView);
            }
        }
    }

    private List<TextView> getAllLetters () {
        List<TextView> ret = new ArrayList<>();
        ret.add(findViewById(R.id.textView1));
        ret.add(findViewById(R.id.textView2));
        ret.add(findViewById(R.id.textView3));
        ret.add(findViewById(R.id.textView5));
        ret.add(findViewById(R.id.textView6));
        ret.add(findViewById(R.id.textView7));
        return ret;
    }

    /**
     * One entry of salt per view. FindItWorld gives 5 distractors plus the answer, which is 6, or
     * fewer from a pool under six items; the views left over are hidden.
     */
    private void show (FindItState next) {
        int i = 0;
        for (TextView textView : getAllLetters()) {
            if (i >= next.salt.size()) {
                textView.setVisibility(View.INVISIBLE);
                continue;
            }
            FindItItem findItItem = next.salt.get(i);
            View.OnClickListener actionListener;
            if (findItItem.equals(next.correctAnswer)) {
                actionListener = new CorrectClickListener(findItItem, next.correctAnswer);
            } else {
                actionListener = new WrongClickListener(findItItem, next.correctAnswer);
            }
            textView.setOnClickListener(new ItemClickListener(actionListener));
            textView.setText(findItItem.letter);
            textView.setTextColor(new RndColor4NumberProvider(this).get());
            animateShow(textView);
            i++;
        }

        // The answer's sound starts 500 ms after the 300 ms fade-ins begin, so the choices are
        // visible first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run () {
                playCurrentLetter();
            }
        }, 500);
        initRewardedVideoAd();
    }

    /**
     * Fades to transparent over 300 ms and then sets INVISIBLE, because a view at alpha 0 would
     * still take taps.
     */
    private void animateHide (final TextView textView) {
        textView.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd (Animator animation) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                textView.setVisibility(View.INVISIBLE);
                            }});
                        super.onAnimationEnd(animation);
                    }
                });
    }

    /**
     * Visibility becomes VISIBLE only when the fade ends, so a view hidden in the last round takes
     * no taps until then.
     */
    private void animateShow (final TextView textView) {
        textView.animate()
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd (Animator animation) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                textView.setVisibility(View.VISIBLE);
                            }});
                        super.onAnimationEnd(animation);
                    }
                });
    }

    private void playCurrentLetter () {
        SoundUtil soundUtil = new SoundUtil(this);
        // Plays the current answer's sound id through SoundUtil.
        soundUtil.playSong(Integer.valueOf(findItState.correctAnswer.soundId));
    }

    /**
     * Maps 0 to 5 onto the same views, in the same order, as getAllLetters. Any other index gives
     * null.
     */
    private TextView getTextView (int idx) {
        switch (idx) {
            case 0:
                return findViewById(R.id.textView1);
            case 1:
                return findViewById(R.id.textView2);
            case 2:
                return findViewById(R.id.textView3);
            case 3:
                return findViewById(R.id.textView5);
            case 4:
                return findViewById(R.id.textView6);
            case 5:
                return findViewById(R.id.textView7);
            default:
                return null;
        }
    }

    /**
     * Wraps the correct or wrong listener so that every tap first blinks the tapped view and then
     * delegates.
     */
    class ItemClickListener implements View.OnClickListener {

        View.OnClickListener listener;


        public ItemClickListener (View.OnClickListener listener) {
            this.listener = listener;

        }

        @Override
        public void onClick (View v) {
            v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.myblink));
            listener.onClick(v);

        }
    }

    /**
     * Holds the round's answer for the correct choice's view.
     */
    class CorrectClickListener implements View.OnClickListener {

        FindItItem clickOnitem;

        FindItItem correctAnswer;

        public CorrectClickListener (FindItItem clickOnitem, FindItItem correctAnswer) {
            this.clickOnitem = clickOnitem;
            this.correctAnswer = correctAnswer;
        }

        @Override
        public void onClick (View v) {
            correctAnswer(correctAnswer);
        }
    }

    /**
     * Keeps the tapped item as well as the answer, so the wrong-answer sound can name both.
     */
    class WrongClickListener implements View.OnClickListener {

        FindItItem clickOnitem;

        FindItItem correctAnswer;

        public WrongClickListener (FindItItem clickOnitem, FindItItem correctAnswer) {
            this.clickOnitem = clickOnitem;
            this.correctAnswer = correctAnswer;
        }

        @Override
        public void onClick (View v) {
            wrongAnswer(clickOnitem, correctAnswer);
        }
    }



    /**
     * The gate is closed before the sound starts, so a second quick tap on the answer cannot start
     * a second completion and skip a round.
     */
    private void correctAnswer (FindItItem correctAnswer) {
        if (correctAnswer == null) {
            return;
        }
        if (!gateOpen) {
            return;
        }
        gateOpen = false;
        SoundUtil soundUtil = new SoundUtil(FindItGame.this);
        soundUtil.playSong(createCorrectAnswer(correctAnswer), new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion (MediaPlayer mp) {
                // With a plan, completion is handed to learnedLetter. Without one, a new random
                // round starts at once.
                if (getLetterToLearn() != null) {
                    learnedLetter(getLetterToLearn());
                } else {
                    nextlevel(null);
                }
            }
        });

        // Hiding starts at once, while the answer sound is still playing.
        hideOthers(correctAnswer);
    }

    private void wrongAnswer (FindItItem clickOnitem, FindItItem correctAnswer) {
        if (correctAnswer == null) {
            return;
        }
        if (clickOnitem == null) {
            return;
        }
        if (!gateOpen) {
            return;
        }
        SoundUtil soundUtil = new SoundUtil(FindItGame.this);
        // Plays feedback but leaves the gate open, so the player can keep trying. The completion
        // listener does nothing.
        soundUtil.playSong(createWrongAnswer(clickOnitem, correctAnswer), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion (MediaPlayer mp) {
            }
        });
    }

    @Override
    public String getAddMobId () {
        return getResources().getString(R.string.add_unit_alphabet_sounds);
    }

    /**
     * Returns the Integer list handed to SoundUtil.playSong when the answer is tapped.
     */
    abstract public List<Integer> createCorrectAnswer (FindItItem correctAnswer);

    /**
     * Returns the Integer list played when a wrong choice is tapped, built from both items.
     */
    abstract public List<Integer> createWrongAnswer (FindItItem clickOnitem, FindItItem correctAnswer);

    /**
     * Supplies the item pool that loadFindItItemProvider reads.
     */
    abstract public FindItGameResourceProvider getAlphabetSpellResourceService ();
}
