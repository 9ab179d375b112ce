/*
 * Callbacks for a patrol GIS screen: loading GIS beans, receiving data, loading a picture,
 * assignment success, and upload success or failure with a message. Two nested adapters display
 * bitmaps. PatrolPicAdapter shows a grid of bitmaps with an optional trailing add tile.
 * GisVPAdapter pages through bitmaps, and tapping any image hides the pager's container. Each
 * adapter copies the caller's list into its own list on set, so later changes to the caller's list
 * are not seen.
 */
package com.huawei.solar.view.maintaince.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.solar.R;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.patrol.PatrolGisBean;

import java.util.ArrayList;
import java.util.List;

public interface IPatrolGisView {
    /**
     * 加载Gis
     */
    void initGisView(List<PatrolGisBean.GisBean> beans);

    /**
     * Grid adapter whose positions 0 to size-1 are bitmaps, plus an add tile at index size when
     * showAdd is true.
     */
    class PatrolPicAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Stays null until setmBitmaps runs; getCount reads its size, so setmBitmaps has to be
         * called before the view asks for a count.
         */
        private List<Bitmap> mBitmaps;
        public final int TYPE_PIC = 0;
        public final int TYPE_ADD = 1;
        private final int TYPE_COUNT = 2;
        /**
         * Defaults to true, so one extra position for the add tile is counted unless it is
         * switched off.
         */
        private boolean showAdd = true;

        public PatrolPicAdapter(Context context) {
            mContext = context;
        }

        public void setShowAdd(boolean showAdd) {
            this.showAdd = showAdd;
        }

        /**
         * Copies references into the adapter's own list and then notifies, so the grid redraws
         * with the new contents.
         */
        public void setmBitmaps(List<Bitmap> temp){
            if(mBitmaps == null){
                mBitmaps = new ArrayList<>();
            }
            mBitmaps.clear();
            mBitmaps.addAll(temp);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With 3 bitmaps and showAdd on this gives 4, and position 3 is the add tile; with
            // showAdd off it gives 3 and no add tile.
            return showAdd ? mBitmaps.size() + 1 : mBitmaps.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position one past the last bitmap is the add tile; when showAdd is false
            // the count equals size, so that position is never requested.
            return position == mBitmaps.size() ? TYPE_ADD : TYPE_PIC;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public Object getItem(int position) {
            // The add tile has no backing bitmap, so null is returned for it.
            return getItemViewType(position) == TYPE_PIC ? mBitmaps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView iv = null;
            // A new cell is built only when nothing is recycled; the ImageView is kept in the tag
            // so recycled cells skip the lookup.
            if (convertView == null) {

                SquareRelativeLayout rlyt = new SquareRelativeLayout(mContext);
                iv = new ImageView(mContext);
                rlyt.addView(iv);

                // The cast relies on addView having attached RelativeLayout params to the image;
                // they are changed in place to fill the square cell.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView = rlyt;
                convertView.setTag(iv);
            } else {
                iv = (ImageView) convertView.getTag();
            }

            // The image is reset on every call because a recycled cell still shows whatever was
            // bound to it last.
            if (getItemViewType(position) == TYPE_PIC) {
                iv.setImageBitmap(mBitmaps.get(position));
            } else {
                iv.setImageResource(R.drawable.ic_add_pic);
            }
            return convertView;
        }

    }

    /**
     * Pager adapter that shows one bitmap per page; a single shared click listener hides the whole
     * pager container.
     */
    class GisVPAdapter extends PagerAdapter implements View.OnClickListener{

        private List<Bitmap> mData;
        private Context mContext;

        /**
         * Holds the container from the most recent instantiateItem so onClick has a view to hide.
         */
        private ViewGroup mContainer;

        public GisVPAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mContainer = container;
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_preview, container, false);

            // With no data, getCount is 0, so pages are only built after setData.
            if (mData != null) {
                ImageView imgView = (ImageView) view.findViewById(R.id.iv);
                imgView.setImageBitmap(mData.get(position));
                imgView.setOnClickListener(this);
                container.addView(view);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Unlike setmBitmaps, this does not call notifyDataSetChanged, so the caller must notify
         * the pager after replacing the data.
         */
        public void setData(List<Bitmap> data) {
            if (mData == null) {
                mData = new ArrayList<>();
            }
            mData.clear();
            mData.addAll(data);
        }

        /**
         * Returns the adapter's internal list, which is null before setData.
         */
        public List<Bitmap> getData() {
            return mData;
        }

        @Override
        public void onClick(View v) {
            Log.i("GisVPAdapter","GisVPAdapter onClick");
            // Hides the container passed to instantiateItem, not the tapped page.
            if(mContainer != null){
                mContainer.setVisibility(View.GONE);
            }
        }
    }

    void assginSuccess();

    void getData(BaseEntity o);
    void loadPicture(Bitmap bitmap);
    void uploadFileSuccess();
    void uploadFileFailed(String failMsg);
}
