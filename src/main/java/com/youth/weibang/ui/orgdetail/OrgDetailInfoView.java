/*
 * Drives the organization detail screen for one viewed organization: it reads the ids and
 * breadcrumb names from the launching intent, loads the cached org record, fires the server
 * requests, and then fills several separately bound view groups (header, address/function grid,
 * detail rows, breadcrumb strip, custom info, relation buttons). initData must run before any bind
 * method, because every update method reads orgDef, optOrgId and myOrgId. onEvent reacts to bus
 * results by reloading local data and re-running the update methods; refreshOrgInfo needs every
 * bind method done first. The class also owns an SMS verification dialog with a one-second
 * countdown, and a background export of members' phone numbers into the device contacts as one
 * group.
 */
package com.youth.weibang.ui.orgdetail;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.Pos;
import com.example.weibang.swaggerclient.model.ResDataGetOrgTags;
import com.example.weibang.swaggerclient.model.ResDataICONIOSGetMapIcon;
import com.example.weibang.swaggerclient.model.Tag;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.adapter.OneRowGridAdapter;
import com.youth.weibang.adapter.OrgFuncAdapter;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.UserChatSync;
import com.youth.weibang.data.AccountTradeApi;
import com.youth.weibang.def.OrgExtendInfoDef;
import com.youth.weibang.def.OrgFuncDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.library.print.IconDrawable;
import com.youth.weibang.library.print.PrintIconFactory;
import com.youth.weibang.net.MapIconFactory;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.net.TagApi;
import com.youth.weibang.swagger.db.OrgTagsDef;
import com.youth.weibang.ui.ApplyAddOrgResultActivity;
import com.youth.weibang.ui.ApplyDirectUnderActivity;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.MapServicePointLocateActivity;
import com.youth.weibang.ui.MessageManageActivity;
import com.youth.weibang.ui.ModifyNameInOrgActivity;
import com.youth.weibang.ui.OrgContactsActivity1;
import com.youth.weibang.ui.OrgListActivity;
import com.youth.weibang.ui.OrgMemmberManageActivity;
import com.youth.weibang.ui.OrgSessionTabActivity;
import com.youth.weibang.ui.TagAllListActivity;
import com.youth.weibang.ui.TagDetailActivity;
import com.youth.weibang.ui.mapservice.MapServiceActivity3;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.PermissionUtils;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.widget.CustomExtendInfoView;
import com.youth.weibang.widget.HorizontalListView;
import com.youth.weibang.widget.PersionViewContainer;
import com.youth.weibang.widget.PersonDetailTextTagView;
import com.youth.weibang.widget.text.ExpandableTextView;
import com.youth.weibang.widget.ChargeDialogHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.CenteredImageSpan;
import com.youth.weibang.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 组织模块的详情view
 *
 */
public class OrgDetailInfoView {


    /**
     * Used as an Activity in many casts and as a BaseActivity in updateExtendInfo, so it must be
     * an instance of that class.
     */
    Context context = null;

    /**
     * Every permission, membership and API call in this class is made on behalf of this user id.
     */
    private String currentUserId = "";
    private String myOrgId = "";
    /**
     * Id of the organization whose details are shown; myOrgId is the organization the current user
     * is acting from, and when both match the screen treats the org as the user's own.
     */
    private String optOrgId = "";
    /**
     * True only when the launching intent carried the scan flag; joined with non-membership it
     * hides most sections and shows the apply-to-join button.
     */
    private boolean fromScanQrCode = false;
    /**
     * Holds an OrgListDef.OrgRelationType ordinal; updateVisibilityByRole picks which sections to
     * hide by comparing against these ordinals.
     */
    private int relationType;
    /**
     * Breadcrumb names handed between detail and list screens; openLowerOrgs and openOrgUsers
     * append the current org name to this same list before they pass it on.
     */
    private List<String> orgNames = null;
    private OrgListDef orgDef = null;
    /**
     * Last avatar url fetched in updateBaseInfo; it is kept only as a record of that call.
     */
    private String orgKey = "";

    private SimpleDraweeView  portraitView;          //头像
    private TextView          orgNameText;           //组织名称
    private PersionViewContainer tagsContainer;      //标签容器
    private ExpandableTextView introText;            //组织简介
    private TextView          moreText;              //更多
    private LinearLayout      baseInfoLayout;        //基础详情的容器

    private View          fullNameLayout;            //组织全称的容器
    private TextView      fullNameText;              //组织全称
    private View          usersLayout;               //单位成员的容器
    private TextView      usersCountText;            //单位成员总数
    private View          remarkLayout;              //组织备注名的容器
    private TextView      remarkText;                //组织备注名
    private View          superManagerLayout;        //组织主管的容器
    private TextView      superManagerText;          //组织主管
    private View          administrativeLayout;      //组织行政级别的容器
    private TextView      administrativeText;        //组织行政级别
    private View          lowerOrgsLayout;           //下级组织的容器
    private TextView      lowerOrgsText;             //下级组织
    private LinearLayout  extendInfoLayout;          //自定义扩展信息的容器
    private View          manageLayout;              //管理组织的容器
    private View          exportUsersLayout;         //导出组织成员到手机通讯录的容器
    private HorizontalListView orgNamesList;         //多级导航组列表的容器
    private View               orgNamesLayout;       //多级导航组的容器

    private View userSettingsLayout;                 //个人设置的容器
    private View advancedOptLayout;                  //高级选项的容器
    /**
     * Root of the detail rows bound in bindDetailViews; updateVisibilityByRole hides it as a whole
     * for scanned, non-member visitors.
     */
    private View rootView;

    private View applyJoinView;        //申请加入单位按钮
    private View removeRelationView;   //解除关系按钮
    private View directUnderView;      //直接挂靠按钮

    /**
     * Root passed to bindModuleViews, holding the address line, phone icon and function grid; it
     * is hidden for every relation type except own-org and other unlisted cases.
     */
    private View       moduleLayout;
    private RecyclerView moduleRecyclerView;
    private OrgFuncAdapter moduleAdapter;

    private TextView addressText;
    private PrintView phoneIconView;

    /**
     * Only stores the two values; nothing is loaded until initData and the bind methods are
     * called.
     */
    public OrgDetailInfoView(Context context, String currentUserId) {
        this.context = context;
        this.currentUserId = currentUserId;
    }

    /**
     * Opens the message search screen for the viewed org; the third argument is a fixed mode value
     * passed through unchanged.
     */
    private void openSearchMessages() {
        MessageManageActivity.start((Activity) context, optOrgId, 1);
    }


    /**
     * Sets the three relation buttons from membership and relation authorities, so
     * bindRelationButtons must have run first. Example: a scanned non-member of a foreign org sees
     * apply-to-join plus whichever of remove or direct-under the authority flags allow, while a
     * member viewing their own org sees neither of the last two.
     */
    private void updateRelationButtons() {

        boolean isInOrg = OrgUserListDefRelational.isExistInOrg(getCurrentUserId(), optOrgId);

        // Apply-to-join is offered only to someone who arrived by scanning and is not yet a
        // member; every other path hides it.
        if (fromScanQrCode && !isInOrg) {
            this.applyJoinView.setVisibility(View.VISIBLE);
        } else {
            this.applyJoinView.setVisibility(View.GONE);
        }

        // Read through DataSyncHelper here, whereas updateOrgInfoViews reads the stored relation
        // through OrgRelationDef directly.
        OrgRelationDef relationDef = DataSyncHelper.getOrgRelation(getCurrentUserId(), myOrgId, optOrgId);
        if (relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_REMOVE_ORG_RELATION)) {
            this.removeRelationView.setVisibility(View.VISIBLE);
        }
        else {
            this.removeRelationView.setVisibility(View.GONE);
        }

        if (relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_APPLY_TO_BE_LOWER_ORG)) {
            this.directUnderView.setVisibility(View.VISIBLE);
        }
        else {
            this.directUnderView.setVisibility(View.GONE);
        }

        //如果是我自己单位，但是我已经加入其中了
        if (TextUtils.equals(myOrgId, optOrgId) && isInOrg) {
            // This override runs after the authority checks, so it wins over them for a member
            // viewing their own org.
            this.directUnderView.setVisibility(View.GONE);
            this.removeRelationView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies 20dp horizontal and 8dp vertical padding to the inner content of an entry row, e.g.
     * 60px by 24px on a density-3 screen; the row must contain the layout_orgdetail_entry_content
     * view.
     */
    private void setEntryPadding(View v) {
        int paddingHorizontal = DensityUtils.dpToPx(20f, context);
        int paddingVertical = DensityUtils.dpToPx(8f, context);

        View entryContent = v.findViewById(R.id.layout_orgdetail_entry_content);
        entryContent.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    /**
     * Builds the address line with a leading icon and tints the phone icon by whether a phone is
     * set, then rebuilds the function grid. It needs addressText, phoneIconView and moduleAdapter,
     * so it may only run after bindModuleViews has created them.
     */
    private void updateAddressView(){
        String locationTitle = orgDef.getAddress();
        // With a title the text becomes bracketed title plus address, e.g. title "Hall" and
        // address "No.1 Rd" give 【Hall】No.1 Rd; without one the bare address is used.
        if (!TextUtils.isEmpty(orgDef.getAddressTitle())) {
            locationTitle = "【" + orgDef.getAddressTitle() + "】" + orgDef.getAddress();
        }

        int color;
        // Empty address and empty title lead here, showing a grey placeholder; color keeps the
        // matching resource id so the icon gets the same tint as the text.
        if (TextUtils.isEmpty(locationTitle)) {
            addressText.setTextColor(context.getResources().getColor(R.color.light_text_color));
            locationTitle = "      暂未设置位置";
            color = R.color.light_text_color;
        } else {
            // Six leading spaces are added in both branches so the first character can be replaced
            // by the icon span below and the rest leaves a gap after it.
            locationTitle = "      " + locationTitle;
            color = R.color.black;
            addressText.setTextColor(context.getResources().getColor(R.color.black));
        }
        // 在文字前面显示图标
        SpannableString string = new SpannableString(locationTitle);
        // color is a color resource id, not a resolved color value, and the icon is sized 16dp.
        IconDrawable icon = PrintIconFactory.createIcon(context, R.string.wb_service_point2, color, DensityUtils.dpToPx(16f, context));
        CenteredImageSpan span = new CenteredImageSpan(icon);
        // The span covers only index 0, one of the padding spaces, so the icon takes that place
        // and the text stays intact.
        string.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressText.setText(string);

        // The phone icon stays clickable either way; onPhoneClick shows a notice instead of
        // dialing when no phone is set.
        if(TextUtils.isEmpty(orgDef.getOrgPhone())){
            phoneIconView.setIconColor(R.color.light_text_color);
        }else {
            phoneIconView.setIconColor(ThemeUtils.getMainColorId(this.context));
        }

        // Called here so every address refresh also rebuilds the function grid, whose map entry
        // depends on the freshly loaded orgDef.
        updateFuncs();
    }

    /**
     * Fills the detail rows from orgDef and the stored relation, and shows or hides rows by
     * authority. The export row is decided three times in order: by the export authority, then
     * forced visible for ordinary members when phones are visible, and finally hidden unless the
     * user is a member viewing their own org; the last step wins.
     */
    private void updateOrgInfoViews() {

        //update fullnames
        fullNameText.setText(orgDef.getFullName());

        if (!TextUtils.isEmpty(orgDef.getFullName())) {
            this.fullNameLayout.setVisibility(View.VISIBLE);
        } else {
            this.fullNameLayout.setVisibility(View.GONE);
        }

        // The authorities below come from the relation between the current user, myOrgId and
        // optOrgId as stored locally.
        OrgRelationDef relationDef = OrgRelationDef.getDbOrgRelationDef(getCurrentUserId(), myOrgId, optOrgId);

        //update users
        if (relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_SEE_ORG_USER_LIST)) {
            this.usersLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.usersLayout.setVisibility(View.GONE);
        }

        //对组织的备注
        if (relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_SET_MY_ORG_REMARK)) {
            this.remarkLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.remarkLayout.setVisibility(View.GONE);
        }

        // First decision for the export row, by the export-phone-numbers authority.
        if (relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_EXPORT_PHONE_NUMS)) {
            this.exportUsersLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.exportUsersLayout.setVisibility(View.GONE);
        }

        // Ordinary members of an org whose phones are visible also get the export row, even
        // without the export authority.
        OrgUserListDefRelational userListRelationalDef = OrgUserListDefRelational.getDbOrgUserListRelationalDef(optOrgId, getCurrentUserId());
        if(orgDef.isPhoneVisible() && userListRelationalDef.getOrgUserLevel() == OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()){
            this.exportUsersLayout.setVisibility(View.VISIBLE);
        }

        if (relationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.ENTER_ORG_MANAGE)) {
            this.manageLayout.setVisibility(View.VISIBLE);
        }
        else {
            this.manageLayout.setVisibility(View.GONE);
        }

        // Shows the total member count with a fixed unit suffix, e.g. 25 becomes 25人.
        usersCountText.setText(orgDef.getTotalCount() + "人");

        String remark = OrgApi.getOrgRemark(currentUserId, orgDef.getOrgId());
        remarkText.setText(remark);

        superManagerText.setText(orgDef.getCreateUserName());

        if (!TextUtils.isEmpty(orgDef.getOrgAdministrationName())) {
            administrativeText.setText(orgDef.getOrgAdministrationName());
        }
        else {
            administrativeText.setText("无");
        }


        // Shows the count of direct lower orgs with a unit suffix; openLowerOrgs uses the same
        // count to decide whether to navigate.
        lowerOrgsText.setText(orgDef.getDirectlyLowerOrgCount() + "个");

        // Final gate for the export row: outside the user's own org, or when not a member, it is
        // hidden whatever the earlier checks set.
        boolean isInOrg = OrgUserListDefRelational.isExistInOrg(getCurrentUserId(), optOrgId);
        if (!(TextUtils.equals(myOrgId, optOrgId) && isInOrg)) {
            this.exportUsersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the breadcrumb strip only when at least one non-empty name remains, and gives the
     * horizontal list the summed width of all items.
     */
    private void updateOrgNamesView() {
        Timber.i("setOrgNamesValue >>> mOrgNamesArray = %s", orgNames);

        // Removes every empty-string entry from the shared list itself, so later navigation also
        // passes the cleaned list; null entries are not removed.
        if (orgNames != null && orgNames.size() > 0) {
            orgNames.removeAll(Collections.singleton(""));
        }
        if (orgNames != null && orgNames.size() > 0) {
            this.orgNamesLayout.setVisibility(View.VISIBLE);

            OneRowGridAdapter adapter = new OneRowGridAdapter(context, orgNames, 1);
            orgNamesList.setAdapter(adapter);

            // Each item is measured with unspecified specs and their widths are added, e.g. items
            // 120, 80 and 100 px give a total of 300 px for setTotalWidth.
            int w = 0;
            for (int i = 0; i < adapter.getCount(); i += 1) {
                View item = adapter.getView(i, null, orgNamesList);
                item.measure(0, 0);
                w += item.getMeasuredWidth();
            }

            orgNamesList.setTotalWidth(w);
        }
        else {
            this.orgNamesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches bus results by option; each branch reloads or reports only for its own option,
     * and codes other than 200 count as failure.
     */
    public void onEvent(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_GET_ORG2_INFO == event.getOption()) {

            // The option itself is passed as the trigger text, used only for logging in
            // refreshOrgInfo.
            if (event.getCode() == 200) {
                refreshOrgInfo(event.getOption() + "");
            }


        }
        else if (WBEventBus.WBEventOption.WB_APPLY_JOIN_ORG_API == event.getOption()) {
            //申请请求
            if (event.getCode() != 200) {
                // A failed apply still opens the result screen, with a null object that makes
                // showApplyResult use state 2 and the current time.
                JSONObject relateJsonObj = null;
                showApplyResult(relateJsonObj);
                ToastUtil.showToastWithDefault(context, event.getMessage(), "发送申请失败");
            }
            else {
                // On success the result screen opens only when the data is a JSONObject; the
                // success toast is shown either way.
                if (event.getData() != null && event.getData() instanceof JSONObject) {
                    JSONObject relateJsonObj = (JSONObject) event.getData();
                    showApplyResult(relateJsonObj);
                }
                ToastUtil.showToastWithDefault(context, event.getMessage(), "发送申请成功");
            }
        }
        else if (WBEventBus.WBEventOption.WB_REMOVE_ORG_RELATIONSHIP_SMS_VALIDATEAPI == event.getOption()) {
            //短信验证回调
            if (event.getCode() != 200) {
                ToastUtil.showToastWithDefault(context, event.getMessage(), "解除组织关系失败");
                // The verification dialog is dismissed on both failure and success, so a wrong
                // code means reopening the flow from the remove button.
                if (null != verifyDialog) {
                    verifyDialog.dismiss();
                }
            }
            else {
                ToastUtil.showToastMessage(context, "解除组织关系成功");
                removeRelationView.setVisibility(View.GONE);
                if (null != verifyDialog) {
                    verifyDialog.dismiss();
                }
            }
        }
        else if (WBEventBus.WBEventOption.SWG_GET_ORG_TAGS == event.getOption()) {
            //重新获取到了组织标签
            if (event.getCode() == 200) {
                // Only the header is refreshed for tags, since updateBaseInfo rebuilds the tag
                // rows and repositions the name from the cached tags JSON.
                updateBaseInfo();
            }
        }
    }

    /**
     * Rebuilds the custom info rows from the org's extend-attribute JSON each time, dropping any
     * earlier rows first so repeated refreshes never duplicate them.
     */
    private void updateExtendInfo() {
        extendInfoLayout.removeAllViews();
        // 设置显示组织自定义拓展信息
        List<OrgExtendInfoDef> extendInfoList = OrgExtendInfoDef.getOrgExtendInfoDefOfJson(orgDef.getExtendAttributeJson());
        if (extendInfoList != null && extendInfoList.size() > 0) {
            int size = extendInfoList.size();
            int padding = DensityUtils.dpToPx(20f, context);
            int paddingVertical = DensityUtils.dpToPx(5f, context);
            // Membership is read once before the loop and applied to every entry.
            boolean isInOrg = OrgUserListDefRelational.isExistInOrg(getCurrentUserId(), optOrgId);

            for (int i = 0; i < size; i++) {
                OrgExtendInfoDef org = extendInfoList.get(i);
                boolean isVisibly = true;

                // An entry whose showForAll is 0 is shown to members only; any other value shows
                // it to everyone.
                if (org.getShowForAll() == 0 && !isInOrg) {
                    isVisibly = false;
                }

                if (isVisibly) {
                    // The cast requires the context to be a BaseActivity; the rows are built
                    // read-only, since setEditable(false) follows.
                    CustomExtendInfoView.Builder customExtendInfoView = new CustomExtendInfoView.Builder((BaseActivity) context, false);
                    customExtendInfoView.setName(org.getTitle());
                    customExtendInfoView.setValue(org.getContent());
                    customExtendInfoView.setNameLayoutMargins(0, 0, 0, 0);
                    customExtendInfoView.setContentPadding(padding, paddingVertical, padding, paddingVertical);
                    customExtendInfoView.setSpacing(8);
                    customExtendInfoView.setNameMaxLines(5);
                    customExtendInfoView.setValueMaxLines(1);
                    customExtendInfoView.setNameTextSize(12);
                    customExtendInfoView.setValueTextSize(14);
                    // The later setValueMaxLines call wins, so content shows up to 10 lines.
                    customExtendInfoView.setValueMaxLines(10);
                    customExtendInfoView.setEditable(false);

                    // setUid2 returns the built view, which is added in list order.
                    CustomExtendInfoView infoView = customExtendInfoView.setUid2(org.getExtendId());
                    extendInfoLayout.addView(infoView);

                }
            }
        }
        // The container's visibility follows the number of rows actually added, so a list whose
        // entries are all member-only shows nothing to non-members.
        if (extendInfoLayout.getChildCount() > 0) {
            extendInfoLayout.setVisibility(View.VISIBLE);
        } else {
            extendInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the grid's items each call: announcement is always first, and map service follows
     * only for users with the manage-service authority or when the org already has shared map
     * media.
     */
    private void updateFuncs(){
        List<OrgFuncDef> funcDefs = new ArrayList<>();
        funcDefs.add(OrgFuncDef.newDef("", "公告", R.string.wb_announcement,v->{
            OrgSessionTabActivity.start((Activity) context, orgDef.getOrgId(), 1);
        }));
        // Example: a non-manager of an org with 0 shared map items sees only the announcement
        // tile; with 1 or more the map tile appears too.
        if (hasAuthority(OrgRelationDef.OrgUserAuthorityType.MANAGE_ORG_SERVICE) || orgDef.getMapServiceShareMediaCount() > 0) {
            funcDefs.add(OrgFuncDef.newDef("", "地图服务", R.string.wb_list_map_service,v->{
                MapServiceActivity3.start((Activity) context, optOrgId, "", null,"");
            }));
        }
        moduleAdapter.setFuncs(funcDefs);
    }


    /**
     * Rebuilds the tag rows from the locally cached tags JSON for optOrgId; missing or
     * undeserializable JSON leaves tagList null and hides the container.
     */
    private void updateTags() {
        String oldJson = OrgTagsDef.getJsonString(optOrgId);

        Timber.i("addOrgTags >>> tagsJson = %s", oldJson);

        // This only reads what was cached; TagApi.requestOrgTags in initData asks for fresh tags,
        // and the SWG_GET_ORG_TAGS event reruns this path.
        ResDataGetOrgTags oldTagsData = SwaggerJsonHelper.deserializeResDataGetOrgTags(oldJson);

        List<Tag> tagList = null;
        // Sorting happens in place on the deserialized list, putting tags without source info
        // first.
        if (null != oldTagsData) {
            tagList = oldTagsData.getTags();
            sortTagsByBeFrom(tagList);
        }

        tagsContainer.removeAllViews();

        if (tagList != null && tagList.size() > 0) {
            tagsContainer.setVisibility(View.VISIBLE);

            View[] tagViews = new View[tagList.size()];

            for (int i = 0; i < tagList.size(); i++) {
                // Only the first nine tags get their own background index 0 to 8; the tenth and
                // later reuse index 0.
                int bgIndex = i >= 9 ? 0 : i;
                Tag tag = tagList.get(i);
                RelativeLayout rl = PersonDetailTextTagView.createTagView(
                        context, false, tag.getTagName(), bgIndex, false);
                // Tag detail is reachable only on the user's own org; elsewhere tags are not
                // clickable.
                if(isMyOrg()) {
                    rl.setOnClickListener(v -> TagDetailActivity.start((Activity) context, tag, 21, myOrgId, optOrgId));
                }
                tagViews[i] = rl;
            }

            // The trailing ellipsis tag opens the full tag list; layoutTags decides whether it is
            // actually placed.
            RelativeLayout moreView = PersonDetailTextTagView.createTagView(
                    context, null, "· · ·", 0, false);

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入查看更多标签
                    TagAllListActivity.start((Activity) context, myOrgId,optOrgId,21);
                }
            });

            // layoutTags clears the container again and places the views in rows, so this call is
            // what fills the container.
            layoutTags(tagsContainer, tagViews, context, moreView);

        } else {
            tagsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the locate screen only when an address is set; otherwise tapping the address does
     * nothing.
     */
    private void openMap(){
        if (!TextUtils.isEmpty(orgDef.getAddress())) {
            Pos p = new Pos();
            // The coordinate list is ordered latitude first, then longitude.
            List<Double> gps = new ArrayList<>();
            gps.add(orgDef.getLatitude());
            gps.add(orgDef.getLongitude());
            p.setGps(gps);
            p.setAddress(orgDef.getAddress());
            p.setAddressTitle(orgDef.getAddressTitle());
            // The map marker is built from the org's show type, name and url.
            ResDataICONIOSGetMapIcon icon = MapIconFactory.createMapIcon(orgDef.getShowType(), orgDef.getShowName(), orgDef.getShowUrl());
            MapServicePointLocateActivity.start((Activity) context, p, "导航", icon);
        }
    }


    /**
     * Asks for a join reason prefilled with the user's nickname, and on confirm sends the
     * application with the entered text; onEvent's WB_APPLY_JOIN_ORG_API branch is where an apply
     * outcome is shown.
     */
    private void showApplyJoinDialog() {

        String str = "我是" + UserChatSync.getNickname(getCurrentUserId());

        DialogHelper.showTextInputDialog(context,
                "申请理由",
                str,
                "确定",
                "取消",
                "",
                0,
                true,
                applyText -> OrgApi.applyJoinOrg(getCurrentUserId(), optOrgId, applyText)
        , null);
    }


    /**
     * Opens the direct-affiliation application from myOrgId to the viewed org, labelled with its
     * name.
     */
    private void openDirectUnderOrg(){
        ApplyDirectUnderActivity.start(context, myOrgId, optOrgId, orgDef.getOrgName());
    }


    /**
     * 显示导出通讯录的警告
     */
    private void showExportConfirm() {
        // Confirm leads to a WRITE_CONTACTS permission request, and only on grant does the export
        // start for the current orgDef's id.
        DialogHelper.showTextDialog((Activity) context,
                "温馨提示",
                "确定导出组织成员电话号码到手机通讯录",
                view -> PermissionUtils.requestPermission(Manifest.permission.WRITE_CONTACTS,
                        () -> exportToContacts(orgDef.getOrgId())));
    }


    /**
     * Needs orgNames non-null, which initData guarantees when it got an intent. With at least one
     * direct lower org, the current name is added to the breadcrumb once before opening the list;
     * otherwise a toast is shown.
     */
    private void openLowerOrgs() {
        if (orgDef.getDirectlyLowerOrgCount() > 0) {
            // The contains check prevents the same name being appended again on repeated taps.
            if (!orgNames.contains(orgDef.getOrgName())) {
                orgNames.add(orgDef.getOrgName());
            }
            OrgListActivity.start(context, myOrgId, optOrgId, OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal(), orgDef.getOrgName(),orgNames);
        }
        else {
            ToastUtil.showToastMessage(context, "暂无下级组织");
        }
    }

    /**
     * Opens editing for the viewed org, passing the breadcrumb and no intent flags.
     */
    private void openOrgEdit(){
        OrgDetailEditActivity.start(context, optOrgId, orgNames, 0);
    }

    private void openUserSettings(){
        Timber.i("onOrgUserSettingsClick >>> ");
        OrgUserSettingsActivity.start(context, optOrgId);
    }

    /**
     * A member view for a foreign org goes to member management with the breadcrumb extended by
     * this org's name; the user's own org goes to the contacts screen instead.
     */
    private void openOrgUsers(){
        Timber.i("onOrgUsersClick >>> ");

        if (!TextUtils.equals(myOrgId, optOrgId)){
            if (!orgNames.contains(orgDef.getOrgName())) {
                orgNames.add(orgDef.getOrgName());
            }
            // The cast holds because initData stores either the intent's ArrayList or a new
            // ArrayList.
            OrgMemmberManageActivity.start((Activity) context, myOrgId, optOrgId, (ArrayList<String>) orgNames);
        }
        else {
            OrgContactsActivity1.start2((Activity) context, optOrgId);
        }

    }

    /**
     * With no phone set it shows a notice and returns before dialing; otherwise it dials the
     * stored number.
     */
    private void onPhoneClick() {
        Timber.i("onPhoneClick >>> ");
        if (TextUtils.isEmpty(orgDef.getOrgPhone())) {
            DialogHelper.showTextDialog((Activity) context, "温馨提示", "管理员暂未设置联系电话", "确定", "", null);
            return;
        }
        UIHelper.callPhone((Activity) context, orgDef.getOrgPhone());
    }

    /**
     * Passes the current remark so the edit screen can start from it.
     */
    private void openModifyName(){
        Timber.i("onOrgUsersClick >>> ");
        String remark = OrgApi.getOrgRemark(currentUserId, orgDef.getOrgId());
        ModifyNameInOrgActivity.start(context, orgDef.getOrgId(), remark);
    }

    /**
     * Runs two confirmations in sequence, then opens the SMS check with type 2. The message is
     * longer for orgs matched by isVoiceOfYouthOrg.
     */
    private void showRemoveRelation(){
        String content;
        if (UIHelper.isVoiceOfYouthOrg(context, orgDef.getOrgSysIds())) {
            content = "确认解除组织关系？解除关系后，将初始化您在青年之声页面的所有操作，数据归零且影响后期数据";
        }
        else {
            content = "确认解除组织关系？";
        }

        // A final copy is needed so the nested lambda can show the same text in the second dialog.
        final String msg = content;

        DialogHelper.showTextDialog((Activity) context,
                "温馨提示",
                content,
                view -> DialogHelper.showNormalTwoButtonDialog((Activity) context,
                        "温馨提示", msg,
                        "确定",
                        "取消",
                        view1 -> {
                            Timber.i("removeTheLowerOrg2Relationship >>> ");
                            // The stored user name is what is shown and sent to as the phone
                            // number in the verification dialog.
                            String uMobile = AppPrefs.getUserName(context);
                            showVerifyDialog(uMobile, 2);
                        },
                        view1 -> {

                        }));
    }

    /**
     * Must be called before any bind method, since those read orgDef and the ids set here. The
     * stored org is loaded at once so the views can fill from cache while the requests below run.
     */
    public void initData(Intent intent){
        if (intent != null) {
            myOrgId = intent.getStringExtra("my_org_id");
            optOrgId = intent.getStringExtra("opt_org_id");
            fromScanQrCode = intent.getBooleanExtra("peopledy.intent.action.SCAN_QR_CODE", false);
            relationType = intent.getIntExtra("org_relation_type", OrgListDef.OrgRelationType.MY_ORG_TYPE.ordinal());

            orgNames = intent.getStringArrayListExtra("org_name_array");
            // Guarantees a non-null breadcrumb list when an intent is given; with a null intent
            // the fields keep their defaults.
            orgNames = (orgNames == null ? new ArrayList<>() : orgNames);
        }

        Timber.i("initData >>> mOrgRelationtype = %s", relationType);

        // May be the record cached from an earlier visit; refreshOrgInfo reloads it later.
        orgDef = OrgListDef.getDbOrgListDef(optOrgId);

        // Four requests go out: the org account info, the org detail as seen from optOrgId and
        // from myOrgId, and the org tags.
        AccountTradeApi.getOrgAccountInfo(getCurrentUserId(), optOrgId, "OrgDetailSimplifyViewModel");
        OrgApi.getOrgDetail(getCurrentUserId(), optOrgId, optOrgId);
        OrgApi.getOrgDetail(getCurrentUserId(), myOrgId, optOrgId);
        TagApi.requestOrgTags("",getCurrentUserId(), optOrgId);
    }



    /**
     * Binds the header views and fills them at once, so orgDef must already be loaded.
     */
    public void bindBaseInfoViews(View rootView){
        portraitView = (SimpleDraweeView) rootView.findViewById(R.id.iv_org_portrait);
        orgNameText = (TextView)rootView.findViewById(R.id.text_org_name);
        tagsContainer = (PersionViewContainer)rootView.findViewById(R.id.container_tags);
        introText = (ExpandableTextView)rootView.findViewById(R.id.text_org_intro);
        moreText = (TextView)rootView.findViewById(R.id.text_more);
        baseInfoLayout = (LinearLayout)rootView.findViewById(R.id.layout_org_detail_baseinfo);

        // The intro text is told its width up front, screen width minus 40dp, e.g. 1080 − 120 =
        // 960px at density 3, so it can compute where to cut.
        int maxWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(40f, context);
        introText.initWidth(maxWidth);
        // The intro collapses to two lines with a themed expand suffix and a collapse suffix.
        introText.setMaxLines(2);
        introText.setHasAnimation(true);
        introText.setCloseInNewLine(false);
        introText.setOpenSuffix(" 更多");
        introText.setCloseSuffix(" 收起");
        introText.setOpenSuffixColor(context.getResources().getColor(ThemeUtils.getMainColorId(context)));
        introText.setCloseSuffixColor(context.getResources().getColor(ThemeUtils.getMainColorId(context)));

        // Also builds the tags, because updateBaseInfo calls updateTags.
        updateBaseInfo();
    }

    /**
     * Binds the address, phone icon and function grid; the adapter must exist before
     * updateAddressView, which fills it through updateFuncs.
     */
    public void bindModuleViews(View rootView){
        moduleLayout = rootView;
        addressText = (TextView)rootView.findViewById(R.id.text_address);
        addressText.setOnClickListener(v -> {
            openMap();
        });

        moduleRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_module);
        phoneIconView = rootView.findViewById(R.id.icon_phone);
        phoneIconView.setOnClickListener(v -> {
            onPhoneClick();
        });
        // Function tiles are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        moduleRecyclerView.setLayoutManager(layoutManager);
        // Created with no items; the first updateFuncs call supplies them.
        moduleAdapter = new OrgFuncAdapter((Activity)context, null);
        moduleRecyclerView.setAdapter(moduleAdapter);
        // Fills the address, phone tint and function tiles from the loaded orgDef.
        updateAddressView();
    }

    /**
     * 绑定组织详情的各个条目
     * @param rootView
     */
    public void bindDetailViews(View rootView){
        // Each entry row reuses the same child ids text_title, text_desc and iv_enter, so one
        // layout serves every row and only the texts, arrow visibility and click action differ.
        this.rootView = rootView;


        // The full-name row has no arrow and no click action; updateOrgInfoViews shows it only
        // when a full name is set.
        this.fullNameLayout = rootView.findViewById(R.id.layout_org_fullname);
        setEntryPadding(this.fullNameLayout);
        TextView text = (TextView) this.fullNameLayout.findViewById(R.id.text_title);
        text.setText("单位全称");
        this.fullNameText = (TextView) this.fullNameLayout.findViewById(R.id.text_desc);
        this.fullNameText.setMaxLines(10);
        View arrow = this.fullNameLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.GONE);

        this.usersLayout = rootView.findViewById(R.id.layout_org_users);
        setEntryPadding(this.usersLayout);
        text = (TextView) this.usersLayout.findViewById(R.id.text_title);
        text.setText("组织成员");
        this.usersCountText = (TextView) this.usersLayout.findViewById(R.id.text_desc);
        arrow = this.usersLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.VISIBLE);
        // Member list navigation depends on whether this is the user's own org; see openOrgUsers.
        this.usersLayout.setOnClickListener(v->openOrgUsers());

        this.remarkLayout = rootView.findViewById(R.id.layout_org_remark);
        setEntryPadding(this.remarkLayout);
        text = (TextView) this.remarkLayout.findViewById(R.id.text_title);
        text.setText("组织备注名");
        this.remarkText = (TextView) this.remarkLayout.findViewById(R.id.text_desc);
        arrow = this.remarkLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.VISIBLE);
        this.remarkLayout.setOnClickListener(v->openModifyName());

        this.userSettingsLayout = rootView.findViewById(R.id.layout_org_user_settings);
        setEntryPadding(this.userSettingsLayout);
        text = this.userSettingsLayout.findViewById(R.id.text_title);
        text.setText("个人设置");
        text = this.userSettingsLayout.findViewById(R.id.text_desc);
        text.setHint("组织消息免打扰等设置");
        arrow = this.userSettingsLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.VISIBLE);
        this.userSettingsLayout.setOnClickListener(v->openUserSettings());

        advancedOptLayout = rootView.findViewById(R.id.layout_org_advanced_opt);
        View search_msgs_layout = rootView.findViewById(R.id.layout_org_search_msgs);
        setEntryPadding(search_msgs_layout);
        text = search_msgs_layout.findViewById(R.id.text_title);
        text.setText("查找聊天记录");

        text = search_msgs_layout.findViewById(R.id.text_desc);
        text.setHint("输入关键字查找");

        arrow = search_msgs_layout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.VISIBLE);
        search_msgs_layout.setOnClickListener(v -> openSearchMessages());
        this.exportUsersLayout = rootView.findViewById(R.id.layout_export_users);
        setEntryPadding(this.exportUsersLayout);
        text = this.exportUsersLayout.findViewById(R.id.text_title);
        text.setText("导出到手机通讯录");
        text = this.exportUsersLayout.findViewById(R.id.text_desc);
        text.setHint("导出组织成员电话号码");
        arrow = this.exportUsersLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.VISIBLE);
        this.exportUsersLayout.setOnClickListener(v -> showExportConfirm());

        // The manage row is drawn in a fixed red for both title and hint, and is not given the
        // shared entry padding.
        this.manageLayout = rootView.findViewById(R.id.layout_manage_edit_root);
        text = manageLayout.findViewById(R.id.text_title);
        text.setText("管理组织");
        text.setTextColor(Color.parseColor("#DC3D39"));

        text = manageLayout.findViewById(R.id.text_desc);
        text.setHint("修改资料，加成员等管理员功能");
        text.setHintTextColor(Color.parseColor("#DC3D39"));

        arrow = manageLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.VISIBLE);

        manageLayout.setOnClickListener(v->openOrgEdit());

        this.superManagerLayout = rootView.findViewById(R.id.layout_org_super_manager);
        setEntryPadding(this.superManagerLayout);
        text = (TextView) this.superManagerLayout.findViewById(R.id.text_title);
        text.setText("组织主管");
        this.superManagerText = (TextView) this.superManagerLayout.findViewById(R.id.text_desc);
        this.superManagerText.setMaxLines(10);
        arrow = this.superManagerLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.GONE);

        this.administrativeLayout = rootView.findViewById(R.id.layout_administrative_level);
        setEntryPadding(this.administrativeLayout);
        text = (TextView) this.administrativeLayout.findViewById(R.id.text_title);
        text.setText("行政级别");
        this.administrativeText = (TextView) this.administrativeLayout.findViewById(R.id.text_desc);
        this.administrativeText.setMaxLines(10);
        arrow = this.administrativeLayout.findViewById(R.id.iv_enter);
        arrow.setVisibility(View.GONE);

        // The lower-orgs row keeps whatever arrow visibility the layout defines.
        this.lowerOrgsLayout = rootView.findViewById(R.id.layout_lower_orgs);
        setEntryPadding(this.lowerOrgsLayout);
        text = (TextView) this.lowerOrgsLayout.findViewById(R.id.text_title);
        text.setText("下级组织");
        this.lowerOrgsText = (TextView) this.lowerOrgsLayout.findViewById(R.id.text_desc);
        this.lowerOrgsLayout.setOnClickListener(v->openLowerOrgs());

        // Fills the rows just bound; visibility by role is applied only later by refreshOrgInfo or
        // a direct call.
        updateOrgInfoViews();
    }

    /**
     * Binds the breadcrumb strip; its visibility is then set from orgNames.
     */
    public void bindOrgNamesView(View rootView){
        this.orgNamesLayout = rootView;
        this.orgNamesList = (HorizontalListView) rootView.findViewById(R.id.listview_orgnames);
        updateOrgNamesView();
    }

    private String getCurrentUserId() {
        return currentUserId;
    }


    /**
     * Refreshes avatar, name, intro and tags, then positions the name. updateTags must run before
     * the layout check, because that check reads the tag container's child count.
     */
    private void updateBaseInfo(){
        Timber.i("setBaseInfoValue");
        // Stores the avatar url and loads it as a rounded image.
        orgKey = OrgApi.getOrgAvatarUrl(orgDef.getOrgId());
        FrescoImageLoader.loadOrgAvatarRound(context, portraitView,orgKey);
        orgNameText.setText(orgDef.getOrgName());
        if(!TextUtils.isEmpty(orgDef.getOrgIntroduction())){
            introText.setOriginalText(orgDef.getOrgIntroduction());
            introText.setVisibility(View.VISIBLE);
        }else {
            introText.setVisibility(View.GONE);
        }
        // Fills tagsContainer, which decides the name position below.
        updateTags();

        // The name's layout params must be RelativeLayout params; they are changed in place and
        // set back.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)orgNameText.getLayoutParams();
        // Name moves to the top when any tag row exists or the name is longer than 20 characters;
        // otherwise it is centered. Example: 25 characters and no tags gives top alignment.
        if (this.tagsContainer.getChildCount() > 0 || orgDef.getOrgName().length() > 20) {
            // removeRule exists only from API 17, hence the version check before clearing the
            // opposite rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            }
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        orgNameText.setLayoutParams(lp);
    }

    /**
     * Opens editing for the user's own org, clearing screens above an existing edit screen.
     */
    public void openMyOrgEdit(){
        OrgDetailEditActivity.start(context, myOrgId, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }


    /**
     * Reloads orgDef from storage and reruns every view update; all bind methods must have run,
     * since each update touches views they set.
     */
    public void refreshOrgInfo(String trigger){

        Timber.i("refuseViewValue >>> trigger = %s", trigger);

        // Replaces the record used by the update methods and by later clicks.
        orgDef = OrgListDef.getDbOrgListDef(optOrgId);

        updateBaseInfo();
        updateAddressView();
        updateOrgInfoViews();
        updateExtendInfo();
        updateRelationButtons();

        // Runs last because it only hides sections, overriding rows the earlier updates made
        // visible, e.g. the member row shown by authority is hidden again for search results.
        updateVisibilityByRole();
    }

    /**
     * Stores the container and fills it at once.
     */
    public void bindExtendInfoLayout(LinearLayout layout) {
        extendInfoLayout = layout;
        updateExtendInfo();
    }

    /**
     * Binds the three relation buttons and their clicks, then sets their visibility.
     */
    public void bindRelationButtons(View rootView) {
        applyJoinView = rootView.findViewById(R.id.org_info_apply_join_org);
        applyJoinView.setOnClickListener(v -> showApplyJoinDialog());
        removeRelationView = rootView.findViewById(R.id.org_info_remove_subordinate_relationship);
        removeRelationView.setOnClickListener(v -> showRemoveRelation());
        directUnderView = rootView.findViewById(R.id.org_info_direct_under_org);
        directUnderView.setOnClickListener(v -> openDirectUnderOrg());
        // Needs orgDef and the ids from initData, since the relation checks read them.
        updateRelationButtons();
    }

    /**
     * The verification dialog currently open; onEvent dismisses it when the SMS validation result
     * arrives.
     */
    private BaseDialog verifyDialog;

    /**
     * Kept as a field because the countdown handler switches it back into view when the countdown
     * ends.
     */
    private Button acquireButton;

    private Button resendButton;

    /**
     * Seconds left in the countdown; decremented on the timer thread and read on the handler's
     * thread.
     */
    private int countdownSeconds = 60;

    /**
     * Both timer fields are nulled when stopped, so startCountdown always builds a new Timer,
     * since a cancelled one cannot be scheduled again.
     */
    private Timer timer = null;

    private TimerTask timerTask = null;

    /**
     * Created with the no-argument constructor during field setup, so it posts to the looper of
     * the thread that builds this object.
     */
    private CountdownHandler cdHandler = new CountdownHandler();

    /**
     * Cancels the timer and its task and drops both, letting the next startCountdown create fresh
     * ones; safe to call when none is running.
     */
    private void stopCountdown() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Receives each tick from the timer thread and updates the buttons on the handler's thread,
     * since views must not be touched from the timer thread.
     */
    final class CountdownHandler extends Handler {

        public CountdownHandler(){

        }

        @Override
        public void handleMessage(Message msg) {

            // Ticks are ignored until the resend button exists; other message codes go to the
            // default handling.
            if (msg.what == 1 && null != resendButton) {
                resendButton.setText(countdownSeconds + "S");

                // Example: started at 60, the 61st tick makes it −1, so the timer stops, the
                // resend button hides and the acquire button returns labelled for another try,
                // with the resend text reset for next time.
                if (countdownSeconds < 0) {
                    stopCountdown();
                    resendButton.setVisibility(View.GONE);
                    acquireButton.setText("重新获取");
                    acquireButton.setVisibility(View.VISIBLE);
                    resendButton.setText("60S");
                }
            }
            else {
                super.handleMessage(msg);
            }
        }
    }


    //短信验证弹窗：解散组织、解除组织关系或清空聊天记录
    private void showVerifyDialog(String phone, int deleteInfoType) {
        // Builds a new dialog for each call and stores it in verifyDialog; deleteInfoType 1, 2 and
        // 3 select dissolve, remove relation and clear messages, and only 2 is used in this class.
        verifyDialog = new BaseDialog(context);
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.show();


        Window window = verifyDialog.getWindow();
        // The layout is set on the window after show, and the child views are looked up from that
        // window.
        window.setContentView(R.layout.dialog_delete_org);

        final EditText codeEdittext = (EditText)window.findViewById(R.id.reg_dialog_ev);
        //手机号
        final TextView codePhone = (TextView) window.findViewById(R.id.code_phone);
        codePhone.setText(phone);
        //弹窗内容
        TextView dialogContentTextView = (TextView) window.findViewById(R.id.dialog_content);
        // A type other than 1, 2 or 3 leaves the layout's default text.
        if(deleteInfoType == 1) {
            dialogContentTextView.setText("您正在解散该组织，请进行验证以完成解散。");
        }else if(deleteInfoType == 2) {
            dialogContentTextView.setText("您正在解除组织关系，请进行短信验证。");
        }else if (deleteInfoType == 3) {
            dialogContentTextView.setText("您正在清空该组织聊天记录，请进行验证以完成操作。");
        }
        //获取验证码按钮
        acquireButton = (Button)window.findViewById(R.id.reg_dialog_acquire_btn);
        // The button's background must be a GradientDrawable; its stroke is set to the theme
        // color, 2 px wide.
        GradientDrawable shape = (GradientDrawable) acquireButton.getBackground();
        shape.setStroke(2, context.getResources().getColor(ThemeUtils.getMainColorId(context)));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            acquireButton.setBackground(shape);
        }

        resendButton = (Button)window.findViewById(R.id.reg_dialog_resend_btn);

        final Button nextButton = (Button)window.findViewById(R.id.reg_dialog_next_btn);
        // Next does nothing until a code has been requested.
        nextButton.setClickable(false);

        Button quitButton = (Button)window.findViewById(R.id.reg_dialog_qx_btn);

        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDialog.dismiss();
            }
        });

        acquireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any running countdown is stopped first, so a new one starts from fresh timer
                // objects.
                stopCountdown();

                acquireButton.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                resendButton.setEnabled(false);
                codeEdittext.setVisibility(View.VISIBLE);

                // From here the next button accepts clicks.
                nextButton.setClickable(true);

                // Sends the code to the phone text shown in the dialog, with code type 2
                // regardless of deleteInfoType.
                AccountSession.sendSms(OrgDetailSimplifyActivity.TAG, codePhone.getText().toString(),2);

                // 启动60秒倒计时
                startCountdown(60);
            }
        });


        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopCountdown();
                codeEdittext.setVisibility(View.VISIBLE);

                // Disabled while counting; the handler hides this button when the countdown ends.
                resendButton.setEnabled(false);

                AccountSession.sendSms(OrgDetailSimplifyActivity.TAG, codePhone.getText().toString(),2);

                // 启动60秒倒计时
                startCountdown(60);

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Codes shorter than 4 characters are rejected locally with a toast and not sent.
                if (codeEdittext.getText().length() < 4) {
                    ToastUtil.showToastMessage(context, "验证码输入错误");
                }

                else {
                    // Disabled before the request so a second tap cannot send it again; onEvent
                    // dismisses the dialog on either result for the relation case.
                    nextButton.setEnabled(false);
                    if(deleteInfoType == 1) {
                        OrgApi.disbandOrgSmsValidate(getCurrentUserId(), myOrgId, codeEdittext.getText().toString());
                    }else if(deleteInfoType == 2) {
                        OrgApi.removeOrgRelationshipSmsValidate(getCurrentUserId(), myOrgId, optOrgId, codeEdittext.getText().toString());
                    }else if(deleteInfoType == 3) {
                        OrgApi.clearOrgAllMsg(getCurrentUserId(), optOrgId, codeEdittext.getText().toString());
                    }

                    // 隐藏输入法
                    UIHelper.hideSoftInput(context, codeEdittext.getWindowToken());
                }
            }
        });

        // Keeps the dialog window fully opaque, centered, with the shared dialog animation.
        WindowManager.LayoutParams params  = window.getAttributes();
        params.alpha = 1;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }


    /**
     * Schedules a tick every second after a one-second delay. countdownSeconds is set after
     * scheduling but before the first tick, e.g. 60 shows 59S after one second.
     */
    private void startCountdown(int seconds) {

        // Creates a new Timer only when none exists; stopCountdown nulls it so a fresh one is made
        // here.
        if (null == timer) {
            timer = new Timer();
        }

        if (null == timerTask) {
            timerTask = new TimerTask() {
                @Override
                public void run() {

                    // Runs on the Timer thread, so the value is only decremented here and the text
                    // change is handed to the handler.
                    countdownSeconds--;

                    Message msg = new Message();
                    msg.what = 1;
                    // Message code 1 is the only code the handler treats as a tick.
                    cdHandler.sendMessage(msg);
                }
            };
        }

        if (null != timer && null != timerTask) {
            // Scheduled only when both objects exist, which the two checks above ensure.
            timer.schedule(timerTask, 1000, 1000);
            countdownSeconds = seconds;
        }
    }

    /**
     * True when the viewed org is the one the user acts from; it gates tag detail clicks.
     */
    public boolean isMyOrg(){
        return TextUtils.equals(myOrgId, optOrgId);
    }

    /**
     * Compares the stored ordinal from the intent with the direct-lower type.
     */
    public boolean isDirectLowerOrg(){
        return relationType == OrgListDef.OrgRelationType.DIRECT_LOWER_ORG_TYPE.ordinal();
    }

    /**
     * Hides sections by how the org was reached; the branches are tested in order, so the scan
     * case wins over relation type. Needs every detail row, the module root and advancedOptLayout
     * bound, and only hides, never shows.
     */
    public void updateVisibilityByRole() {

        boolean isInOrg = OrgUserListDefRelational.isExistInOrg(getCurrentUserId(), optOrgId);

        // 根据通过哪种方式进入的组织来确定可显示哪些选项
        if (fromScanQrCode && !isInOrg) {
            // Scanned non-members see only the header and the relation buttons: modules, the whole
            // detail root and each row are hidden.
            this.moduleLayout.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            this.superManagerLayout.setVisibility(View.GONE);
            this.administrativeLayout.setVisibility(View.GONE);
            this.lowerOrgsLayout.setVisibility(View.GONE);

            this.remarkLayout.setVisibility(View.GONE);
            this.userSettingsLayout.setVisibility(View.GONE);
            this.advancedOptLayout.setVisibility(View.GONE);
            this.manageLayout.setVisibility(View.GONE);

            this.usersLayout.setVisibility(View.GONE);

        } else if (isDirectLowerOrg()) {

            // Lower orgs keep the detail info rows but lose modules and personal and management
            // rows.
            this.moduleLayout.setVisibility(View.GONE);
            this.remarkLayout.setVisibility(View.GONE);
            this.userSettingsLayout.setVisibility(View.GONE);
            this.advancedOptLayout.setVisibility(View.GONE);
            this.manageLayout.setVisibility(View.GONE);



        } else if (relationType == OrgListDef.OrgRelationType.DIRECT_HIGHER_ORG_TYPE.ordinal() || relationType == OrgListDef.OrgRelationType.SEARCH.ordinal()) {

            // Higher orgs and search results also lose the lower-orgs row; search results
            // additionally hide the member row.
            this.moduleLayout.setVisibility(View.GONE);

            this.remarkLayout.setVisibility(View.GONE);
            this.userSettingsLayout.setVisibility(View.GONE);
            this.advancedOptLayout.setVisibility(View.GONE);
            this.manageLayout.setVisibility(View.GONE);

            this.lowerOrgsLayout.setVisibility(View.GONE);

            if (relationType == OrgListDef.OrgRelationType.SEARCH.ordinal()) {
                this.usersLayout.setVisibility(View.GONE);
            }

        } else {
            // Any other relation type, including the user's own org, keeps modules and personal
            // rows but hides manager, administrative level and lower orgs.
            this.superManagerLayout.setVisibility(View.GONE);
            this.administrativeLayout.setVisibility(View.GONE);
            this.lowerOrgsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the apply result screen with the org name from the header. A null object means failure
     * and uses state 2 with the current time; otherwise the state is 1, or 3 when isApplying is
     * non-zero, with the time from the object.
     */
    private void showApplyResult(JSONObject e){

        String groupName = orgNameText.getText().toString();

        if (e != null) {

            // Both values are read by key from the result object.
            int isApplying = JsonUtils.getInt(e, "isApplying");
            long applyEndTime = JsonUtils.getLong(e, "time");

            int applyResultState = 1;

            if (isApplying != 0) {
                applyResultState = 3;
            }

            ApplyAddOrgResultActivity.start((Activity) context, applyResultState, groupName, applyEndTime);
        }
        else {
            // The current time in milliseconds is passed as the result time for failures.
            long reTime = System.currentTimeMillis();
            ApplyAddOrgResultActivity.start((Activity) context, 2, groupName, reTime);
        }


    }

    /**
     * Authority check that never shows a toast.
     */
    private boolean hasAuthority(OrgRelationDef.OrgUserAuthorityType authorityType){
        return checkAuthority(authorityType, false);
    }

    /**
     * Checks the authority for the current user between myOrgId and optOrgId, and with showToast
     * set tells the user that only managers may use the function.
     */
    private boolean checkAuthority(OrgRelationDef.OrgUserAuthorityType authorityType, boolean showToast) {
        final boolean hasAuthority = OrgRelationDef.hasAuthority(getCurrentUserId(), myOrgId, optOrgId, authorityType);
        Timber.i("checkAuthority >>> hasAuthority = %s", hasAuthority);

        if (!hasAuthority && showToast) {
            ToastUtil.showToastMessage(context, "此功能只有管理员能够设置，如有需要请与他们联系");
        }

        return hasAuthority;
    }

    /**
     * Places tag views into horizontal rows inside the container, starting a new row when the
     * running width reaches the limit. The more view is added only at the end of the second row,
     * and each wrap narrows the limit by its width.
     */
    private void layoutTags(PersionViewContainer container, View[] tagViews, Context context, View moreView) {
        // Measured once up front so its width can be taken from the limit at each wrap.
        moreView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        container.removeAllViews();


        // Row width limit: screen width minus 115dp, e.g. 1080 − 345 = 735px at density 3.
        int maxItemWidth = ScreenUtils.getScreenWidth(this.context) - DensityUtils.dpToPx(115f, this.context);

        int currentItemWidth = 0;
        LinearLayout currentRowLayout = new LinearLayout(context);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        currentRowLayout.setLayoutParams(rowParams);
        currentRowLayout.setGravity(Gravity.LEFT);
        currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Each tag is wrapped in its own bottom-centered item layout sized to the tag's measured
        // width.
        for (int i = 0; i < tagViews.length; i++) {
            LinearLayout currentItemLayout = new LinearLayout(context);
            currentItemLayout.setOrientation(LinearLayout.HORIZONTAL);
            currentItemLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            currentItemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Measured with unspecified specs to get its natural width.
            tagViews[i].measure(0, 0);
            LinearLayout.LayoutParams paramsTag =
                    new LinearLayout.LayoutParams(tagViews[i].getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

            currentItemLayout.addView(tagViews[i], paramsTag);

            currentItemLayout.measure(0, 0);
            // The width sum includes the current tag, so the tag that crosses the limit starts the
            // next row.
            currentItemWidth += tagViews[i].getMeasuredWidth();
            // Example with limit 735: tags of 300, 300 and 200 px sum to 300, 600, then 800; the
            // third crosses, so the first row holds two tags and the third opens row two.
            if (currentItemWidth >= maxItemWidth) {
                // Every wrap narrows the limit by the more view's width, leaving room for it in
                // later rows.
                maxItemWidth = maxItemWidth - moreView.getMeasuredWidth();
                // The container has exactly one child only when the second row is being closed, so
                // the more view lands at the end of that row and nowhere else; with fewer wraps it
                // is never shown.
                if (container.getChildCount() == 1) {
                    currentRowLayout.addView(moreView);
                }
                container.addView(currentRowLayout);
                currentRowLayout = new LinearLayout(context);
                currentRowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                currentRowLayout.setGravity(Gravity.LEFT);
                // The overflowing item starts the new row with its own measured size.
                currentRowLayout.addView(currentItemLayout, new LinearLayout.LayoutParams(currentItemLayout.getMeasuredWidth(), currentItemLayout.getMeasuredHeight()));

                // The running width restarts from the item that opened the new row.
                currentItemWidth = currentItemLayout.getMeasuredWidth();
            } else {
                currentRowLayout.addView(currentItemLayout);
            }
        }
        // Adds the last, possibly partial row; even an empty tag array leaves one empty row.
        container.addView(currentRowLayout);
    }

    /**
     * Exports members' phone numbers for the org on a pool thread and reports back on the UI
     * thread with the result code from addContacts, or −1 when the data cannot be loaded.
     */
    private void exportToContacts(String orgId) {
        Timber.i("exportToContacts orgId = %s", orgId);

        // An empty id stops here with a toast, before the progress message.
        if (TextUtils.isEmpty(orgId)) {
            ToastUtil.showToastMessage(context, "导出失败，请重试");
            return;
        }

        // Progress message shown before the background work.
        ChargeDialogHelper.showChargeMessage(context, "正在导出");

        ThreadPoolUtils.getInstance().execute(() -> {
            // Loads its own org record and member list on the pool thread; this local orgDef
            // shadows the field.
            OrgListDef orgDef = DataSyncHelper.getDbOrgListDef(orgId);
            List<OrgUserListDefRelational> mOrgUserList = OrgApi.getOrgUserContacts(orgId, 0, false);

            // Missing org data or member list reports −1 without touching contacts.
            if (orgDef == null || mOrgUserList == null) {
                ((Activity)context).runOnUiThread(new ExportContactsResultRunnable(this, -1));
                return;
            }

            ContentValues values = new ContentValues();

            // Skips the current user, members who have not agreed, members who hide their phone,
            // and members whose formatted phone is empty.
            for (OrgUserListDefRelational orgUserInfo : mOrgUserList) {
                if (TextUtils.equals(orgUserInfo.getUid(), getCurrentUserId())) {
                    continue;
                }

                if (!orgUserInfo.isAgree()) continue;

                if (orgUserInfo.isHidePhone()) continue;

                // The member's remark in the org is preferred over the nickname for the contact
                // name.
                String displayName = TextUtils.isEmpty(orgUserInfo.getOrgRemark()) ?
                        orgUserInfo.getNickname() :
                        orgUserInfo.getOrgRemark();



                // Members whose phone formats to empty are skipped below.
                String phoneStr = UIHelper.formatPhone(orgUserInfo.getPhone());

                if (TextUtils.isEmpty(phoneStr)) {
                    continue;
                }

                // Keyed by display name, so two members with the same name become one entry and
                // the later phone replaces the earlier.
                values.put(displayName, phoneStr);
            }

            // addContacts returns 1 when the entries were written, 0 when nothing was eligible,
            // and −1 on any exception.
            int i = addContacts(orgDef.getOrgId(), orgDef.getOrgName(), values);
            ((Activity)context).runOnUiThread(new ExportContactsResultRunnable(this, i));
        });
    }

    /**
     * 对标签进行排序，没有来源信息的标签排在前面，有来源信息的标签排在后面
     *
     * @param tags 标签
     */
    private void sortTagsByBeFrom(List<Tag> tags) {

        // A null list is left as is.
        if (null == tags) {
            return;
        }

        // Two buckets keep the original order within each group, so the sort is stable, e.g. [A
        // with source, B, C with source] becomes [B, A, C].
        List<Tag> tempList1 = new ArrayList<>();
        List<Tag> tempList2 = new ArrayList<>();

        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);

            if (!hasBeFromInfo(tag)) {
                tempList1.add(tag);
            } else {
                tempList2.add(tag);
            }
        }

        // The passed list is rewritten in place, which updateTags relies on.
        tags.clear();
        tags.addAll(tempList1);
        tags.addAll(tempList2);
    }

    /**
     * True only for a non-null tag with a non-empty source list.
     */
    private boolean hasBeFromInfo(Tag tag) {
        return null != tag && null != tag.getBeFromInfos() && tag.getBeFromInfos().size() > 0;
    }

    /**
     * Writes each name-phone pair as its own raw contact through a separate batch, adding it to a
     * group named after the org when one was created. Returns 0 for empty input, 1 when all
     * batches ran, and −1 if any step throws; earlier batches stay written.
     */
    private int addContacts(String um, String displayName, ContentValues content) {
        int res = 0;

        // The group is created only when there is at least one entry to add.
        if (content != null && content.size() > 0) {
            // createContactGroup returns 0 when no group could be made, which skips the membership
            // rows below.
            long groupId = createContactGroup(um, displayName);

            try {
                for (Map.Entry<String, Object> valueEntry : content.valueSet()) {
                    // A new list per entry means the raw contact insert is always at index 0,
                    // which the back references below point to.
                    ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                    int rawContactInsertIndex = ops.size(); //后续操作通过它引用新插入的RawContact
                    Timber.i("addContacts: orgName = %s, displayName = %s, phone = %s, rawContactInsertIndex = %s", displayName, valueEntry.getKey(), valueEntry.getValue(), rawContactInsertIndex);

                    //第一个，插入RawContacts，并返回一个RawContactsID
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                            .build());

                    //第二个，插入RawContacts的StructuredName
                    if (valueEntry.getKey() != null) {
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, valueEntry.getKey())
                                .build());
                    }

                    //第三个，插入RawContacts的phone
                    if (valueEntry.getValue() != null) {
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, valueEntry.getValue())
                                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                                .build());
                    }

                    // 第四个插入Rawcontacts的groupId
                    if (groupId > 0) {

                        // Links the new raw contact to the created group by its row id.
                        ops.add(ContentProviderOperation
                                .newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId)
                                .build());

                    }

                    //把事件提交给ContacsProvider
                    if (ops.size() > 0) {
                        Timber.i("addContacts >>> ops.size() = %s", ops.size());
                        // Each entry is committed in its own batch; a thrown exception ends the
                        // loop and the result becomes −1.
                        ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                        if (null != results) {
                            Timber.i("addContacts >>> results.length = %s", results.length);
                        }
                    }
                }

                // Reached only when every batch ran without an exception.
                res = 1;

            } catch (Exception e) {
                // Entries already committed stay in the contacts; only the result code signals the
                // failure.
                res = -1;
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * 创建群组
     *
     * @param um          组织id
     * @param displayName 组织名
     * @return: 群组id
     */
    private long createContactGroup(String um, String displayName) {
        // 0 means no group; callers check groupId > 0 before adding membership rows.
        long groupId = 0;

        // An empty org name creates no group.
        if (TextUtils.isEmpty(displayName)) return groupId;

        ContentValues cv = new ContentValues();
        // The group title is a fixed prefix followed by the org name, so each export creates a new
        // group row.
        cv.put(ContactsContract.Groups.TITLE, "示例应用-" + displayName);

        // 在通讯录中添加群组
        Uri groupUri = context.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, cv);
        Timber.i("createGroup: uri = %s", groupUri);
        if (null != groupUri) {
            // Queries the returned uri to read back the new group's id and title.
            Cursor cursor = context.getContentResolver().query(groupUri, null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; the cursor is closed even if reading fails.
                    if (cursor.moveToNext()) {
                        String groupName = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
                        groupId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Groups._ID));
                        Timber.i("addContacts: groupId = %s, groupName = %s", groupId, groupName);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        // Returns the queried id, or 0 when the insert or query gave nothing.
        return groupId;
    }


}
