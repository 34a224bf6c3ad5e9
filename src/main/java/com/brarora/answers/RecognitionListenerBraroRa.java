/*
 * Handles one speech-recognition session for a single question. While listening it blinks and
 * disables the speak button, and it restores the button when speech ends or fails. It matches the
 * candidate transcriptions against the stored right answer and reports any match to the listener
 * as a MathOperator. Operator questions are matched on the operator symbol, while number questions
 * are matched on digits or localized digit names. When nothing matches, it shows the recognised
 * text, or an error message, as a toast.
 */
package com.brarora.answers;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brarora.resources.MathOperator;
import com.brarora.resources.R;
import com.brarora.task.MathOperatorionType;

import java.util.ArrayList;
import java.util.List;

public class RecognitionListenerBraroRa implements RecognitionListener {

    private final FragmentActivity activity;
    private final View view;
    private final MathOperator rightAnswer;
    private final FragmentAnswersListener mListener;
    private final Resources resources;


    /**
     * The position in the array equals the digit, so index i holds the text of i.
     */
    private static final String[] numbersContains = {"0",
            "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };

    /**
     * Keeps the right answer as it is at construction; a new question needs a new listener.
     */
    public RecognitionListenerBraroRa(Resources resources, FragmentActivity activity,
                                        View view,
                                        MathOperator rightAnswer,
                                        FragmentAnswersListener listener) {

        this.resources = resources;
        this.activity = activity;
        this.view = view;
        this.rightAnswer = rightAnswer;
        this.mListener = listener;
    }

    private Resources getResources(){
        return resources;
    }

    private FragmentActivity getActivity() {
        return activity;
    }

    private View getView() {
        return view;
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    private void showToastMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Looks up the localized name of a digit from 0 to 9; any other value gives null.
     */
    private String namesOfDigits(int digit) {

        switch (digit) {
            case 0 : return getResources().getString(R.string.zero);
            case 1 : return getResources().getString(R.string.digit_01);
            case 2 : return getResources().getString(R.string.digit_02);
            case 3 : return getResources().getString(R.string.digit_03);
            case 4 : return getResources().getString(R.string.digit_04);
            case 5 : return getResources().getString(R.string.digit_05);
            case 6 : return getResources().getString(R.string.digit_06);
            case 7 : return getResources().getString(R.string.digit_07);
            case 8 : return getResources().getString(R.string.digit_08);
            case 9 : return getResources().getString(R.string.digit_09);
        }

        return null;
    }

    /**
     * Builds the names on each call, with the list position equal to the digit.
     */
    private List<String> listNamesOfDigits() {

        List<String> digits = new ArrayList<String>();
        digits.add(getResources().getString(R.string.zero));
        digits.add(getResources().getString(R.string.digit_01));
        digits.add(getResources().getString(R.string.digit_02));
        digits.add(getResources().getString(R.string.digit_03));
        digits.add(getResources().getString(R.string.digit_04));
        digits.add(getResources().getString(R.string.digit_05));
        digits.add(getResources().getString(R.string.digit_06));
        digits.add(getResources().getString(R.string.digit_07));
        digits.add(getResources().getString(R.string.digit_08));
        digits.add(getResources().getString(R.string.digit_09));
        return digits;
    }

    /**
     * Checks run in order: an exact digit, then the first contained digit from 1 upward (so "25"
     * gives 2), then the two fixed words, then a contained digit name. Zero is never returned.
     */
    private int intFromString(String command) {

        // Returns -1 when nothing matches, and also for null input.
        if (command == null) return -1;


        for (int i = 1; i < numbersContains.length; i++) {
            if (command.equals(numbersContains[i])) {
                return i;
            }
        }

        for (int i = 1; i < numbersContains.length; i++) {
            if (command.contains(numbersContains[i])) {
                return i;
            }
        }

        if("free".equals(command)){
            return 3;
        }

        if("phone".equals(command)){
            return 4;
        }

        List<String> digits = listNamesOfDigits();
        // Starts at 1, so the name for zero is skipped, just as the digit checks skip "0".
        for (int i = 1; i < digits.size(); i++) {
            if (command.contains(digits.get(i))) {
                return i;
            }
        }

        return -1;
    }




    /**
     * Undoes what onReadyForSpeech did: it cancels the blink, clears the background and enables
     * the button again.
     */
    @Override
    public void onEndOfSpeech() {
        if (getActivity() != null && !getActivity().isFinishing()) {

            final View btnSpeakNow = getView().findViewById(R.id.btn_speak_now);
            final Animation animation = btnSpeakNow.getAnimation();
            if (animation != null)
                animation.cancel();
            btnSpeakNow.setBackgroundColor(Color.TRANSPARENT);
            btnSpeakNow.setEnabled(true);
        }
    }

    @Override
    public void onError(int errorCode) {

        // Restores the button first, so an error never leaves it disabled and blinking, then shows
        // a short message for the error code.
        if (getActivity() != null && !getActivity().isFinishing()) {
            onEndOfSpeech();
            String errorMessage;
            switch (errorCode) {
                case SpeechRecognizer.ERROR_AUDIO:
                    errorMessage = "audio recording error";
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    errorMessage = "client side error";
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    errorMessage = "insufficient permissions";
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    errorMessage = "network error";
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    errorMessage = "network timeout";
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    errorMessage = "no speech match";
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    errorMessage = "recognizer busy";
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    errorMessage = "server error";
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    errorMessage = "no speech input";
                    break;
                default:
                    errorMessage = "unknown error";
                    break;
            }
            showToastMessage(errorMessage);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // Do nothing
    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // change the colour of the button to indicate that it is recording
            final View btnSpeakNow = getView().findViewById(R.id.btn_speak_now);
            final Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.myblink_long);
            // Repeats the long blink five times after the first run while the recognizer is
            // listening.
            animation.setRepeatCount(5);
            btnSpeakNow.startAnimation(animation);
            btnSpeakNow.setEnabled(false);
            btnSpeakNow.setBackgroundColor(ContextCompat.getColor(getActivity(), com.talsara.lib.resources.R.color.darkOrange));
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (getActivity() != null && !getActivity().isFinishing()) {

            // An operation question has ADD or SUBTRACT as its operator type; any other type is
            // handled as a number question.
            if (MathOperatorionType.SUBTRACT == rightAnswer.operatorionType
                    || MathOperatorionType.ADD == rightAnswer.operatorionType) {
                onResultsOperator(results);
            }else{
                onResultsTerms(results);
            }
        }
    }

    /**
     * Checks every candidate for the right operator symbol before it looks for the other operator,
     * so when both appear the right one wins.
     */
    private void onResultsOperator(Bundle results) {
        StringBuilder text = new StringBuilder();
        List<String> wordsSpoken = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);


        for (int j = 0; j < wordsSpoken.size(); j++) {
            String word = wordsSpoken.get(j);
            if (word != null) {

                // Joins all non-null candidates without separators; this text is shown only when
                // nothing matched.
                text.append(word);
                if (word.contains(rightAnswer.operatorionType.operatorValue())) {
                    mListener.onAnswerSelection(rightAnswer);
                    return;
                }
            }
        }

        // Chooses the opposite of the right operator, ADD or SUBTRACT, so that saying it reports a
        // wrong answer.
        MathOperatorionType wrongOperator = MathOperatorionType.ADD.operatorValue() == rightAnswer.operatorionType.operatorValue() ? MathOperatorionType.SUBTRACT : MathOperatorionType.ADD;
        MathOperator wrongAnswer = MathOperator.createAnswerForOperator(wrongOperator);

        for (int i = 0; i < wordsSpoken.size(); i++) {
            String word = wordsSpoken.get(i);
            if (word != null) {

                if (word.contains(wrongAnswer.operatorionType.operatorValue())) {
                    mListener.onAnswerSelection(wrongAnswer);
                    return;
                }
            }
        }

        showToastMessage(text.toString());
    }

    /**
     * The first pass checks every candidate for the right answer only: its digits anywhere in the
     * text, its name as the whole text in any case, or its name followed or preceded by a space.
     * For example, with a right answer of 3, the candidate "13" matches because it contains "3".
     */
    private void onResultsTerms(Bundle results) {
        StringBuilder text = new StringBuilder();
        List<String> wordsSpoken = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        for (int j = 0; j < wordsSpoken.size(); j++) {
            String word = wordsSpoken.get(j);
            if (word != null) {

                text.append(word);
                if (word.contains(Integer.toString(rightAnswer.value))) {
                    mListener.onAnswerSelection(rightAnswer);
                    return;
                }

                String name = namesOfDigits(rightAnswer.value);

                if (word.equalsIgnoreCase(name)) {
                    mListener.onAnswerSelection(rightAnswer);
                    return;
                }

                if (word.contains(name + " ")) {
                    mListener.onAnswerSelection(rightAnswer);
                    return;
                }

                if (word.contains(" " + name)) {
                    mListener.onAnswerSelection(rightAnswer);
                    return;
                }
            }
        }

        // The second pass reports the first candidate that intFromString turns into a digit from 1
        // to 9, as a number answer.
        for (int i = 0; i < wordsSpoken.size(); i++) {
            String word = wordsSpoken.get(i);
            if (word != null) {

                int index = intFromString(word.trim());
                if (index != -1) {
                    mListener.onAnswerSelection(MathOperator.createAnswerForNumber(index));
                    return;
                }
            }
        }

        // When no candidate matched, shows everything that was heard so it can be seen what the
        // recognizer returned.
        showToastMessage(text.toString());
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

}
