/*
 * Renders card-style chat messages in a RecyclerView and routes taps on them to the hosting
 * activity. Each instance serves one view type: matches compares that type with the message at a
 * position, onCreateViewHolder picks a right or left layout from it, and the color helpers switch
 * on it. Binding reads the message's card JSON and first resets every card view on the recycled
 * holder. It then branches to a marriage user card or, by SchemeCardDef's show type, to a text,
 * image or link card, each ending with the shared source footer. Taps reach onCardClicked, which
 * reparses the JSON and calls the activity only when it implements MessageClickListener.
 */
package com.youth.weibang.chat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.AdapterCallbacks;
import com.youth.weibang.listitem.holder.BaseMessageHolder;
import com.youth.weibang.listitem.holder.StandardCardViewHolder;
import com.youth.weibang.chat.model.ChatListItem;
import com.youth.weibang.chat.model.ChatMessage;
import com.youth.weibang.def.SchemeCardDef;
import com.youth.weibang.library.print.IconDrawable;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.FrescoImageLoader;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThemeUtils;
import com.youth.weibang.widget.CenteredImageSpan;
import com.youth.weibang.widget.WBLinkifyWidget;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 卡片消息适配器
 *
 */
public class CardMessageAdapter extends ChatMsgItemProvider {

    /**
     * The activity is used for inflation, resources and image loading, and it is also the target
     * of click callbacks.
     */
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Fixed at construction; it decides which messages this provider claims, which layout side it
     * inflates and which footer colors it uses.
     */
    private int viewType;


    public CardMessageAdapter(Activity activity, int viewType) {
        super(activity, viewType);

        this.activity = activity;
        this.viewType = viewType;
        inflater = activity.getLayoutInflater();
    }


    @Override
    protected boolean onItemClick2(RecyclerView.ViewHolder holder, View v, ChatMessage item) {
        // A tap on any of these four card views goes through onCardClicked; other ids fall
        // through, and false is returned in every case.
        switch (v.getId()) {
            case R.id.session_item_content_view:
            case R.id.session_scarditem_content_iv:
            case R.id.session_scarditem_title_tv:
            case R.id.marriage_pullstrings_usercard_view: // 撮合
                onCardClicked(v, item);
                break;
        }
        return false;
    }

    @Override
    protected boolean matches(List<ChatListItem> data, int position) {
        return matchesViewType((List<ChatListItem>) data, position);
    }

    protected boolean matchesViewType(List<ChatListItem> data, int position) {
        // Claims the position only when the message's computed view type equals this provider's,
        // so one instance handles exactly one type.
        return viewType == getViewType(getMsgAt(data, position));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        StandardCardViewHolder holder = null;
        // Type 28 gets the right-side layout; 27 and any other value get the left-side one, both
        // wrapped in the same holder class.
        switch (viewType) {
            case 28:
                holder = new StandardCardViewHolder(activity, inflater.inflate(R.layout.session_item_common_right, parent, false));
                break;
            case 27:
            default:
                holder = new StandardCardViewHolder(activity, inflater.inflate(R.layout.session_item_common_left, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected void onBindViewHolderWithPayloads(List<ChatListItem> data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {


        ChatMessage orgMsgBean = getMsgAt(data, position);
        // The common message parts are bound first; a revoked message stops there, so none of its
        // card content is drawn.
        bindMessageView((BaseMessageHolder) holder, orgMsgBean);

        if (orgMsgBean.isRevoked()) {
            return;
        }

        bindCardView((StandardCardViewHolder) holder, orgMsgBean);

    }

    @Override
    protected void onBindViewHolder(List<ChatListItem> data, int position, RecyclerView.ViewHolder holder) {


        ChatMessage orgMsgBean = getMsgAt(data, position);

        Timber.i("notifyItemViewChanged >>> msgId = %s, msgType = %s", orgMsgBean.getMsgId(), orgMsgBean.getMsgType());

        // This path refreshes the progress view tagged "notify" and rebinds the card, with no
        // revoked check.
        bindProgressView((BaseMessageHolder) holder, orgMsgBean, "notify");

        bindCardView((StandardCardViewHolder) holder, orgMsgBean);

    }


    private void bindCardView(StandardCardViewHolder holder, ChatMessage orgMsgBean) {

        String cardJson = orgMsgBean.getCardMsgJson();

        Timber.i("initCardView >>> cardJson = %s", cardJson);

        // Holders are recycled, so every card view is hidden and every size limit undone before a
        // branch shows only what its type needs; without this a previous card's image, link or
        // dialog could remain visible.
        resetCardViews(holder);

        // 解析卡片消息JSON字串的结构
        SchemeCardDef schemeCardDef = null;

        // The marriage card is recognised from the raw JSON string field before any SchemeCardDef
        // parsing, and it binds its own listener, hence the early return.
        String showType = JsonUtils.optString(cardJson, "showType");
        if (TextUtils.equals(showType, "MarriagePullstringsUser")) {
            bindMarriageCard(holder, cardJson, orgMsgBean);
            return;
        }

        schemeCardDef = SchemeCardDef.parseJson(cardJson);

        // A failed parse falls back to an empty definition so getShowType can still be read; such
        // a card lands in the not-found log branch with its content views left hidden.
        if (schemeCardDef == null) {
            schemeCardDef = new SchemeCardDef();
        }

        // 根据不同的类型加载相应的卡片
        if (SchemeCardDef.ShowType.TEXT_ONLY.ordinal() == schemeCardDef.getShowType()
                || SchemeCardDef.ShowType.TEXT_LINK.ordinal() == schemeCardDef.getShowType()) {

            bindTextCard(holder, schemeCardDef, orgMsgBean);

        } else if (SchemeCardDef.ShowType.IMG_ONLY.ordinal() == schemeCardDef.getShowType()
                || SchemeCardDef.ShowType.IMG_LINK.ordinal() == schemeCardDef.getShowType()
                || SchemeCardDef.ShowType.TEXT_IMG.ordinal() == schemeCardDef.getShowType()) {

            bindImageCard(holder, schemeCardDef, orgMsgBean);

        } else if (SchemeCardDef.ShowType.TEXT_IMG_LINK.ordinal() == schemeCardDef.getShowType() ||
                SchemeCardDef.ShowType.TEXT_DESC_IMG_LINK.ordinal() == schemeCardDef.getShowType()) {

            bindLinkCard(holder, schemeCardDef, orgMsgBean);

        } else {
            Timber.i("initCardView >>> showType is not find");
        }
        // Title and bubble get listeners for every non-marriage card, including cards whose show
        // type matched no branch.
        bindItemListeners(holder, holder.titleText, orgMsgBean);
        bindItemListeners(holder, holder.bubbleView, orgMsgBean);
    }

    private void setViewWidth(View view, int width) {
        // The cast requires the view's parent to be a LinearLayout; the height is always reset to
        // wrap content.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        param.width = width;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(param);
    }


    private void resetCardViews(StandardCardViewHolder holder) {
        Timber.i("resetCardView >>> ");

        setVisibilityIfChanged(holder.dialogLayout, View.GONE);
        setVisibilityIfChanged(holder.titleText, View.GONE);    // Text
        setVisibilityIfChanged(holder.contentImage, View.GONE);    // Image
        setVisibilityIfChanged(holder.contentView, View.GONE); // Link

        setVisibilityIfChanged(holder.userCardView, View.GONE); // 撮合用户卡

        // The general card root is shown again here because the marriage branch hides it.
        setVisibilityIfChanged(holder.rootView, View.VISIBLE); // 一般用户卡
        // 标题文本最大行数
        setMaxLinesOf(holder.titleText, 0, false);
        // A limit of 0 means no line cap, as setMaxLinesOf shows.
        setMaxLinesOf(holder.contentText, 0, false);
        setMaxLinesOf(holder.fromText, 0, false);

        // 标题设置
        setViewWidth(holder.titleText, LinearLayout.LayoutParams.MATCH_PARENT);
        setViewWidth(holder.fromContentLayout, LinearLayout.LayoutParams.MATCH_PARENT);
        setViewWidth(holder.contentView, LinearLayout.LayoutParams.MATCH_PARENT);

        // Undoes the 180dp width cap that the image card sets.
        holder.titleText.setMaxWidth(Integer.MAX_VALUE);
    }

    /**
     * 设定View的MaxLines
     */
    private void setMaxLinesOf(TextView view, int maxLines, boolean unrestrictedRowNumber) {
        // The card's unrestricted flag overrides any requested limit: a link card asking for 2
        // lines with the flag set gets 0, and so an unlimited count.
        if (unrestrictedRowNumber) {
            maxLines = 0;
        }
        // Only a positive limit adds an end ellipsis; 0 or below sets Integer.MAX_VALUE, which
        // lifts the cap.
        if (view != null && maxLines > 0) {
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setMaxLines(maxLines);
        } else {
            view.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * 设置View的margin
     *
     * @param v      View
     * @param left   int
     * @param top    int
     * @param right  int
     * @param bottom int
     */
    private void setMargins(View v, int left, int top, int right, int bottom) {
        // Margins are given in raw pixels, and like setViewWidth this needs LinearLayout
        // parameters.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v.getLayoutParams();
        param.setMargins(left, top, right, bottom);
        v.setLayoutParams(param);
    }

    private void bindMarriageCard(StandardCardViewHolder holder, String cardMsgJson, ChatMessage msg) {

        // Swaps the general card body for the dedicated user card view.
        setVisibilityIfChanged(holder.rootView, View.GONE);
        setVisibilityIfChanged(holder.userCardView, View.VISIBLE);


        JSONObject jsonObject = JsonUtils.parseJsonObject(cardMsgJson);
        JSONObject dataObject = JsonUtils.optJsonObject(jsonObject, "data");

        String avatarUrl = JsonUtils.optString(dataObject, "avatarMUrl");
        String name = JsonUtils.optString(dataObject, "myNickname");
        String city = JsonUtils.optString(dataObject, "myCity");
        String edu = JsonUtils.optString(dataObject, "myEducationDesc");
        String postion = JsonUtils.optString(dataObject, "companyName");
        String sayHello = JsonUtils.optString(dataObject, "sayhelloText");
        // An empty greeting falls back to a fixed prompt text.
        if (TextUtils.isEmpty(sayHello)) {
            sayHello = "点击查看详情";
        }
        int sex = JsonUtils.optInt(dataObject, "mySex");

        int age = JsonUtils.optInt(dataObject, "myAge");

        // Joins city, age and education with " | " and then trims the trailing "| ". City A, age
        // 25 and education B give "A | 25岁 | B | ", which is cut to "A | 25岁 | B " with its final
        // space kept. Empty fields and an age of 0 or less are skipped, and with all three skipped
        // the text stays empty.
        String addressText = "";
        if (!TextUtils.isEmpty(city)) {
            addressText = addressText + city + " | ";
        }
        if (age > 0) {
            addressText = addressText + age + "岁 | ";
        }
        if (!TextUtils.isEmpty(edu)) {
            addressText = addressText + edu + " | ";
        }
        if (addressText.endsWith("| ")) {
            addressText = addressText.substring(0, addressText.length() - 2);
        }


        holder.promptText.setText(sayHello);
        // This prompt color is replaced further down when the dialog block is shown.
        holder.promptText.setTextColor(Color.parseColor("#FF5392"));
        holder.addressText.setText(addressText);
        holder.nameText.setText(name);

        FrescoImageLoader.loadUserAvatarOfRadius(activity, holder.avatarImage, avatarUrl, true, 8);

        if (!TextUtils.isEmpty(postion)) {
            holder.companyText.setVisibility(View.VISIBLE);
            // The two leading spaces make room for the icon: the span covers index 0 only, so the
            // first space becomes the icon and the second stays as a gap.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("  " + postion);
            IconDrawable drawable = createIconDrawable(R.string.wb_authentication, R.color.white);
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.companyText.setText(stringBuilder);
            holder.companyText.setBackground(createRoundedBackground("#50d1cc"));
        } else {
            holder.companyText.setVisibility(View.GONE);
        }

        // Sex 1 and 2 choose the icon and its rounded background; any other value leaves both as
        // they were on the holder.
        if (sex == 1) {
            holder.sexIcon.setIconText(R.string.wb_male_2);
            holder.sexIcon.setBackground(createRoundedBackground("#84b9f2"));
        } else if (sex == 2) {
            holder.sexIcon.setIconText(R.string.wb_female_2);
            holder.sexIcon.setBackground(createRoundedBackground("#f486b7"));
        }

        String dialogTitle = JsonUtils.optString(dataObject, "dialogTitle");
        String dialogIcon = JsonUtils.optString(dataObject, "dialogIcon");
        String dialogText = JsonUtils.optString(dataObject, "dialogText");


        // The dialog block appears only when both title and text are present; resetCardViews hid
        // it at the start of this bind.
        if (!(TextUtils.isEmpty(dialogTitle) || TextUtils.isEmpty(dialogText))) {
            holder.dialogLayout.setVisibility(View.VISIBLE);
            holder.dialogTitleText.setText(dialogTitle);
            holder.dialogContentText.setText(dialogText);
            FrescoImageLoader.loadImageNoRound(activity, holder.dialogIconImage, dialogIcon);
            holder.promptText.setTextColor(Color.parseColor("#404040"));
        }

        // Only the user card view gets listeners here, because bindCardView returns before its own
        // listener calls.
        bindItemListeners(holder, holder.userCardView, msg);
    }


    /**
     * 绑定图片卡片
     *
     * @param holder 卡片的类
     * @param def    卡片定义类
     */
    private void bindImageCard(StandardCardViewHolder holder, SchemeCardDef def, ChatMessage msg) {

        Timber.i("initImgCardView >>> showType = %s", def.getShowType());
        // 是否显示图片
        setVisibilityIfChanged(holder.contentImage, View.VISIBLE);
        // The 6px bottom margin stays only for the text-plus-image type; the image-only types
        // reset it to zero below.
        setMargins(holder.contentImage, 0, 0, 0, 6);
        // The title wraps its content but is capped at 180dp, and images are requested 120dp wide.
        setViewWidth(holder.titleText, LinearLayout.LayoutParams.WRAP_CONTENT);
        int mWindowWidth = DensityUtils.dp2px(180, activity);
        holder.titleText.setMaxWidth(mWindowWidth);
        int imgW = DensityUtils.dp2px(120, activity);
        if (SchemeCardDef.ShowType.IMG_ONLY.ordinal() == def.getShowType()
                || SchemeCardDef.ShowType.IMG_LINK.ordinal() == def.getShowType()) {
            setMargins(holder.contentImage, 0, 0, 0, 0);
            FrescoImageLoader.loadStandardCardImage(activity, holder.contentImage, def.getImgmUrl(), imgW);
        } else if (SchemeCardDef.ShowType.TEXT_IMG.ordinal() == def.getShowType()) {

            // An empty title falls back to the simple content text; the title view is shown only
            // if one of the two is non-empty.
            String text = def.getTitle();
            if (TextUtils.isEmpty(text)) {
                text = def.getSimpleContent();
            }
            // 是否显示文本
            if (!TextUtils.isEmpty(text)) {
                setVisibilityIfChanged(holder.titleText, View.VISIBLE);
            }
            bindText(holder.titleText, text);
            FrescoImageLoader.loadStandardCardImage(activity, holder.contentImage, def.getImgmUrl(), imgW);
        }
        bindFromHeader(holder, def);
        bindItemListeners(holder, holder.contentImage, msg);
    }



    /**
     * 绑定链接卡片
     *
     * @param holder 卡片的类
     * @param def    卡片定义类
     */
    private void bindLinkCard(StandardCardViewHolder holder, SchemeCardDef def, ChatMessage msg) {

        setVisibilityIfChanged(holder.contentView, View.VISIBLE);
        setVisibilityIfChanged(holder.contentText, View.VISIBLE);
        // Title and description are capped at 2 lines with an end ellipsis unless the card asks
        // for unrestricted rows.
        setMaxLinesOf(holder.titleText, 2, def.isUnrestrictedRowNumber());
        setMaxLinesOf(holder.contentText, 2, def.isUnrestrictedRowNumber());

        // 根据不同的类型加载相应的卡片
        Timber.i("initLinkCardView >>> showType = %s", def.getShowType());

        if (SchemeCardDef.ShowType.TEXT_IMG_LINK.ordinal() == def.getShowType()) {

            // This type leaves the title view hidden from the reset and puts the title, or the
            // simple content when the title is empty, into the content text beside the small
            // image.
            String text = def.getTitle();
            if (TextUtils.isEmpty(text)) {
                text = def.getSimpleContent();
            }
            bindText(holder.contentText, text);
            FrescoImageLoader.loadImageNoRound(activity, holder.contentSmallImage, def.getImgbUrl());

        } else if (SchemeCardDef.ShowType.TEXT_DESC_IMG_LINK.ordinal() == def.getShowType()) {

            // 文本描述
            setVisibilityIfChanged(holder.titleText, View.VISIBLE);
            bindText(holder.titleText, def.getTitle());
            // Here the title gets its own view, and the simple content is bound as description
            // text in the theme text color.
            bindDescText(holder.contentText, null, def.getSimpleContent(), getTextColorRes());
            FrescoImageLoader.loadImageNoRound(activity, holder.contentSmallImage, def.getImgbUrl());

        } else {
            Timber.i("initLinkCardView >>> no thing");
        }

        bindFromHeader(holder, def);

    }


    /**
     * bindFromHeader
     *
     * @param holder 卡片的类
     * @param def    卡片定义类
     */
    private void bindFromHeader(StandardCardViewHolder holder, SchemeCardDef def) {
        // 底部文本的控制
        setMaxLinesOf(holder.fromText, 0, false);
        // With neither source text nor icon, both the divider and the footer row are hidden.
        if (TextUtils.isEmpty(def.getFromText()) && TextUtils.isEmpty(def.getFromIcon())) {
            setVisibilityIfChanged(holder.lineView, View.GONE);
            setVisibilityIfChanged(holder.fromContentLayout, View.GONE);
        } else {
            setVisibilityIfChanged(holder.lineView, View.VISIBLE);
            setVisibilityIfChanged(holder.fromContentLayout, View.VISIBLE);
            // Colors come from the view-type helpers below, so left and right bubbles differ.
            holder.fromText.setTextColor(activity.getResources().getColor(getTimeTextColor()));
            holder.lineView.setBackgroundColor(activity.getResources().getColor(getBubbleColor()));
            if (!TextUtils.isEmpty(def.getFromIcon())) {
                holder.fromIcon.setVisibility(View.VISIBLE);
                FrescoImageLoader.loadImageNoRound(activity, holder.fromIcon, def.getFromIcon());
            } else {
                holder.fromIcon.setVisibility(View.GONE);
            }
            String text = def.getFromText();
            // The arrow is hidden first and shown again only for the four link-bearing show types,
            // which also limit the source text to one line unless rows are unrestricted.
            holder.arrowIcon.setVisibility(View.GONE);
            if (SchemeCardDef.ShowType.TEXT_DESC_IMG_LINK.ordinal() == def.getShowType() ||
                    SchemeCardDef.ShowType.TEXT_IMG_LINK.ordinal() == def.getShowType() ||
                    SchemeCardDef.ShowType.IMG_LINK.ordinal() == def.getShowType() ||
                    SchemeCardDef.ShowType.TEXT_LINK.ordinal() == def.getShowType()) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setIconColor(getTimeTextColor());
                setMaxLinesOf(holder.fromText, 1, def.isUnrestrictedRowNumber());
            }
            holder.fromText.setText(text);
        }
    }


    private int getTimeTextColor() {
        int color = R.color.dark_gray_text_color;
        // Type 27, the left-side layout, uses the session time color; every other type uses dark
        // gray.
        if (viewType == 27) {
            color = R.color.session_item_time_color;
        }
        return color;
    }


    private int getBubbleColor() {
        int color = R.color.white_half_transparent;
        // Type 27 gets the light text color for the divider; other types get half-transparent
        // white.
        if (viewType == 27) {
            color = R.color.light_text_color;
        }
        return color;
    }


    private GradientDrawable createRoundedBackground(String colorStr) {
        // Fill and stroke share the one color, with a 6px corner radius and a 1px stroke.
        int lineColor = Color.parseColor(colorStr);
        int fillColor = Color.parseColor(colorStr);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(6);
        gd.setStroke(1, lineColor);
        return gd;
    }

    private IconDrawable createIconDrawable(int iconTextId, int iconColorId) {
        IconDrawable.IconDrawableBuilder builder = new IconDrawable.IconDrawableBuilder(activity);
        builder.setIconColor(iconColorId);
        builder.setIconSizeRes(R.dimen.text_size_16);
        builder.setIconFont("fonts/wb_icons_font.ttf");
        builder.setIconTextRes(iconTextId);
        IconDrawable drawable = builder.build();
        // The drawable needs bounds to show inside a text span; 12dp is converted to pixels for
        // this screen.
        int mSize = DensityUtils.dp2px(12, activity); // 设置的文本内图标的大小
        drawable.setBounds(0, 0, mSize, mSize);
        return drawable;
    }


    /**
     * 卡片被点击的事件，根据不同的类型分发
     */
    private void onCardClicked(View v, ChatMessage msg) {


        // Link taps call this with a null view, but a null message ends the handling.
        if (msg == null) {
            return;
        }

        String cardMsgJson = msg.getCardMsgJson();

        Timber.i("onCardClicked >>> getCardMsgJson = %s", cardMsgJson);

        // The JSON is reparsed on every tap, and a failed parse means no callback at all.
        SchemeCardDef schemeCardDef = SchemeCardDef.parseJson(cardMsgJson);

        if (schemeCardDef == null) {
            return;
        }

        // 如果是纯图片卡片作为消息的回调
        if (SchemeCardDef.ShowType.IMG_ONLY.ordinal() == schemeCardDef.getShowType()
                || SchemeCardDef.ShowType.TEXT_IMG.ordinal() == schemeCardDef.getShowType()) {

            // Image-only and text-with-image cards need an original image URL. Without one the tap
            // does nothing; with one, the URL is copied onto the message before the image
            // callback.
            if (TextUtils.isEmpty(schemeCardDef.getImgoUrl())) {
                return;
            }

            msg.setImgoUrl(schemeCardDef.getImgoUrl());
            // The activity is notified only if it implements the listener interface; otherwise the
            // tap is dropped.
            if (this.activity instanceof AdapterCallbacks.MessageClickListener) {
                ((AdapterCallbacks.MessageClickListener) this.activity).onImageCardClick(msg, v);
            }

            // Image cards stop here; every other show type falls through to the general card
            // callback below.
            return;
        }

        // 其他的消息处理
        if (this.activity instanceof AdapterCallbacks.MessageClickListener) {
            ((AdapterCallbacks.MessageClickListener) this.activity).onCardClick(msg, v);
        }
    }

    /**
     * 设置文本显示并添加链接点击
     *
     * @param v       TextView
     * @param textStr String
     */
    private void setCardText(TextView v, String textStr, ChatMessage msg) {

        Timber.i("setTextToTextView ---> textStr = %s", textStr);

        // Any exception while styling or linking is caught and printed, leaving the view with
        // whatever was already set.
        try {
            v.setTextColor(ThemeUtils.parseColorString(getMessageTextColor()));
            v.setLinkTextColor(this.activity.getResources().getColor(R.color.link_text_color));

            v.setText(commonHelper.buildFormattedText(textStr));
            // The link action does not open the URL itself; it reroutes to onCardClicked with a
            // null view, the same path a card tap takes.
            textLinker.linkify(v, true, new WBLinkifyWidget.OnLinkActionListener() {
                @Override
                public void onAction() {

                    onCardClicked(null, msg);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文本卡片的链接动作Url
     *
     * @param def SchemeCardDef
     * @return String Url
     */
    private String getActionUrl(SchemeCardDef def) {
        String url = "";
        // Each step of the action chain is null-checked; a missing link yields an empty string,
        // which bindTextCard treats as no link.
        if (def != null && def.getActionDef() != null && def.getActionDef().getUrlDetail() != null) {
            url = def.getActionDef().getUrlDetail().getUrl();
        }
        return url;
    }

    /**
     * 绑定文本卡片
     */
    private void bindTextCard(StandardCardViewHolder holder, SchemeCardDef def, ChatMessage msg) {

        Timber.i("initTextCardView >>> showType = %s", def.getShowType());

        // 标题文本最大行数
        setVisibilityIfChanged(holder.titleText, View.VISIBLE);
        // Text cards start with no line cap; the link variant below caps the title at 2 lines.
        setMaxLinesOf(holder.titleText, 0, false);

        setViewWidth(holder.titleText, LinearLayout.LayoutParams.WRAP_CONTENT);

        String text = def.getTitle();

        if (TextUtils.isEmpty(text)) {
            text = def.getSimpleContent();
        }

        // Texts under 10 characters get a fixed 120dp footer width: a 5-character title gives
        // 120dp, while 10 or more characters fill the parent width.
        if (text.length() < 10) {
            setViewWidth(holder.fromContentLayout, DensityUtils.dp2px(120, activity));
        } else {
            setViewWidth(holder.fromContentLayout, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        // 文本格式可能是链接文本
        if (SchemeCardDef.ShowType.TEXT_ONLY.ordinal() == def.getShowType()) {
            // 不带链接的文本
            bindText(holder.titleText, text);
        } else if (SchemeCardDef.ShowType.TEXT_LINK.ordinal() == def.getShowType()) {

            setMaxLinesOf(holder.titleText, 2, def.isUnrestrictedRowNumber());

            String linkUrl = getActionUrl(def);

            // Without a URL or without text, the link card falls back to plain text.
            if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(text)) {
                bindText(holder.titleText, text);
            } else {
                // 带链接的文本
                String linkStr = "[#" + text + "::" + linkUrl + "#]";
                // The text and URL are wrapped in the [#text::url#] form and handed to
                // setCardText, which formats the text and adds the link.
                setCardText(holder.titleText, linkStr, msg);
            }
        }
        // Every text card ends with the shared source footer.
        bindFromHeader(holder, def);
    }
}
