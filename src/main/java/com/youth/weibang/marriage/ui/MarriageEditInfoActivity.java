/*
 * The controller exists only after the config request answers with categories; until then save
 * does nothing, and back presses and activity results get the base behavior. The save outcome
 * arrives as an event-bus event, so the activity registers in onCreate and unregisters in
 * onDestroy. onSaved is the hook a subclass overrides to change what happens after success.
 */
package com.youth.weibang.marriage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.example.weibang.swaggerclient.model.EditMarriageUserInfo;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.marriage.ui.widget.EditInfoListController;
import com.youth.weibang.net.ApiRequests;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.ToastUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Edits my matchmaking profile: the editable categories and photos come from
 * getEditMyMarriageConfig and are shown by EditInfoListController; "save" sends them
 * (TagApi.updateMyMarriageUserInfo) and the screen closes when the server accepted them.
 */
public class MarriageEditInfoActivity extends BaseActivity {

    public static final String TAG = MarriageEditInfoActivity.class.getSimpleName();

    /**
     * Null until the config reply arrives with a non-null category list, so every use checks it
     * for null first.
     */
    protected EditInfoListController controller;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MarriageEditInfoActivity.class));
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_edit_info);
        // Registered here so onEventMainThread receives the save reply; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        showHeaderBackBtn(true);
        setHeaderText("编辑资料");
        setSmallSecondTextBtn("保存", v -> save());
        ApiRequests.fetchEditMarriageConfig(getMyUid(), (result, rc) -> runOnUiThread(() -> {
            // A missing result, data or category list leaves the controller null, so save stays a
            // no-op; missing images alone are replaced by an empty list.
            if (result == null || result.getData() == null || result.getData().getCategories() == null) {
                return;
            }
            controller = new EditInfoListController(this, (FrameLayout) findViewById(R.id.marriage_edit_info_container),
                    result.getData().getCategories(),
                    result.getData().getImages() != null ? result.getData().getImages() : new ArrayList<>());
        }));
    }

    private void save() {
        if (controller == null) {
            return;
        }
        // Only the categories held by the controller are sent; the outcome comes back through
        // onEventMainThread, not through a callback here.
        TagApi.updateMyMarriageUserInfo(getMyUid(), new EditMarriageUserInfo().categories(controller.getCategories()));
    }

    /** Called when the server accepted the profile. */
    protected void onSaved() {
        finish();
    }

    public void onEventMainThread(WBEventBus event) {
        if (WBEventBus.WBEventOption.SWG_MARRAGE_UPDATE_MY_INFO == event.getOption()) {
            // Code 200 means accepted; any other code shows the event's message and keeps the
            // screen open for another try.
            if (event.getCode() == 200) {
                onSaved();
            } else {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the controller; any that arrive before it exists are dropped.
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A true return from handleBackPressed consumes the press; otherwise, or while there is no
        // controller yet, the screen closes as usual.
        if (controller != null && controller.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
