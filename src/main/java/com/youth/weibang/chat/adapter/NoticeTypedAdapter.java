/*
 * Binds the media-bearing notice rows of an organization notice list: video, share, score, signup,
 * vote and image. Each instance serves one type code fixed at construction, and matches accepts
 * only items with that code. onBindViewHolderWithPayloads first runs the base bindItem for the
 * shared fields, then picks a binder by the same fixed code. Score, signup and vote binders look
 * up a related record in local storage, and the share binder parses share data and caches it on
 * the notice item itself. Those four binders fall back to the notice's video top image and hide
 * the media area when no picture is found.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.weibang.swaggerclient.model.ShareMediaInfo;
import com.youth.weibang.R;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.def.ScoreListDef;
import com.youth.weibang.def.SignupListDef;
import com.youth.weibang.def.VoteListDef;
import com.youth.weibang.listitem.holder.NoticeSimpleViewHolder;
import com.youth.weibang.listitem.holder.PicNoticeViewHolder;
import com.youth.weibang.net.SwaggerJsonHelper;
import com.youth.weibang.utils.FrescoImageLoader;

import java.util.List;

import timber.log.Timber;

public class NoticeTypedAdapter extends NoticeListBaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private int viewType;

    public NoticeTypedAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    /**
     * True only when the item's type code equals this adapter's fixed viewType; matches relies on
     * this to route rows.
     */
    protected boolean isViewType(List<OrgNoticeBoardListDef1> list, int position) {
        OrgNoticeBoardListDef1 def = getItemAt(list, position);
        int itemType = getTypeCode(def);
        return viewType == itemType;
    }

    @Override
    protected boolean handleItemClick(RecyclerView.ViewHolder viewHolder, View view, OrgNoticeBoardListDef1 def, int position) {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        return new PicNoticeViewHolder(activity, inflater.inflate(R.layout.notice_item_base_simple_layout, parent, false));
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<OrgNoticeBoardListDef1> list, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        OrgNoticeBoardListDef1 def = getItemAt(list, position);

        Timber.i("onBindViewHolder >>> msgId = %s, msgType = %s", def.getNoticeBoardId(), def.getNoticeBoardType());

        // Shared fields are bound first. The branch below keys on the adapter's fixed viewType
        // rather than on the item, which gives the same result because matches only admits items
        // whose code equals it. For example, an adapter built with 22 sends every row to
        // bindSignupItem, and an unlisted code such as 2 falls through to bindImageItem.
        bindItem((NoticeSimpleViewHolder) holder, def, position);

        // view types: 24 video top, 12 share, 23 score, 22 signup, 6 video, 21 vote, others image
        if (24 == this.viewType) {
            bindVideoTop((PicNoticeViewHolder) holder, def);
        } else if (12 == this.viewType) {
            bindShareItem((PicNoticeViewHolder) holder, def);
        } else if (23 == this.viewType) {
            bindScoreItem((PicNoticeViewHolder) holder, def);
        } else if (22 == this.viewType) {
            bindSignupItem((PicNoticeViewHolder) holder, def);
        } else if (6 == this.viewType) {
            bindVideoItem((PicNoticeViewHolder) holder, def);
        } else if (21 == this.viewType) {
            bindVoteItem((PicNoticeViewHolder) holder, def);
        } else {
            bindImageItem((PicNoticeViewHolder) holder, def, position);
        }
    }

    @Override
    protected boolean matches(List<OrgNoticeBoardListDef1> item, int position) {
        return isViewType(item, position);
    }

    /**
     * Video top rows always show the cover from the video top image URL, with no fallback and no
     * hiding.
     */
    private void bindVideoTop(PicNoticeViewHolder holder, OrgNoticeBoardListDef1 def) {
        holder.contentView.setVisibility(View.VISIBLE);
        FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, def.getVideoTopImgUrl());
    }


    /**
     * Same as bindVideoTop, but it also reveals the play overlay icon.
     */
    private void bindVideoItem(PicNoticeViewHolder holder, OrgNoticeBoardListDef1 def) {
        holder.contentView.setVisibility(View.VISIBLE);
        holder.playIcon.setVisibility(View.VISIBLE);
        FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, def.getVideoTopImgUrl());
    }

    /**
     * Image rows load the original picture URL and hook the cover image into the base class's item
     * click handling.
     */
    private void bindImageItem(PicNoticeViewHolder holder, OrgNoticeBoardListDef1 def, int position) {
        holder.contentView.setVisibility(View.VISIBLE);
        FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, def.getPOriginalUrl());

        setItemClickListeners(holder.coverImage, def, position);
    }

    private void bindShareItem(PicNoticeViewHolder holder, OrgNoticeBoardListDef1 def) {
        // Share data is stored on the item as a serialized string. It is parsed once and kept on
        // the item, so later rebinds of the same item skip parsing. If parsing yields null, the
        // next bind tries again.
        if (def.getShareMediaDef() == null) {
            ShareMediaInfo shareMediaInfo = SwaggerJsonHelper.deserializeShareMediaInfo(def.getShareMediaInfo());
            def.setShareMediaDef(shareMediaInfo);
        }
        // Empty defaults leave the picture, title and description blank when no share data could
        // be parsed.
        String picUrl = "";
        String title = "";
        String desc = "";
        if (def.getShareMediaDef() != null) {
            picUrl = def.getShareMediaDef().getTopPicUrl();
            title = def.getShareMediaDef().getTitle();
            desc = def.getShareMediaDef().getSimpleContent();
        }

        // Picture priority is the share top picture, then the video top image, and with neither
        // the media area is hidden. For example, a share picture of "" and a video image "x" loads
        // "x".
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = def.getVideoTopImgUrl();
        }
        if (TextUtils.isEmpty(picUrl)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, picUrl);
        }

        setLinkText(holder.titleText, title, def.getTitleColor());
        setTextWithColor(holder.descText, desc, def.getExtraDescColor());
    }

    private void bindScoreItem(PicNoticeViewHolder holder, OrgNoticeBoardListDef1 def) {
        // The score record is looked up by notice board id. A missing record is replaced by a
        // fresh ScoreListDef, so the getters below run on an object instead of null.
        ScoreListDef scoreDef = ScoreListDef.getDbScoreListDefByRelId(def.getNoticeBoardId());
        if (scoreDef == null) {
            scoreDef = new ScoreListDef();
        }
        String title = scoreDef.getTitle();
        setLinkText(holder.titleText, title, def.getTitleColor());

        String des = scoreDef.getContent();
        String des_color = def.getExtraDescColor();
        // The notice's own extra color wins, and the score's content color applies only when that
        // is empty.
        des_color = TextUtils.isEmpty(des_color) ? scoreDef.getContentColor() : des_color;
        setTextWithColor(holder.descText, des, des_color);

        // The same two-level picture fallback as the share binder: the score top picture, then the
        // video top image, otherwise the media area is hidden.
        String pic = scoreDef.getTopPicUrl();
        if (TextUtils.isEmpty(pic)) {
            pic = def.getVideoTopImgUrl();
        }
        if (TextUtils.isEmpty(pic)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, pic);
        }
    }

    private void bindSignupItem(PicNoticeViewHolder holder, OrgNoticeBoardListDef1 def) {
        // Mirrors the score binder. It looks up by notice board id, uses a blank SignupListDef
        // when nothing is found, and puts the notice's color before the signup's own.
        SignupListDef d = SignupListDef.getDbSignupListDefByRelId(def.getNoticeBoardId());
        if (d == null) {
            d = new SignupListDef();
        }
        String title = d.getTitle();
        setLinkText(holder.titleText, title, def.getTitleColor());

        String des = d.getContent();
        String des_color = def.getExtraDescColor();
        des_color = TextUtils.isEmpty(des_color) ? d.getContentColor() : des_color;
        setTextWithColor(holder.descText, des, des_color);

        // The signup top image comes before the video top image, and the media area is hidden when
        // both are empty.
        String pic = d.getTopImgUrl();
        if (TextUtils.isEmpty(pic)) {
            pic = def.getVideoTopImgUrl();
        }
        if (TextUtils.isEmpty(pic)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, pic);
        }
    }

    private void bindVoteItem(PicNoticeViewHolder holder, OrgNoticeBoardListDef1 def) {
        // The vote is found by original notice id rather than notice board id, through
        // DataSyncHelper. A blank VoteListDef is used when it is absent.
        VoteListDef voteDef = DataSyncHelper.getVoteListById(def.getOriginalNoticeId());
        if (voteDef == null) {
            voteDef = new VoteListDef();
        }
        String title = voteDef.getVoteTitle();
        setLinkText(holder.titleText, title, def.getTitleColor());

        String des = voteDef.getVoteContent();
        // Unlike score and signup, there is no vote-level color fallback; only the notice's extra
        // color is passed.
        String des_color = def.getExtraDescColor();
        setTextWithColor(holder.descText, des, des_color);

        // The vote top picture comes first, then the video top image, and the media area is hidden
        // when both are empty.
        String pic = voteDef.getVoteTopPicUrl();
        if (TextUtils.isEmpty(pic)) {
            pic = def.getVideoTopImgUrl();
        }
        if (TextUtils.isEmpty(pic)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            FrescoImageLoader.loadRoundedImage50(activity, holder.coverImage, pic);
        }
    }


}
