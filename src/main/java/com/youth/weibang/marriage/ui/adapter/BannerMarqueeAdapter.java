/*
 * Supplies the marquee widget with one row per banner. getCount reports how many banners there
 * are, and getView builds a row for a position that shows the banner text rendered from HTML;
 * tapping the row opens that banner's action detail through the activity.
 */
package com.youth.weibang.marriage.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.marriage.internal.model.BannerBean;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.SimpleMarqueeView;

import java.util.List;

import timber.log.Timber;

/**
 * 轮播adapter
 */
public class BannerMarqueeAdapter implements SimpleMarqueeView.MarqueeItemProvider {

    private BaseActivity activity;
    private List<BannerBean> banners;

    public BannerMarqueeAdapter(BaseActivity activity, List<BannerBean> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public View getView(final int position) {
        // A new row is inflated on every call with no parent, so no view is reused between
        // positions.
        View view = LayoutInflater.from(activity).inflate(R.layout.marquee_layout_item, null, false);
        TextView textView = (TextView) view.findViewById(R.id.marriage_layout_item_tv);
        textView.setText(Html.fromHtml(banners.get(position).getText()));


        // position is final, so the tap reads the banner at that index when the row is clicked,
        // not when it was built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.i("onMarqueeItemClick---> %s ,%s", position, banners.get(position).getActionDetail());

                UIHelper.openActionDetail(activity, banners.get(position).getActionDetail());
            }
        });

        return view;
    }
}
