/*
 * Shows the signup card at the head of a notice. bindData stores the notice, fills the common
 * fields, loads the signup record for that notice from the local database, and renders the title,
 * cover, quota, deadline, counts, result-visibility note, button state and manager-only controls.
 * interceptClick routes taps to signing up, the participant list, the manage screen or the cover
 * preview. Server replies arrive through onEvent: a successful signup updates and saves the
 * record, rebinds and asks for fresh detail, and a successful detail fetch rebinds.
 * createViewHolder must run before bindData, and bindData before any click, because the handlers
 * read headerHolder and signupList.
 */
package com.youth.weibang.notice;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.listitem.holder.BaseViewHolder;
import com.youth.weibang.listitem.holder.NoticeSignupViewHolder;
import com.youth.weibang.ui.ImagePreviewSampleActivity;
import com.youth.weibang.ui.NoticeSigninManageActivity;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import timber.log.Timber;

/**
 * 通知报名卡片
 */

public class SignupHeaderDelegate extends NoticeBoardItemBinder {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Set by createViewHolder; bindSignupInfo and setSignupButtonEnabled write into it.
     */
    private NoticeSignupViewHolder headerHolder;

    /**
     * Replaced on every bind by the record loaded for the current notice, and it is never left
     * null after a bind. Click handlers and onEvent read it, so they depend on bindData having run
     * first.
     */
    private SignupListDef signupList = null;

    public SignupHeaderDelegate(Activity activity, int hashCode) {
        super(activity, hashCode);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void bindData(OrgNoticeBoardListDef1 noticeBoardListDef) {
        Timber.i("onBindViewHolder >>> ");
        // Kept so that onEvent can rebind the same notice and refreshSignupDetail can build its
        // request from it.
        this.noticeBoard = noticeBoardListDef;
        bindNotice(headerHolder, noticeBoardListDef);
        bindSignupInfo(headerHolder, noticeBoardListDef);
    }

    @Override
    public void onDetach() {
        // On detach this asks the server for the signup detail again, so the counts are refreshed.
        refreshSignupDetail();
    }

    private void bindSignupInfo(NoticeSignupViewHolder holder, OrgNoticeBoardListDef1 noticeBoard) {
        // Looked up by notice board id. If no row exists, an empty record stands in so that every
        // later getter has an object to read.
        this.signupList = SignupListDef.getDbSignupListDefByRelId(noticeBoard.getNoticeBoardId());
        if (this.signupList == null) {
            this.signupList = new SignupListDef();
        }
        String descColor = noticeBoard.getExtraDescColor();

        // The notice's extra description color wins, and the signup record's content color is used
        // only when that one is empty.
        if (TextUtils.isEmpty(descColor)) {
            descColor = signupList.getContentColor();
        }

        bindText(holder.titleText, this.signupList.getTitle(), noticeBoard.getTitleColor());
        bindTextWithDefaultColor(holder.descText, this.signupList.getContent(), descColor);
        String imgUrl  = this.signupList.getTopImgUrl();

        // The cover comes from the signup record's top image, then from the notice's video cover.
        // If both are empty, the whole content block is hidden.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = noticeBoard.getVideoTopImgUrl();
        }

        if (TextUtils.isEmpty(imgUrl)) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, imgUrl);
        }

        // Quota text. A negative gender limit means that gender is unlimited, and a total of 0
        // means no total limit. For example, total 0 with male -1 and female -1 gives "报名人数不限制",
        // and total 30 with both genders negative gives "报名限制30人".
        if (this.signupList.getUserCountLimit() == 0
                && this.signupList.getMaleCountLimit() < 0
                && this.signupList.getFemaleCountLimit() < 0) {
            holder.maxCountText.setText("报名人数不限制");
        } else if (this.signupList.getUserCountLimit() > 0
                && this.signupList.getMaleCountLimit() < 0
                && this.signupList.getFemaleCountLimit() < 0){
            holder.maxCountText.setText("报名限制" + this.signupList.getUserCountLimit() + "人");
        } else if (this.signupList.getMaleCountLimit() >= 0 && this.signupList.getFemaleCountLimit() >= 0) {
            int max = this.signupList.getMaleCountLimit() + this.signupList.getFemaleCountLimit();
            holder.maxCountText.setText("报名限制" + max + "人(" + "男" + this.signupList.getMaleCountLimit() + "," + "女" + this.signupList.getFemaleCountLimit() + ")");
        } else if (this.signupList.getUserCountLimit() <= 0) {
            if (this.signupList.getMaleCountLimit() < 0 && this.signupList.getFemaleCountLimit() >= 0) {
                holder.maxCountText.setText("报名人数不限制" + "(" + "男" + "不限" + "," + "女" + this.signupList.getFemaleCountLimit() + ")");
            } else if (this.signupList.getMaleCountLimit() >= 0 && this.signupList.getFemaleCountLimit() < 0) {
                holder.maxCountText.setText("报名人数不限制" + "(" + "男" + this.signupList.getMaleCountLimit() + "," + "女" + "不限" + ")");
            } else {
                holder.maxCountText.setText("报名人数不限制");
            }
        } else {

            // Here the total is positive and exactly one gender limit is negative. For example,
            // total 10, male -1 and female 4 give "报名限制10人(男不限,女4)".
            if (this.signupList.getMaleCountLimit() < 0 && this.signupList.getFemaleCountLimit() >= 0) {
                holder.maxCountText.setText("报名限制" + this.signupList.getUserCountLimit() + "人(" + "男" + "不限" + "," + "女" + this.signupList.getFemaleCountLimit() + ")");
            } else if (this.signupList.getFemaleCountLimit() < 0 && this.signupList.getMaleCountLimit() >= 0 ) {
                holder.maxCountText.setText("报名限制" + this.signupList.getUserCountLimit() + "人(" + "男" + this.signupList.getMaleCountLimit() + "," + "女" + "不限" + ")" );
            } else {
                holder.maxCountText.setText("报名限制" + this.signupList.getUserCountLimit() + "人" );
            }
        }

        // A close time of 0 means the signup never expires. Any other value is formatted as month,
        // day, hour and minute.
        if (this.signupList.getCloseTime() == 0L) {
            holder.endTimeText.setText("截止日期:永久有效");
        } else {
            holder.endTimeText.setText("截止日期:" + DateUtils.formatDate(this.signupList.getCloseTime(), "MM月dd日 HH:mm"));
        }

        bindSignupCountView(holder);
        // If the visibility type matches none of the three ordinals, the text is not set here and
        // keeps whatever the reused view showed before.
        if (this.signupList.getResultVisibleType() == SignupListDef.ResultVibType.VISIBLE.ordinal()) {
            holder.settingResultText.setText("*该报名结果始终可见");
        } else if (this.signupList.getResultVisibleType() == SignupListDef.ResultVibType.AFTER_VISIBLE.ordinal()) {
            holder.settingResultText.setText("*该报名结果报名后可见");
        } else if (this.signupList.getResultVisibleType() == SignupListDef.ResultVibType.GONE.ordinal()) {
            holder.settingResultText.setText("*该报名结果不可见");
        }

        // Both counts go through the inherited formatCount before the suffix is added.
        holder.detailDescText.setText(formatCount(this.signupList.getUserCount()) + "人参与");
        holder.signupCountText.setText(formatCount(this.signupList.getSigninUserCount()) + "人签到");

        bindSignupButton(holder);
        bindAuthVisibility(holder, noticeBoard);
        // Listeners are attached again on every bind with the current notice, so clicks always see
        // the latest data.
        setItemClickListeners(headerHolder.commitButton, noticeBoard);
        setItemClickListeners(headerHolder.detailView, noticeBoard);
        setItemClickListeners(headerHolder.manageView, noticeBoard);
        setItemClickListeners(headerHolder.coverImage, noticeBoard);
    }

    private void bindSignupCountView(NoticeSignupViewHolder holder) {
        // A zero or negative count is shown as 0.
        if (this.signupList.getUserCount() <= 0) {
            holder.countText.setText("已报名0人");
        } else {
            holder.countText.setText("已报名" + this.signupList.getUserCount() + "人");
        }

        // The count is hidden when results appear only after signing up and this user has not
        // signed up, and also when results are never visible.
        if (this.signupList.getResultVisibleType() == SignupListDef.ResultVibType.AFTER_VISIBLE.ordinal()
                && !this.signupList.isMySignup()) {
            holder.countText.setVisibility(View.GONE);
        } else if (this.signupList.getResultVisibleType() == SignupListDef.ResultVibType.GONE.ordinal()) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onEvent calls this to re-enable the button once a signup request has answered, whether it
     * succeeded or failed.
     */
    public void setSignupButtonEnabled(boolean enabled) {
        headerHolder.commitButton.setEnabled(enabled);
    }

    private void bindSignupButton(NoticeSignupViewHolder holder) {
        // The button is reset to enabled first, because the holder is reused and a previous bind
        // may have disabled it.
        holder.commitButton.setEnabled(true);

        if (!this.signupList.isMySignup()) {

            // Only the total limit is compared here. A limit of 0 never counts as full. For
            // example, limit 20 with 20 signed up disables the button and shows "报名已满员".
            if (this.signupList.getUserCountLimit() != 0
                    && this.signupList.getUserCount() >= this.signupList.getUserCountLimit()) {
                holder.commitButton.setEnabled(false);
                holder.commitButton.setText("报名已满员");
                // View.setBackground exists only from API 16, so older devices keep their current
                // background and only the text color changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.wb4_white_btn_selector));
                }
                holder.commitButton.setTextColor(activity.getResources().getColor(R.color.lightest_gray_text_color));
            } else {
                holder.commitButton.setEnabled(true);
                holder.commitButton.setText("我要报名");
            }
        } else {
            holder.commitButton.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.wb4_white_btn_selector));
            }
            holder.commitButton.setText("我已报名");
            holder.commitButton.setTextColor(activity.getResources().getColor(R.color.lightest_gray_text_color));
        }

        // This check runs last, so a closed signup overrides "我要报名" or "报名已满员". It does not
        // override "我已报名", because the user's own signup skips this block.
        if (this.signupList.isClose() && !this.signupList.isMySignup()) {
            holder.commitButton.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.wb4_white_btn_selector));
            }
            holder.commitButton.setTextColor(activity.getResources().getColor(R.color.lightest_gray_text_color));
            holder.commitButton.setText("报名已结束");
        }
    }

    private void bindAuthVisibility(NoticeSignupViewHolder holder, OrgNoticeBoardListDef1 noticeBoard) {

        // This fetches the current user's relation to the notice's org and passes the org id for
        // both org parameters. When nothing is found, an empty relation is used so the authority
        // check below has an object to call.
        OrgRelationDef orgRelationDef = DataSyncHelper.getOrgRelation(getCurrentUid(), noticeBoard.getOrgId(), noticeBoard.getOrgId());
        if (orgRelationDef == null) {
            orgRelationDef = new OrgRelationDef();
        }

        // The source org is the relay org if there is one; otherwise it is the creating org.
        String tempOrgId =  noticeBoard.getRelayOrgId();

        if (TextUtils.isEmpty(tempOrgId)) {
            tempOrgId = noticeBoard.getCreateOrgId();
        }

        Timber.i("setUserAuthControlView >>> tempOrgId = %s, toOrgId = %s", tempOrgId, noticeBoard.getOrgId());

        // The detail, manage and result-setting views appear only when the source org equals the
        // notice's org, getOriFixNoticeId equals the notice's own id, and the user holds
        // SEE_SIGNUP_DEATIL. Every other case hides all three.
        if ((TextUtils.equals(tempOrgId, noticeBoard.getOrgId()))
                && TextUtils.equals(noticeBoard.getOriFixNoticeId(), noticeBoard.getNoticeBoardId())
                ) {
            if (orgRelationDef.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.SEE_SIGNUP_DEATIL)) {
                Timber.i("setUserAuthControlView VISIBLE");
                holder.detailView.setVisibility(View.VISIBLE);
                holder.manageView.setVisibility(View.VISIBLE);
                holder.settingResultText.setVisibility(View.VISIBLE);
            } else {
                Timber.i("setUserAuthControlView GONE");
                holder.detailView.setVisibility(View.GONE);
                holder.settingResultText.setVisibility(View.GONE);
                holder.manageView.setVisibility(View.GONE);
            }

        } else {
            Timber.i("setUserAuthControlView >>> setVisibility gone");
            holder.detailView.setVisibility(View.GONE);
            holder.manageView.setVisibility(View.GONE);
            holder.settingResultText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(WBEventBus eventBus) {
        super.onEvent(eventBus);

        if (WBEventBus.WBEventOption.WB_NOTICE_SIGNUPING_API == eventBus.getOption()) {
            // This re-enables the button that commitSignup disabled, and it does so before looking
            // at the result code.
            setSignupButtonEnabled(true);
            if (eventBus.getCode() != 200) {
                // On failure the server message is shown, or "报名失败" if the message is empty.
                ToastUtil.showToastWithDefault(activity, eventBus.getMessage(), "报名失败");
            } else {
                // On success the record is marked as this user's and its count goes up by one. It
                // is saved before rebinding, because bindData reloads signupList through
                // getDbSignupListDefByRelId rather than reusing this object. After the rebind, the
                // server detail is requested.
                this.signupList.setMySignup(true);
                this.signupList.setUserCount(this.signupList.getUserCount() + 1);
                SignupListDef.saveSafelyByWhere(this.signupList);
                bindData(this.noticeBoard);
                refreshSignupDetail();
            }
        } else if (WBEventBus.WBEventOption.WB_GET_SIGNUP_DETAIL_API == eventBus.getOption()) {
            if (eventBus.getCode() == 200) {
                // Only a 200 result rebinds, and the rebind reads the record again from the
                // database.
                bindData(this.noticeBoard);
            }
        } else if (WBEventBus.WBEventOption.WB_SIGNUP_MANAGER_SCAN_API == eventBus.getOption() && eventBus.getCode() == 200) {
            // the manager signed a participant in: the header's sign-in count is the server's
            refreshSignupDetail();
        }
    }

    private void commitSignup() {
        // An expired notice stops the request before the button is touched.
        if (noticeBoard.isOverdue()){
            ToastUtil.showToastMessage(activity,"此公告已过期");
            return;
        }
        // The button is disabled so that repeated taps cannot send duplicate requests, and the
        // WB_NOTICE_SIGNUPING_API event enables it again.
        headerHolder.commitButton.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            headerHolder.commitButton.setBackground(ThemeUtils.getDrawableFromAttr(activity, R.attr.light_theme_btn_shape));
        }

        // The user's remark in the org and the org's display name travel with the signup request.
        String remarkName = DataSyncHelper.getOrgDisplayRemark(getCurrentUid(), noticeBoard.getOrgId());
        String orgName = OrgListDef.getOrgDisplayName(noticeBoard.getOrgId());

        OrgApi.noticeSignuping(getCurrentUid(), signupList.getSignupId(), noticeBoard.getOrgId(), orgName, remarkName);
    }

    private void openSignupDetail() {
        // With no participants, a toast is shown and the detail screen does not open.
        if (signupList.getUserCount() == 0) {
            ToastUtil.showToastMessage(activity, "还没人参与报名");
            return;
        }

        UIHelper.openSignupDetail(activity, signupList.getSignupId(), noticeBoard.getOrgId(), signupList.getTitle());
    }

    private void openSignupManage() {
        NoticeSigninManageActivity.start(activity, signupList.getSignupId(), noticeBoard.getNoticeBoardId(), noticeBoard.getOrgId());
    }

    /**
     * The header's counts come from the server's signup detail, as the vote and score headers do.
     */
    @Override
    public void refresh() {
        refreshSignupDetail();
    }

    public void refreshSignupDetail() {
        // The guard matters because noticeBoard is null until the first bindData. The request uses
        // the notice's child id together with its own id.
        if (noticeBoard != null) {
            OrgApi.getSignupDetail(getCurrentUid(), noticeBoard.getChildId(), noticeBoard.getNoticeBoardId());
        }
    }

    @Override
    public boolean interceptClick(View v, OrgNoticeBoardListDef1 noticeBoardListDef) {

        // Each case acts on its own. Every path returns false, including views with no case.
        switch (v.getId()) {

            case R.id.notice_item_simple_pic_top_iv: {

                // This uses the same cover fallback as bindSignupInfo, so the preview opens the
                // image the card shows.
                String imgUrl  = this.signupList.getTopImgUrl();

                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = noticeBoardListDef.getVideoTopImgUrl();
                }

                ImagePreviewSampleActivity.start(activity, imgUrl);
            }
                break;

            case R.id.notice_detail_header_signup_commit_btn:
                commitSignup();
                break;
            case R.id.notice_detail_header_signup_detail_view:
                openSignupDetail();
                break;
            case R.id.notice_detail_header_signup_manage_view:
                openSignupManage();
                break;
        }

        return false;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        // This inflates the same base-info layout as the other headers, but wraps it in the signup
        // holder, which also receives the activity.
        View view = inflater.inflate(R.layout.notice_detail_header_base_info_layout, parent, false);
        headerHolder = new NoticeSignupViewHolder(activity, view);
        return headerHolder;
    }
}
