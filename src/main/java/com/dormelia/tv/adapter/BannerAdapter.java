/*
 * Binds banner entries from mData into cards that show an image, plus a caption view that is
 * visible only while the card has focus. The hooks match the other grid adapters: a holder is
 * created, filled with the banner image, and then scaled up or restored as focus arrives or
 * leaves. Every banner card is tagged with row 0, so all banners count as a single row.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.BannerBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.utils.LogUtil;
import com.dormelia.tv.view.CustomRecyclerView;

import java.util.List;

public class BannerAdapter extends CustomRecyclerView.CustomAdapter<BannerBean.Banners> {

    public BannerAdapter(Context context, List<BannerBean.Banners> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onSetViewHolder(View v) {
        return new BannerViewHolder(v);
    }

    @Override
    public void onSetItemData(RecyclerView.ViewHolder viewholder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) viewholder;
        // The row tag is fixed at 0 whatever the position, unlike the grid adapters, which divide
        // the position by a span count.
        bannerViewHolder.itemView.setTag(0);
        BannerBean.Banners banner = mData.get(position);
        // The banner image is sized by the item_tj_banner width and height dimension resources.
        ImageLoaderUtils.displayImage(banner.getBanner_image_url(),bannerViewHolder.icon, R.dimen.item_tj_banner_w,R.dimen.item_tj_banner_h);
    }

    @Override
    public void onItemFocus(View v, int position) {
        // The caption is looked up on each focus change rather than kept in the holder, and it is
        // shown only while focused.
        TextView tv = v.findViewById(R.id.banner_tv);
        tv.setVisibility(View.VISIBLE);
        // On Lollipop and later, Z is raised by 1 so the grown banner draws over its neighbours;
        // below that, the parent is asked to lay out and redraw after the scale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(v).scaleX(1.05f).scaleY(1.05f).translationZ(1).start();
        } else {
            ViewCompat.animate(v).scaleX(1.05f).scaleY(1.05f).start();
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
    }

    @Override
    public void onItemGetNormal(View v, int position) {
        TextView tv = v.findViewById(R.id.banner_tv);
        // GONE rather than INVISIBLE, so the hidden caption takes no space in the card's layout.
        tv.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returns scale to 1 and Z to 0, the resting values that onItemFocus changed.
            ViewCompat.animate(v).scaleX(1f).scaleY(1f).translationZ(0).start();
        } else {
            LogUtil.i(this, "HomeTvAdapter.normalStatus.scale build version < 21");
            ViewCompat.animate(v).scaleX(1f).scaleY(1f).start();
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
    }

    @Override
    @NonNull
    public int onSetItemLayout() {
        return R.layout.item_tj_banner;
    }

    @Override
    public int getCount() {
        // An empty list gives zero banners.
        return mData.size();
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView icon;

        BannerViewHolder(View v) {
            super(v);
            itemView = v;
            // No rounding is set on this image, unlike the work-card holders.
            icon = v.findViewById(R.id.tiv_icon);
        }
    }
}
