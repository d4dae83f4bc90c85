/*
 * Fills each item_home_sport row from a ReasSportBean. Each row gets a rounded, centre-cropped
 * image loaded by Glide, the heat value, and the name with version and area markers stripped. It
 * also shows the distance, the total with a label and the address.
 */
package com.jalrabex.topsroboteer.home.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.base.BaseViewHolder;
import com.jalrabex.topsroboteer.bean.ReasSportBean;
import com.jalrabex.topsroboteer.utils.images.GlideRoundTransform;

public class HomeSportAdapter extends BaseRecyclerAdapter<ReasSportBean> {


    /**
     * Kept for the Glide.with call in bindData.
     */
    private Context context;

    public HomeSportAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public HomeSportAdapter(Context context, boolean needFooterView) {
        super(context, needFooterView);
        this.context = context;
    }

    @Override
    public int inflaterItemLayout(int viewType) {
        return R.layout.item_home_sport;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, int realPosition, ReasSportBean data) {
        ImageView imageCityBg = viewHolder.itemView.findViewById(R.id.imageCityBg);
        TextView tvRedu = viewHolder.itemView.findViewById(R.id.tvRedu);
        TextView tvName = viewHolder.itemView.findViewById(R.id.tvName);
        TextView tvJuli = viewHolder.itemView.findViewById(R.id.tvJuli);
        TextView tvJingdian = viewHolder.itemView.findViewById(R.id.tvJingdian);
        TextView tvAdress = viewHolder.itemView.findViewById(R.id.tvAdress);
        Log.d("aaaaaa", "" + data.getScenicSpotImgUtl());
        // Built anew on every bind, with a corner radius of 5 passed to GlideRoundTransform.
        RequestOptions options = new RequestOptions()
                .centerCrop()//图片填充方式
                .transform(new GlideRoundTransform(5));//圆角半径

        Glide.with(context)
                .load(data.getScenicSpotImgUtl())
                .apply(options)
                .into(imageCityBg);
        // Concatenating with "" turns the heat into text whatever its type, so setText receives a
        // CharSequence and not an int resource id.
        tvRedu.setText("" + data.getHeat());

        // replaceAll takes regular expressions, so the dot in "V3.0", "3.2" and "3.3" matches any
        // character. Because "3.3" is removed first, "Park（3.3）" becomes "Park（）" here. The
        // "（3.3）" pattern below then finds nothing, and the bracket removals leave "Park".
        String replace = data.getScenicSpotName().replaceAll("V3.0", "").replaceAll("二区", "").replaceAll("3.2", "").replaceAll("3.3", "");
        replace = replace.replaceAll("（3.3）", "").replaceAll("2（3.2）", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("\\（", "").replaceAll("\\）", "");
        tvName.setText("" + replace);
        tvJuli.setText(data.getJuli() + "公里");
        tvJingdian.setText(data.getTotal() + "个语音景点讲解");
        tvAdress.setText("" + data.getScenicSpotAddres());


    }
}
