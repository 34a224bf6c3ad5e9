package com.calbetor.tv;

import android.view.InputDevice;
import android.view.InputEvent;
import android.view.MotionEvent;

public class Dpad {
    public static final int UP = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int DOWN = 3;

    /**
     * Returns UP, LEFT, RIGHT or DOWN (0 to 3), or -1 when no direction applies.
     */
    public int getDirectionPressed (InputEvent event) {
        if (!isDpadDevice(event)) {
            return -1;
        }

        // If the input event is a MotionEvent, check its hat axis values.
        if (event instanceof MotionEvent) {

            // Use the hat axis value to find the D-pad direction
            MotionEvent motionEvent = (MotionEvent) event;
            float xaxis = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X);
            float yaxis = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);

            // Check if the AXIS_HAT_X value is -1 or 1, and set the D-pad left and right state accordingly.
            if (Float.compare(xaxis, -1.0f) == 0) {
                return LEFT;
            } else if (Float.compare(xaxis, 1.0f) == 0) {
                return RIGHT;
            }

            // Check if the AXIS_HAT_Y value is -1 or 1, and set the D-pad up and down state accordingly.
            if (Float.compare(yaxis, -1.0f) == 0) {
                return UP;
            } else if (Float.compare(yaxis, 1.0f) == 0) {
                return DOWN;
            }
        }

        return -1;
    }


    // Returns true unless the event source carries the full D-pad flag.
    private static boolean isDpadDevice(InputEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_DPAD)
                != InputDevice.SOURCE_DPAD) {
            return true;
        } else {
            return false;
        }
    }
}
