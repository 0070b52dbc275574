/*
 * Static string helpers for emptiness checks, number parsing with defaults, display formatting of
 * dates, phone numbers and counts, splitting and spacing, CJK detection and host-based rewriting
 * of image URLs. Date parsing uses one yyyy-MM-dd HH:mm:ss pattern held in a ThreadLocal
 * SimpleDateFormat, so each thread reuses its own instance. formatMonthDayTime and
 * formatRelativeDate parse through it, and formatRelativeDate then hands the day, week and year
 * checks to DateUtils2. Many helpers return an empty string, zero or a given default on bad input,
 * while a few need a non-null argument.
 */
package com.youth.weibang.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.youth.weibang.pomelo.ServerUrls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class StringUtils {

    public static boolean isEditTextEmpty(EditText editText) {
        return isNullOrEmpty(editText.getText().toString());
    }

    /**
     * Null, non-numeric or out-of-range text returns d after printing the stack trace; parseInt
     * does not trim, so " 7" also gives d.
     */
    public static int parseIntOrDefault(String n, int d) {
        try {
            int num = Integer.parseInt(n);
            return num;
        } catch (Exception e) {
            e.printStackTrace();
            return d;
        }
    }

    /**
     * Only the ordinary space character is removed; tabs and newlines stay.
     */
    public static String removeSpaces(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.replace(" ", "");
        }
        return str;
    }

    /**
     * The input must match yyyy-MM-dd HH:mm:ss for parseDate, and anything else yields the literal
     * text Unknown.
     */
    public static String formatMonthDayTime(String time) {
        Date date = StringUtils.parseDate(time);
        if (date == null) {
            return "Unknown";
        }
        DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String dstr = dateFormat.format(date);
        if (TextUtils.isEmpty(dstr)) {
            return time;
        }
        return dateFormat.format(date);
    }

    /**
     * Only space, tab, carriage return and newline count as blank; any other character, including
     * a full-width space, makes the string non-blank.
     */
    public static boolean isBlank(String str) {
        if(str==null||"".equals(str))return true;
        for(int i=0;i<str.length();i++){
            char c = str.charAt(i);
            if(c!=' '&&c!='\t'&&c!='\r'&&c!='\n')
                return false;
        }
        return true;
    }

    public static boolean isNullOrEmpty(String str) {
        if(str==null||"".equals(str))
            return true;
        return false;
    }

    /**
     * 判断字符串是否等于null或者empty
     * @param str
     * @return
     */
    public static boolean isEmptyOrLiteralNull(String str) {
        // Also treats the exact, case-sensitive text null as empty.
        if(TextUtils.isEmpty(str)
                || TextUtils.equals(str, "null")) {
            return true;
        }
        return false;
    }

    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    /**
     * Needs word characters with optional -, + or . separated parts, an @, and a domain that
     * contains at least one dot.
     */
    private static final Pattern EMAILER_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * 移除后边逗号
     *
     * @param tag
     */
    public static String removeTrailingCommas(String tag) {
        // Removes spaces anywhere first, then one trailing comma per recursive call, e.g. "a, b,,
        // " becomes "a,b,," then "a,b," then "a,b"; a null tag throws.
        tag = tag.replace(" ", "");
        if (tag.endsWith(",")) {
            tag = tag.substring(0, tag.length() - 1);
            tag = removeTrailingCommas(tag);
        }
        return tag;
    }

    /**
     * Checks run from nearest to farthest: same day gives HH:mm, yesterday gives 昨天, same week
     * gives DateUtils2's weekday name, then month and day for this year, and the full date
     * otherwise; text that does not parse gives an empty string.
     */
    public static String formatRelativeDate(String timeStr) {
        Date date = StringUtils.parseDate(timeStr);
        if (date == null) {
            return "";
        }

        // 如果是同一天，则显示时间
        if (DateUtils2.isSameDay(date)) {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            return dateFormat.format(date);
        }

        String result;

        // 如果是昨天，则显示昨天
        if (DateUtils2.isYesterday(date)) {
            result = "昨天";
        } else if (DateUtils2.isSameWeek(date)) {
            result = DateUtils2.getWeekdayName(date);
        } else if (DateUtils2.isSameYear(date)) {
            return new SimpleDateFormat("MM月dd日").format(date);
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日").format(date);
        }

        // Only the yesterday and same-week branches reach this point; an empty weekday name falls
        // back to the raw input.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        return timeStr;
    }

    // 返回字母和数字的个数
    public static int countSpecialChars(String str) {
        // Counts ASCII letters and digits by deleting them and comparing lengths, e.g. "a1-中" has
        // length 4 and its stripped form "-中" has 2, so the result is 2.
        String stripped = str.replaceAll("[a-zA-Z0-9]", "");
        int length = str.length() - stripped.length();
        return length;
    }



    /**
     * Each thread gets its own SimpleDateFormat because that class keeps parse state and must not
     * be shared across threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat2 = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static Date parseDate(String str) {
        try {
            // Parsing is lenient by default; any failure, including a null str, returns null.
            return dateFormat.get().parse(str);
        } catch (Exception e) {
        }
        return null;
    }

    public static double parseDoubleOrZero(String str) {
        try {
            // Null or unparseable text gives 0.
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String asString(Object obj) {
        // Only a real String is returned; any other type, such as a number, gives an empty string
        // instead of its text.
        if (obj != null && obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    public static int toInt(Object obj) {
        if(obj == null) {
            return 0;
        }

        // Goes through toString, so the Integer 5 and the text "5" both give 5, while the Double
        // 5.0 becomes "5.0", which parseInt rejects, giving 0.
        return parseIntOrDefault(obj.toString(), 0);
    }

    /**
     * 每四位空格
     * @param num
     * @return
     */
    public static String addSpaceEvery4(String num) {
        String str = "";
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        Timber.i("StringFormatSpace num.length()>>> : %s", num.length());
        // Output length is the input plus one space after the first three characters and one after
        // each later group of four; e.g. 12345678 gives spaceSize 2, aLen 10 and 123 4567 8, and
        // three or fewer characters get no space.
        int aLen = num.length(); // 输出串总长度
        if (num.length() < 7 && num.length() > 3) {
            aLen = num.length() + 1; // 输出串总长度
        } else if (num.length() >= 7) {
            // 计算空格总数
            int spaceSize= (num.length()-4)/4+1;
            Timber.i("StringFormatSpace spaceSize>>> : %s", spaceSize);
            aLen = num.length() + spaceSize;
        }

        Timber.i("StringFormatSpace aLen>>> : %s", aLen);

        String[] strArray = new String[aLen];
        int j = 0;
        for (int i = 0, k = 0; i < aLen; i++) {
            // 如果是第四个字符插入空格
            if (i==3 || j==4) {
                strArray[i] = " ";
                j = 0;
            } else {
                strArray[i] = num.substring(k,k+1);
                k++;
                j++;
            }
            str = str+strArray[i];
        }
        Timber.i("StringFormatSpace >>> : %s", str);
        return str;
    }

    /**
     * 是否是中文
     * @param str
     * @return
     */
    public static boolean containsChinese(String str) {
        boolean containsChinese = false;

        // Stops at the first character isChineseChar accepts; null or empty input gives false.
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (isChineseChar(chars[i])) {
                    containsChinese = true;
                    break;
                }
            }
        }

        return containsChinese;
    }

    public static SpannableStringBuilder applyForegroundColor(String str, int color, int startIndex, int endIndex) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // startIndex is inclusive and endIndex exclusive; SPAN_EXCLUSIVE_INCLUSIVE means text
        // inserted right at the end of the span takes the color while text inserted at its start
        // does not.
        style.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    public static boolean isChineseChar(char c) {
        // Each char is checked alone, so characters outside the Basic Multilingual Plane arrive as
        // surrogate halves and are not recognized.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == ub
                || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS == ub
                || Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS == ub
                || Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT == ub
                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A == ub
                || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B == ub;
    }

    public static List<String> splitByLength(String string, int length) {
        // The count is rounded up so a shorter final piece is kept, e.g. 10 characters split by 4
        // give pieces of 4, 4 and 2; length must not be zero.
        int size = string.length()/length;
        if (string.length()%length != 0) {
            size +=1;
        }
        return splitByLengthAndCount(string, length, size);
    }

    public static List<String> splitByLengthAndCount(String string, int length, int count) {
        List<String> list = new ArrayList<>();
        for (int index=0; index<count; index++) {
            // The last piece is cut off at the end of the string instead of running past it.
            if ((index+1)*length > string.length()) {
                list.add(TextUtils.substring(string, index*length, string.length()));
            } else {
                list.add(TextUtils.substring(string, index*length, (index+1)*length));
            }
        }
        return list;
    }

    public static String nullToEmpty(String str) {
        return (str != null) ? str : "";
    }

    /**
     * 根据算法将图片url转换为加密url
     * @param url
     * @return
     */
    public static String getCryptoImageUrl(Context context,String url) {
        String realWbHostName = UrlUtil.getHost2(url);
        Timber.i("getCryptoImageUrl >>> urlHost = " + realWbHostName);
        String encryptionHost = ServerUrls.getFuzzyHost(context);
        // Only URLs whose host contains the host from ServerUrls.getFuzzyHost are rewritten;
        // others come back unchanged, as does every URL when that host is empty.
        if (!TextUtils.isEmpty(encryptionHost)) {
            if (realWbHostName.contains(encryptionHost)) { // 是否是我们的WB_HOST
                String[] strs = url.split("/");
                if(null != strs && strs.length > 0) {
                    url = "";
                    for (int i = 0; i <= strs.length; i++) {
                        if (i < 3) {
                            url = url + strs[i] + "/";
                        } else if (i == 3) {
                            url = url + "encryptreswqu9yzga" + "/";
                        } else if (i > 3 && i < strs.length) {
                            url = url + strs[i-1] + "/";
                        } else if (i == strs.length) {
                            url = url + strs[i-1];
                        }
                    }
                }
            }
        }
        return url;
    }

    public static String formatPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Only 11-character input is changed, into a 3-4-4 layout: 12345678901 becomes 123 4567
        // 8901, and the second insert at 8 allows for the first space.
        if (str.length() != 11) {
            return str;
        }

        Timber.i("phoneFormat >>> str: %s", str);

        StringBuilder builder = new StringBuilder(str);
        builder.insert(3, " ");
        builder.insert(8, " ");
        str = builder.toString();

        Timber.i("formatPhone >>> : %s", str);
        return str;
    }

    public static String removeWhitespace(String str) {
        String dest = "";

        Timber.i("replaceBlank >>> str: %s", str);

        if (str!=null && !TextUtils.isEmpty(str)) {
            // \s* also matches empty strings, but replacing those with nothing has no effect, so
            // every run of whitespace is removed; null or empty input gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }

        Timber.i("replaceBlank >>> dest: %s", str);
        return dest;
    }

    /**
     * 格式化数字, 如果大于最大数量就用 max+,否则直接显示
     * @param num
     * @param max
     * @return
     */
    public static String formatCappedNumber(int num, int max) {
        // e.g. num 120 with max 99 gives 99+, while 99 itself prints as 99.
        if(num > max) {
            return max + "+";
        } else {
            return String.valueOf(num);
        }
    }
}
