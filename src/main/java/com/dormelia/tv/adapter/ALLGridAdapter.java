/*
 * Grid adapter that shows each WorkInfoBean as a cover image with a title. getView inflates a row
 * once and caches a ViewHolder in the row's tag, then reuses recycled rows. addItem, clear and
 * flush change the backing list and then notify observers. Item ids are simply positions, so they
 * change whenever the list changes.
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
import com.dormelia.tv.bean.WorkInfoBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ALLGridAdapter extends TvBaseAdapter {

    private LayoutInflater inflater;
    private List<WorkInfoBean> items;

    public ALLGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<WorkInfoBean>();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder set up once. Recycled rows skip to the tag lookup below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_grid, null);
            // The ButterKnife bind in the ViewHolder constructor already fills both fields. The
            // two lookups below assign them again from the same ids.
            holder = new ViewHolder(convertView);
            holder.sdvAllIcon = (SimpleDraweeView) convertView.findViewById(R.id.sdv_all_icon);
            holder.tvAllTitle = (TextView) convertView.findViewById(R.id.tv_all_title);
            // round only the top corners of the cover
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dp2px(8), DensityUtils.dp2px(8), 0, 0);
            holder.sdvAllIcon.getHierarchy().setRoundingParams(roundingParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every call rebinds the title and image, because a recycled row still shows the previous
        // item.
        WorkInfoBean bean = items.get(position);
        holder.tvAllTitle.setText(bean.getTitle());
        ImageLoaderUtils.displayImage(bean.getCover_image_url(), holder.sdvAllIcon, R.dimen.item_all_icon_w, R.dimen.item_all_icon_h);
        return convertView;
    }

    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.sdv_all_icon)
        SimpleDraweeView sdvAllIcon;
        @BindView(R.id.tv_all_title)
        TextView tvAllTitle;
    }

    public void addItem(List<WorkInfoBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy. Later addItem or clear calls therefore
     * change that list, and a null argument would make getCount throw.
     */
    public void flush(List<WorkInfoBean> list) {
        items = list;
        notifyDataSetChanged();
    }
}
