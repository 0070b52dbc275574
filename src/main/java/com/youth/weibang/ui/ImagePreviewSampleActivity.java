/*
 * Full-screen picture preview. The pictures come either as one URL in the Intent or as a list
 * parked in the static pendingImages by the list starters. onCreate uses the URL when it is
 * present, wrapped as a one-item list, and otherwise takes pendingImages. A ViewPager adapter
 * builds one ZoomableDraweeView per page and hands it the item's thumbnail and full URLs. A page
 * listener keeps the "n/total" index text current.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.weibang.R;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.widget.frescozoomable.ZoomableDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen preview of one picture or of a list of chat pictures, opened at a position and paged
 * through (each zoomable, loaded thumbnail first), with the picture's place in the list below.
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
        // Copied first, so changes to the caller's list after this call do not reach the preview.
        // Being static, it is replaced by the next list start.
        pendingImages = new ArrayList<>(images);
        Intent intent = new Intent(activity, ImagePreviewSampleActivity.class);
        intent.putExtra("peopledy.intent.action.POSITION", pos);
        activity.startActivity(intent);
    }

    public static void startWithTransition(Activity activity, List<ImgPreviewDef> images, int pos, ActivityOptions options) {
        pendingImages = new ArrayList<>(images);
        Intent intent = new Intent(activity, ImagePreviewSampleActivity.class);
        intent.putExtra("peopledy.intent.action.POSITION", pos);
        // Passes the given ActivityOptions as the start bundle; options must not be null.
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        String url = getIntent().getStringExtra("peopledy.intent.action.IMG_URL");
        // A URL extra takes precedence and is turned into a one-item list built from that URL
        // alone, leaving pendingImages unread.
        final List<ImgPreviewDef> images = url != null
                ? Collections.singletonList(ImgPreviewDef.newInsDef(0, "", 0, url, url)) : pendingImages;
        final TextView indexText = (TextView) findViewById(R.id.image_preview_index_tv);
        ViewPager pager = (ViewPager) findViewById(R.id.image_preview_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, because instantiateItem returns the
                // view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomableDraweeView page = new ZoomableDraweeView(ImagePreviewSampleActivity.this);
                // Both the item's thumbnail URL and its full URL are passed to the loader for this
                // page.
                FrescoImageLoader.loadPreviewImage(ImagePreviewSampleActivity.this, page,
                        images.get(position).getThumbnailUrl(), images.get(position).getUrl());
                // Each page fills the pager. destroyItem removes it again, so only the pages the
                // pager keeps alive stay in the container.
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: position 0 of 5 pictures reads "1/5".
                indexText.setText((position + 1) + "/" + images.size());
            }
        });
        // false jumps to the page without a scroll animation. The index text is set right below
        // from getCurrentItem rather than left to the listener for the starting page.
        pager.setCurrentItem(getIntent().getIntExtra("peopledy.intent.action.POSITION", 0), false);
        indexText.setText((pager.getCurrentItem() + 1) + "/" + images.size());
    }
}
