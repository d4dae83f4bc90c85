/*
 * Adapter for a list of help entries that fills each row's tvName with the entry's help title and
 * uses item_help for every view type.
 */
package com.jalrabex.topsroboteer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.base.BaseViewHolder;
import com.jalrabex.topsroboteer.bean.HelpList;

public class HelpAdapter extends BaseRecyclerAdapter<HelpList.DataBean> {


    private Context context;

    public HelpAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * needFooterView is passed to the base adapter unchanged; the one-argument constructor leaves
     * that choice to the base.
     */
    public HelpAdapter(Context context, boolean needFooterView) {
        super(context, needFooterView);
        this.context = context;
    }

    @Override
    public int inflaterItemLayout(int viewType) {
        return R.layout.item_help;
    }

    @Override
    public void bindData(BaseViewHolder holder, final int position, HelpList.DataBean data) {
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        tvName.setText(data.getHelpTitle() + "");

    }
}
