/*
 * Places up to five known child views at absolute points stored in each child's
 * CascadeLayout.LayoutParams.topLeftPosition. The three puzzle image views take their width and
 * height from the pixel size of their bitmap. The home button and the ad widget take them from
 * their layout params. Nothing is laid out unless the original image view exists and carries these
 * params, and the other views are placed only after it. Any other child is not positioned here.
 */
package com.calbetor.lib.game.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbetor.R;

public class CascadeLayout extends ViewGroup {

    public CascadeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The l, t, r, b bounds are not used; each child's rectangle is computed in this layout's own
     * coordinates from its topLeftPosition alone.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final ImageView originalView = findViewById(R.id.imageView4original);
        if(originalView != null && originalView.getLayoutParams() instanceof LayoutParams) {
            final LayoutParams originalViewLayoutParams = (LayoutParams) originalView.getLayoutParams();
            // The cast requires a BitmapDrawable, and the bitmap's pixel size becomes the view
            // size: topLeftPosition (50, 80) with a 300x200 bitmap gives bounds 50, 80, 350, 280.
            final BitmapDrawable bmpDrawable = (BitmapDrawable) originalView.getDrawable();
            Bitmap bm = bmpDrawable.getBitmap();

            originalView.layout(
                    originalViewLayoutParams.topLeftPosition.x,
                    originalViewLayoutParams.topLeftPosition.y,
                    originalViewLayoutParams.topLeftPosition.x + bm.getWidth(),
                    originalViewLayoutParams.topLeftPosition.y + bm.getHeight());

            ImageView nextView = findViewById(R.id.imageView4next);
            if(nextView != null) {
                // Unlike the original view, this cast is not preceded by an instanceof check, so
                // the next view must also carry CascadeLayout.LayoutParams.
                final LayoutParams nextViewLayoutParams = (LayoutParams) nextView.getLayoutParams();
                final BitmapDrawable bmNextDrawable = (BitmapDrawable) nextView.getDrawable();
                bm = bmNextDrawable.getBitmap();

                nextView.layout(
                        nextViewLayoutParams.topLeftPosition.x,
                        nextViewLayoutParams.topLeftPosition.y,
                        nextViewLayoutParams.topLeftPosition.x + bm.getWidth(),
                        nextViewLayoutParams.topLeftPosition.y + bm.getHeight());

            }

            ImageView selectNextView = findViewById(R.id.imageView4selectnext);
            if(selectNextView != null) {
                final LayoutParams selectNextViewLayoutParams = (LayoutParams) selectNextView.getLayoutParams();
                final BitmapDrawable selectBitmapDrawable = (BitmapDrawable) selectNextView.getDrawable();
                bm = selectBitmapDrawable.getBitmap();

                selectNextView.layout(
                        selectNextViewLayoutParams.topLeftPosition.x,
                        selectNextViewLayoutParams.topLeftPosition.y,
                        selectNextViewLayoutParams.topLeftPosition.x + bm.getWidth(),
                        selectNextViewLayoutParams.topLeftPosition.y + bm.getHeight());

            }

            ImageView homeButton = findViewById(R.id.homeButton);
            if(homeButton != null) {
                // Width and height are used as pixel extents, so they must be concrete sizes;
                // MATCH_PARENT and WRAP_CONTENT are negative constants and would give a rectangle
                // that ends before it starts.
                final LayoutParams homeButtonLayout = (LayoutParams) homeButton.getLayoutParams();
                homeButton.layout(
                        homeButtonLayout.topLeftPosition.x,
                        homeButtonLayout.topLeftPosition.y,
                        homeButtonLayout.topLeftPosition.x + homeButtonLayout.width,
                        homeButtonLayout.topLeftPosition.y + homeButtonLayout.height);
            }

            View addMobWidget = findViewById(R.id.showAddMobWidget);
            if(addMobWidget != null) {
                final LayoutParams addMobLayout = (LayoutParams) addMobWidget.getLayoutParams();
                addMobWidget.layout(
                        addMobLayout.topLeftPosition.x,
                        addMobLayout.topLeftPosition.y,
                        addMobLayout.topLeftPosition.x + addMobLayout.width,
                        addMobLayout.topLeftPosition.y + addMobLayout.height);

            }

        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * No constructor assigns this point, so whoever creates the params must set it before
         * layout runs, because onLayout reads it for every child it places.
         */
        Point topLeftPosition;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams  layoutParams) {
            super(layoutParams);
        }

    }

}
