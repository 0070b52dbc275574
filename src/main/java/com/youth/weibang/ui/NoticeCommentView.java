/*
 * Binds one notice comment into a list item view: a shared header (avatar, names, time, praise and
 * reply counts, flag icons) plus a body view chosen by the comment's type (text, picture, video,
 * voice or file). The constructor looks up the header views once. bind must run before any click,
 * because every handler reads the current notice field. File bodies check a local cache, gate
 * downloads on owner or manager rights, and show throttled progress until a cache record is
 * written. Voice bodies play a known local file, or download first and remember the local path. A
 * praise click updates the count right away and notifies the CommentActionListener; onEvent lowers
 * the count again for one server code.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.api.ApiRequests;
import com.youth.weibang.common.AudioDownloader;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.common.VoicePlayer;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.def.FileCacheIdDef;
import com.youth.weibang.def.NoticeCommentsDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.UserInfoDef;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.pomelo.TransferCallback;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.StorageFileHelper;
import com.youth.weibang.utils.StringUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.widget.DialogHelper;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.io.File;
import java.util.Locale;

import timber.log.Timber;

/**
 * One instance is tied to one item view and can be rebound. Each supported comment type clears
 * contentContainer before adding its body, so a reused row does not stack bodies.
 */
public class NoticeCommentView {

    /**
     * Used for inflating, dialogs, toasts, starting activities and helper lookups; it is held for
     * the life of the instance.
     */
    Activity activity;
    /** 帖子评论item */
    private View itemView;

    private LinearLayout contentContainer;
    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private TextView orgNameView;
    private PrintButton praiseButton;
    private TextView praiseCountView;
    private TextView praisePlusView;
    private TextView relayCountView;
    private PrintView essenceIcon;
    private PrintView topIcon;
    private TextView showMoreView;
    private View smsIcon;
    private View orgNameLayout;

    /**
     * Builds emoji and top-tag spans for comment text; linkify in styleHelper is applied after the
     * spans are set.
     */
    private EmojiSpanHelper emojiHelper;
    private WBLinkifyWidget styleHelper;
    /**
     * Picture size in pixels, fixed at construction; 0 until the constructor runs.
     */
    private int contentWidth = 0;
    private int contentHeight = 0;
    /**
     * Bytes already reported to the progress bar for the current file download. It throttles UI
     * updates and is reset at the start of each download.
     */
    private long lastProgressBytes = 0;
    /**
     * Set on every bind. When true, isOwnUid treats the viewer as the owner of every comment,
     * which unlocks downloads and the full file icon.
     */
    private boolean manageable = false;
    /**
     * Viewer's uid, compared with the comment's uid to decide file ownership.
     */
    private String myUid = "";

    public NoticeCommentView(Activity act, View itemView, String uid) {
        this.activity = act;
        this.itemView = itemView;
        this.myUid = uid;
        emojiHelper = EmojiSpanHelper.getInstance(activity);
        styleHelper = WBLinkifyWidget.newInstance(activity);
        // 200dp converted to pixels for the current screen density.
        contentWidth = DensityUtils.dp2px(200.0F, activity);
        // 16:9 height with integer division first. At 400px width: 400/16 = 25, times 9 = 225. At
        // 401px the result is also 225.
        contentHeight = (contentWidth / 16) * 9;
        // Must run before bind, which writes into the header views found here.
        initHeader();
    }

    /**  赞有效点击 */
    private void onPraiseClicked() {
        // Only the first praise is counted locally; a second tap just shows a toast.
        if (!notice.isPraise()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.translate_up);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    praisePlusView.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The "+1" label is shown for the length of the translate animation, and the listener
            // hides it again in onAnimationEnd.
            praisePlusView.setVisibility(View.VISIBLE);
            praisePlusView.clearAnimation();
            praisePlusView.setAnimation(animation);
            praisePlusView.startAnimation(animation);
            // Reads the count back from the label, which bind fills with
            // String.valueOf(getPraiseCount()). For a label of "7", the new text is "8".
            int praiseCount = Integer.parseInt(praiseCountView.getText().toString());
            praiseCountView.setText((praiseCount + 1) + "");
            praiseButton.setIconText(R.string.wb_icon_thumbs_up);
            // Updates the model as well as the views, so a later bind of the same object shows the
            // praised icon and the new count.
            notice.setIsPraise(true);
            notice.setPraiseCount(notice.getPraiseCount() + 1);
            if (actionListener != null) {
                // The server request is left to the listener and receives the notice id and
                // comment id. A failure comes back through onEvent.
                actionListener.onPraise(notice.getUserOrgNoticeId(), notice.getCommentId());
            }
        } else {
            ToastUtil.showToastMessage(activity, "您已经赞过");
        }
    }

    /**
     * Reacts only to praise-comment events that carry code 80904. It shows a toast and lowers the
     * displayed count by one, clamped at 0; for example, "0" stays "0".
     */
    public void onEvent(WBEventBus event) {
        if (WBEventBus.WBEventOption.WB_PRAISE_NOTICE_COMMENT == event.getOption()) {
            if (80904 == event.getCode()) {
                ToastUtil.showToastMessage(activity, "您已赞过该评论");
                int praiseCount = Integer.parseInt(praiseCountView.getText().toString());
                if (praiseCount >= 1) {
                    praiseCountView.setText((praiseCount - 1) + "");
                } else {
                    praiseCountView.setText("0");
                }
            }
        }
    }

    /**
     * The comment currently bound. It is replaced on each bind, and all click handlers read it
     * when clicked, not when created.
     */
    NoticeCommentsDef notice;
    private CommentActionListener actionListener;

    /**
     * Optional. Praise and picture clicks check it for null before calling it.
     */
    public void setActionListener(CommentActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 根据配置ui
     * @param comment
     */
    public void bind(NoticeCommentsDef comment, boolean manager) {
        // Stored before any body is built, because isOwnUid in the file body reads it.
        this.manageable = manager;
        this.notice = comment;
        // A null comment is replaced by an empty one, so the getters below have an object to read.
        if (this.notice == null) {
            this.notice = new NoticeCommentsDef();
        }

        if (notice.isEssence()) {
            essenceIcon.setVisibility(View.VISIBLE);
        } else {
            essenceIcon.setVisibility(View.GONE);
        }
        if (notice.isTop()) {
            topIcon.setVisibility(View.VISIBLE);
        } else {
            topIcon.setVisibility(View.GONE);
        }

        // Nested user and org infos get empty defaults so the avatar and org lookups below have
        // objects to work on.
        if (null == notice.myUserInfoDef) {
            notice.myUserInfoDef = new UserInfoDef();
        }
        // 匿名化
        String avatarUrl = notice.isAnonymous() ? "" : notice.myUserInfoDef.getAvatarThumbnailUrl();
        FrescoImageLoader.loadUserAvatarWithoutBorder(activity, avatarView, avatarUrl, true);
        nicknameView.setText(notice.getDisplayName());

        if (null == notice.myOrgInfoDef) {
            notice.myOrgInfoDef = new OrgListDef();
        }
        orgNameView.setText(notice.getDisplayOrgName());

        String time = DateUtils.formatShortDateTime(notice.getCommentTime());
        timeView.setText(time);

        // Shows the reply count; setRelayCount can overwrite it later.
        relayCountView.setText(notice.getAllReplyNumber() + "");
        relayCountView.setVisibility(View.VISIBLE);

        if (notice.isSmsReply()) {
            smsIcon.setVisibility(View.VISIBLE);
        } else {
            smsIcon.setVisibility(View.GONE);
        }

        // The icon follows the model's praise flag so that reused rows do not keep a previous
        // row's state.
        if (notice.isPraise()) {
            praiseButton.setIconText(R.string.wb_icon_thumbs_up);
        } else {
            praiseButton.setIconText(R.string.wb_icon_thumbs_up_n);
        }
        praiseCountView.setText(String.valueOf(notice.getPraiseCount()));

        // The comment type is mapped to a message type and picks the body builder. Types outside
        // these five add nothing and leave contentContainer's current children in place.
        ListenerServerNotify.MessageType msgType = ListenerServerNotify.MessageType.getType(notice.getCommentType());
        switch (msgType) {
            case MSG_ORG_NOTICE_COMMENT_TEXT:
                addTextItem();
                break;
            case MSG_ORG_NOTICE_COMMENT_PIC:
                addPicItem();
                break;
            case MSG_ORG_NOTICE_COMMENT_VIDEO:
                addVideoItem();
                break;
            case MSG_ORG_NOTICE_COMMENT_VOICE:
                addVoiceItem();
                break;
            case MSG_ORG_NOTICE_COMMENT_FILE:
                addFileItem();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the file body. The description reuses the same styling as the other bodies, and the
     * icon, state and owner rules are applied in a fixed order below.
     */
    private void addFileItem() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_notice_comment_file_item, null);

        View infoView = view.findViewById(R.id.file_item_info_view);
        View fileIconView = view.findViewById(R.id.file_item_icon_view);

        final TextView tvName = (TextView) view.findViewById(R.id.file_item_name_tv);
        final TextView tvSizeOrDesc = (TextView) view.findViewById(R.id.file_item_size_tv);
        final TextView tvDesc = (TextView) view.findViewById(R.id.file_item_desc_tv);
        View delView = view.findViewById(R.id.file_item_del_btn);
        View tvReupload = view.findViewById(R.id.file_item_reupload_tv);

        final PrintView fileIconPtv = (PrintView) view.findViewById(R.id.file_item_bg_ptv);
        final SimpleDraweeView fileIconImg = (SimpleDraweeView) view.findViewById(R.id.file_item_bg_siv);

        final View ivComplete = view.findViewById(R.id.file_item_download_complete_iv);
        final View downLayout = view.findViewById(R.id.file_item_download_view);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.file_item_pb);
        final View pbView = view.findViewById(R.id.file_item_pb_view);
        final TextView pbPercentTv = (TextView) view.findViewById(R.id.file_item_pb_percent_tv);

        // Reupload, progress, completed mark and delete start hidden; updateFileState and
        // updateProgress turn on the ones that apply.
        tvReupload.setVisibility(View.GONE);
        pbView.setVisibility(View.GONE);
        ivComplete.setVisibility(View.GONE);
        delView.setVisibility(View.GONE);

        tvName.setText(notice.getFileName());
        if (TextUtils.isEmpty(notice.getDescText()))
            tvDesc.setVisibility(View.GONE);
        else {
            setDescText(tvDesc, notice.getDescText());
            if (StringUtils.isNullOrEmpty(notice.getDescColor())) {
                // Comments without their own description color use dark grey; otherwise the stored
                // color string is parsed by ThemeUtils.
                tvDesc.setTextColor(Color.parseColor("#404040"));
            } else {
                tvDesc.setTextColor(ThemeUtils.parseColorString(notice.getDescColor()));
            }
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvDesc.setMaxLines(4);
            tvDesc.setLineSpacing(2, 1);
            showMoreIfLong(tvDesc);
        }
        // This order matters. showFileIcon sets the type icon from the URL, updateFileState may
        // swap it for a thumbnail of a cached image, and hideIfNotOwner then replaces the icon for
        // viewers who are not the owner.
        showFileIcon(fileIconPtv, fileIconImg, notice.getResourceUrl());
        updateFileState(tvName, ivComplete, pbView, tvSizeOrDesc, fileIconPtv, fileIconImg, notice.getResourceUrl());
        hideIfNotOwner(infoView, fileIconPtv, notice.getMyuid());

        // The icon, the name and the size or status line all start the same flow: open the file if
        // it is cached, otherwise check rights and confirm a download. The file name and URL are
        // read from notice at click time.
        fileIconView.setOnClickListener(lv -> { onFileClick(tvName, downLayout, pbView, pb, pbPercentTv, ivComplete, tvSizeOrDesc, notice.getFileName(), notice.getResourceUrl(), fileIconPtv, fileIconImg); });
        tvName.setOnClickListener(lv -> { onFileClick(tvName, downLayout, pbView, pb, pbPercentTv, ivComplete, tvSizeOrDesc, notice.getFileName(), notice.getResourceUrl(), fileIconPtv, fileIconImg); });
        tvSizeOrDesc.setOnClickListener(lv -> { onFileClick(tvName, downLayout, pbView, pb, pbPercentTv, ivComplete, tvSizeOrDesc, notice.getFileName(), notice.getResourceUrl(), fileIconPtv, fileIconImg); });

        // Clears the container so a rebound row shows a single body.
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    private void addPicItem() {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.notice_pic_bean, null);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.notice_item_title_tv);
        TextView tvDesc = (TextView) itemView.findViewById(R.id.notice_item_desc_tv);
        SimpleDraweeView ivContent = (SimpleDraweeView) itemView.findViewById(R.id.notice_item_content_iv);

        // The cast requires the image's parent in notice_pic_bean to be a LinearLayout. Width and
        // height come from the constructor's 16:9 size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivContent.getLayoutParams();
        params.width = contentWidth;
        params.height = contentHeight;
        params.gravity = Gravity.LEFT;
        ivContent.setLayoutParams(params);

        tvTitle.setVisibility(View.GONE);

        // The list shows the thumbnail URL, and clicks pass the original image URL to the
        // listener.
        FrescoImageLoader.loadImageWithScale(activity, ivContent, notice.getBreviaryImgUrl(), ScalingUtils.ScaleType.FIT_START);

        if (TextUtils.isEmpty(notice.getDescText())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvDesc.setMaxLines(4);
            tvDesc.setLineSpacing(2, 1);
            setDescText(tvDesc, notice.getDescText());
            if (StringUtils.isNullOrEmpty(notice.getDescColor())) {
                tvDesc.setTextColor(Color.parseColor("#404040"));
            } else {
                tvDesc.setTextColor(ThemeUtils.parseColorString(notice.getDescColor()));
            }
            showMoreIfLong(tvDesc);
        }

        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onImageClicked(notice.getOriginalImgUrl());
                }
            }
        });

        contentContainer.removeAllViews();
        contentContainer.addView(itemView);
    }

    private void addTextItem() {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.notice_text_bean, null);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.notice_item_title_tv);
        TextView tvDesc = (TextView) itemView.findViewById(R.id.notice_item_desc_tv);

        tvTitle.setVisibility(View.GONE);
        // Flower comments are parsed as HTML and decorated with top-tag spans, without linkify.
        // Other text goes through setDescText. Text bodies always use the default color and never
        // the comment's description color.
        if (notice.isFlower()) {
            CharSequence textContent = emojiHelper.buildTopTagSpans(Html.fromHtml(notice.getTextContent()));
            tvDesc.setText(textContent);
        } else {
            setDescText(tvDesc, notice.getTextContent());
        }
        tvDesc.setTextColor(Color.parseColor("#404040"));
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvDesc.setMaxLines(4);
        tvDesc.setLineSpacing(2, 1);
        // Text bodies always check for overflow; the other bodies check only when they have a
        // description.
        showMoreIfLong(tvDesc);

        contentContainer.removeAllViews();
        contentContainer.addView(itemView);
    }

    private void addVideoItem() {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.notice_video_bean, null);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.notice_item_title_tv);
        TextView tvDesc = (TextView) itemView.findViewById(R.id.notice_item_desc_tv);
        SimpleDraweeView ivContent = (SimpleDraweeView) itemView.findViewById(R.id.notice_item_video_iv);
        ImageView ivPlayVideo = (ImageView) itemView.findViewById(R.id.notice_item_video_play_btn);
        View videoImageView = itemView.findViewById(R.id.notice_item_video_img_view);

        // Left-aligns the video frame inside its parent, which must be a LinearLayout for this
        // cast.
        LinearLayout.LayoutParams imageViewLp = (LinearLayout.LayoutParams) videoImageView.getLayoutParams();
        imageViewLp.gravity = Gravity.LEFT;
        videoImageView.setLayoutParams(imageViewLp);
        tvTitle.setVisibility(View.GONE);

        if (TextUtils.isEmpty(notice.getDescText())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            setDescText(tvDesc, notice.getDescText());
            if (StringUtils.isNullOrEmpty(notice.getDescColor())) {
                tvDesc.setTextColor(Color.parseColor("#404040"));
            } else {
                tvDesc.setTextColor(ThemeUtils.parseColorString(notice.getDescColor()));
            }
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvDesc.setMaxLines(4);
            tvDesc.setLineSpacing(2, 1);
            showMoreIfLong(tvDesc);
        }

        // A fixed placeholder is shown, because no video frame is loaded.
        ivContent.setImageResource(R.drawable.vedio_def_bg);

        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl = notice.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    if (!videoUrl.startsWith("http://") && !videoUrl.startsWith("https://")) {
                        videoUrl = "http://" + videoUrl;
                    }

                    // Hands playback to whichever installed app handles ACTION_VIEW for that URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToastMessage(activity, "链接不合法");
                }

            }
        });

        contentContainer.removeAllViews();
        contentContainer.addView(itemView);
    }

    private void addVoiceItem() {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.notice_voice_bean, null);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.notice_item_title_tv);
        TextView tvDesc = (TextView) itemView.findViewById(R.id.notice_item_desc_tv);
        View voiceLoadingBar = itemView.findViewById(R.id.notice_item_voice_loadingbar);
        ImageView ivVoicePlay = (ImageView) itemView.findViewById(R.id.notice_item_voice_play);
        ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.notice_item_voice_progressbar);
        TextView tvLength = (TextView) itemView.findViewById(R.id.notice_item_voice_length);

        View voiceView = itemView.findViewById(R.id.notice_item_voice_content_view);

        // Left-aligns the voice bar; the cast needs a LinearLayout parent.
        LinearLayout.LayoutParams voiceViewLp = (LinearLayout.LayoutParams) voiceView.getLayoutParams();
        voiceViewLp.gravity = Gravity.LEFT;
        voiceView.setLayoutParams(voiceViewLp);

        tvTitle.setVisibility(View.GONE);

        if (TextUtils.isEmpty(notice.getDescText())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvDesc.setMaxLines(4);
            tvDesc.setLineSpacing(2, 1);
            setDescText(tvDesc, notice.getDescText());
            if (StringUtils.isNullOrEmpty(notice.getDescColor())) {
                tvDesc.setTextColor(Color.parseColor("#404040"));
            } else {
                tvDesc.setTextColor(ThemeUtils.parseColorString(notice.getDescColor()));
            }
            showMoreIfLong(tvDesc);
        }

        // Duration followed by two apostrophes; a length of 12 displays as 12''.
        tvLength.setText(notice.getAudioLength() + "''");

        // 为语音视图绑定播放
        ivVoicePlay.setOnClickListener(new VoiceClickListener(this, ivVoicePlay, pb));

        contentContainer.removeAllViews();
        contentContainer.addView(itemView);
    }

    /**
     * Keeps the play icon and progress bar of the row it was created for, so a play that starts
     * after a download still drives those same views.
     */
    class VoiceClickListener implements View.OnClickListener {
        final NoticeCommentView owner;
        final ImageView icon;
        final ProgressBar progressBar;

        VoiceClickListener(NoticeCommentView owner, ImageView icon, ProgressBar progressBar) {
            this.owner = owner;
            this.icon = icon;
            this.progressBar = progressBar;
        }

        @Override
        public void onClick(View v) {
            Timber.i("loadVoiceViewValue >>> getVoiceLocalUrl = %s", notice.getLocalAudioUrl());
            // A local path stored earlier is played at once. Otherwise a remote URL leads to a
            // download, and with neither a failure toast is shown.
            if (!TextUtils.isEmpty(notice.getLocalAudioUrl())) {
                // 已经有本地音频地址
                playVoice(icon, progressBar, notice.getLocalAudioUrl());
            } else {
                if (!TextUtils.isEmpty(notice.getAudioUrl())) {
                    // 下载语音文件
                    downloadVoice(new VoiceDownloadCallback(this), notice);
                } else {
                    ToastUtil.showToastMessage(activity, "语音播放失败");
                }
            }
        }

        /**
         * Runs after downloadVoice gets a non-empty path. It stores the path on the owner's
         * current notice, so the next click skips the download, and then starts playback.
         */
        class VoiceDownloadCallback implements LocalUrlListener {
            final VoiceClickListener clickListener;

            VoiceDownloadCallback(VoiceClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onLocalUrlReady(String url) {
                clickListener.owner.notice.setLocalAudioUrl(url);
                clickListener.owner.playVoice(clickListener.icon, clickListener.progressBar, url);
            }
        }
    }

    /**
     * 初始化评论头部视图属性等
     */
    private void initHeader() {

        // The divider line in the item layout is always hidden here.
        this.itemView.findViewById(R.id.notice_comment_item3_divider_line).setVisibility(View.GONE);
        this.essenceIcon = itemView.findViewById(R.id.notice_comment_item3_jing_icon);
        this.topIcon = itemView.findViewById(R.id.notice_comment_item3_zhiding_icon);
        this.showMoreView = itemView.findViewById(R.id.notice_comment_relay_show_more);
        // Comment bodies are added to and removed from this container by the add*Item methods.
        this.contentContainer = itemView.findViewById(R.id.notice_comment_item3_content_container);

        // These views are looked up inside the header view, not in the whole item.
        View headerView = itemView.findViewById(R.id.notice_comment_item3_header_view);
        this.avatarView = headerView.findViewById(R.id.circle_avatar_iv);
        this.nicknameView = headerView.findViewById(R.id.notice_comment_item3_nickname_tv);
        this.timeView = headerView.findViewById(R.id.notice_comment_item3_time_tv);
        this.orgNameView = headerView.findViewById(R.id.notice_comment_item3_header_orgname_tv);
        this.praiseButton = headerView.findViewById(R.id.notice_comment_item3_header_praise_iv);
        this.praiseCountView = headerView.findViewById(R.id.notice_comment_item3_header_praise_tv);
        this.praisePlusView = headerView.findViewById(R.id.notice_comment_item3_header_praise_plus_tv);
        this.relayCountView = headerView.findViewById(R.id.notice_comment_item3_header_relay_count_tv);
        this.smsIcon = headerView.findViewById(R.id.notice_comment_item3_sms_property_iv);
        this.orgNameLayout = headerView.findViewById(R.id.notice_comment_item3_orgname_layout);

        // The listener is set once here; onPraiseClicked reads whatever notice is bound when it is
        // clicked.
        this.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPraiseClicked();
            }
        });
    }

    /**
     * 设置评论数量
     */
    public void setRelayCount(int count) {
        // Overrides the reply count written by bind, using the same view and visibility.
        relayCountView.setText(String.valueOf(count));
        relayCountView.setVisibility(View.VISIBLE);
    }

    /**
     * For viewers who are neither the comment's owner nor a manager, the passed icon is set to the
     * default file color and text and the info view is hidden. Owners keep the type-based icon.
     */
    private void hideIfNotOwner(View batchModeView, PrintView delView, String messageFrom) {
        if (!isOwnUid(messageFrom)) {
            delView.setIconColor(R.color.color_file_defult);
            delView.setIconText(R.string.wb_file_0);
            batchModeView.setVisibility(View.GONE);
        }
    }

    private boolean isOwnUid(String uid) {
        // A manager passes whatever the uid is. TextUtils.equals also counts two nulls as equal.
        return TextUtils.equals(uid, myUid) || manageable;
    }

    /**
     * Resets the icon to the text glyph and hides the image, so rebinding clears a thumbnail left
     * from an earlier cached image.
     */
    private void showFileIcon(PrintView fileIconPtv, SimpleDraweeView fileIconImg, String fileUrl) {
        fileIconImg.setVisibility(View.GONE);
        fileIconPtv.setVisibility(View.VISIBLE);
        // Color and glyph are chosen by FileHashUtils from the URL.
        fileIconPtv.setIconColor(FileHashUtils.getFileIconColor(activity, fileUrl));
        fileIconPtv.setIconText(FileHashUtils.getFileIconText(activity, fileUrl));
    }

    /**
     * Decides between "downloaded" and "not downloaded" by looking the URL up in the file cache
     * records.
     */
    private void updateFileState(final TextView tvName, final View ivComplete, final View pbView, final TextView tvSize, final PrintView fileIconPtv, final SimpleDraweeView fileIconImg, final String url) {
        String loaclPath = FileCacheIdDef.getSourceFilePathOfUrl(url);
        if (!TextUtils.isEmpty(loaclPath)) {
            // A cached file shows its local file name, the completed mark and the "click to view"
            // status.
            tvName.setText(FileUtils.getFileName(loaclPath));
            ivComplete.setVisibility(View.VISIBLE);
            pbView.setVisibility(View.GONE);
            tvSize.setText("点击查看");

            // Cached images swap the glyph for a thumbnail of the local file.
            if (FileHashUtils.isImageFile(loaclPath)) {
                fileIconImg.setVisibility(View.VISIBLE);
                fileIconPtv.setVisibility(View.GONE);
                FrescoImageLoader.loadFileImage(activity, fileIconImg, loaclPath);
            }
        } else {
            // Not cached: no completed mark or progress, just the "click to download" status.
            ivComplete.setVisibility(View.GONE);
            pbView.setVisibility(View.GONE);
            tvSize.setText("点击下载");
        }
    }

    private void setDescText(TextView textView, String s) {
        // Emoji spans are built first and set on the view, and linkify then works on the text the
        // view already holds.
        CharSequence descText = emojiHelper.buildEmojiSpans(s);
        textView.setText(descText);
        styleHelper.linkify(textView);
    }

    private void showMoreIfLong(final TextView tvDesc) {
        // Posted so the check runs after layout. Before layout the TextView has no line count to
        // read.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                // With maxLines set to 4 by every caller, a count of 4 or more means the text
                // fills the limit, so the shared "show more" view appears. Otherwise it is hidden.
                if (tvDesc.getLineCount() >= 4) {
                    showMoreView.setVisibility(View.VISIBLE);
                    showMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tvDesc.getLineCount() >= 4) {
                                // Opens the full text as a plain string, without the emoji or link
                                // spans.
                                TextContentActivity.start(activity, tvDesc.getText().toString());
                            }
                        }
                    });
                } else {
                    showMoreView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showNoPermission() {
        // A plain notice whose OK button does nothing but close the dialog.
        DialogHelper.showConfirm(activity, "温馨提示", "您还没有下载权限，请联系管理员。", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });
    }

    private void confirmDownload(final TextView tvName, final View downLayout, final View pbView, final ProgressBar pb, final TextView pbPercentTv, final View ivComplete, final TextView tvSize, final String fName, final String fUrl, final PrintView fileIconPtv, final SimpleDraweeView fileIconImg) {
        // The download starts only when the user confirms.
        DialogHelper.showTextDialog(activity, "温馨提示", "是否下载该文件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFile(tvName, downLayout, pbView, pb, pbPercentTv, ivComplete, tvSize, fName, fUrl, fileIconPtv, fileIconImg);
            }
        });
    }

    private void onFileClick(final TextView tvName, final View downLayout, final View pbView, final ProgressBar pb, final TextView pbPercentTv, final View ivComplete, final TextView tvSize, final String fName, final String fUrl, final PrintView fileIconPtv, final SimpleDraweeView fileIconImg) {
        Timber.i("onFileClick >>> fName = %s, fUrl= %s", fName, fUrl);
        // A cached path opens the file straight away and refreshes the row from the cache.
        String path = FileCacheIdDef.getSourceFilePathOfUrl(fUrl);
        if (!TextUtils.isEmpty(path)) {
            FileHashUtils.openFile(activity, path);
            updateFileState(tvName, ivComplete, pbView, tvSize, fileIconPtv, fileIconImg, fUrl);
        } else {
            // Without a cached copy, only the owner or a manager gets the download prompt; others
            // see the no-permission dialog.
            if (isOwnUid(notice.getMyuid())) {
                confirmDownload(tvName, downLayout, pbView, pb, pbPercentTv, ivComplete, tvSize, fName, fUrl, fileIconPtv, fileIconImg);
            } else {
                showNoPermission();
            }
        }
    }

    private void downloadFile(final TextView tvName, final View downLayout, final View pbView, final ProgressBar pb, final TextView pbPercentTv, final View ivComplete, final TextView tvSize, String fName, final String fUrl, final PrintView fileIconPtv, final SimpleDraweeView fileIconImg) {

        // The target is a file named fName in the downloads cache directory. A null file or an
        // empty URL ends here with a failure toast.
        final File file = StorageFileHelper.getDownloadsCacheFile(activity, fName);
        Timber.i("download >>> down url = %s", fUrl);
        if (null == file || TextUtils.isEmpty(fUrl)) {
            ToastUtil.showToastMessage(activity, "下载文件失败");
            return;
        }

        // Resets the throttle so progress from an earlier download does not hold back updates for
        // this one.
        lastProgressBytes = 0;
        // Passes the URL and the target file to ApiRequests.uploadFile with a TransferCallback,
        // whose progress and success drive the row.
        ApiRequests.uploadFile(fUrl, file, new TransferCallback() {
            @Override
            public void onFailure() {
                ToastUtil.showToastMessage(activity, "下载文件失败");
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
                // Redraws only after more than 100 KiB since the last redraw. Reports at 50K,
                // 120K, 150K and 230K redraw at 120K and 230K. A final report where bytesRead
                // equals contentLength always redraws, which lets updateProgress finish the row.
                if (bytesRead - lastProgressBytes > 100 * 1024) {
                    lastProgressBytes = bytesRead;
                    updateProgress(downLayout, pbView, pb, pbPercentTv, ivComplete, tvSize, bytesRead, contentLength, fileIconPtv, fileIconImg);
                } else if (bytesRead == contentLength) {
                    updateProgress(downLayout, pbView, pb, pbPercentTv, ivComplete, tvSize, bytesRead, contentLength, fileIconPtv, fileIconImg);
                }
            }

            @Override
            public void onSuccess() {
                Timber.i("onSuccess >>> ");
                // A cache record is saved only for a non-empty file. After that,
                // getSourceFilePathOfUrl finds it and later clicks open the file instead of
                // downloading it.
                if (null != file && file.length() > 0) {
                    FileCacheIdDef cacheDef = FileCacheIdDef.newDefWithUrl(fUrl, file.getAbsolutePath());
                    FileCacheIdDef.saveDB(cacheDef);

                    updateFileState(tvName, ivComplete, pbView, tvSize, fileIconPtv, fileIconImg, fUrl);
                }
            }
        });
    }

    /**
     * 更新进度条状态
     */
    public void updateProgress(final View downLayout, final View pbView, final ProgressBar pb, final TextView pbPercentTv, final View ivComplete, final TextView tvSize, long current, long total, final PrintView fileIconPtv, final SimpleDraweeView fileIconImg) {
        // Percent with no decimals and a width of at least 2. For 512000 of 2048000 it shows
        // "25%", and 5% shows as " 5%". A total of 0 shows "-1%".
        final String progress = String.format(Locale.US, "%2.0f%%", (total > 0) ? ((double) current * 1.0d / (double) total) * 100 : -1.0);
        pbView.setVisibility(View.VISIBLE);
        downLayout.setVisibility(View.GONE);
        // The long byte counts are narrowed to int for the ProgressBar.
        pb.setMax((int) total);
        pb.setProgress((int) current);
        pbPercentTv.setText(progress);

        // Once current reaches total, the progress view is swapped back for the download layout,
        // with the completed mark and the "click to view" status. With total 0 and current 0 this
        // happens at once.
        if (current >= total) {
            pbView.setVisibility(View.GONE);
            downLayout.setVisibility(View.VISIBLE);
            ivComplete.setVisibility(View.VISIBLE);
            tvSize.setText("点击查看");
        }
    }

    private void playVoice(final ImageView voice_test, final ProgressBar voice_progressBar, String voiceUrl) {
        // Playback goes through the shared HeadsetReceiverManager player. The listener switches
        // the row's icon between pause and play.
        HeadsetReceiverManager.getInstance().startPlay(voiceUrl, new VoicePlayer.PlaybackListener() {
            @Override
            public void onPrepared() {
                voice_test.setImageResource(R.drawable.wb3_record_pause);
            }

            @Override
            public void onComplete() {
                voice_test.setImageResource(R.drawable.wb3_record_play);
                voice_progressBar.setProgress(0);
            }

            @Override
            public void onStop() {
                voice_test.setImageResource(R.drawable.wb3_record_play);
            }

            @Override
            public void onProgress(int max, int progress) {
                // A progress value greater than max is ignored.
                if (max < progress) return;
                // 设置进度
                if (voice_progressBar != null) {
                    voice_progressBar.setMax(max);
                    voice_progressBar.setProgress(progress);
                }

            }

            @Override
            public void onError2() {
                voice_test.setImageResource(R.drawable.wb3_record_play);
                voice_progressBar.setProgress(0);
                ToastUtil.showToastMessage(activity, "语音播放失败");
            }
        });
    }

    public interface CommentActionListener {
        void onPraise(String noticeId, String commentId);
        void onImageClicked(String picUrl);
    }

    public interface LocalUrlListener {
        void onLocalUrlReady(String localUrl);
    }

    /**
     * Downloads the comment's audio under its file name and forwards only a non-empty local path.
     * An empty result leaves the row unchanged with no message, and the comment id is used only
     * for logging.
     */
    private void downloadVoice(final LocalUrlListener listener, NoticeCommentsDef commentsDef) {
        String voiceUrl = commentsDef.getAudioUrl();
        String commentId = commentsDef.getCommentId();

        Timber.i("downloadVoice >>> voiceUrl = %s, commentId = %s", voiceUrl, commentId);

        // The fourth argument is passed as null; the callback receives the local path.
        AudioDownloader.getInstance().download(activity, voiceUrl, commentsDef.getFileName(), null, new AudioDownloader.DownloadCallback() {
            @Override
            public void onDownloaded(String localUrl) {
                if (!TextUtils.isEmpty(localUrl)) {
                    Timber.i("downloadVoice >>> loaclAudioUrl = %s", localUrl);

                    if (listener != null) {
                        listener.onLocalUrlReady(localUrl);
                    }
                }
            }
        });
    }

}
