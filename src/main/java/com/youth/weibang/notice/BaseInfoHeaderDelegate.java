/*
 * Binds the basic-information header of a notice detail list. createViewHolder inflates the header
 * layout and keeps the holder, and bindData then fills the shared notice fields and the
 * description text into that holder, so createViewHolder has to run before bindData. The header
 * handles no clicks of its own, and detaching does nothing.
 */
package com.youth.weibang.notice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.weibang.R;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.def.OrgNoticeBoardListDef1;
import com.youth.weibang.listitem.holder.BaseViewHolder;
import com.youth.weibang.listitem.holder.NoticeDetailViewHolder;

import timber.log.Timber;

/**
 * 通知基本信息
 */

public class BaseInfoHeaderDelegate extends NoticeBoardItemBinder {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Assigned only in createViewHolder; it stays null until then, so binding earlier would fail.
     */
    private NoticeDetailViewHolder headerHolder;

    public BaseInfoHeaderDelegate(Activity activity, int hashCode) {
        super(activity, hashCode);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void bindData(OrgNoticeBoardListDef1 noticeBoardListDef) {

        Timber.i("onBindViewHolder >>> ");

        bindNotice(headerHolder, noticeBoardListDef);
        bindExternalLinks(headerHolder, noticeBoardListDef);
    }

    @Override
    public boolean interceptClick(View v, OrgNoticeBoardListDef1 noticeBoardListDef) {
        // Returns false for every view, since this header has no clickable parts of its own.
        return false;
    }

    private void bindExternalLinks(NoticeDetailViewHolder holder, OrgNoticeBoardListDef1 noticeBoardListDef) {
        // The notice's own content becomes the description, and its extra description color goes
        // to the inherited helper, which handles an empty color.
        bindTextWithDefaultColor(holder.descText, noticeBoardListDef.getNoticeBoardContent(), noticeBoardListDef.getExtraDescColor());
    }

    @Override
    public void onEvent(WBEventBus eventBus) {
        super.onEvent(eventBus);
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        Timber.i("onCreateViewHolder >>> ");
        View view = inflater.inflate(R.layout.notice_detail_header_base_info_layout, parent, false);
        headerHolder = new NoticeDetailViewHolder(view);
        return headerHolder;
    }

    @Override
    public void onDetach() {

    }
}
