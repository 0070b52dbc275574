/*
 * Turns web addresses, e-mail addresses, numbers matching RegexPatterns.numberPattern and
 * [#name::url#] markers in a TextView into links, and routes their clicks to action dialogs chosen
 * by scheme. linkify first lets Linkify and LinkifyUtils create URLSpans, then UrlClickableSpan
 * replaces them so every click comes back to this instance. A click is dropped while linkClickable
 * is false, and goes to an OnLinkActionListener when one was given. Otherwise it opens a dialog
 * for http, tel or mailto links, whose items start activities, copy to the clipboard or open an
 * in-app page.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.common.LinkifyUtils;
import com.youth.weibang.common.RegexPatterns;
import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.QRActionDef;
import com.youth.weibang.utils.ClipboardUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.utils.UrlFilterUtils;
import com.youth.weibang.web.WebPageOpener;

import java.util.regex.Matcher;

import timber.log.Timber;

public class WBLinkifyWidget {

    private Activity activity;
    /**
     * Holds the logged-in uid from construction onward; saveLink passes it to
     * OrgApi.getQnzsChildUrl.
     */
    private String   baseUrl = "";
    /**
     * This is read when a link is clicked, not when the link is created, so setLinkClickable also
     * affects text that was linkified earlier.
     */
    private boolean linkClickable = true;

    private WBLinkifyWidget(Activity activity) {
        this.activity = activity;
        this.baseUrl = AccountSession.getLoginUid();
    }

    /**
     * 弹出电话操作的对话框
     */
    private void showTelDialog(final String link) {

        if (TextUtils.isEmpty(link)) {
            return;
        }

        // Drops everything up to the first colon, so "tel:12345" gives "12345". Without a colon,
        // indexOf returns -1 and the whole string is kept.
        final String tel = link.substring(link.indexOf(":") + 1);

        ListDialogs.showSimpleList(activity, tel, R.array.dialog_linkify_tel, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Items are matched by their text in the string array, so each action depends on
                // those exact entries.
                String item = activity.getResources().getStringArray(R.array.dialog_linkify_tel)[position];

                if (TextUtils.equals("拨打电话", item)) {
                    openUri(link);
                } else if (TextUtils.equals("发送信息", item)) {
                    openUri("smsto:" + tel);
                } else if (TextUtils.equals("复制到剪贴板", item)) {
                    ClipboardUtils.copyToClipboard(activity, tel);
                    ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                } else if (TextUtils.equals("新建联系人", item)) {
                    createContact(tel);
                } else if (TextUtils.equals("保存至已有联系人", item)) {
                    saveToExistingContact(tel);
                } else if (TextUtils.equals("查看联系人", item)) {

                }
            }
        });
    }

    /**
     * 弹出网址操作的对话框
     */
    private void showWebDialog(final String link) {

        if (TextUtils.isEmpty(link)) {
            return;
        }

        ListDialogs.showSimpleList(activity, link, R.array.dialog_linkify_web_url, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 opens the link and position 1 copies it. Opening depends on the link:
                // links containing the marked host go to saveLink, those passing
                // UrlFilterUtils.isJdUrl go to WebPageOpener, and the rest open in the in-app
                // browser.
                if (0 == position) {
                    if (link.contains("portal.example")) {
                        saveLink(link);
                    } else if (UrlFilterUtils.isJdUrl(link)) {
                        WebPageOpener.open(activity, link, "", "");
                    } else {
                        openInAppUrl(link);
                    }
                } else if (1 == position) {
                    ClipboardUtils.copyToClipboard(activity, link);
                    ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                }
            }
        });
    }

    private void saveLink(String link) {
        OrgApi.getQnzsChildUrl(baseUrl, link);
    }

    /**
     * 邮件操作
     */
    private void showEmailDialog(final String link) {

        if (TextUtils.isEmpty(link)) {
            return;
        }

        // Uses the same first-colon split as phone numbers; the part after the colon is the
        // address that is shown and copied.
        final String mailAddr = link.substring(link.indexOf(":") + 1);

        ListDialogs.showSimpleList(activity, mailAddr, R.array.dialog_linkify_email, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (0 == position) {
                    openUri(link);
                } else if (1 == position) {
                    ClipboardUtils.copyToClipboard(activity, mailAddr);
                    ToastUtil.showToastMessage(activity, "内容已复制到剪切板");
                }

            }
        });
    }

    /**
     * 新建联系人
     */
    private void createContact(String tel) {
        Intent i = new Intent(Intent.ACTION_INSERT);
        i.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        i.putExtra(ContactsContract.Intents.Insert.PHONE, tel);
        activity.startActivity(i);
    }

    /**
     * 保存至已有联系人
     */
    private void saveToExistingContact(String tel) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/contact");
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, tel);
        activity.startActivity(intent);
    }

    /**
     * 快捷的用默认的APP来调用url
     *
     * @param url
     */
    private void openUri(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Tags the view intent with this app's package name in the browser application-id extra.
        intent.putExtra("com.android.browser.application_id", activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * 使用内嵌浏览器打开URL
     * @param link URl
     */
    private void openInAppUrl(String link) {

        if (!TextUtils.isEmpty(link)) {

            // Passes the link as both of the last two arguments of a "JsUrl" action to
            // UIHelper.handleQRAction.
            UIHelper.handleQRAction(activity, QRActionDef.newInsDef("", "JsUrl", link, link));

        }
    }


    /**
     * 获取WBLinkifyWidget实例
     *
     * @return WBLinkifyWidget实例
     */
    public static WBLinkifyWidget newInstance(Activity activity) {
        return new WBLinkifyWidget(activity);
    }

    public interface OnLinkActionListener {
        void onAction();
    }

    /**
     * Linkify(链接化): 传入TextView后，默认是能点击则显示，默认是可点击的超链接
     * @param view
     */
    public void linkify(TextView view) {
        linkify(view, true);
    }

    /**
     * Linkify(链接化): 传入TextView后，能点击则显示
     * @param view
     */
    public void linkify(TextView view, boolean linkClickAble) {
        linkify(view, linkClickAble, null);
    }


    /**
     * Linkify(链接化)
     * @param view
     */
    public void linkify(final TextView view, boolean linkClickAble, final OnLinkActionListener listener) {

        this.linkClickable = linkClickAble;
        // These URLSpans must exist before UrlClickableSpan.linkify runs at the end, because only
        // spans present at that point are replaced.
        Linkify.addLinks(view, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        // Numbers matching the pattern get a "tel:" prefix, so click dispatch sends them to
        // showTelDialog.
        Linkify.addLinks(view, RegexPatterns.numberPattern, "tel:");

        // Links written as [#name::url#] show the name and open the url
        LinkifyUtils.linkifyFlags(view, 1, null, new LinkifyUtils.LinkTransform() {
            @Override
            public String transformLinkUrl(Matcher match, String url) {
                Timber.i("transformName >>> name = %s", url);
                if (!TextUtils.isEmpty(url)) {
                    // Takes the part between "[#" and "::", so "[#Name::site/path#]" gives "Name".
                    url = url.substring(url.indexOf("[#") + 2, url.indexOf("::"));
                    Timber.i("transformName >>> name = %s", url);
                }
                return url;
            }

            @Override
            public String transformLinkText(Matcher match, String url) {
                Timber.i("transformUrl >>> url = %s", url);
                if (!TextUtils.isEmpty(url)) {
                    url = url.substring(url.indexOf("::") + 2, url.indexOf("#]"));
                    Timber.i("transformUrl >>> url = %s", url);
                }

                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                Timber.i("transformUrl after >>> url = %s", url);
                return url;
            }
        });

        UrlClickableSpan.linkify(view, new UrlClickableSpan.OnUrlClickListener() {
            @Override
            public void onClick(String url) {

                if (!linkClickable) {
                    return;
                }

                // A supplied listener replaces the dialogs entirely, and the clicked URL is not
                // passed to it.
                if (null != listener) {
                    listener.onAction();
                } else {

                    Timber.i("WBLinkifyWidget >>> url = %s", url);
                    // The prefixes are checked in order, and a link matching none of them is
                    // ignored.
                    if (url.startsWith("http")) {
                        showWebDialog(url);
                    } else if (url.startsWith("tel")) {
                        showTelDialog(url);
                    } else if (url.startsWith("mailto")) {
                        showEmailDialog(url);
                    }
                }

            }
        });
    }

    public void setLinkClickable(boolean able) {
        Timber.i("setLinkClickAble >>> able = %s", able);
        this.linkClickable = able;
    }
}
