/*
 * Reports how far a finger moved vertically during a ScrollView gesture. The Y at touch-down is
 * saved in both onInterceptTouchEvent and onTouchEvent, and the Y at lift-off in onTouchEvent.
 * Their difference is posted to the Handler, which passes it to the registered OnScrollListener on
 * the thread that created the view.
 */
package com.huawei.solar.view.homepage.station;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
	private static final String TAG = "MyScrollView";

	public MyScrollView(Context context)
	{
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 滑动的距离
	 */
	public interface OnScrollListener
	{
		/**
		 * scrollY指的是上下滑动的距离
		 * 
		 * @param scrollY
		 */
		public void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;

	/**
	 * 手指抬起后将滑动距离回调给监听者
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// With no listener set, the distance is dropped.
			if (onScrollListener != null)
			{
				onScrollListener.onScroll(msg.what);
			}
		}
	};

	public void setOnScrollListener(OnScrollListener onScrollListener)
	{
		this.onScrollListener = onScrollListener;

	}

	float movey ;
	float firsty = 0;
	float lasty = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// A child that consumes the press keeps ACTION_DOWN from reaching onTouchEvent, so the
		// start point is also recorded here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			firsty = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("NewApi") @Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		/**
		 * 获取点击时候的y坐标
		 */
		case MotionEvent.ACTION_DOWN:
			firsty = ev.getY();
			Log.i(TAG, " firsty = " + firsty);
			break;
		/**
		 * 记录移动时的y坐标
		 */
		case MotionEvent.ACTION_MOVE:
			movey = ev.getY();
			Log.i(TAG, "moveY = " + movey);
			break;
		case MotionEvent.ACTION_UP:

			lasty = ev.getY();
			
			Log.i(TAG, "lasty = " + lasty);
			
			// The distance is sent as the message's what, cut to an int and delivered 5 ms later;
			// a positive value means the finger moved up. Example: firsty 500 and lasty 320 report
			// 180.
			handler.sendEmptyMessageDelayed((int) (firsty - lasty), 5);
			
			
			break;
		default:
			break;
		}
		
		return super.onTouchEvent(ev);
	}
}
