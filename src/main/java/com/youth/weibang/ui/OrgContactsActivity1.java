/*
 * Shows one organisation's member list with a text filter, a stored search history and a
 * long-press menu for each member. onCreate registers with EventBus, then initData reads the
 * intent extras, the org record, the history and any cached members, and initView wires the views
 * and starts a background reload through OrgApi. The reload replaces contactsList and, back on the
 * UI thread, reapplies the current search text. A long press builds an OrgUserMenu and may request
 * the member's phone; the reply comes back through onEventMainThread tagged with TAG, and
 * handlePhoneLookup fills the menu. History is kept as one comma-joined preference string, read at
 * start and written in onPause or when cleared.
 */
package com.youth.weibang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.weibang.swaggerclient.model.ResBodyGetLowerOrgUserPhone;
import com.youth.weibang.AppContext;
import com.youth.weibang.R;
import com.youth.weibang.adapter.OrgContactsAdapter;
import com.youth.weibang.cache.ListCache;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.common.LogHelper;
import com.youth.weibang.common.WBEventBus;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.data.SchemeApiHelper;
import com.youth.weibang.def.BrowseLowerOrgUserDef;
import com.youth.weibang.def.OrgListDef;
import com.youth.weibang.def.OrgUserListDefRelational;
import com.youth.weibang.def.PersonChatHistoryListDef;
import com.youth.weibang.deyu.ui.org.statistics.OrgStatisticsInfoListActivity;
import com.youth.weibang.dialog.OrgUserMenu;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.net.ShareTopicApi;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Description:通讯录
 */
public class OrgContactsActivity1 extends BaseActivity {

    /**
     * Serves both as the request tag for phone lookups and as the key from getKey, so lookup
     * replies carrying another tag are ignored here.
     */
    public static final String TAG = OrgContactsActivity1.class.getSimpleName();

    private ListView contactsListView;
    private OrgContactsAdapter contactsAdapter;
    /**
     * Full member list. The cache lookup and each background reload replace the whole reference,
     * so every change must be handed to the adapter through setData.
     */
    private List<OrgUserListDefRelational> contactsList;
    /**
     * Reused buffer for filter results, cleared at the start of every filter pass.
     */
    private List<OrgUserListDefRelational> filteredContacts;
    private EditText searchEditText;
    private ListView historyListView;
    private View historyView;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Shared by reference with historyAdapter. After initView it must be changed in place, never
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<String> searchHistory;
    private TextView emptyTipView;
    private TextView noHistoryView, cancelButton;

    private OrgListDef orgDef = null;
    /**
     * Set by startPersonChat. Once set, it gets every bus event while this activity is the current
     * one.
     */
    private RecallPhonePayHelper personChatLauncher = null;
    /**
     * Menu from the most recent long press; phone lookup replies update only this instance.
     */
    private OrgUserMenu optionsDialog = null;

    /**
     * Compared with OrgStatisticsInfoListActivity.simpleName to pick the phone lookup path on long
     * press and when the reply arrives.
     */
    private String entryType = "";
    /**
     * Fills the argument slot that a stored BrowseLowerOrgUserDef's from-org id fills on the other
     * lookup path.
     */
    private String peopleId = "";
    /**
     * Result of SchemeApiHelper.isUserOnlineForever, passed to every OrgApi reload.
     */
    private boolean isOrgFlag = false;

    /**
     * 初始化数据
     */
    private void initData() {
        // Both lists exist before the cache lookup, so later code never meets a null list even
        // when nothing is cached.
        contactsList = new ArrayList<>();
        filteredContacts = new ArrayList<>();

        peopleId = getIntent().getStringExtra("peopledy.intent.extra.ID");
        entryType = getIntent().getStringExtra("peopledy.intent.extra.TYPE");
        String orgId = getIntent().getStringExtra("gbdjek.action.intent.ORG_ID");

        orgDef = DataSyncHelper.getDbOrgListDef(orgId);
        // A missing or unknown org id gives an empty OrgListDef, so initView and the reloads can
        // call its getters without null checks.
        orgDef = orgDef == null ? new OrgListDef() : orgDef;

        isOrgFlag = SchemeApiHelper.isUserOnlineForever(getApplicationContext());
        Timber.i("initData >>> orgId = %s", orgId);

        // Must run before initView, because the history adapter is built on this list.
        loadSearchHistory();
        // Cached members let the list show at once. With none, a waiting dialog stays up until
        // refreshContactsView hides it.
        loadCachedContacts(orgId);

    }

    /**
     * 初始化界面
     */
    private void initView() {

        showHeaderBackBtn(true);
        // Falls back to a fixed title when the org record has no name, for example the empty
        // OrgListDef made in initData.
        setHeaderText(TextUtils.isEmpty(orgDef.getOrgName()) ? "组织成员" : orgDef.getOrgName());

        contactsListView = (ListView) findViewById(R.id.org_contacts_lv);

        // Starts with whatever list loadCachedContacts left, possibly empty, until the reload
        // delivers fresh data.
        contactsAdapter = new OrgContactsAdapter(this, contactsList, orgDef.getOrgId(), null);
        contactsListView.setAdapter(contactsAdapter);
        contactsListView.setVisibility(View.VISIBLE);

        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /**
                 * 如果点击前输入框不为空的话，添加到历史记录
                 */
                String oldString = searchEditText.getText().toString();

                // A non-empty query is saved to history when one of its results is tapped, before
                // the chat opens.
                if (!TextUtils.isEmpty(oldString)) {
                    addSearchHistory(oldString);
                }

                OrgUserListDefRelational relational = (OrgUserListDefRelational) contactsAdapter.getItem(position);
                if (relational != null) {
                    if (orgDef != null) {
                        // Opens a one-to-one session with the tapped member, entering from this
                        // org.
                        O2OSessionActivity1.start(OrgContactsActivity1.this, relational.getUid(), PersonChatHistoryListDef.EnterType.ENTER_ORG, orgDef.getOrgId(), orgDef.getOrgName(), "");
                    }
                }
            }
        });

        contactsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final OrgUserListDefRelational relational = (OrgUserListDefRelational) contactsAdapter.getItem(position);
                if (relational != null) {

                    // A new menu is built on each long press and replaces the previous one. Its
                    // callback hands the member and org to startPersonChat.
                    optionsDialog = new OrgUserMenu(OrgContactsActivity1.this, getMyUid(), relational);
                    optionsDialog.setCallback(new OrgUserMenu.ActionCallback() {
                        @Override
                        public void onAction() {
                            startPersonChat(relational.getUid(), relational.getOrgId(), null, relational.getOrgId(), orgDef.getOrgName(), PersonChatHistoryListDef.EnterType.ENTER_ORG);
                        }
                    });

                    // From the statistics screen the phone is always requested, and the menu
                    // appears only when the reply arrives. From elsewhere, a stored browse record
                    // for this uid triggers a request with its saved org ids; without one, the
                    // full menu shows at once with no phone.
                    if (TextUtils.equals(entryType, OrgStatisticsInfoListActivity.simpleName)) {
                        ShareTopicApi.getLowerOrgUserPhone(TAG, getMyUid(), getMyUid(), peopleId, relational.getOrgId(), relational.getUid());
                    } else {

                        boolean isExist = BrowseLowerOrgUserDef.isExist(relational.getUid());
                        if (isExist) {
                            BrowseLowerOrgUserDef def = BrowseLowerOrgUserDef.getDbBrowseLowerOrgUserDef(relational.getUid());
                            ShareTopicApi.getLowerOrgUserPhone(TAG, getMyUid(), getMyUid(), def.getFromOrgId(), def.getToOrgId(), def.getToUid());
                        } else {
                            optionsDialog.showAllMenuItems("");
                        }
                    }

                }
                // Returning true consumes the long press, so the ordinary item click that opens
                // chat does not also fire.
                return true;
            }
        });
        emptyTipView = (TextView) findViewById(R.id.org_contactsl_noting_tv);

        searchEditText = (EditText) findViewById(R.id.org_contacts_editer);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Timber.i("mInputEditText addTextChangedListener");

                // Typing hides the history panel and filters. Clearing the text drops old results
                // and restores the full list.
                if (!TextUtils.isEmpty(editable.toString())) {
                    historyView.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    filterContacts(editable.toString());
                } else {
                    showEmptyTip(View.GONE, "");
                    filteredContacts.clear();
                    showContacts(contactsList);
                }
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The history panel only appears on focus when there is at least one entry, with
                // its height recomputed for the current count.
                if (hasFocus) {
                    if (searchHistory != null && searchHistory.size() > 0) {
                        historyView.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        adjustHistoryListHeight();
                    }
                } else {
                    historyView.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }
            }
        });

        // Focus changes do not fire when the field already has focus, so a tap there reopens the
        // history panel.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchHistory != null && searchHistory.size() > 0) {
                    historyView.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    adjustHistoryListHeight();
                }

            }
        });

        historyView = findViewById(R.id.org_contacts_history_view);

        historyListView = (ListView) findViewById(R.id.org_contacts_history);
        // Wraps the very list instance that loadSearchHistory filled.
        historyAdapter = new SearchHistoryAdapter(searchHistory);
        historyListView.setAdapter(historyAdapter);

        noHistoryView = (TextView) findViewById(R.id.org_contacts_no_history_tv);

        historyView.setVisibility(View.GONE);
        cancelButton = (TextView) findViewById(R.id.org_contacts_cancelbtn);
        cancelButton.setVisibility(View.GONE);

        noHistoryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Empties both the in-memory list and the stored preference, then hides the panel.
                clearSearchHistory();
                historyView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                historyView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                //隐藏键盘
                UIHelper.hideSoftKeyboard(OrgContactsActivity1.this, searchEditText.getWindowToken());

            }
        });

        // Sizes the panel for the initial history count. The reload then runs even if the cache
        // had members, so stale cached data is refreshed.
        adjustHistoryListHeight();
        loadContactsSync();
    }


    /**
     * Receives every WBEventBus event on the main thread. A pending chat launcher sees each event
     * first, then phone lookup replies are handled. A non-200 reply passes null, which shows the
     * full menu without a phone outside the statistics path and does nothing inside it.
     */
    public void onEventMainThread(WBEventBus eventBus) {

        if (personChatLauncher != null) {
            if (AppContext.currentActivity == this) {
                personChatLauncher.onEvent(eventBus);
            }
        }

        if (WBEventBus.WBEventOption.SWG_USER_GET_LOWER_ORG_USER_PHONE_POST_ASYNC == eventBus.getOption()) {
            if (TextUtils.equals(TAG, eventBus.getTag())) {

                if (eventBus.getCode() != 200) {
                    handlePhoneLookup(null);
                    return;
                }

                if (eventBus.getData() != null) {
                    ResBodyGetLowerOrgUserPhone bodyGetLowerOrgUserPhone = (ResBodyGetLowerOrgUserPhone) eventBus.getData();

                    handlePhoneLookup(bodyGetLowerOrgUserPhone);
                }
            }
            // Lookup events stop here whether or not the tag matched, so they never reach the
            // reload checks below.
            return;
        }

        // Remark, authority-transfer, kick and level changes reload the list only when they
        // succeeded. A sync-by-id event reloads regardless of its code.
        if (WBEventBus.WBEventOption.WB_SET_ORG_USER_REMARK == eventBus.getOption()
                || WBEventBus.WBEventOption.WB_TRANSFER_USER_AUTHORITY_IN_ORG == eventBus.getOption()// 转让权限
                || WBEventBus.WBEventOption.WB_KICK_ORG_USER == eventBus.getOption()//踢出组织
                || WBEventBus.WBEventOption.WB_SET_ORG_USER_LEVEL == eventBus.getOption()// 设置成员等级
                ) {
            if (eventBus.getCode() == 200) {
                loadContactsSync();
            }

        } else if (WBEventBus.WBEventOption.WB_ORG_USER_SYNC_BY_ID == eventBus.getOption()) {
            loadContactsSync();
        }
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        // With search text present, back clears the search and restores the full list instead of
        // leaving; a second back then leaves.
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            UIHelper.hideSoftKeyboard(OrgContactsActivity1.this, searchEditText.getWindowToken());
            historyView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            emptyTipView.setVisibility(View.GONE);
            searchEditText.setText("");
            showContacts(contactsList);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.org_contact_activity);

        // Paired with the unregister in onDestroy, so events reach this activity for its whole
        // lifetime.
        EventBus.getDefault().register(this);

        initData();
        initView();
    }


    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Looks up the app-wide ListCache by org id. When the app has no cache, a new empty ListCache
     * is used, which finds nothing and leads to the waiting dialog.
     */
    private void loadCachedContacts(String orgId) {

        Timber.i("loadCacheOrgUserList begin");

        ListCache cache = AppContext.getInstance().getListCache();
        if (cache == null) {
            cache = new ListCache();
        }
        if (!TextUtils.isEmpty(orgId) && cache.getOrgUserMap().containsKey(orgId)) {
            contactsList = cache.getOrgUserMap().get(orgId);
        }
        if (contactsList == null) {
            contactsList = new ArrayList<OrgUserListDefRelational>();
        }

        // The waiting dialog shows only when nothing was cached; refreshContactsView hides it
        // after the reload.
        if (contactsList.size() <= 0) {
            showWaittingDialog();
        }

        Timber.i("loadCacheOrgUserList end mContactsList size = %s", contactsList.size());
    }


    @Override
    protected void onPause() {
        // History added during this visit is written on every pause, so it survives the activity
        // being destroyed.
        saveSearchHistory();
        //隐藏键盘
        UIHelper.hideSoftKeyboard(OrgContactsActivity1.this, searchEditText.getWindowToken());
        super.onPause();
    }

    /**
     * Case-sensitive substring match on the org remark or the pinyin value. For example, a member
     * whose pinyin is "zhangsan" matches "zh" but not "ZH". Only filterContacts calls this, and
     * only with a non-empty keyword.
     */
    private void filterByKeyword(String keywords) {

        filteredContacts.clear();

        if (contactsList != null && contactsList.size() > 0) {

            if (TextUtils.isEmpty(keywords)) {
                filteredContacts.addAll(contactsList);
            }

            for (OrgUserListDefRelational r : contactsList) {
                if (r.getOrgRemark().contains(keywords) || r.getPinYin().contains(keywords)) {
                    filteredContacts.add(r);
                }
            }
        }

        showContacts(filteredContacts);
    }

    private void clearSearchHistory() {
        searchHistory.clear();
        // Saves an empty string, which loadSearchHistory reads as no history.
        AppPrefs.saveStringPref(OrgContactsActivity1.this, AppPrefs.USER_PREFS_NAME, "search_history", "");
    }

    private void loadSearchHistory() {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        searchHistory.clear();

        String historyListStr = AppPrefs.getStringWithDefault(OrgContactsActivity1.this, AppPrefs.USER_PREFS_NAME, "search_history", "");
        LogHelper.log(TAG, "history list = " + historyListStr);

        if (!TextUtils.isEmpty(historyListStr)) {
            // Entries are split on commas, so a saved query that itself held a comma reloads as
            // separate entries.
            String[] history = historyListStr.split(",");
            for (String str : history) {
                searchHistory.add(str);
            }
        }
    }

    //在后台线程加载组织成员
    private void loadContactsSync() {
        Timber.i("loadDataSync begin");

        new Thread(new Runnable() {
            public void run() {
                // Runs on a worker thread and replaces contactsList, then posts the view update
                // back to the UI thread.
                contactsList = OrgApi.getOrgUserContacts(orgDef.getOrgId(), 0, isOrgFlag);
                refreshContactsView();
            }
        }).start();
    }

    private void refreshContactsView() {

        Timber.i("loadDataSync end");

        // The adapter and views are touched only here, on the UI thread. Reapplying the current
        // query keeps an active search filtered after a reload.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideWaittingDialog();
                //刷新组织联系人的数据，并更新adapter
                if (contactsAdapter != null) {
                    contactsAdapter.setData(contactsList);
                }
                filterContacts(searchEditText.getText().toString());
            }
        });
    }

    /**
     * Joins the entries with commas in list order, so ["b","a"] is stored as "b,a" and reloads in
     * the same order.
     */
    private void saveSearchHistory() {
        String searchHistoryStr = "";
        for (String s : searchHistory) {
            if (TextUtils.isEmpty(searchHistoryStr)) {
                searchHistoryStr += s;
            } else {
                searchHistoryStr += "," + s;
            }
        }
        AppPrefs.saveStringPref(OrgContactsActivity1.this, AppPrefs.USER_PREFS_NAME, "search_history", searchHistoryStr);
    }

    private void adjustHistoryListHeight() {
        // More than six entries cap the list at 216dp so it scrolls; six or fewer let it wrap its
        // content.
        if (searchHistory != null && searchHistory.size() > 6) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) historyListView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(216.0F, this);
            historyListView.setLayoutParams(layoutParams);
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) historyListView.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        historyListView.setLayoutParams(layoutParams);
    }

    /**
     * Used after a delete: it shows the panel while entries remain and hides it once the last one
     * is gone.
     */
    private void updateHistoryVisibility() {
        if (searchHistory != null && searchHistory.size() > 0) {
            historyView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            adjustHistoryListHeight();
            return;
        }
        historyView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Main filter entry point. An empty query shows the full list. Otherwise it filters and, when
     * nothing matches, shows the tip quoting the query; for example, "abc" with no match shows a
     * tip that contains abc.
     */
    private void filterContacts(String keywords) {

        if (contactsList == null) {
            contactsList = new ArrayList<>();
        }

        showEmptyTip(View.GONE, "");

        if (TextUtils.isEmpty(keywords)) {
            showContacts(contactsList);
            return;
        }

        filterByKeyword(keywords);

        if (filteredContacts == null || filteredContacts.size() <= 0) {
            showEmptyTip(View.VISIBLE, keywords);
        }
    }

    private void deleteSearchHistory(String delStr) {
        LogHelper.log(TAG, "delStr = " + delStr);

        // addSearchHistory never inserts a duplicate, so removing the first occurrence removes the
        // only one.
        if (searchHistory != null && searchHistory.contains(delStr)) {
            Timber.i("deleteHistory index = %s", searchHistory.indexOf(delStr));
            searchHistory.remove(searchHistory.indexOf(delStr));
        }

        adjustHistoryListHeight();
        historyAdapter.notifyDataSetChanged();
    }


    /**
     * 启动组织通讯录界面
     *
     * @param context
     * @param orgId       组织ID
     * @param peopleId
     * @param entry_point 调用入口
     */
    public static void startWithExtras(Activity context, String orgId, String peopleId, String entry_point) {
        // These extra keys must match the ones initData reads. entry_point becomes entryType and
        // peopleId becomes peopleId.
        Intent intent = new Intent(context, OrgContactsActivity1.class);
        intent.putExtra("gbdjek.action.intent.ORG_ID", orgId);
        intent.putExtra("peopledy.intent.extra.TYPE", entry_point);
        intent.putExtra("peopledy.intent.extra.ID", peopleId);
        context.startActivity(intent);
    }

    /**
     * 启动组织通讯录界面
     *
     * @param context
     * @param orgId
     */
    public static void start2(Activity context, String orgId) {
        // Empty peopleId and entry point mean long presses take the non-statistics lookup path.
        startWithExtras(context, orgId, "", "");
    }


    public void startPersonChat(String fromUid, String toUid, String toUserName, String enterId, String enterName, PersonChatHistoryListDef.EnterType enterType) {
        // A new helper is made for each call and kept in a field, so onEventMainThread can forward
        // bus events to it.
        personChatLauncher = new RecallPhonePayHelper(this, enterId, enterName, enterType);
        personChatLauncher.showPaymentSourceDialog(fromUid, toUid, toUserName);
    }

    private void showEmptyTip(int visibility, String text) {

        // Text is set only when showing the tip; hiding it leaves the last text in place.
        if (visibility == View.VISIBLE) {
            emptyTipView.setText("没有找到与 \"" + text + "\" 相关的人员");
        }

        emptyTipView.setVisibility(visibility);

    }

    private void showContacts(List<OrgUserListDefRelational> list) {

        // A null list shows as an empty list.
        if (list == null) {
            list = new ArrayList<>();
        }

        if (contactsAdapter != null) {
            contactsAdapter.setData(list);
        }
    }

    private void addSearchHistory(String str) {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // A query already present keeps its place; a new one goes to the front.
        if (!searchHistory.contains(str)) {
            searchHistory.add(0, str);
        }

        adjustHistoryListHeight();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Statistics path: a reply is saved as a browse record of peopleId, this org and the member's
     * uid, which later long presses from other entries look up by uid. Then only the phone items
     * are shown. Other paths show the full menu with the returned phone, or with an empty one when
     * the reply is null.
     */
    private void handlePhoneLookup(ResBodyGetLowerOrgUserPhone bodyGetLowerOrgUserPhone) {
        if (TextUtils.equals(entryType, OrgStatisticsInfoListActivity.simpleName)) {
            if (bodyGetLowerOrgUserPhone != null && optionsDialog != null) {

                BrowseLowerOrgUserDef def = BrowseLowerOrgUserDef.newDef(peopleId, orgDef.getOrgId(),
                        bodyGetLowerOrgUserPhone.getData().getToUid());
                BrowseLowerOrgUserDef.save(def);

                optionsDialog.showPhoneMenuItems(bodyGetLowerOrgUserPhone.getData().getToPhone());
            }

        } else {
            if (bodyGetLowerOrgUserPhone != null) {
                if (optionsDialog != null) {
                    optionsDialog.showAllMenuItems(bodyGetLowerOrgUserPhone.getData().getToPhone());
                }
            } else {
                if (optionsDialog != null) {
                    optionsDialog.showAllMenuItems("");
                }
            }
        }
    }


    /**
     * Shows the shared history list. Each row recycles its views through a ViewHolder and offers a
     * delete button and a tap to search.
     */
    private class SearchHistoryAdapter extends BaseAdapter {

        List<String> history;

        public SearchHistoryAdapter(List<String> list) {
            this.history = list;
        }

        public int getCount() {
            if (history != null) {
                return history.size();
            }
            return 0;
        }

        public Object getItem(int position) {
            if (history != null) {
                return history.get(position);
            }
            return null;
        }

        public long getItemId(int position) {
            if (history != null) {
                return position;
            }
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(OrgContactsActivity1.this).inflate(R.layout.search_history_list_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.search_history_item_name_tv);
                holder.deleteButton = (PrintButton) convertView.findViewById(R.id.search_history_item_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(history.get(position));
            // Listeners are rebound on every getView call, so a recycled row acts on its current
            // position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    deleteSearchHistory(history.get(position));
                    historyAdapter.notifyDataSetChanged();
                    // After the entry is removed, this hides the panel if the list is now empty.
                    updateHistoryVisibility();

                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filters by the tapped entry without putting it into the search box, so the
                    // list shows those matches while the box text stays as it was.
                    filterContacts(history.get(position));
                    historyView.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    //隐藏键盘
                    UIHelper.hideSoftKeyboard(OrgContactsActivity1.this, searchEditText.getWindowToken());
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView nameView;
            PrintButton deleteButton;
        }
    }

}
