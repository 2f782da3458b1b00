/*
 * Grid adapter that shows each WorkInfoBean as a vertical cover image with a title. For new rows,
 * getView inflates item_tj_grid, fills a plain holder by findViewById and rounds the image's top
 * corners. Recycled rows get the holder back from the tag. Each bind sets the title and loads
 * getVertical_image_url, while the other work-grid adapters use getCover_image_url. The list is
 * changed through addItem, clear and flush, each followed by notifyDataSetChanged.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelia.tv.R;
import com.dormelia.tv.bean.WorkInfoBean;
import com.dormelia.tv.datarequest.imagewrapper.ImageLoaderUtils;
import com.dormelia.tv.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TJGridAdapter extends TvBaseAdapter {
    private LayoutInflater inflater;
    private List<WorkInfoBean> items;

    public TJGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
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
        GridViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tj_grid, null);
            holder = new GridViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.tiv_icon);
            // The radii list the top corners first (8dp each), and the two zeros leave the bottom
            // corners square. The rounding is set once per inflated row and stays when the row is
            // recycled.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dp2px(8), DensityUtils.dp2px(8), 0, 0);
            holder.icon.getHierarchy().setRoundingParams(roundingParams);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Recycled rows still hold the previous item, so the title and image are always set again.
        WorkInfoBean infoBean = items.get(position);
        holder.title.setText(infoBean.getTitle());
        ImageLoaderUtils.displayImage(infoBean.getVertical_image_url(), holder.icon, R.dimen.item_tj_icon_w, R.dimen.item_tj_icon_h);
        return convertView;
    }

    static class GridViewHolder {
        TextView title;
        SimpleDraweeView icon;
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
     * Assigns the caller's list directly with no copy, so the adapter and caller share it
     * afterwards.
     */
    public void flush(List<WorkInfoBean> list) {
        items = list;
        notifyDataSetChanged();
    }
}
