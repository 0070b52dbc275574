/*
 * Hosts the management list and the viewer detail as two stacked children of one frame, with only
 * one visible at a time. Picking a banned viewer hides the list and fills the detail; closing the
 * detail hides it again and asks the list to reload, whichever way the viewer's status ended.
 */
package com.youth.weibang.live.BarrageManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.weibang.live.BarrageManage.View.BannedPersonDetailLayout;
import com.youth.weibang.ui.BaseActivity;

/**
 * Full-screen bullet-comment management of one live video: the management list, and a viewer's
 * detail in its place while one is picked.
 */
public class BarriageManageActivity extends BaseActivity {
    private static final String TAG = BarriageManageActivity.class.getSimpleName();

    /**
     * Arguments travel as intent extras under the keys read back in onCreate; both sides must use
     * the same key strings.
     */
    public static void start(Activity from, String videoId, String videoTitle, boolean darkBackground) {
        Intent intent = new Intent(from, BarriageManageActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("darkBackground", darkBackground);
        from.startActivity(intent);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoId = getIntent().getStringExtra("videoId");
        String videoTitle = getIntent().getStringExtra("videoTitle");
        boolean dark = getIntent().getBooleanExtra("darkBackground", false);
        FrameLayout root = new FrameLayout(this);
        // Over the live preview the frame gets a translucent black backdrop so the white text
        // stays readable; otherwise no background is set.
        if (dark) {
            root.setBackgroundColor(0xCC000000);
        }
        final BarrageMangeLayout manageLayout = new BarrageMangeLayout(this, videoId, videoTitle, dark);
        final BannedPersonDetailLayout detailLayout = new BannedPersonDetailLayout(this, videoId, videoTitle, dark);
        root.addView(manageLayout);
        root.addView(detailLayout);
        // The detail starts hidden, so the list is the first thing shown.
        detailLayout.setVisibility(View.GONE);
        setContentView(root);
        setHeaderText(videoTitle);
        showHeaderBackBtn(true);
        manageLayout.setBanPersonClickListener((person, canBarrage) -> {
            detailLayout.showPerson(person, canBarrage);
            detailLayout.setVisibility(View.VISIBLE);
            manageLayout.setVisibility(View.GONE);
        });
        detailLayout.setListener((person, canBarrage) -> {
            detailLayout.setVisibility(View.GONE);
            manageLayout.setVisibility(View.VISIBLE);
            // canBarrage true means the viewer may comment now; both branches end in a reload of
            // the ban list.
            if (canBarrage) {
                manageLayout.onPersonAllowed();
            } else {
                manageLayout.onPersonBanned();
            }
        });
    }
}
