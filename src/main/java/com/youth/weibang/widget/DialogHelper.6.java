package com.youth.weibang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.adapter.DlgBtmSingleSelectAdapter;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.QRCodeDef;
import com.youth.weibang.def.VideoTagDef;
import com.youth.weibang.dialog.BaseDialog;
import com.youth.weibang.library.print.PrintCheck;
import com.youth.weibang.library.zxing.encoding.QrBitmapEncoder;
import com.youth.weibang.utils.ContentValuesUtils;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.GlideImageLoader;
import com.youth.weibang.utils.LoginPrefsUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

// Builds and shows the app's common dialogs: bottom menus, the tag grid and the QR code share dialog,
// together with the callback interfaces they use and the QR code rendering helper.
public class DialogHelper {
    private static Dialog dialog;

    /**
     * All four callbacks of the QR share dialog receive the dialog's content view
     * (dlg_video_qr_content_view), never the view that was actually touched.
     */
    public interface ItemActionListener {
        void onItemClick(View view);
        void onContentClick(View view);
        void onDismiss();
        void onLongClick(View view);
    }
    public static View contentView ;

    /**
     * Tag选择Dialog的Listener
     */
    public interface TagSelectListener {
        void onTagsSelected(List<VideoTagDef> tags);
        void onError(String errorMsg);
    }

    /**
     * Bottom底部菜单监听器
     */
    public interface BottomMenuListener {
        void onBegin();
        void onItemSelected(ContentValues item);
        void onEnd();
        void onConfirm(ContentValues item);
        void onCancel2();
    }

    public interface ClearClickListener {
        void onClearClick();
    }

    public interface ContentListCallback {
        void onListLoaded(List<ContentValues> list);
    }

    /**
     * Shows a bottom single-choice list with an optional header of three text buttons. Confirm
     * calls the listener first and then dismisses. Cancel and the clear item dismiss first and
     * then call onCancel2 or onBegin.
     */
    public static void showBottomSingleMenu(Activity activity, List<ContentValues> items, String cancelTv, String itemTv, String confirmTv, final BottomMenuListener listener) {
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The window is set up after show(). setAttributes further down pushes the width and any
        // capped height to the window that is already showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dlg_common_bottom_list_menu);

        // 设置窗口显示类型 (这里是在底部)
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // 设置窗口透明度及宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f; // 透明度
        lp.width = ScreenUtils.getScreenWidth(activity);

        final View topView = window.findViewById(R.id.dlg_bottom_menu_top_view);
        final TextView cancelTv1      = (TextView) window.findViewById(R.id.dlg_bottom_menu_left_tv);
        final TextView confirmTv1  = (TextView) window.findViewById(R.id.dlg_bottom_menu_sure_tv);
        final TextView itemTv1 = (TextView) window.findViewById(R.id.dlg_bottom_menu_clear_tv);
        final ListView listView = (ListView) window.findViewById(R.id.dlg_bottom_menu_list_view);

        cancelTv1.setText(cancelTv);
        confirmTv1.setText(confirmTv);
        itemTv1.setText(itemTv);
        // The header row is hidden only when all three labels are empty. A single non-empty label
        // keeps the whole row visible.
        if (TextUtils.isEmpty(cancelTv) && TextUtils.isEmpty(confirmTv) && TextUtils.isEmpty(itemTv)) {

            topView.setVisibility(View.GONE);

        } else {

            topView.setVisibility(View.VISIBLE);
        }

        final DlgBtmSingleSelectAdapter singleSelectAdapter = new DlgBtmSingleSelectAdapter(activity, items);
        listView.setAdapter(singleSelectAdapter);

        // With more than 4 items, the list height is capped at 5 rows, measured from the first
        // row. For example, a 120px row gives 600px, so 5 items fit exactly and 6 or more scroll.
        // With 4 or fewer, the height is left as it was. This assumes every row is as tall as the
        // first.
        if (items != null && items.size() > 4) {

            View itemLayout = singleSelectAdapter.getView(0, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its natural
            // size.
            itemLayout.measure(0, 0);

            int size = 5;
            lp.height = itemLayout.getMeasuredHeight() * size;
        }

        window.setAttributes(lp);

        // The adapter's "none selected" event is passed to the caller as onEnd.
        singleSelectAdapter.setOnItemSelectListener(new DlgBtmSingleSelectAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ContentValues item) {

                if (listener != null) {

                    listener.onItemSelected(item);
                }
            }

            @Override
            public void onNoneSelected() {

                if (listener != null) {

                    listener.onEnd();
                }
            }
        });

        confirmTv1.setOnClickListener(new View.OnClickListener() { // 确定按钮
            @Override
            public void onClick(View v) {

                if (listener != null) {

                    for (ContentValues item : items) {

                        if (ContentValuesUtils.getBoolean(item, "item_checked")) {

                            listener.onConfirm(item);
                            break;
                        }
                        listener.onConfirm(null);
                    }
                }


                dialog.dismiss();
            }

        });

        cancelTv1.setOnClickListener(new View.OnClickListener() { // 左侧按钮
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (listener != null) {

                    listener.onCancel2();
                }
            }

        });

        itemTv1.setOnClickListener(new View.OnClickListener() { // 清除按钮
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                if (listener != null) {

                    listener.onBegin();
                }
            }

        });


    }

    /**
     * Despite the name, tapping a row clears item_checked on every item and then toggles that row,
     * so at most one item is checked. The state is written into the caller's ContentValues. Every
     * item must hold a non-null boolean "item_checked" and an "item_str".
     */
    public static void showBottomMultiMenu(final Activity activity, final List<ContentValues> items, boolean isShowClear, final ContentListCallback contentCallback, final ClearClickListener clearListener) {

        // This list is filled only when submit is pressed. Submit also dismisses the dialog, so it
        // is filled once per dialog.
        final List<ContentValues> selected = new ArrayList<>();

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

            Window window = dialog.getWindow();
            window.setContentView(R.layout.bottom_list_menu_dialog);

            // 设置窗口显示类型 (这里是在底部)
            window.setGravity(Gravity.BOTTOM);
            // 设置窗口动画
            window.setWindowAnimations(R.style.dialogWindowAnim);
            // 设置窗口透明度及宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f; // 透明度
            lp.width = ScreenUtils.getScreenWidth(activity);
            window.setAttributes(lp);
            window.findViewById(R.id.bottom_menu_top_view).setVisibility(View.VISIBLE);
            // The clear button is only switched on here. When isShowClear is false it keeps
            // whatever visibility the layout gives it.
            if (isShowClear) {
                window.findViewById(R.id.bottom_menu_clear_btn).setVisibility(View.VISIBLE);
            }
            // 设置点击事件监听
            View submit = window.findViewById(R.id.bottom_menu_sure_btn);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (contentCallback != null) {

                        for (ContentValues value : items) {

                            if (value.getAsBoolean("item_checked")) {
                                selected.add(value);
                            }
                        }

                        contentCallback.onListLoaded(selected);
                    }
                }
            });
            View clear = window.findViewById(R.id.bottom_menu_clear_btn);
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (clearListener != null) {
                        clearListener.onClearClick();
                    }
                }
            });


            ListView listView = (ListView) window.findViewById(R.id.bottom_menu_list_view);
            listView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {

                    return items != null && items.size() > 0 ? items.size() : 0;

                }

                @Override
                public Object getItem(int position) {

                    return items != null && items.size() > 0 ? items.get(position) : null;

                }

                @Override
                public long getItemId(int position) {

                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {

                    // A new row is inflated on every call and convertView is never reused. Each
                    // row's click listener captures the item at its own position.
                    View v = LayoutInflater.from(activity).inflate(R.layout.bottom_multi_list_item, null);
                    TextView tv = (TextView) v.findViewById(R.id.bottom_multi_list_item_tv);

                    ContentValues item = items.get(position);
                    tv.setText(item.getAsString("item_str"));
                    final PrintCheck cb = (PrintCheck) v.findViewById(R.id.bottom_multi_list_item_cb);
                    cb.setClickable(false);
                    if (item.getAsBoolean("item_checked")) {
                        cb.setChecked(true);
                    } else {
                        cb.setChecked(false);
                    }


                    v.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The order matters: reset all items, then store the inverse
                                    // of the box's current state, then flip the box. Tapping a
                                    // checked row leaves nothing checked. Tapping an unchecked row
                                    // leaves only that row checked.
                                    for (ContentValues value : items) {
                                        value.put("item_checked", false);
                                    }

                                    item.put("item_checked", !cb.isChecked());
                                    cb.setChecked(!cb.isChecked());

                                    // Rebinding redraws every row from items, which is how the
                                    // other rows' boxes get unchecked.
                                    notifyDataSetChanged();

                                }
                            }


                    );




                    return v;
                }
            });

    }



    /**
     * Shows a grid of tags plus a text field for adding new ones. The selected list is shared with
     * the adapter and the add-button listener. Confirm passes that list to onTagsSelected. Cancel
     * dismisses without any callback.
     */
    public static void showTagGridDialog(Activity activity, String title, List<VideoTagDef> srcList, int action, final TagSelectListener listener) {
        final List<VideoTagDef> selectedSrcList = new ArrayList<>();

        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.gridview_dialog_for_tag);
        // Clearing these flags lets the EditText take focus and input from the soft keyboard. The
        // next line asks for the keyboard to be shown when the dialog opens.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView titleTv = (TextView) window.findViewById(R.id.gridview_dlg_tag_title);
        titleTv.setText(title);

        GridView gv = (GridView) window.findViewById(R.id.gridview_dlg_tag_gv);

        BaseAdapter adapter = new TagGridAdapter(srcList, activity, selectedSrcList, action);
        gv.setAdapter(adapter);

        // With more than 24 tags, the grid is capped at 8 rows, measured from the first cell. For
        // example, 60px cells give 480px. The cast requires the grid's parent to be a
        // LinearLayout.
        if (srcList != null && srcList.size() > 24) {
            // 计算显示需要的高度
            View v = adapter.getView(0, null, gv);
            v.measure(0, 0);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)gv.getLayoutParams();
            int size = 8;
            param.height = v.getMeasuredHeight() * size;

            gv.setLayoutParams(param);
        }


        final EditText et = (EditText) window.findViewById(R.id.gridview_dlg_tag_et);
        final TextView addBtn = (TextView) window.findViewById(R.id.gridview_dlg_tag_addbtn);
        // The button background must be a GradientDrawable. It is tinted with the current skin's
        // theme color.
        GradientDrawable myGrad = (GradientDrawable) addBtn.getBackground();
        myGrad.setColor(Color.parseColor(ThemeUtils.getThemeColor(LoginPrefsUtils.getSkinStyleDefault(activity))));

        addBtn.setOnClickListener(new TagAddClickListener(selectedSrcList, action, activity, et, srcList, listener, adapter, gv));

        View sure_btn = window.findViewById(R.id.gridview_dlg_tag_sure_btn);

        sure_btn.setOnClickListener(new View.OnClickListener() { // 确定按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    listener.onTagsSelected(selectedSrcList);
                }
            }

        });

        View cancel_btn = window.findViewById(R.id.gridview_dlg_tag_cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() { // 取消按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Nothing is shown when qrCodeDef is null. orgDef must not be null. If the avatar URL is
     * empty, the QR code is drawn right away with the default avatar. Otherwise it is drawn once
     * Glide returns the avatar, or with the default avatar if loading fails.
     */
    public static void showQrShareDialog(final Activity activity, final String title, final QRCodeDef qrCodeDef, final OrgListDef orgDef, int action, final ItemActionListener listener) {
        if (qrCodeDef == null) return;
        final Dialog dialog = new BaseDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.qrcode_share_dialog);

        SimpleDraweeView avatar = (SimpleDraweeView) window.findViewById(R.id.dlg_video_qr_avatar);
        final ImageView qr_img = (ImageView) window.findViewById(R.id.dlg_qrcode_share_iv);
        TextView disc_tv = (TextView) window.findViewById(R.id.dlg_video_qr_title_tv);
        TextView desc_tv = (TextView) window.findViewById(R.id.dlg_video_qr_desc_tv);
        View btn = window.findViewById(R.id.dlg_qrcode_share_btn);
        final View contentView = window.findViewById(R.id.dlg_video_qr_content_view);
        avatar.setVisibility(View.GONE);
        // This runs on every kind of dismissal, including a touch outside the dialog and the back
        // key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        qr_img.setOnClickListener(view -> {
            if (listener != null)   listener.onContentClick(contentView);
        });

        contentView.setOnClickListener(view -> {
            if (listener != null)   listener.onContentClick(contentView);
        });

        btn.setOnClickListener(view -> {
            if (listener != null)   listener.onItemClick(contentView);
        });

        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)   listener.onLongClick(contentView);
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });


        qr_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)   listener.onLongClick(contentView);
                return true;
            }
        });

        disc_tv.setText(title);
        desc_tv.setText(qrCodeDef.getFuncDesc());

        FrescoImageLoader.loadOrgAvatarSimple(activity, avatar, orgDef.getOrgAvatarThumbnailImgUrl(), false);
        if (TextUtils.isEmpty(orgDef.getOrgAvatarThumbnailImgUrl())) {
            Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.org_def_avatar);
            renderQrCode(activity, qr_img, qrCodeDef.getQrCode(), defaultBitmap);
            return;
        }

        // 50dp is the avatar size requested from Glide. For example, at density 3 this is 150px
        // square.
        int size = DensityUtils.dp2px(50F, activity);

        GlideImageLoader.loadBitmapSized(activity, orgDef.getOrgAvatarThumbnailImgUrl(), size, size,
                new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        renderQrCode(activity, qr_img, qrCodeDef.getQrCode(), resource);

                        // Returning false lets Glide go on with its normal handling of the target.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.org_def_avatar);
                        renderQrCode(activity, qr_img, qrCodeDef.getQrCode(), defaultBitmap);

                        return false;
                    }
                });

    }

    /**
     * Draws the QR code with originBitmap passed to the encoder. The side length is 300dp, capped
     * at half the display width. For example, on a 1080px-wide display at density 3, 300dp is
     * 900px and half the width is 540px, so 540px is used. An empty string shows a toast and
     * leaves the image unchanged. A null qr_img still builds the bitmap but never sets it.
     */
    public static void renderQrCode(Activity activity, ImageView qr_img, String qrCodeStr, Bitmap originBitmap) {
        Timber.i("buildQRCode >>> url = %s", qrCodeStr);
        if (!TextUtils.isEmpty(qrCodeStr)) {
            int widthPx = com.youth.weibang.utils.DensityUtils.dp2px(300, activity);
            int screenWidth = com.youth.weibang.utils.ScreenUtils.getDisplayWidth(activity) / 2;
            if (screenWidth <= widthPx) {
                widthPx = screenWidth;
            }

            Timber.i("buildQRCode >>> width = %s", widthPx);

            Bitmap qr = QrBitmapEncoder.createQRCode(qrCodeStr, widthPx, widthPx, originBitmap);

            if (qr_img != null) {
                qr_img.setImageBitmap(qr);
            }
        } else {
            ToastUtil.showToastMessage(activity, "二维码生成失败");
        }
    }

}
