/*
 * Drives the organization detail screen: the host activity hands each row view to a bind method,
 * which fills it from an OrgListDef read from the local database and sets up its click handling.
 * readIntent has to run first, because it loads orgId and orgDef and every bind and refresh reads
 * them. Edits check the user's authority, store a one-shot callback in a field and then open a
 * dialog or activity. onActivityResult passes the returned data to that callback, which usually
 * calls the server. The server's results come back through onEvent, which reloads orgDef and
 * refreshes the affected row. Disbanding the organization and clearing its messages go through
 * chained confirmation dialogs and an SMS code check that has its own resend countdown.
 */
package com.youth.weibang.ui.orgdetail;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ResDataGetOrgTags;
import com.example.weibang.swaggerclient.model.ResDataICONIOSGetMapIcon;
import com.example.weibang.swaggerclient.model.Tag;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.adapter.ImageListAdapter;
import com.youth.weibang.adapter.OrgFuncAdapter;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.CityDataParser;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.l.c.CompressCallback;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.def.OrgChatHistoryListDef;
import com.youth.weibang.def.OrgExtendInfoDef;
import com.youth.weibang.def.OrgFuncDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.deyu.ui.org.directly.OrgDirectlySortActivity;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.library.matisse.MatisseResultParser;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.net.MapIconFactory;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.swagger.db.OrgTagsDef;
import com.youth.weibang.ui.AddExtendActivity;
import com.youth.weibang.ui.AddMainActivity;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.BtpUserListActivity;
import com.youth.weibang.ui.HomeTabsActivity;
import com.youth.weibang.ui.InputActivity;
import com.youth.weibang.ui.OrgDetailActivity;
import com.youth.weibang.ui.OrgListActivity;
import com.youth.weibang.ui.OrgQRCodeActivity;
import com.youth.weibang.ui.OrgSearchActivity;
import com.youth.weibang.ui.OrgSummaryModify;
import com.youth.weibang.ui.OrgUserSortActivity;
import com.youth.weibang.ui.SelectAvatarActivity;
import com.youth.weibang.ui.ShareLocationActivity;
import com.youth.weibang.ui.TagDetailActivity;
import com.youth.weibang.ui.TagManageMactivity;
import com.youth.weibang.ui.WalletActivity;
import com.youth.weibang.utils.CityPickerDialog;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.CustomExtendInfoView;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.ListDialogs;
import com.youth.weibang.widget.PersonDetailTextTagView;
import com.youth.weibang.widget.WBSwitchButton;
import com.youth.weibang.widget.servicekeyview.ServiceKeyViewContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds both the bound views and the organization state, so one instance serves one organization
 * screen. Many actions cast the context to Activity, and one casts it to BaseActivity.
 */
public class OrgDetailInfoHelper {

    /**
     * Must be an Activity in practice, since dialogs, activity launches and the custom extend
     * builder all cast it.
     */
    private Context context = null;
    /**
     * Every server request and authority check reads this through getUserId.
     */
    private String userId = "";         // 用户自己的用户ID
    /**
     * Empty until readIntent runs. Authority checks and several server calls pass it twice, once
     * as the organization and once as the target.
     */
    private String orgId = "";
    /**
     * Null until readIntent. Each refresh dereferences it, and reloadOrgDef replaces it whole
     * after a successful server event rather than changing it in place.
     */
    private OrgListDef orgDef = null;
    /**
     * Rebuilt by refreshCustomExtends. The add, edit and delete paths change this list and then
     * send all of it, serialized, to the server.
     */
    private List<OrgExtendInfoDef> extendInfoList = null;

    private OrgFuncAdapter moduleAdapter;
    private RecyclerView moduleRecycler;

    /**
     * Names passed on to the lower organization list. openLowerOrgList appends the current
     * organization's name once before opening it.
     */
    private List<String> orgNameList = null;

    /**
     * These callbacks are set just before a dialog or activity opens and are called from
     * onActivityResult. A null callback means that result is ignored.
     */
    private InputActivity.InputCallback inputCallback = null;
    private ExtendInfoEditCallback extendEditCallback = null;
    private AddExtendActivity.ExtendCallback extendAddCallback = null;
    private ShareLocationCallback shareLocationCallback = null;
    private TagManageCallback tagManageCallback = null;

    private SimpleDraweeView avatarView;
    private TextView orgNameText;
    private TextView fullNameText;
    private TextView administrationText;
    private TextView addressText;
    private TextView introText;
    private TextView phoneText;
    private TextView bannedCountText;
    private TextView higherOrgCountText;
    private TextView lowerOrgCountText;

    private LinearLayout customExtendLayout;

    /**
     * Shows a row of tag views. refreshTags rebuilds it and then narrows its width to fit the
     * first line.
     */
    private ServiceKeyViewContainer tagsContainer;

    private ImageListAdapter memberAdapter;
    private RecyclerView memberRecycler;

    private WBSwitchButton chatModeSwitch;
    private PrintView meetingIconView;

    private WBSwitchButton phoneVisibleSwitch;

    /**
     * The most recent SMS verification dialog. dismissDialog closes it when a disband or clear
     * request fails.
     */
    private BaseDialog dialog;
    private Button resendButton;
    private Button acquireButton;

    // 倒计时（秒）
    Timer countdownTimer = null;
    /**
     * Cancelled tasks cannot be scheduled again, so cancelCountdown sets this to null and
     * startCountdown then creates a new one.
     */
    TimerTask countdownTask = null;
    /**
     * Decremented on the Timer thread and read on the handler's thread. startCountdown resets it
     * to the starting value.
     */
    private int countdownSeconds = 60;
    /**
     * The handler is built when the helper is constructed, so its messages run on that thread's
     * looper, normally the UI thread, and not on the Timer thread.
     */
    private CountdownHandler countdownHandler = new CountdownHandler();

    /**
     * Turns each tick from the Timer into a label update, so the dialog's buttons are only changed
     * on the handler's thread.
     */
    final class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message paramMessage) {
            // A message with what == 1 is the only kind handled here. Before the SMS dialog has
            // been built, resendButton is null and the tick is passed to the superclass.
            if (paramMessage.what == 1 && resendButton != null) {
                // 发送短信倒计时（秒）
                resendButton.setText(countdownSeconds+ "S");
                // Starting from 60, the labels go 59S, 58S and so on. After 61 ticks the value is
                // -1, so the countdown stops and the acquire button comes back as 重新获取.
                if (countdownSeconds < 0) {
                    cancelCountdown();
                    resendButton.setVisibility(View.GONE);
                    acquireButton.setText("重新获取");
                    acquireButton.setVisibility(View.VISIBLE);
                    // Resets the hidden resend label so that it reads 60S when it is shown again.
                    resendButton.setText("60S");
                }
            } else {
                super.handleMessage(paramMessage);
            }
        }
    }

    /**
     * Only stores its arguments. The organization is chosen later, in readIntent.
     */
    public OrgDetailInfoHelper(Context c, String userId) {
        this.context = c;
        this.userId = userId;
    }

    /**
     * Call this before any bind method: it sets orgId and loads orgDef, which the binds read.
     */
    public void readIntent(Intent intent) {
        orgId = intent.getStringExtra("peopledy.intent.action.ORG_ID");
        orgNameList = intent.getStringArrayListExtra("org_name_array");

        // A missing extra becomes an empty list, so contains and add in openLowerOrgList never see
        // null.
        if (orgNameList == null) {
            orgNameList = new ArrayList<>();
        }

        reloadOrgDef();
    }

    /**
     * Sets up a four-column grid. The adapter starts empty and buildModuleList fills it with the
     * entries the user is allowed to use.
     */
    public void bindModuleList(View rootView) {
        moduleRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView_module);
        moduleRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        moduleAdapter = new OrgFuncAdapter((Activity)context, null);
        moduleRecycler.setAdapter(moduleAdapter);

        buildModuleList();
    }

    /**
     * Styles the shared avatar row: 20dp side padding, 6dp top and bottom padding, a fixed title,
     * and no arrow.
     */
    public void bindAvatarItem(View rootView) {
        rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        RelativeLayout avatarRoot = (RelativeLayout) rootView.findViewById(R.id.layout_common_avatar_content);
        int horizontalPadding = DensityUtils.dpToPx(20, rootView.getContext());
        int verticalPadding = DensityUtils.dpToPx(6, rootView.getContext());
        avatarRoot.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TextView title = (TextView) rootView.findViewById(R.id.common_avatar_title_tv);
        title.setText("组织头像");
        title.setTextSize(14);
        title.setTextColor(Color.parseColor("#5E6277"));
        rootView.findViewById(R.id.common_avatar_enter_iv).setVisibility(View.GONE);
        avatarView = (SimpleDraweeView)rootView.findViewById(R.id.common_avatar_iv);
        // The permission is checked when the avatar is tapped, so a user without rights sees a
        // toast instead of the menu.
        avatarView.setOnClickListener(v -> showAvatarMenu());
        refreshAvatar();
    }

    /**
     * Gallery picks come back under request code 27 and go to uploadAvatar. A preset picked from
     * the avatar picker comes back as an avatar_url and is sent directly, with no upload.
     */
    private void showAvatarMenu() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_EDIT_ORG_AVATAR)) {
            return;
        }

        List<ListMenuItem> lmiList = new ArrayList<>();
        lmiList.add(new ListMenuItem("从相册中选择", () ->
                UIHelper.openGalleryPicker((Activity) context)));
        lmiList.add(new ListMenuItem("预设头像", () -> {
            // The current original-size avatar URL is passed so the picker can show what is set
            // now.
            UIHelper.openAvatarPicker((Activity) context, orgDef.getOrgAvatarOriginalImgUrl(), 0, SelectAvatarActivity.REQUEST_CODE_SELECT_AVATAR);
        }));
        ListDialogs.showListMenu((Activity)context, "修改头像", lmiList);
    }

    /**
     * The row stays tappable for every user. Users without rights lose only the arrow, and tapping
     * shows the admin-only toast through checkAuthority.
     */
    public void bindOrgNameItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("组织名称");
        orgNameText = (TextView) rootView.findViewById(R.id.text_desc);
        orgNameText.setTextSize(14);

        rootView.setOnClickListener(v -> editOrgName());

        // The false argument checks silently, so building the row never shows a toast.
        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.MODIFY_ORG_NAME, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshOrgName();
    }

    private void refreshOrgName() {
        orgNameText.setText(orgDef.getOrgName());
    }

    /**
     * The full name uses the same MODIFY_ORG_NAME permission as the short organization name.
     */
    public void bindFullNameItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("单位全称");
        fullNameText = (TextView) rootView.findViewById(R.id.text_desc);
        fullNameText.setTextSize(14);

        rootView.setOnClickListener(v -> editFullName());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.MODIFY_ORG_NAME, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshFullName();
    }

    /**
     * The arrow depends on IS_EDIT_ORG_INTRODUCTION, which is also checked when the row is tapped.
     */
    public void bindIntroItem(View rootView) {

        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("组织简介");
        introText = (TextView) rootView.findViewById(R.id.text_desc);
        introText.setTextSize(14);
        rootView.setOnClickListener(v -> editIntroduction());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_EDIT_ORG_INTRODUCTION, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshIntroduction();
    }

    /**
     * The add button is shown only to users with IS_EDIT_ORG_INTRODUCTION. The same permission
     * decides whether the existing entries can be edited.
     */
    public void bindCustomExtend(View rootView) {
        customExtendLayout = rootView.findViewById(R.id.layout_custom_extend);
        View customAddBtn = rootView.findViewById(R.id.btn_custom_add);
        customAddBtn.setOnClickListener(v -> addCustomExtend());

        if(checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_EDIT_ORG_INTRODUCTION, false)){
            customAddBtn.setVisibility(View.VISIBLE);
        } else {
            customAddBtn.setVisibility(View.GONE);
        }

        refreshCustomExtends();
    }

    /**
     * The row shows orgDef's phone number. Edits go through editPhone and show up again after
     * WB_EDIT_PHONE.
     */
    public void bindPhoneItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("联系电话");
        phoneText = (TextView) rootView.findViewById(R.id.text_desc);
        phoneText.setTextSize(14);
        rootView.setOnClickListener(v -> editPhone());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.MODIFY_ORG_PHONE, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshPhone();
    }

    private void refreshPhone() {
        phoneText.setText(orgDef.getOrgPhone());
    }

    /**
     * Hidden entirely for users without IS_SEARCH_ORG_LIST_RELATION, unlike most rows, which only
     * hide the arrow.
     */
    public void bindFindUpperOrgItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("寻找上级组织");
        ((TextView) rootView.findViewById(R.id.text_title)).setTextColor(context.getResources().getColor(ThemeUtils.getMainColorId(context)));
        rootView.setOnClickListener(v -> openOrgSearch());

        if(checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_SEARCH_ORG_LIST_RELATION, false)){
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other entry rows, this one gets no applyEntryStyle padding. The row limit of 1
     * keeps the tags on a single line.
     */
    public void bindTagsItem(View rootView) {
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_enter).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("组织标签");
        tagsContainer = (ServiceKeyViewContainer) rootView.findViewById(R.id.tags_container);
        tagsContainer.setRowLimit(1);
        rootView.setOnClickListener(v -> openTagManage());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.SET_ORG_TAGS, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshTags();
    }

    /**
     * Shows the count of direct higher organizations. openHigherOrgList refuses to open when the
     * count is zero.
     */
    public void bindHigherOrgItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("上级组织");
        higherOrgCountText = (TextView) rootView.findViewById(R.id.text_desc);
        higherOrgCountText.setTextSize(14);
        rootView.setOnClickListener(v -> openHigherOrgList());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_SEE_HIGHER_ORG_LIST, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshHigherOrgCount();
    }

    /**
     * Tapping opens the location sharing screen. The new address is shown after request code 30
     * returns.
     */
    public void bindLocationItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("组织位置");
        addressText = (TextView) rootView.findViewById(R.id.text_desc);
        addressText.setTextSize(14);
        rootView.setOnClickListener(v -> shareLocation());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.SET_ORG_POS, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshAddress();
    }

    /**
     * The two checks combine: the second only ever hides the row. So the row is shown only when
     * the user has IS_EDIT_ORG_INTRODUCTION and the count of direct lower organizations is above
     * zero. A count of 0 hides it even for an admin.
     */
    public void bindLowerOrgSortItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("下级组织排序");
        lowerOrgCountText = (TextView) rootView.findViewById(R.id.text_desc);
        lowerOrgCountText.setTextSize(14);
        rootView.setOnClickListener(v -> openDirectlySort());

        if (checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_EDIT_ORG_INTRODUCTION, false)) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        if (orgDef.getDirectlyLowerOrgCount() <= 0) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the count of direct lower organizations. Tapping opens the list only when that count
     * is positive.
     */
    public void bindLowerOrgItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("下级组织");
        lowerOrgCountText = (TextView) rootView.findViewById(R.id.text_desc);
        lowerOrgCountText.setTextSize(14);
        rootView.setOnClickListener(v -> openLowerOrgList());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_SEE_LOWER_ORG_LIST, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshLowerOrgCount();
    }

    /**
     * Counts users banned from posting. The list opens only for users with
     * BANNED_TO_POST_BY_NOTICE_COMMENT.
     */
    public void bindBannedItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("被禁人员列表");
        bannedCountText = (TextView) rootView.findViewById(R.id.text_desc);
        bannedCountText.setTextSize(14);
        rootView.setOnClickListener(v -> openBannedList());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.BANNED_TO_POST_BY_NOTICE_COMMENT, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }
        refreshBannedCount();
    }

    /**
     * Reads the organization from the local database. Each successful server event calls this
     * before refreshing, so orgDef is replaced with the stored copy and never patched by hand.
     */
    private void reloadOrgDef() {
        orgDef = OrgListDef.getDbOrgListDef(orgId);
    }

    private void refreshFullName() {
        fullNameText.setText(orgDef.getFullName());
    }

    private void refreshIntroduction() {
        Timber.i( "setOrgIntroValue >>> ");
        introText.setText(orgDef.getOrgIntroduction());
    }

    /**
     * When an address title exists it goes in brackets in front of the address: a title T and an
     * address A show as 【T】A. Otherwise only the address is shown.
     */
    private void refreshAddress() {
        String addressTitle = orgDef.getAddress();
        if (!TextUtils.isEmpty(orgDef.getAddressTitle())) {
            addressTitle = "【" + orgDef.getAddressTitle() + "】" + orgDef.getAddress();
        }

        addressText.setText(addressTitle);
    }

    /**
     * An empty administration name shows 无, so the row is never blank.
     */
    private void refreshAdminLevel() {
        if (!TextUtils.isEmpty(orgDef.getOrgAdministrationName())) {
            administrationText.setText(orgDef.getOrgAdministrationName());
        } else {
            administrationText.setText("无");
        }
    }

    /**
     * Asks OrgApi for up to 10 member contacts but adds at most four avatars, because the loop
     * stops after index 3.
     */
    private void refreshMemberSortValue() {
        List<ContentValues> list = new ArrayList<>();
        boolean isOnline = SchemeApiHelper.isUserOnlineForever(context);
        Timber.i( "setOrgUsersSortValue >>> isOnline = %s", isOnline);
        List<OrgUserListDefRelational> orgUserDefList = OrgApi.getOrgUserContacts(orgId, 10, isOnline);

        if (orgUserDefList != null && orgUserDefList.size() > 0) {
            for (int i = 0; i < orgUserDefList.size(); i++) {
                // A member counts as online when its status is 1 and its visibility flag is 0.
                // When the current user is always online, every avatar is marked online.
                boolean isOnlineUser = (1 == orgUserDefList.get(i).getStatus()&&orgUserDefList.get(i).getOrgUserVisible()==0);
                if (isOnline) {
                    isOnlineUser = true;
                }
                ContentValues values = new ContentValues();
                values.put("url", orgUserDefList.get(i).getAvatarThumbnailUrl());
                values.put("isOnline", isOnlineUser);
                list.add(values);

                if (3 == i) {
                    break;
                }
            }
        }
        memberAdapter.setImages(list);
    }

    /**
     * Reads the stored tags JSON, moves tags without be-from info to the front, and rebuilds the
     * container with at most four tag views.
     */
    private void refreshTags() {
        String json = OrgTagsDef.getJsonString(orgId);
        Timber.i("addOrgTags >>> tagsJson = %s", json);
        ResDataGetOrgTags orgTags = SwaggerJsonHelper.deserializeResDataGetOrgTags(json);
        List<Tag> tagList = null;
        if (orgTags != null) {
            tagList = orgTags.getTags();
            sortTagsByFrom(tagList);
        }
        // Widening to WRAP_CONTENT first stops the width narrowed on the last refresh from
        // limiting the new layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tagsContainer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tagsContainer.setLayoutParams(lp);
        tagsContainer.removeAllViews();
        if (tagList != null && tagList.size() > 0) {
            int clrIdx = 0;
            final View[] views = new View[tagList.size()];
            for (int i = 0; i < tagList.size(); i++) {
                // While the loop runs, the color index equals the tag's position.
                if (i >= 9) {
                    clrIdx = 0;
                } else {
                    clrIdx = i;
                }
                Tag info = tagList.get(i);

                RelativeLayout relativeLayout = PersonDetailTextTagView.createTagView(context, false, info.getTagName(), clrIdx, false);
                relativeLayout.setPadding(0, 0, 0, 0);
                // Opens the tag's detail with source 21 and this organization as both owner and
                // target.
                relativeLayout.setOnClickListener(v -> TagDetailActivity.start((Activity) context, info, 21, orgId, orgId));
                tagsContainer.addView(relativeLayout);

                // Stops after index 3, so at most four tags are added no matter how many exist.
                if (3 == i) {
                    break;
                }
            }
        }

        // Posted so it runs after a layout pass. Only then can the container report its first line
        // width, which becomes its fixed width.
        tagsContainer.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tagsContainer.getLayoutParams();
                lp.width = tagsContainer.getFirstLineWidth();
                tagsContainer.setLayoutParams(lp);
            }
        });
    }

    /**
     * Shows the count with the 个 unit, for example 3个. The lower and banned counts use the same
     * format.
     */
    private void refreshHigherOrgCount() {
        higherOrgCountText.setText(orgDef.getDirectlyHighOrgCount() + "个");
    }

    private void refreshLowerOrgCount() {
        lowerOrgCountText.setText(orgDef.getDirectlyLowerOrgCount() + "个");
    }

    private void refreshBannedCount() {
        bannedCountText.setText(orgDef.getBannedUserCount() + "个");
    }

    /**
     * Loads the middle-size URL as a round image. Uploads and presets refresh this after
     * WB_UPLOAD_DEDAULT_ORG_AVATAR_API succeeds.
     */
    private void refreshAvatar() {
        FrescoImageLoader.loadOrgAvatarRound(context, avatarView, orgDef.getOrgAvatarMiddleImgUrl());
    }

    private String getUserId() {
        return userId;
    }

    /**
     * Opens a 50-character input dialog prefilled with the current text. The returned string is
     * shown at once and then sent. WB_EDIT_FULLNAME later reloads the stored value.
     */
    private void editFullName() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.MODIFY_ORG_NAME)) {
            return;
        }

        inputCallback = contentValues -> {
            String s = contentValues.getAsString("string");
            fullNameText.setText(s);
            // Cleared before saving, so a later result with code 258 cannot resend an old full
            // name.
            inputCallback = null;

            saveFullName(s);
        };

        UIHelper.showEditTextDialog((Activity)context,
                "单位全称",
                fullNameText.getText().toString(),
                "请输入单位全称",
                50,
                0,
                false);
    }

    /**
     * This callback ignores the returned values. Once the summary screen returns, it only reloads
     * orgDef from the database and redraws the introduction.
     */
    private void editIntroduction() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_EDIT_ORG_INTRODUCTION)) {
            return;
        }

        inputCallback = contentValues -> {
            inputCallback = null;

            reloadOrgDef();

            refreshIntroduction();
        };

        OrgSummaryModify.start(context, orgId, orgDef.getOrgIntroduction());
    }

    /**
     * Allows at most 30 entries: with 30 rows already shown, the toast appears and nothing opens.
     * The new entry is added when request code 47 returns with type 0.
     */
    private void addCustomExtend() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_EDIT_ORG_INTRODUCTION)) {
            return;
        }

        if (customExtendLayout != null && customExtendLayout.getChildCount() >= 30) {
            ToastUtil.showToastMessage(context, "最多只能添加30个自定义信息");
            return;
        }

        // Appends the new entry and sends the whole serialized list. The rows are redrawn only
        // after SWG_SET_ORG_EXTEND_ATTRIBUTE, updateExtendAttribute and WB_GET_ORG2_INFO have run
        // in turn.
        extendAddCallback = (name, value, type, showforall) -> {
            OrgExtendInfoDef infoDef = new OrgExtendInfoDef();
            infoDef.setTitle(name);
            infoDef.setContent(value);
            infoDef.setExtendId(type);
            infoDef.setShowForAll(showforall);
            extendInfoList.add(infoDef);
            TagApi.updateOrgExtendAttribute("", getUserId(), orgId, OrgExtendInfoDef.ListDeftoString(extendInfoList));
        };

        // Opens in add mode (0) with empty fields and a fresh random UUID as the new entry's id.
        AddExtendActivity.start((Activity) context, "", "", 0, UUID.randomUUID().toString(), 1);
    }

    /**
     * Clears and rebuilds every custom row from orgDef's extend JSON, and replaces extendInfoList,
     * which the add, edit and delete paths then change.
     */
    private void refreshCustomExtends() {
        final boolean canEdit = checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_EDIT_ORG_INTRODUCTION, false);
        customExtendLayout.removeAllViews();

        // A null parse result becomes an empty list, so addCustomExtend can append to it even when
        // no entries exist.
        extendInfoList = OrgExtendInfoDef.getOrgExtendInfoDefOfJson(orgDef.getExtendAttributeJson());
        if (extendInfoList == null) {
            extendInfoList = new ArrayList<>();
        }
        if (extendInfoList != null && extendInfoList.size() > 0) {
            int horizontalPadding = DensityUtils.dpToPx(20, context);
            int verticalPadding = DensityUtils.dpToPx(16, context);
            for (OrgExtendInfoDef extendInfo : extendInfoList) {
                // Needs the context to be a BaseActivity, which is narrower than the Activity
                // casts used elsewhere.
                CustomExtendInfoView.Builder builder = new CustomExtendInfoView.Builder((BaseActivity) context, false);
                builder.setName(extendInfo.getTitle());
                builder.setShowForAll2(extendInfo.getShowForAll());
                builder.setValue(extendInfo.getContent());
                builder.setNameLayoutMargins(0, 0, 0, 0);
                builder.setContentPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                builder.setDividerVisibility(View.GONE);
                builder.setValueGravity(Gravity.RIGHT);
                builder.setValueMaxLines(1);
                builder.setValueTextSize(14);
                // canEdit is captured when the rows are built, so a change in permission takes
                // effect only on the next rebuild.
                builder.setItemCallback(new CustomExtendInfoView.ItemCallback() {
                            @Override
                            public void onItemClick(CustomExtendInfoView ceiv) {
                                if (!canEdit) {
                                    ToastUtil.showToastMessage(context, "此功能只有管理员能够设置，如有需要请与他们联系");
                                    return;
                                }
                                // Matches entries by extendId against the returned id. Every
                                // matching entry gets the new title, content and visibility, and
                                // the full list is then sent.
                                extendEditCallback = (name, value, type, showforall) -> {
                                    for (int i = 0; i < extendInfoList.size(); i++) {
                                        if (extendInfoList.get(i).getExtendId().equals(type)) {
                                            extendInfoList.get(i).setContent(value);
                                            extendInfoList.get(i).setTitle(name);
                                            extendInfoList.get(i).setShowForAll(showforall);
                                        }
                                    }

                                    TagApi.updateOrgExtendAttribute("",
                                            getUserId(),
                                            orgId,
                                            OrgExtendInfoDef.ListDeftoString(extendInfoList));
                                };

                                // Opens in edit mode (1), prefilled from the row, passing the
                                // row's id so the result can be matched back to its entry.
                                AddExtendActivity.start((Activity) context, ceiv.getName(), ceiv.getValue(), 1, ceiv.getUid(), ceiv.getShowForAll());
                            }

                            @Override
                            public void onDeleteClick(CustomExtendInfoView ceiv) {
                                if (canEdit) {
                                    confirmRemoveExtend(extendInfoList, ceiv);
                                } else {
                                    ToastUtil.showToastMessage(context, "此功能只有管理员能够设置，如有需要请与他们联系");
                                }
                            }
                        });
                // Passes the same permission flag to the builder.
                builder.setEditable(canEdit);
                // Sets the row's id to the entry's extendId. Edit and delete use it to find the
                // entry in extendInfoList.
                CustomExtendInfoView view = builder.setUid2(extendInfo.getExtendId());
                customExtendLayout.addView(view);
            }
        }
    }

    /**
     * Fetches the organization detail again after the extend attributes are saved. Its
     * WB_GET_ORG2_INFO event reloads orgDef and rebuilds the custom rows.
     */
    private void updateExtendAttribute() {
        OrgApi.getOrgDetail(getUserId(), orgId, orgId);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both references are set to null and the next
     * startCountdown builds new ones.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Starts a one-second tick. Each tick decrements countdownSeconds and sends message 1 to the
     * handler, which updates the resend label.
     */
    private void startCountdown(final int second) {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        if (null == countdownTask) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // 发送短信倒计时（秒）
                    countdownSeconds--;
                    Message localMessage = new Message();
                    localMessage.what = 1;
                    countdownHandler.sendMessage(localMessage);
                }
            };
        }

        if (countdownTimer != null && countdownTask != null) {
            // The first tick comes 1000 ms after scheduling, and the count is reset right after
            // the call. With 60, the first label shown is therefore 59S.
            countdownTimer.schedule(countdownTask, 1000, 1000);
            countdownSeconds = second;
        }
    }

    /**
     * The result comes back as WB_EDIT_FULLNAME, which reloads and redraws the full name.
     */
    private void saveFullName(String fullName) {
        OrgApi.setOrgFullName(getUserId(), orgId, fullName);
    }

    /**
     * The result comes back as WB_RENAME_ORG_API: on success a toast and a redraw, otherwise the
     * server's message as a toast.
     */
    private void saveOrgName(String name) {
        OrgApi.renameOrg(getUserId(), orgId, name);
    }

    /**
     * Opens the short input dialog, allowing 50 characters and passing 20 as its last limit. The
     * new name is shown at once, before the rename request is sent.
     */
    private void editOrgName() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.MODIFY_ORG_NAME)) {
            return;
        }

        inputCallback = contentValues -> {
            String s = contentValues.getAsString("string");
            orgNameText.setText(s);
            inputCallback = null;

            saveOrgName(s);
        };

        UIHelper.showEditTextDialogShort((Activity)context,
                "组织名称",
                orgNameText.getText().toString(),
                "请输入组织名称(50字以内)", 50,
                20);
    }

    /**
     * After confirmation, removes the entries whose extendId matches the row's id and sends the
     * remaining list. The view is rebuilt by the same event chain as for adds.
     */
    private void confirmRemoveExtend(final List<OrgExtendInfoDef> orgExtendInfoList, final CustomExtendInfoView ceiv) {
        DialogHelper.showTextDialog(
                (Activity) context,
                "温馨提示",
                "确定删除该信息",
                (View.OnClickListener) v -> {
                    for (int i = 0; i < orgExtendInfoList.size(); i++) {
                        if (orgExtendInfoList.get(i).getExtendId().equals(ceiv.getUid())) {
                            orgExtendInfoList.remove(i);
                        }
                    }

                    TagApi.updateOrgExtendAttribute("",
                            getUserId(),
                            orgId,
                            OrgExtendInfoDef.ListDeftoString(orgExtendInfoList));
                }
        );
    }

    /**
     * The first of three disband confirmations. Its confirm button opens the warning dialog.
     */
    private void showDisbandConfirm() {
        DialogHelper.showDisbandOrgDialog((Activity) context, "温馨提示", "确认解散组织【" + orgDef.getOrgName() + "】？", "确定", "取消", Color.parseColor("#404040"), Color.parseColor("#0166ff"), Color.parseColor("#0a46a0"), false, v -> showDisbandWarning(), null);
    }

    private void showDisbandWarning() {
        // Here the first button is labelled 取消 and has no listener. The second is labelled 确定 and
        // leads on to the final confirmation.
        DialogHelper.showDisbandOrgDialog((Activity) context, "警告", "组织聊天消息将不可恢复，确认解散组织？", "取消", "确定", Color.parseColor("#ff7f00"), Color.parseColor("#ff7f00"), Color.parseColor("#b5610d"), true, null, v -> showFinalDisbandConfirm());
    }

    private void showFinalDisbandConfirm() {
        DialogHelper.showDisbandOrgDialog((Activity) context, "警告", "最后一次确认解散组织【" + orgDef.getOrgName() + "】？", "确定", "取消", Color.parseColor("#fe0000"), Color.parseColor("#fe0000"), Color.parseColor("#b11111"), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached user name is shown in the verification dialog as the phone number the
                // SMS goes to.
                String phone = AppPrefs.getUserNameCached(context);
                Timber.i("userName = %s", phone);
                showDisbandDialog(phone, 1);
            }
        }, null);
    }

    /**
     * Dismisses the dialog if one was ever created. Called after failed disband or clear results.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Refuses to disband while the organization wallet holds money or while it has any higher or
     * lower links. disbandOrgNotify is sent on every path, including the refused ones.
     */
    private void checkAndDisband() {
        AccountInfoDef accountInfoDef = AccountInfoDef.getDbAccountInfoDef(orgId, AccountInfoDef.AccountType.ORG);
        // The balance string is parsed as a number: 0.00 gives 0.0 and passes, while 12.5 shows
        // the wallet toast and stops.
        if (Double.parseDouble(accountInfoDef.getTotalAsset()) > 0.0) {
            DialogHelper.showConfirm((Activity) context, "温馨提示", "本组织钱包还有余额无法解散", "确认", null);
            OrgApi.disbandOrgNotify(getUserId(), orgId);
            return;
        }
        Timber.i("下级组织数量。。。%s", orgDef.getDirectlyLowerOrgCount());
        Timber.i("上级级组织数量。。。%s", orgDef.getDirectlyHighOrgCount());
        // Any single positive count blocks disbanding: for example, 0 lower and 1 higher shows the
        // relationship message.
        if (orgDef.getDirectlyAllLowerOrgCount() > 0 || orgDef.getDirectlyHighOrgCount() > 0 || orgDef.getDirectlyLowerOrgCount() > 0) {
            DialogHelper.showConfirm((Activity) context, "温馨提示", "本组织和其它组织具有上下级关系，请先解除关系再解散本组织", "确认", null);
            OrgApi.disbandOrgNotify(getUserId(), orgId);
            return;
        }
        OrgApi.disbandOrgNotify(getUserId(), orgId);
        showDisbandConfirm();
    }

    /**
     * Adds up to four module entries in a fixed order (add member, QR code, SMS join, wallet),
     * each only when the relation grants its permission.
     */
    private void buildModuleList() {
        OrgRelationDef orgRelation = DataSyncHelper.getOrgRelation(this.userId, this.orgId, this.orgId);
        List<OrgFuncDef> funcDefs = new ArrayList<>();

        if (orgRelation.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_ADD_USER)) {
            funcDefs.add(OrgFuncDef.newDef("", "添加成员", R.string.wb_add_member, (view) -> {
                AddMainActivity.start((Activity) context, orgId, 1);
            }));
        }

        if (orgRelation.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.SET_ORG_QR_CODE)) {
            // The QR code shows only after WB_GET_ORG_QR_CODE_API returns.
            funcDefs.add(OrgFuncDef.newDef("", "二维码", R.string.wb_qr_code, (view) -> {
                openQrCode();
            }));
        }

        if (orgRelation.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.SET_ORG_SMS_JOIN)) {
            funcDefs.add(OrgFuncDef.newDef("", "短信加入", R.string.wb_message_join, (view) -> {
                UIHelper.showSmsJoinDialog((Activity) context, orgId, "", 1);
            }));
        }

        if (orgRelation.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_SEE_ORG_WALLET)) {
            funcDefs.add(OrgFuncDef.newDef("", "钱包", R.string.wb_more_qianbao, (view) -> {
                WalletActivity.start(context, AccountInfoDef.AccountType.ORG.ordinal(),orgId);
            }));
        }

        // Replaces the adapter's list, so calling this again shows the current permissions.
        moduleAdapter.setFuncs(funcDefs);
    }

    /**
     * Dispatches server results by option. For each option, code 200 is the only success. Most
     * successes reload orgDef from the database before redrawing the affected row.
     */
    public void onEvent(WBEventBus e) {
        if (WBEventBus.WBEventOption.WB_GET_ORG2_INFO == e.getOption()) {
            if (e.getCode() == 200) {
                reloadOrgDef();
                refreshCustomExtends();
            }
        } else if (WBEventBus.WBEventOption.WB_UPLOAD_RES_API == e.getOption()) {
            if (e.getCode() == 200) {
                // A success without data does nothing, so no avatar update is sent.
                if (e.getData() == null) {
                    return;
                }
                JSONObject data = (JSONObject) e.getData();
                // The three uploaded sizes are saved as the avatar.
                // WB_UPLOAD_DEDAULT_ORG_AVATAR_API then reloads and redraws it.
                String b_url = JsonUtils.optString(data, "b_url");
                String m_url = JsonUtils.optString(data, "m_url");
                String o_url = JsonUtils.optString(data, "o_url");
                OrgApi.uploadDedaultOrgAvatarUrl(getUserId(), orgId, b_url, m_url, o_url);
            } else {
                ToastUtil.showToastMessage(context, "上传组织头像失败");
            }
        } else if (WBEventBus.WBEventOption.WB_UPLOAD_DEDAULT_ORG_AVATAR_API == e.getOption()) {
            if (e.getCode() == 200) {
                reloadOrgDef();
                refreshAvatar();
            } else {
                ToastUtil.showToastMessage(context, "上传组织头像失败");
            }
        } else if (WBEventBus.WBEventOption.WB_RENAME_ORG_API == e.getOption()) {
            if (e.getCode() == 200) {
                ToastUtil.showToastMessage(context, "组织名称修改成功");
                reloadOrgDef();
                refreshOrgName();
            } else {
                ToastUtil.showObjectToast(context, e.getData());
            }
        } else if (WBEventBus.WBEventOption.WB_EDIT_FULLNAME == e.getOption()) {
            if (e.getCode() == 200) {
                reloadOrgDef();
                refreshFullName();
            } else {
                ToastUtil.showObjectToast(context, e.getData());
            }
        } else if (WBEventBus.WBEventOption.WB_GET_ORG_QR_CODE_API == e.getOption()) {
            if (e.getCode() == 200) {
                if (e.getData() == null) {
                    return;
                }

                QRCodeDef qrCodeDef = (QRCodeDef) e.getData();
                // A non-empty QR code that has not expired is shown directly. Otherwise the QR
                // code page is opened.
                if (!TextUtils.isEmpty(qrCodeDef.getQrCode()) && !qrCodeDef.isExpired()) {
                    OrgQRCodeActivity.start((Activity) context, orgId, qrCodeDef, true, true, 0);
                } else {
                    UIHelper.openOrgQrCodePage((Activity)context, orgId, orgId);
                }
            }
        } else if (WBEventBus.WBEventOption.WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG == e.getOption()) {
            if (e.getCode() == 200) {
                if (e.getData() == null) {
                    return;
                }

                // The data is expected to be a JSONObject of administrative areas. A parse failure
                // only prints a stack trace and no picker appears.
                try {
                    JSONObject contentObj = (JSONObject) e.getData();
                    showAdminLevelPicker(contentObj);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } else if (WBEventBus.WBEventOption.WB_SET_PHONE_VISIBLE == e.getOption()) {
            if (e.getCode() == 200) {
                reloadOrgDef();
                refreshSwitches();
            }
        } else if (WBEventBus.WBEventOption.WB_CHAT_MODE_IN_ORG == e.getOption()) {
            if (e.getCode() == 200) {
                reloadOrgDef();
                refreshSwitches();
            }
        } else if (WBEventBus.WBEventOption.SWG_GET_ORG_TAGS == e.getOption()) {
            if (e.getCode() == 200) {
                reloadOrgDef();
                refreshTags();
            }
        } else if (WBEventBus.WBEventOption.SWG_SET_ORG_EXTEND_ATTRIBUTE == e.getOption()) {
            if (e.getCode() == 200) {
                updateExtendAttribute();
            }
        } else if (WBEventBus.WBEventOption.WB_EDIT_PHONE == e.getOption()) {
            if (e.getCode() == 200) {
                reloadOrgDef();
                refreshPhone();
            }
        } else if (WBEventBus.WBEventOption.WB_DISBAND_ORG_SMS_VALIDATE_API == e.getOption()) {
            // 200 returns to the home tabs. 6877 is the wallet-balance refusal. Any other code
            // shows the server message, or 组织解散失败 when there is none, and closes the dialog.
            switch (e.getCode()) {
                case 200: {
                    ToastUtil.showToastMessage(context, "组织解散成功");
                    HomeTabsActivity.startHomeTabs((Activity) context);
                    break;
                }
                case 6877: {
                    ToastUtil.showToastMessage(context, "组织钱包中还有余额，解散失败");
                    dismissDialog();
                    break;
                }
                default: {
                    ToastUtil.showToastWithDefault(context, e.getMessage(), "组织解散失败");
                    dismissDialog();
                    break;
                }
            }
        } else if (WBEventBus.WBEventOption.WB_CLEAR_ORG_ALL_MSG_API == e.getOption()) {
            switch (e.getCode()) {
                case 200:
                    dismissDialog();
                    // After the server clears the messages, the local history for this
                    // organization is deleted and a refresh event is posted so message views
                    // redraw.
                    OrgChatHistoryListDef.deleteByOrgId(orgId);
                    WBEventBus.post(WBEventBus.WBEventOption.WB_REFRESH_MSG_VIEW, 200);
                    break;
                default:
                    dismissDialog();
                    break;
            }
        }
    }

    /**
     * Opens a 20-character input. The new number is shown at once, before setOrgPhone is sent, and
     * WB_EDIT_PHONE later redraws it from the database.
     */
    private void editPhone() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.MODIFY_ORG_PHONE)) {
            return;
        }

        inputCallback = contentValue -> {
            inputCallback = null;
            String s = contentValue.getAsString("string");
            phoneText.setText(s);
            OrgApi.setOrgPhone(this.userId, orgId, s);
        };

        UIHelper.showEditTextDialog((Activity)context,
                "联系电话",
                phoneText.getText().toString(),
                "请输入电话号码",
                20,
                0,
                true);
    }

    /**
     * Only sends the request. The page opens when the matching event arrives in onEvent.
     */
    private void openQrCode() {
        OrgApi.getOrgQrCode(getUserId(), orgId);
    }

    private void openDirectlySort() {
        OrgDirectlySortActivity.start(context, orgId);
    }

    /**
     * A compression error is logged and shown, and nothing is uploaded. A random UUID is the
     * upload's track id. The result arrives as WB_UPLOAD_RES_API.
     */
    private void uploadAvatar(String path) {
        // The compressed file's name and hash are sent, with the source path, under request type 1
        // and key orgAvatar.
        ImageUtils.compressImage(context, path, new CompressCallback() {
            @Override
            public void onError(Throwable e) {
                Timber.e(e, "uploadAvatar >>> %s", path);
                ToastUtil.showToastMessage(context, "文件解析失败。");
            }

            @Override
            public void onSuccess(File file) {
                // When no compressed file exists, the upload stops without a message.
                if (file == null || !file.exists()) {
                    return;
                }

                String tack = UUID.randomUUID().toString();
                OrgApi.updateOrgByApi2(userId, tack, 1, "orgAvatar", file.getName(), FileHashUtils.getFileHash(file), path, "", null);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Opens the member sort screen only for users with SET_TOP_OF_ORG_USER_LIST.
     */
    private void openUserSort() {
        if(!checkAuthority(OrgRelationDef.OrgUserAuthorityType.SET_TOP_OF_ORG_USER_LIST)){
            return;
        }
        OrgUserSortActivity.start((Activity) context, orgId);
    }

    /**
     * Only the first selected image is uploaded. A null or empty selection does nothing.
     */
    private void onSelectImageResult(List<ContentValues> dataList) {
        Timber.i( "onSelectImgResult >>> images = %s", dataList);
        if (dataList != null && dataList.size() > 0) {
            String path = dataList.get(0).getAsString("path");
            uploadAvatar(path);
        }
    }

    /**
     * Sets the callback that request code 30 calls. The map icon is built from orgDef's show type,
     * name and URL.
     */
    private void shareLocation() {
        shareLocationCallback = () -> {
            reloadOrgDef();
            refreshAddress();
        };

        ResDataICONIOSGetMapIcon resDataICONIOSGetMapIcon = MapIconFactory.createMapIcon(orgDef.getShowType(), orgDef.getShowName(), orgDef.getShowUrl());

        ShareLocationActivity.start((Activity)context,
                OrgDetailActivity.class.getCanonicalName(),
                orgId,
                "",
                false,
                null,
                resDataICONIOSGetMapIcon);
    }

    private void openOrgSearch() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_SEARCH_ORG_LIST_RELATION)) {
            return;
        }

        OrgSearchActivity.start(context, orgId);
    }

    /**
     * With a positive count, the current name is added to the breadcrumb list once. For example,
     * opening twice keeps one copy, and the list is then passed to the lower organization list.
     */
    private void openLowerOrgList() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_SEE_LOWER_ORG_LIST)) {
            return;
        }

        if (orgDef.getDirectlyLowerOrgCount() > 0) {
            if (!orgNameList.contains(orgDef.getOrgName())){
                orgNameList.add(orgDef.getOrgName());
            }
            OrgListActivity.start(context, orgId, orgId, OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal(), orgDef.getOrgName(), orgNameList);
        } else {
            ToastUtil.showToastMessage(context, "暂无下级组织");
        }
    }

    /**
     * Unlike the lower list, this one gets no breadcrumb names.
     */
    private void openHigherOrgList() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_SEE_HIGHER_ORG_LIST)) {
            return;
        }

        if (orgDef.getDirectlyHighOrgCount() > 0) {
            OrgListActivity.start(context, orgId, orgId, OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal(), orgDef.getOrgName(), null);
        } else {
            ToastUtil.showToastMessage(context, "暂无上级组织");
        }
    }

    private void openBannedList() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.BANNED_TO_POST_BY_NOTICE_COMMENT)) {
            return;
        }

        BtpUserListActivity.start((Activity) context, orgId);
    }

    private void openTagManage() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.SET_ORG_TAGS)) {
            return;
        }

        tagManageCallback = () -> {
            tagManageCallback = null;

            TagApi.clearOrgTags("", getUserId(), orgId);
        };

        TagManageMactivity.start((Activity) context, orgId, 21);
    }

    /**
     * Results other than RESULT_OK are dropped, so a cancelled screen leaves its stored callback
     * set until it is replaced.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.i( "onActivityResult >>> requestCode = %s, resultCode = %s", requestCode, resultCode);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Wraps input_content under the key string. A missing intent still calls the callback,
            // with empty values.
            case 258:
                ContentValues values = new ContentValues();
                if (data != null) {
                    values.put("string", data.getStringExtra("input_content"));
                }
                if (inputCallback != null) {
                    inputCallback.onInput(values);
                }
                break;
            case 30:
                if (shareLocationCallback != null) {
                    shareLocationCallback.onShared();
                }
                break;
            case 47:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String value = data.getStringExtra("value");
                    int from = data.getIntExtra("type", 0);
                    String type = data.getStringExtra("id");
                    int showforall = data.getIntExtra("showforall", 0);
                    // A returned type of 0 with an add callback stored goes to the add path. Any
                    // other type, or type 0 without an add callback, goes to the edit callback if
                    // one exists.
                    if (from == 0 && extendAddCallback != null) {
                        extendAddCallback.onExtendAdded(name, value, type, showforall);
                    } else {
                        if (extendEditCallback != null) {
                            extendEditCallback.onEdited(name, value, type, showforall);
                        }
                    }
                }
                break;
            case 27:
                // The picker's result is parsed and its first path goes to the avatar upload.
                onSelectImageResult(MatisseResultParser.parseResult(data));

                break;
            case 4104:
                if (data != null) {
                    String avatarUrl = data.getStringExtra("avatar_url");
                    // The same preset URL is used for all three avatar sizes.
                    OrgApi.uploadDedaultOrgAvatarUrl(getUserId(), orgId, avatarUrl, avatarUrl, avatarUrl);
                }
                break;
            case 53:
                // The tag callback clears itself and then calls clearOrgTags.
                if (tagManageCallback != null) {
                    tagManageCallback.onResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the list of administrative areas. The picker opens when
     * WB_GET_SYS_ADMINISTRATION_COLLECTION_BY_ORG arrives.
     */
    private void onAdminLevelClick() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_SET_ADMINISTRATIVE_LEVEL)) {
            return;
        }

        openAdminLevelSetting();
    }

    /**
     * Shows the administration name, or 无 when there is none. The arrow is hidden without
     * IS_SET_ADMINISTRATIVE_LEVEL.
     */
    public void bindOrgAdministrationItem(View rootView) {
        applyEntryStyle(rootView);
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("行政级别");
        administrationText = (TextView) rootView.findViewById(R.id.text_desc);
        administrationText.setTextSize(14);
        rootView.setOnClickListener(v -> onAdminLevelClick());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_SET_ADMINISTRATIVE_LEVEL, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshAdminLevel();
    }

    /**
     * Without IS_DISBAND_ORG the whole block is hidden. The same permission also guards clearing
     * messages.
     */
    public void bindOrgSettingButtons(View rootView) {
        if (!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_DISBAND_ORG, false)) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.org_info_setting_disband).setOnClickListener(v -> onDisbandClick());
            rootView.findViewById(R.id.org_info_clear_msg).setOnClickListener(v -> confirmClearMessages());
            rootView.findViewById(R.id.org_info_clear_msg_quest_ptn).setOnClickListener(v -> {
                // The help popup explains clearing: the title in red, then a grey description
                // saying every member's organization chat loses all messages.
                Spanned spanned = ThemeUtils.buildColoredHtml("清空聊天记录：", "#FF0000", "在组织聊天记录中彻底删除所有消息，所有人的组织聊天记录中所有消息都将消失", "#404040");
                DialogHelper.showConfirmDialog((Activity) context, spanned, "确定", true, true, null);
            });
        }
    }

    private void confirmClearMessages() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_DISBAND_ORG)) {
            return;
        }

        showClearMessageConfirm();
    }

    /**
     * Three nested confirmations, the same as the disband chain. The last one opens the SMS dialog
     * with type 3.
     */
    private void showClearMessageConfirm() {
        DialogHelper.showDisbandOrgDialog((Activity) context, "温馨提示", "确认清空组织【" + orgDef.getOrgName() + "】的消息记录？", "确定", "取消", Color.parseColor("#404040"), Color.parseColor("#0166ff"), Color.parseColor("#0a46a0"), false, view -> {
                    DialogHelper.showDisbandOrgDialog((Activity) context, "警告", "组织聊天消息清空后将不可恢复，确认清空？", "取消", "确定", Color.parseColor("#ff7f00"), Color.parseColor("#ff7f00"), Color.parseColor("#b5610d"), true, null, v1 -> {
                                DialogHelper.showDisbandOrgDialog((Activity) context, "警告", "最后一次确认清空组织【" + orgDef.getOrgName() + "】的聊天记录，将在验证手机操作后清空？", "确定", "取消", Color.parseColor("#fe0000"), Color.parseColor("#fe0000"), Color.parseColor("#b11111"), true, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String phone = AppPrefs.getUserNameCached(context);
                                                showDisbandDialog(phone, 3);
                                            }
                                        }, null);
                            }
                    );
                },
                null);
    }

    private void onDisbandClick() {
        if (!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_DISBAND_ORG)) {
            return;
        }

        checkAndDisband();
    }

    /**
     * type selects the text and the request sent: 1 disbands, 2 removes the organization
     * relationship, 3 clears messages. Replaces the dialog field, so dismissDialog closes this
     * latest dialog.
     */
    private void showDisbandDialog(String phone, int type) {
        dialog = new BaseDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_delete_org);

        final EditText mCodeEv = (EditText) window.findViewById(R.id.reg_dialog_ev);
        final TextView mPhoneText = (TextView) window.findViewById(R.id.code_phone);
        mPhoneText.setText(phone);
        TextView content = (TextView) window.findViewById(R.id.dialog_content);
        if (type == 1) {
            content.setText("您正在解散该组织，请进行验证以完成解散。");
        } else if (type == 2) {
            content.setText("您正在解除组织关系，请进行短信验证。");
        } else if (type == 3) {
            content.setText("您正在清空该组织聊天记录，请进行验证以完成操作。");
        }
        acquireButton = (Button) window.findViewById(R.id.reg_dialog_acquire_btn);
        // The background is cast to GradientDrawable, so the layout must give this button a shape
        // background. The stroke takes the theme's main color.
        GradientDrawable gd = (GradientDrawable) acquireButton.getBackground();
        gd.setStroke(2, context.getResources().getColor(ThemeUtils.getMainColorId(context)));
        // View.setBackground exists only from API 16, so older devices keep the stroked drawable
        // already attached.
        if (Build.VERSION.SDK_INT >= 16) {
            acquireButton.setBackground(gd);
        }
        resendButton = (Button) window.findViewById(R.id.reg_dialog_resend_btn);
        final Button mNextBtn = (Button) window.findViewById(R.id.reg_dialog_next_btn);
        // The next button does nothing until a code has been requested.
        mNextBtn.setClickable(false);
        Button cancel = (Button) window.findViewById(R.id.reg_dialog_qx_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        acquireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any running countdown is cancelled first, so two Timers never tick the same
                // counter.
                cancelCountdown();
                acquireButton.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                resendButton.setEnabled(false);
                mCodeEv.setVisibility(View.VISIBLE);
                mNextBtn.setClickable(true);
                // Sends the SMS to the number shown, with the tag OrgDetailActivity and purpose
                // code 2, then starts a 60-second wait before a resend is allowed.
                AccountSession.sendSms("OrgDetailActivity", mPhoneText.getText().toString(), 2);
                startCountdown(60);
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountdown();
                mCodeEv.setVisibility(View.VISIBLE);
                resendButton.setEnabled(false);
                AccountSession.sendSms("OrgDetailActivity", mPhoneText.getText().toString(), 2);
                startCountdown(60);
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes shorter than four characters are rejected locally: 123 shows 验证码输入错误 and
                // sends nothing.
                if (mCodeEv.getText().length() < 4) {
                    ToastUtil.showToastMessage(context, "验证码输入错误");
                } else {
                    // Disabled so the same code is not sent twice. The result comes back through
                    // onEvent.
                    mNextBtn.setEnabled(false);
                    if (type == 1) {
                        OrgApi.disbandOrgSmsValidate(getUserId(), orgId, mCodeEv.getText().toString());
                    } else if (type == 2) {
                        OrgApi.removeOrgRelationshipSmsValidate(getUserId(), orgId, orgId, mCodeEv.getText().toString());
                    } else if (type == 3) {
                        OrgApi.clearOrgAllMsg(getUserId(), orgId, mCodeEv.getText().toString());
                    }
                    UIHelper.hideKeyboard(context, mCodeEv.getWindowToken());
                }
            }
        });
        // Makes the dialog fully opaque, centers it and applies the dialog animation after its
        // content is set.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * Hides three setting rows and wires two switches. The switches take their first state from
     * orgDef and cannot be slid without the matching permission.
     */
    public void bindChatModeSwitches(View rootView) {
        rootView.findViewById(R.id.org_info_setting_recall_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.org_info_setting_share_wallet_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.org_info_setting_recall_out_layout).setVisibility(View.GONE);

        chatModeSwitch = (WBSwitchButton) rootView.findViewById(R.id.org_info_setting_meetingstyle_cb);
        meetingIconView = (PrintView) rootView.findViewById(R.id.org_info_setting_meeting_icon);
        chatModeSwitch.setClickCallback(v -> {
            // The state is read after the tap, so on means conference mode and off means normal
            // mode.
            OrgListDef.OrgChatMode chatMode = chatModeSwitch.getState() ? OrgListDef.OrgChatMode.CONFERENCE_MODE :
                    OrgListDef.OrgChatMode.NORMAL_MODE;
            setChatMode(chatMode);
        });

        phoneVisibleSwitch = (WBSwitchButton) rootView.findViewById(R.id.org_info_setting_phone_visible_cb);
        phoneVisibleSwitch.setClickCallback(v -> setPhoneVisible(phoneVisibleSwitch.getState()));

        refreshSwitches();

        if (!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_SET_CHAT_MODE, false)) {
            chatModeSwitch.setSlideable(false);
        }
        if (!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.IS_SET_PHONE_VISIBLE, false)) {
            phoneVisibleSwitch.setSlideable(false);
        }
    }

    public void bindMemberSortList(View rootView) {
        rootView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.text_title)).setText("成员排序");

        memberRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        memberRecycler.setLayoutManager(layoutManager);
        memberAdapter = new ImageListAdapter(context);
        memberRecycler.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(() -> {
            openUserSort();
        });

        rootView.setOnClickListener(v -> openUserSort());

        if(!checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType.SET_TOP_OF_ORG_USER_LIST, false)){
            rootView.findViewById(R.id.iv_enter).setVisibility(View.GONE);
        }

        refreshMemberSortValue();
    }

    /**
     * Same as checkAuthorityWithToast but shows the admin-only toast when the check fails. Click
     * handlers use this one.
     */
    private boolean checkAuthority(OrgRelationDef.OrgUserAuthorityType type) {
        return checkAuthorityWithToast(type, true);
    }

    /**
     * Looks up the permission for this user, with the organization as both owner and target. Bind
     * methods pass showToast false so building views stays silent.
     */
    private boolean checkAuthorityWithToast(OrgRelationDef.OrgUserAuthorityType type, boolean showToast) {
        boolean hasAuthority = OrgRelationDef.hasAuthority(getUserId(), orgId, orgId, type);
        Timber.i("checkAuthority >>> hasAuthority = %s", hasAuthority);
        if (showToast && !hasAuthority) {
            ToastUtil.showToastMessage(context, "此功能只有管理员能够设置，如有需要请与他们联系");
        }
        return hasAuthority;
    }

    /**
     * Called from onActivityResult for an edited custom entry. type carries the entry's id.
     */
    private interface ExtendInfoEditCallback {
        void onEdited(String name, String value, String type, int showforall);
    }

    /**
     * Called when the tag management screen returns RESULT_OK.
     */
    private interface TagManageCallback {
        void onResult();
    }

    /**
     * Gives the shared entry layout 20dp side padding and 16dp top and bottom padding.
     */
    private void applyEntryStyle(View rootView) {
        int horizontalPadding = DensityUtils.dpToPx(20, context);
        int verticalPadding = DensityUtils.dpToPx(16, context);
        rootView.findViewById(R.id.layout_orgdetail_entry_content).setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
        );
    }

    /**
     * Parses the areas into provinces, cities and districts and opens the picker preset to the
     * current administration text.
     */
    private void showAdminLevelPicker(JSONObject contentObj) throws JSONException {
        CityDataParser cityDataParser = new CityDataParser();
        cityDataParser.parse(contentObj);
        CityPickerDialog.showCityPicker(context,
                cityDataParser.getProvinces(),
                cityDataParser.getCities(),
                cityDataParser.getDistricts(),
                administrationText.getText().toString(),
                false,
                new CityPickerDialog.CityPickListener() {
                    @Override
                    public void onCitySelected(String province, String city, String district, String adCode) {
                        // Drops 不限 parts: 广东,不限,不限 becomes 广东 after the first replace, and 不限,X,Y
                        // becomes X,Y after the second.
                        String addressLabel = province + "," + city + "," + district;
                        addressLabel = addressLabel.replace(",不限", "")
                                .replace("不限,", "");
                        administrationText.setText(addressLabel);

                        // The label is shown before the server answers. Only the area code is
                        // sent.
                        OrgApi.setAdministrativeLevel(getUserId(), orgId, adCode);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void openAdminLevelSetting() {
        OrgApi.getSysAdministrationCollection(getUserId());
    }

    /**
     * Returns a color resource id, not a color value.
     */
    public int getConferenceIconColor() {
        return R.color.list_statue_icon_color;
    }

    public int getNormalIconColor() {
        return R.color.light_gray_text_color;
    }

    /**
     * Reorders the list in place, keeping relative order within each group: tags without be-from
     * info first, then the rest. [A(from), B, C(from)] becomes [B, A, C].
     */
    private void sortTagsByFrom(List<Tag> nats) {
        if (nats == null)
            return;

        List<Tag> titleTags = new ArrayList<>();
        List<Tag> becomeTags = new ArrayList<>();
        for (int i = 0; i < nats.size(); i++) {
            Tag tag = nats.get(i);

            if (!hasBeFromInfo(tag)) {
                titleTags.add(tag);
                continue;
            }

            becomeTags.add(tag);
        }

        nats.clear();
        nats.addAll(titleTags);
        nats.addAll(becomeTags);

    }

    /**
     * A null tag, or one whose be-from list is null or empty, counts as having no be-from info.
     */
    private boolean hasBeFromInfo(Tag tag) {
        return tag != null
                && tag.getBeFromInfos() != null
                && tag.getBeFromInfos().size() > 0;
    }

    /**
     * Both branches update the switch and icon color right away and send the mode.
     * WB_CHAT_MODE_IN_ORG later sets them again from the database.
     */
    private void setChatMode(OrgListDef.OrgChatMode chatMode) {
        if(!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_SET_CHAT_MODE)){
            return;
        }
        if (chatMode == OrgListDef.OrgChatMode.CONFERENCE_MODE) {
            DataSyncHelper.setOrgChatMode(userId, orgId, chatMode);
            chatModeSwitch.setState(true);
            meetingIconView.setIconColor(getConferenceIconColor());
        } else {
            chatModeSwitch.setState(false);
            meetingIconView.setIconColor(getNormalIconColor());
            DataSyncHelper.setOrgChatMode(userId, orgId, chatMode);
        }
    }

    /**
     * Maps the switch state to OPEN or CLOSE. WB_SET_PHONE_VISIBLE later refreshes both switches
     * from orgDef.
     */
    private void setPhoneVisible(boolean isVisible) {
        if(!checkAuthority(OrgRelationDef.OrgUserAuthorityType.IS_SET_PHONE_VISIBLE)){
            return;
        }
        if (!isVisible) {
            DataSyncHelper.setOrgPhoneVisible(orgId, OrgListDef.OrgPhoneVisibleType.CLOSE);
        } else {
            DataSyncHelper.setOrgPhoneVisible(orgId, OrgListDef.OrgPhoneVisibleType.OPEN);
        }
    }

    /**
     * Sets both switches from orgDef: chat mode is compared by ordinal with CONFERENCE_MODE, which
     * also picks the icon color.
     */
    private void refreshSwitches() {
        chatModeSwitch.setState(orgDef.getChatMode() ==
                OrgListDef.OrgChatMode.CONFERENCE_MODE.ordinal());
        if (orgDef.getChatMode() == OrgListDef.OrgChatMode.CONFERENCE_MODE.ordinal()) {
            meetingIconView.setIconColor(getConferenceIconColor());
        } else {
            meetingIconView.setIconColor(getNormalIconColor());
        }
        phoneVisibleSwitch.setState(orgDef.isPhoneVisible());
    }

    /**
     * Called when the location screen returns under request code 30.
     */
    private interface ShareLocationCallback {
        void onShared();
    }

}
