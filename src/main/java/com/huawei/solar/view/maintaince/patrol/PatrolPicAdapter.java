/*
 * Backs an adapter view with one square image cell per bitmap, followed by a single trailing cell
 * that shows a fixed drawable. Each cell is a square container holding one full-size
 * center-cropped ImageView, and that ImageView is stored as the container's tag so recycled views
 * are refilled without being rebuilt.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.solar.R;

import java.util.List;

public class PatrolPicAdapter extends BaseAdapter
{
    private Context mContext;
    
    /**
     * Kept by reference, not copied; position i shows bitmap i.
     */
    private List<Bitmap> mBitmaps;
    
    public final int TYPE_PIC = 0;
    
    public final int TYPE_ADD = 1;
    
    private final int TYPE_COUNT = 2;
    
    public PatrolPicAdapter(Context context, List<Bitmap> bitmaps)
    {
        mContext = context;
        mBitmaps = bitmaps;
    }
    
    // One extra item at the end for the "add picture" entry
    @Override
    public int getCount()
    {
        return mBitmaps.size() + 1;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // With 3 bitmaps, positions 0 to 2 are TYPE_PIC and position 3, equal to the size, is
        // TYPE_ADD.
        return position == mBitmaps.size() ? TYPE_ADD : TYPE_PIC;
    }
    
    @Override
    public int getViewTypeCount()
    {
        // Must cover both type values, since each returned view type has to lie in the range 0 to
        // count minus one.
        return TYPE_COUNT;
    }
    
    @Override
    public Object getItem(int position)
    {
        // The trailing entry has no bitmap, so it yields null.
        return getItemViewType(position) == TYPE_PIC ? mBitmaps.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView iv;
        
        if (convertView == null)
        {
            SquareRelativeLayout rlyt = new SquareRelativeLayout(mContext);
            
            iv = new ImageView(mContext);
            rlyt.addView(iv);
            
            // addView on a RelativeLayout assigns RelativeLayout params, so this cast holds.
            RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            iconLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            iconLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView = rlyt;
            convertView.setTag(iv);
        }
        else
        {
            iv = (ImageView) convertView.getTag();
        }
        
        if (getItemViewType(position) == TYPE_PIC)
        {
            // Both branches set the image, so a recycled cell never keeps the previous picture.
            iv.setImageBitmap(mBitmaps.get(position));
        }
        else
        {
            iv.setImageResource(R.drawable.gis_pic);
        }
        return convertView;
    }
}
