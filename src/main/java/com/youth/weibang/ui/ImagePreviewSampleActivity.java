package com.youth.weibang.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.def.ImgPreviewDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of one picture or of a list of chat pictures at a position.
 */
public class ImagePreviewSampleActivity extends BaseActivity {

    public static final String TAG = "ImagePreviewSampleActivity";

    /** The list handed over by start(activity, images, pos); ImgPreviewDef does not go into an Intent. */
    private static List<ImgPreviewDef> pendingImages = new ArrayList<>();

    public static void start(Activity activity, String imgUrl) {
        Intent intent = new Intent(activity, ImagePreviewSampleActivity.class);
        intent.putExtra("peopledy.intent.action.IMG_URL", imgUrl);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, List<ImgPreviewDef> images, int pos) {
        pendingImages = new ArrayList<>(images);
        Intent intent = new Intent(activity, ImagePreviewSampleActivity.class);
        intent.putExtra("peopledy.intent.action.POSITION", pos);
        activity.startActivity(intent);
    }

    public static void startWithTransition(Activity activity, List<ImgPreviewDef> images, int pos, ActivityOptions options) {
        pendingImages = new ArrayList<>(images);
        Intent intent = new Intent(activity, ImagePreviewSampleActivity.class);
        intent.putExtra("peopledy.intent.action.POSITION", pos);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView iv = new SimpleDraweeView(this);
        setContentView(iv);
        String url = getIntent().getStringExtra("peopledy.intent.action.IMG_URL");
        if (url != null) {
            iv.setImageURI(url);
        }
    }
}
