/*
 * Key handling and focus tracking both depend on the layout manager's span count and orientation.
 * getRow and getColumn turn an adapter position into a grid cell. dispatchKeyEvent uses that cell
 * to hand UP and LEFT moves out, and requestChildFocus uses the row to decide when to ask for more
 * data. focusRow carries the last focused row from one focus change to the next, and the nested
 * CustomAdapter makes every item focusable and forwards its focus and click events with the
 * holder's current position.
 */
package com.dormelia.tv.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelia.tv.fragment.OnFocusUpListener;

import java.util.List;

/**
 * RecyclerView for the remote. D-pad moves are left to RecyclerView's own focus search, except:
 * UP from the first row goes to the focus-up listener, LEFT from the first column to the
 * focus-out listener, and no move at all while setFocus(false). Focus reaching the last row asks
 * the more-data listener for the next page.
 */
public class CustomRecyclerView extends RecyclerView {

    private OnFocusUpListener focusUpListener;
    private OnFocusOutListener focusOutListener;
    private MoreDataListener moreDataListener;
    /**
     * Switched by setFocus. While false, every D-pad key-down is swallowed; other keys still pass.
     */
    private boolean canMoveFocus = true;
    /**
     * Row count set by the caller for the last-row test; 0 means the adapter's rows are counted.
     */
    private int maxRow;
    /**
     * -1 before any focus, so the first focus landing in the last row always asks for data.
     */
    private int focusRow = -1;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    /**
     * Each constructor runs the initializer block after super, so its setFocusable(false)
     * overrides a focusable value set from XML attributes.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        // Only the items take focus: an empty grid lets the keys reach what lies over it.
        setFocusable(false);
    }

    public void setOnFocusUpListener(OnFocusUpListener listener) {
        this.focusUpListener = listener;
    }

    public void setOnFocusOutListener(OnFocusOutListener listener) {
        this.focusOutListener = listener;
    }

    public void setMoreDataListener(MoreDataListener listener) {
        this.moreDataListener = listener;
    }

    public void setFocus(boolean canMoveFocus) {
        this.canMoveFocus = canMoveFocus;
    }

    /**
     * Needed when the adapter's count does not give the row count, for instance when items are
     * tagged with their row: setMaxRow(3) makes row 2 the last.
     */
    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    private int getSpanCount() {
        // Any manager that is not a grid counts as one span, so a plain list has one item per row.
        return getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : 1;
    }

    private boolean isHorizontal() {
        // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also passes this
        // test.
        return getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).getOrientation() == HORIZONTAL;
    }

    /**
     * The row the adapter tagged the item with, else one worked out from its position.
     */
    private int getRow(View child) {
        if (child.getTag() instanceof Integer) {
            // A row tag set by the adapter wins; a tag of any other type falls back to the
            // position rule.
            return (Integer) child.getTag();
        }
        int position = getChildAdapterPosition(child);
        // Vertical grid with span 4: position 9 is row 2 (9/4). Horizontal grid with span 3:
        // position 7 is row 1 (7%3), because there the span runs down each column.
        return isHorizontal() ? position % getSpanCount() : position / getSpanCount();
    }

    private int getColumn(View child) {
        int position = getChildAdapterPosition(child);
        // Ignores any tag. With the same examples, vertical span 4 puts position 9 in column 1,
        // and horizontal span 3 puts position 7 in column 2 (7/3).
        return isHorizontal() ? position / getSpanCount() : position % getSpanCount();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is filtered; key-up events reach super even while moves are blocked.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            boolean move = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
            if (move && !canMoveFocus) {
                // Consumed, so RecyclerView's own focus search never runs and focus stays put.
                return true;
            }
            // Null when no item holds focus, for example in an empty list; the key then goes to
            // super unchanged.
            View focused = getFocusedChild();
            if (focused != null) {
                // With no focus-up listener, UP on the first row falls through to super and the
                // normal focus search.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && focusUpListener != null && getRow(focused) == 0) {
                    focusUpListener.onFocusUp();
                    return true;
                }
                // The column comes from the position only, so even with tagged rows, LEFT is
                // judged by the position-based column.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && focusOutListener != null && getColumn(focused) == 0) {
                    focusOutListener.onFocusOut();
                    return true;
                }
            }
        }
        // Every other case, including DOWN and RIGHT, gets RecyclerView's default handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // super runs first, so focus is placed before any data request.
        super.requestChildFocus(child, focused);
        // NO_POSITION covers a child whose holder has no adapter position; focusRow is then left
        // as it was.
        if (moreDataListener == null || getAdapter() == null || getChildAdapterPosition(child) == NO_POSITION) {
            return;
        }
        int row = getRow(child);
        // Without maxRow, 10 items with span 4 give (10-1)/4 = 2, so the rows are 0 to 2.
        int lastRow = maxRow > 0 ? maxRow - 1 : (getAdapter().getItemCount() - 1) / getSpanCount();
        // Asked once on arriving at the last row, not again for moves along it.
        if (row >= lastRow && row != focusRow) {
            // Moving from row 1 to row 2 asks; moving along row 2 does not; going back to row 1
            // and then to row 2 asks again.
            moreDataListener.getMoreData();
        }
        // Updated on every focus change that has a valid position, so the test above always
        // compares against the previous row.
        focusRow = row;
    }

    public interface OnFocusOutListener {
        void onFocusOut();
    }

    public interface MoreDataListener {
        void getMoreData();
    }

    /**
     * Inflates onSetItemLayout() for each item, wraps it with onSetViewHolder and binds it with
     * onSetItemData. Items are focusable; onItemFocus and onItemGetNormal follow their focus, and
     * centre/enter (or a click) calls onItemClick.
     */
    public static abstract class CustomAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Subclasses bind from these fields; getItemCount reads getCount, not the size of mData.
         */
        protected Context mContext;
        protected List<T> mData;
        private OnItemClickListener onItemClickListener;

        public CustomAdapter(Context context, List<T> data) {
            this.mContext = context;
            this.mData = data;
        }

        public abstract int onSetItemLayout();

        public abstract RecyclerView.ViewHolder onSetViewHolder(View view);

        public abstract void onSetItemData(RecyclerView.ViewHolder holder, int position);

        public abstract void onItemFocus(View view, int position);

        public abstract void onItemGetNormal(View view, int position);

        public abstract int getCount();

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(onSetItemLayout(), parent, false);
            // Also focusable in touch mode, so items can take focus even when the device is in
            // touch mode.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // The holder is made before the listeners so they can read its position when an event
            // fires.
            final RecyclerView.ViewHolder holder = onSetViewHolder(view);
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The position is read when the event fires, so it reflects inserts and
                        // moves made since binding. It is NO_POSITION (-1) once the holder is no
                        // longer bound.
                        onItemFocus(v, holder.getAdapterPosition());
                    } else {
                        onItemGetNormal(v, holder.getAdapterPosition());
                    }
                }
            });
            // On a focused item, centre or enter arrives here as a click.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    }
                    // Returns true even without a listener, so a long press never also fires a
                    // click.
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onSetItemData(holder, position);
        }

        @Override
        public int getItemCount() {
            // The count comes from the subclass and may differ from the size of mData.
            return getCount();
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }
    }
}
