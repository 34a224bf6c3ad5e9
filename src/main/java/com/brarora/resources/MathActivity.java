/*
 * Runs the rounds of a math quiz screen. onCreate reuses or adds the answers and question
 * fragments, creates the sound helper and posts createView, which clears the last question,
 * advances the game state supplied by the subclass, shows the new question with a line of answers
 * and plays its sound. Answers come through onAnswerSelection, either from the answers fragment as
 * listener or from number and plus/minus keys. A right answer chains sounds whose last completion
 * calls createView for the next round; a wrong answer only marks the choice and plays failure
 * sounds, so the same question stays. Sound is stopped on pause, stop and destroy.
 */
package com.brarora.resources;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.brarora.answers.FragmentAnswers;
import com.brarora.answers.FragmentAnswersListener;
import com.brarora.answers.RandomAnswersSupplier;
import com.brarora.task.MathOperatorionType;
import com.calbetor.SoundUtil;
import com.calbetor.app.FullscreenFragmentActivity;

public abstract class MathActivity extends FullscreenFragmentActivity implements FragmentAnswersListener {
    private GameState4Math gameState;

    private FragmentAnswers fragmentAnswers;
    private FragmentMathQuestion fragmentMathQuestion;

    private SoundUtil soundUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_math_with_animals);
        // Leaves early once the activity is finishing, so no fragments are committed and no sound
        // helper is made for it; the same check follows each later step.
        if (isFinishing()) return;

        gameState = getGameState();
        // After a recreation the fragment manager has already restored both fragments.
        fragmentAnswers = (FragmentAnswers) getSupportFragmentManager().findFragmentById(R.id.answer_fragment_container);
        fragmentMathQuestion = (FragmentMathQuestion) getSupportFragmentManager().findFragmentById(R.id.question_fragment_container);

        // Only a missing fragment is added, so a recreated activity does not stack a second copy
        // in the same container.
        if (null == fragmentAnswers) {
            fragmentAnswers = new FragmentAnswers();
            getSupportFragmentManager().beginTransaction().add(R.id.answer_fragment_container, fragmentAnswers).commit();
        }
        if (isFinishing()) return;

        if (null == fragmentMathQuestion) {
            fragmentMathQuestion = new FragmentMathQuestion();
            getSupportFragmentManager().beginTransaction().add(R.id.question_fragment_container, fragmentMathQuestion).commit();
        }
        if (isFinishing()) return;

        if (null == soundUtil) {
            soundUtil = new SoundUtil(this);
        }
        if (isFinishing()) return;


        FrameLayout fragmentContainer = findViewById(R.id.answer_fragment_container);
        // createView touches both fragments right after commit(), which only schedules the
        // transaction, so it is deferred to the main thread's queue through the container view
        // instead of being called here.
        fragmentContainer.post(new Runnable() {
            @Override
            public void run() {
                createView();
            }
        });
    }

    /**
     * Builds one round; the order matters because the question and answers read the correct answer
     * only after nextState has produced it.
     */
    private void createView() {
        if (isFinishing()) return;

        // Clears the previous round and sends the answers fragment the same onCorrectAnswer call
        // used after a right answer, before the new line is shown.
        fragmentMathQuestion.removeAllQuestions();
        fragmentAnswers.onCorrectAnswer();

        gameState.nextState();

        fragmentMathQuestion.askQuestion(gameState);
        // The correct answer's value seeds RandomAnswersSupplier, whose result fills the rest of
        // the answer line.
        fragmentAnswers.showAnswersLine(gameState.getCorrectAnswer(),
                new RandomAnswersSupplier().apply(gameState.getCorrectAnswer().value));
        soundUtil.playSong(gameState.nextSong4question());

        // Called again on every round, including each round reached through a right answer.
        initRewardedVideoAd();
    }

    @Override
    public String getAddMobId() {
        // admobId is a string resource id held by the game state, resolved here to the text.
        return getResources().getString(gameState.admobId);
    }

    /**
     * Keyboard digits carry only a value, so an operator field stays null and never matches an
     * operator question.
     */
    private void onAnswerSelect(int answerValue) {
        onAnswerSelection(MathOperator.createAnswerForNumber(answerValue));
    }

    @Override
    public synchronized void onAnswerSelection(final MathOperator answer) {
        if (gameState.isResolved()) { return; }
        if (MathTermType.OPERATION == gameState.getMathFormula().getQuestionPlaceType()) {
            if (answer.operatorionType == gameState.getCorrectAnswer().operatorionType) {
                onRightOperator(answer);
            } else {
                onWrongOperator(answer);
            }
        } else {
            if (answer.value == gameState.getCorrectAnswer().value) {
                onRightAnswer(answer);
            } else {
                onWrongAnswer(answer);
            }
        }
    }

    /**
     * Plays the chosen number's sound, then an OK song, then the congrats sound, and only that
     * last completion starts the next round. The fragments show the solved state after the number
     * sound ends, while the right answer is recorded at once, before any sound finishes.
     */
    private void onRightAnswer(final MathOperator answer) {
        soundUtil.playSong(gameState.convert2sounds(answer.value), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                soundUtil.playSong(gameState.nextSong4ok(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        soundUtil.playSong(R.raw.congrats, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                createView();
                            }

                        });
                    }
                });

                fragmentAnswers.onCorrectAnswer();
                fragmentMathQuestion.showCorrectAnswer(answer);
            }
        });

        gameState.aiAddRightAnswer();
    }


    /**
     * The wrong choice is marked at once, then the number's sound, an error song and the fail
     * sound play in turn; createView is never called, so the player answers the same question
     * again.
     */
    private void onWrongAnswer(MathOperator answer) {
        fragmentAnswers.markWrongAnswer(answer);
        soundUtil.playSong(gameState.convert2sounds(answer.value), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                soundUtil.playSong(gameState.nextSong4err(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        soundUtil.playSong4fail();
                    }
                });
            }
        });

        gameState.aiAddWrongAnswer();
    }

    /**
     * Same sequence as a right number answer but without speaking a number, so the fragments are
     * updated immediately instead of after the first sound.
     */
    private void onRightOperator(final MathOperator answer) {
        soundUtil.playSong(gameState.nextSong4ok(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                soundUtil.playSong(R.raw.congrats, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        createView();
                    }
                });
            }
        });

        fragmentAnswers.onCorrectAnswer();
        fragmentMathQuestion.showCorrectAnswer(answer);

        gameState.aiAddRightAnswer();
    }

    /**
     * Marks the wrong operator, plays the error song and then the fail sound, and leaves the round
     * open.
     */
    private void onWrongOperator(MathOperator answer) {
        fragmentAnswers.onWrongOperator(answer);

        soundUtil.playSong(gameState.nextSong4err(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                soundUtil.playSong4fail();
            }
        });

        gameState.aiAddWrongAnswer();
    }

    /**
     * Called once in onCreate; the returned state is kept for the whole life of this activity and
     * drives every round.
     */
    protected abstract GameState4Math getGameState();

    public SoundUtil getSoundUtil() {
        return soundUtil;
    }

    public FragmentMathQuestion getFragmentMathQuestion() {
        return fragmentMathQuestion;
    }

    /**
     * Keys 1 to 9 answer with that number, plus and minus answer with ADD and SUBTRACT, and the
     * search key asks the answers fragment to handle audio; any other key, including 0, goes to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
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
            case KeyEvent.KEYCODE_PLUS:
                onAnswerSelection(MathOperator.createAnswerForOperator(MathOperatorionType.ADD));
                return true;
            case KeyEvent.KEYCODE_MINUS:
                onAnswerSelection(MathOperator.createAnswerForOperator(MathOperatorionType.SUBTRACT));
                return true;
            case KeyEvent.KEYCODE_SEARCH:
                fragmentAnswers.handleAudio();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers an onCreate that returned early while finishing, before the sound
        // helper was made.
        if (null != soundUtil) {
            soundUtil.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != soundUtil) {
            soundUtil.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != soundUtil) {
            soundUtil.stop();
        }
    }
}
