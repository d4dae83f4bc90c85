/*
 * Fills each row of the broadcast-point list with a rounded, center-cropped picture, a text from
 * the first extension entry, the point's name and a distance in meters. The distance comes from
 * the point's GPS text and MapHandler only when MainApplication.isSport is set; otherwise the row
 * shows zero meters.
 */
package com.jalrabex.topsroboteer.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.base.BaseViewHolder;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.bean.MapJdBean;
import com.jalrabex.topsroboteer.map.MapHandler;
import com.jalrabex.topsroboteer.utils.images.GlideRoundTransform;

import java.text.DecimalFormat;

import org.oscim.core.GeoPoint;

public class SportListAdapter extends BaseRecyclerAdapter<MapJdBean.DataBean.ListBean> {

    /**
     * Must be an Activity when MainApplication.isSport is set, because bindData casts it for the
     * route-distance call.
     */
    private Context context;

    public SportListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public SportListAdapter(Context context, boolean needFooterView) {
        super(context, needFooterView);
        this.context = context;
    }

    @Override
    public int inflaterItemLayout(int viewType) {
        return R.layout.item_sport_list;
    }

    @Override
    public void bindData(BaseViewHolder holder, final int position, MapJdBean.DataBean.ListBean data) {
        ImageView imageCityBg = holder.itemView.findViewById(R.id.imageCityBg);
        TextView tvRedu = holder.itemView.findViewById(R.id.tvRedu);
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        TextView tvJuli = holder.itemView.findViewById(R.id.tvJuli);
        TextView tvJingdian = holder.itemView.findViewById(R.id.tvJingdian);
        TextView tvAdress = holder.itemView.findViewById(R.id.tvAdress);

        RequestOptions options = new RequestOptions()
                .centerCrop().transform(new GlideRoundTransform(5));
        // Both the picture and the tvJuli text come from the first entry of
        // getSysScenicSpotBroadcastExtend.
        Glide.with(context).load(data.getSysScenicSpotBroadcastExtend().get(0).getPictureUrl())
                .apply(options)
                .into(imageCityBg);


        tvName.setText(data.getBroadcastName() + "");
        tvJuli.setText(data.getSysScenicSpotBroadcastExtend().get(0).getBroadcastContent() + "");

        String broadcastGps = data.getBroadcastGps();
        if (MainApplication.isSport) {
            // broadcastGps is read as longitude then latitude. For "116.40,39.90", lonLat[0] is
            // 116.40 and lonLat[1] is 39.90, and GeoPoint takes latitude first, which gives
            // (39.90, 116.40).
            String[] lonLat = broadcastGps.split("\\,");
            GeoPoint geoPoint = new GeoPoint(Double.valueOf(lonLat[1]), Double.valueOf(lonLat[0]));
            // "#0.00" keeps at least one integer digit and exactly two decimals, so 1234.5 becomes
            // "1234.50" and 0.456 becomes "0.46".
            DecimalFormat df = new DecimalFormat("#0.00");
            tvJingdian.setText(df.format(MapHandler.getMapHandler().getRouteDistance((Activity) context, geoPoint)) + "米");
        } else {
            tvJingdian.setText("0米");
        }



    }
}
