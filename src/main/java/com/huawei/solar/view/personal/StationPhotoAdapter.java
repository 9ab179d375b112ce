/*
 * RecyclerView adapter that shows one image per list entry. Each entry is the decimal text of a
 * drawable resource id, not a web address.
 */
package com.huawei.solar.view.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.solar.R;

import java.util.List;

public class StationPhotoAdapter extends RecyclerView.Adapter<StationPhotoAdapter.MyViewHolder> {

    private List<String> photoUrl;
    private Context context;

    public StationPhotoAdapter(Context context) {
        this.context = context;
    }


    /**
     * Only stores the list; the caller must notify the adapter before the views refresh.
     */
    public void setPhotoUrl(List<String> photoUrl){
        this.photoUrl = photoUrl;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.station_photo_item,
                parent,false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Integer.valueOf parses the entry, so "123" becomes resource id 123, and text that is not
        // a number throws NumberFormatException.
        int url = Integer.valueOf(photoUrl.get(position));
        holder.photoImage.setImageResource(url);




    }

    @Override
    public int getItemCount() {
        // Before setPhotoUrl, or with a null list, no items show.
        return photoUrl == null ? 0 :photoUrl.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImage;

        public MyViewHolder(View view) {
            super(view);

            photoImage = (ImageView) view.findViewById(R.id.station_photo);

        }
    }
}
