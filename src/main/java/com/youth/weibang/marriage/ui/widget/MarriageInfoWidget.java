/*
 * Shows a profile info card inflated into a container: name, age, sex badge, company with an icon,
 * signature, city, match marker and edit button. setData stores values in fields and updateViews
 * copies every field onto the views, so the card shows the last stored values. The constructor
 * runs updateViews once with the defaults. setCompanyExpanded changes line limits and, when
 * expanding, places the company badge beside or below the sex badge based on measured text width,
 * then refreshes. setMatched and setEditListener touch only their own views.
 */
package com.youth.weibang.marriage.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.library.print.IconDrawable;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.widget.CenteredImageSpan;

import timber.log.Timber;

public class MarriageInfoWidget {

    private BaseActivity activity;
    private FrameLayout container;

    private TextView nameText;
    private TextView ageText;
    private TextView signatureText;
    private PrintView sexIcon;
    private TextView companyText;
    private LinearLayout sexLayout;
    private LinearLayout companyLayout;
    private PrintView matchIcon;

    private TextView editText;

    private View cityLayout;
    private TextView cityText;

    private boolean matched = false;
    private String name = "";
    private String company = "";
    private int age = 0;
    /**
     * Any other value hides the sex icon but still gives the badge the pink background.
     */
    private int sex = 0; // 1为男性, 2为女性

    private String signature = "";

    private String city = "";

    public MarriageInfoWidget(BaseActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;

        initViews();
        // With the defaults, age and company are hidden and the signature shows its placeholder
        // text.
        updateViews();
    }

    private void initViews() {
        container.removeAllViews();

        View view = LayoutInflater.from(activity).inflate(R.layout.marriage_mine_info_item, container, true);
        nameText = (TextView) view.findViewById(R.id.marriage_info_name_tv);
        ageText = (TextView) view.findViewById(R.id.marriage_info_age_tv);
        signatureText = (TextView) view.findViewById(R.id.marriage_singutre_tv);
        sexIcon = (PrintView) view.findViewById(R.id.marriage_info_sex_iv);
        companyText = (TextView) view.findViewById(R.id.marriage_company_tv);
        sexLayout = (LinearLayout) view.findViewById(R.id.marriage_info_sex_layout);
        companyLayout = (LinearLayout) view.findViewById(R.id.marriage_company_layout);
        matchIcon = (PrintView) view.findViewById(R.id.marriage_info_matched_ptv);

        editText = (TextView) view.findViewById(R.id.marriage_info_edit_tv);

        cityLayout = view.findViewById(R.id.marriage_city_info_layout);
        cityText = (TextView) view.findViewById(R.id.marriage_city_name_text);

        // 使用硬件层绘制公司信息布局
        companyLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    public void setMatched(boolean m) {

        Timber.i("setMatch >>> match = %s", m);

        // Stored as well as applied, so a later updateViews keeps the same marker state.
        matched = m;
        if (matched) {
            matchIcon.setVisibility(View.VISIBLE);
        }
        else {
            matchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The Boolean is unboxed, so null throws NullPointerException; hiding leaves any earlier
     * listener attached.
     */
    public void setEditListener(Boolean visibility, View.OnClickListener editListener) {
        if (visibility) {
            editText.setVisibility(View.VISIBLE);
            editText.setOnClickListener(editListener);
        }
        else {
            editText.setVisibility(View.GONE);
        }
    }

    // 展开显示公司信息
    public void setCompanyExpanded(Boolean expanded) {

        // 重设签名和公司名字的行数与省略标记
        if (expanded) {
            companyText.setMaxLines(6);
            signatureText.setMaxLines(6);

            // Both specs are 0, which means UNSPECIFIED with size 0. The getMeasuredWidth() call
            // below reads this measurement, so it is valid before the first layout.
            companyText.measure(0, 0);
            // The sex badge is measured too, because its width is part of the threshold below.
            sexLayout.measure(0, 0);

            // 检测公司名的显示长度
            TextPaint paint = companyText.getPaint();
            // Measures the plain characters, including the leading space, with the company text's
            // paint; the toString drops the icon span.
            float strWidth = paint.measureText(companyText.getText().toString());

            // E.g. a 1080 px screen at density 3 with a 150 px badge gives 1080 - 150 - 180 = 750
            // px; an 800 px company name moves below the badge.
            if (strWidth > ScreenUtils.getScreenWidth(activity) - sexLayout.getMeasuredWidth() - DensityUtils.dip2px(60.0F, activity)) {

                // Fresh params drop earlier rules, so switching between below and beside never
                // leaves both rules set.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.BELOW, R.id.marriage_info_sex_layout);

                lp.topMargin = DensityUtils.dip2px(4.0F, activity);

                companyLayout.setLayoutParams(lp);

            }
            else {

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.marriage_info_sex_layout);
                lp.leftMargin = DensityUtils.dip2px(8.0F, activity);

                companyLayout.setLayoutParams(lp);
            }

        }
        else {
            // Collapsing limits both texts to one line ending in an ellipsis.
            signatureText.setMaxLines(1);
            companyText.setMaxLines(1);

            signatureText.setEllipsize(TextUtils.TruncateAt.END);
            companyText.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Rebuilds the texts so the new line limits apply to the current data.
        updateViews();

    }

    public void updateViews() {

        // Hidden first and shown again only if the age is positive or the sex is 1 or 2.
        sexLayout.setVisibility(View.GONE);

        nameText.setText(name);
        if (age > 0) {
            // E.g. age 28 shows "28岁".
            ageText.setText(String.valueOf(age) + "岁");
            ageText.setVisibility(View.VISIBLE);
            sexLayout.setVisibility(View.VISIBLE);
        }
        else {
            ageText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(company)) {
            // The leading space is the single character the icon span covers at range 0 to 1.
            String companyStr = " " + company;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(companyStr);
            // The white color resource id is passed on, not a resolved color.
            CenteredImageSpan span = new CenteredImageSpan(createIcon(R.string.wb_authentication, R.color.white));
            stringBuilder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            companyText.setText(stringBuilder);

            companyLayout.setBackground(createBackground("#50d1cc"));
            companyLayout.setVisibility(View.VISIBLE);
        }
        else {
            companyLayout.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(signature)) {
            // Null and empty signatures both get the placeholder.
            signatureText.setText("暂未设置个性签名~");
        } else {
            signatureText.setText(signature);
        }

        if (sex == 1) {
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setIconText(R.string.wb_male_2);

            sexLayout.setBackground(createBackground("#84b9f2"));

            sexLayout.setVisibility(View.VISIBLE);
        }
        else if (sex == 2) {
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setIconText(R.string.wb_female_2);

            sexLayout.setBackground(createBackground("#f486b7"));

            sexLayout.setVisibility(View.VISIBLE);
        }
        else {
            sexIcon.setVisibility(View.GONE);
            // Unknown sex: the icon is hidden, and the badge is visible only if a positive age
            // already showed it.
            sexLayout.setBackground(createBackground("#f486b7"));
        }

        if (matched) {
            matchIcon.setVisibility(View.VISIBLE);
        }
        else {
            matchIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(city)) {
            cityLayout.setVisibility(View.VISIBLE);
            cityText.setText(city);
        }
        else {
            cityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stroke and fill share one color; the radius of 6 and stroke of 1 are pixels.
     */
    private GradientDrawable createBackground(String colorStr) {
        // parseColor throws IllegalArgumentException on a malformed string; only literal hex
        // colors are passed here.
        int strokeColor = Color.parseColor(colorStr);
        int fillColor = Color.parseColor(colorStr);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(6);
        gd.setStroke(1, strokeColor);

        return gd;
    }

    /**
     * Company, signature and city may be null, since updateViews tests them with
     * TextUtils.isEmpty.
     */
    public void setData(String name, int age, int sex, String company, String signature, String city) {
        this.name = name;
        this.company = company;
        this.sex = sex;
        this.age = age;

        this.signature = signature;

        this.city = city;

        updateViews();
    }


    /**
     * 产生IconDrawable
     * @param iconText R.string下面的iconText
     * @param colorResId color.xml下的颜色值
     * @return IconDrawable
     */

    private IconDrawable createIcon(int iconText, int colorResId) {

        IconDrawable.IconDrawableBuilder builder = new IconDrawable.IconDrawableBuilder(this.activity);
        builder.setIconColor(colorResId);    // 颜色
        builder.setIconSizeRes(R.dimen.text_size_16);//大小
        builder.setIconFont("fonts/wb_icons_font.ttf");//字库位置 assets/fonts/wb_icons_font.ttf
        builder.setIconTextRes(iconText);//图标字符

        IconDrawable selectDrawable = builder.build();
        // Bounds must be set for the span to draw; e.g. 17 dp at density 3 gives a 51 px square.
        int size = DensityUtils.dip2px(17.0F, activity);
        selectDrawable.setBounds(0, 0, size, size);

        return selectDrawable;
    }

}
