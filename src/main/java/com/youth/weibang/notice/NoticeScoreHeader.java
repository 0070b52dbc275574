/*
 * Shows the header of a score-type notice and sends the user's scores. createViewHolder must run
 * before bindData, because bindData and every click and event handler use the cached headerHolder.
 * Each bind reloads scoreListDef and its items from the local database, ranks and colors the
 * items, then rebuilds one ScoreItem view per item into scoreItemViews. Committing goes from the
 * commit button through checkAndCommitScores to OrgApi.scoreNoticeMany. A 200 reply to that
 * request calls refresh, which requests the score detail, and a 200 reply to the detail request
 * rebinds the header from the reloaded data.
 */
package com.youth.weibang.notice;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.weibang.R;
import com.youth.weibang.listitem.holder.BaseViewHolder;
import com.youth.weibang.listitem.holder.NoticeDetailViewHolder;
import com.youth.weibang.listitem.holder.NoticeScoreViewHolder;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.OrgRelationDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.ScoreItemDef;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.ui.ImagePreviewSampleActivity;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ScoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

/**
 * 评分类公告详情的头部组件。
 */

public class NoticeScoreHeader extends NoticeBoardItemBinder {

    /**
     * Kept separately because it is used for toasts, resources, image loading and each new
     * ScoreItem view.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Set only in createViewHolder; bindData casts it to NoticeDetailViewHolder, so that type must
     * be its parent.
     */
    private NoticeScoreViewHolder headerHolder;
    /**
     * Ranking colors: index 0 goes to the item with the most participants, and every item ranked
     * fifth or lower shares the last entry.
     */
    private String[] scoreColors     = {"#f19ec2", "#9cde92", "#facd89", "#81d4fa", "#a0a0a0"};
    /**
     * Replaced on every loadScoreDef; when the database has no row for the notice, it holds an
     * empty ScoreListDef rather than null.
     */
    private ScoreListDef scoreListDef = null;
    /**
     * Parallel to scoreListDef.scoreItemList in seq order; cleared and refilled on each bind, so
     * references to earlier views go stale.
     */
    private List<ScoreItem> scoreItemViews = null;

    public NoticeScoreHeader(Activity activity, int source) {
        super(activity, source);
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * isScore is the item's own isDoscore flag, so under VOTED_VISIBLE the result shows item by
     * item, only where the user has already scored.
     */
    private boolean isResultVisible(boolean isScore) {
        // 本群组内的非普通成员始终可见评分结果
        OrgUserListDefRelational orgUser = DataSyncHelper.getOrgUser(getCurrentUid(), noticeBoard.getOrgId());
        // Managers of the owning group see results whatever the visibility setting; a relayed copy
        // or an OTHER_MEMBER level falls through to the list's own rule.
        if (orgUser != null && isCurrentOrgOwner() &&
                orgUser.getOrgUserLevel() != OrgUserListDefRelational.OrgUserLevels.OTHER_MEMBER.getValue()) {
            return true;
        }
        // The visibility type is compared with enum ordinals, so the stored integers must keep the
        // enum's declaration order.
        if (scoreListDef.getResultVisbType() == ScoreListDef.ResultVisbType.VISIBLE.ordinal()) {
            return true;
        }
        if (scoreListDef.getResultVisbType() == ScoreListDef.ResultVisbType.VOTED_VISIBLE.ordinal()
                && isScore) {
            return true;
        }
        if (scoreListDef.getResultVisbType() == ScoreListDef.ResultVisbType.INVISIBLE.ordinal()) {
            return false;
        }
        return false;
    }

    /**
     * 当前页面的群组是当前拥有这个notice的群组，转发到别的群组时为false
     * @return boolean, true是
     */
    private boolean isCurrentOrgOwner() {
        // A relayed notice is owned by the relaying group; otherwise the creating group owns it.
        String tempOrgId = noticeBoard.getRelayOrgId();
        if (TextUtils.isEmpty(tempOrgId)) {
            tempOrgId = noticeBoard.getCreateOrgId();
        }
        // 判断tempOrgId和toOrgId是否相同
        return TextUtils.equals(tempOrgId, noticeBoard.getOrgId());
    }

    private boolean isAllScored() {
        // A missing list counts as not all scored, so the commit button is not shown as already
        // scored.
        if (scoreListDef == null || scoreListDef.scoreItemList == null) {
            return false;
        }
        // An empty item list passes this loop and returns true.
        for (ScoreItemDef itemDef : scoreListDef.scoreItemList) {
            if (!itemDef.isDoscore()) {
                return false;
            }
        }
        return true;
    }

    private void loadScoreDef() {
        // Items are keyed by the score id taken from the list found by notice id, so with an empty
        // fallback list the item lookup uses its default id.
        scoreListDef = ScoreListDef.getDbScoreListDefByRelId(noticeBoard.getNoticeBoardId());
        if (scoreListDef == null) {
            scoreListDef = new ScoreListDef();
        }
        Timber.i("loadScoreDef >>> scoreId = %s", scoreListDef.getScoreId());
        scoreListDef.scoreItemList = ScoreItemDef.getDbScoreItemDefs(scoreListDef.getScoreId());
        // Must run before addScoreItemViews, which reads the background colors assigned here and
        // expects seq order.
        sortAndAssignColors(scoreListDef.scoreItemList);
    }

    private void showScoreDetail() {
        // With no votes, a toast replaces opening the detail screen.
        if (scoreListDef.getTotalUserCount() <= 0) {
            ToastUtil.showToastMessage(activity, "还没有人参与");
            return;
        }
        UIHelper.openScoreDetail(activity, scoreListDef.getScoreId());
    }

    /**
     * Only views with a positive current score are sent, so items the user left untouched are
     * skipped rather than sent as zero.
     */
    public void commitScores(boolean isNoName) {

        // 提交当前评分
        List<ContentValues> cvList = new ArrayList<>();
        if (scoreItemViews != null) {
            for (ScoreItem scoreView : scoreItemViews) {
                if (scoreView.getCurrentScore() > 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("score_item_id", scoreView.getScoreItemId());
                    cv.put("score_number", scoreView.getCurrentScore());
                    cvList.add(cv);
                }
            }
        }

        String displayName = OrgListDef.getOrgDisplayName(noticeBoard.getOrgId());
        String remarkName  = DataSyncHelper.getOrgDisplayRemark(getCurrentUid(), noticeBoard.getOrgId());
        // The group display name and the user's remark name are sent along with the scores; the
        // reply arrives later as a WB_NOTICE_DOSCORE_API event.
        OrgApi.scoreNoticeMany(getCurrentUid(), noticeBoard.getOrgId(), scoreListDef.getScoreId(), cvList, isNoName, displayName, remarkName);
    }

    @Override
    public void bindData(OrgNoticeBoardListDef1 def) {
        Timber.i("onBindViewHolder >>> ");
        // Set before binding because the helpers below and later events read noticeBoard.
        noticeBoard = def;
        bindNotice((NoticeDetailViewHolder) headerHolder, def);
        bindHeaderViews(headerHolder, def);
    }

    @Override
    public void onEvent(WBEventBus eventBus) {
        super.onEvent(eventBus);
        // The commit button is re-enabled on any reply, so a failed request lets the user retry.
        if (WBEventBus.WBEventOption.WB_NOTICE_DOSCORE_API == eventBus.getOption()) {
            if (headerHolder.commitButton != null) {
                headerHolder.commitButton.setEnabled(true);
            }
            // Success starts a detail request; the rebind happens when that request reports
            // success below.
            if (eventBus.getCode() == 200) {
                refresh();
            }
        } else if (WBEventBus.WBEventOption.WB_GET_SCORE_DETAIL_API == eventBus.getOption()) {
            // bindData reloads from the database, so this assumes the detail request has already
            // stored its data locally.
            if (eventBus.getCode() == 200) {
                bindData(noticeBoard);
            }
        }
    }

    @Override
    public boolean interceptClick(View v, OrgNoticeBoardListDef1 def) {

        // Unlisted view ids do nothing here, and false is always returned.
        switch (v.getId()) {
            // 是否匿名的点击逻辑
            case R.id.notice_detail_header_score_noname_view:
                headerHolder.noNameCheck.setChecked(!headerHolder.noNameCheck.isChecked());
                break;

            // 评分结果的点击逻辑
            case R.id.notice_detail_header_score_detail_view:
                showScoreDetail();
                break;

            // 提交当前评分的点击逻辑
            case R.id.notice_detail_header_score_commit_btn:
                checkAndCommitScores();
                break;

            case R.id.notice_item_simple_pic_top_iv:
                // Matches the image chosen in bindHeaderViews: the score's top picture first, then
                // the video cover.
                String imgUrl = scoreListDef.getTopPicUrl();
                // 图片为空使用取缩略图
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = def.getVideoTopImgUrl();
                }
                ImagePreviewSampleActivity.start(activity, imgUrl);
                break;
        }

        return false;
    }

    /**
     * 判断用户是否有查看投票结果的权限
     */

    private void updateAuthControls(final NoticeScoreViewHolder holder) {
        Timber.i("setUserAuthControlView >>> ");
        // Looks up the current user's authority inside the notice's group.
        OrgRelationDef orgRelations = OrgRelationDef.getDbOrgRelationDef(getCurrentUid(), noticeBoard.getOrgId(), noticeBoard.getOrgId());
        String tempOrgId = noticeBoard.getRelayOrgId();
        if (TextUtils.isEmpty(tempOrgId)) {
            tempOrgId = noticeBoard.getCreateOrgId();
        }
        Timber.i("setUserAuthControlView >>> tempOrgId = %s, toOrgId = %s", tempOrgId, noticeBoard.getOrgId());
        // The detail entry is only offered on the owning group's own copy, and only when the
        // notice id equals its original fixed-notice id.
        if (TextUtils.equals(tempOrgId, noticeBoard.getOrgId()) && TextUtils.equals(noticeBoard.getOriFixNoticeId(), noticeBoard.getNoticeBoardId())) {
            Timber.i("showAuthorityControlView >>> else");
            // Both the detail entry and the visibility note follow the SEE_SCORE_DETAIL authority.
            if(orgRelations.getOrgUserAuthorityToBoolean(OrgRelationDef.OrgUserAuthorityType.SEE_SCORE_DETAIL)) {
                holder.detailView.setVisibility(View.VISIBLE);
                holder.settingResultText.setVisibility(View.VISIBLE);
            }
            else {
                holder.detailView.setVisibility(View.GONE);
                holder.settingResultText.setVisibility(View.GONE);
            }
        } else {
            Timber.i("setUserAuthControlView >>> setVisibility gone");
            holder.settingResultText.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
        }
    }

    private void checkAndCommitScores() {

        // 提交当前评分
        boolean hasScore = false;
        for (ScoreItem scoreView : scoreItemViews) {
            // Only new scores count: an item the user already scored, even with a positive value,
            // does not make a commit possible.
            if (scoreView.getCurrentScore() > 0 && !scoreView.isScored()) {
                hasScore = true;
            }
        }
        if (hasScore) {
            commitScores(headerHolder.noNameCheck.isChecked());
        } else {
            ToastUtil.showToastMessage(activity, "您还没有评分");
        }
    }

    /**
     * 刷新评分按钮的显示。
     */
    private void updateCommitButton(final NoticeScoreViewHolder holder) {
        // The order matters: a fully scored list reads as already scored even if it is also
        // closed.
        if (isAllScored()) {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.wb4_white_btn_selector));
            }
            holder.commitButton.setText("已评分");
            holder.commitButton.setEnabled(false);
            holder.commitButton.setTextColor(activity.getResources().getColor(R.color.lightest_gray_text_color));
        } else if (scoreListDef.isClose()) {
            holder.commitButton.setText("已结束");
            if (Build.VERSION.SDK_INT >= 16) {
                holder.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.wb4_white_btn_selector));
            }
            holder.commitButton.setTextColor(activity.getResources().getColor(R.color.lightest_gray_text_color));
            holder.commitButton.setEnabled(false);
        } else {
            holder.commitButton.setText("确认评分");
            if (Build.VERSION.SDK_INT >= 16) {
                holder.commitButton.setBackground(ThemeUtils.getDrawableFromAttr(activity, R.attr.light_theme_btn_shape));
            }
            holder.commitButton.setTextColor(activity.getResources().getColor(R.color.white));
            holder.commitButton.setEnabled(false);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        // Stored so bindData and the click and event handlers can reach the same holder.
        headerHolder = new NoticeScoreViewHolder(activity,
                inflater.inflate(R.layout.notice_detail_header_base_info_layout, parent, false));
        return headerHolder;
    }


    /**
     * Called from each ScoreItem's listener, so the button follows the latest scores without a
     * rebind.
     */
    private void refreshCommitEnabled(final NoticeScoreViewHolder holder) {
        boolean hasScore = false;
        // For example, scores of 0, 3 and 0 give hasScore true and enable the button with the
        // green shape.
        for (ScoreItem scoreView : scoreItemViews) {
            if (scoreView.getCurrentScore() > 0) {
                hasScore = true;
            }
        }
        if (hasScore) {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.commitButton.setBackground(ThemeUtils.getDrawableFromAttr(activity, R.attr.green_btn_shape));
            }
            holder.commitButton.setEnabled(true);
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                holder.commitButton.setBackground(ThemeUtils.getDrawableFromAttr(activity, R.attr.light_theme_btn_shape));
            }
            holder.commitButton.setEnabled(false);
        }
    }

    @Override
    public void refresh() {
        if (noticeBoard != null) {
            // Asks the server for fresh score details; the result returns through onEvent.
            OrgApi.getScoreDetail(getCurrentUid(), noticeBoard.getChildId(), noticeBoard.getNoticeBoardId());
        }
    }

    private void bindHeaderViews(final NoticeScoreViewHolder holder, OrgNoticeBoardListDef1 def) {

        // Must come first, since every statement below reads scoreListDef.
        loadScoreDef();

        bindText(holder.titleText, scoreListDef.getTitle(), def.getTitleColor());

        // A description color set on the notice wins over the score list's own color.
        String contentColor = def.getExtraDescColor();
        if (TextUtils.isEmpty(contentColor)) {
            contentColor = scoreListDef.getContentColor();
        }
        bindTextWithDefaultColor(holder.descText, scoreListDef.getContent(), contentColor);

        String topPicUrl = scoreListDef.getTopPicUrl();

        if (TextUtils.isEmpty(topPicUrl)) {
            topPicUrl = def.getVideoTopImgUrl();
        }

        // The cover area is hidden only when neither the score picture nor the video cover exists.
        if (TextUtils.isEmpty(topPicUrl)) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, topPicUrl);
        }

        // A close time of 0 means the score never ends.
        if (scoreListDef.getScoreCloseTime() == 0) {
            holder.endTimeText.setText("截止日期:" + "永久有效");
        } else {
            holder.endTimeText.setText("截止日期:" +
                    DateUtils.formatDate(scoreListDef.getScoreCloseTime(), "MM月dd日 HH:mm"));
        }

        // Once the list is closed or fully scored, the anonymity choice is hidden as no longer
        // relevant.
        if (scoreListDef.isClose() || isAllScored()) {
            holder.noNameView.setVisibility(View.GONE);
        } else {
            // 隐藏显示是否匿名
            if (scoreListDef.getAnonymousType() == ScoreListDef.AnonymousType.SELECT_ANONYMOUS.ordinal()) {
                holder.noNameView.setVisibility(View.VISIBLE);
                holder.noNameView.setClickable(true);
                holder.noNameCheck.setClickable(true);
            } else if (scoreListDef.getAnonymousType() == ScoreListDef.AnonymousType.ALL_ANONYMOUS.ordinal()) {
                // Fully anonymous lists show the option locked and ticked, so scores go in
                // anonymously.
                holder.noNameCheck.setClickable(false);
                holder.noNameView.setClickable(false);
                holder.noNameView.setVisibility(View.VISIBLE);
                holder.noNameCheck.setIconText(R.string.wb_icon_check_box_p, R.string.wb_icon_check_box_p);
                holder.noNameCheck.setChecked(true);
            } else {
                holder.noNameView.setVisibility(View.GONE);
            }
        }

        // 评分结果可见性的说明文字
        if (scoreListDef.getResultVisbType() == ScoreListDef.ResultVisbType.VISIBLE.ordinal()) {
            holder.settingResultText.setText("*该评分结果始终可见");
        } else if (scoreListDef.getResultVisbType() == ScoreListDef.ResultVisbType.VOTED_VISIBLE.ordinal()) {
            holder.settingResultText.setText("*该评分结果评分后可见");
        } else if (scoreListDef.getResultVisbType() == ScoreListDef.ResultVisbType.INVISIBLE.ordinal()) {
            holder.settingResultText.setText("*该评分结果不可见");
        }

        // The first count is unique participants, the second total votes, e.g. "3人参与,共7票".
        holder.detailDescText.setText(scoreListDef.getTotalScoreUserCountNoRepeat() + "人参与,共"
                + scoreListDef.getTotalUserCount() + "票");
        // Button state, authority views and the item list are rebuilt together on every bind.
        updateCommitButton(holder);
        updateAuthControls(holder);
        addScoreItemViews(holder);

        // 设置点击事件
        setItemClickListeners(headerHolder.commitButton, def);
        setItemClickListeners(headerHolder.noNameView, def);
        setItemClickListeners(headerHolder.detailView, def);
        setItemClickListeners(headerHolder.coverImage, def);
    }

    private void addScoreItemViews(final NoticeScoreViewHolder holder) {
        Timber.i("addScoreItems");
        // The same list object is reused, so it stays in step with the layout after
        // removeAllViews.
        if (scoreItemViews == null) {
            scoreItemViews = new ArrayList<>();
        } else {
            scoreItemViews.clear();
        }
        holder.itemsLayout.removeAllViews();
        if (scoreListDef != null && scoreListDef.scoreItemList != null &&
                scoreListDef.scoreItemList.size() > 0) {
            for (ScoreItemDef itemDef : scoreListDef.scoreItemList) {
                ScoreItem scoreItem = new ScoreItem(activity, itemDef,
                        scoreListDef.getTotalUserCount(), itemDef.isDoscore());
                scoreItem.setScoreType(scoreListDef.getGradeType());

                // Decided per item, because VOTED_VISIBLE depends on that item's own scored flag.
                if (isResultVisible(itemDef.isDoscore())) {
                    scoreItem.showScoreResult();
                    scoreItem.setShowScore(true);
                } else {
                    scoreItem.setShowScore(false);
                }

                // Any score change re-evaluates whether the commit button can be pressed.
                scoreItem.setScoreInterface(new ScoreItem.ScoreItemListener() {
                    @Override
                    public void onScoreChanged(int score) {
                        refreshCommitEnabled(holder);
                    }
                });

                // Scoring is locked for every item once the list is closed, and for items already
                // scored.
                if (scoreListDef.isClose() || itemDef.isDoscore()) {
                    scoreItem.setUnAbleToScore();
                } else {
                    scoreItem.setAbleToScore();
                }
                holder.itemsLayout.addView(scoreItem);
                scoreItemViews.add(scoreItem);
                // The last item added has no divider; this works because views are added in list
                // order.
                if (scoreItemViews.size() == scoreListDef.scoreItemList.size()) {
                    scoreItem.setDividerVisible(false);
                }
            }
        }
    }

    /**
     * Sorts twice: first by popularity to assign colors, then back to seq order for display, and
     * the colors stay on the defs.
     */
    private void sortAndAssignColors(List<ScoreItemDef> itemDefs) {
        if (itemDefs == null || itemDefs.size() <= 0) {
            return;
        }
        Timber.i("sortScoreItemsOrderByCount >>> itemDefs.size() = %s", itemDefs.size());

        // 在该评分列表中，按照参与人数、总分值排名，按照名次设置对应的背景色
        Collections.sort(itemDefs, new Comparator<ScoreItemDef>() {
            @Override
            public int compare(ScoreItemDef itemDef, ScoreItemDef itemDef2) {
                // Descending by participant count, with ties broken by descending total score.
                int difCount = itemDef2.getTotalScoreUserCount() - itemDef.getTotalScoreUserCount();
                int difScore = itemDef2.getTotalScoreCount() - itemDef.getTotalScoreCount();
                return difCount != 0 ? difCount : difScore;
            }
        });

        // Only items with at least one participant use up a rank, e.g. counts 5, 3, 2, 0 get
        // colors 0, 1, 2 and the zero item gets none.
        int colorIndex = 0;
        for (ScoreItemDef itemDef : itemDefs) {
            if (itemDef.getTotalScoreUserCount() > 0) {
                if (colorIndex < scoreColors.length) {
                    itemDef.setScoreItemBgColor(scoreColors[colorIndex]);
                } else {
                    itemDef.setScoreItemBgColor(scoreColors[scoreColors.length-1]);
                }
                colorIndex++;
            }
        }

        // 按seq排序，顺序排列
        Collections.sort(itemDefs, new Comparator<ScoreItemDef>() {
            @Override
            public int compare(ScoreItemDef itemDef, ScoreItemDef itemDef2) {
                // Ascending seq; equal seq values keep their popularity order because
                // Collections.sort is stable.
                if (itemDef.getScoreSeq() > itemDef2.getScoreSeq()) {
                    return 1;
                } else if (itemDef.getScoreSeq() == itemDef2.getScoreSeq()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
}
