/*
 * Builds and binds one standard card from a SchemeCardDef into a host ViewGroup. The constructor
 * inflates the card layout through CardViewHolder and then runs initStandardCardView, which resets
 * the views to a base state, picks a text, image or link layout from the card's show type, fills
 * in the optional "from" row and wires the click handlers. All texts go through setTextWithColor,
 * which adds emoji spans and linkifies them; the linkify action runs the card's action, while taps
 * and long presses on the card go to the CardActionListener. The handlers read the listener at
 * click time, so setListener can be called after construction.
 */
package com.youth.weibang.ui.mapcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.weibang.R;
import com.youth.weibang.common.EmojiSpanHelper;
import com.youth.weibang.def.ImgPreviewDef;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.library.print.PrintView;
import com.youth.weibang.ui.GifPreviewActivity;
import com.youth.weibang.ui.ImagePreviewSampleActivity;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.List;

import timber.log.Timber;

public class SchemeCardView {

    private CardViewHolder cardHolder = null;
    /**
     * Captured by the click and link handlers, which act on this card when tapped.
     */
    private SchemeCardDef card = null;
    private Activity activity;
    private CardActionListener listener;
    protected EmojiSpanHelper emojiParser;
    protected WBLinkifyWidget linkHelper;

    public SchemeCardView(Activity activity, ViewGroup cardHolder, SchemeCardDef card) {
        this.activity = activity;
        this.emojiParser = EmojiSpanHelper.getInstance(activity);
        this.linkHelper = WBLinkifyWidget.newInstance(activity);
        // Inflating here attaches the card layout to the passed host; a null host leaves every
        // view reference in the holder null.
        this.cardHolder = new CardViewHolder(activity, cardHolder);
        this.card = card;

        initStandardCardView();
    }

    /**
     * 处理“来自”区域显示
     *
     * @param cardHolder
     * @param card
     */
    private void applyFromSection(CardViewHolder cardHolder, SchemeCardDef card) {
        // The row and divider are hidden only when both the text and the icon are empty; either
        // one is enough to show the row.
        if (TextUtils.isEmpty(card.getFromText()) && TextUtils.isEmpty(card.getFromIcon())) {
            // 不显示 “来自：” 层
            setVisibilityIfChanged(cardHolder.fromContentLayout, View.GONE);
            setVisibilityIfChanged(cardHolder.dividerLine, View.GONE);
        } else {
            setVisibilityIfChanged(cardHolder.fromContentLayout, View.VISIBLE);
            setVisibilityIfChanged(cardHolder.dividerLine, View.VISIBLE);

            cardHolder.fromTextView.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
            cardHolder.dividerLine.setBackgroundColor(activity.getResources().getColor(R.color.light_text_color));

            // 来自
            String fromIcon = card.getFromIcon();
            if (!TextUtils.isEmpty(fromIcon)) {
                cardHolder.fromIconView.setVisibility(View.VISIBLE);
                FrescoImageLoader.loadImageNoRound(activity, cardHolder.fromIconView, fromIcon);
            } else {
                cardHolder.fromIconView.setVisibility(View.GONE);
            }

            String fromText = card.getFromText();
            // The arrow is hidden whenever the "from" row is shown.
            cardHolder.arrowView.setVisibility(View.GONE);
            cardHolder.fromTextView.setText(fromText);
        }
    }

    private void resetCardView(CardViewHolder cardHolder) {

        Timber.i("resetCardView >>> ");

        // Hides the optional areas and restores 2-line caps and full widths, so each init method
        // only turns on what its show type needs.
        setVisibilityIfChanged(cardHolder.titleView, View.GONE);
        setVisibilityIfChanged(cardHolder.contentImageView, View.GONE);
        setVisibilityIfChanged(cardHolder.contentView, View.GONE);

        limitLines(cardHolder.titleView, 2);
        limitLines(cardHolder.contentTextView, 2);
        limitLines(cardHolder.fromTextView, 2);

        setWidth(cardHolder.titleView, ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(cardHolder.fromContentLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(cardHolder.contentView, ViewGroup.LayoutParams.MATCH_PARENT);

        // Clears any max width so the title can use the whole row.
        cardHolder.titleView.setMaxWidth(Integer.MAX_VALUE);
    }

    private void initTextCardView(CardViewHolder cardHolder, SchemeCardDef card) {
        Timber.i("initTextStandardCardView >>> ");

        setVisibilityIfChanged(cardHolder.titleView, View.VISIBLE);
        // Text cards let the title shrink to its content instead of filling the row.
        setWidth(cardHolder.titleView, ViewGroup.LayoutParams.WRAP_CONTENT);

        String tv = card.getTitle();
        // An empty title falls back to the simple content; a card with no title and content
        // "hello" shows "hello" in the title view.
        if (TextUtils.isEmpty(tv)) {
            tv = card.getSimpleContent();
        }


        if (SchemeCardDef.ShowType.TEXT_ONLY.ordinal() == card.getShowType()) {

            setTitleText(cardHolder.titleView, tv, null);
        } else if (SchemeCardDef.ShowType.TEXT_LINK.ordinal() == card.getShowType()) {

            String url = getActionUrl(card);
            // With both a URL and text, the URL is appended after "::" and closed with "#]" before
            // display; if either is missing, the plain text is shown.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(tv)) {
                tv = "" + tv + "::" + url + "#]";
                setTitleText(cardHolder.titleView, tv, null);
            } else {
                setTitleText(cardHolder.titleView, tv, null);
            }
        }

        applyFromSection(cardHolder, card);
    }

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }

    private void initStandardCardView() {

        Timber.i("initStandardCardView >>> ");

        // Without a card nothing is drawn and no click handlers are bound.
        if (null == card) {
            return;
        }

        resetCardView(cardHolder);

        // Show types are compared by enum ordinal, so the stored value must follow the enum's
        // declaration order; a value matching none of these branches only logs and leaves the
        // reset, empty card.
        if (SchemeCardDef.ShowType.TEXT_ONLY.ordinal() == card.getShowType()
                || SchemeCardDef.ShowType.TEXT_LINK.ordinal() == card.getShowType()) {
            initTextCardView(cardHolder, card);
        } else if (SchemeCardDef.ShowType.IMG_ONLY.ordinal() == card.getShowType()
                || SchemeCardDef.ShowType.IMG_LINK.ordinal() == card.getShowType()
                || SchemeCardDef.ShowType.TEXT_IMG.ordinal() == card.getShowType()) {
            initImgCardView(cardHolder, card);
        } else if (SchemeCardDef.ShowType.TEXT_IMG_LINK.ordinal() == card.getShowType()
                || SchemeCardDef.ShowType.TEXT_DESC_IMG_LINK.ordinal() == card.getShowType()) {
            initLinkCardView(cardHolder, card);
        } else {
            Timber.i("initStandardCardView >>> showType is not find");
        }

        // Bound for every show type, including unhandled ones, once a card exists.
        bindClickListeners(cardHolder);
    }

    private void initLinkCardView(CardViewHolder cardHolder, SchemeCardDef card) {

        Timber.i("initStandardLinkCardView >>> ");

        setVisibilityIfChanged(cardHolder.contentView, View.VISIBLE);

        // TEXT_IMG_LINK puts one text (the title, or the content when the title is empty) next to
        // the small image; TEXT_DESC_IMG_LINK shows the title above and the content as a smaller
        // description.
        if (SchemeCardDef.ShowType.TEXT_IMG_LINK.ordinal() == card.getShowType()) {
            String tv = card.getTitle();
            if (TextUtils.isEmpty(tv)) {
                tv = card.getSimpleContent();
            }
            setTitleText(cardHolder.contentTextView, tv, null);
            FrescoImageLoader.loadImageNoRound(activity, cardHolder.contentSmallImageView, card.getImgbUrl());
        } else if (SchemeCardDef.ShowType.TEXT_DESC_IMG_LINK.ordinal() == card.getShowType()) {
            setVisibilityIfChanged(cardHolder.titleView, View.VISIBLE);
            setTitleText(cardHolder.titleView, card.getTitle(), null);
            setContentText(cardHolder.contentTextView, card.getSimpleContent());
            FrescoImageLoader.loadImageNoRound(activity, cardHolder.contentSmallImageView, card.getImgbUrl());
        }

        applyFromSection(cardHolder, card);

    }

    private String getActionUrl(SchemeCardDef card) {
        // A missing action, URL detail or URL yields an empty string, which initTextCardView
        // treats as no link.
        if (null != card && null != card.getActionDef() && null != card.getActionDef().getUrlDetail()) {
            return card.getActionDef().getUrlDetail().getUrl();
        } else {
            return "";
        }
    }

    private void bindClickListeners(CardViewHolder cardHolder) {
        cardHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.onCardTapped(card);
            }
        });

        cardHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener)
                    listener.onCardLongClicked(card);
                // Long presses are always consumed, even with no listener, so they never also fire
                // the plain click.
                return true;
            }
        });

        cardHolder.contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only IMG_ONLY and TEXT_IMG resolve a preview URL; for other types the URL is
                // empty and previewImage returns without opening anything.
                previewImage(activity, resolveImageUrl(card));
            }
        });
    }

    private void initImgCardView(CardViewHolder cardHolder, SchemeCardDef card) {

        Timber.i("initImgStandardCardView >>> ");

        setVisibilityIfChanged(cardHolder.contentImageView, View.VISIBLE);
        // The image width is 120 dp converted to pixels, e.g. 360 px on a screen with density 3.
        int width = DensityUtils.dpToPx(120, activity);
        // TEXT_IMG keeps this 6-pixel bottom gap under the image; IMG_ONLY and IMG_LINK reset it
        // to zero just below.
        setMargins(cardHolder.contentImageView, 0, 0, 0, 6);

        if (SchemeCardDef.ShowType.IMG_ONLY.ordinal() == card.getShowType() ||
                SchemeCardDef.ShowType.IMG_LINK.ordinal() == card.getShowType()) {

            setMargins(cardHolder.contentImageView, 0, 0, 0, 0);

            FrescoImageLoader.loadStandardCardImage(activity, cardHolder.contentImageView, card.getImgmUrl(), width);

        } else if (SchemeCardDef.ShowType.TEXT_IMG.ordinal() == card.getShowType()) {

            String tv = card.getTitle();
            if (TextUtils.isEmpty(tv)) {
                tv = card.getSimpleContent();
            }

            // The title view becomes visible only with non-empty text, but the text is set either
            // way.
            if (!TextUtils.isEmpty(tv)) {
                setVisibilityIfChanged(cardHolder.titleView, View.VISIBLE);
            }
            setTitleText(cardHolder.titleView, tv, null);

            FrescoImageLoader.loadStandardCardImage(activity, cardHolder.contentImageView, card.getImgmUrl(), width);
        }

        applyFromSection(cardHolder, card);
    }

    private void setVisibilityIfChanged(View view, int visibility) {
        // Skips the call when the visibility already matches and does nothing for a null view.
        if (null != view && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private String resolveImageUrl(SchemeCardDef card) {
        String imageUrl = "";
        // Uses a different image URL from the one the card displays.
        if (SchemeCardDef.ShowType.IMG_ONLY.ordinal() == card.getShowType() ||
                SchemeCardDef.ShowType.TEXT_IMG.ordinal() == card.getShowType()) {
            imageUrl = card.getImgoUrl();
        }

        return imageUrl;
    }

    public static void previewImage(Activity activity, String url) {
        Timber.i("imgPreview >>> url = %s", url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The suffix test ignores case, so "a.GIF" also opens the GIF previewer; every other URL
        // opens the still-image previewer.
        if (url.toLowerCase().endsWith(".gif")) {
            ImgPreviewDef newInsDef = ImgPreviewDef.newInsDef(0, "", 0, "", url);
            GifPreviewActivity.start(activity, newInsDef);
        } else {
            ImagePreviewSampleActivity.start(activity, url);
        }
    }

    /**
     * 设置分割线可见度
     *
     * @param visible
     */
    public void setCardVisibility(int visible) {
        // Only the divider line's visibility changes; the rest of the card stays as it is.
        if (null != cardHolder && null != cardHolder.dividerLine) {
            cardHolder.dividerLine.setVisibility(visible);
        }
    }

    private void limitLines(TextView textView, int maxLines) {
        // A positive count ellipsizes at the end after that many lines; zero or a negative count
        // lifts the cap.
        if (null != textView && 0 < maxLines) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(maxLines);
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private void setWidth(View view, int w) {
        // The cast requires the view's parent to be a LinearLayout; the height is also forced to
        // wrap content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = w;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    private void setMargins(View view, int l, int t, int r, int b) {
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(l, t, r, b);
        view.setLayoutParams(params);
    }

    /**
     * 题目，带链接检查
     *
     * @param textView
     * @param contentStr
     * @param data
     */
    protected void setTitleText(TextView textView, String contentStr, Object data) {
        // Titles use 18 dp text in the highlight colour, body texts 14 dp in dark grey; both then
        // go through setTextWithColor.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        setTextWithColor(textView, contentStr, R.color.hight_text_color, data);
    }

    /**
     * 正文，带链接检查
     * @param textView
     * @param contentStr
     */
    protected void setContentText(TextView textView, String contentStr) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextWithColor(textView, contentStr, R.color.dark_gray_text_color, null);
    }

    protected void setTextWithColor(TextView textView, String contentStr, int color, Object data) {
        Timber.i("setTextToTextView ---> textStr = %s", contentStr);


        try {
            textView.setTextColor(activity.getResources().getColor(color));
            textView.setLinkTextColor(activity.getResources().getColor(R.color.link_text_color));
            // Emoji spans are built first and links are detected on the result; the linkify
            // helper's action callback runs this card's action through onCardClicked.
            textView.setText(emojiParser.buildEmojiSpans(contentStr));

            linkHelper.linkify(textView, true, new WBLinkifyWidget.OnLinkActionListener() {
                @Override
                public void onAction() {
                    onCardClicked(card);
                }
            });
        } catch (Exception e) {
            // Any failure while styling is printed and swallowed, leaving the view partly styled.
            e.printStackTrace();
        }
    }

    /**
     * 应用最大可显示样式
     *
     * @param num
     */
    public void applyMaxLines(int num) {
        // Replaces the 2-line caps set by resetCardView on all three text views.
        limitLines(cardHolder.titleView, num);
        limitLines(cardHolder.contentTextView, num);
        limitLines(cardHolder.fromTextView, num);
    }

    /**
     * 点击标准卡片
     */
    public void onCardClicked(SchemeCardDef card) {
        Timber.i("onStandardCardClicked >>> ");

        if (null == card) {
            return;
        }

        // Runs whatever the card's action JSON describes; this is the link path, separate from the
        // listener's onCardTapped.
        UIHelper.handleAction(activity, card.getActionJson());
    }

    /**
     * 标准卡片视图控件持有者
     *
     */
    public static class CardViewHolder {
        public View rootView;
        public View dividerLine;
        public View contentView;
        public TextView titleView;
        public TextView contentTextView;

        public PrintView arrowView;

        public SimpleDraweeView fromIconView;
        public TextView fromTextView;
        public View fromContentLayout;

        public SimpleDraweeView contentImageView;
        public SimpleDraweeView contentSmallImageView;

        public CardViewHolder(Context context, ViewGroup root) {

            if (null == root) {
                return;
            }

            // With a non-null root, View.inflate attaches the layout to root and returns root, so
            // the lookups below search the host container.
            View v = View.inflate(context, R.layout.session_item_standard_card_bean, root);
            this.rootView = v.findViewById(R.id.session_scarditem_root_view);
            this.dividerLine = v.findViewById(R.id.session_scarditem_line);
            this.contentView = v.findViewById(R.id.session_scarditem_content_view);
            this.titleView = (TextView)v.findViewById(R.id.session_scarditem_title_tv);
            this.contentTextView = (TextView)v.findViewById(R.id.session_scarditem_content_tv);
            this.fromTextView = (TextView)v.findViewById(R.id.session_scarditem_from_text_tv);
            this.fromIconView = (SimpleDraweeView)v.findViewById(R.id.session_scarditem_from_icon_iv);
            this.contentImageView = (SimpleDraweeView)v.findViewById(R.id.session_scarditem_content_iv);
            this.contentSmallImageView = (SimpleDraweeView)v.findViewById(R.id.session_scarditem_content_small_iv);
            this.arrowView = (PrintView)v.findViewById(R.id.session_scarditem_arrow_iv);
            this.fromContentLayout = v.findViewById(R.id.session_scarditem_from_content_layout);
        }
    }

    /**
     * 标准卡片行为监听器
     *
     */
    public interface CardActionListener {
        void onCardTapped(SchemeCardDef card);
        void onCardLongClicked(SchemeCardDef card);
    }
}
