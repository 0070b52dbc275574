/*
 * Plays one GIF full-screen on a black background. start copies the def's URL into the intent, and
 * onCreate makes a SimpleDraweeView the whole content view and loads that URL through
 * FrescoImageLoader.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.utils.FrescoImageLoader;

/**
 * Full-screen preview of a GIF message: the GIF of the def it is started with, playing.
 */
public class GifPreviewActivity extends BaseActivity {

    public static final String TAG = "GifPreviewActivity";

    /**
     * This key is shared by start and onCreate; only the URL travels in the intent, not the whole
     * ImgPreviewDef.
     */
    private static final String EXTRA_URL = "gif_url";

    public static void start(Activity activity, ImgPreviewDef def) {
        Intent intent = new Intent(activity, GifPreviewActivity.class);
        intent.putExtra(EXTRA_URL, def.getUrl());
        activity.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView gif = new SimpleDraweeView(this);
        gif.setBackgroundColor(Color.BLACK);
        setContentView(gif);
        FrescoImageLoader.loadGifImage(this, gif, getIntent().getStringExtra(EXTRA_URL), true);
    }
}
