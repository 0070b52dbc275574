/*
 * Lays out, top to bottom, a center-cropped picture and an editable url field. setImageByUrl hands
 * the picture to ImageDisplayHelper, setUrl fills the field, and read-only mode only disables the
 * field; the top url and picture id setters just store their values in fields.
 */
package com.youth.weibang.widget.noticeItemsView;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.weibang.common.ImageDisplayHelper;

/**
 * 消息-视频专题条目: a top picture over its target url; the url can be edited unless the view is
 * in read-only mode.
 */
public class NoticeVideoSubjectView extends LinearLayout {

    private ImageView topImageView;
    private EditText urlEdit;

    /**
     * These start as empty strings rather than null and change only through their setters.
     */
    private String topUrl = "";
    private String topPicId = "";
    private String topPicFileName = "";

    public NoticeVideoSubjectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        topImageView = new ImageView(context);
        topImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        urlEdit = new EditText(context);
        urlEdit.setHint("请输入链接地址");
        addView(topImageView);
        addView(urlEdit);
    }

    public void setTopUrl(String url) {
        this.topUrl = url;
    }

    public void setUrl(String url) {
        urlEdit.setText(url);
    }

    public void setTopPicId(String picId, String fileName) {
        this.topPicId = picId;
        this.topPicFileName = fileName;
    }

    public void setImageByUrl(String url) {
        ImageDisplayHelper.displayWithPic(1, url, topImageView);
    }

    public void setOnlyReadModel(boolean onlyReadModel) {
        // Disabling the EditText blocks editing but keeps its text shown.
        urlEdit.setEnabled(!onlyReadModel);
    }
}
