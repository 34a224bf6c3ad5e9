package com.talsara.lib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots with one of them marked. Each nextStep moves the mark one dot to the right, and
 * after the last dot it starts again at the first.
 */
public class HorizontalDottedProgress extends View {
    private static final int DOT_COUNT = 10;
    private static final int DOT_COLOR = Color.LTGRAY;
    private static final int CURRENT_DOT_COLOR = Color.rgb(255, 152, 0);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float currentDotRadius;
    private final float dotSpacing;
    // -1 marks no dot, so the first nextStep marks the first one.
    private int current = -1;

    public HorizontalDottedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        currentDotRadius = 6 * density;
        dotSpacing = 6 * density;
    }

    public void nextStep() {
        current = (current + 1) % DOT_COUNT;
        invalidate();
    }

    private float getCellWidth() {
        return 2 * currentDotRadius + dotSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(DOT_COUNT * getCellWidth());
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * currentDotRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getCellWidth();
        // The row is centred in the space left between the paddings.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - DOT_COUNT * cellWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            float cx = left + i * cellWidth + cellWidth / 2;
            if (i == current) {
                paint.setColor(CURRENT_DOT_COLOR);
                canvas.drawCircle(cx, cy, currentDotRadius, paint);
            } else {
                paint.setColor(DOT_COLOR);
                canvas.drawCircle(cx, cy, dotRadius, paint);
            }
        }
    }
}
