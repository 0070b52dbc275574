/*
 * Fills a NoticeDetailViewHolder with one notice's data and wires its taps: the like action, the
 * share entry, the explanation dialog, the external link icons and the comment-sort tabs.
 * bindNotice stores the holder in the viewHolder field. The like, count, footer, tab and animation
 * helpers all read that field, so bindNotice must run before them. Taps go through
 * setItemClickListeners, which lets a subclass claim a tap in interceptClick before the default
 * dispatch by view id. onEvent handles bus results: a comment-count refresh rewrites noticeBoard
 * and the count views, and a failed like request is rolled back through revertEulogize.
 */
package com.youth.weibang.notice;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.common.ImageDisplayHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.NoticeExternalLinkDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.listitem.holder.NoticeDetailViewHolder;
import com.youth.weibang.net.RequestUrlBuilder;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.notice.base.BaseNoticeAdapter;
import com.youth.weibang.notice.base.OnCommentTabListener;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.text.DecimalFormat;
import java.util.List;

import timber.log.Timber;

/** 公告
 * 
 */
public abstract class NoticeBoardItemBinder extends
		BaseNoticeAdapter<OrgNoticeBoardListDef1> {

	/**
	 * Holder from the latest bindNotice call, or null before it. getItemView checks for null; the
	 * other view helpers dereference it directly.
	 */
	NoticeDetailViewHolder viewHolder;
	
	private Activity mActivity;
	
	/**
	 * Both helpers are created once in the constructor and reused by bindText for every text it
	 * fills.
	 */
	private EmojiSpanHelper linkHelper;
	private WBLinkifyWidget highlighter;
	
	/**
	 * Notice whose totals onEvent updates on a comment-count refresh; when it is null, only the
	 * views change.
	 */
	protected OrgNoticeBoardListDef1 noticeBoard;
	
	public NoticeBoardItemBinder(Activity activity, int hostViewType) {
		mActivity = activity;
		linkHelper = EmojiSpanHelper.getInstance(mActivity);
		highlighter = WBLinkifyWidget.newInstance(mActivity);
	}
	
	/**
	 * Root view of the bound holder, or null if bindNotice has not run yet.
	 */
	public View getItemView() {
		if(viewHolder != null) {
			return viewHolder.itemView;
		}
		return null;
	}
	
	/**
	 * A null or empty color falls back to "#404040". Empty text still hides the view, as it does
	 * in bindText.
	 */
	protected void bindTextWithDefaultColor(TextView targetView, String text, String textColor) {
		if(TextUtils.isEmpty(textColor)) {
			textColor = "#404040";
		}
		bindText(targetView, text, textColor);
	}
	
	/**
	 * Null or empty text hides the view. Otherwise the emoji spans are set first and linkify runs
	 * afterwards, because it marks links in the text the view already holds. The link color comes
	 * from a resource, and the text color is parsed from textColor.
	 */
	protected void bindText(TextView targetView, String text, String textColor) {
		if (!TextUtils.isEmpty(text)) {
			targetView.setVisibility(View.VISIBLE);
			targetView.setLinkTextColor(mActivity.getResources().getColor(R.color.link_text_color));
			targetView.setTextColor(ThemeUtils.parseColorString(textColor));
			targetView.setText(linkHelper.buildEmojiSpans(text));
			highlighter.linkify(targetView);
		} else {
			targetView.setVisibility(View.GONE);
		}
	}
	
	protected String getCurrentUid() {
		return AccountSession.getLoginUid();
	}

	/**
	 * Return true to handle the tap in the subclass; the default action chosen by view id in
	 * setItemClickListeners then does not run.
	 */
	protected abstract boolean interceptClick(View view, final OrgNoticeBoardListDef1 notice);
	
	/**
	 * Reached by tapping the shorthand text; opens the notice board screen using the notice's org
	 * id and notice id.
	 */
	protected void openNoticeDetail(OrgNoticeBoardListDef1 def) {
		UIHelper.openNoticeBoard(mActivity, false, def.getOrgId(), def.getNoticeBoardId());
	}
	
	/**
	 * The like is applied optimistically: icon, flag and count change before the request is sent,
	 * and a non-200 WB_EULOGIZE_NOTICE_API event rolls the display and the flag back. The animation
	 * plays even when the notice was already liked.
	 */
	protected void eulogize(OrgNoticeBoardListDef1 def) {
		
		// An already liked notice gets only a toast, with no flag change, no count change and no
		// request.
		if(def.isMyEulogized()) {
			ToastUtil.showToastMessage(mActivity, "您已赞过");
			
		} else {
			viewHolder.zanIcon.setIconText(R.string.wb_icon_thumbs_up);
			def.setIsMyEulogized(true);
			String curCountStr = viewHolder.zanText.getText().toString();
			// counts above 10000 are shown abbreviated and cannot be incremented
			if(TextUtils.isDigitsOnly(curCountStr)) {
				// For example, a shown "999" becomes "1000".
				int curCount = Integer.valueOf(curCountStr);
				viewHolder.zanText.setText(String.valueOf(++curCount));
			}
		
			// The org's display name and the user's remark for that org are sent along with the
			// like request.
			String contactName = OrgListDef.getOrgDisplayName(def.getOrgId());
			String remark = DataSyncHelper.getOrgDisplayRemark(getCurrentUid(), def.getOrgId());
			OrgApi.eulogizeNotice(false, getCurrentUid(), def.getOrgId(),
					def.getNoticeBoardId(), contactName, remark);
		}

		playEulogizeAnimation();
	}
	
	/**
	 * getShareMediaInfo never returns null, so a notice without usable share data passes the URL
	 * detail of a freshly made ShareMediaInfo.
	 */
	protected void share(OrgNoticeBoardListDef1 def) {
		
		ShareMediaInfo target = getShareMediaInfo(def);
		
		UIHelper.openShareMediaDetail(mActivity, target.getUrlDetail(), RequestUrlBuilder.buildOrgValues(def.getOrgId()));
	}
	
	@Override
	public void onEvent(WBEventBus wbEventBus) {
		
		
		// Only these two options are handled here; every other bus event is ignored.
		WBEventBus.WBEventOption option = wbEventBus.getOption();
		if(WBEventBus.WBEventOption.WB_GET_NOTICE_FREQUENT_REFRESH == option) {
			
			
			// The payload is a ContentValues holding the reply user count, the total comment count
			// and the SMS comment count; it is applied only when the code is 200.
			if(wbEventBus.getCode() == 200 && wbEventBus.getData() != null) {
				ContentValues valueMap = (ContentValues) wbEventBus.getData();
				if(valueMap == null) {
					return;
				}
				
				int replyPersion = valueMap.getAsInteger("reply_user_count");
				int replyCount = valueMap.getAsInteger("total_comment_number");
				int smsCount = valueMap.getAsInteger("sms_comment_number");
				
				// The counts are written to the model as well as to the views.
				if(noticeBoard != null) {
					noticeBoard.setTotalCommentCount(replyCount);
					noticeBoard.setCommentUserCount(replyPersion);
				}
				
				setCommentCounts(replyCount, replyPersion, smsCount);
			}
		} else if(WBEventBus.WBEventOption.WB_EULOGIZE_NOTICE_API == option) {
			
			if(wbEventBus.getCode() != 200) {
				revertEulogize();
			}
		}
	}

	
	
	/**
	 * Uses only the first entry of the JSON list from getConnectShareMediaInfos, and only when
	 * that entry has a non-empty id. Empty JSON, a null or empty list, or a first entry without an
	 * id all yield a new empty ShareMediaInfo, so the result is never null.
	 */
	protected ShareMediaInfo getShareMediaInfo(OrgNoticeBoardListDef1 def) {
		
		ShareMediaInfo target = null;
		if(!TextUtils.isEmpty(def.getConnectShareMediaInfos())) {
			List<ShareMediaInfo> shareMediaInfos = SwaggerJsonHelper.deserializeShareMediaInfos(def.getConnectShareMediaInfos());
			if(shareMediaInfos != null && shareMediaInfos.size() > 0) {
				ShareMediaInfo mediaInfo = shareMediaInfos.get(0);
				if(!TextUtils.isEmpty(mediaInfo.getId())) {
					target = mediaInfo;
				}
			}
		}
		if(target == null) {
			target = new ShareMediaInfo();
		}
		
		return target;
	}

	/**
	 * Most views get their visibility set on both branches, so a holder previously bound to
	 * another notice shows this notice's state.
	 */
	protected void bindNotice(NoticeDetailViewHolder viewHolder, final OrgNoticeBoardListDef1 noticeDef) {
		
		// Must come first, because the helpers called below read this field.
		this.viewHolder = viewHolder;
		
		// The expiry line shows only for a notice that is not overdue and has a positive
		// lifecycle; an overdue notice shows dueView instead.
		if (!noticeDef.isOverdue() && noticeDef.getLifecycle() > 0) {
			viewHolder.overTimeText.setVisibility(View.VISIBLE);
			viewHolder.overTimeText.setText("公告过期时间: " + DateUtils.formatDate(noticeDef.getLifecycle(), "yyyy-MM-dd HH:mm"));
		} else {
			viewHolder.overTimeText.setVisibility(View.GONE);
			viewHolder.overTimeText.setText("公告过期时间: ");
		}
		
		if (noticeDef.isOverdue()) {
			viewHolder.dueView.setVisibility(View.VISIBLE);
			
		} else {
			viewHolder.dueView.setVisibility(View.GONE);
		}
				
		bindText(viewHolder.titleText, noticeDef.getNoticeBoardTitle(), noticeDef.getTitleColor());
		viewHolder.timeText.setText(DateUtils.formatSmartDate(noticeDef.getNoticeBoardCreateTime()));

		// The SMS count starts at 0 and is filled only by a later comment-count refresh in
		// onEvent.
		setCommentCounts(noticeDef.getTotalCommentCount(), noticeDef.getCommentUserCount(), 0);
		viewHolder.zanText.setText(formatCount(noticeDef.getEulogizeCount()));
		// The icon and count reflect the stored like state, so eulogize and revertEulogize can
		// adjust them from the shown text.
		if(noticeDef.isMyEulogized()) {
			viewHolder.zanIcon.setIconText(R.string.wb_icon_thumbs_up);
		} else {
			viewHolder.zanIcon.setIconText(R.string.wb_icon_thumbs_up_n);
		}
		
		// Each view passed here gets the shared click listener; what a tap does is chosen by the
		// view's id.
		setItemClickListeners(viewHolder.zanIconLayout, noticeDef);
		
		// The SMS icon and SMS count show only for the SMS notice type.
		if (ListenerServerNotify.MessageType.MSG_ORG_NOTICE_BOARD_SMS.getValue() == noticeDef.getNoticeBoardType()) {
			viewHolder.smsIconView.setVisibility(View.VISIBLE);
			viewHolder.smsText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.smsIconView.setVisibility(View.GONE);
			viewHolder.smsText.setVisibility(View.GONE);
		}

		// The notice property is compared with enum ordinals: one value shows the own-org icon,
		// another shows the superior icon, and any other value hides the icon.
		if (OrgNoticeBoardListDef1.NoticeBoardProperty.MY_ORG_NOTICE_BOARD.ordinal() == noticeDef.getNoticeBoardProperty()) {
			viewHolder.nativeIcon.setImageResource(R.drawable.wb3_native_notice);

		} else if (OrgNoticeBoardListDef1.NoticeBoardProperty.ISSUED_ORG_NOTICE_BOARD.ordinal() == noticeDef.getNoticeBoardProperty()) {
			viewHolder.nativeIcon.setImageResource(R.drawable.wb3_superior);
			
		} else {
			viewHolder.nativeIcon.setVisibility(View.GONE);
		}

		if(noticeDef.isRelayOtherOrg()) {
			viewHolder.issuedIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.issuedIcon.setVisibility(View.GONE);
		}
		
		// A relayed notice, meaning one with a relay org id, shows the relaying user and org
		// instead of the creator; openCreator makes the same choice.
		if(!TextUtils.isEmpty(noticeDef.getRelayOrgId())) {
			FrescoImageLoader.loadUserAvatar(mActivity, viewHolder.creatorAvatar, noticeDef.getRelayUserThumbnailUrl(), true);
			viewHolder.creatorNameText.setText(noticeDef.getRelayUserName());
			viewHolder.creatorOrgText.setText(noticeDef.getRelayOrgName());
		} else {
			FrescoImageLoader.loadUserAvatar(mActivity, viewHolder.creatorAvatar, noticeDef.getCreateUserThumbnailUrl(), true);
			viewHolder.creatorNameText.setText(noticeDef.getCreateUserName());
			viewHolder.creatorOrgText.setText(noticeDef.getCreateOrgName());
		}
		setItemClickListeners(viewHolder.descText, noticeDef);
		
		// The ticket label shows the share type description, and tapping it runs share.
		ShareMediaInfo shareMediaInfo = getShareMediaInfo(noticeDef);
			
		if(shareMediaInfo != null && !TextUtils.isEmpty(shareMediaInfo.getTypeDesc())) {
			viewHolder.ticketText.setVisibility(View.VISIBLE);
			viewHolder.ticketText.setText(shareMediaInfo.getTypeDesc());
		} else {
			viewHolder.ticketText.setVisibility(View.GONE);
		}
		setItemClickListeners(viewHolder.ticketText, noticeDef);
		
		// The attachment entry shows only when there is an explanation for showExplain to display.
		if(TextUtils.isEmpty(noticeDef.getNoticeExplain())) {
			viewHolder.attachLayout.setVisibility(View.GONE);
		} else {
			viewHolder.attachLayout.setVisibility(View.VISIBLE);
		}
		setItemClickListeners(viewHolder.attachLayout, noticeDef);
		
		
		// The shorthand entry shows only when a shorthand panel id exists; tapping it opens the
		// notice detail.
		if(TextUtils.isEmpty(noticeDef.getShorthandPanelId())) {
			viewHolder.shorthandText.setVisibility(View.GONE);
		} else {
			viewHolder.shorthandText.setVisibility(View.VISIBLE);
		}
		setItemClickListeners(viewHolder.shorthandText, noticeDef);
		
		bindTextWithDefaultColor(viewHolder.descText, noticeDef.getExtraTextDesc(), noticeDef.getExtraDescColor());
		bindExternalLinks(viewHolder, noticeDef);

		// The time tab is colored as selected on every bind. This changes only the text color and
		// does not check the radio; setTimeChecked does that.
		highlightCommentTab(viewHolder.timeRadio.getId());
		setTabListener(viewHolder.commentRadioGroup);
	}
	
	/**
	 * Steps the count down by one, never below 0. Text that is not plain digits is treated as 0.
	 * The bound notice is no longer flagged as liked, so the like can be tried again.
	 */
	private void revertEulogize() {
		
		getDef().setIsMyEulogized(false);
		String curCountStr = viewHolder.zanText.getText().toString();
		if(!TextUtils.isDigitsOnly(curCountStr)){
			curCountStr = "0";
		}
		
		// For example, "5" becomes "4".
		int curCount = Integer.valueOf(curCountStr);
		if(curCount > 0) {
			viewHolder.zanText.setText(String.valueOf(--curCount));
		} else {
			viewHolder.zanText.setText("0");
		}
		
		viewHolder.zanIcon.setIconText(R.string.wb_icon_thumbs_up_n);
	}
	
	/**
	 * A null view is skipped. Each call replaces any earlier listener and captures data, so a
	 * rebound view acts on the notice from the latest bind.
	 */
	protected void setItemClickListeners(View view, final OrgNoticeBoardListDef1 data) {
		
		if(view == null) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Subclasses get the first chance at every tap.
				if(interceptClick(v, data)) {
					return;
				}
				
				// View ids without a case do nothing.
				switch (v.getId()) {
				case R.id.notice_detail_creator_view:
					openCreator(data);
					break;
					
				case R.id.notice_detail_zan_icon_layout:
					eulogize(data);
					break;
					
				case R.id.notice_detail_ticket_tv:
					share(data);
					
					break;
				case R.id.notice_detail_graphic_shorthand_tv:
					openNoticeDetail(data);
					
					break;	
					
				case R.id.notice_detail_attach_layout:
					showExplain(data);
					break;

				default:
					break;
				}
			}
		});
		
		// Returning true consumes every long press on these views.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				switch (v.getId()) {
				
				
				default:
					break;
				}
				return true;
			}
		});
	}
	/**
	 * Resets all six sort tabs to the fixed color "#cccccc", then gives only the selected tab the
	 * theme's main color. An unknown id leaves all six in the fixed color.
	 */
	private void highlightCommentTab(int selectedId) {
		
		int color = mActivity.getResources().getColor(ThemeUtils.getMainColorId(mActivity));
		int color_n = Color.parseColor("#cccccc");
		
		viewHolder.timeRadio.setTextColor(color_n);
		viewHolder.praiseRadio.setTextColor(color_n);
		viewHolder.replyRadio.setTextColor(color_n);
		viewHolder.hotRadio.setTextColor(color_n);
		viewHolder.roseRadio.setTextColor(color_n);
		viewHolder.mineRadio.setTextColor(color_n);
		
		switch (selectedId) {
		case R.id.notice_comm_radio_time:
			viewHolder.timeRadio.setTextColor(color);
			
			break;
		case R.id.notice_comm_radio_praise:
			viewHolder.praiseRadio.setTextColor(color);
	
			break;
			
		case R.id.notice_comm_radio_reply:
			viewHolder.replyRadio.setTextColor(color);
			
			break;
			
		case R.id.notice_comm_radio_hot:
			viewHolder.hotRadio.setTextColor(color);
		
			break;
			
		case R.id.notice_comm_radio_rose:
			viewHolder.roseRadio.setTextColor(color);
			
			break;
		case R.id.notice_comm_radio_mine:
			viewHolder.mineRadio.setTextColor(color);
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * When the activity implements OnCommentTabListener, it is told about every checked change,
	 * including ids this method does not recolor; the six known tab ids are then highlighted.
	 */
	protected void setTabListener(RadioGroup radioGroup) {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				if(mActivity instanceof OnCommentTabListener) {
					((OnCommentTabListener) mActivity).onCommentTabSelected(checkedId);
				}
				
				switch (checkedId) {
				case R.id.notice_comm_radio_time:
					highlightCommentTab(checkedId);
					break;
				case R.id.notice_comm_radio_praise:
					highlightCommentTab(checkedId);
			
					break;
					
				case R.id.notice_comm_radio_reply:
					highlightCommentTab(checkedId);
					break;
					
				case R.id.notice_comm_radio_hot:
					highlightCommentTab(checkedId);
					
					break;
					
				case R.id.notice_comm_radio_rose:
					highlightCommentTab(checkedId);
					break;
				case R.id.notice_comm_radio_mine:
					highlightCommentTab(checkedId);
					break;

				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Values up to and including 10000 are shown whole. Larger values are divided by 10000 and
	 * formatted with at most one decimal plus 万; for example, 15000 gives "1.5万" and 20000 gives
	 * "2万".
	 */
	protected String formatCount(int count) {
		
		if(count > 10000) {
			
			DecimalFormat decimalFormat = new DecimalFormat("#.#");
			String value = decimalFormat.format(count/10000.0) + "万";
			return value;
		}
		
		return String.valueOf(count);
	}
	
	/**
	 * Shows goodPlusText and clears any running animation so a repeated tap restarts it. It then
	 * plays translate_up and hides the text again when the animation ends.
	 */
	private void playEulogizeAnimation() {
		
		Animation animationGo = AnimationUtils.loadAnimation(mActivity, R.anim.translate_up);
		animationGo.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				viewHolder.goodPlusText.setVisibility(View.GONE);
			}
		});
		
		viewHolder.goodPlusText.setVisibility(View.VISIBLE);
		viewHolder.goodPlusText.clearAnimation();
		viewHolder.goodPlusText.setAnimation(animationGo);
		
		viewHolder.goodPlusText.startAnimation(animationGo);
	}
	
	/**
	 * For a relayed notice the relaying user is opened rather than the creator, matching the name
	 * and avatar bindNotice shows.
	 */
	protected void openCreator(OrgNoticeBoardListDef1 noticeDef) {
		
		String creatorId = noticeDef.getCreateUid();
		if(!TextUtils.isEmpty(noticeDef.getRelayOrgId())) {
			creatorId = noticeDef.getRelayUid();
		}
		String orgName = DataSyncHelper.getOrgName(noticeDef.getOrgId());
		
		UIHelper.openUserInfo(mActivity, creatorId, PersonChatHistoryListDef.EnterType.ENTER_ORG, noticeDef.getOrgId(), orgName, "");
	}
	
	/**
	 * A null notice shows nothing; otherwise the notice's explanation is shown under a fixed title
	 * and button.
	 */
	protected void showExplain(OrgNoticeBoardListDef1 noticeDef) {
		
		if(noticeDef != null) {
			DialogHelper.showMessageDialog(mActivity, "补充说明", noticeDef.getNoticeExplain(), "确定", true, true, null);
		}
	}
	
	/**
	 * Links are read from the local database by notice id; when there are none, the icon row is
	 * hidden.
	 */
	private void bindExternalLinks(NoticeDetailViewHolder viewHolder, OrgNoticeBoardListDef1 noticeDef) {
		
		List<NoticeExternalLinkDef> linkDefs = NoticeExternalLinkDef.getDbNoticeExternalLinkDefsByNoticeId(noticeDef.getNoticeBoardId());
		if(linkDefs == null || linkDefs.size() <= 0) {
			viewHolder.liveIconsLayout.setVisibility(View.GONE);
		} else {
			viewHolder.liveIconsLayout.setVisibility(View.VISIBLE);
			inflateExternalLinks(viewHolder, linkDefs);
		}
	}
	
	private void inflateExternalLinks(NoticeDetailViewHolder viewHolder, List<NoticeExternalLinkDef> list) {
		
		if(list == null || list.size() <= 0) return;
		
		// Old icons are removed first, so rebinding the same holder does not pile up duplicates.
		viewHolder.liveHorizontalView.removeAllViews();
		for (final NoticeExternalLinkDef linkDef : list) {
			// Each link gets its own inflated image layout; tapping it passes the link's target
			// URL and out URL to handleQRAction.
			View imageLayout = LayoutInflater.from(mActivity).inflate(R.layout.image_view, null);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_view_1);
	        ImageDisplayHelper.displayWithListener(linkDef.getPicUrl(), imageView, null);
	        Timber.i("linkDef.getPicUrl() = %s", linkDef.getPicUrl());
	        imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					UIHelper.handleQRAction(mActivity, QRActionDef.newInsDef("浏览", "JsUrl", linkDef.getTargetUrl(), linkDef.getOutUrl()));
					
				}
			});
	        viewHolder.liveHorizontalView.addView(imageLayout);
		}
		
	}
	
	/**
	 * Each count goes through formatCount, but the comment label uses the raw reply count. For
	 * example, 12345 replies show "1.2万" in replyQuantityText and "评论(12345)" in commentText; zero
	 * or a negative count shows plain "评论".
	 */
	public void setCommentCounts(int replyCount, int persionCount, int smsCount) {
		
		Timber.i("setReplyCountValue >>> replyCount = %s, persionCount = %s, smsCount = %s", replyCount, persionCount, smsCount);
		
		viewHolder.replyQuantityText.setText(formatCount(replyCount));
		viewHolder.replyPersonText.setText(formatCount(persionCount));
		viewHolder.smsText.setText(formatCount(smsCount));
		
		if (replyCount <= 0) {
			viewHolder.commentText.setText("评论");
		} else {
			viewHolder.commentText.setText("评论" + "(" + replyCount + ")");	
		}
	}
	
	/**
	 * The text is set even when empty; an empty or null text then hides the view.
	 */
	public void setFooterText(String info) {
		
		viewHolder.noCommentText.setText(info);
		if(!TextUtils.isEmpty(info)) {
			viewHolder.noCommentText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.noCommentText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing when the holder has no time radio.
	 */
	public void setTimeChecked(boolean checked) {
		
		if(viewHolder.timeRadio != null) {
			viewHolder.timeRadio.setChecked(checked);
		}
	}
	
	/**
	 * notHost true hides the comment tab strip and its divider; false shows both.
	 */
	public void setPanelVisible(boolean notHost, boolean others, boolean gone) {
		
		if(notHost) {
			viewHolder.commentTabView.setVisibility(View.GONE);
			viewHolder.commentTabLine.setVisibility(View.GONE);
			
		} else {
			
			viewHolder.commentTabView.setVisibility(View.VISIBLE);
			viewHolder.commentTabLine.setVisibility(View.VISIBLE);
		}
	}
}
