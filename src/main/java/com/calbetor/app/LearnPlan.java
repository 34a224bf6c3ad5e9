/*
 * Marker type for learning plans, which must be parcelable to travel in intents.
 */
package com.calbetor.app;

import android.os.Parcelable;

public interface LearnPlan extends Parcelable {

}
