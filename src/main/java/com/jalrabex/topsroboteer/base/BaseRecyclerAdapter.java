/*
 * Generic RecyclerView adapter over a list of T. Subclasses choose the item layout and bind each
 * item. This class creates the holders, forwards taps to an optional listener, and can append a
 * 没有更多了 footer row. setData swaps in a new list and refreshes every row.
 */
package com.jalrabex.topsroboteer.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context mContext;
    /**
     * When true, one extra row after the last item is counted and drawn as the footer.
     */
    private boolean needFooterView;
    private List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, false);
    }

    public BaseRecyclerAdapter(Context context, boolean needFooterView) {
        this.mContext = context;
        this.needFooterView = needFooterView;
    }

    public abstract int inflaterItemLayout(int viewType);

    public abstract void bindData(BaseViewHolder holder, int position, T data);

    public void setData(List<T> data) {
        // Keeps the caller's list by reference, so later changes to it appear only after another
        // notify call.
        this.list = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return needFooterView ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position equal to the list size. With 3 items and a footer, the
        // count is 4 and position 3 is the footer. Without a footer, the count is 3 and position 3
        // is never requested.
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setText("没有更多了");
            footer.setGravity(Gravity.CENTER);
            // Padding is in pixels: 30 above and 30 below.
            footer.setPadding(0, 30, 0, 30);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(inflaterItemLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // The item and position are captured at bind time, so a tap reports the values from when
        // the row was last bound.
        final T data = list.get(position);
        bindData(holder, position, data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still
                // receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, data);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object object);
    }
}
