/*
 * Binds WorkInfoBean entries into grid cards showing a cover image with rounded top corners, a
 * title and a description line. The flow matches AllWorksAdapter. A holder is built from
 * item_gx_grid, filled in onSetItemData, and raised or restored by the two focus hooks. Each card
 * carries its row index as a tag, computed from spanCount, so the span count should equal the
 * grid's columns before binding.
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

public class CategoryAdapter extends CustomRecyclerView.CustomAdapter<WorkInfoBean> {
    /**
     * Columns per row, used only for the row tag; it defaults to 4, and zero would make the
     * division in onSetItemData throw.
     */
    private int spanCount=4;

    public CategoryAdapter(Context context, List<WorkInfoBean> list) {
        super(context, list);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public RecyclerView.ViewHolder onSetViewHolder(View v) {
        return new CategoryViewHolder(v);
    }

    @Override
    public void onSetItemData(RecyclerView.ViewHolder viewholder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) viewholder;
        WorkInfoBean work = mData.get(position);
        // With spanCount 3, position 7 gives row 7 / 3 = 2.
        categoryHolder.itemView.setTag(position/spanCount);
        categoryHolder.title.setText(work.getTitle());

        // The description is written into the view with id tv_gx_num.
        categoryHolder.descriptionText.setText(work.getDescription());

        // The cover is sized by the item_gx_icon dimension resources.
        ImageLoaderUtils.displayImage(work.getCover_image_url(),categoryHolder.icon, R.dimen.item_gx_icon_w,R.dimen.item_gx_icon_h);
    }

    @Override
    public void onItemFocus(View v, int position) {
        // Focus shows the focus layer and the highlighted background before the card grows by 5
        // percent.
        v.findViewById(R.id.bg_focus).setVisibility(View.VISIBLE);
        v.findViewById(R.id.bg_card).setBackgroundResource(R.drawable.bg_main);

        // translationZ exists only from Lollipop on; without it, the fallback relies on asking the
        // parent to lay out and redraw so the scaled card is shown.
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
        // Reverses onItemFocus: hides the focus layer and restores the normal background.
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
        return R.layout.item_gx_grid;
    }

    @Override
    public int getCount() {
        // The list size alone decides how many cards appear.
        return mData.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView icon;
        TextView descriptionText;
        TextView title;

        CategoryViewHolder(View v) {
            super(v);
            itemView = v;
            icon = v.findViewById(R.id.sdv_gx_icon);
            descriptionText = v.findViewById(R.id.tv_gx_num);
            title = v.findViewById(R.id.tv_gx_title);
            // The top two corners are rounded by 8 dp, and the bottom two stay square.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dp2px(8),
                    DensityUtils.dp2px(8), 0, 0);
            icon.getHierarchy().setRoundingParams(roundingParams);
        }
    }
}
