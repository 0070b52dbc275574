package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.example.weibang.swaggerclient.model.Tag;
import com.youth.weibang.R;
import com.youth.weibang.def.AccountInfoDef;
import com.youth.weibang.def.LabelsDef;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹出框 帮助类
 */
public class DialogHelper {
    /**
     * Only one BaseDialog is held here at a time. Each method that assigns it overwrites the
     * previous reference.
     */
    private static BaseDialog currentDialog;
    private static Dialog dialog;
    public static View contentView;

    /**
     * 确认框
     */
    public static void showTagAddDialog(final Context context,final String content,final List<String> tags,final int tagBackground, final TagSelectCallback callback, final View.OnClickListener cancleListener) {
        final BaseDialog tagDialog = new BaseDialog(context);
        tagDialog.show();
        tagDialog.setCanceledOnTouchOutside(true);
        final Window window = tagDialog.getWindow();
        window.setContentView(R.layout.tag_isadd_dialog);
        TextView tv  = (TextView) window.findViewById(R.id.dialog_add_tag_content);
        tv.setText(content);
        final PersionViewContainer container = (PersionViewContainer) window.findViewById(R.id.dialog_add_tags_container);
        container.removeAllViews();
        if(tags != null && tags.size() > 0) {
            container.setVisibility(View.VISIBLE);
            // selectedCount and maxCount are static on PersonDetailTextTagView and shared by every
            // tag view, so they are reset here before any view is built. A count left over from an
            // earlier dialog would otherwise carry into this one.
            PersonDetailTextTagView.selectedCount = 0;
            PersonDetailTextTagView.maxCount = 10;
            for (final String tag : tags){
                // The first nine tags get indexes 0 to 8 in order, and every later tag gets 0.
                // With 12 tags the indexes are 0,1,...,8,0,0,0.
                int index = container.getChildCount() < 9 ? container.getChildCount() : 0;
                final PersonDetailTextTagView view1 = PersonDetailTextTagView.create(context, true,tag,0,tagBackground,index);
                container.addView(view1);
            }
        }else{
            container.setVisibility(View.GONE);
        }
        window.findViewById(R.id.dialog_add_tag_sure_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> tagList = new ArrayList<String>();

                // Checked names are collected in child order, which is the order of the tags
                // passed in.
                for(int i = 0;i<container.getChildCount();i++){
                    PersonDetailTextTagView view = (PersonDetailTextTagView) container.getChildAt(i);
                    if(view.isTagChecked()){
                        tagList.add(view.getName());
                    }
                }
                // With nothing checked, the dialog stays open and the callback is not called. So
                // onTagsChosen always receives a non-empty list.
                if(tagList.size() == 0){
                    ToastUtil.showToastMessage(context, "请至少选择一个标签");
                    return;
                }
                // callback and cancleListener are called without a null check, so callers of both
                // tag dialogs must pass non-null listeners.
                callback.onTagsChosen(tagList);
                tagDialog.dismiss();
            }
        });

        window.findViewById(R.id.dialog_add_tag_cancle_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleListener.onClick(v);
                tagDialog.dismiss();
            }
        });

    }

    public static void showTagSelectDialog(final Context context,final String content,final LabelsDef.LabelType type,List<Tag> list,final int tagBackground, final TagSelectCallback callback, final View.OnClickListener cancleListener) {
        final BaseDialog tagDialog = new BaseDialog(context);
        tagDialog.show();
        tagDialog.setCanceledOnTouchOutside(true);
        final Window window = tagDialog.getWindow();
        window.setContentView(R.layout.tag_isadd_dialog);
        TextView tv  = (TextView) window.findViewById(R.id.dialog_add_tag_content);
        tv.setText(content);
        final PersionViewContainer container = (PersionViewContainer) window.findViewById(R.id.dialog_add_tags_container);
        List<Tag> tagList = list;
        // maxCount must be set before the loop below, because it decides which rows get an
        // underline. Tutor demand and supply labels allow 5, all other types allow 10.
        if(LabelsDef.LabelType.TUTOR_DEMAND == type ||
           LabelsDef.LabelType.TUTOR_SUPPLY == type){
            PersonDetailTextTagView.maxCount = 5;
        }else{
            PersonDetailTextTagView.maxCount = 10;
        }

        container.removeAllViews();
        if(tagList != null && tagList.size() > 0) {
            container.setVisibility(View.VISIBLE);
            PersonDetailTextTagView.selectedCount = 0;
            for (int i = 0; i < tagList.size(); i++) {
                // Only the first maxCount tags are underlined. With 7 tutor tags and maxCount 5,
                // tags 0 to 4 are underlined and tags 5 and 6 are not.
                boolean showUnderline = i < PersonDetailTextTagView.maxCount;
                final PersonDetailTextTagView view1 = PersonDetailTextTagView.create(context,tagList.get(i).getTagName(),showUnderline,tagBackground);
                container.addView(view1);
            }
        }else{
            container.setVisibility(View.GONE);
        }
        window.findViewById(R.id.dialog_add_tag_sure_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> tList = new ArrayList<String>();
                for(int i = 0;i<container.getChildCount();i++){
                    PersonDetailTextTagView view = (PersonDetailTextTagView) container.getChildAt(i);
                    if(view.isTagChecked()){
                        tList.add(view.getName());
                    }
                }
                if(tList.size() == 0){
                    ToastUtil.showToastMessage(context, "请至少选择一个标签");
                    return;
                }
                callback.onTagsChosen(tList);
                tagDialog.dismiss();
            }
        });

        window.findViewById(R.id.dialog_add_tag_cancle_btn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleListener.onClick(v);
                tagDialog.dismiss();
            }
        });
    }

    /**
     * 普通的消息框
     */
    public static void showNormalTextDialog(Context context, String headerText, String contetnText, String sureText,
                                            String cancleText, boolean canCancled,
                                            final View.OnClickListener sureListener, final View.OnClickListener cancelListener) {

        DialogHelper.dismissTagDialog();
        // The new dialog replaces currentDialog, so the button handlers below act on this instance
        // through the static field.
        currentDialog = new BaseDialog(context);
        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(canCancled);
        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.dialog_normal_text_view);
        TextView headerTextTV = (TextView)window.findViewById(R.id.dialog_normal_text_view_header);
        TextView contentTextTV = (TextView)window.findViewById(R.id.dialog_normal_text_view_content_tv);
        Button sureBtn = (Button)window.findViewById(R.id.dialog_normal_text_view_sure_btn);
        Button cancelBtn = (Button)window.findViewById(R.id.dialog_normal_text_view_cancel_btn);

        headerTextTV.setText(headerText);
        contentTextTV.setText(contetnText);
        sureBtn.setText(sureText);
        cancelBtn.setText(cancleText);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either listener may be null. The dismiss call that follows runs in both cases,
                // after the listener returns.
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
                DialogHelper.dismissTagDialog();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                DialogHelper.dismissTagDialog();
            }
        });
    }

    public interface InputConfirmListener {
        void onClick(String ph);
    }

    public static void showFindPasswordDialog(Context context, final InputConfirmListener listener)
    {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_findpw);
        // Alpha 1.0 makes the dialog window fully opaque.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        window.findViewById(R.id.findpw_input_title_tv);
        final EditText phoneTxt = (EditText)window.findViewById(R.id.findpw_input_num_et);
        View sureBtn = window.findViewById(R.id.findpw_sure_btn);
        sureBtn.setEnabled(false);
        View cancelBtn = window.findViewById(R.id.findpw_cancel_btn);

        // The listener runs before dismiss, so it sees the entered text while the dialog is still
        // showing.
        sureBtn.setOnClickListener(v -> {
            String str = phoneTxt.getText().toString();
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showToastMessage(context,context.getString(R.string.login_findpsd_sms_verify_phone_et_hint));
                return;
            }

            if (listener != null) {
                listener.onClick(str);
            }
            dialog.dismiss();

        });

        cancelBtn.setOnClickListener(v -> dialog.dismiss());

        phoneTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only at exactly 11 characters. Lengths of 10 and
                // 12 both leave it disabled, so the empty check in the click handler only guards a
                // direct click.
                if(!TextUtils.isEmpty(s.toString()) && s.toString().length() == 11){
                    sureBtn.setEnabled(true);
                }else{
                    sureBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Button arguments may be null. The registration dialog passes null as the first button, and
     * the org deletion dialog passes its acquire button.
     */
    public interface SmsVerifyCallback
    {
        void onCodeRequested(Button sendBtn, Button resendBtn);
        void onCodeSubmitted(EditText codeEdit);
        void onCodeResent(Button sendBtn, Button resendBtn);
    }

    public static void showRegVerifyDialog(final Context context, final SmsVerifyCallback callback) {
        dismissTagDialog();
        currentDialog = new BaseDialog(context);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();

        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.dialog_reg);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        final EditText codeEdit = (EditText)window.findViewById(R.id.reg_dialog_ev);
        final Button acquireBtn = (Button)window.findViewById(R.id.reg_dialog_acquire_btn);
        final Button sendBtn = (Button)window.findViewById(R.id.reg_dialog_resend_btn);
        final Button nextBtn = (Button)window.findViewById(R.id.reg_dialog_next_btn);
        final LinearLayout nextRegDialog = (LinearLayout)window.findViewById(R.id.reg_dialog_next_layout);

        acquireBtn.setOnClickListener(v -> {
            acquireBtn.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(false);
            nextBtn.setVisibility(View.VISIBLE);
            nextRegDialog.setVisibility(View.VISIBLE);
            if (callback != null) {
                // This dialog always passes null as the first button. The resend button arrives
                // disabled, and nothing in this dialog enables it again.
                callback.onCodeRequested(null, sendBtn);
            }
        });

        sendBtn.setOnClickListener(v -> {
            sendBtn.setEnabled(false);
            if (callback != null) {
                callback.onCodeResent(null, sendBtn);
            }
        });

        nextBtn.setOnClickListener(v -> {
            // Codes shorter than 4 characters are rejected with a toast and the dialog stays open.
            // Codes of 4 or more characters are passed on unchanged.
            if(codeEdit.getText().length()<4){
                ToastUtil.showToastMessage(context, context.getString(R.string.login_findpsd_sms_verify_input_error));
            }else{
                // Next is disabled before the callback so a second tap cannot submit the same code
                // twice.
                nextBtn.setEnabled(false);
                if(callback!=null){
                    callback.onCodeSubmitted(codeEdit);
                }
                dismissTagDialog();
            }
        });
    }

    public static void showDeleteOrgDialog(final Context context,String title,String content,String phone,final SmsVerifyCallback callback){

        dismissTagDialog();
        currentDialog = new BaseDialog(context);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();

        Window window = currentDialog.getWindow();
        window.setContentView(R.layout.dialog_delete_org);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        TextView titleTv = (TextView)window.findViewById(R.id.dlg_title);
        TextView contentTv = (TextView)window.findViewById(R.id.dialog_content);
        TextView phoneTv = (TextView)window.findViewById(R.id.code_phone);
        final EditText codeEdit = (EditText)window.findViewById(R.id.reg_dialog_ev);
        TextView timeTv = (TextView)window.findViewById(R.id.dialog_reg_time_tv);
        final Button acquireBtn = (Button)window.findViewById(R.id.reg_dialog_acquire_btn);
        final Button sendBtn = (Button)window.findViewById(R.id.reg_dialog_resend_btn);
        final Button nextBtn = (Button)window.findViewById(R.id.reg_dialog_next_btn);
        Button qxBtn = (Button)window.findViewById(R.id.reg_dialog_qx_btn);

        nextBtn.setClickable(false);

        // 获取按钮描边使用主题色
        GradientDrawable background = (GradientDrawable) acquireBtn.getBackground();
        // The stroke width is 2 pixels and its colour follows the current theme's main colour.
        // This cast requires the button background to be a GradientDrawable.
        background.setStroke(2, context.getResources().getColor(ThemeUtils.getMainColorId(context)));
        // setBackground exists only from API 16. Below that the call is skipped, and only the
        // stroke change on the drawable from getBackground applies.
        if (Build.VERSION.SDK_INT >= 16) {
            acquireBtn.setBackground(background);
        }

        titleTv.setText(title);
        contentTv.setText(content);
        phoneTv.setText(phone);

        acquireBtn.setOnClickListener(v -> {
            acquireBtn.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(false);
            codeEdit.setVisibility(View.VISIBLE);
            nextBtn.setClickable(true);
            if (callback != null) {
                // Here the callback receives the acquire button, now hidden, as the first
                // argument, and the disabled resend button as the second.
                callback.onCodeRequested(acquireBtn, sendBtn);
            }
        });

        sendBtn.setOnClickListener(v -> {
            codeEdit.setVisibility(View.VISIBLE);
            sendBtn.setEnabled(false);
            if (callback != null) {
                callback.onCodeResent(acquireBtn, sendBtn);
            }
        });

        // Unlike the registration dialog, submitting here leaves the dialog open. Within this
        // method only qxBtn dismisses it, and outside touches are ignored.
        nextBtn.setOnClickListener(v -> {
            if(codeEdit.getText().length()<4){
                ToastUtil.showToastMessage(context, context.getString(R.string.login_findpsd_sms_verify_input_error));
            }else{
                // The soft keyboard is hidden before the callback runs, using the code field's
                // window token.
                UIHelper.hideSoftInput(context,codeEdit.getWindowToken());
                if(callback!=null){
                    callback.onCodeSubmitted(codeEdit);
                }
            }
        });

        qxBtn.setOnClickListener(v -> DialogHelper.dismissTagDialog());
    }

    public static void showUnsubscribeFailureDialog( Context context,String title,String content,List<String> list){
        BaseDialog baseDialog = new BaseDialog(context);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
        Window window = baseDialog.getWindow();
        window.setContentView(R.layout.dlg_unsubscribe_failure);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        TextView titleTv = (TextView)window.findViewById(R.id.unsubscribe_failure_title);
        TextView contentTv = (TextView)window.findViewById(R.id.unsubscribe_failure_content);
        TextView countTv = (TextView)window.findViewById(R.id.unsubscribe_failure_count);
        TextView listcontentTv = (TextView)window.findViewById(R.id.unsubscribe_failure_listcontent);
        ScrollView listScrollView = (ScrollView)window.findViewById(R.id.unsubscribe_failure_scrollview);
        titleTv.setText(title);
        contentTv.setText(content);
        // A null or empty list hides the scroll area and leaves the count text unset.
        if(list != null && list.size()>0){
            listScrollView.setVisibility(View.VISIBLE);
            // The count is the list size formatted through %s. With ["A","B","C"] it shows 3 and
            // the list text is "A\nB\nC", with no trailing newline.
            countTv.setText(String.format("存在主管身份的组织有%s个：",list.size()));
            StringBuilder sb = new StringBuilder();
            for(int i =0;i<list.size();i++){
                sb.append(list.get(i));
                if(i+1<list.size()){
                    sb.append("\n");
                }
            }
            listcontentTv.setText(sb.toString());
        }else{
            listScrollView.setVisibility(View.GONE);
        }
        window.findViewById(R.id.unsubscribe_failure_confirm_btn).setOnClickListener(v -> {
            baseDialog.dismiss();
        });
    }

    public static void showMapInfoDialog(final Activity activity,String title, CharSequence content, CharSequence content1,String okText, final View.OnClickListener sureListener){
        // A null activity shows nothing and the listener is never called.
        if(activity == null)
            return;
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes this dialog, so the OK text is the only
        // way out.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_map_info);
        TextView okTextTV = (TextView)window.findViewById(R.id.dialog_tuan_sure_tv);
        TextView titleTextTV = (TextView)window.findViewById(R.id.dialog_tuan_title_tv);
        final TextView contentTextTV = (TextView)window.findViewById(R.id.dialog_tuan_content_tv);
        TextView content1nTextTV = (TextView)window.findViewById(R.id.dialog_tuan_content1_tv);
        titleTextTV.setText(title);
        contentTextTV.setText(content);
        content1nTextTV.setText(content1);
        final ScrollView scrollView = (ScrollView)window.findViewById(R.id.dialog_tuan_scrollview);

        //调整 ScrollView 的高度
        ViewTreeObserver viewTreeObserver = contentTextTV.getViewTreeObserver();
        // This listener stays registered, so the height check runs before every draw, not only the
        // first. Returning true lets each draw go ahead.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Text taller than a third of the screen caps the ScrollView at that height. On a
                // 1920-pixel screen the cap is 640.
                if (contentTextTV.getHeight() > ScreenUtils.getScreenHeight(activity)/3){
                    // These params are LinearLayout params, so the ScrollView's parent must be a
                    // LinearLayout.
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    para.height = ScreenUtils.getScreenHeight(activity)/3;
                    scrollView.setLayoutParams(para);
                }
                return true;
            }
        });

        // Null or empty okText falls back to the default label.
        if(TextUtils.isEmpty(okText))
            okTextTV.setText("我知道了");
        else
            okTextTV.setText(okText);

        okTextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener != null){
                    sureListener.onClick(v);
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                }
            }
        });


        // Gravity and alpha are applied after show, on the window already on screen.
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    public static final void showLoading(final Context context) {

        dismissSharedDialog();
        // The loading screen uses a full-screen style and cannot be cancelled with back. It is
        // kept in the static dialog field, replacing any earlier reference.
        dialog = new Dialog(context, R.style.SplashScreen_Fullscreen);
        dialog.setContentView(R.layout.loading_screen);
        dialog.setCancelable(false);
        dialog.show();
    }

    public interface ViewActionListener {
        void onPrimaryClick(View view);

        void onSecondaryClick(View view);

        void onDismiss();

        void onLongClick(View view);
    }

    public interface VideoTagCallback {
        void onSuccess(List<VideoTagDef> tags);

        void onError(String message);
    }

    public interface ContentActionListener {
        void onFirstAction();

        void onFirstAction(ContentValues values);

        void onSecondAction();

        void onSecondAction(ContentValues values);

        void onThirdAction();
    }

    public interface SimpleCallback {
        void onCallback();
    }

    public interface ContentValuesListCallback {
        void onResult(List<ContentValues> values);
    }

    public interface ContentValuesCallback {
        void onResult(ContentValues values);
    }

    public interface StringIntCallback {
        void onCallback(String text, int value);
    }

    public interface AccountInfoCallback {
        void onResult(AccountInfoDef accountInfo);
    }

    public interface TextStateCallback {
        void onResult(String text, int value, boolean flag);
    }

    public interface InputActionListener {
        void onCancel(View view);

        void onClick(String text, boolean flag);

        void onFileClick(View view, String text, boolean flag);

        void onImgClick(View view, String text, boolean flag);
    }

    public interface TagSelectCallback {
        void onTagsChosen(List<String> tags);
    }

    public interface StringPairCallback {
        void onResult(String first, String second);
    }

    public interface IntCallback {
        void onResult(int value);
    }

    public interface ActionListener {
        void onAction();
    }
}
