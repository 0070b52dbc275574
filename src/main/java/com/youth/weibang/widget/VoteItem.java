/*
 * Builds one editable option row: for type 2, a 56dp picture and a hidden upload-failure label;
 * then a text field that takes the remaining width; then a delete mark hidden until
 * setDeletable(true). The field holds the option text for other types and the picture description
 * for type 2, and getText, setText, getPicDesc and setPicDesc each act only for their own type.
 * Every edit is sent to the listener's onTextChanged, the delete mark calls onDeleteItem with this
 * row, and setSid reports an upload together with the row's uuid.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.utils.DensityUtils;

import java.io.File;
import java.util.UUID;

/**
 * One option row of a vote (or score) being edited. Type 1 is a text option; type 2 is an image
 * option with a description. Each row has its own UUID so an image upload can find it again.
 */
public class VoteItem extends LinearLayout {

    public interface OnVoteItemListener {
        void onTextChanged(String s);

        void onImageUploaded(String uuid, String sid);

        void onDeleteItem(VoteItem item);
    }

    /**
     * Random per instance and never changed, so it identifies this row for as long as the row
     * exists.
     */
    private final String uuid = UUID.randomUUID().toString();
    private final int itemType;
    private final EditText editText;
    /**
     * Both this and failView stay null unless itemType is 2.
     */
    private SimpleDraweeView imageView;
    private TextView failView;
    private final TextView deleteView;
    private OnVoteItemListener listener;
    /**
     * These default to empty strings, not null.
     */
    private String sid = "";
    private String fileName = "";
    private String voteItemId = "";

    public VoteItem(Context context, ViewGroup container, int itemType) {
        super(context);
        this.itemType = itemType;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dpToPx(8f, context);
        setPadding(0, pad / 2, 0, pad / 2);

        // Any type other than 2 is treated as a text option.
        if (itemType == 2) {
            int size = DensityUtils.dpToPx(56f, context);
            imageView = new SimpleDraweeView(context);
            addView(imageView, new LayoutParams(size, size));
            failView = new TextView(context);
            failView.setText("上传失败");
            failView.setTextColor(0xFFFF5252);
            failView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            failView.setVisibility(GONE);
            addView(failView);
        }
        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 makes the field fill whatever the picture and delete mark
        // leave.
        LayoutParams editLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        editLp.leftMargin = pad;
        addView(editText, editLp);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sent after each change with the whole current text, for either type; with no
                // listener set, the edit is not reported.
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });

        deleteView = new TextView(context);
        deleteView.setText("×");
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        deleteView.setPadding(pad, 0, pad, 0);
        deleteView.setVisibility(GONE);
        deleteView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteItem(VoteItem.this);
            }
        });
        addView(deleteView);
    }

    public void setListener(OnVoteItemListener listener) {
        this.listener = listener;
    }

    public String getUUID() {
        return uuid;
    }

    public void setHintStr(String hint) {
        editText.setHint(hint);
    }

    public void setTextCountLimit(int limit) {
        // Replaces any filters on the field with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
    }

    public void setDeletable(boolean deletable) {
        deleteView.setVisibility(deletable ? VISIBLE : GONE);
    }

    /** Text of a text option; an image option's text is its description. */
    public String getText() {
        // Type 2 returns an empty string here, and other types return one from getPicDesc.
        return itemType == 2 ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        if (itemType != 2) {
            editText.setText(text);
        }
    }

    public String getPicDesc() {
        return itemType == 2 ? editText.getText().toString() : "";
    }

    public void setPicDesc(String picDesc) {
        if (itemType == 2) {
            editText.setText(picDesc);
        }
    }

    /** Shows a local image picked for this option. */
    public void setImage(String path) {
        if (imageView != null && !TextUtils.isEmpty(path)) {
            // A newly picked picture clears a shown upload failure; setImageUrl leaves it as it
            // is.
            failView.setVisibility(GONE);
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    public void setImageUrl(String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            imageView.setImageURI(Uri.parse(url));
        }
    }

    public void setUploadFail() {
        // Only type 2 rows have the label; other rows ignore this call.
        if (failView != null) {
            failView.setVisibility(VISIBLE);
        }
    }

    public String getSid() {
        return sid;
    }

    /** The uploaded image's resource id; a listener set by then hears of the upload. */
    public void setSid(String sid) {
        this.sid = sid;
        // An empty sid is stored without a callback, and a sid set before setListener is never
        // reported.
        if (listener != null && !TextUtils.isEmpty(sid)) {
            listener.onImageUploaded(uuid, sid);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVoteItemId() {
        return voteItemId;
    }

    public void setVoteItemId(String voteItemId) {
        this.voteItemId = voteItemId;
    }
}
