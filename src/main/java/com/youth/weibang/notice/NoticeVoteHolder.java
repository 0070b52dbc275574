/*
 * Binds a notice-board list item that carries a vote. It loads the vote from local storage, sorts
 * its items and gives them highlight colors, fills the header views, and draws one display view
 * per vote item, either clickable or read-only. bindData sets noticeBoard and calls bindHeader,
 * which calls loadVoteList first, so every later step reads the voteList it sets. Checked items
 * collect in selectedItems, and the commit click sends them through DataSyncHelper.noticeVote. A
 * successful WB_NOTICE_VOTE event calls refresh, and a successful WB_GET_VOTES_BY_ORI_NOTICE_ID
 * reply rebinds the same notice; createViewHolder must run before binding or clicks, because
 * headerHolder is set only there.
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
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.VoteItemDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.listitem.holder.BaseViewHolder;
import com.youth.weibang.listitem.holder.NoticeVoteViewHolder;
import com.youth.weibang.ui.ImagePreviewSampleActivity;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.noticeItemsView.NoticeVoteDisplayView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class NoticeVoteHolder extends NoticeBoardItemBinder {

    /**
     * Context for creating views, showing toasts, reading resources and opening screens; set once
     * in the constructor.
     */
    private Activity                                    activity26;
    private NoticeVoteViewHolder                        headerHolder;
    /**
     * Participants (anonymous plus named users) from the last bindHeader; onVoteDetailClick opens
     * the detail screen only when this is positive.
     */
    private int                                         voteCount       = 0;
    /**
     * Item views in the order they were drawn; single-select handling unchecks every one of them
     * before checking the tapped view.
     */
    private List<NoticeVoteDisplayView>                 voteViews;
    /**
     * Palette that sortVoteItems hands out in descending vote order to items that have votes; the
     * fifth and any later such items all get the last entry.
     */
    private String[]                                    bgColors        = {"#e367b9", "#4bc064", "#edab48", "#3db4eb", "#a0a0a0"};
    private VoteListDef voteList        = null;
    /**
     * Items checked but not yet submitted; its size decides the commit button style and enabled
     * state.
     */
    private List<VoteItemDef>           selectedItems;
    private LayoutInflater inflater;

    public NoticeVoteHolder(Activity activity, int viewType) {
        super(activity, viewType);
        activity26 = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * 绘制投票项，无点击事件监听
     */
    private void renderVoteItems(NoticeVoteViewHolder headerHolder) {
        headerHolder.textItemsLayout.setVisibility(View.VISIBLE);
        // Old child views are removed first so that rebinding a recycled holder does not stack a
        // second set of items.
        headerHolder.textItemsLayout.removeAllViews();

        if (voteViews == null) {
            voteViews = new ArrayList<>();
        }
        voteViews.clear();

        boolean canVoted = hasMyVote();
        // Results are shown when the user has voted, subject to the visibility rules applied in
        // canSeeResults.
        canVoted = canSeeResults(canVoted);

        if (voteList != null && voteList.voteItemList != null && voteList.voteItemList.size() > 0) {
            // The sum of all votes is passed to each item view along with its own item.
            int total = playEulogizeAnimation();

            for (VoteItemDef def : voteList.voteItemList) {
                if (def != null) {
                    final NoticeVoteDisplayView view = new NoticeVoteDisplayView(activity26, def, total);
                    view.setEnableToClick(false);
                    if (canVoted) {
                        view.showResult(true);
                    } else {
                        view.showResult(false);
                    }
                    view.setVoteEndCheckBtnState();
                    headerHolder.textItemsLayout.addView(view);
                    voteViews.add(view);
                    // Labels come from the running count of added views, so skipped null items
                    // leave no gaps: the third non-null item is labeled 选项3.
                    view.setItemStr("选项" + voteViews.size());
                }
            }
        }
    }

    /**
     * 绘制投票项，有点击事件监听
     */
    private void renderVoteItemsWithListeners(NoticeVoteViewHolder headerHolder) {
        headerHolder.textItemsLayout.setVisibility(View.VISIBLE);
        headerHolder.textItemsLayout.removeAllViews();

        // Unlike renderVoteItems, an empty list returns here, leaving the layout empty and
        // voteViews as it was from the previous bind.
        if (voteList == null || voteList.voteItemList == null || voteList.voteItemList.size() <= 0) {
            return;
        }

        boolean canVoted = hasMyVote();
        canVoted = canSeeResults(canVoted);

        voteViews = new ArrayList<>();

        int total = playEulogizeAnimation();

        for (final VoteItemDef def : voteList.voteItemList) {
            if (def != null) {
                final NoticeVoteDisplayView view = new NoticeVoteDisplayView(activity26, def, total);
                // Items can be tapped only while the vote is not closed.
                view.setEnableToClick(!voteList.isClosed());
                if (canVoted) {
                    view.showResult(true);
                } else {
                    view.showResult(false);
                }

                headerHolder.textItemsLayout.addView(view);
                voteViews.add(view);
                view.setItemStr("选项" + voteViews.size());

                view.setListener(new NoticeVoteDisplayView.OnCheckedListener() {
                    @Override
                    public void onChecked(boolean isChecked) {
                        // The reported flag is negated, and onVoteItemChecked takes that value as
                        // the state to apply; the commit button is then re-evaluated from the new
                        // selection.
                        onVoteItemChecked(def, view, !isChecked);
                        updateCommitButton();
                    }
                });
            }
        }
    }

    /**
     * 所有投票项的票数之和
     */
    private int playEulogizeAnimation() {
        // Adds anonymous and named votes over every item; for example, items with 2+1 and 0+3
        // votes give 6. voteList is read without a null check, which holds because loadVoteList
        // never leaves it null.
        int total = 0;
        if (voteList.voteItemList != null && voteList.voteItemList.size() > 0) {
            for (VoteItemDef def : voteList.voteItemList) {
                total += def.getAnoVoteCount() + def.getNanoVoteCount();
            }
        }
        return total;
    }

    /**
     * 投票的总数
     */
    private int getAllVoteCount() {
        // Same sum as playEulogizeAnimation; used for the total in the header's participation
        // text.
        int total = 0;
        if (voteList.voteItemList != null && voteList.voteItemList.size() > 0) {
            for (VoteItemDef def : voteList.voteItemList) {
                total += def.getAnoVoteCount() + def.getNanoVoteCount();
            }
        }
        return total;
    }

    private boolean hasMyVote() {
        // True as soon as any item has a positive count of the current user's own votes; false for
        // a null or empty list.
        boolean canVoted = false;
        if (voteList != null && voteList.voteItemList != null && voteList.voteItemList.size() > 0) {

            for (VoteItemDef def : voteList.voteItemList) {
                int myVote = def.getMyAnoVoteCount() + def.getMyNanoVoteCount();
                if (myVote > 0) {
                    canVoted = true;
                    break;
                }
            }
        }
        return canVoted;
    }

    /**
     * 加载投票列表
     */
    private void loadVoteList() {
        // Looks up the stored vote by this notice's id, so noticeBoard must already be set, which
        // bindData does first.
        voteList = DataSyncHelper.getVoteListById(noticeBoard.getNoticeBoardId());
        if (voteList != null) {
            if (voteList.voteItemList != null) {
                // Sorting reorders the loaded list in place and sets item colors.
                sortVoteItems(voteList.voteItemList);
            }
        } else {
            // An empty VoteListDef stands in so later getters in bindHeader need no null checks on
            // voteList.
            voteList = new VoteListDef();
        }
    }

    /**
     * 提交投票事件监听
     */
    private void onCommitClick() {
        if (voteList.isClosed()) {
            return;
        }
        // The button is disabled and restyled before submitting so it cannot be tapped again until
        // the WB_NOTICE_VOTE event re-enables it.
        headerHolder.commitButton.setEnabled(false);
        // View.setBackground needs API 16, so older devices keep the current background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            headerHolder.commitButton.setBackground(ThemeUtils.getDrawableFromAttr(activity26, R.attr.light_theme_btn_shape));
        }
        // The checkbox decides anonymity; for ALL_ANONYMOUS votes bindHeader has locked it
        // checked.
        submitVote(headerHolder.noNameCheck.isChecked());
    }

    /**
     * 投票详情查看事件监听
     */
    private void onVoteDetailClick() {
        if (voteCount > 0) {
            UIHelper.openVoteDetail(activity26, voteList.getVoteId());
        } else {
            ToastUtil.showToastMessage(activity26, "还没有人参与投票");
        }
    }

    /**
     * 更新提交按钮显示状态
     */
    private void updateCommitButton() {
        if (selectedItems != null && selectedItems.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                headerHolder.commitButton.setBackground(ThemeUtils.getDrawableFromAttr(activity26, R.attr.green_btn_shape));
            }
            headerHolder.commitButton.setEnabled(true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                headerHolder.commitButton.setBackground(ThemeUtils.getDrawableFromAttr(activity26, R.attr.light_theme_btn_shape));
            }
            headerHolder.commitButton.setEnabled(false);
        }
    }

    /**
     * 根据公告id请求投票列表接口
     */
    public void requestVotesByNoticeId(String noticeId) {
        Timber.i("apiGetVotesByOriNoticeId >>> ");
        // The reply arrives as a WB_GET_VOTES_BY_ORI_NOTICE_ID event, handled in onEvent.
        DataSyncHelper.loadVotesByOriNoticeId(noticeId);
    }

    @Override
    public void bindData(OrgNoticeBoardListDef1 def) {
        Timber.i("onBindViewHolder >>> ");
        // Must be set before bindHeader, which reads the notice id and org ids through
        // noticeBoard.
        noticeBoard = def;

        bindNotice(headerHolder, def);
        bindHeader(headerHolder, def);
    }

    @Override
    public void onEvent(WBEventBus event) {
        super.onEvent(event);
        if (WBEventBus.WBEventOption.WB_NOTICE_VOTE == event.getOption()) {
            // The button is re-enabled for both success and failure. Success does not redraw here.
            // refresh() requests fresh data, and the WB_GET_VOTES_BY_ORI_NOTICE_ID reply
            // calls bindData() again.
            setCommitEnabled(true);
            // On a failure code the event object is cast to String as the message, with a generic
            // text when it is null or empty.
            if (event.getCode() != 200) {
                String errMsg = "";
                if (event.getObject() != null) {
                    errMsg = (String) event.getObject();
                }

                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showToastMessage(activity26, errMsg);
                } else {
                    ToastUtil.showToastMessage(activity26, "投票失败");
                }
            } else {
                ToastUtil.showToastMessage(activity26, "投票成功");
                refresh();
            }
        } else if (WBEventBus.WBEventOption.WB_GET_VOTES_BY_ORI_NOTICE_ID == event.getOption()) {
            if (event.getCode() == 200) {
                // Rebinds the stored notice so bindHeader reloads the vote list from
                // DataSyncHelper and redraws every item.
                bindData(noticeBoard);
            }
        }
    }

    /**
     * 提交投票列表
     *
     * @param anonymous true 匿名投票  false 实名投票
     */
    public void submitVote(boolean anonymous) {
        List<String> voteItems = new ArrayList<>();

        // With nothing selected only a toast is shown; the button disabled by onCommitClick stays
        // disabled until a selection change calls updateCommitButton.
        if (selectedItems != null && selectedItems.size() > 0) {
            for (VoteItemDef def : selectedItems) {
                voteItems.add(def.getVoteItemId());
            }

            // The listing org's display name and the user's remark for that org are sent with the
            // vote.
            String fromOrgName = OrgListDef.getOrgDisplayName(noticeBoard.getOrgId());
            String fromOrgRemark = DataSyncHelper.getOrgDisplayRemark(getCurrentUid(), noticeBoard.getOrgId());

            DataSyncHelper.noticeVote(voteList.getVoteId(), voteItems, anonymous, noticeBoard.getOrgId(), fromOrgName, fromOrgRemark);
        } else {
            ToastUtil.showToastMessage(activity26, "您没有选择投票项");
        }
    }

    @Override
    public boolean interceptClick(View v, OrgNoticeBoardListDef1 def) {
        // Returns false for every view id, including the three handled here.
        switch (v.getId()) {
            case R.id.notice_detail_header_vote_detail_view:
                onVoteDetailClick();
                break;
            case R.id.notice_detail_header_vote_commit_btn:
                onCommitClick();
                break;
            case R.id.notice_item_simple_pic_top_iv:
                // The preview uses the same image fallback as bindHeader: the vote's top picture,
                // otherwise the notice's video top image.
                String voteTop = voteList.getVoteTopPicUrl();
                if (TextUtils.isEmpty(voteTop)) {
                    voteTop = def.getVideoTopImgUrl();
                }
                ImagePreviewSampleActivity.start(activity26, voteTop);
                break;
        }
        return false;
    }

    private boolean isOwnOrgNotice() {
        String tempOrgId = noticeBoard.getRelayOrgId();
        // The source org is the relay org when one is set, otherwise the creating org; the notice
        // counts as the org's own when that equals the org it is listed under.
        tempOrgId = TextUtils.isEmpty(tempOrgId) ? noticeBoard.getCreateOrgId() : tempOrgId;
        return TextUtils.equals(tempOrgId, noticeBoard.getOrgId());
    }

    private void setAuthorityControlView(NoticeVoteViewHolder holder) {
        Timber.i("setUserAuthControlView >>> ");

        OrgRelationDef relational = OrgRelationDef.getDbOrgRelationDef(getCurrentUid(), noticeBoard.getOrgId(), noticeBoard.getOrgId());

        String tempOrgId   = noticeBoard.getRelayOrgId();
        tempOrgId = TextUtils.isEmpty(tempOrgId) ? noticeBoard.getCreateOrgId() : tempOrgId;

        Timber.i("setUserAuthControlView >>> tempOrgId = %s, toOrgId = %s", tempOrgId, noticeBoard.getOrgId());

        // The detail view and the result-visibility text appear only for the org's own original
        // notice (ori-fix id equal to notice id) and only when the user holds IS_SEE_VOTE_DETAIL;
        // otherwise both are hidden.
        if (TextUtils.equals(tempOrgId, noticeBoard.getOrgId()) && TextUtils.equals(noticeBoard.getOriFixNoticeId(), noticeBoard.getNoticeBoardId())) {

            Timber.i("showAuthorityControlView >>> else");

            if (relational.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.IS_SEE_VOTE_DETAIL)){
                holder .detailView.setVisibility(View.VISIBLE);
                holder.settingResultText.setVisibility(View.VISIBLE);
            } else {
                holder .detailView.setVisibility(View.GONE);
                holder.settingResultText.setVisibility(View.GONE);
            }
        } else {
            Timber.i("setUserAuthControlView >>> setVisibility gone");
            holder.settingResultText.setVisibility(View.GONE);
            holder .detailView.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        // The created holder is kept in headerHolder, which the click handlers and
        // setCommitEnabled use.
        return headerHolder = new NoticeVoteViewHolder(activity26, inflater.inflate(R.layout.notice_detail_header_base_info_layout, parent, false));
    }

    @Override
    public void refresh() {
        // Before the first bind there is no notice id, so nothing is requested.
        if (noticeBoard != null) {
            requestVotesByNoticeId(noticeBoard.getNoticeBoardId());
        }
    }

    /**
     * 设置投票通知头部信息
     */
    private void bindHeader(NoticeVoteViewHolder holder, OrgNoticeBoardListDef1 noticeData) {
        // Must run first: every later line here reads the voteList this sets.
        loadVoteList();

        bindText(holder.titleText, voteList.getVoteTitle(), noticeData.getTitleColor());
        bindTextWithDefaultColor(holder.descText, voteList.getVoteContent(), noticeData.getExtraDescColor());

        String topImg = voteList.getVoteTopPicUrl();
        if (TextUtils.isEmpty(topImg)) {
            topImg = noticeData.getVideoTopImgUrl();
        }

        if (TextUtils.isEmpty(topImg)) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity26, holder.coverImage, topImg);
        }

        holder.maxCountText.setText("投票最多选" + voteList.getMaxMultiSelect() + "项");

        // A close time of 0 is shown as having no deadline.
        if (voteList.getVoteCloseTime() == 0) {
            holder.endTimeText.setText("截止日期:永久有效");
        } else {
            holder.endTimeText.setText("截止日期:" + DateUtils.formatDate(voteList.getVoteCloseTime(), "MM月dd日 HH:mm"));
        }

        // Anonymity types are compared by enum ordinal, so the stored int must follow declaration
        // order. SELECT lets the user toggle the checkbox, ALL shows it locked checked, NO hides
        // the row, and an unknown value leaves the views as they were.
        if (voteList.getAnonymousType() == VoteListDef.AnonymousType.NO_ANONYMOUS.ordinal()) {
            holder.noNameView.setVisibility(View.GONE);
        } else if (voteList.getAnonymousType() == VoteListDef.AnonymousType.SELECT_ANONYMOUS.ordinal()) {
            holder.noNameView.setVisibility(View.VISIBLE);
            holder.noNameCheck.setClickable(true);
        } else if (voteList.getAnonymousType() == VoteListDef.AnonymousType.ALL_ANONYMOUS.ordinal()) {
            holder.noNameCheck.setVisibility(View.VISIBLE);
            holder.noNameCheck.setIconText(R.string.wb_icon_check_box_p, R.string.wb_icon_check_box_p);
            holder.noNameCheck.setChecked(true);
            holder.noNameCheck.setClickable(false);
        }

        if (voteList.getVoteResultVisibleType() == VoteListDef.VoteResultType.VISIBLE.ordinal()) {
            holder.settingResultText.setText("*该投票结果始终可见");
        } else if (voteList.getVoteResultVisibleType() == VoteListDef.VoteResultType.VOTED_VISIBLE.ordinal()) {
            holder.settingResultText.setText("*该投票结果投票后可见");
        } else if (voteList.getVoteResultVisibleType() == VoteListDef.VoteResultType.INVISIBLE.ordinal()) {
            holder.settingResultText.setText("*该投票结果不可见");
        }

        // Participants come from user counts, votes from item counts; 3 users casting 5 votes in
        // total shows 3人参与,共5票.
        voteCount = voteList.getAnoVoteUserCount() + voteList.getNanoVoteUserCount();
        holder.detailDescText.setText(voteCount + "人参与,共" + getAllVoteCount() + "票");
        setAuthorityControlView(holder);
        // The button state, which also draws the items, is set after the header texts and the
        // authority views.
        updateVoteButtonState(holder);

        setItemClickListeners(holder.detailView, noticeData);
        setItemClickListeners(holder.commitButton, noticeData);
        setItemClickListeners(holder.coverImage, noticeData);
    }

    /**
     * 是否允许查看投票结果
     */
    private boolean canSeeResults(boolean canVoted) {
        // A missing membership record is replaced with a default one so the level check below can
        // run.
        OrgUserListDefRelational relational = OrgUserListDefRelational.getDbOrgUserListRelationalDef(noticeBoard.getOrgId(), getCurrentUid());
        if (relational == null) {
            relational = new OrgUserListDefRelational();
        }
        if (isOwnOrgNotice() && relational.getOrgUserLevel() != OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()) { // 本单位发布的，除 OTHER_MEMBER 外均可查看
            canVoted = true;
        } else {
            // For other notices: VISIBLE gives true, VOTED_VISIBLE keeps the hasMyVote result
            // passed in, and INVISIBLE or any unknown type gives false.
            if (voteList.getVoteResultVisibleType() == VoteListDef.VoteResultType.VISIBLE.ordinal()) {
                canVoted = true;
            } else if (voteList.getVoteResultVisibleType() == VoteListDef.VoteResultType.VOTED_VISIBLE.ordinal()) {
                if (canVoted) {
                    canVoted = true;
                }
            } else if (voteList.getVoteResultVisibleType() == VoteListDef.VoteResultType.INVISIBLE.ordinal()) {
                canVoted = false;
            } else {
                canVoted = false;
            }
        }
        return canVoted;
    }

    /**
     * 控制投票提交按钮点击性
     */
    public void setCommitEnabled(boolean enable) {
        // Reads headerHolder without a null check, so createViewHolder must already have run.
        if (headerHolder.commitButton != null) {
            headerHolder.commitButton.setEnabled(enable);
        }
    }

    /**
     * 我在单个投票项上投出的最大票数
     */
    private int revertEulogize() {
        // Returns the largest count of the user's own votes on any single item; own votes of 1, 0
        // and 2 give 2.
        if (voteList == null) {
            return 0;
        }
        int total = 0;
        if (voteList.voteItemList != null && voteList.voteItemList.size() > 0) {
            for (VoteItemDef def : voteList.voteItemList) {
                int num = 0;
                num += def.getMyAnoVoteCount();
                num += def.getMyNanoVoteCount();
                if (num >= total) {
                    total = num;
                }
            }
        }
        return total;
    }

    /**
     * 更新投票按钮的显示状态
     */
    private void updateVoteButtonState(NoticeVoteViewHolder holder) {
        // While that maximum is below the allowed count, the clickable list is redrawn; once it is
        // reached the list is read-only. For example, with a maximum of 1 and one vote cast, 1 < 1
        // fails and the button shows 已投票.
        if (revertEulogize() < voteList.getMaxVoteCount()) {
            // The selection is cleared because the redrawn views all start unchecked.
            if (selectedItems != null) { selectedItems.clear(); }
            // Enabled even with nothing selected; submitVote then shows a toast instead of
            // sending.
            holder.commitButton.setEnabled(true);
            renderVoteItemsWithListeners(holder);
        } else {
            holder.commitButton.setText("已投票");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.commitButton.setBackground(activity26.getResources().getDrawable(R.drawable.wb4_white_btn_selector));
            }
            holder.commitButton.setEnabled(false);
            holder.commitButton.setTextColor(activity26.getResources().getColor(R.color.lightest_gray_text_color));

            holder.noNameView.setVisibility(View.GONE);
            renderVoteItems(holder);
        }
        // Runs after either branch so a closed vote overrides both; its clickable items were
        // already drawn with clicks disabled.
        if (voteList.isClosed()) {
            holder.commitButton.setText("已结束");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.commitButton.setBackground(activity26.getResources().getDrawable(R.drawable.wb4_white_btn_selector));
            }
            holder.commitButton.setTextColor(activity26.getResources().getColor(R.color.lightest_gray_text_color));
            holder.commitButton.setEnabled(false);
            holder.noNameView.setVisibility(View.GONE);
        }
    }

    /**
     * 投票项选中的监听
     */
    private void onVoteItemChecked(VoteItemDef def, NoticeVoteDisplayView view, boolean isChecked) {
        // Created lazily on the first check.
        if (selectedItems == null) { selectedItems = new ArrayList<>(); }

        // 单选
        if (voteList.getMaxMultiSelect() == 1) {
            // Single choice replaces the selection whatever the flag says and re-checks the tapped
            // view, so tapping the chosen item again keeps it chosen.
            selectedItems.clear();
            selectedItems.add(def);
            for (NoticeVoteDisplayView v: voteViews) {
                v.setCheckedState(false);
            }
            view.setCheckedState(true);
        } else if (voteList.getMaxMultiSelect() > 1) { // 多选
            if (isChecked) {
                // With a maximum of 2 and two items already selected, a third check only shows the
                // limit toast and leaves that view unchecked.
                if (voteList.getMaxMultiSelect() > selectedItems.size()) {
                    if (!selectedItems.contains(def)) {
                        selectedItems.add(def);
                    }
                    view.setCheckedState(isChecked);
                } else {
                    ToastUtil.showToastMessage(activity26, "投票最多可投" + voteList.getMaxMultiSelect() + "项");
                }
            } else {
                // Unchecking removes the item if present and always updates the view; a maximum of
                // 0 or below ignores every tap.
                if (selectedItems.contains(def)) {
                    selectedItems.remove(def);
                }
                view.setCheckedState(isChecked);
            }
        }
    }

    /**
     * 按票数降序为有票的投票项分配背景色，再按序号排序
     */
    private void sortVoteItems(List<VoteItemDef> voteItems) {
        Timber.i("sortVoteItemsOrderByCount >>> ");

        if (voteItems != null && voteItems.size() > 0) {

            Timber.i("sortVoteItemsOrderByCount >>> itemDefs size = %s", voteItems.size());

            // Orders by total votes, highest first; Collections.sort is stable, so tied items keep
            // their previous order.
            Collections.sort(voteItems, new Comparator<VoteItemDef>() {
                @Override
                public int compare(VoteItemDef lhs, VoteItemDef rhs) {
                    int l = lhs.getAnoVoteCount() + lhs.getNanoVoteCount();
                    int r = rhs.getAnoVoteCount() + rhs.getNanoVoteCount();
                    if (r > l) {
                        return 1;
                    } else if (r == l) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            // i counts only items with votes, so zero-vote items get no color here; totals of 5,
            // 3, 3 and 0 take the first three colors, and the zero item takes none.
            int i = 0;
            for (VoteItemDef def : voteItems) {
                if (def.getAnoVoteCount() + def.getNanoVoteCount() > 0) {
                    if (i < bgColors.length) {
                        def.setVoteItemBgColor(bgColors[i]);
                    } else {
                        def.setVoteItemBgColor(bgColors[bgColors.length - 1]);
                    }
                    i++;
                }
            }

            // Restores ascending sequence order for display; the colors stay attached to their
            // items.
            Collections.sort(voteItems, new Comparator<VoteItemDef>() {
                @Override
                public int compare(VoteItemDef lhs, VoteItemDef rhs) {
                    if (lhs.getVoteItemSeq() > rhs.getVoteItemSeq()) {
                        return 1;
                    } else if (lhs.getVoteItemSeq() == rhs.getVoteItemSeq()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }
}
