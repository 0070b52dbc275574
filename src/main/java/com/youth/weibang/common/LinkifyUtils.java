package com.youth.weibang.common;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 链接识别 */
public class LinkifyUtils {

  /**
   * 为给定的TextView添加标记
   *
   * @param text
   * @param flags
   * @param filter
   * @param transformFilter
   */
  public static void linkifyFlags(final TextView text,
                                  final int flags,
                                  final LinkFilter filter,
                                  final LinkTransform transformFilter) {

    if (flags == 0) {
      return;
    }

    // Only bit 1 is handled, using markupPattern. Other bits are ignored.
    if ((flags & 1) != 0) {
      linkifyView(text, RegexPatterns.markupPattern, filter, transformFilter);
    }
  }

  /**
   * 将TextView中匹配给定模式的文本转换为链接
   */
  public static void linkifyView(final TextView tv,
                                  final Pattern p,
                                  final LinkFilter filter,
                                  final LinkTransform transformFilter) {
    // Works on a copy of the text. The TextView is only updated when at least one link was made.
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tv.getText());
    if (linkifyBuilder(stringBuilder, p, filter, transformFilter)) {
      tv.setText(stringBuilder);
    }
  }

  /**
   * Find patterns in a string builder
   */
  public static boolean linkifyBuilder(final SpannableStringBuilder strBuilder,
                                        final Pattern p, final LinkFilter filter, final LinkTransform transformFilter) {

    boolean hasLink = false;

    try {
      Matcher m = p.matcher(strBuilder);

      String urlStr;
      String linkText;
      String url;

      int start;
      int end;

      boolean linked = false;

      while (m.find()) {
        start = m.start();
        end = m.end();

        if (filter != null && !filter.shouldLinkMatch(strBuilder, start, end)) {
          continue;
        }

        // The span URL comes from transformLinkText, and the text that replaces the match comes
        // from transformLinkUrl. With no transform, both are the matched text.
        linkText = resolveLinkText(m.group(0), m, transformFilter);
        url = resolveLinkUrl(m.group(0), m, transformFilter);

        urlStr = url;
        // Replaces the match in place, so later offsets shift by the change in length.
        strBuilder.replace(m.start(), m.end(), urlStr);

        // The span covers the replacement, not the original match. A match at 4–14 replaced by 6
        // chars gets a span at 4–10.
        setUrlSpan(linkText, start, start + urlStr.length(), strBuilder);

        // 替换后文本已变化，从替换文本之后重新匹配
        m = p.matcher(strBuilder);
        m.region(start + urlStr.length(), strBuilder.length());
        m.useTransparentBounds(true);
        m.useAnchoringBounds(false);

        linked = true;
      }

      hasLink = linked;
    } catch (Exception ex) {
      // Any exception returns false, even after earlier replacements, so the TextView is left
      // unchanged.
      ex.printStackTrace();
    }

    return hasLink;
  }

  private static String resolveLinkText(final String origLinkText, final Matcher m, final LinkTransform transformFilter) {

    if (transformFilter != null) {
      return transformFilter.transformLinkText(m, origLinkText);
    }

    return origLinkText;
  }

  private static String resolveLinkUrl(final String origUrl, final Matcher m, final LinkTransform transformFilter) {
    String resolvedUrl = origUrl;

    if (transformFilter != null) {
      resolvedUrl = transformFilter.transformLinkUrl(m, origUrl);
    }

    return resolvedUrl;
  }

  private static void setUrlSpan(final String url, final int start, final int end, final Spannable spannable) {
    URLSpan urlSpan = new URLSpan(url);

    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the link.
    spannable.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Filter to accept only the matches that passes an application specific test.
   */
  public interface LinkFilter {

    /**
     * Examine the character sequence {@code s} of the specified region
     * {@code start...end} and determine if the link should be applied to
     * this sequence.
     *
     * @param s     the character sequence
     * @param start the start position (inclusive)
     * @param end   the end position (exclusive)
     * @return Whether this match should be linkified
     */
    boolean shouldLinkMatch(final CharSequence s, final int start, final int end);
  }

  /**
   * Apply a specific operation to the original matched text.
   */
  public interface LinkTransform {

    /**
     * Transform the matched text into the url set on the span.
     *
     * @param mb             the match
     * @param origLinkText original matched text
     * @return the transformed text.
     */
    String transformLinkText(final Matcher mb, final String origLinkText);

    /**
     * Transform the matched text into the text that replaces it.
     *
     * @param mb            the match
     * @param origLinkUrl original matched text
     * @return the transformed text.
     */
    String transformLinkUrl(final Matcher mb, final String origLinkUrl);
  }
}
