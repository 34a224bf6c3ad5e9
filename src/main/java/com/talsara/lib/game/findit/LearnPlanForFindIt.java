package com.talsara.lib.game.findit;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbetor.app.LearnPlan;

/**
 * Carries the letter that a find-it round must use as its answer, and passes through a Parcel as
 * that single string.
 */
public class LearnPlanForFindIt implements LearnPlan, Parcelable {

    public String letter;

    public LearnPlanForFindIt (String letter) {
        this.letter = letter;
    }
    @Override
    public int describeContents () {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The Parcel constructor reads this one string back. Both sides must keep the same order
        // if fields are added.
        dest.writeString(letter);
    }

    protected LearnPlanForFindIt (Parcel in) {
        // A null letter survives the round trip, and nextState then picks a random answer.
        letter = in.readString();
    }

    public static final Creator<LearnPlanForFindIt> CREATOR = new Creator<LearnPlanForFindIt>() {
        @Override
        public LearnPlanForFindIt createFromParcel (Parcel in) {
            return new LearnPlanForFindIt(in);
        }

        @Override
        public LearnPlanForFindIt[] newArray (int size) {
            return new LearnPlanForFindIt[size];
        }
    };

}
