/*
 * Builds NoticeVideoSubjectView instances for one list position. createExternalLinkView fills a
 * view from an external-link definition, using the same picture URL both as the top URL and to
 * load the image, and passes on the read-only flag.
 */
package com.youth.weibang.widget.noticeItemsView;

import android.content.Context;
import android.view.View;

import com.youth.weibang.def.NoticeExternalLinkDef;

public class NoticeVideoSubjectCreator extends NoticeItemCreator {

    private Context context;

    public NoticeVideoSubjectCreator(Context context, int position) {
        this.context = context;
        setPosition(position);
    }

    @Override
    public View createView() {
        return new NoticeVideoSubjectView(context);
    }

    public View createExternalLinkView(NoticeExternalLinkDef def, boolean onlyReadModel) {
        NoticeVideoSubjectView view = new NoticeVideoSubjectView(context);
        // When def is null, even the read-only flag is not applied.
        if (def != null) {
            view.setTopUrl(def.getPicUrl());
            view.setUrl(def.getTargetUrl());
            view.setTopPicId(def.getPicId(), def.getPicFileName());
            view.setImageByUrl(def.getPicUrl());
            view.setOnlyReadModel(onlyReadModel);
        }
        return view;
    }
}
