/*
 * A View that paints a full-size rectangle in colour c with an antialiased Paint; d is a darker
 * colour defined alongside it.
 */
package com.amap.api.col.jmsl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Plain view that fills its whole area with the light colour.
 */
public final class bs extends View {
    public static final int c = Color.argb(255, 235, 235, 235);
    public static final int d = Color.argb(255, 21, 21, 21);


    /**
     * Created once in the constructor, so onDraw allocates nothing.
     */
    private Paint b;




    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), b);
    }

    public bs(Context context) {
        super(context);
        b = new Paint();
        b.setAntiAlias(true);
        b.setColor(c);
    }
}
