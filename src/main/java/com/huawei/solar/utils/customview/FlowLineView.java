/*
 * Animates flow along a straight line. Evenly spaced dots run along the view's horizontal or
 * vertical centre line, and the dot at mainIndex is replaced by a triangle pointing in the flow
 * direction. onMeasure decides how many dots fit, and onDraw paints them and posts a delayed step
 * if none is pending. The handler then advances the index, wrapping to 0, and invalidates, which
 * triggers the next onDraw. The line direction and flow direction both come from layout attributes
 * and must agree, such as horizontal with toLeft or toRight.
 */
package com.huawei.solar.utils.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.huawei.solar.R;

public class FlowLineView extends View {
    public static final String HORIZONTAL = "horizontal";
    public static final String VERTICAL = "vertical";
    public static final String UP = "up";
    public static final String DOWN = "down";
    public static final String TO_LEFT = "toLeft";
    public static final String TO_RIGHT = "toRight";
    //流的方向
    private String flowDirection;
    //所在线的方向
    private String lineDirection;
    private Paint mPaint;
    //流动光点颜色
    private int flowLineColor = Color.GREEN;
    //主线上光点流动的索引
    private int mainIndex = 0;
    //支线上光点流动的索引
    private int branchIndex = 0;
    //主线上圆点个数
    private int mainLineCircleNum;
    //支线上圆点个数
    private int branchLineCircleNum;
    //圆点半径
    private int radius = 8;
    //圆点间隔
    private int distance = 18;
    //水平直线的中心位置
    private float mainLineHeight;
    //垂直直线为中心位置
    private float mainLineWidth;
    //是否存在支线
    private boolean hasBranchLine = false;
    //支线上面圆点个数
    private int firstBranchCircle = 3;
    //支线间隔
    private int branchDistace = 2;
    //两边支线个数
    private int branchLineNum;
    //支线图标资源
    private int[] imageResources;
    private Bitmap[] bitmaps;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves the triangle one slot forward and repaints; after the last slot it returns to
            // slot 0.
            if (msg.what == 1) {
                mainIndex = mainIndex + 1;
                if (mainIndex < mainLineCircleNum) {
                    invalidate();
                } else {
                    mainIndex = 0;
                    invalidate();
                }
            } else if (msg.what == 2) {
                branchIndex = branchIndex + 1;
                if (branchIndex < branchLineCircleNum + 1) {
                    invalidate();
                } else {
                    branchIndex = 0;
                    invalidate();
                }
            }
        }
    };

    public FlowLineView(Context context) {
        this(context, null);

    }

    public FlowLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Attributes are read by position, so the styleable must list colour, line direction and
        // flow direction at indexes 0, 1 and 2; the colour falls back to #009DDF.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLineView);
        flowLineColor = typedArray.getColor(0, Color.parseColor("#009DDF"));
        lineDirection = typedArray.getString(1);
        flowDirection = typedArray.getString(2);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setColor(flowLineColor);
    }

    public FlowLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算主线上面所能画圆点的个数
        if (VERTICAL.equals(lineDirection)) {
            // Dots have diameter 2*radius with gaps of distance, so n dots need 34n - 18 px and n
            // = (size + 18) / 34. Example: a 350 px width gives 10. An unset or unknown line
            // direction leaves the count at 0, so nothing is drawn or animated.
            mainLineCircleNum = (getMeasuredHeight() + distance) / (distance + 2 * radius);
        } else if (HORIZONTAL.equals(lineDirection)) {
            mainLineCircleNum = (getMeasuredWidth() + distance) / (distance + 2 * radius);
        }
        // Centre coordinates on which the dots and triangles are drawn.
        mainLineHeight = (float) getMeasuredHeight() / 2;
        mainLineWidth = (float) getMeasuredWidth() / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            //绘制主线的，水平直线，水平方向 从左到右，从右到左，垂直方向，从上到下，从下到上
            for (int i = 0; i < mainLineCircleNum; i++) {
                //如果是当前索引的位置，就绘制三角形
                if (i == mainIndex) {
                    Path mPath = new Path();
                    // The triangle spans one slot plus its gap, with the tip forward. For toRight
                    // at i = 2, its base is at x = 68 and its tip at x = 102, where the dot would
                    // have been centred at 76.
                    if (flowDirection.equals(TO_RIGHT)) {
                        float x = (radius * 2 + distance) * (i + 1);
                        float y = mainLineHeight;
                        mPath.moveTo(x, y);
                        mPath.lineTo(x - (radius * 2 + distance), y - radius * 2);
                        mPath.lineTo(x - (radius * 2 + distance), y + radius * 2);
                    } else if (flowDirection.equals(TO_LEFT)) {
                        // toLeft and up mirror this layout from the far edge, so slot 0 is at the
                        // right or bottom and the flow moves away from it.
                        float x = getMeasuredWidth() - (i) * (radius * 2 + distance) - 2 * radius - distance;
                        float y = mainLineHeight;
                        mPath.moveTo(x, y);
                        mPath.lineTo(x + radius * 2 + distance, y - radius * 2);
                        mPath.lineTo(x + radius * 2 + distance, y + radius * 2);
                    } else if (flowDirection.equals(UP)) {
                        float x = mainLineWidth;
                        float y = getMeasuredHeight() - (i) * (radius * 2 + distance) - 2 * radius - distance;
                        mPath.moveTo(x, y);
                        mPath.lineTo(x - radius * 2, y + radius * 2 + distance);
                        mPath.lineTo(x + radius * 2, y + radius * 2 + distance);
                    } else if (flowDirection.equals(DOWN)) {
                        float x = mainLineWidth;
                        float y = (radius * 2 + distance) * (i + 1);
                        mPath.moveTo(x, y);
                        mPath.lineTo(x - radius * 2, y - (radius * 2 + distance));
                        mPath.lineTo(x + radius * 2, y - (radius * 2 + distance));
                    }
                    mPath.close();
                    canvas.drawPath(mPath, mPaint);

                } else {
                    //不是当前索引的位置，就绘制圆点
                    if (lineDirection.equals(HORIZONTAL)) {
                        if (flowDirection.equals(TO_LEFT))
                            canvas.drawCircle(getMeasuredWidth() - (radius * 2 + distance) * (i) - radius, mainLineHeight, radius, mPaint);
                        else if (flowDirection.equals(TO_RIGHT)) {
                            canvas.drawCircle((radius * 2 + distance) * i + radius, mainLineHeight, radius, mPaint);
                        }
                    } else if (lineDirection.equals(VERTICAL)) {
                        if (flowDirection.equals(UP))
                            canvas.drawCircle(mainLineWidth, getMeasuredHeight() - (radius * 2 + distance) * (i) - radius, radius, mPaint);
                        else if (flowDirection.equals(DOWN)) {
                            canvas.drawCircle(mainLineWidth, (radius * 2 + distance) * i + radius, radius, mPaint);
                        }
                    }
                }
            }


            // Only one step is kept pending, so extra redraws from layout or other invalidations
            // do not speed the animation up.
            if (!mHandler.hasMessages(1) && mainLineCircleNum > 0) {
                // Spreads a full pass over about three seconds, capped at one second per step: 10
                // dots give 300 ms and 2 dots give 1000 ms.
                int time = 3000 / mainLineCircleNum;
                if (time > 1000) {
                    time = 1000;
                }
                mHandler.sendEmptyMessageDelayed(1, time);

            }

        } catch (Exception e) {
            Log.e(TAG, "onDraw: " + e.toString());
        }


    }


    public void setImages(int[] resources) {
        imageResources = resources;
        branchLineNum = imageResources.length;
    }


    private static final String TAG = "FlowLineView";
}
