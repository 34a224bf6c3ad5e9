package com.brarora.answers;

import com.brarora.resources.MathOperator;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface FragmentAnswersListener {
    /**
     * Called for every answer picked by a tap or by speech, right or wrong.
     */
    void onAnswerSelection(MathOperator answer);
}
