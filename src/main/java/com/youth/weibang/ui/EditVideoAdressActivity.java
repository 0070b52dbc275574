/*
 * Lets the user set or change three video address strings: low, high and voice. The current values
 * arrive as intent extras and prefill the edit fields. On confirm, the trimmed values go back to
 * the caller through setResult along with a colour string. Confirming is refused with a toast when
 * all three fields are empty. The header text depends on whether any address was passed in.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.youth.weibang.R;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;

public class EditVideoAdressActivity extends BaseActivity{
    private static final String TAG = EditVideoAdressActivity.class.getSimpleName();

    private EditText lowAddressEdt;
    private EditText highAddressEdt;
    private EditText voiceAddressEdt;

    /**
     * The defaults are empty strings, but readIntent can replace them with null when an extra is
     * missing; every later check uses TextUtils.isEmpty, which treats null and "" alike.
     */
    private String lowAddress = "";
    private String highAddress = "";
    private String voiceAddress = "";

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video_adress);

        readIntent(getIntent());
        initView();

    }

    @Override
    protected void onPause() {
        // Uses the low-address field's window token to hide the keyboard, so initView must already
        // have assigned that field.
        UIHelper.hideSoftInput(this, lowAddressEdt.getWindowToken());
        super.onPause();

    }

    private void readIntent(Intent intent) {
        // With no intent, the three addresses keep their empty defaults.
        if (intent == null) return;
        lowAddress = intent.getStringExtra("input_content");
        highAddress = intent.getStringExtra("input_content_adress");
        voiceAddress = intent.getStringExtra("input_content_voice");
    }

    private void initView() {
        // "设置" (set) is shown when no address was passed in, and "修改" (modify) when at least one
        // was.
        if (TextUtils.isEmpty(lowAddress) && TextUtils.isEmpty(highAddress) && TextUtils.isEmpty(voiceAddress)) {
            setHeaderText("设置视频地址");
        } else {
            setHeaderText("修改视频地址");
        }

        showHeaderBackBtn(true);

        lowAddressEdt = ((EditText) findViewById(R.id.video_low_adress_edt));
        highAddressEdt = ((EditText) findViewById(R.id.video_high_adress_edt));
        voiceAddressEdt = ((EditText) findViewById(R.id.video_voice_adress_edt));

        // Only non-empty values are written into the fields, so the layout's own initial text is
        // otherwise kept.
        if (!TextUtils.isEmpty(lowAddress)) {
            lowAddressEdt.setText(lowAddress);
        }

        if (!TextUtils.isEmpty(highAddress)) {
            highAddressEdt.setText(highAddress);
        }

        if (!TextUtils.isEmpty(voiceAddress)) {
            voiceAddressEdt.setText(voiceAddress);
        }

        setsecondImageView(R.string.wb_title_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String highAdress = highAddressEdt.getText().toString().trim();
                String lowAdress = lowAddressEdt.getText().toString().trim();
                String voiceAdress = voiceAddressEdt.getText().toString().trim();

                // At least one of the three trimmed fields must be non-empty; for example, only a
                // voice address filled in is enough to return a result.
                if (TextUtils.isEmpty(lowAdress) &&
                        TextUtils.isEmpty(highAdress) && TextUtils.isEmpty(voiceAdress)) {
                    ToastUtil.showToastMessage(EditVideoAdressActivity.this, "请输入内容");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("input_content", lowAdress);
                    intent.putExtra("input_content_adress", highAdress);
                    // Reads the voice field again, trimmed; this gives the same text as
                    // voiceAdress above.
                    intent.putExtra("input_content_voice", voiceAddressEdt.getText().toString().trim());
                    // The caller also gets the low-address field's text colour in "#RRGGBB" form.
                    intent.putExtra("color_str", colorString());

                    setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
            }
        });
    }

    private String colorString() {
        // Masking with 0xffffff drops the alpha byte; for example, 0xFF336699 becomes 0x336699 and
        // is formatted as "#336699".
        int color = 0xffffff & lowAddressEdt.getCurrentTextColor();
        // When the field carries no tag, a fixed "#333333" is returned instead of the field's real
        // colour.
        if (lowAddressEdt.getTag() != null)
        {
            return String.format("#%06X", color);
        }
        else
        {
            return "#333333";
        }
    }


}
