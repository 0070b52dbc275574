/*
 * Shows and edits the on/off settings of one tag, passed in by Intent with its type and org id.
 * onCreate reads the extras, then sets each switch from the tag's fields and attaches this class
 * as the click callback. A tap records the tapped switch in pendingSwitch and sends a modify
 * request with that switch's current state. The result comes back as an EventBus event, and a
 * non-200 status flips the recorded switch back. The three org-only switches sit in a layout shown
 * only for org tags when the user holds the set-tags authority and the tag has no beFromInfos.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.weibang.swaggerclient.model.Tag;
import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.WBSwitchButton;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class TagSwitchSetActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = TagSwitchSetActivity.class.getSimpleName();

    public static String EXTRA_TYPE = "tag_type";
    public static String EXTRA_TAG = "tag";
    public static String EXTRA_ORG_ID = "org_id";


    private WBSwitchButton commentSwitch;
    private WBSwitchButton putOrgMemberSwitch;
    private WBSwitchButton putLowerOrgSwitch;
    private WBSwitchButton putLowerOrgMemberSwitch;

    private Tag tag;

    // The switch of the most recent modify request, restored if that request fails.
    private WBSwitchButton pendingSwitch;

    // 20: user tag, 21: org tag
    private int type = 20;
    private String orgId = "";


    public static void start(Activity activity, Tag tag, String orgId, int tagType) {
        Intent intent = new Intent(activity, TagSwitchSetActivity.class);
        intent.putExtra(EXTRA_TYPE, tagType);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_ORG_ID, orgId);
        // Opened for a result so the caller hears back when the user leaves through onBackPressed,
        // which always returns RESULT_OK.
        activity.startActivityForResult(intent, 45);
    }

    // region OnClick

    @Override
    public void onClick(View v) {

        // The switch is recorded before the request is sent so a failure event can revert it; only
        // the latest tap is kept, so a later tap replaces it before an earlier response arrives.
        switch (v.getId()) {
            case R.id.tag_comment_cb:
                pendingSwitch = commentSwitch;
                updateCommentSetting();
                break;
            case R.id.tag_put_org_member_cb:
                pendingSwitch = putOrgMemberSwitch;
                updateOrgMemberSetting();
                break;
            case R.id.tag_put_lower_org_cb:
                pendingSwitch = putLowerOrgSwitch;
                updateLowerOrgSetting();
                break;
            case R.id.tag_put_lower_org_member_cb:
                pendingSwitch = putLowerOrgMemberSwitch;
                updateLowerOrgMemberSetting();
                break;
        }

    }

    // endregion

    // region 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tag_switch);
        // initView reads the tag and type, so the extras must be loaded first.
        loadIntentData(getIntent());
        initView();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result Intent carries no extras; the caller only learns that the screen closed.
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // endregion

    // region EventBus

    public void onEventMainThread(WBEventBus event) {

        // Only failed modify calls give feedback and restore the last tapped switch. On success the
        // switch simply keeps the state the user set.
        if (WBEventBus.WBEventOption.SWG_MODIFY_ORG_TAG == event.getOption()
                || WBEventBus.WBEventOption.SWG_MODIFY_USER_TAG == event.getOption()) {
            // Any status other than 200 counts as failure; the toast falls back to an empty
            // default text when the event has no message.
            if (event.getStatus() != 200) {
                ToastUtil.showToastWithDefault(this, event.getMessage(), "");
                if (pendingSwitch != null) {
                    // Negating the current state undoes the tap, because the request was sent with
                    // the state the tap produced.
                    pendingSwitch.setState(!pendingSwitch.getState());
                    pendingSwitch = null;
                }
            }
        }

    }


    // endregion

    // region 事件处理

    @Override
    public String getKey() {
        return TAG;
    }

    /**
     * 初始化数据
     *
     * @param intent
     */
    private void loadIntentData(Intent intent) {

        if (null == intent) {
            return;
        }

        // Without the extra the type stays 20; getStringExtra returns null for a missing org id,
        // replacing the empty default.
        type = intent.getIntExtra(EXTRA_TYPE, 20);
        tag = (Tag) intent.getSerializableExtra(EXTRA_TAG);
        orgId = intent.getStringExtra(EXTRA_ORG_ID);

        Timber.i("initData  mOrgId --> %s", orgId);
    }

    /**
     * 初始化视图
     */
    private void initView() {

        setHeaderText(tag.getTagName());
        showHeaderBackBtn(true);

        commentSwitch = (WBSwitchButton) findViewById(R.id.tag_comment_cb);
        putOrgMemberSwitch = (WBSwitchButton) findViewById(R.id.tag_put_org_member_cb);
        putLowerOrgSwitch = (WBSwitchButton) findViewById(R.id.tag_put_lower_org_cb);
        putLowerOrgMemberSwitch = (WBSwitchButton) findViewById(R.id.tag_put_lower_org_member_cb);

        // A switch is on only when its field equals 1; any other value, such as 0 or 2, shows it
        // off.
        commentSwitch.setState(tag.getUnalbeComment() == 1);
        putOrgMemberSwitch.setState(tag.getMemberHasTag() == 1);
        putLowerOrgSwitch.setState(tag.getLowerHasTag() == 1);
        putLowerOrgMemberSwitch.setState(tag.getLowerMemberHasTag() == 1);

        commentSwitch.setClickCallback(this);
        putOrgMemberSwitch.setClickCallback(this);
        putLowerOrgSwitch.setClickCallback(this);
        putLowerOrgMemberSwitch.setClickCallback(this);

        // The org section needs all three conditions; a user tag hides it whatever the permission.
        if (type == 21) {
            if (canSetOrgTags() && !hasBeFromInfos()) {
                findViewById(R.id.tag_org_switch_set_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tag_org_switch_set_layout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.tag_org_switch_set_layout).setVisibility(View.GONE);
        }

    }

    //团体是否有设置标签开关权限
    private boolean canSetOrgTags(){
        OrgRelationDef orgRelationDef = OrgRelationDef.getDbOrgRelationDef(getMyUid(), orgId, orgId);
        return orgRelationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.SET_ORG_TAGS);
    }

    private boolean hasBeFromInfos(){
        // False for a null tag, a null list or an empty list; only a non-empty list counts.
        return tag != null && (tag.getBeFromInfos() != null && tag.getBeFromInfos().size() > 0);
    }

    // endregion

    // region openApi

    private void updateCommentSetting() {
        // The comment setting goes to the org or user endpoint by type, while the other three
        // updates always use the org endpoint. Each call fills one setting with 1 or 0 and leaves
        // the others null.
        if (type == 21) {
            TagApi.modifyOrgTag("",
                    getMyUid(),
                    orgId,
                    tag.getId(),
                    null,
                    commentSwitch.getState() ? 1 : 0,
                    null,
                    null,
                    null);
        } else {
            TagApi.modifyUserTag("",
                    getMyUid(),
                    tag.getId(),
                    null,
                    commentSwitch.getState() ? 1 : 0);
        }
    }

    private void updateOrgMemberSetting() {
        TagApi.modifyOrgTag("",
                getMyUid(),
                orgId,
                tag.getId(),
                null,
                null,
                putOrgMemberSwitch.getState() ? 1 : 0,
                null,
                null);
    }

    private void updateLowerOrgSetting() {
        TagApi.modifyOrgTag("",
                getMyUid(),
                orgId,
                tag.getId(),
                null,
                null,
                null,
                putLowerOrgSwitch.getState() ? 1 : 0,
                null);
    }

    private void updateLowerOrgMemberSetting() {
        TagApi.modifyOrgTag("",
                getMyUid(),
                orgId,
                tag.getId(),
                null,
                null,
                null,
                null,
                putLowerOrgMemberSwitch.getState() ? 1 : 0);
    }



    // endregion
}
