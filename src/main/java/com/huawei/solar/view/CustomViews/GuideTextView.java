/*
 * A TextView that draws its text in a font loaded from the app's assets, rotated by an angle the
 * caller sets through setRotateDegrees.
 */
package com.huawei.solar.view.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

//文字旋转展示
public class GuideTextView extends TextView{

    public float rotateDegrees = 0;

    public GuideTextView(Context context) {
        super(context);
        init(context);
    }

    public GuideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    //字体
    private void init(Context context){
        Typeface font = Typeface.createFromAsset(context.getAssets(), "hyi4gj.ttf");
        this.setTypeface(font);
    }

    //旋转角度
    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot is the left edge at half the measured height, and rotating before super.onDraw
        // makes the text land on the turned canvas.
        canvas.rotate(rotateDegrees, 0, getMeasuredHeight()/2);
        super.onDraw(canvas);
    }

    /**
     * This only stores the angle, which takes effect on the next draw.
     */
    public void setRotateDegrees(float degrees){
        rotateDegrees = degrees;
    }
}
