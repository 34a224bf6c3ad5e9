/*
 * Ordered list of learning plans that is itself a plan and can be written to a Parcel, so it can
 * be passed as an intent extra. Plans are appended with addLearnPlan and fetched by position. The
 * parcel layout is a flag byte, 1 followed by the list or 0 for a null list, and the Parcel
 * constructor reads the same layout back.
 */
package com.calbetor.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LearnPlanSummary implements LearnPlan, Parcelable {

    private List<LearnPlan> summary = new ArrayList<>();

    public LearnPlanSummary(){

    }
    protected LearnPlanSummary(Parcel source){
        byte summaryFlag = source.readByte();
        if(summaryFlag == 1) {
            this.summary = new ArrayList<>();
            // Elements are rebuilt with the class loader of LearnPlan.
            source.readList(summary, LearnPlan.class.getClassLoader());
        } else {
            this.summary = null;
        }
    }


    public LearnPlan getPlanAt(int i){
        return summary.get(i);
    }
    public void addLearnPlan(LearnPlan learnPlan){
        summary.add(learnPlan);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(summary == null) {
            dest.writeByte((byte)0);
        } else {
            dest.writeByte((byte)1);
            dest.writeList(summary);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LearnPlanSummary> CREATOR = new Parcelable.Creator<LearnPlanSummary>() {

        @Override
        public LearnPlanSummary createFromParcel(Parcel source) {
            return new LearnPlanSummary(source);
        }

        @Override
        public LearnPlanSummary[] newArray(int size) {
            return new LearnPlanSummary[size];
        }
    };
}
