/*
 * A TextView that draws a speech-bubble background behind its text: a filled rounded rectangle
 * with a downward triangle centered under it. Size and color come from styled attributes or
 * setters, each setter forcing a redraw, and onDraw substitutes pixel defaults for any value still
 * zero.
 */
package com.huawei.solar.view.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.solar.R;

/**
 * 带向下箭头的TextView
 */
public class ArrowTextView extends TextView{

    private float radius;
    private float arrowWidth;
    private float arrowHeight;
    private int color;

    public ArrowTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ini(context, attributeSet);
    }

    private void ini(Context context, AttributeSet attributeSet){
        // The attributes are read by index position 0 to 3 within the ArrowTextView styleable, so
        // that order must match the declared attribute order.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ArrowTextView);
        radius = typedArray.getDimension(0, 0f);
        arrowWidth = typedArray.getDimension(1, 0f);
        arrowHeight = typedArray.getDimension(2, 0f);
        color = typedArray.getColor(3, Color.RED);
        typedArray.recycle();
    }
    
    public ArrowTextView(Context context,AttributeSet attributeSet,int defStyleAttr){
        super(context, attributeSet,defStyleAttr);
        ini(context, attributeSet);
    }
    /**
     * This constructor skips ini, so every value starts at zero and onDraw supplies red and the
     * pixel defaults.
     */
    public ArrowTextView(Context context){
        super(context);
    }
    public void setArrowWidth(float arrowWidth){
        this.arrowWidth = arrowWidth;
        invalidate();
    }
    
    public void setArrowHeight(float arrowHeight){
        this.arrowHeight = arrowHeight;
        invalidate();
    }
    public void setRadius(float radius){
        this.radius = radius;
        invalidate();
    }
    
    public void setBgColor(int color){
        this.color = color;
        invalidate();
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // A color of 0 (fully transparent black) is treated as unset and replaced with red.
        paint.setColor(color == 0? Color.RED: color);
        paint.setAntiAlias(true);
        
        // COMPLEX_UNIT_PX returns the number unchanged, so the defaults are 5 and 15 raw pixels;
        // they are stored back into the fields and used on every later draw.
        if(radius == 0){
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());
        }
        
        if(arrowWidth == 0){
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }
        if(arrowHeight == 0){
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }
        
        int width = getWidth();
        // The bubble body stops arrowHeight above the bottom so the arrow fits underneath; for a
        // 200 by 100 view with a 15 px arrow the rectangle is 0,0 to 200,85.
        Float height = getHeight() - arrowHeight;
        RectF rectf = new RectF(0,0,getWidth(),height);
        canvas.drawRoundRect(rectf, radius, radius, paint);
        
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        float x1 = width/2f;
        float y1 = height;
        
        float x2 = x1 - arrowWidth/2f;
        float y2 =  y1;
        
        float x3 = x1 + arrowWidth/2f;
        float y3 = y1;
        
        float x4 = x1;
        float y4 = y1 + arrowHeight;
        
        // The triangle starts and ends at the tip below center and runs through the two base
        // corners on the body's bottom edge; with the numbers above that is (100,100), (92.5,85),
        // (107.5,85).
        path.moveTo(x1, y1 + arrowHeight);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.close();
        
        canvas.drawPath(path, paint);
        // The text is drawn last so it sits on top of the background shapes.
        super.onDraw(canvas);
    }

}
