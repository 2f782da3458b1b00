/*
 * Feeds ComicInfoBean updates to a CustomRecyclerView as a grid of cards and restyles a card when
 * focus enters or leaves it. It fills CustomRecyclerView.CustomAdapter's hooks: the item layout, a
 * holder that looks up its views once, per-position binding, and the focus and normal styling.
 * Binding tags each card's root with a row number computed from spanCount. That tag is a row index
 * only when spanCount equals the grid's actual column count.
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
import com.dormelia.tv.bean.ComicInfoBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.utils.DensityUtils;
import com.dormelia.tv.utils.LogUtil;
import com.dormelia.tv.view.CustomRecyclerView;

import java.util.List;

public class UpdateAdapter extends CustomRecyclerView.CustomAdapter<ComicInfoBean> {

    /**
     * 列数
     */
    private int spanCount = 4;


    public UpdateAdapter(Context mContext, List<ComicInfoBean> mData) {
        super(mContext, mData);
    }

    /**
     * Cards that are already bound keep tags computed with the old value until they are bound
     * again.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    @NonNull
    public int onSetItemLayout() {
        // Every card is inflated from item_gx_grid, which must contain the ids the holder looks
        // up.
        return R.layout.item_gx_grid;
    }

    @Override
    public RecyclerView.ViewHolder onSetViewHolder(View convertView) {
        return new UpdateViewHolder(convertView);
    }

    @Override
    public void onSetItemData(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onSetViewHolder creates every holder as an UpdateViewHolder.
        UpdateViewHolder updateHolder = (UpdateViewHolder) holder;

        ComicInfoBean item = mData.get(position);
        // Integer division gives the row: with 4 columns, position 9 gets tag 2, and positions 8
        // to 11 share that tag.
        updateHolder.root.setTag(position / spanCount);
        // The card title comes from the parent work, and the number line shows the item's own
        // title. getWorks must therefore return a non-null work.
        updateHolder.title.setText(item.getWorks().getTitle());
        updateHolder.number.setText(item.getTitle());
        ImageLoaderUtils.displayImage(item.getCover_image_url(), updateHolder.icon,
                R.dimen.item_gx_icon_w, R.dimen.item_gx_icon_h);
    }

    @Override
    public void onItemFocus(View focusChild, int position) {
        // Focus shows the bg_focus overlay and switches the card background to bg_main.
        // onItemGetNormal reverses exactly these two steps.
        focusChild.findViewById(R.id.bg_focus).setVisibility(View.VISIBLE);
        focusChild.findViewById(R.id.bg_card).setBackgroundResource(R.drawable.bg_main);

        // 如果系统版本不低于5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // translationZ is an elevation property from API 21, so only on those versions is the
            // focused card raised above its neighbours while it grows by 5 percent.
            ViewCompat.animate(focusChild)
                    .scaleX(1.05f)
                    .scaleY(1.05f)
                    .translationZ(1.0f)
                    .start();
        } else {
            // Below API 21 only the scale is animated, and afterwards the parent is asked to lay
            // out and redraw.
            ViewCompat.animate(focusChild)
                    .scaleX(1.05f)
                    .scaleY(1.05f)
                    .start();
            ViewGroup parent = (ViewGroup) focusChild.getParent();
            if (parent != null) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
    }


    @Override
    public void onItemGetNormal(View normalChild, int position) {
        // Restores the unfocused look: hides the overlay, sets bg_un_main, and returns the scale
        // to 1 and, on API 21 and later, the elevation to 0, mirroring onItemFocus.
        normalChild.findViewById(R.id.bg_focus).setVisibility(View.GONE);
        normalChild.findViewById(R.id.bg_card).setBackgroundResource(R.drawable.bg_un_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(normalChild)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .translationZ(0.0f)
                    .start();
        } else {
            LogUtil.i(this, "HomeTvAdapter.normalStatus.scale build version < 21");
            ViewCompat.animate(normalChild)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .start();
            ViewGroup parent = (ViewGroup) normalChild.getParent();
            if (parent != null) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
    }


    @Override
    public int getCount() {
        // The count comes straight from the inherited mData, so an empty list shows no cards.
        return mData.size();
    }


    class UpdateViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;
        TextView number;
        TextView title;
        View root;

        /**
         * Views are looked up once per holder and kept in fields, so binding needs no further
         * findViewById calls.
         */
        UpdateViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_gx_icon);
            number = (TextView) itemView.findViewById(R.id.tv_gx_num);
            title = (TextView) itemView.findViewById(R.id.tv_gx_title);

            // Radii go top-left, top-right, bottom-right, bottom-left, so only the cover's top
            // corners are rounded.
            RoundingParams params = RoundingParams.fromCornersRadii(
                    DensityUtils.dp2px(8),
                    DensityUtils.dp2px(8),
                    0,
                    0);
            icon.getHierarchy().setRoundingParams(params);
        }
    }

}
