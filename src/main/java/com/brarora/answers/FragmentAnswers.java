/*
 * Shows three answer slots and reports the slot that is tapped, or the answer that is spoken, to
 * the hosting activity through FragmentAnswersListener. showAnswersLine stores the right answer
 * and the candidate numbers, fills the slots and wires the speak button. handleAudio then either
 * asks for the record-audio permission or starts a SpeechRecognizer whose
 * RecognitionListenerBraroRa holds the stored right answer. onCorrectAnswer fades every slot out
 * and markWrongAnswer dims one wrong slot. showAnswersLine needs the view from onCreateView and
 * the listener from onAttach to exist first.
 */
package com.brarora.answers;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.brarora.resources.MathOperator;
import com.brarora.resources.MathTermType;
import com.brarora.resources.R;
import com.brarora.task.MathOperatorionType;
import com.talsara.lib.resources.RndColor4NumberProvider;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class FragmentAnswers extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; the click handlers call it, so a tap after
     * detaching would find it null.
     */
    private FragmentAnswersListener mListener;

    private TextView textView1;
    private TextView textView2;
    private TextView textView3;

    /**
     * Cached text size in pixels, worked out once from the display height by
     * getScaling4LargeImage.
     */
    private BigDecimal maxHeight4LargeImage;
    private RndColor4NumberProvider rndColor4NumberProvider;

    /**
     * Both are replaced on every showAnswersLine call; markWrongAnswer and handleAudio read the
     * values from the latest call.
     */
    private MathOperator rightAnswer;
    private List<Integer> nextRndAnswers;


    public FragmentAnswers() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_answers, container, false);

        textView1 = view.findViewById(R.id.textView1);
        textView2 = view.findViewById(R.id.textView2);
        textView3 = view.findViewById(R.id.textView3);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener, so
        // mListener is never null while the fragment is attached.
        if (context instanceof FragmentAnswersListener) {
            mListener = (FragmentAnswersListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        // Releases the recognizer when the fragment detaches and ignores any error from destroy;
        // the finally block clears the field so handleAudio makes a new recognizer next time.
        if(this.sr!=null)try {
            this.sr.destroy();
        }catch(Exception e){
            //Just go on ....
        }finally {
            this.sr=null;
        }
    }

    public void showAnswersLine(MathOperator rightAnswer, List<Integer> nextRndAnswers) {
        this.rightAnswer = rightAnswer;
        this.nextRndAnswers=nextRndAnswers;

        // An operation question fills only slots 1 and 2 with the plus and minus operators, so
        // textView1 keeps whatever it showed before. Any other question fills all three slots from
        // nextRndAnswers, which must hold at least three entries.
        if(MathTermType.OPERATION == rightAnswer.termType) {
            showAnswerOperators(MathOperator.createAnswerForOperator(MathOperatorionType.ADD), getByAnswerIndex(1));
            showAnswerOperators(MathOperator.createAnswerForOperator(MathOperatorionType.SUBTRACT), getByAnswerIndex(2));
        }else{
            for (int i=0;i<3;i++) {
                showAnswerNumber(nextRndAnswers.get(i), getByAnswerIndex(i));
            }
        }

        // getView() is non-null only after onCreateView, so this method must not be called before
        // the view exists.
        View btn_speak_now = this.getView().findViewById(R.id.btn_speak_now);
        btn_speak_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleAudio();
            }
        });
    }

    /**
     * Text size is one fifth of the display height, kept to 5 decimal places. For example, a
     * height of 1920 px gives 384.00000 px.
     */
    private BigDecimal getScaling4LargeImage() {

        if(maxHeight4LargeImage ==null){
            Point outSize = new Point();

            getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);

            maxHeight4LargeImage =new BigDecimal(outSize.y).divide(new BigDecimal(5), 5, RoundingMode.HALF_DOWN);
        }

        return maxHeight4LargeImage;
    }

    private RndColor4NumberProvider getRndColor4NumberProvider() {

        if(rndColor4NumberProvider==null)
        rndColor4NumberProvider =new RndColor4NumberProvider(getActivity());

        return rndColor4NumberProvider;
    }

    /**
     * The tap handler wraps the captured number in a MathOperator and reports it. The fade to
     * alpha 1 over 1000 ms makes a slot visible again after an earlier fade to 0 or 0.2.
     */
    private void showAnswerNumber(final int number, final TextView textView) {
        // The colour is picked once per slot, before the listener is attached.
        final Integer rndColor = getRndColor4NumberProvider().get();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                R.anim.myblink));

                MathOperator answer = MathOperator.createAnswerForNumber(number);
                mListener.onAnswerSelection(answer);

            }
        });

        textView.setFocusable(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaling4LargeImage().floatValue());
        textView.setText(String.valueOf(number));
        textView.setTextColor(rndColor);

        ObjectAnimator animation =
                ObjectAnimator.ofFloat(textView, "alpha", 1f);
        animation.setDuration(1000);
        animation.start();
    }

    /**
     * Works like showAnswerNumber, except that the tap reports the given operator object itself
     * and the slot shows its symbol.
     */
    private void showAnswerOperators(final MathOperator mathOperator, final TextView textView) {

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(
                        AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                R.anim.myblink));

                mListener.onAnswerSelection(mathOperator);

            }
        });

        textView.setFocusable(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaling4LargeImage().floatValue());
        textView.setText(mathOperator.operatorionType.operatorValue());
        textView.setTextColor(getRndColor4NumberProvider().get());

        ObjectAnimator animation =
                ObjectAnimator.ofFloat(textView, "alpha", 1f);
        animation.setDuration(1000);
        animation.start();
    }


    private static final int REQUEST_RECORD_AUDIO = 10;

    private boolean checkIfAlreadyhavePermission4recorAudio() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            showToastMessage("Permission Denied!");
            return;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {

                showToastMessage("Permission Denied!");
                return;
            }
        }

        switch (requestCode) {
            // This is the only case, so the missing break has no effect.
            case REQUEST_RECORD_AUDIO: {
                handleAudio();
            }

        }
    }

    private SpeechRecognizer sr;

    /**
     * Without the permission, this call only asks for it, and onRequestPermissionsResult calls
     * back here once it is granted. With the permission, one recognizer is created lazily and
     * reused across questions until onDetach destroys it.
     */
    public void handleAudio() {
        if (!checkIfAlreadyhavePermission4recorAudio()) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }else {

            if(sr==null) {

                sr = SpeechRecognizer.createSpeechRecognizer(getActivity());
            }
            // the listener holds the current right answer, so it is renewed for every question
            sr.setRecognitionListener(new RecognitionListenerBraroRa(getResources(),getActivity(), getView(), rightAnswer, mListener));
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    "com.brarora.count");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks for up to 10 candidate transcriptions; the listener checks every one of them.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
            sr.startListening(intent);
        }
    }


    private void showToastMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }



    /**
     * Has no effect in either branch; no state changes whatever operator is passed.
     */
    public void onWrongOperator(MathOperator answer) {

        if (MathOperatorionType.ADD != answer.operatorionType) {
            // no reaction to a wrong operator
        }
    }

    /**
     * Fades all three slots to alpha 0 over 1000 ms and makes them unfocusable. The next
     * showAnswersLine fades the slots it fills back in.
     */
    public void onCorrectAnswer() {

        for (int i =0;i<3;i++) {
            View view = getByAnswerIndex(i);
            onCorrectAnswer(view);
        }
    }


    private void onCorrectAnswer(View view) {
        view.setFocusable(false);

        ObjectAnimator animation =
                ObjectAnimator.ofFloat(view, "alpha", 0f);
        animation.setDuration(1000);
        animation.start();
    }


    /**
     * Any index other than 0 or 1 returns textView3, so 2 and also an out-of-range value such as 5
     * both land there.
     */
    private TextView getByAnswerIndex(int answer) {

        switch (answer) {
            case 0 :
                return textView1;
            case 1 :
                return textView2;
        }

        return textView3;

    }

    /**
     * Finds the slot by the answer's position in nextRndAnswers, which is the order
     * showAnswersLine used to fill the slots. For example, with [7, 4, 2] a wrong answer of 2 dims
     * textView3 to alpha 0.2. A value not in the list gives -1, and nothing changes.
     */
    public void markWrongAnswer(MathOperator answer) {

        int index = nextRndAnswers.indexOf(answer.value);
        if(index!=-1) {

            View view = getByAnswerIndex(index);
            if(view!=null) {
                view.setFocusable(false);
                ObjectAnimator animation =
                        ObjectAnimator.ofFloat(view, "alpha", 0.2f);
                animation.setDuration(1000);
                animation.start();
            }
        }

    }
}
