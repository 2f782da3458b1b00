/*
 * Presents a list of strings, one per item_gx_date cell, through the TvBaseAdapter contract.
 * getView reuses or inflates a cell, keeps its holder in the view tag, and sets the string at that
 * position as the text. addItem appends to the list and then notifies any registered observable.
 */
package com.dormelia.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelia.tv.R;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends TvBaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;

    private Context context;

    /**
     * The list is stored as given, not copied, so it must not be null, and addItem later grows the
     * caller's list.
     */
    public TypeAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new holder is made and tagged only for a newly inflated view; recycled views carry
        // their holder in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_gx_date, null);
            holder = new ViewHolder(view);
            holder.tvGxDate = (TextView) view.findViewById(R.id.tv_gx_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvGxDate.setText(items.get(i));

        return view;
    }

    /**
     * Appends in order. An empty list leaves the count unchanged but still notifies.
     */
    public void addItem(ArrayList<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.tv_gx_date)
        TextView tvGxDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
