/*
 * Binds WorkInfoBean entries into grid cards that show a title and the work's vertical image, with
 * rounded top corners. A holder is built from item_tj_grid, filled in onSetItemData, and raised or
 * restored as focus moves via onItemFocus and onItemGetNormal. Unlike the other work adapters,
 * this one sets no row tag and has no span count.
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

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.WorkInfoBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.LogUtil;
import com.dormelia.tv.view.CustomRecyclerView;

import java.util.List;

public class RecommendAdapter extends CustomRecyclerView.CustomAdapter<WorkInfoBean> {

    public RecommendAdapter(Context context, List<WorkInfoBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onSetViewHolder(View v) {
        return new RecommendViewHolder(v);
    }

    @Override
    public void onSetItemData(RecyclerView.ViewHolder viewholder, int position) {
        RecommendViewHolder recommendHolder = (RecommendViewHolder) viewholder;
        // No tag is set on the item view here, unlike AllWorksAdapter and CategoryAdapter.
        WorkInfoBean work = mData.get(position);
        recommendHolder.title.setText(work.getTitle());

        // This card loads the vertical image URL, sized by the item_gx_icon dimension resources.
        ImageLoaderUtils.displayImage(work.getVertical_image_url(),recommendHolder.icon, R.dimen.item_gx_icon_w,R.dimen.item_gx_icon_h);
    }

    @Override
    public void onItemFocus(View v, int position) {
        // Focus shows the focus layer and the highlighted background before growing the card by 5
        // percent.
        v.findViewById(R.id.bg_focus).setVisibility(View.VISIBLE);
        v.findViewById(R.id.bg_card).setBackgroundResource(R.drawable.bg_main);
        // On Lollipop and later, Z is raised by 1 so the grown card draws over its neighbours;
        // older versions ask the parent to lay out and redraw instead.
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
        // Undoes onItemFocus: hides the focus layer and restores the normal background.
        v.findViewById(R.id.bg_focus).setVisibility(View.GONE);
        v.findViewById(R.id.bg_card).setBackgroundResource(R.drawable.bg_un_main);
        // Scale returns to 1, and on Lollipop and later Z returns to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
        return R.layout.item_tj_grid;
    }

    @Override
    public int getCount() {
        // The card count is the list size, so an empty list shows nothing.
        return mData.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView title;

        RecommendViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.tiv_icon);
            title = v.findViewById(R.id.tv_title);
            // Rounds the top two corners of the image by 8 dp and leaves the bottom two square.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dp2px(8),
                    DensityUtils.dp2px(8), 0, 0);
            icon.getHierarchy().setRoundingParams(roundingParams);
        }
    }
}
