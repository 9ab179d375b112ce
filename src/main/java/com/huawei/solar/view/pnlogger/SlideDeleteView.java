/*
 * Turns a two-child row into a swipe-to-reveal item. Child 0 is the content and child 1 is the
 * delete view placed after it. Touches go through onInterceptTouchEvent and onTouchEvent into a
 * ViewDragHelper. Its callback MyDrawHelper limits how far each child can move and keeps the two
 * children joined edge to edge while dragging. On release it snaps the row open or closed through
 * showDeleteView, and computeScroll drives the smooth slide frame by frame. The listener hears
 * onOpen or onClose after every release.
 */
package com.huawei.solar.view.pnlogger;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 滑动删除
 *
 */
public class SlideDeleteView extends LinearLayout {
    /**
     * Child sizes are cached in onLayout from the measured sizes. The clamp, release and show code
     * all work out positions from these four values, so they are zero until the first layout.
     */
    private int mDeleteWidth;  // deleteView的宽度
    private int mDeleteHeight; // deleteView的高度
    private int mContentWidth;  // contentView的宽度
    private int mContentHeight; // contentView的高度
    private View mDeleteView;       // 删除的视图
    private View mContentView; // 内容的布局
    /**
     * X of the last ACTION_DOWN seen while intercepting. Each move is measured against this fixed
     * point, not against the previous move.
     */
    private int lastInterceptX;
    /**
     * X of the last ACTION_DOWN seen in onTouchEvent, measured the same way as lastInterceptX.
     */
    private int lastTouchX;
    /**
     * Created in onFinishInflate, so it exists before any touch arrives.
     */
    private ViewDragHelper viewDragHelper;
    private int mTouchSlop; // ViewConfiguration.getScaledTouchSlop() 最小滑动距离，大于此距离才会触发滑动
    /**
     * Values last returned from onTouchEvent and onInterceptTouchEvent. Each event overwrites
     * them.
     */
    boolean touchHandled = false;
    boolean interceptHandled = false;
    /**
     * May stay null; onViewReleased checks for that before calling it.
     */
    public OnSlideStateChangeListener mOnSlideDeleteListener;

    // 数据成员初始化
    {
        // Instance initializers run after the LinearLayout constructor returns, so getContext() is
        // already set here.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public SlideDeleteView(Context context) {
        this(context, null);
    }

    public SlideDeleteView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SlideDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSlideDeleteListener(OnSlideStateChangeListener onSlideDeleteListener) {
        mOnSlideDeleteListener = onSlideDeleteListener;
    }

    // 测量自己本身的宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    // 1.位于onMeasure执行之后
    // 2.安放子孩子
    // 3.在onMeasure以后方法,才能获取自孩子的宽、高
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measured sizes are only valid after measuring, which is why they are read here rather
        // than in the constructor or onFinishInflate.
        mContentWidth = mContentView.getMeasuredWidth();
        mContentHeight = mContentView.getMeasuredHeight();
        mDeleteWidth = mDeleteView.getMeasuredWidth();
        mDeleteHeight = mDeleteView.getMeasuredHeight();

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 becomes the content and index 1 the delete view. Any
        // further children are ignored by the drag logic.
        if(getChildCount()<2){//这里需要两个子View  1.contentView   2.deleteView
            throw new RuntimeException("childView必须有两个以上以满足contentView和deleteView!");
        }else{
            mContentView = getChildAt(0);
            mDeleteView = getChildAt(1);
        }
        // 创建ViewDragHelper
        viewDragHelper = ViewDragHelper.create(this,new MyDrawHelper());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Down and up fall back to LinearLayout's default decision. A move is stolen from the
        // children once it travels far enough sideways.
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastInterceptX = x;
                // Only the pointer-down index action is not matched by this switch, so those
                // events return the previous decision.
                interceptHandled = super.onInterceptTouchEvent(ev);
                // 把down事件也交给viewDragHelper，让它记录按下时的位置
                viewDragHelper.processTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                interceptHandled = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a touch slop of 8 and a down at x=100, a move to x=109 gives 9 >
                // 8. The row then intercepts, and later events arrive in onTouchEvent.
                int detalX = x - lastInterceptX;
                if(Math.abs(detalX)>mTouchSlop){
                    // 水平滑动超过最小距离时拦截
                    interceptHandled = true;
                }else {
                    interceptHandled = super.onInterceptTouchEvent(ev);
                }
                break;
        }
        return interceptHandled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // 不断的传给viewDragHelper.processTouchEvent(ev)
        viewDragHelper.processTouchEvent(ev);

        // The helper has already seen this event, so the switch below only decides the return
        // value.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                // Returning true on down claims the gesture, so the following moves and the up are
                // delivered here.
                touchHandled = true;
                break;
            case MotionEvent.ACTION_UP:
                touchHandled = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int detalX = x - lastTouchX;
                if (Math.abs(detalX)>mTouchSlop){
                    touchHandled = true;
                    // Stops the parent (for example a scrolling list) from taking the gesture away
                    // once a horizontal drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    touchHandled = super.onTouchEvent(ev);
                }
                break;
        }
        return touchHandled;
    }

    // 处理弹性滑动
    @Override
    public void computeScroll() {
        // Returns true while a smoothSlideViewTo started in showDeleteView is still moving.
        // invalidate() then triggers another computeScroll on the next frame until settling ends.
        if(viewDragHelper.continueSettling(true)){
            invalidate();
        }
    }

    /**
     * Rules for ViewDragHelper: which children may be dragged, where they may go, and what happens
     * on release.
     */
    class MyDrawHelper extends ViewDragHelper.Callback{

        /**
         * 判断当前的view是否好需要移动
         * @param child 当前手指触摸到的view
         * @param pointerId
         * @return true  - 捕获并且移动
         *         false - 不处理
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can be grabbed. Dragging one moves the other through
            // onViewPositionChanged.
            return child == mContentView || child== mDeleteView;
        }

        // 当拖动结束的时候回调
        // a.判断松手的时候要显示删除按钮，还是要显示内容视图
        // b.判断是否需要缓慢的
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 获取到当前的左边
            int conLeft = mContentView.getLeft();
            // The decision uses only the content's left edge; xvel and yvel are not read. Example:
            // with mDeleteWidth 200 the threshold is -100. A release at -120 opens the row, and
            // one at -80 closes it. An odd width such as 201 still gives -100 because of integer
            // division.
            boolean needShowDeleteView; //用于判断当松手
                                        // 展示出删除的view的时候
                                        // 为true
            if(conLeft< -mDeleteWidth/2){
                needShowDeleteView = true;
            }else{
                needShowDeleteView = false;
            }
            showDeleteView(needShowDeleteView);
            //set listener
            if(mOnSlideDeleteListener!=null){//如果此监听(此表示调用过setOnSlideDeleteListener)不为空
                if(needShowDeleteView){
                    // The listener fires on every release, even when the row ends in the same
                    // state it started in.
                    mOnSlideDeleteListener.onOpen(SlideDeleteView.this);
                }else{
                    mOnSlideDeleteListener.onClose(SlideDeleteView.this);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Redraws so the moved child shows at once.
            invalidate();//重画
            // 拖动一个视图时，让另一个视图跟着移动
            if(changedView == mContentView){
                // Keeps the delete view attached to the content's right edge. Example: content
                // width 1080 and left -150 put the delete view at 930..1130.
                mDeleteView.layout(left+mContentWidth,0,
                        left+mContentWidth+mDeleteWidth,0+mDeleteHeight);
            }else if(changedView == mDeleteView){
                // Places the content so its right edge meets the delete view's new left edge.
                mContentView.layout(left-mContentWidth,0,left,0+mContentHeight);
            }
        }

        // 控制移动的水平位置
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content may move from 0 (closed) to -mDeleteWidth (fully open), never further.
            if(child==mContentView){
                if(left<-mDeleteWidth){
                    left = -mDeleteWidth;
                } else if (left>0){
                    left = 0;
                }
            } else if(child == mDeleteView){
                // Example: content 1080 and delete 200 keep the delete view's left between 880
                // (open) and 1080 (closed, just past the right edge).
                if(left<mContentWidth-mDeleteWidth){
                    left = mContentWidth-mDeleteWidth;
                } else if(left>mContentWidth){
                    left = mContentWidth;
                }
            }
            return left;
        }

        // 控制移动的垂直位置
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The default Callback returns 0, so neither child can be dragged vertically.
            return super.clampViewPositionVertical(child, top, dy);
        }
    }

    /**
     * 用于控制删除按钮显示还是隐藏
     */
    public void showDeleteView(boolean isShow){
        showDeleteView(isShow,true);
    }

    /**
     * 控制删除按钮显示还是隐藏
     * @param isShow   true--显示   ;   false--不显示
     * @param isSmooth 是否平滑
     */
    public void showDeleteView(boolean isShow,boolean isSmooth){
            // Tops stay 0 in both states; only the left edges change.
            int conLeft = 0,delLeft = 0,conTop=0,delTop=0;
            //控制移动的水平位置
            if(isShow){
                conLeft = -mDeleteWidth;
                delLeft = mContentWidth - mDeleteWidth;
            }else{//不显示删除按钮
                conLeft = 0;
                delLeft = mContentWidth; //将删除按钮向右移出屏幕
            }
            // Both children are slid, each to its own target. computeScroll then advances the
            // animation.
            if(isSmooth){
                //平滑移动view
                viewDragHelper.smoothSlideViewTo(mContentView,conLeft,conTop);
                viewDragHelper.smoothSlideViewTo(mDeleteView,delLeft,delTop);
            }else{
                // Jumps straight to the final place using the cached sizes, with no animation.
                mContentView.layout(conLeft,conTop,conLeft+mContentWidth,conTop+mContentHeight);
                mDeleteView.layout(delLeft,delTop,delLeft+mDeleteWidth,delTop+mDeleteHeight);
            }
            invalidate();//必须得刷新一下
    }
    /**
     * Callbacks fired from onViewReleased after a drag, with the row that moved.
     */
    public interface OnSlideStateChangeListener{
        void onOpen(SlideDeleteView v);
        void onClose(SlideDeleteView v);
    }
}
