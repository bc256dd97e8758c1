/*
 * Draws one stroked rectangle whose shader is a sweep gradient around the view's centre. Its
 * rotation and colour set are both computed from the frame's drawing time, and each draw posts
 * another frame while the view is visible. The setters change the stroke width in dp or the two
 * colour sets, then invalidate.
 */
package com.telmeno.core.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A marquee of light around an ad: a gradient border that runs round the view, one lap a second, in two colour
 * sets that take turns each lap. The style is the border's width in dp.
 */
public class AdMarqueeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private int[][] colors = {{0xFFFFFFFF, 0xFFFFD54F}, {0xFFFFD54F, 0xFFFFFFFF}};
    private int style = 1;

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setGradientColors(int[] colors, int[] nextColors) {
        this.colors = new int[][]{closed(colors), closed(nextColors)};
        invalidate();
    }

    /** The sweep's colours ending where they start, so the border shows no seam. */
    private static int[] closed(int[] colors) {
        int[] ring = java.util.Arrays.copyOf(colors, colors.length + 1);
        // Appending the first colour closes the ring, so {A, B} becomes {A, B, A}. An empty array
        // throws here at colors[0].
        ring[colors.length] = colors[0];
        return ring;
    }

    /** Takes the size the layout gives it and asks for none, so that it frames the ad without enlarging it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize(0, spec) gives the parent's size under an exact spec and 0 otherwise, so
        // wrap_content measures as 0 by 0.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long time = getDrawingTime();
        // For example, style 2 at density 3 gives a 6 px stroke.
        float width = style * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Whole seconds pick the colour set: at 3500 ms, 3 % 2 = 1 selects the second set.
        SweepGradient gradient = new SweepGradient(cx, cy, colors[(int) (time / 1000 % 2)], null);
        // At 0.36 degrees per millisecond the gradient makes one turn per 1000 ms; 250 ms into a
        // second gives 90 degrees.
        matrix.setRotate(time % 1000 * 0.36f, cx, cy);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        paint.setStrokeWidth(width);
        canvas.drawRect(width / 2, width / 2, getWidth() - width / 2, getHeight() - width / 2, paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
