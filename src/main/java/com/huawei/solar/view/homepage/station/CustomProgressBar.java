/*
 * Draws a ring split into up to three coloured arcs, sized from fractions passed to setArrayData,
 * and grows each arc from zero in small timed steps. setArrayData turns the fractions into target
 * angles in arrayDataCaches, resets arrayData to zeros and posts one message per segment. The
 * inner Handler moves the matching entry of arrayData toward its target and reposts itself,
 * calling postInvalidate after each step. onDraw reads only arrayData: it paints a background
 * circle, then the first, second and third arcs, then a full circle when just one segment is
 * non-zero. Colours and stroke width come from styled attributes read once in the constructor.
 */
package com.huawei.solar.view.homepage.station;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.solar.R;

public class CustomProgressBar extends View
{
    /**
     * Number of input values that setArrayData copies; the arrays always hold three entries.
     */
    private int number = 3;

    private Paint mPaint;
    
    private double[] arrayDataCaches;

    private int mCircleWidth;
    
    String mBackGroundColor = "#F0F0F0";

    /**
     * -1 means no attribute was given, so onDraw uses mBackGroundColor instead; -1 is also opaque
     * white, so a white attribute falls back the same way.
     */
    private int mBackColor = -1;

    private int mFirstColor;
    
    private int mSecondColor;
    
    private int mThirdColor;
    
    /**
     * Degrees shared by the segments; the other 3 degrees are left for the 1-degree gaps between
     * arcs.
     */
    private static final double ARDIAN_ALL_ANGLE = 357;
    
    /**
     * Each animation step adds target/40, so a segment reaches its target in at most 40 steps.
     */
    private static final int EVERY_COPIES = 40;
    
    private static final int SEND_TIME = 30;

    private double[] arrayData;
    
    private static final int FIRST_DATA = 0;
    
    private static final int SECOND_DATA = 1;
    
    private static final int THIRD_DATA = 2;

	/**
	 * The message's what is the segment index; each message advances only that segment and
	 * schedules the next step.
	 */
	private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case FIRST_DATA:
                    arrayData[FIRST_DATA] = dynamicAdd(arrayData[FIRST_DATA], arrayDataCaches[FIRST_DATA], FIRST_DATA);
                    break;
                case SECOND_DATA:
                    arrayData[SECOND_DATA] = dynamicAdd(arrayData[SECOND_DATA], arrayDataCaches[SECOND_DATA], SECOND_DATA);
                    break;
                case THIRD_DATA:
                    arrayData[THIRD_DATA] = dynamicAdd(arrayData[THIRD_DATA], arrayDataCaches[THIRD_DATA], THIRD_DATA);
                    break;
             }
        }

		// Returns the next value for one segment. Example: a target of 178.5 gives a step of
		// 4.4625 every 30 ms and reaches 178.5 after 40 steps, about 1.2 s. A target of zero or
		// below is never greater than the current value, so nothing is redrawn or reposted and the
		// segment stays at zero.
		private double dynamicAdd(double arrayData, double arrayDataCaches, int what)
		{
			if (arrayData < arrayDataCaches)
			{
				// When the distance left is smaller than one step, the value is set to the target
				// so it lands on it exactly instead of going past it.
				if (arrayDataCaches - arrayData < arrayDataCaches / EVERY_COPIES)
				{
				    arrayData = arrayDataCaches;
				} 
				else
				{
					arrayData += arrayDataCaches / EVERY_COPIES;
				}
				postInvalidate();
				mHandler.sendEmptyMessageDelayed(what, SEND_TIME);
			}
			return arrayData;
		};
    };
    
    public void setmBackGroundColor(String mBackGroundColor)
	{
		this.mBackGroundColor = mBackGroundColor;
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomProgressBar, defStyle, 0);

        // Only attributes set in XML or a style are visited, so a field whose attribute is absent
        // keeps its Java default (0 for the width and the segment colours).
        int num = mTypedArray.getIndexCount();
        for (int i = 0; i < num; i++)
        {
            int attr = mTypedArray.getIndex(i);
            switch (attr)
            {
                // The cases are positions in the CustomProgressBar styleable array, not resource
                // ids; the default stroke width is 20 px.
                case 0:
                    mCircleWidth = mTypedArray.getDimensionPixelSize(
                            attr,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    20,
                                    getResources().getDisplayMetrics()));
                    break;
                case 1:
                    mBackColor = mTypedArray.getColor(attr, -1);
                    break;
                case 2:
                	mFirstColor = mTypedArray.getColor(attr,  getResources().getColor(R.color.important_town_color));
                    break;
                    
                case 3:
                	mSecondColor = mTypedArray.getColor(attr,  getResources().getColor(R.color.poor_town));
                    break;
                    
                case 4:
                	mThirdColor = mTypedArray.getColor(attr, getResources().getColor(R.color.poor_users));
                    break;

            }
        }
        mTypedArray.recycle();
        postInvalidate();
    }

    public CustomProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context)
    {
        this(context, null);
    }

    /**
     * data must hold at least three fractions of the whole, normally adding up to 1, and each is
     * scaled to degrees. Example: {0.5, 0.3, 0.2} gives targets 178.5, 107.1 and 71.4.
     */
    public void setArrayData(double[] data)
    {
    	arrayDataCaches = new double[3];
    	arrayData = new double[3];
		for(int i = 0; i < number; i++)
		{
			arrayDataCaches[i] = data[i] * ARDIAN_ALL_ANGLE;
		}
    	postInvalidate();
    	// Cancels any animation still running, so a new call restarts all three segments from zero
    	// after 500 ms instead of mixing old and new steps.
    	mHandler.removeCallbacksAndMessages(null);
    	mHandler.sendEmptyMessageDelayed(FIRST_DATA, 500);
    	mHandler.sendEmptyMessageDelayed(SECOND_DATA, 500);
    	mHandler.sendEmptyMessageDelayed(THIRD_DATA, 500);
	}

	protected void onDraw(Canvas canvas)
    {
        mPaint = new Paint();
        int centre = getWidth() / 2;
        // The width is used for both axes, so the ring is drawn as if the view were square;
        // subtracting half the stroke and 5 px keeps the stroke inside the bounds. Example: width
        // 200 and stroke 20 give centre 100 and radius 80, with the stroke's outer edge 10 px
        // inside the view.
        int radius = centre - mCircleWidth / 2 - 5;
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);

		mPaint.setColor(Color.parseColor(mBackGroundColor));
		if (mBackColor != -1)
		{
			mPaint.setColor(mBackColor);
		}
		canvas.drawArc(oval, 0, 360, false, mPaint); // 设置背景颜色，最底层空间

		// Only the background is drawn until setArrayData has been called. Each later draw paints
		// over the earlier ones, so the order first, second, third, then single colour matters.
		if (null != arrayData)
		{
			if (arrayData[FIRST_DATA] > 0)
			{
				chargeBelowOneDegree(canvas, oval);// 设置第一个圆弧颜色，处理小于1度的情况,本段代码的功能相当于从新画一个圆弧
				mPaint.setColor(mFirstColor);
				canvas.drawArc(oval, 0, (float) arrayData[FIRST_DATA], false, mPaint);
			}
			setSecondCircleColor(canvas, oval);// 设置第二个圆弧颜色
			setThirdCircleColor(canvas, oval);// 设置第三个圆弧颜色
			setOnlyOneColor(canvas,oval); // 仅仅显示一个圆弧颜色
		}
		
	}
    
	/**
	 * When the second and/or third segment is above 0 and at most 1 degree, this paints an almost
	 * full first-colour ring with 1-degree slivers between 356 and 359 degrees so tiny segments
	 * stay visible; the first arc drawn next covers only the start of it.
	 */
	private void chargeBelowOneDegree(Canvas canvas, RectF oval)
	{
		if(arrayData[SECOND_DATA] <= 1 && arrayData[SECOND_DATA] > 0 &&
				arrayData[THIRD_DATA] <= 1 && arrayData[THIRD_DATA] > 0) // 如果第二组和第三组值都大于0且不超过1
		{
			mPaint.setColor(mFirstColor);
			canvas.drawArc(oval, 0, 355, false, mPaint);
			mPaint.setColor(mSecondColor);
			canvas.drawArc(oval, 356, 1, false, mPaint);
			mPaint.setColor(mThirdColor);
			canvas.drawArc(oval, 358, 1, false, mPaint);
		} 
		else if(arrayData[SECOND_DATA] <= 1 && arrayData[SECOND_DATA] > 0 &&
				arrayData[THIRD_DATA] == 0)// 当只有第二组数值的时候
		{
			mPaint.setColor(mFirstColor);
			canvas.drawArc(oval, 0, 357, false, mPaint);
			mPaint.setColor(mSecondColor);
			canvas.drawArc(oval, 358, 1, false, mPaint);
		}
		else if(arrayData[THIRD_DATA] <= 1 && arrayData[THIRD_DATA] > 0 &&
				arrayData[SECOND_DATA] == 0)// 当只有第三组数值的时候
		{
			mPaint.setColor(mFirstColor); 
			canvas.drawArc(oval, 0, 357, false, mPaint);
			mPaint.setColor(mThirdColor);
			canvas.drawArc(oval, 358, 1, false, mPaint);
		}
		
	}
	/**
	 * 只有一组数据有值时，画整个圆弧
	 * @param canvas
	 * @param oval
	 */
	private void setOnlyOneColor(Canvas canvas, RectF oval)
	{
		// Paints the whole ring in the colour of the only non-zero segment, covering the gaps and
		// slivers drawn before; when two or more values are non-zero it draws nothing.
		if(arrayData[FIRST_DATA] == 0 && arrayData[SECOND_DATA] == 0 && arrayData[THIRD_DATA] != 0)
		{
			mPaint.setColor(mThirdColor);
			canvas.drawArc(oval, 0, 360, false, mPaint);

		}
		else if(arrayData[SECOND_DATA] == 0 && arrayData[THIRD_DATA] == 0 && arrayData[FIRST_DATA] != 0)
		{
			mPaint.setColor(mFirstColor);
			canvas.drawArc(oval, 0, 360, false, mPaint);

		}
		else if(arrayData[FIRST_DATA] == 0 && arrayData[THIRD_DATA] == 0 && arrayData[SECOND_DATA] != 0)
		{
			mPaint.setColor(mSecondColor);
			canvas.drawArc(oval, 0, 360, false, mPaint);
		}
		
	}
    /**
     * 设置第三个圆弧颜色
     * @param canvas 
     * @param oval 包裹圆的矩形
     */
	private void setThirdCircleColor(Canvas canvas, RectF oval)
    {
        mPaint.setColor(mThirdColor);
        if(arrayData[THIRD_DATA] > 0 && 
				arrayData[FIRST_DATA] > 0 && 
				arrayData[SECOND_DATA] > 0)
        {
        	// Starts after the first and second arcs plus two 1-degree gaps and sweeps the rest of
        	// the 357 degrees, so its length comes from what is left over, not from
        	// arrayData[THIRD_DATA]. Example: 178.5 and 107.1 give a start of 287.6 and a sweep of
        	// 71.4, ending at 359.
        	canvas.drawArc(oval, (float) (0d + arrayData[SECOND_DATA] + 0d + arrayData[FIRST_DATA] + 2d), (float) (ARDIAN_ALL_ANGLE + 3 - arrayData[SECOND_DATA]- arrayData[FIRST_DATA] -3), false, mPaint);
        }
		else if(arrayData[THIRD_DATA] > 0 && 
				arrayData[FIRST_DATA] <= 0 && 
				arrayData[SECOND_DATA] > 0)
		{
			// With no first arc, this starts one degree after the second arc and sweeps 358 minus
			// the second value, ending at 359.
			canvas.drawArc(oval, (float) (0d + arrayData[SECOND_DATA] + 0d + 1d), 
					(float) (ARDIAN_ALL_ANGLE + 3 - arrayData[SECOND_DATA] - 2 ), false, mPaint); 
		}
		else if(arrayData[THIRD_DATA] > 0 && 
				arrayData[FIRST_DATA] > 0 && 
				arrayData[SECOND_DATA] <= 0)
		{
			// With no second arc, this starts one degree past the first arc; subtracting
			// arrayData[SECOND_DATA] changes the sweep only if that value is negative.
			canvas.drawArc(oval, (float) (0d + arrayData[FIRST_DATA] + 0d + 1d), 
					(float) (ARDIAN_ALL_ANGLE + 3 - arrayData[SECOND_DATA]- arrayData[FIRST_DATA] -2), false, mPaint); 
		}
		else if(arrayData[THIRD_DATA] > 0 && 
				arrayData[FIRST_DATA] + arrayData[SECOND_DATA] == 0)
		{
			// Only the third value is non-zero here, and setOnlyOneColor redraws the full circle
			// afterwards anyway.
			canvas.drawArc(oval, 0, (float) (ARDIAN_ALL_ANGLE + 3), false, mPaint);
		}
        
    }

	/**
     * 设置第二个圆弧颜色
     * @param canvas 
     * @param oval 包裹圆的矩形
     */
	private void setSecondCircleColor(Canvas canvas, RectF oval)
    {
        mPaint.setColor(mSecondColor);
		if(arrayData[SECOND_DATA] > 0 && 
				arrayData[FIRST_DATA] > 0)
		{
			// Leaves a 1-degree gap after the first arc before the second one begins.
			canvas.drawArc(oval, (float) (0d + arrayData[FIRST_DATA] + 0d + 1d), (float)arrayData[SECOND_DATA], false, mPaint);
		}
		else if(arrayData[SECOND_DATA] > 0 && 
				arrayData[FIRST_DATA] <= 0)
		{
			// With no positive first value, the second arc starts at that value, which is 0 unless
			// a negative fraction was passed.
			canvas.drawArc(oval, (float) (0d + arrayData[FIRST_DATA] + 0d), (float)arrayData[SECOND_DATA], false, mPaint);
		}
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Refusing ACTION_DOWN means this view gets none of the rest of the gesture, so touches
        // pass to the views behind it.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            return false;
        }
        else
        {
            return super.onTouchEvent(event);
        }
    }
}
