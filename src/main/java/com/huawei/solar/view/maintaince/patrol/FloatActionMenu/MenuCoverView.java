/*
 * Draws a filled circle whose radius animates up to 80dp when expanding or down to 0 when
 * collapsing, centered relative to a position passed in. setProgress starts the cycle by posting a
 * handler message. Each message changes the radius by 20dp and invalidates, and onDraw then posts
 * the next message. The loop runs until the handler stops invalidating at either limit.
 */
package com.huawei.solar.view.maintaince.patrol.FloatActionMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.solar.R;
import com.huawei.solar.utils.Utils;

public class MenuCoverView extends View {

    Context mContext;

    Paint mPaint;

    /**
     * Default fill color; a color attribute in the layout replaces it in the constructor.
     */
    int circleColor = getResources().getColor(R.color.common_white);

    int strokeWidth = 60;
    /**
     * Holds pixels after construction; this number is only the dp default converted when the
     * layout gives no radius attribute.
     */
    int radius = 100;
    /**
     * Current circle radius in pixels, stepped by 20dp between 0 and 80dp by the handler.
     */
    private int progress = 0;
    /**
     * Once setProgress sets it, every later onDraw posts another step message.
     */
    private boolean startDraw = false;
    private boolean expand = false;
    /**
     * The view's own copy of the anchor offsets used for the circle center.
     */
    private int[] position = {0, 0};

    private float statusHeight;

    public MenuCoverView(Context context) {
        this(context, null);
    }

    public MenuCoverView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.menu_cover_View, 0, 0);
        radius = t.getDimensionPixelOffset(0, Utils.dp2Px(context, radius));
        circleColor = t.getColor(1, circleColor);
        t.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(200);
        mPaint.setColor(circleColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        // Center is twice the radius minus the anchor and fixed 10dp and 70dp margins; e.g. radius
        // 200px, position {50,100}, 10dp=20px, 70dp=140px gives center (330, 160).
        canvas.drawCircle(radius * 2-position[0]-Utils.dp2Px(mContext,10), radius*2-Utils.dp2Px(mContext,70)-position[1], progress, mPaint);
        // Posting the next step from onDraw ties each step to a finished frame, with 10ms between
        // steps.
        if (startDraw) {
            if (expand) {
                mHandler.sendEmptyMessageDelayed(1, 10);
            } else {
                mHandler.sendEmptyMessageDelayed(2, 10);
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Growth example: if 20dp is 40px and 80dp is 160px, progress goes 0, 40, 80,
                    // 120, 160, then no invalidate happens, so the chain ends.
                    if (progress < Utils.dp2Px(mContext, 80)) {
                        progress = progress + Utils.dp2Px(mContext, 20);
                        invalidate();
                    }
                    break;
                case 2:
                    // Shrinks in the same 20dp steps and stops once progress is no longer above 0.
                    if (progress > 0) {
                        progress = progress - Utils.dp2Px(mContext, 20);
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * @param expand   是展开还是合并
     */
    public void setProgress(boolean expand, int[] position,float statusHeight) {
        this.statusHeight=statusHeight;
        // Elements are copied into the view's own array, so later changes to the caller's array do
        // not move the circle.
        this.position[0] = position[0];
        this.position[1] = position[1];
        this.expand = expand;
        startDraw = true;
        if (expand) {
            // The first step waits 100ms; later steps come 10ms apart from onDraw.
            mHandler.sendEmptyMessageDelayed(1, 100);
        } else {
            mHandler.sendEmptyMessageDelayed(2, 100);
        }
    }
}
