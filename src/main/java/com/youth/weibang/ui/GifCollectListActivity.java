package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.youth.weibang.R;
import com.youth.weibang.def.GifDef;
import com.youth.weibang.utils.GlideImageLoader;

import java.util.List;

/**
 * The collected GIF images (GifDef), opened from the "+" of the emoji panel's GIF page.
 */
public class GifCollectListActivity extends BaseActivity {

    public static final String TAG = GifCollectListActivity.class.getSimpleName();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GifCollectListActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_collect_list);
        showHeaderBackBtn(true);
        setHeaderText("收藏的表情");
        final List<GifDef> gifs = GifDef.getGifDefs();
        GridView grid = (GridView) findViewById(R.id.gif_collect_gv);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return gifs == null ? 0 : gifs.size();
            }

            @Override
            public GifDef getItem(int position) {
                return gifs.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                GlideImageLoader.loadWithPlaceholder(parent.getContext(), iv, getItem(position).getUrl());
                return iv;
            }
        });
    }
}
