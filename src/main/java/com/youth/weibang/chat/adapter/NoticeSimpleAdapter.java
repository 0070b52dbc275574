/*
 * Renders the plain-text entries of an organization notice list. An instance claims a row only
 * when the item's type code equals the view type passed in, and inflates the shared simple notice
 * layout for it. Binding has two steps: the base class's bindItem fills the common parts first,
 * then bindSimpleItem collapses the media area and shows the notice content as the description.
 * Clicks are never consumed here, because handleItemClick always returns false.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.listitem.holder.DefaultNoticeViewHolder;
import com.youth.weibang.listitem.holder.NoticeSimpleViewHolder;

import java.util.List;

import timber.log.Timber;

public class NoticeSimpleAdapter extends NoticeListBaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private int viewType;

    public NoticeSimpleAdapter(Activity activity, int viewType) {
        super(activity, viewType);
        this.activity = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Compares the item's type code with the one fixed at construction; matches delegates here, so
     * this adapter only binds rows of that single type.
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
        return new DefaultNoticeViewHolder(inflater.inflate(R.layout.notice_item_base_simple_layout, parent, false));
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<OrgNoticeBoardListDef1> list, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        OrgNoticeBoardListDef1 def = getItemAt(list, position);

        Timber.i("onBindViewHolder >>> msgId = %s, msgType = %s", def.getNoticeBoardId(), def.getNoticeBoardType());

        // Both casts apply to the one holder built in onCreateViewHolder, so that holder must be a
        // DefaultNoticeViewHolder that is also a NoticeSimpleViewHolder.
        bindItem((NoticeSimpleViewHolder) holder, def, position);
        bindSimpleItem((DefaultNoticeViewHolder) holder, def);
    }

    @Override
    protected boolean matches(List<OrgNoticeBoardListDef1> item, int position) {
        return isViewType(item, position);
    }

    private void bindSimpleItem(DefaultNoticeViewHolder holder, OrgNoticeBoardListDef1 def) {
        // Text-only rows have no media, so the content area is set to GONE and takes no space; the
        // notice content is shown in the description with the notice's extra color.
        holder.contentView.setVisibility(View.GONE);

        setTextWithColor(holder.descText, def.getNoticeBoardContent(), def.getExtraDescColor());
    }
}
