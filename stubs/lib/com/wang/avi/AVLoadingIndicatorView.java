// Stand-in for the AVLoadingIndicatorView library (not served by any registry): a View that draws
// the loading indicator as a plain ring arc in the indicator colour; the indicator name is ignored.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setIndicator(String indicatorName) {
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Draws one still arc and never animates, unlike the library's view, which keeps running its
     * indicator's animation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setStrokeWidth(size / 8);
        float inset = size / 8;
        canvas.drawArc(inset, inset, size - inset, size - inset, 0, 270, false, paint);
    }
}
