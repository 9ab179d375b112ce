/*
 * A Dialog that shows air_bubble_dialog_layout with one image, and setting that image also shows
 * the dialog.
 */
package com.huawei.solar.view.devicemanagement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.solar.R;

public class AirBubbleDialog extends Dialog {
    private PopupWindow popupWindow;
    private Context context;
    private LinearLayout linearLayout;
    private ImageView airImg;

    public AirBubbleDialog(Context context) {
        super(context);
        setContentView(R.layout.air_bubble_dialog_layout);
        linearLayout = (LinearLayout) findViewById(R.id.air_bubble_linear);
        airImg = (ImageView) findViewById(R.id.air_img);

    }

    /**
     * This sets the bitmap and then calls show(), so each call displays the dialog with the new
     * image.
     */
    public void setAirImg(Bitmap bitmap) {
        airImg.setImageBitmap(bitmap);
        show();
    }

}
