/*
 * Maps the app's skin style ids to per-skin resources and colors, and reads themed values from a
 * context. Most skin-aware methods call getCurrentSkinId, which reads the saved skin style through
 * LoginPrefsUtils, then compare it against the R.style skin constants in if/else chains, each
 * ending in a default for unmatched skins. The attribute helpers resolve one attr through
 * obtainStyledAttributes on the context's theme. Other helpers normalize, parse and format hex
 * color strings, build two-colored HTML text, and render a text avatar into a bitmap drawable. No
 * state is kept between calls.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.widget.DrawableFactory;

import timber.log.Timber;

/**
 * 主题工具类
 */

public class ThemeUtils {

    /**
     * 返回指定theme的drawable的资源id
     * @param context
     * @param drawableResStr 资源str
     * @param themeId        theme id
     * @return
     */
    public static int getSkinDrawableId(Context context, String drawableResStr, int themeId){
        int resId = 0;
        String resPrefix;

        // Either branch yields the prefix wb3_, so for drawableResStr "icon" the name searched is
        // wb3_icon whatever themeId is passed.
        if (themeId == R.style.youth_weibang_Skin_Weibang3) {
            resPrefix = "wb3" + "_";
        } else {
            resPrefix = "wb3" + "_";
        }

        // getIdentifier looks the name up at runtime in this app's package and returns 0 when no
        // drawable has that name; only a nonzero id is returned, and 0 falls through to the
        // exception.
        resId = context.getResources().getIdentifier(resPrefix + drawableResStr, "drawable", context.getPackageName());
        if (resId != 0) return resId;

        // The message shows drawableResStr without the prefix, although the searched name included
        // it.
        throw new IllegalArgumentException("不能找到R.drawable." + drawableResStr + "的资源文件");
    }

    /**
     * 通过attr的id获取colorStateList
     * @param attrId attr的id
     * @return
     */
    public static ColorStateList getColorStateListFromAttr(Context context, int attrId){
        // A one-element attribute array is resolved against the context's current theme, so index
        // 0 below always refers to attrId.
        TypedArray a = context.obtainStyledAttributes(new int[]{attrId});
        if (null == a) {
            return null;
        }

        // getColorStateList gives null when the theme does not define the attr, so callers must
        // accept a null result.
        ColorStateList retColorStateList = a.getColorStateList(0);
        // Recycling hands the TypedArray back to the framework for reuse; it must not be read
        // after this point.
        a.recycle();

        return retColorStateList;
    }

    /**
     * 获取attr的Drawable
     * @param attrId
     * @return
     */
    public static Drawable getDrawableFromAttr(Context context, int attrId){
        TypedArray a = context.obtainStyledAttributes(new int[]{attrId});
        if (null == a) {
            return null;
        }

        // Returns null when the attr is not defined in the theme; the array is recycled after the
        // value is read.
        Drawable retDrawable = a.getDrawable(0);
        a.recycle();

        return retDrawable;
    }

    /**
     * 获取attr的资源id
     * @param attrId 属性的id
     * @return 资源id
     */
    public static int getResourceIdFromAttr(Context context, int attrId){
        TypedArray a =  context.obtainStyledAttributes(new int[] {attrId});
        if (null == a) {
            throw new IllegalArgumentException("不能找到R.attr." + attrId + "的资源ID");
        }
        // -1 is the default so an unset attribute can be told apart from a real resource id; an
        // unset attr throws instead of returning a value.
        int res = a.getResourceId(0, -1);
        if (res == -1) {
            throw new IllegalArgumentException("不能找到R.attr." + attrId + "的资源ID");
        }

        // Recycled only after the value has been read.
        a.recycle();

        return res;
    }

    /**
     * 返回当前皮肤的main色color的id
     * @return
     */
    public static int getMainColorId(Context context){
        // Combines the saved skin id with the per-skin color table, so the result follows any
        // later skin change.
        return getMainColorIdBySkin(getCurrentSkinId(context));
    }


    /**
     * 返回当前皮肤的main色的hex
     * @return
     */
    public static String getMainColorHex(Context context){
        // Same lookup as getMainColorId but returns the literal hex string for the saved skin.
        return getMainColorHexBySkin(getCurrentSkinId(context));
    }


    /**
     * 获取当前的皮肤资源Id
     * @return
     */
    public static int getCurrentSkinId(Context context){
         // The skin id is an R.style value stored in login preferences; every skin-dependent
         // method here reads it fresh on each call.
         return LoginPrefsUtils.getSkinStyleDefault(context);
    }


    /**
     * 返回指定theme的drawable的资源id，找不到时抛出异常
     * @param drawableResStr 资源str
     * @param themeId        theme id
     * @return
     */
    public static int getSkinDrawableRes(Context context, String drawableResStr, int themeId){
        int iconResId = 0;
        String skinPrefix = themeId == R.style.youth_weibang_Skin_Weibang3
                ? "wb3" + "_"
                : "wb3" + "_";


        // Same lookup as getSkinDrawableId: for drawableResStr "icon" the name searched is
        // wb3_icon under type drawable, and a missing drawable throws.
        iconResId = context.getResources().getIdentifier(skinPrefix + drawableResStr, "drawable", context.getPackageName());
        if (iconResId != 0) {
            return iconResId;
        }
        throw new IllegalArgumentException("不能找到R.drawable." + drawableResStr + "的资源文件");
    }


    /**
     * 获取消息界面中显示右侧界面文字颜色
     * @param context 上下文
     * @return
     */
    public static int getMsgRightTextColorId(Context context) {
        Timber.i("getMsgRightTextColorId >>> ");
        // Returns the same color id for every skin.
        return R.color.wb4_session_detail_right_text_color;
    }

    public static ColorStateList getMainColorStateList(Context context) {
        int currSkin = getCurrentSkinId(context);
        // The preset makes Weibang5's main color the result for any skin not listed below; the
        // mapping repeats getMainColorIdBySkin.
        int mainColorId = R.color.wb5_main_color;
        if (currSkin == R.style.youth_weibang_Skin_Weibang4) {
            mainColorId = R.color.wb4_main_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang5) {
            mainColorId = R.color.wb5_main_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang6) {
            mainColorId = R.color.wb6_main_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang7) {
            mainColorId = R.color.wb7_main_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang8) {
            mainColorId = R.color.wb8_main_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang9) {
            mainColorId = R.color.marriage_main_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang10) {
            mainColorId = R.color.youth_cloud_main_color;
        }
        // The returned list is built from two colors: the light text color and the skin's main
        // color.
        return DrawableFactory.createColorStateList(context, R.color.light_text_color, mainColorId);
    }

    public static StateListDrawable getListItemBgDrawable(Context context) {
        int currSkin = getCurrentSkinId(context);
        // Each branch pairs a normal and a pressed background color; Weibang4 and 5 use their list
        // item pressed colors, while 6 to 8 use their light theme pressed colors.
        if (currSkin == R.style.youth_weibang_Skin_Weibang4) {
            return DrawableFactory.createColorSelector(context.getResources().getColor(R.color.wb4_listitem_theme_note_bg),
                    context.getResources().getColor(R.color.wb4_listitem_theme_pressed_bg));
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang5) {
            return DrawableFactory.createColorSelector(context.getResources().getColor(R.color.wb5_listitem_theme_note_bg),
                    context.getResources().getColor(R.color.wb5_listitem_theme_pressed_bg));
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang6) {
            return DrawableFactory.createColorSelector(context.getResources().getColor(R.color.wb6_listitem_theme_note_bg),
                    context.getResources().getColor(R.color.wb6_light_theme_pressed_color));
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang7) {
            return DrawableFactory.createColorSelector(context.getResources().getColor(R.color.wb7_listitem_theme_note_bg),
                    context.getResources().getColor(R.color.wb7_light_theme_pressed_color));
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang8) {
            return DrawableFactory.createColorSelector(context.getResources().getColor(R.color.wb8_listitem_theme_note_bg),
                    context.getResources().getColor(R.color.wb8_light_theme_pressed_color));
        } else {
            // Weibang9, Weibang10 and any unknown skin all fall here and reuse the Weibang7 pair.
            return DrawableFactory.createColorSelector(context.getResources().getColor(R.color.wb7_listitem_theme_note_bg),
                    context.getResources().getColor(R.color.wb7_light_theme_pressed_color));
        }
    }

    /**
     * 根据主题获取指定消息界面中显示左侧界面文字颜色
     * @param context 上下文
     * @return
     */
    public static int getMsgLeftTextColorId(Context context) {
        Timber.i("getMsgLeftTextColorId >>> ");
        int currSkin = getCurrentSkinId(context);
        // Every skin except Weibang5, including unknown ones, gets the wb4 left text color.
        if (currSkin == R.style.youth_weibang_Skin_Weibang8) {
            return R.color.wb4_session_detail_left_text_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang9) {
            return R.color.wb4_session_detail_left_text_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang10) {
            return R.color.wb4_session_detail_left_text_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang7) {
            return R.color.wb4_session_detail_left_text_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang6) {
            return R.color.wb4_session_detail_left_text_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang4) {
            return R.color.wb4_session_detail_left_text_color;
        } else if (currSkin == R.style.youth_weibang_Skin_Weibang5) {
            return R.color.wb5_session_detail_left_text_color;
        }
        return R.color.wb4_session_detail_left_text_color;
    }

    /**
     * 格式化hex颜色值
     * @param color
     * @return
     */
    public static String normalizeHexColor(String color) {
        // Null or empty input gets the fixed fallback color string.
        if (TextUtils.isEmpty(color)) {
            return "#404040";
        }

        // Only a missing leading # is added, so "1a2b3c" becomes "#1a2b3c" and "#1a2b3c" comes
        // back unchanged; the digits themselves are not checked here.
        if (color.startsWith("#")) {
            return color;
        } else {
            return "#" + color;
        }
    }
    /**
     * 根据主题和消息类型获取消息气泡背景的资源id
     * @param context 上下文
     * @param msgType 消息类型（偶数为左侧气泡，奇数为右侧气泡）
     * @return drawable资源id
     */
    public static int getMsgDrawableId(Context context, int msgType) {
        Timber.i("getMsgDrawableId >>> ");
        int currSkin = getCurrentSkinId(context);
        // Even message types 0 to 16 select a left bubble and odd types 1 to 17 select a right
        // bubble, as the javadoc states.
        if (msgType == 0 || msgType == 2 ||
                msgType == 4 || msgType == 6 ||
                msgType == 8 || msgType == 14 ||
                msgType == 12 || msgType == 16 ||
                msgType == 10) {
            // For left bubbles only Weibang4 differs; every other skin, known or not, uses the wb5
            // left background.
            if (currSkin == R.style.youth_weibang_Skin_Weibang8) {
                return R.drawable.wb5_msg_left_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang9) {
                return R.drawable.wb5_msg_left_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang10) {
                return R.drawable.wb5_msg_left_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang7) {
                return R.drawable.wb5_msg_left_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang6) {
                return R.drawable.wb5_msg_left_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang5) {
                return R.drawable.wb5_msg_left_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang4) {
                return R.drawable.wb3_msg_left_bg_2s;
            }
            return R.drawable.wb5_msg_left_bg;
        } else if (msgType == 1 || msgType == 11 ||
                msgType == 3 || msgType == 5 ||
                msgType == 7 || msgType == 15 ||
                msgType == 13 || msgType == 17 ||
                msgType == 9) {
            // Right bubbles vary per skin; Weibang6 and 10 share one, and an unknown skin gets the
            // same background as Weibang4.
            if (currSkin == R.style.youth_weibang_Skin_Weibang5) {
                return R.drawable.wb5_msg_right_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang7) {
                return R.drawable.wb7_msg_right_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang8) {
                return R.drawable.wb8_msg_right_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang6 ||
                    currSkin == R.style.youth_weibang_Skin_Weibang10) {
                return R.drawable.wb6_msg_right_bg;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang4) {
                return R.drawable.wb3_msg_right_bg_2s;
            } else if (currSkin == R.style.youth_weibang_Skin_Weibang9) {
                return R.drawable.wb9_msg_right_bg;
            }
            return R.drawable.wb3_msg_right_bg_2s;
        }
        // Reached only for message types outside 0 to 17, negatives included.
        return R.drawable.wb5_msg_right_bg;
    }

    /**
     * 创建组织文字头像
     * @param context           上下文
     * @param avatarText        头像文字
     * @return  Drawable
     */
    public static Drawable createTextAvatarDrawable(Context context, String avatarText) {
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated with no parent, so the view is never attached to a window and exists only to be
        // drawn into a bitmap.
        final TextView tv = (TextView) inflate.inflate(R.layout.org_text_avatar_tv, null);
        if (!TextUtils.isEmpty(avatarText)) {
            tv.setText(avatarText);
        } else {
            // Null or empty text shows as an empty label instead of being passed to setText.
            tv.setText("");
        }
        // An UNSPECIFIED spec lets the view measure to its content in both directions; measure and
        // then layout must run before the drawing cache can hold a bitmap of that size.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv.measure(spec, spec);
        int height = tv.getMeasuredHeight();
        tv.layout(0, 0, tv.getMeasuredWidth(), height);
        tv.buildDrawingCache();
        // The drawing cache bitmap is owned by the view and sized to the measured text, not to the
        // final avatar size.
        Bitmap bitmap = tv.getDrawingCache();
        Drawable drawable = new BitmapDrawable(null, bitmap);
        int px46 = DensityUtils.dpToPx(46.0F, context);
        // The bounds are fixed at a 46dp square converted by DensityUtils.dpToPx, regardless of
        // the measured text size, so the bitmap is drawn scaled into that square.
        drawable.setBounds(0, 0, px46, px46);
        return drawable;
    }

    /**
     * 解析色值字符串
     * @param colorStr  色值字符串
     * @return  色值int
     */
    public static int parseColorString(String colorStr) {
        int intColor = 0;

        Timber.i("getColorFromString >>> color string = %s", colorStr);
        // Empty input and any string that Color.parseColor rejects both resolve to the fallback,
        // so bad input never throws from here; for example "red" becomes "#red", fails to parse as
        // hex and yields the fallback.
        if (TextUtils.isEmpty(colorStr)) {
            intColor = Color.parseColor("#404040");
        } else {
            try {
                intColor = Color.parseColor(normalizeHexColor(colorStr));
            } catch (Exception e) {
                Timber.i("getColorFromString >>> color value = 0");
                intColor = Color.parseColor("#404040");
            }
        }

        return intColor;
    }

    /**
     * 将颜色int转为 hex字符串
     * @param color
     * @return
     */
    public static String toHexColorString(int color) {
        // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six uppercase digits, so
        // 0xFF00A0B0 becomes "#00A0B0" and 0x0000FF becomes "#0000FF".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * 拼接2段文字颜色
     * @param preString  前级文字内容
     * @param preColor   前级文字色值
     * @param postString 后级文字内容
     * @param postColor  后级文字色值
     * @return  Spanned
     */
    public static Spanned buildColoredHtml(String preString, String preColor, String postString, String postColor) {
        // Each part is wrapped in its own font element, so ("A", "#111111", "B", "#222222") gives
        // <font color="#111111">A</font><font color="#222222">B</font> before Html.fromHtml parses
        // it.
        return Html.fromHtml("<font color=\"" + preColor + "\">" + preString + "</font>" + "<font color=\"" + postColor + "\">" + postString + "</font>");
    }


    /**
     * Takes the skin id as an argument instead of reading the saved skin; skins 6 and 10 share a
     * color, as do 7 and 9, and any unknown skin gets Weibang5's color.
     */
    public static int getCheckBoxBgColorId(int resStyleId) {
        if (resStyleId == R.style.youth_weibang_Skin_Weibang4) {
            return R.color.wb4_check_box_bg;
        } else if (resStyleId == R.style.youth_weibang_Skin_Weibang5) {
            return R.color.wb5_check_box_bg;
        } else if (resStyleId == R.style.youth_weibang_Skin_Weibang6 ||
                resStyleId == R.style.youth_weibang_Skin_Weibang10) {
            return R.color.wb6_check_box_bg;
        } else if (resStyleId == R.style.youth_weibang_Skin_Weibang7 ||
                resStyleId == R.style.youth_weibang_Skin_Weibang9) {
            return R.color.wb7_check_box_bg;
        } else if (resStyleId == R.style.youth_weibang_Skin_Weibang8) {
            return R.color.wb8_check_box_bg;
        }

        return R.color.wb5_check_box_bg;
    }

    /**
     * The skin id does not affect the result; only the online flag chooses between the two default
     * avatars.
     */
    public static int getDefaultAvatarId(int resStyleId, boolean isOnline) {
        if (isOnline) {
            return R.drawable.online_def_avatar;
        } else {
            return R.drawable.offline_def_avatar;
        }
    }

    /**
     * Returns the same string id for any skin id passed.
     */
    public static int getOkTitleStringId(int resStyleId) {
        return R.string.wb_title_ok;
    }

    /**
     * Returns the same string id for any skin id passed.
     */
    public static int getDeleteTitleStringId(int resStyleId) {
        return R.string.wb_title_delete;
    }

    /**
     * Returns the same drawable id for any skin id passed.
     */
    public static int getSureButtonBgId(int resStyleId) {
        return R.drawable.wb3_header_btn_sure_bg;
    }

    /**
     * 返回每一个皮肤的主色color的id
     * @param skinId  皮肤id
     * @return
     */
    public static int getMainColorIdBySkin(int skinId) {
        // Weibang5's color is both the preset and its own branch, so any skin id not listed also
        // gets it.
        int colorId = R.color.wb5_main_color;

        if (skinId == R.style.youth_weibang_Skin_Weibang4) {
            colorId = R.color.wb4_main_color;
        } else if (skinId == R.style.youth_weibang_Skin_Weibang5) {
            colorId = R.color.wb5_main_color;
        } else if (skinId == R.style.youth_weibang_Skin_Weibang6) {
            colorId = R.color.wb6_main_color;
        } else if (skinId == R.style.youth_weibang_Skin_Weibang7) {
            colorId = R.color.wb7_main_color;
        } else if (skinId == R.style.youth_weibang_Skin_Weibang8) {
            colorId = R.color.wb8_main_color;
        } else if (skinId == R.style.youth_weibang_Skin_Weibang9) {
            colorId = R.color.marriage_main_color;
        } else if (skinId == R.style.youth_weibang_Skin_Weibang10) {
            colorId = R.color.youth_cloud_main_color;
        }
        return colorId;
    }

    /**
     * 返回每一套皮肤的main色的hex数值
     * @param skinId    皮肤id
     * @return
     */
    public static String getMainColorHexBySkin(int skinId) {
        // Returns literal hex strings instead of resource ids; nothing here reads the color
        // resources used by getMainColorIdBySkin. Weibang6 and 10 share a value, and unknown skins
        // get the preset, which equals Weibang5's value.
        String hexColor = "#45c01a";
        if (skinId == R.style.youth_weibang_Skin_Weibang4) {
            hexColor = "#00cc66";
        } else if (skinId == R.style.youth_weibang_Skin_Weibang5) {
            hexColor = "#45c01a";
        } else if (skinId == R.style.youth_weibang_Skin_Weibang6) {
            hexColor = "#41a4ea";
        } else if (skinId == R.style.youth_weibang_Skin_Weibang7) {
            hexColor = "#dc3c38";
        } else if (skinId == R.style.youth_weibang_Skin_Weibang8) {
            hexColor = "#1974df";
        } else if (skinId == R.style.youth_weibang_Skin_Weibang9) {
            hexColor = "#ff5392";
        } else if (skinId == R.style.youth_weibang_Skin_Weibang10) {
            hexColor = "#41a4ea";
        }
        return hexColor;
    }
}
