/*
 * Shows a name and value pair of custom info, built through the nested Builder in one of two
 * layouts, a create layout or a display layout. The Builder wraps a new view, and each setter
 * changes that view and returns the Builder. setUid2 ends the chain by returning the view itself.
 * When setDeleteVisible(false) finds the value ellipsized, a detail icon appears and a tap opens
 * the full text. An ItemCallback, when given, receives item taps and delete taps. Setters that
 * touch layout-specific views only work on views built with the display layout.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.ui.TextInfoActivity;
import com.youth.weibang.utils.DensityUtils;

public class CustomExtendInfoView extends RelativeLayout {
    /**
     * Public so the Builder and callers can set text directly; it stays null after the
     * one-argument constructor, because only the two-argument one inflates a layout.
     */
    public TextView nameView;
    public TextView valueView;
    private ImageView valueIconView;
    public View valueLine;
    private String uid;
    /**
     * Only stored and returned here; the Builder passes it through setShowForAll2.
     */
    private int showForAll;
    // 是否允许编辑
    private boolean editable;

    public View valueDivider;

    private LinearLayout nameLayout;
    private LinearLayout contentLayout;

    private View itemView;

    private PrintView deleteView;

    /**
     * 回调接口
     */
    public interface ItemCallback{
        void onItemClick(CustomExtendInfoView itemView);
        void onDeleteClick(CustomExtendInfoView itemView);
    }

    /**
     * Leading and trailing whitespace is dropped, so " a " reads as "a"; getValue trims the same
     * way.
     */
    public String getName() {
        return nameView.getText().toString().trim();
    }

    public String getValue() {
        return valueView.getText().toString().trim();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getShowForAll() {
        return showForAll;
    }

    public void setShowForAll(int showForAll) {
        this.showForAll = showForAll;
    }

    public void setmNameTv(String mNameTv) {
        this.nameView.setText(mNameTv);
    }

    public void setmValueTv(String mValueTv) {
        this.valueView.setText(mValueTv);
    }



    /**
     * Inflates nothing, so every child view field stays null; views for the Builder come from the
     * two-argument constructor.
     */
    public CustomExtendInfoView(Context context) {
        super(context);
    }

    /**
     * isCreate picks the layout. The create layout fills only the delete, name, value and icon
     * fields. The display layout also fills nameLayout, valueLine, valueDivider and contentLayout,
     * so setters that touch those need isCreate false. A null Boolean throws NullPointerException
     * when unboxed.
     */
    public CustomExtendInfoView(Context context, Boolean isCreate) {
        super(context);
        if (isCreate) {
            this.itemView = LayoutInflater.from(context).inflate(R.layout.org_custom_info_create_item, this, true);
            this.deleteView = (PrintView) findViewById(R.id.org_custom_info_delete_ptv);
            this.nameView = (TextView) findViewById(R.id.org_custom_info_name_tv);
            this.valueView = (TextView) findViewById(R.id.org_custom_info_value_tv);
            this.valueIconView = (ImageView) findViewById(R.id.org_custom_info_value_iv);

            this.deleteView = (PrintView) findViewById(R.id.org_custom_info_delete_ptv);
        } else {
            this.itemView = LayoutInflater.from(context).inflate(R.layout.org_custom_info_item, this, true);
            this.deleteView = (PrintView) findViewById(R.id.org_custom_info_delete_ptv);
            this.nameView = (TextView) findViewById(R.id.org_custom_info_name_tv);
            this.valueView = (TextView) findViewById(R.id.org_custom_info_value_tv);
            this.valueIconView = (ImageView) findViewById(R.id.org_custom_info_value_iv);
            this.nameLayout = (LinearLayout)findViewById(R.id.custom_info_name_layout);
            this.deleteView = (PrintView) findViewById(R.id.org_custom_info_delete_ptv);
            this.valueLine = findViewById(R.id.org_custom_info_value_line);
            this.valueDivider = findViewById(R.id.org_custom_info_value_divider);
            this.contentLayout = (LinearLayout) findViewById(R.id.org_custom_info_content_tv);
        }
    }

    public void setCallback(ItemCallback callback){
    }

    /**
     * Fluent builder over one view; the activity is kept to resolve colours, convert dp and start
     * the detail screen.
     */
    public static class Builder{
        private CustomExtendInfoView view;
        private BaseActivity activity;

        public Builder(BaseActivity context,Boolean isCreate){
            this.view = new CustomExtendInfoView(context,isCreate);
            activity = context;
        }

        public Builder setName(String name){
            view.nameView.setText(name);
            return this;
        }

        public Builder setValue(String value){
            view.valueView.setText(value);
            return this;
        }

        /**
         * Takes a colour resource id, not a colour value, and resolves it through the activity's
         * resources.
         */
        public Builder setNameColor(int colorID){
            view.nameView.setTextColor(activity.getResources().getColor(colorID));
            return this;
        }
        public Builder setValueColor(int colorID){
            view.valueView.setTextColor(activity.getResources().getColor(colorID));
            return this;
        }

        public Builder setNameTextSize(int dp){
            view.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dp);
            return this;
        }
        /**
         * The width is in pixels, unlike the dp text sizes. It needs the display layout, since
         * nameLayout is only found there, and its params must be LinearLayout params for the cast.
         */
        public Builder setNameLayoutWidth(int width){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.nameLayout.getLayoutParams();
            params.width = width;
            view.nameLayout.setLayoutParams(params);
            return this;
        }


        public Builder setNameLayoutMargins(int left,int top,int right,int bottom){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.nameLayout.getLayoutParams();
            params.setMargins(left,top,right,bottom);
            view.nameLayout.setLayoutParams(params);
            return this;
        }

        public Builder setValueTextSize(int dp){
            view.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dp);
            return this;
        }
        public Builder setValueMaxLines(int num){
            view.valueView.setMaxLines(num);
            return this;
        }
        public Builder setNameMaxLines(int num){
            view.nameView.setMaxLines(num);
            return this;
        }

        /** Space (dp) between the name and the value. */
        public Builder setSpacing(int dp){
            // Converts dp to pixels for the top margin; the value view's params must support
            // margins for the cast to work.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.valueView.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(dp, activity);
            view.valueView.setLayoutParams(params);
            return this;
        }
        public Builder setValueGravity(int gravity){
            view.valueView.setGravity(gravity);
            return this;
        }

        /**
         * true only shows the delete view, and false does not hide it. Instead, false posts a
         * check that runs after the value view is laid out, because getLayout returns null before
         * layout and the ellipsis counts are not known yet.
         */
        public Builder setDeleteVisible(Boolean visible){
            if (visible){
                this.view.deleteView.setVisibility(View.VISIBLE);
            }else {
                this.view.valueView.post(new Runnable() {
                    @Override
                    public void run() {
                        Layout layout = view.valueView.getLayout();
                        if (layout != null){
                            // Only the last line is checked, because when the text is cut at the
                            // max line count the ellipsis falls on the last line shown.
                            int lines = layout.getLineCount();
                            if (lines > 0){
                                // show the detail icon only when the last line is ellipsized
                                int ellCount = layout.getEllipsisCount(lines - 1);
                                if (ellCount > 0){
                                    view.valueIconView.setVisibility(View.VISIBLE);
                                    // This runs after the builder chain has finished, so this
                                    // listener replaces any click listener set earlier on the
                                    // view, including the one from setItemCallback.
                                    view.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TextInfoActivity.start(activity,view.getName(),view.getValue());
                                        }
                                    });
                                }else{
                                    view.valueIconView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
            return this;
        }

        /**
         * Ends the chain: it sets the id and returns the built view rather than the Builder.
         */
        public CustomExtendInfoView setUid2(String uid){
            view.uid = uid;
            return view;
        }

        public Builder setShowForAll2(int showForAll){
            view.setShowForAll(showForAll);
            return this;
        }

        public Builder setDividerVisibility(int visibility){
            view.valueDivider.setVisibility(visibility);
            return this;
        }
        /**
         * Needs the display layout, where both views are found.
         */
        public Builder setDividerAndLineVisibility(int visibility){
            view.valueDivider.setVisibility(visibility);
            view.valueLine.setVisibility(visibility);
            return this;
        }

        /**
         * Turning editing off hides the delete view and the detail icon; turning it on only
         * records the flag. The check that setDeleteVisible(false) posts can still show the icon
         * later.
         */
        public Builder setEditable(boolean canEdit){
            view.editable = canEdit;
            if (!canEdit){
                view.deleteView.setVisibility(View.GONE);
                view.valueIconView.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * A null callback only hides the detail icon and adds no click handling. Otherwise the
         * delete view is shown and both taps pass this view on, so the receiver can read its name,
         * value and uid.
         */
        public Builder setItemCallback(final ItemCallback callback){
            if (callback == null){
                view.valueIconView.setVisibility(View.GONE);
                return this;
            }
            view.setCallback(callback);
            view.deleteView.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(view);
                }
            });
            view.deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDeleteClick(view);
                }
            });
            return this;
        }

        /**
         * Padding is in pixels and is set on contentLayout, which only the display layout
         * provides.
         */
        public  Builder setContentPadding(int left,int top,int right,int bottom){
            this.view.contentLayout.setPadding(left,top,right,bottom);
            return this;
        }


    }



}
