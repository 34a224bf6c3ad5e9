package com.calbetor.app;

import android.content.Intent;
import android.util.Log;

import com.calbetor.learn.LetterLearnPlan;

/**
* Lets another activity drive the learning through intents.
* The plan to follow is read from the 'letterToLearn' parcelable extra at the 'stepLearning' index.
* Once the letter is learned, the activity named by the 'callbackClass' extra is started
* with the same 'letterToLearn' and 'stepLearning' extras.
 */
public class LearnActivity extends FullscreenActivity implements LetterLearnPlan {

    @Override
    public LearnPlan getLetterToLearn() {
        LearnPlanSummary summary = getIntent().getParcelableExtra(LETTER_TO_LEARN);
        if(summary==null){
            return null;
        }
        return summary.getPlanAt(getIntent().getIntExtra(STEP_LEARNING, -1));
    }

    @Override
    public void learnedLetter(LearnPlan learnPlan) {
        LearnPlanSummary summary = getIntent().getParcelableExtra(LETTER_TO_LEARN);
        if(summary==null){
            return;
        }
        try {
            Intent resultIntent = new Intent(this, Class.forName(getIntent().getStringExtra(CALLBACK_CLASS)));
            resultIntent.putExtra(STEP_LEARNING, getIntent().getIntExtra(STEP_LEARNING, -1));
            resultIntent.putExtra(LETTER_TO_LEARN, summary);
            startActivityAndFinishCurrent(resultIntent);
        } catch (ClassNotFoundException e) {
            Log.e("PBTEST", "PBTEST", e);
        }
    }

}
