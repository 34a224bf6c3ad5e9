/*
 * Runs counting rounds one after another. A game state supplies a task whose correct answer is a
 * count, the question fragment shows that many pictures, and the answers fragment offers choices.
 * A choice arrives through the listener callback or the number keys 1 to 9 and is compared by
 * value with the correct answer, which starts a chain of sounds. A right answer ends with a
 * congratulation sound, after which createView builds the next round. Both fragments and the sound
 * helper are fields shared by these callbacks, and sound is stopped on pause, stop and destroy.
 */
package com.brarora.count;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brarora.answers.FragmentAnswers;
import com.brarora.answers.FragmentAnswersListener;
import com.brarora.answers.RandomAnswersSupplier;
import com.brarora.resources.MathOperator;
import com.brarora.task.MathTaskSupplier4Count;
import com.calbetor.SoundUtil;
import com.calbetor.app.FullscreenFragmentActivity;

public class CountingAnimalsActivity extends FullscreenFragmentActivity implements FragmentAnswersListener {

    private FragmentAnswers fragmentAnswers;
    private FragmentCountingAnimalsQuestion fragmentCountingAnimalsQuestion;

    private GameState4CountingAnimals gameState;

    private SoundUtil soundUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counting_animals);

        // Each isFinishing check returns before any further setup, so no fragment transaction is
        // committed and no sound helper is created for an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        // The game state is created anew on every onCreate, so it is not kept across a recreation
        // even when the fragments are.
        gameState = new GameState4CountingAnimals(new MathTaskSupplier4Count());
        // After a recreation the fragment manager has already restored both fragments.
        fragmentAnswers = (FragmentAnswers) getSupportFragmentManager().findFragmentById(R.id.answer_fragment_container);
        fragmentCountingAnimalsQuestion = (FragmentCountingAnimalsQuestion) getSupportFragmentManager().findFragmentById(R.id.question_fragment_container);

        if (fragmentAnswers == null) {
            // Create a new Fragment to be placed in the activity layout
            fragmentAnswers = new FragmentAnswers();
            // Add the fragment to the 'answer_fragment_container' FrameLayout
            getSupportFragmentManager().beginTransaction().add(R.id.answer_fragment_container, fragmentAnswers).commit();
        }

        if (isFinishing()) {
            return;
        }
        if (fragmentCountingAnimalsQuestion == null) {
            // Create a new Fragment to be placed in the activity layout
            fragmentCountingAnimalsQuestion = new FragmentCountingAnimalsQuestion();
            // Add the fragment to the 'question_fragment_container' FrameLayout
            getSupportFragmentManager().beginTransaction().add(R.id.question_fragment_container, fragmentCountingAnimalsQuestion).commit();
        }

        if (isFinishing()) {
            return;
        }
        if (soundUtil == null) {
            soundUtil = new SoundUtil(this);
        }
        if (isFinishing()) {
            return;
        }
        // createView is posted to a later main-thread pass rather than called directly, because
        // commit() is asynchronous; it then runs after the fragments' views, which askQuestion and
        // showAnswersLine use, have been created.
        findViewById(R.id.answer_fragment_container).post(new Runnable() {
            @Override
            public void run() {
                createView();
            }
        });

        // createView calls this again, so it runs on creation and once per round.
        initRewardedVideoAd();
    }

    @Override
    public String getAddMobId() {
        return getResources().getString(R.string.video4count);
    }


    /**
     * Key presses reach the same path as touch answers: the digit becomes an answer through
     * createAnswerForNumber and goes through onAnswerSelection.
     */
    private void onAnswerSelect(int index) {
        MathOperator answer = MathOperator.createAnswerForNumber(index);
        onAnswerSelection(answer);
    }

    @Override
    public void onAnswerSelection(MathOperator a) {
        // Only the value field is compared; for example, if the correct answer is 4, pressing key
        // 4 gives a value of 4 and counts as right.
        if (a.value == gameState.getCorrectAnswer().value) {
            onRightAnswer(a);
        } else {
            onWrongAnswer(a);
        }

    }

    /**
     * Sound chain: first the spoken number of the chosen value, then nextSong4ok, then the
     * congratulation sound, whose completion starts the next round; both fragments switch to the
     * solved view when the first sound ends, while the second one plays.
     */
    private void onRightAnswer(MathOperator a) {
        soundUtil.playSong(gameState.convert2sounds(a.value), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                soundUtil.playSong(gameState.nextSong4ok(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        soundUtil.playSong(R.raw.congrats, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                createView();
                            }
                        });
                    }
                });
                fragmentAnswers.onCorrectAnswer();
                fragmentCountingAnimalsQuestion.showCorrectAnswer();
            }
        });
        // The right answer is recorded at once, before any of the chained sounds has finished.
        gameState.aiAddRightAnswer();
    }

    /**
     * The wrong choice is marked at once, then the number, nextSong4err and the fail sound play in
     * sequence; no new round is started, so the same question stays open.
     */
    private void onWrongAnswer(MathOperator a) {
        fragmentAnswers.markWrongAnswer(a);
        soundUtil.playSong(gameState.convert2sounds(a.value), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                soundUtil.playSong(gameState.nextSong4err(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        soundUtil.playSong4fail();
                    }
                });
            }
        });
        gameState.aiAddWrongAnswer();
    }

    /**
     * Order matters: nextState must run before askQuestion and showAnswersLine because both read
     * getCorrectAnswer, and the old pictures are removed first so the grid does not collect cells
     * from earlier rounds.
     */
    private void createView() {
        if (isFinishing()) {
            return;
        }
        gameState.nextState();

        fragmentCountingAnimalsQuestion.removeAllQuestions();
        fragmentAnswers.onCorrectAnswer();
        fragmentCountingAnimalsQuestion.askQuestion(gameState);
        fragmentAnswers.showAnswersLine(gameState.getCorrectAnswer(), new RandomAnswersSupplier().apply(gameState.getCorrectAnswer().value));
        soundUtil.playSong(gameState.nextSong4question());

        initRewardedVideoAd();
    }

    /**
     * The question fragment uses this to stop and play sounds during its help sequence.
     */
    public SoundUtil getSoundUtil() {
        return soundUtil;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Digits 1 to 9 select the answer with that number, and the search key is passed to the
        // answers fragment's handleAudio; every other key, including 0, goes to the base class.
        switch (keycode) {
            case KeyEvent.KEYCODE_1:
                onAnswerSelect(1);
                return true;
            case KeyEvent.KEYCODE_2:
                onAnswerSelect(2);
                return true;
            case KeyEvent.KEYCODE_3:
                onAnswerSelect(3);
                return true;
            case KeyEvent.KEYCODE_4:
                onAnswerSelect(4);
                return true;
            case KeyEvent.KEYCODE_5:
                onAnswerSelect(5);
                return true;
            case KeyEvent.KEYCODE_6:
                onAnswerSelect(6);
                return true;
            case KeyEvent.KEYCODE_7:
                onAnswerSelect(7);
                return true;
            case KeyEvent.KEYCODE_8:
                onAnswerSelect(8);
                return true;
            case KeyEvent.KEYCODE_9:
                onAnswerSelect(9);
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                fragmentAnswers.handleAudio();
                return true;
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // soundUtil can be null here because onCreate may return before creating it when the
        // activity is finishing; the same guard appears in onPause and onDestroy.
        if (soundUtil != null) {
            soundUtil.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (soundUtil != null) {
            soundUtil.stop();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundUtil != null) {
            soundUtil.stop();
        }
    }
}
