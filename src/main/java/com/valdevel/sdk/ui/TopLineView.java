/*
 * A view that fills a round rectangle in the colour set on its paint; both setters redraw at once.
 */
package com.valdevel.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The coloured line along the dialog's top edge, rounded at its corners like the dialog. */
public class TopLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public TopLineView(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * With radius 8 on a 300 by 4 view, the rectangle spans heights 0 to 12, so only its top 4
     * pixels, upper corners included, are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Only the top corners show: the rounded bottom falls outside the view.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight() + radius), radius, radius, paint);
    }
}
