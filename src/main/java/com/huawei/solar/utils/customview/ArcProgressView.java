/*
 * Draws a gauge: a 270-degree background arc open at the bottom, a progress arc over it, and
 * stacked centred text for the current power, a load percentage, an optional name and a fixed
 * label. setData sets the animation targets and queues two handler messages. Every 30 ms these
 * step the sweep angle and the shown power toward their targets, and each step calls
 * postInvalidate so onDraw repaints. onMeasure recomputes the radius and stroke widths from the
 * laid-out size, so the drawing always follows the view bounds.
 */
package com.huawei.solar.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.huawei.solar.MyApplication;
import com.huawei.solar.R;
import com.huawei.solar.utils.Utils;

public class ArcProgressView extends View {
    /** 当前进度角度 */
    private int mStepProgress;
    /**
     * Target sweep in degrees, which getMaxProgress derives from the percent passed to setData.
     */
    private float mMaxProgress;
    /**
     * Target power for the text animation; mGlValue climbs toward it in steps of powerStep.
     */
    private double mMaxPower;
    private String  mFlagName;
    /**
     * One fiftieth of the target power, so the value counts up from zero in about fifty 30 ms
     * steps.
     */
    private double powerStep;
    /**
     * Power currently shown as text. setData does not reset it, so a new climb starts from the
     * last value reached, and stepping only runs while this is at or below the target.
     */
    private double mGlValue = 0;
    /**
     * Raw percent from setData, printed in the load line.
     */
    private double powerpercent = 0;
    /** 半径 */
    private float mRadius;
    /** 最小半径 */
    private final float MIN_RADIUS = 60;

    /**
     * Colour of the full 270-degree track drawn under the progress.
     */
    private int mArcBackgroundColor;
    /** 进度条颜色 */
    private int mProgressColor;
    /** 背景圆弧宽度 */
    private int mBackPaintWidth;
    /** 进度条宽度 */
    private int mProPaintWidth;

    private Rect mRect;
    /** 用来定义扇形的形状和大小的Rect对象 */
    private RectF mRectF;
    /** 画笔 */
    private Paint mPaint;

    private static final String TAG="ArcProgressView";
    public ArcProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults are radius 60 and stroke widths of 2 (60/30); onMeasure later replaces all
        // three.
        initData();
    }

    /**
     * Sets the sweep angle directly in degrees; the handler keeps stepping it while it is at or
     * below the current target.
     */
    public void setStepProgress(int stepProgress) {
        mStepProgress = stepProgress;
    }

    public void setmGlValue(double mGlValue) {
        this.mGlValue = mGlValue;
    }

    public ArcProgressView(Context context) {
        this(context, null);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initData() {
        mRadius = MIN_RADIUS;
        mStepProgress = 0;

        mBackPaintWidth = (int) (mRadius / 30);
        mProPaintWidth = (int) (mRadius / 30);

        mArcBackgroundColor = getResources().getColor(android.R.color.white);
        mProgressColor = getResources().getColor(R.color.circle_orangered);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mRectF = new RectF();
        mRect = new Rect();
    }

    /**
     * Radius and both stroke widths set here are recomputed by the next onMeasure, so only the
     * colours survive a layout pass.
     */
    public void setOtherProperty(float radius, int paintBackWidth, int paintProgressWidth,
                                 int backColor, int progressColor) {
        mRadius = radius;
        mBackPaintWidth = paintBackWidth;
        mProPaintWidth = paintProgressWidth;
        mArcBackgroundColor = backColor;
        mProgressColor = progressColor;
    }

    /**
     * Both handler messages fire 500 ms after this call and then repeat every 30 ms. Example:
     * percent 50 gives a target of 135 degrees, which is reached after 27 steps of 5.
     */
    public void setData(double percent,String name,double glValue) {
        mFlagName=name;
        mMaxPower=glValue;
        powerStep= glValue/50;;
        mMaxProgress = getMaxProgress(percent);
        handler.sendEmptyMessageDelayed(0,500);
        handler.sendEmptyMessageDelayed(1,500);
        powerpercent=percent;
        Log.e(TAG,"getData:  progress "+percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mY holds the width and mX the height; the branch below offsets the longer side by half
        // the difference so the circle's square is centred. Example: width 410 and height 300 give
        // radius about 146.3, stroke 4, left = 4 + 55 = 59 and top = 4.
        int mY=getMeasuredWidth();
        int mX=getMeasuredHeight();
        float top=mProPaintWidth;
        float left=mProPaintWidth;
        if(mY>mX){
            left += (mY-mX)/2.0f;
        }else{
            top +=(mX-mY)/2.0f;
        }
        // The square of side 2r is inset by the stroke width. Because r = min(w,h)/2.05, the
        // square and its strokes fit inside the shorter side: 4 + 292.7 + 2 is less than 300.
        mRectF.set(left, top, mRadius * 2 + left, mRadius * 2 + top);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mArcBackgroundColor);
        mPaint.setStrokeWidth(mBackPaintWidth);
        // Starts at 135 degrees (lower left) and sweeps 270 degrees clockwise, leaving a 90-degree
        // gap at the bottom.
        canvas.drawArc(mRectF, 135, 270, false, mPaint);
        drawText(canvas);

        // Compared with the truncated target, the same value the handler clamps to, so the final
        // frame still draws. Example: 33 percent gives 89.1, and the sweep is clamped to 89.
        if (mStepProgress <= (int) mMaxProgress) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mProgressColor);
            mPaint.setStrokeWidth(mProPaintWidth);
            canvas.drawArc(mRectF, 135, mStepProgress, false, mPaint);
        }
    }

    /**
     * Every line is centred on the circle's centre (stroke plus radius, shifted by the same offset
     * as onDraw): the power value just below the centre, the load line under it, the name further
     * down and the label above.
     */
    private void drawText(Canvas canvas) {
        String text = "";

        int mY=getMeasuredWidth();
        int mX=getMeasuredHeight();
        mPaint.setStyle(Paint.Style.FILL);
        // 文字颜色
        mPaint.setColor(getResources().getColor(
                android.R.color.white));
        //kw
        text = Utils.handlePowerUnit(mGlValue);
        mPaint.setTextSize(mRadius / 3);
        // An empty value string is measured as "1KW" so that the lines positioned from its height
        // keep their spacing.
        if (text != null && !text.isEmpty()) {
            mPaint.getTextBounds(text, 0, text.length(), mRect);
        } else {
            String temp = "1KW";
            mPaint.getTextBounds(temp, 0, temp.length(), mRect);
        }
        int textW = mRect.width();
        int textH = mRect.height();
        float x = mProPaintWidth + mRadius - textW / 2.0f;
        // The baseline sits a third of the text height below the centre, so about two thirds of
        // the glyphs lie above it.
        float y = mProPaintWidth + mRadius + textH / 3.0f;
        if(mY>mX){
            x += (mY-mX)/2.0f;
        }else{
            y +=(mX-mY)/2.0f;
        }
        canvas.drawText(text, x, y, mPaint);
        //负载率
        text =  MyApplication.getContext().getResources().getString(R.string.real_time_load) + Utils.round(powerpercent, 0) + "%";
        String zeroText=MyApplication.getContext().getResources().getString(R.string.real_time_load) + "0%";
        mPaint.setTextSize(mRadius / 7);
        if(text.equals(zeroText)){
            mPaint.getTextBounds(zeroText, 0, zeroText.length(), mRect);
        } else{
            mPaint.getTextBounds(text, 0, text.length(), mRect);
        }
        int loadTextW = mRect.width();
        int loadTextH = mRect.height();
        x = mProPaintWidth + mRadius - loadTextW / 2.0f;
        // The baseline lies one value-height plus its own height below the centre, so its position
        // depends on the size of the power text measured above.
        y = mProPaintWidth + mRadius + loadTextH + textH;
        if (mY>mX){
            x+=(mY-mX)/2.0f;
        }else{
           y+= (mX-mY)/2.0f;
        }
        canvas.drawText(text, x, y, mPaint);

        if(mFlagName != null && !mFlagName.isEmpty()) {
            mPaint.setTextSize(mRadius / 6);
            mPaint.getTextBounds(mFlagName, 0, mFlagName.length(), mRect);
            int flagW = mRect.width();
            int flagH = mRect.height();
            float flagX = mProPaintWidth + mRadius - flagW / 2.0f;
            // Placed two thirds of a radius below the centre, toward the gap at the bottom of the
            // arc.
            float flagY = mProPaintWidth + mRadius + mRadius / 1.5f + flagH;
            if (mY>mX){
                flagX+=(mY-mX)/2.0f;
            }else{
                flagY+= (mX-mY)/2.0f;
            }
            canvas.drawText(mFlagName, flagX, flagY, mPaint);
        }

        //当前发电量
        text =  MyApplication.getContext().getResources().getString(R.string.current_generation_capacity);
        mPaint.setTextSize(mRadius / 6);
        mPaint.getTextBounds(text, 0, text.length(), mRect);
        int textW2 = mRect.width();
        int textH2 = mRect.height();
        float x2 = mProPaintWidth + mRadius - textW2 / 2.0f ;
        // The label's baseline is above the centre by the value height plus its own height,
        // mirroring the load line.
        float y2= mProPaintWidth + mRadius - textH - textH2 ;
        if (mY>mX){
            x2+=(mY-mX)/2.0f;
        }else{
            y2+= (mX-mY)/2.0f;
        }
        canvas.drawText(text, x2, y2, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveMeasured(widthMeasureSpec, getSuggestedMinimumWidth());
        int h = resolveMeasured(heightMeasureSpec, getSuggestedMinimumHeight());

        setMeasuredDimension(w, h);

        // The radius is the shorter side divided by slightly more than 2 so the strokes stay
        // inside. Example: 300 px gives about 146.3 and stroke widths of 4.
        int mRadiusWidth = Math.min(w, h);
        mRadius = mRadiusWidth / 2.05f;
        mBackPaintWidth = (int) (mRadius / 30);
        mProPaintWidth = (int) (mRadius / 30);
    }

    /**
     * Standard measure-spec resolution: an exact size wins, an upper bound caps the desired size,
     * and no constraint returns the desired size.
     */
    private int resolveMeasured(int measureSpec, int desired) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, desired);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = desired;
        }
        return result;
    }

    /**
     * Maps percent onto the 270-degree arc: 100 gives 270 and 50 gives 135.
     */
    private float getMaxProgress(double progress) {
        float r = (float) (2.7 * progress);
        return r;
    }
    @Override
    protected int getSuggestedMinimumHeight() {
        // With the initial stroke width of 2 this is 124 px, a MIN_RADIUS circle plus one stroke
        // on each side.
        int tempMinHeight = (int) (2 * MIN_RADIUS + mProPaintWidth * 2);
        return Math.max(tempMinHeight, super.getSuggestedMinimumHeight());
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int tempMinWidth = (int) (2 * MIN_RADIUS + mProPaintWidth * 2);
        return Math.max(tempMinWidth, super.getSuggestedMinimumWidth());
    }

    /**
     * Created without an explicit looper, so it runs on the thread that constructed the view,
     * normally the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Steps the sweep by 5 degrees. Once it passes the target it is clamped and no
                // further message is queued, which ends the chain.
                case 0:
                    if (mStepProgress <= mMaxProgress) {
                        mStepProgress += 5;

                        if (mStepProgress > mMaxProgress) {
                            mStepProgress = (int) mMaxProgress;
                        } else {
                            handler.sendEmptyMessageDelayed(0, 30);
                        }
                        postInvalidate();
                    }
                    break;
                // Does the same for the shown power, in steps of powerStep.
                case 1:
                    if (mGlValue <= mMaxPower) {
                        mGlValue += powerStep;
                        if(mGlValue > mMaxPower) {
                            mGlValue = mMaxPower;
                        } else {
                            handler.sendEmptyMessageDelayed(1, 30);
                        }
                        postInvalidate();
                    }
                    break;
            }
        };
    };

}
