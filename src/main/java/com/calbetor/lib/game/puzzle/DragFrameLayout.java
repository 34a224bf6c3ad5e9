/*
 * Extends the absolute-position layout so that registered child views can be dragged with a
 * ViewDragHelper. Only views passed to addDragView can be captured. Positions are not clamped, so
 * a dragged view can leave the layout's bounds. The optional controller receives true when a drag
 * starts and false when it ends. After each release, the activity's touchReleased is called with
 * the released view on a later pass of the message loop.
 */
package com.calbetor.lib.game.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class DragFrameLayout extends CascadeLayout  {

    private final List<View> mDragViews = new ArrayList<>();

    private final ViewDragHelper mDragHelper;

    private DragFrameLayoutController mDragFrameLayoutController;
    ShowPuzzleActivity parentActivity;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * All public constructors end here; defStyle and w are not used, and a sensitivity of 1f keeps
     * the helper's normal touch slop.
     */
    private DragFrameLayout(Context context, AttributeSet attrs, int defStyle, int w) {
        super(context, attrs);

        this.mDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Capture is allowed only for views passed to addDragView, matched by equals
                // through List.contains.
                return mDragViews.contains(child);
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                if (mDragFrameLayoutController != null) {
                    mDragFrameLayoutController.onDragDrop(true);
                }
            }

            @Override
            public void onViewReleased(final View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (mDragFrameLayoutController != null) {
                    mDragFrameLayoutController.onDragDrop(false);
                }

                Log.v("onViewReleased", "xvel" + xvel + " yvel" + yvel);
                // The release callback is posted so it runs after the helper finishes this
                // release. parentActivity must be set before any drag ends.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast requires every drag view to be an ImageView.
                        parentActivity.touchReleased((ImageView)releasedChild);
                    }
                });
            }

            // Returning the proposed left unchanged applies no horizontal limit; the vertical
            // callback below does the same.
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // On up or cancel, the helper's drag state is reset and the gesture is not intercepted.
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true claims the gesture, so later move and up events keep reaching the helper.
        return true;
    }


    public void addDragView(View view) {
        // Duplicates are not checked; adding a view twice has no extra effect on capture.
        mDragViews.add(view);
    }


    public void setDragFrameController(DragFrameLayoutController dragFrameLayoutController) {
        this.mDragFrameLayoutController = dragFrameLayoutController;
    }

    interface DragFrameLayoutController {
        void onDragDrop(boolean dragging);
    }
}
