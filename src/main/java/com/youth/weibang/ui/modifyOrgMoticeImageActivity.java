/*
 * Lets the user replace the picture of an image notice and edit its caption and caption colour,
 * then returns the result to the caller. Intent extras supply the starting image, caption, colour
 * and change type. Tapping the preview opens the image picker with request 27, and the first
 * picked image replaces imageUrl and resets the change type from the isChangge flag. Sending from
 * the ColorInputPanel packs path, caption and colour into a one-element ContentValues list, adds
 * the picture-shorthand type and the current change type, sets RESULT_OK and finishes. With change
 * type 2 the header's left button opens modifyOrgNoticeActivity instead of going back.
 */
package com.youth.weibang.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.data.ListenerServerNotify;
import com.youth.weibang.library.matisse.MatisseResultParser;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.GlideImageLoader;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构通知模式 Activity
 */
public class modifyOrgMoticeImageActivity extends BaseActivity {
    /**
     * Returned by getKey.
     */
    private static final String TAG = modifyOrgNoticeActivity.class.getSimpleName();
    private ImageView previewImage;
    private TextView previewText;
    private EditText descEdit;
    private String imageUrl = ""; // 加载图片的地址
    /**
     * Picks the change type after a new image: 1 when true, 0 otherwise.
     */
    private Boolean isChange = false;
    private String modifyText = "";
    private TextView sendButton;
    /**
     * Sent back with the result. It starts from the intent (default 0), a value of 2 switches the
     * header to the custom left button, and picking an image resets it to 1 or 0.
     */
    private int imageChangeType = 0;
    /**
     * Hex colour for the caption text; the intent value replaces this default.
     */
    private String textColor = "#404040";
    private PrintButton wordColorButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_image_activity);
        loadIntentExtras(getIntent());
        initView();
    }

    /**
     * 获取Intent传递的参数
     * @param data
     */
    private void loadIntentExtras(Intent data) {
        if (data != null) {
            imageUrl = data.getStringExtra("imageUrl");
            // Read under the exact key "isChangge", which callers must use as spelled.
            isChange = data.getBooleanExtra("isChangge", false);
            modifyText = data.getStringExtra("modify_text");
            // A missing extra sets null here, overriding the default; initView treats null like
            // empty and skips colouring.
            textColor = data.getStringExtra("textcolor");
            imageChangeType = data.getIntExtra("ImageChangeType",0);
        }
    }

    private void initView() {
        setHeaderText("修改图片");
        sendButton = (TextView) findViewById(R.id.input_edit_desc_sended_btn);
        sendButton.setVisibility(View.VISIBLE);
        previewText = (TextView) findViewById(R.id.preview_edit_tv);
        previewImage = (ImageView) findViewById(R.id.preview_image);

        descEdit = (EditText) findViewById(R.id.input_edit_desc_et);
        descEdit.setSelection(descEdit.getText().toString().length());
        if(!TextUtils.isEmpty(textColor)){
            // parseColor throws on a string it cannot parse, so a non-empty colour extra must be a
            // valid colour string.
            descEdit.setTextColor(Color.parseColor(textColor));
        }
        wordColorButton = (PrintButton)findViewById(R.id.input_edit_desc_wordcolor_btn);
        descEdit.setText(TextUtils.isEmpty(modifyText) ? "" : modifyText);
        // Loads the current image into the preview with a placeholder while it downloads.
        GlideImageLoader.loadWithPlaceholder(this, previewImage, imageUrl);

        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its name, this opens the image picker, not a text editor.
                showTextEditDialog();
            }
        });
        ColorInputPanel.create(this, findViewById(R.id.preview_input_edit_desc_view), new ColorInputPanel.SendListener() {
                    @Override
                    public void onSend(String inputText, String colorText) {
                        ArrayList<ContentValues> listValues = new ArrayList<>();
                        ContentValues values = new ContentValues();
                        values.put("path", imageUrl);
                        values.put("desc", inputText);
                        values.put("descColor", colorText);
                        listValues.add(values);
                        Intent intent = new Intent(modifyOrgMoticeImageActivity.this, PTLiveActivity.class);
                        // A one-element list under "modify_image", the same key
                        // modifyOrgNoticeActivity reads from request 42 and forwards.
                        intent.putExtra("modify_image", listValues);
                        intent.putExtra("msgType", ListenerServerNotify.MessageType.MSG_NOTICE_PIC_SHORTHAND.getValue());
                        intent.putExtra("ImageChangeType",imageChangeType);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                , true);
        // Change type 2 replaces the normal back button with one that reopens the notice editor
        // instead of just closing.
        if(imageChangeType == 2){
            ImageButton leftButton = (PrintButton)findViewById(R.id.header_left_iv);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(modifyOrgMoticeImageActivity.this, modifyOrgNoticeActivity.class);
                    intent.putExtra("msgType", ListenerServerNotify.MessageType.MSG_NOTICE_PIC_SHORTHAND.getValue());
                    // Opens the editor in picture mode with change type 5 and closes this screen
                    // without setting a result.
                    intent.putExtra("ImageChangeType",5);
                    startActivity(intent);
                    finish();
                }
            });
        }else{
            showHeaderBackBtn(true);
        }
        // The cast requires the preview's background to be a GradientDrawable; the 2 px stroke
        // takes the theme's main colour.
        GradientDrawable myGrad = (GradientDrawable)previewText.getBackground();
        myGrad.setStroke(2, getResources().getColor(ThemeUtils.getMainColorId(this)));
        previewText.setBackground(myGrad);
    }

    /**
     * 打开图片选择，结果以请求码 27 返回
     */
    private void showTextEditDialog() {
        UIHelper.openImagePicker(this, true,modifyText);
    }


    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the screen unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (27 == requestCode) {
            handleImageResult(MatisseResultParser.parseResult(data));
        }
    }

    /**
     * Only the first picked item is used; a null or empty list keeps the current image. Each item
     * needs a "path" value, otherwise toString throws.
     */
    private void handleImageResult(List<ContentValues> list){
        if (list != null && list.size() > 0) {
            imageUrl = list.get(0).get("path").toString();
            // For example, a screen opened with isChangge true gets type 1 after a pick, otherwise
            // 0, even if the intent had set 2.
            if (isChange) {
                imageChangeType = 1;
            } else {
                imageChangeType = 0;
            }
            GlideImageLoader.loadWithPlaceholder(this, previewImage, imageUrl);
        }
    }
}
