/*
 * Shows certificate photos in a RecyclerView followed by one extra camera tile. The item count is
 * the photo count plus one, getItemViewType gives the camera type to the index equal to the list
 * size, and onCreateViewHolder and onBindViewHolder pick layout and behaviour by that type. The
 * photo list is the caller's list, shared by reference: deleting a photo removes it from that
 * list, and tapping the camera tile calls choose() on the hosting activity.
 */
package com.quaveno.supplier.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.EntryExitCheckActivity;
import com.quaveno.supplier.activity.OtherCertificationActivity;
import com.quaveno.supplier.entity.VendorFile;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.viewholder.CameraHolder;
import com.quaveno.supplier.viewholder.CertificationHolder;

import java.util.List;

/**
 * 证件Adapter
 */
public class CertificationAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private List<VendorFile.BusDto> mList;
    /**
     * These are the view type values. Any type other than TYPE_CAMERA gets the certification
     * layout, and getItemViewType only ever returns these two.
     */
    final int TYPE_CAMERA = 1001;
    final int TYPE_CERTIFICATION = 1000;


    public CertificationAdapter(Activity activity, List<VendorFile.BusDto> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_camera, parent, false);
            return new CameraHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_certification, parent, false);
            return new CertificationHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = holder.getItemViewType();
        // With three photos the count is 4: positions 0 to 2 bind photos and position 3 binds the
        // camera tile. An empty list shows only the camera tile.
        if (itemViewType == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the two activities checked here react. Under any other activity the
                    // tile does nothing.
                    if(mActivity instanceof OtherCertificationActivity){
                        ((OtherCertificationActivity)mActivity).choose();
                    }else if( mActivity instanceof EntryExitCheckActivity){
                        ((EntryExitCheckActivity)mActivity).choose();
                    }
                }
            });
        } else if (itemViewType == TYPE_CERTIFICATION) {
            CertificationHolder certificationHolder = (CertificationHolder) holder;
            RequestOptions requestOptions = new RequestOptions();
            // Each image is decoded as a bitmap sized to 100dp square, converted to pixels for the
            // current screen, and center-cropped to fill it.
            requestOptions.override(ScreenUtils.dp2px(mActivity, 100), ScreenUtils.dp2px(mActivity, 100)).centerCrop();
            Glide.with(mActivity)
                    .asBitmap()
                    .load(mList.get(position).imageUrl)
                    .apply(requestOptions)
                    .into(certificationHolder.ivPhoto);

            certificationHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The photo is removed from the shared list, then every row is refreshed
                    // because all later positions and the camera tile shift down by one.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the camera item
        if (position == mList.size()){
            return TYPE_CAMERA;
        }
        return TYPE_CERTIFICATION;
    }
}
