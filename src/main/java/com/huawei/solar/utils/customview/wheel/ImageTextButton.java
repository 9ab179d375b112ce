/*
 * Button that draws an icon bitmap centred horizontally at its top and pushes its inherited text
 * down beneath it. The icon comes from an "icon" resource attribute in a custom XML namespace and
 * falls back to a bundled drawable. Either setIcon overload replaces the icon and requests a
 * redraw.
 */
package com.huawei.solar.utils.customview.wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.huawei.solar.R;

public class ImageTextButton extends Button {

	private final String namespace = "http://www.javaeye.com/custom";
	private Bitmap bitmap;
	private int resourceId = 0;

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		resourceId = attrs.getAttributeResourceValue(namespace, "icon",
				R.drawable.login_logo_cion);
		bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		setTextSize(12);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The shift by one halves the spare width: a width of 100 and an icon of 40 give x = 30.
		int x = (getMeasuredWidth() - bitmap.getWidth()) >> 1;
		int y = 0;
		canvas.drawBitmap(bitmap, x, y, null);

		// Moves the origin down before the inherited text drawing, so the text lands below the
		// icon: a height of 80 and a text size of 12 shift it by 28.
		canvas.translate(0, (getMeasuredHeight() >> 1) - (int) getTextSize());
		super.onDraw(canvas);
	}

	public void setIcon(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setIcon(int resid) {
		this.bitmap = BitmapFactory.decodeResource(getResources(), resid);
		invalidate();
	}
}
