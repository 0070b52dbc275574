/*
 * Screen for entering a video link and a description, choosing the description's text colour, and
 * handing all three back to the activity that opened it. onCreate reads the caller's class name
 * and a preset description from the launch intent, then wires the views. The send button stays
 * disabled until the link field has text. On send, the link, description and colour go into a
 * result intent addressed to the named class and are returned with RESULT_OK. wordColorChange
 * shows or hides the palette, and each palette entry recolours both the description and the colour
 * button's icon.
 */
package com.youth.weibang.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.ThemeUtils;

import timber.log.Timber;

public class VideoActivity extends BaseActivity{
	public static final String TAG = VideoActivity.class.getSimpleName();

	
	private EditText contentEditText;
	private TextView sendButton;
	private EditText wordEditText;
	private PrintButton wordColorButton;
	
	/**
	 * Holds the caller's fully qualified class name, which is passed to Class.forName on send; if
	 * it is empty or null, every send ends in a "发送失败" toast.
	 */
	private String activityName = "";
	private String inputText = "";
	private View colorChoiceLayout;

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// If either extra is absent, getStringExtra returns null and replaces the empty-string
			// default.
			activityName = intent.getStringExtra("peopledy.intent.action.ACTIVITY_NAME");
			inputText = intent.getStringExtra("peopledy.intent.action.INPUT_TEXT");
		}
	}
	
	private void initView() {

		setHeaderText("发布视频");
		showHeaderBackBtn(true);
		this.colorChoiceLayout = findViewById(R.id.send_video_choice_color_layout);
		wordColorButton = (PrintButton)findViewById(R.id.send_video_wordcolor_btn);
		contentEditText = (EditText)findViewById(R.id.send_video_edittext);
		// The watcher uses sendButton, which is assigned a few lines below; this works because the
		// watcher only runs on later edits, after initView has finished.
		contentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String url = contentEditText.getText().toString();
				sendButton.setEnabled(!TextUtils.isEmpty(url));
			}
		});
		sendButton = (TextView)findViewById(R.id.send_video_sended_btn);
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				hideKeyboard();
				
				if (TextUtils.isEmpty(activityName)) {
					ToastUtil.showToastMessage(VideoActivity.this, "发送失败");
					return;
				}
				
				String videoUrl = contentEditText.getText().toString();
				String videoDesc = wordEditText.getText().toString();
				// The colour sent is whatever the description currently shows, so the default text
				// colour is sent if no palette entry was picked.
				String colorString = ThemeUtils.toHexColorString(wordEditText.getCurrentTextColor());
				
				if(TextUtils.isEmpty(videoUrl)){
					ToastUtil.showToastMessage(getApplicationContext(), "请输入视频链接");
					return;
				}

				try {

					// An unknown class name goes to the catch below, and the activity stays open.
					Intent intent = new Intent(VideoActivity.this, Class.forName(activityName));
					intent.putExtra("peopledy.intent.action.VIDEO_URL", videoUrl);
					intent.putExtra("peopledy.intent.action.VIDEO_DESC", videoDesc);
					intent.putExtra("peopledy.intent.action.VIDEO_DESC_COLOR", colorString);
					setResult(RESULT_OK, intent);
					finish();
					
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					ToastUtil.showToastMessage(VideoActivity.this, "发送失败");
				}
			}
		});
		
		// This field is assigned after the click listener is registered, which is why hideKeyboard
		// null-checks it.
		wordEditText = (EditText)findViewById(R.id.send_video_wd_et);
		// This pre-fills the description only; the watcher is on the link field, so it does not
		// enable sending.
		wordEditText.setText(inputText);
	}
	
	/**
	 * Each palette handler takes a View, as a layout onClick target needs. It applies one colour
	 * resource to the description text and passes that same resource id to the button icon.
	 */
	public void changewdc1(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_11);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_11);
	}
	
	public void changewdc2(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_12);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_12);
	}
	
	public void changewdc3(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_13);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_13);
	}
	
	public void changewdc4(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_14);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_14);
	}
	
	public void changewdc5(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_15);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_15);
	}
	
	public void changewdc6(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_21);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_21);
	}
	public void changewdc7(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_22);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_22);
	}
	
	public void changewdc8(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_23);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_23);
	}
	
	public void changewdc9(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_24);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_24);
	}
	
	public void changewdc10(View v){
		ColorStateList redColor = getResources().getColorStateList(R.color.record_wordc_25);

        wordEditText.setTextColor(redColor);
        wordColorButton.setIconColor(R.color.record_wordc_25);
	}
	
	/**
	 * The palette toggles between VISIBLE and GONE, so while hidden it takes no layout space.
	 */
	public void wordColorChange(View v){
		if(colorChoiceLayout.getVisibility() == View.VISIBLE){
			colorChoiceLayout.setVisibility(View.GONE);
		}else{
			colorChoiceLayout.setVisibility(View.VISIBLE);
		}
		
		hideKeyboard();
	}
	
	public void hideKeyboard() {
		if (wordEditText != null) {
			UIHelper.hideSoftKeyboard(this, wordEditText.getWindowToken());
		}
	}
	
	@Override
	public String getKey() {
		return TAG;
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		hideKeyboard();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_video_activity);
		Timber.i("onCreate >>> ");
		// initData must run first because initView copies inputText into the description field.
		initData();
		initView();
	}
	
}
