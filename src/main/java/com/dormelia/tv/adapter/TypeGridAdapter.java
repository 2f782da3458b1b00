/*
 * Supplies the rows of a TV grid from an in-memory list of ComicInfoBean items, reusing row views
 * through a ViewHolder kept in each view's tag. getView inflates a row only when it is given no
 * recycled view, rounds its image corners once, then fills the two texts and the cover image for
 * the position. addItem, clear and flush change the list, and each then calls notifyDataSetChanged
 * so the grid redraws.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.ComicInfoBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeGridAdapter extends TvBaseAdapter {

    private List<ComicInfoBean> items;
    private LayoutInflater inflater;

    public TypeGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_gx_grid, null);
            viewHolder = new ViewHolder(view);

            viewHolder.sdvGxIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_gx_icon);
            viewHolder.tvGxNum = (TextView) view.findViewById(R.id.tv_gx_num);
            viewHolder.tvGxTitle = (TextView) view.findViewById(R.id.tv_gx_title);

            // Rounds only the top-left and top-right corners by 8dp each, and the bottom two stay
            // square; setting this once at creation is enough because recycled rows keep it.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dp2px(8), DensityUtils.dp2px(8), 0, 0);
            viewHolder.sdvGxIcon.getHierarchy().setRoundingParams(roundingParams);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ComicInfoBean bean = this.items.get(position);

        // The title line comes from the nested works object and the number line from the item's
        // own title.
        viewHolder.tvGxTitle.setText(bean.getWorks().getTitle());
        viewHolder.tvGxNum.setText(bean.getTitle());

        ImageLoaderUtils.displayImage(bean.getCover_image_url(), viewHolder.sdvGxIcon, R.dimen.item_gx_icon_w, R.dimen.item_gx_icon_h);
        return view;
    }

    public void addItem(List<ComicInfoBean> list) {

        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void flush(List<ComicInfoBean> items) {
        // Keeps the caller's list itself rather than a copy, so later addItem or clear calls
        // change that same list.
        this.items = items;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.sdv_gx_icon)
        SimpleDraweeView sdvGxIcon;
        @BindView(R.id.tv_gx_title)
        TextView tvGxTitle;
        @BindView(R.id.tv_gx_num)
        TextView tvGxNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
