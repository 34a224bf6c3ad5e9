/*
 * Builds one math question on screen as term one, operator, term two, an equals sign and a result,
 * each placed in a container looked up once in onCreateView. askQuestion stores the GameState4Math
 * that every later step reads: the formula, the terms, the correct answer and the next image. It
 * must therefore run before showCorrectAnswer or either highlight method. The part named by the
 * formula's question place type is drawn as a question mark over an invisible copy of the answer,
 * and the other terms are drawn as a digit or a grid of images. askQuestion adds views to the
 * operator and equals containers without emptying them; removeAllQuestions empties every question
 * container.
 */
package com.brarora.resources;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brarora.BraroraHelper;
import com.brarora.highlight.HelpMe;
import com.brarora.highlight.HelpMeFactory;
import com.brarora.task.MathOperatorionType;
import com.talsara.lib.resources.AlphabetGameConfig;
import com.talsara.lib.widgets.HorizontalDottedProgress;

public class FragmentMathQuestion extends Fragment {
    private ViewGroup container4terms1;
    private GridLayout animals4terms1;
    private ViewGroup container4operator;
    private ViewGroup container4terms2;
    private GridLayout animals4terms2;
    private ViewGroup container4equalsSign;
    private ViewGroup container4result;
    private HorizontalDottedProgress horizontalDottedProgress;
    private GameState4Math gameState;

    /**
     * One column for values below 4 and two from 4 upward; for example, a value of 5 gives two
     * columns, so the five images fill three rows.
     */
    private static void adjustColumnCount(MathOperator mp, GridLayout gridLayout) {
        if (mp.value < 4) {
            gridLayout.setColumnCount(1);
        } else {
            gridLayout.setColumnCount(2);
        }
    }

    /**
     * Terms below 7 get large images and terms of 7 or more get medium ones; for example, 6 gives
     * LARGE and 7 gives MEDIUM, so bigger counts still fit the grid.
     */
    private static ImageSizeType findImageSizeType(MathOperator mp) {
        if (mp.value < 7) {
            return ImageSizeType.LARGE;
        } else {
            return ImageSizeType.MEDIUM;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_math_question, container, false);
        // These references let removeAllQuestions, askQuestion and the highlight methods reach the
        // containers without looking them up again.
        container4terms1 = rootView.findViewById(R.id.container4terms1);
        animals4terms1 = rootView.findViewById(R.id.animals4terms1);
        container4operator = rootView.findViewById(R.id.container4operator);
        container4terms2 = rootView.findViewById(R.id.container4terms2);
        animals4terms2 = rootView.findViewById(R.id.animals4terms2);
        container4equalsSign = rootView.findViewById(R.id.container4equalsSign);
        container4result = rootView.findViewById(R.id.container4result);
        horizontalDottedProgress = rootView.findViewById(R.id.horizontalDottedProgress);

        LinearLayout backButton = rootView.findViewById(R.id.menuContainer);
        // Leaves the game by starting the home activity class set in AlphabetGameConfig, then
        // finishing the current activity so it is dropped from the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AlphabetGameConfig.homeClass);
                startActivity(intent);
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Empties the containers that hold question views; the four spacer containers are emptied
     * separately by addSpace.
     */
    public void removeAllQuestions() {
        container4terms1.removeAllViews();
        animals4terms1.removeAllViews();
        container4operator.removeAllViews();
        container4terms2.removeAllViews();
        animals4terms2.removeAllViews();
        container4equalsSign.removeAllViews();
        container4result.removeAllViews();
    }

    public void askQuestion(GameState4Math state) {
        this.gameState = state;
        // Each new question starts with help not yet asked for.
        gameState.askedForHelp = false;

        // Returns before any view work, including advancing the progress dots, when the host
        // activity is finishing.
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return;
            }
        }
        // The progress dots advance one step for each question asked.
        horizontalDottedProgress.nextStep();

        // Each of the four parts compares itself with the question place type: the part named
        // there becomes a question mark and the others show their values. Term one goes through
        // showQuestionTerm, which clears the term one area first, while term two and the result
        // call showQuestion directly on their containers.
        if (MathTermType.TERM1 != state.getMathFormula().getQuestionPlaceType()) {
            showTerm(state.getTerms1(), getActivity().findViewById(R.id.terms1area));
        } else {
            showQuestionTerm(state.getTerms1(), getActivity().findViewById(R.id.terms1area));
        }
        if (MathTermType.OPERATION != state.getMathFormula().getQuestionPlaceType()) {
            //Now the operator will vary if we are using the addition or subtraction
            if (MathOperatorionType.ADD == state.getMathFormula().getOperationType()) {
                // A tap on the plus sign only blinks it; unlike the minus sign, it does not replay
                // the subtraction highlight.
                final View imPlus = new View4TextSupplier(getActivity()).apply(MathOperatorionType.ADD.operatorValue());
                imPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
                    }
                });

                // While focused, the sign gets a dark orange background; when it loses focus, the
                // background goes back to transparent.
                imPlus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            imPlus.setBackgroundColor(ContextCompat.getColor(getActivity(), com.talsara.lib.resources.R.color.darkOrange));
                        } else {
                            imPlus.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                });
                container4operator.addView(imPlus);
            } else {
                final View imMinus = new View4TextSupplier(getActivity()).apply(MathOperatorionType.SUBTRACT.operatorValue());
                imMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));

                        // Besides blinking, a tap on the minus sign replays the fade on the
                        // operator and on the images being taken away.
                        highlightOperationOnClick();
                    }
                });

                imMinus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            imMinus.setBackgroundColor(ContextCompat.getColor(getActivity(), com.talsara.lib.resources.R.color.darkOrange));
                        } else {
                            imMinus.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                });
                // Here only the minus sign is made focusable, so its focus listener can fire.
                imMinus.setFocusable(true);
                container4operator.addView(imMinus);
            }
        } else {
            // The operator itself is the asked part, so a question mark takes its place.
            showQuestion(container4operator);
        }

        if (MathTermType.TERM2 != state.getMathFormula().getQuestionPlaceType()) {
            showTerm(state.getTerms2(), getActivity().findViewById(R.id.terms2area));
        } else {
            showQuestion(container4terms2);
        }

        // The equals sign is never a question place, so it is always added.
        final View imEquals = new View4TextSupplier(getActivity()).apply(MathOperatorionType.EQUALS.operatorValue());
        imEquals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
            }
        });
        container4equalsSign.addView(imEquals);

        if (MathTermType.RESULT != state.getMathFormula().getQuestionPlaceType()) {
            showTerm(state.getResult(), getActivity().findViewById(R.id.resultArea));
        } else {
            showQuestion(container4result);
        }

        // Each spacer is emptied and refilled with one blank text view, so repeated questions do
        // not stack spaces.
        addSpace(R.id.space_beforeOperator);
        addSpace(R.id.space_afterOperator);
        addSpace(R.id.space_beforeEquals);
        addSpace(R.id.space_afterEquals);
    }

    /**
     * Uses getView(), so it works only after onCreateView has returned the fragment's view.
     */
    private void addSpace(int spaceId) {
        ViewGroup sp = getView().findViewById(spaceId);
        sp.removeAllViews();
        sp.addView(new View4TextSupplier(getActivity()).apply(" "));
    }

    /**
     * Expects the area to be a RelativeLayout whose child 0 holds the digit and whose child 1
     * holds the image grid. Both are emptied and at most one is filled: the number when showNumber
     * is set, otherwise the images when showImages is set. With neither flag set, the area stays
     * blank.
     */
    private void showTerm(MathOperator term, View areaContainer) {
        RelativeLayout termsArea = (RelativeLayout) areaContainer;
        ViewGroup digitContainer = (ViewGroup) termsArea.getChildAt(0);
        GridLayout imageContainer = (GridLayout) termsArea.getChildAt(1);

        digitContainer.removeAllViews();
        if (imageContainer != null) {
            imageContainer.removeAllViews();
        }

        if (term.showNumber) {
            showNumber(term, digitContainer);
        } else if (term.showImages) {
            showImages(term, imageContainer);
        }
    }

    /**
     * Adds term.value copies of gameState.nextImage, each centered in its own RelativeLayout cell.
     * For example, a value of 3 gives one column of three large images, and a value of 0 adds
     * nothing.
     */
    private void showImages(MathOperator term, GridLayout imageContainer) {
        imageContainer.removeAllViews();

        adjustColumnCount(term, imageContainer);

        for (int i = 0; i < term.value; i++) {
            View imView = null;
            // The size is worked out again on each pass but depends only on term.value, so all
            // images in one grid share a size.
            if (ImageSizeType.LARGE.equals(findImageSizeType(term))) {
                imView = new View4ImageSupplier(getActivity()).apply(gameState.nextImage);
            } else {
                imView = BraroraHelper.createImageView4MediumImage(getActivity(), gameState.nextImage);
            }

            imView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
                }
            });

            RelativeLayout rl = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.setLayoutParams(layoutParams);

            rl.addView(imView);
            imageContainer.addView(rl);
        }
    }

    /**
     * Replaces whatever the container held with a single digit view for term.value.
     */
    private void showNumber(MathOperator term, ViewGroup digitContainer) {
        digitContainer.removeAllViews();

        View imView = new View4DigitSupplier(getActivity()).apply(term.value);

        imView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
            }
        });

        digitContainer.addView(imView);
    }

    /**
     * Both children of the term one area are emptied, and the question goes into the digit child,
     * so the image grid stays empty while term one is asked.
     */
    private void showQuestionTerm(MathOperator term, View areaContainer) {
        ViewGroup termsArea = (ViewGroup) areaContainer;
        RelativeLayout digitContainer = (RelativeLayout) termsArea.getChildAt(0);
        GridLayout imagesContainer = (GridLayout) termsArea.getChildAt(1);
        digitContainer.removeAllViews();
        imagesContainer.removeAllViews();

        showQuestion(digitContainer);
    }

    /**
     * The question mark sits beside the hidden answer. Tapping it blinks it and asks HelpMeFactory
     * for help that fits the current state; when the factory returns null, nothing more is shown.
     */
    private void showQuestion(ViewGroup parent) {
        // invisible placeholder with the answer keeps the layout size
        View imView = new View4DigitSupplier(getActivity()).apply(gameState.getCorrectAnswer().value);
        imView.setVisibility(View.INVISIBLE);
        parent.addView(imView);

        final View qm = new View4TextSupplier(getActivity()).apply(MathOperatorionType.QUESTION_MARK.operatorValue());
        qm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink));
                HelpMe helpMe = HelpMeFactory.create(getMyActivity(), gameState);
                if (helpMe != null) {
                    helpMe.show(); //show help to let the kid discover the right answer
                }
            }
        });
        parent.addView(qm);
    }

    /**
     * The cast means help works only when the host is a MathActivity.
     */
    private MathActivity getMyActivity() {
        return (MathActivity) getActivity();
    }

    /**
     * Maps the question place to the view where the answer will be drawn. RESULT and any other
     * value fall through to the result area, and OPERATION returns the operator container itself.
     */
    private ViewGroup getArea4RightAnswer() {
        MathTermType tt = gameState.getMathFormula().getQuestionPlaceType();
        switch (tt) {
            case TERM1:
                return getView().findViewById(R.id.terms1area);
            case TERM2:
                return getView().findViewById(R.id.terms2area);
            case OPERATION:
                return container4operator;
            default:
                return getView().findViewById(R.id.resultArea);
        }
    }

    /**
     * For an operation question, the question mark is replaced by the sign of the given operator's
     * operation type. For any other question, the asked term is redrawn from gameState's correct
     * answer. In both cases the operation is then faded.
     */
    public void showCorrectAnswer(MathOperator mathOperator) {
        if (MathTermType.OPERATION == gameState.getMathFormula().getQuestionPlaceType()) {
            container4operator.removeAllViews();
            TextView operatorView = (TextView) new View4TextSupplier(getActivity()).apply(mathOperator.operatorionType.operatorValue());
            container4operator.addView(operatorView);
        } else {
            // showTerm empties the area, removing both the question mark and the invisible
            // placeholder, before drawing the number or images.
            showTerm(gameState.getCorrectAnswer(), getArea4RightAnswer());
        }

        highlightOperation();


    }

    //Method used to highlight the operation
    private void highlightOperation() {
        // The operator fades and stays faded. For a subtraction, the term one images from index
        // result.value onward also fade, along with all term two images. For example, 7 - 3 = 4
        // fades term one images 4 to 6, which are the three taken away.
        highlightOperation(container4operator.getChildAt(0));//The operator
        if (MathOperatorionType.SUBTRACT == gameState.getMathFormula().getOperationType()) {
            // Starting at result.value keeps the first result.value images, the ones that remain,
            // at full opacity.
            for (int i = gameState.getResult().value; i < animals4terms1.getChildCount(); i++) {
                highlightOperation(animals4terms1.getChildAt(i));//The animals of the first term beyond the result
            }

            for (int i = 0; i < animals4terms2.getChildCount(); i++) {
                highlightOperation(animals4terms2.getChildAt(i));//All animals of the second term
            }
        }
    }

    /**
     * A single one-second fade to alpha 0.2 with no way back, so the view stays dim until it is
     * replaced.
     */
    private void highlightOperation(View v) {
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(v, "alpha", 0.2f);
        alpha1.setDuration(1000);
        alpha1.start();
    }

    //Method used to highlight the operation on click, it means that we must show
    //the highlited objects and show them again to the normal state.
    public void highlightOperationOnClick() {
        // Uses the same view selection as highlightOperation, but each view fades and then
        // recovers.
        highlightOperationOnClick(container4operator.getChildAt(0));//The operator
        if (MathOperatorionType.SUBTRACT == gameState.getMathFormula().getOperationType()) {
            for (int i = gameState.getResult().value; i < animals4terms1.getChildCount(); i++) {
                highlightOperationOnClick(animals4terms1.getChildAt(i));//The animals of the first term beyond the result
            }

            for (int i = 0; i < animals4terms2.getChildCount(); i++) {
                highlightOperationOnClick(animals4terms2.getChildAt(i));//All animals of the second term
            }
        }
    }

    private void highlightOperationOnClick(View v) {

        // The timeline is a one-second fade, a three-second hold at 0.2 (alpha2 runs from 0.2 to
        // 0.2), and a one-second return to 1.0, about five seconds in all.
        AnimatorSet animatorSet = new AnimatorSet();
        //here the object must go through three states. In the first one it's normal (alpha 1)
        // in the second step it's faded (alpha 0.2f) and finally it must return to the normal state

        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(v, "alpha", 0.2f);
        alpha1.setDuration(1000);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(v, "alpha", 0.2f);
        alpha2.setDuration(3000);

        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(v, "alpha", 1.0f);
        alpha3.setDuration(1000);

        animatorSet.play(alpha1).before(alpha2);//We indicate that the state 1 will be the origin and 2 will be the target of the change.
        animatorSet.play(alpha2).before(alpha3);//here we indicate that the state 2 will be the origin and 3 will be the target of the change.

        animatorSet.start();
    }

    /**
     * These grids give callers the image views of each term, the same views that the highlight
     * methods fade.
     */
    public GridLayout getAnimals4terms1() {
        return animals4terms1;
    }

    public GridLayout getAnimals4terms2() {
        return animals4terms2;
    }
}
