/*
 * Binds WorkInfoBean entries from mData into a grid of cards, each showing a title and a cover
 * image with rounded top corners. The overridden CustomRecyclerView.CustomAdapter hooks divide the
 * work. onSetItemLayout and onSetViewHolder build a card, and onSetItemData fills it. onItemFocus
 * and onItemGetNormal switch a card between its raised and resting look. Each bound card is tagged
 * with its row number, which is derived from spanCount, so setSpanCount should match the grid's
 * column count before cards are bound.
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

public class AllWorksAdapter extends CustomRecyclerView.CustomAdapter<WorkInfoBean> {
    /**
     * Columns per row, used only to turn a position into a row index; it defaults to 4 and must
     * not be zero, or the division in onSetItemData throws ArithmeticException.
     */
    private int spanCount=4;

    public AllWorksAdapter(Context context, List<WorkInfoBean> list) {
        super(context, list);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public RecyclerView.ViewHolder onSetViewHolder(View v) {
        return new AllWorksViewHolder(v);
    }

    @Override
    public void onSetItemData(RecyclerView.ViewHolder viewholder, int position) {
        AllWorksViewHolder allHolder = (AllWorksViewHolder) viewholder;
        // The tag is the card's row: with spanCount 4, position 9 gives 9 / 4 = 2, which is the
        // third row, counting from 0.
        allHolder.itemView.setTag(position/spanCount);

        WorkInfoBean work = mData.get(position);
        allHolder.title.setText(work.getTitle());

        // The cover loads at the size given by the item_all_icon width and height dimension
        // resources.
        ImageLoaderUtils.displayImage(work.getCover_image_url(),allHolder.icon, R.dimen.item_all_icon_w,R.dimen.item_all_icon_h);
    }

    @Override
    public void onItemFocus(View v, int position) {
        // Focus shows the focus layer and swaps in the highlighted background before growing the
        // card by 5 percent.
        v.findViewById(R.id.bg_focus).setVisibility(View.VISIBLE);
        v.findViewById(R.id.bg_card).setBackgroundResource(R.drawable.bg_main);
        // From Lollipop on, a translationZ of 1 raises the focused card above its neighbours while
        // it grows; older versions have no Z, so the parent is asked to lay out and redraw
        // instead.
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
        // Undoes onItemFocus step for step: hides the focus layer, restores the normal background
        // and returns scale to 1 and Z to 0.
        v.findViewById(R.id.bg_focus).setVisibility(View.GONE);
        v.findViewById(R.id.bg_card).setBackgroundResource(R.drawable.bg_un_main);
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
        return R.layout.item_all_works_grid;
    }

    @Override
    public int getCount() {
        // The count is the plain list size, so an empty list shows no cards.
        return mData.size();
    }

    class AllWorksViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView icon;
        TextView title;

        AllWorksViewHolder(View v) {
            super(v);
            itemView = v;
            icon = v.findViewById(R.id.sdv_all_icon);
            title = v.findViewById(R.id.tv_all_title);
            // Only the top-left and top-right corners get an 8 dp radius; the two bottom radii are
            // zero, so the image's lower edge stays square against the title.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dp2px(8),
                    DensityUtils.dp2px(8), 0, 0);
            icon.getHierarchy().setRoundingParams(roundingParams);
        }
    }
}
