/*
 * Fills each item_msg row from a message entry: the title goes into tvName and the content into
 * tvJuli. imageHd is shown only when the entry's guide state is "0".
 */
package com.jalrabex.topsroboteer.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.base.BaseViewHolder;
import com.jalrabex.topsroboteer.bean.MsgBean;

public class MsgAdapter extends BaseRecyclerAdapter<MsgBean.DataBean.ListBean> {


    private Context context;

    public MsgAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * FragmentMsg builds this adapter with the footer flag set to true.
     */
    public MsgAdapter(Context context, boolean needFooterView) {
        super(context, needFooterView);
        this.context = context;
    }

    @Override
    public int inflaterItemLayout(int viewType) {
        return R.layout.item_msg;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, int realPosition, MsgBean.DataBean.ListBean data) {
        ImageView imageHd = viewHolder.itemView.findViewById(R.id.imageHd);
        TextView tvName = viewHolder.itemView.findViewById(R.id.tvName);
        TextView tvJuli = viewHolder.itemView.findViewById(R.id.tvJuli);
        tvName.setText("" + data.getGuideTitle());
        tvJuli.setText("" + data.getGuideContent());
        // Both branches set the visibility because rows are recycled; otherwise an image shown or
        // hidden for an earlier entry would carry over.
        if (data.getGuideState().equals("0")) {
            imageHd.setVisibility(View.VISIBLE);
        } else {
            imageHd.setVisibility(View.GONE);
        }
    }
}
