/*
 * Builds a LiveNoticeListPresenter from the intent's group, org and notice ids and its admin flag,
 * then starts loading the notice. The activity passes every bus event to the presenter on the main
 * thread. It also turns the editor results into presenter calls: changeText for text edits and
 * changeImage for picture edits.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.widget.pulltorefresh.PtrClassicFrameLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 图文直播: a notice's picture-and-text shorthands, listed by LiveNoticeListPresenter. The text
 * editor (modifyOrgNoticeActivity, request 41) and the picture editor (modifyOrgMoticeImageActivity,
 * request 42) hand their results back here.
 */
public class PTLiveActivity extends BaseActivity {

    public static final String TAG = PTLiveActivity.class.getSimpleName();
    private static final String EXTRA_GROUP_ID = "peopledy.intent.action.GROUP_ID";
    private static final String EXTRA_ORG_ID = "peopledy.intent.action.ORG_ID";
    private static final String EXTRA_NOTICE_ID = "peopledy.intent.action.NOTICE_ID";
    private static final String EXTRA_IS_ADMIN = "peopledy.intent.action.IS_ADMIN";

    private LiveNoticeListPresenter presenter;

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_live);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        String noticeId = intent.getStringExtra(EXTRA_NOTICE_ID);
        PtrClassicFrameLayout ptrLayout = findViewById(R.id.ptr_listview_frame);
        presenter = new LiveNoticeListPresenter(this, ptrLayout, intent.getStringExtra(EXTRA_GROUP_ID),
                intent.getStringExtra(EXTRA_ORG_ID), noticeId, intent.getBooleanExtra(EXTRA_IS_ADMIN, false));
        // The notice id goes both to the constructor and to the first load.
        presenter.updateNoticeIdAndLoad(noticeId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(WBEventBus event) {
        presenter.onEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one without an intent, changes nothing.
        if (RESULT_OK != resultCode || data == null) {
            return;
        }
        if (41 == requestCode) {
            presenter.changeText(data.getStringExtra("modify_text"));
        } else if (42 == requestCode) {
            ArrayList<ContentValues> images = data.getParcelableArrayListExtra("modify_image");
            // Only the first entry is used; a missing or empty list changes nothing.
            if (images == null || images.isEmpty()) {
                return;
            }
            ContentValues values = images.get(0);
            // ImageChangeType 2: the picture was kept, only its text and colour changed.
            String path = 2 == data.getIntExtra("ImageChangeType", 0) ? "" : values.getAsString("path");
            // The description and its colour come from that first entry whether the picture
            // changed or not.
            presenter.changeImage(path, values.getAsString("desc"), values.getAsString("descColor"));
        }
    }
}
