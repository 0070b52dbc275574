/*
 * Turns message text into styled CharSequences by scanning it with regular expressions and
 * attaching spans to a SpannableStringBuilder. One lazily created instance loads the emoji
 * definitions once and builds one alternation pattern from their names. Each build method matches
 * that pattern and, where a name maps to a drawable resource, covers the match with an image span
 * sized in dp. Several methods then handle "[#text::url#]" blocks, which become their text under a
 * URLSpan, and "[@name@]" blocks, which get an image drawn from "@name". Leading tag characters
 * "精" and "顶" are covered by icon-font drawables, and the strip and is-only helpers remove matches
 * to test what text remains.
 */
package com.youth.weibang.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.EmojiDef;
import com.youth.weibang.library.print.IconDrawable;
import com.youth.weibang.utils.AssetResourceHelper;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.widget.CenteredImageSpan;
import com.youth.weibang.widget.TextWatermarkDrawable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class EmojiSpanHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built helper.
     */
    public static volatile EmojiSpanHelper instance;

    /** 表情列表 */
    private List<EmojiDef> emojiDefs = null;
    /** 上下文对象 */
    private Context context;
    /** 表情包对象模式 */
    private Pattern emojiPattern;

    /**
     * Shared by every caller of the single instance and overwritten on each call to
     * buildEmojiSpans or stripFormatting; it is only read within the call that set it.
     */
    private Matcher lastMatcher;

    /**
     * Double-checked locking: only the first call constructs, so the context passed on that call
     * is the one kept, and contexts passed on later calls are ignored.
     */
    public static EmojiSpanHelper getInstance(Context context) {
        if (instance == null) {
            synchronized(EmojiSpanHelper.class) {
                if (instance == null) {
                    instance = new EmojiSpanHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: emojiDefs must be loaded before buildEmojiPattern runs, because the pattern
     * is built from that list.
     */
    private EmojiSpanHelper(Context context) {
        this.context = context;
        this.emojiDefs = EmojiLoader.getEmojis(this.context);
        this.emojiPattern = buildEmojiPattern();
    }

    /**
     * 根据表情名称获取Drawable
     * @param emojiName
     * @return
     */
    private Drawable getEmojiDrawable(String emojiName) {
        // Maps the matched name to a resource name through getResIdByName, then to a drawable id;
        // any id that is not positive yields null, and callers then leave that match as plain
        // text.
        int drawableResId = AssetResourceHelper.getDrawableResId(context, getResIdByName(emojiName));
        if (drawableResId > 0) {
            return context.getResources().getDrawable(drawableResId);
        }

        return null;
    }

    /**
     * Linear scan that returns the first definition whose name equals emojiName; with a null or
     * empty list, or no match, it returns "".
     */
    private String getResIdByName(String emojiName) {
        Timber.i("getDrawableIdStr >>> emojiName = %s", emojiName);

        if (emojiDefs != null && emojiDefs.size() > 0) {
            for (EmojiDef def : emojiDefs) {
                if (TextUtils.equals(def.getName(), emojiName)) {
                    return def.getResId();
                }
            }
        }
        return "";
    }
    /**
     * 在给定文本中添加Emoji、链接和at表情
     * @param text
     * @return
     */
    public CharSequence buildRichText(CharSequence text) {
        // Runs three passes in a fixed order: emoji images at 16dp, then link blocks, then
        // at-mention images.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The matcher reads the original text, so its offsets are still valid in the builder
        // because nothing has been edited yet.
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                int width = DensityUtils.dip2px(16.0f, context);
                d.setBounds(0, 0, width, width);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Non-greedy, so "[#a::x#] [#b::y#]" yields two separate blocks rather than one long one.
        Pattern pattern = Pattern.compile("\\[#(.*?)#\\]");
        Pattern linkPattern1 = Pattern.compile("\\[#(.*?)::");
        Pattern linkPattern2 = Pattern.compile("::(.*?)\\#]");
        matcher = pattern.matcher(spannableStringBuilder);
        String linkText = "";
        String link = "";
        while (matcher.find()) { // 发现匹配的字符串, 替换
            // key is the whole matched block, including its "[#" and "#]" delimiters.
            String key = matcher.group().substring(0, matcher.group().length());

            linkText = "";
            link = "";
            Matcher matcher1 = linkPattern1.matcher(key);
            // Keeps the last match; substring(2, len-2) drops the leading "[#" and the trailing
            // "::", so "[#Home::x#]" gives "Home".
            while (matcher1.find()) {
                linkText = matcher1.group().substring(2, matcher1.group().length() - 2);
            }

            Matcher matcher2 = linkPattern2.matcher(key);
            while (matcher2.find()) {
                link = matcher2.group().substring(2, matcher2.group().length() - 2);
            }
            if (!link.startsWith("http")) {
                link = "http://" + link;
            }
            // The builder shortens the block to its visible text and shifts the emoji spans
            // already placed after it.
            spannableStringBuilder = spannableStringBuilder.replace(matcher.start(), matcher.end(), linkText);
            // matcher.start() still holds the start of the block that was just replaced, so the
            // link span covers exactly the inserted text.
            spannableStringBuilder.setSpan(new URLSpan(link), matcher.start(), matcher.start() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The old matcher was reading text that has since changed, so a fresh matcher restarts
            // the search from the beginning of the edited builder.
            matcher = pattern.matcher(spannableStringBuilder);
        }

        // 匹配at内容
        Pattern atPattern = Pattern.compile("\\[@(.*?)@\\]");
        matcher = atPattern.matcher(spannableStringBuilder);
        // Each "[@name@]" block is covered, brackets included, by a picture of "@name"; the
        // bracket characters stay in the text underneath the image.
        while (matcher.find()) {

            // A new view is inflated for every mention, so each bitmap comes from its own
            // TextView.
            TextView emptyTv = (TextView) LayoutInflater.from(context).inflate(R.layout.at_text_layout, null);
            // substring(2, len-2) strips "[@" and "@]", so "[@Tom@]" shows as "@Tom".
            String key = matcher.group().substring(2, matcher.group().length() - 2);
            emptyTv.setText("@" + key);

            // Measuring with UNSPECIFIED gives the text its natural size; layout must follow, or
            // the drawing cache would have no size to render.
            emptyTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = emptyTv.getMeasuredHeight();
            int width = emptyTv.getMeasuredWidth();
            emptyTv.layout(0, 0, width, height);
            emptyTv.buildDrawingCache();
            Bitmap bmp = emptyTv.getDrawingCache();

            Drawable d = new BitmapDrawable(null, bmp);
            // Bounds are set explicitly to the measured view size, so the image matches the
            // rendered TextView pixel for pixel.
            d.setBounds(0, 0, width, height);
            ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        text = spannableStringBuilder;

        return text;
    }

    /**
     * 在给定文本中添加Emoji表情
     * @param text
     * @return
     */
    public CharSequence buildEmojiSpans(CharSequence text) {
        // Emoji images are sized by how much other text is around them, then enlarged text and
        // at-mention images are added.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                // isEmojiOnly is evaluated on the whole input, so every emoji in one call gets the
                // same size: 29dp when the text is only emoji, otherwise 24dp.
                if (isEmojiOnly(text)) {
                    int width = DensityUtils.dp2px(29f, context);
                    d.setBounds(0, 0, width, width);
                } else {
                    int width = DensityUtils.dip2px(24f, context);
                    if (isShortText(text)) {
                        d.setBounds(0, 0, width, width);
                    }
                    else {
                        d.setBounds(0, 0, width, width);
                    }
                }

                // CenteredImageSpan is used here instead of the bottom-aligned ImageSpan used by
                // the other methods.
                CenteredImageSpan imageSpan = new CenteredImageSpan(d);
                spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //添加emoji字体变大
        if (!isEmojiOnly(text)) {
            // Matches of RegexPatterns.emojiPattern, a pattern separate from the name-based field,
            // are scaled to 1.3 times the text size in mixed text.
            lastMatcher = RegexPatterns.emojiPattern.matcher(spannableStringBuilder);
            while (lastMatcher.find()) {
                spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), lastMatcher.start(), lastMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // When the input counts as emoji-only, the same matches are scaled to 1.5 instead.
            lastMatcher = RegexPatterns.emojiPattern.matcher(spannableStringBuilder);
            while (lastMatcher.find()) {
                spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.5), lastMatcher.start(), lastMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        Pattern p = Pattern.compile("\\[@(.*?)@\\]");
        matcher = p.matcher(spannableStringBuilder);
        // At-mentions are drawn by TextWatermarkDrawable in the at_text_color colour, so no view
        // is inflated, unlike buildRichText.
        while (matcher.find()) {
            String key = matcher.group().substring(2, matcher.group().length() - 2);
            String content = "@" + key;
            TextWatermarkDrawable drawable = new TextWatermarkDrawable(content, context.getResources().getColor(R.color.at_text_color), 0, DensityUtils.dip2px(16.0f, context), DensityUtils.dip2px(1.0f, context));
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        text = spannableStringBuilder;

        return text;
    }

    /**
     * 添加到顶、精华标识
     * @param text
     * @return
     */
    public CharSequence buildTopTagSpans(CharSequence text) {
        // Emoji images here are 16dp and baseline-aligned; the tag icons that follow are
        // bottom-aligned.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                int width = DensityUtils.dip2px(16.0f, context);
                d.setBounds(0, 0, width, width);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The tags are read from the original text, so "精顶abc" gets icons on characters 0 and 1,
        // while "顶精abc" only matches the "顶" branch and gets one icon on character 0.
        String content = text.toString();
        if (content.startsWith("精顶")) {
            // The "精" icon is built with a 2dp top offset and the "顶" icon with none; see
            // createIconDrawable for how that offset changes the bounds.
            ImageSpan span0 = new ImageSpan(createIconDrawable(R.string.wb_jinghua, R.color.jinghua_color, DensityUtils.dip2px(2.0f, context)), ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(span0, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan span1 = new ImageSpan(createIconDrawable(R.string.wb_zhiding, R.color.zhiding_color, 0), ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(span1, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (content.startsWith("精") && !content.startsWith("精顶")) {
            ImageSpan span0 = new ImageSpan(createIconDrawable(R.string.wb_jinghua, R.color.jinghua_color, DensityUtils.dip2px(2.0f, context)), ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(span0, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (content.startsWith("顶")) {
            ImageSpan span0 = new ImageSpan(createIconDrawable(R.string.wb_zhiding, R.color.zhiding_color, 0), ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(span0, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        text = spannableStringBuilder;

        return text;
    }

    /**
     * 在给定文本中添加Emoji和at表情
     * @param text
     * @return
     */
    public CharSequence buildAtSpans(CharSequence text) {
        // The same emoji and inflated-view mention passes as buildRichText, without any link
        // handling.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                int width = DensityUtils.dip2px(16.0f, context);
                d.setBounds(0, 0, width, width);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        Pattern p = Pattern.compile("\\[@(.*?)@\\]");
        matcher = p.matcher(spannableStringBuilder);
        while (matcher.find()) {

            TextView emptyTv = (TextView) LayoutInflater.from(context).inflate(R.layout.at_text_layout, null);
            String key = matcher.group().substring(2, matcher.group().length() - 2);
            emptyTv.setText("@" + key);

            emptyTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = emptyTv.getMeasuredHeight();
            int width = emptyTv.getMeasuredWidth();
            emptyTv.layout(0, 0, width, height);
            emptyTv.buildDrawingCache();
            Bitmap bmp = emptyTv.getDrawingCache();

            Drawable d = new BitmapDrawable(null, bmp);
            d.setBounds(0, 0, width, height);
            ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        text = spannableStringBuilder;

        return text;
    }

    /**
     * 去除文本中的格式化字符
     * @param text
     * @return
     */
    public String stripFormatting(CharSequence text) {
        // Removes every match of RegexPatterns.emojiPattern and trims surrounding whitespace; note
        // that this reassigns the shared lastMatcher.
        lastMatcher = RegexPatterns.emojiPattern.matcher(text);
        String sg = lastMatcher.replaceAll("");
        return sg.trim();
    }

    /**
     * 从文本中移除所有的表情
     * @param text
     * @return
     */
    public String stripEmojis(CharSequence text) {
        // Removes only the names from the loaded emoji list, then trims, so text made only of
        // names and spaces becomes "".
        Matcher matcher = emojiPattern.matcher(text);
        return matcher.replaceAll("").trim();
    }

    /**
     * 判断是否为只含表情的短文本
     * @param text
     * @return
     */
    public Boolean isShortText(CharSequence text) {
        // Text longer than 30 characters is rejected without scanning; otherwise the result is
        // true only if nothing remains after stripping emoji names, so "" also counts as short.
        if (text.length() > 30) return false;
        String sg = stripEmojis(text);
        if (sg.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是只有Emoji
     *
     * @param text
     * @return
     */
    public Boolean isEmojiOnly(CharSequence text) {
        // The limit here is 20 characters, and both pattern kinds are stripped, so text made only
        // of emoji names, matches of RegexPatterns.emojiPattern and whitespace returns true.
        if (text.length() > 20) return false;
        String sg = stripFormatting(stripEmojis(text));
        if (sg.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 构建表情符号模式
     * @return
     */
    private Pattern buildEmojiPattern() {
        // Produces "(" followed by each quoted name and "|", then swaps the final "|" for ")": for
        // names A and B this gives "(\QA\EB|\QB\E)" without the stray B, that is "(\QA\E|\QB\E)".
        // The list must be non-null and non-empty, since with no names the lone "(" becomes ")",
        // which Pattern.compile rejects. Alternatives are tried in list order, so where one name
        // is a prefix of another, the one listed first wins.
        StringBuilder patternString = new StringBuilder(emojiDefs.size() * 3);

        patternString.append('(');
        for (EmojiDef e : emojiDefs) {
            patternString.append(Pattern.quote(e.getName()));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    public CharSequence buildFormattedText(CharSequence text) {
        // The same three passes as buildRichText, but emojis are 20dp and at-mentions use
        // TextWatermarkDrawable.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                int width = DensityUtils.dip2px(20.0f, context);
                d.setBounds(0, 0, width, width);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        Pattern pattern = Pattern.compile("\\[#(.*?)#\\]");
        Pattern linkPattern1 = Pattern.compile("\\[#(.*?)::");
        Pattern linkPattern2 = Pattern.compile("::(.*?)\\#]");
        matcher = pattern.matcher(spannableStringBuilder);
        String linkText = "";
        String link = "";
        while (matcher.find()) { // 发现匹配的字符串, 替换
            String key = matcher.group().substring(0, matcher.group().length());

            linkText = "";
            link = "";
            Matcher matcher1 = linkPattern1.matcher(key);
            while (matcher1.find()) {
                linkText = matcher1.group().substring(2, matcher1.group().length() - 2);
            }

            Matcher matcher2 = linkPattern2.matcher(key);
            while (matcher2.find()) {
                link = matcher2.group().substring(2, matcher2.group().length() - 2);
            }
            if (!link.startsWith("http")) {
                link = "http://" + link;
            }
            spannableStringBuilder = spannableStringBuilder.replace(matcher.start(), matcher.end(), linkText);
            // After the replace, matcher.start() still marks the block start, so the URLSpan
            // covers only the inserted link text.
            spannableStringBuilder.setSpan(new URLSpan(link), matcher.start(), matcher.start() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            matcher = pattern.matcher(spannableStringBuilder);
        }




        Pattern p = Pattern.compile("\\[@(.*?)@\\]");
        matcher = p.matcher(spannableStringBuilder);
        while (matcher.find()) {
            String key = matcher.group().substring(2, matcher.group().length() - 2);
            String content = "@" + key;
            TextWatermarkDrawable drawable = new TextWatermarkDrawable(content, context.getResources().getColor(R.color.at_text_color), 0, DensityUtils.dip2px(16.0f, context), DensityUtils.dip2px(1.0f, context));

            DensityUtils.dip2px(18.0f, context);
            DensityUtils.dip2px(16.0f, context);
            key.length();
            DensityUtils.dip2px(2.0f, context);

            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        text = spannableStringBuilder;

        return text;
    }

    /**
     * Builds an icon-font glyph from the string resource iconRes at the text_size_20 size. The
     * bounds run from topPadding to 20dp, so a positive offset moves the top down and makes the
     * drawable that much shorter: with a 2dp offset it is 18dp tall.
     */
    private IconDrawable createIconDrawable(int iconRes, int color, int topPadding) {
        // 定义Icon Drawable
        IconDrawable.IconDrawableBuilder builder0 = new IconDrawable.IconDrawableBuilder(context);
        builder0.setIconColor(color);
        builder0.setIconSizeRes(R.dimen.text_size_20);
        builder0.setIconFont("fonts/wb_icons_font.ttf");
        builder0.setIconTextRes(iconRes);
        IconDrawable drawable0 = builder0.build();

        int size = DensityUtils.dip2px(20.0f, context);
        drawable0.setBounds(0, topPadding, size, size);

        return drawable0;
    }

    /**
     * 颜色设置
     *
     * @param text
     * @param startColor
     * @param colorEnd
     * @return
     */
    public CharSequence colorizeText(CharSequence text, String startColor, String colorEnd) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // before any span is added.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan fcs0 = new ForegroundColorSpan(Color.parseColor(startColor));
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor(colorEnd));

        String content = text.toString();
        // index ends as the number of leading tag characters covered by icons: 2 for "精顶", 1 for
        // either tag alone, 0 otherwise.
        int index = 0;
        if (content.startsWith("精顶")) {
            ImageSpan span0 = new ImageSpan(createIconDrawable(R.string.wb_jinghua, R.color.jinghua_color, DensityUtils.dip2px(2.0f, context)), ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(span0, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan span1 = new ImageSpan(createIconDrawable(R.string.wb_zhiding, R.color.zhiding_color, 0), ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(span1, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = 2;
        } else if (content.startsWith("精") && !content.startsWith("精顶")) {
            ImageSpan span0 = new ImageSpan(createIconDrawable(R.string.wb_jinghua, R.color.jinghua_color, DensityUtils.dip2px(2.0f, context)), ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(span0, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = 1;
        } else if (content.startsWith("顶")) {
            ImageSpan span0 = new ImageSpan(createIconDrawable(R.string.wb_zhiding, R.color.zhiding_color, 0), ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(span0, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = 1;
        }

        // The first colour runs from after any tag characters up to and including the first ':'.
        // For "精顶Tom:hi", index is 2 and the end is 6. Without ':' the first colour covers nothing.
        builder.setSpan(fcs0, index, Math.max(index, content.indexOf(":") + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second colour starts after the first "】" when "【" is present, so "顶A【B】c" colours
        // from 5 to 6. Otherwise it starts after the first ':'. A missing "】" or ':' makes indexOf
        // return -1, so the colour starts at 0 and covers the whole text.
        if (content.contains("【")) {
            builder.setSpan(fcs1, content.indexOf("】") + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(fcs1, content.indexOf(":") + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Emojis come after the colours but before any edit, so offsets from the original text are
        // still correct in the builder.
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                int width = DensityUtils.dip2px(20.0f, context);
                d.setBounds(0, 0, width, width);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        Pattern pattern = Pattern.compile("\\[#(.*?)#\\]");
        Pattern linkPattern1 = Pattern.compile("\\[#(.*?)::");
        Pattern linkPattern2 = Pattern.compile("::(.*?)\\#]");
        // Links are handled last; each replace shifts the colour and emoji spans already set after
        // the block.
        matcher = pattern.matcher(builder);
        String linkText = "";
        String link = "";
        while (matcher.find()) { // 发现匹配的字符串, 替换
            String key = matcher.group().substring(0, matcher.group().length() );

            linkText = "";
            link = "";
            Matcher matcher1 = linkPattern1.matcher(key);
            while (matcher1.find()) {
                linkText = matcher1.group().substring(2, matcher1.group().length() - 2);
            }

            Matcher matcher2 = linkPattern2.matcher(key);
            while (matcher2.find()) {
                link = matcher2.group().substring(2, matcher2.group().length() - 2);
            }
            if (!link.startsWith("http")) {
                link = "http://" + link;
            }
            builder = builder.replace(matcher.start(), matcher.end(), linkText);
            builder.setSpan(new URLSpan(link), matcher.start(), matcher.start() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            matcher = pattern.matcher(builder);
        }


        return builder;
    }

    /**
     * 以"图标"开头时添加链接图标，并添加Emoji表情
     * @param text
     * @return
     */
    public CharSequence buildIconText(String text) {
        // When the text starts with "图标", both of those characters are covered by a link icon
        // tinted from the theme_color attribute. Its bounds start 2 pixels down, not 2dp, and end
        // at 16dp.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        if (text.startsWith("图标")) {

            // 定义Icon Drawable
            IconDrawable.IconDrawableBuilder builder0 = new IconDrawable.IconDrawableBuilder(context);
            builder0.setIconColor(ThemeUtils.getColorStateListFromAttr(context, R.attr.theme_color));
            builder0.setIconSizeRes(R.dimen.text_size_16);
            builder0.setIconFont("fonts/wb_icons_font.ttf");
            builder0.setIconTextRes(R.string.wb_sendmessage_link);
            IconDrawable drawable0 = builder0.build();

            int size = DensityUtils.dip2px(16.0f, context);
            drawable0.setBounds(0, 2, size, size);

            ImageSpan span0 = new ImageSpan(drawable0, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(span0, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Emoji images here are 16dp and baseline-aligned, matching the icon.
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                int width = DensityUtils.dip2px(16.0f, context);
                d.setBounds(0, 0, width, width);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    /**
     * 在给定文本中添加Emoji表情
     * @param text
     * @return
     */
    public CharSequence buildEmojiWithSize(CharSequence text, float size) {
        // size is in dp and converted to pixels, so a size of 20 gives the same result as
        // buildFormattedText's emoji pass.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable d = getEmojiDrawable(key);
            if (d != null) {
                int width = DensityUtils.dip2px(size, context);
                d.setBounds(0, 0, width, width);
                ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                spannableStringBuilder.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        text = spannableStringBuilder;
        return text;
    }


}
