/*
 * Grid adapter that shows each WorkInfoBean as a cover image, a title and a second text line.
 * getView inflates item_gx_grid only when there is no recycled row and rounds the top two corners
 * of the cover once per new row. The ViewHolder is stored in the row's tag so recycled rows reuse
 * it. addItem, clear and flush all end with notifyDataSetChanged. Item ids are positions.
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

public class FenleiGridAdapter extends TvBaseAdapter {

    private LayoutInflater inflater;
    private List<WorkInfoBean> items;

    public FenleiGridAdapter(Context context) {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gx_grid, null);
            // ButterKnife in the constructor already binds all three fields, and the lookups below
            // assign the same ids again.
            holder = new ViewHolder(convertView);
            holder.sdvGxIcon = (SimpleDraweeView) convertView.findViewById(R.id.sdv_gx_icon);
            holder.tvGxNum = (TextView) convertView.findViewById(R.id.tv_gx_num);
            holder.tvGxTitle = (TextView) convertView.findViewById(R.id.tv_gx_title);
            // round only the top corners of the cover
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(DensityUtils.dp2px(8), DensityUtils.dp2px(8), 0, 0);
            // The rounding goes on the image's hierarchy, which stays with the row. That is why it
            // is set only for new rows and recycled rows keep it.
            holder.sdvGxIcon.getHierarchy().setRoundingParams(roundingParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkInfoBean bean = items.get(position);
        holder.tvGxTitle.setText(bean.getTitle());
        // tvGxNum shows the bean's description text, not a count computed here.
        holder.tvGxNum.setText(bean.getDescription());
        ImageLoaderUtils.displayImage(bean.getCover_image_url(), holder.sdvGxIcon, R.dimen.item_gx_icon_w, R.dimen.item_gx_icon_h);
        return convertView;
    }

    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.sdv_gx_icon)
        SimpleDraweeView sdvGxIcon;
        @BindView(R.id.tv_gx_title)
        TextView tvGxTitle;
        @BindView(R.id.tv_gx_num)
        TextView tvGxNum;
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
     * Stores the given list by reference, replacing the internal one, so clear and addItem then
     * act on the caller's list.
     */
    public void flush(List<WorkInfoBean> list) {
        items = list;
        notifyDataSetChanged();
    }
}
