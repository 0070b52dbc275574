/*
 * Lets the user type a school name or pick one from suggestions, and returns the final text to the
 * caller. initData loads names from the schools.json asset on a pool thread. Every text change
 * goes through loadSearchResults, which records the keywords and hands them to doSearching on a
 * pool thread. doSearching keeps the names that contain the keywords and posts them back to the UI
 * thread. There, results for keywords that are no longer the latest are dropped before showResults
 * fills the adapter. The confirm button returns the field's text under EXTRA_TEXT with RESULT_OK.
 */
package com.youth.weibang.ui.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.common.ComListItemAdapter;
import com.youth.weibang.ui.BaseActivity;
import com.youth.weibang.utils.AssetResourceHelper;
import com.youth.weibang.utils.JsonUtils;
import com.youth.weibang.utils.ThreadPoolUtils;
import com.youth.weibang.utils.ToastUtil;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 选择学校页面
 *
 * Input Data:
 *      1、标题（String）： peopledy.intent.action.HEADER_TITLE
 *      2、输入提示（String）：peopledy.intent.action.HINT_STR
 *      3、默认提示（String）：peopledy.intent.extra.DEF
 *      4、输入内容不能为空（boolean）：peopledy.intent.extra.IS_EMPTY
 *
 * Output Data:
 *      1、EXTRA_TEXT：输出文本（String）
 * */
public class SelectSchoolActivity extends BaseActivity {

    private static final String simpleName = SelectSchoolActivity.class.getSimpleName();

    private EditText searchEditText;

    private ComListItemAdapter adapter;

    private View clearButton;
    private ListView resultListView;

    /**
     * Volatile because the pool thread in initData replaces this list while doSearching reads it
     * from other pool threads; the list is swapped as a whole, never filled in place.
     */
    private volatile List<ContentValues> mOriginData = null;

    /**
     * Keywords of the most recent request, written and read only on the UI thread, so a finished
     * search can compare against it to tell whether it is stale.
     */
    private String mLatestKeywords;

    @Override
    public String getKey() {
        return simpleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_search_school);
        initData();
        initView();
    }

    /**
     * Opens the page for a result: the caller's onActivityResult receives request code 196 and the
     * text under peopledy.intent.extra.EXTRA_TEXT.
     */
    public static void start(Activity act, String headerTitle, String hintStr, String defText, boolean isEmpty) {
        Intent intent = new Intent(act, SelectSchoolActivity.class);
        intent.putExtra("peopledy.intent.action.HEADER_TITLE", headerTitle);
        intent.putExtra("peopledy.intent.action.HINT_STR", hintStr);
        intent.putExtra("peopledy.intent.extra.DEF", defText);
        intent.putExtra("peopledy.intent.extra.IS_EMPTY", isEmpty);
        act.startActivityForResult(intent, 196);
    }

    /**
     * Creates mOriginData here, before the background load starts, so it is never null once
     * onCreate has run. A list filled from schools.json on a pool thread then replaces it.
     */
    private void initData() {
        mOriginData = new ArrayList<>();

        ThreadPoolUtils.getInstance().execute(() -> {
            String schoolInfoJsonStr = AssetResourceHelper.readAssetText(this, "schools.json");
            JSONArray schoolInfoArray = JsonUtils.parseJsonArray(schoolInfoJsonStr);
            // Filled locally and published in one assignment below, so a concurrent search sees
            // either the empty list or the complete one.
            List<ContentValues> loaded = new ArrayList<>();
            if (schoolInfoArray != null && schoolInfoArray.length() > 0) {
                // A malformed entry ends the loop, but the names parsed before it are still
                // published.
                try {
                    for (int i = 0; i < schoolInfoArray.length(); i++) {
                        JSONObject jsonItem = schoolInfoArray.getJSONObject(i);
                        ContentValues values = new ContentValues();
                        values.put("name", JsonUtils.optString(jsonItem, "name"));
                        loaded.add(values);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            mOriginData = loaded;
            Timber.i("initData >>> mOriginData = %s", mOriginData);
        });

    }

    private void initView() {
        showHeaderBackBtn(true);
        setHeaderText(getIntent().getStringExtra("peopledy.intent.action.HEADER_TITLE"));
        // On confirm the text is returned even when empty, unless the IS_EMPTY extra is true; in
        // that case an empty field shows a toast and the page stays open.
        setsecondImageView(R.string.wb_title_ok, v -> {
            if (getIntent().getBooleanExtra("peopledy.intent.extra.IS_EMPTY", false)) {
                String text = searchEditText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToastMessage(this, "内容不能为空");
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("peopledy.intent.extra.EXTRA_TEXT", searchEditText.getText().toString());
            SelectSchoolActivity.this.setResult(Activity.RESULT_OK, intent);
            finishActivity();
        });

        clearButton = findViewById(R.id.search_clear_icon);
        searchEditText = (EditText) findViewById(R.id.search_header_editer);
        resultListView = (ListView) findViewById(R.id.search_listview);
        searchEditText.setHint(getIntent().getStringExtra("peopledy.intent.action.HINT_STR"));

        // The default text is set here, before setListeners adds the TextWatcher, so it fills the
        // field without starting a search or showing suggestions.
        String defStr = getIntent().getStringExtra("peopledy.intent.extra.DEF");
        if (!TextUtils.isEmpty(defStr)) {
            searchEditText.setText(defStr);
            searchEditText.setSelection(defStr.length());
            clearButton.setVisibility(View.VISIBLE);
        }

        // Starts with no data; suggestions appear only once the user types.
        adapter = new ComListItemAdapter(this, null);
        resultListView.setAdapter(adapter);

        setListeners();
    }

    private void setListeners() {
        adapter.setOnItemClickCallback(values -> {
            // 联想框被点击
            Timber.i("regCallback >>> values = %s", values);

            String strName = values.getAsString("name");

            // Setting the text fires afterTextChanged, which searches again for the full name; the
            // comparison skips that when the field already holds the picked name, so picking the
            // name currently typed leaves the field and keyboard untouched.
            if (!TextUtils.equals(strName, searchEditText.getText().toString())) {

                searchEditText.setText(strName);
                searchEditText.setSelection(strName.length());

                // 隐藏键盘
                UIHelper.hideSoftKeyboard(this, searchEditText.getWindowToken());
            }
        });

        // Clearing the field also reaches afterTextChanged, which hides this button and empties
        // the list.
        clearButton.setOnClickListener(v -> {
            searchEditText.setText("");
            loadSearchResults("");
        });
        //查询文本框变化监听
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText calls from code, so each keystroke starts
                // its own search.
                loadSearchResults(s.toString());
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the soft keyboard when the field gains focus and hides it when focus leaves.
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                imm.showSoftInput(v, 0);
            } else {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Returning true for Enter and Search consumes those key events, so the field does not act
        // on them; searching is driven only by text changes.
        searchEditText.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH);


    }

    /**
     * An empty keyword clears the list instead of starting a new
     * search. Other keywords are matched on a pool thread.
     */
    private void loadSearchResults(String keywords) {
        Timber.i("loadSearchResults >>> keywords = %s", keywords);
        mLatestKeywords = keywords;

        // Null passed to the adapter clears the suggestions at once; mLatestKeywords is already
        // updated, so any search still running for older text is discarded when it finishes.
        if (TextUtils.isEmpty(keywords)) {
            showResults(null);
            return;
        }

        ThreadPoolUtils.getInstance().execute(() -> doSearching(keywords));
    }

    /**
     * Posts through runOnUiThread because the adapter must be touched on the UI thread; when
     * called from the UI thread the work runs immediately.
     */
    private void showResults(final List<ContentValues> results) {
        runOnUiThread(() -> {
            adapter.setData(results);
            onResultsShown();
        });
    }

    private void onResultsShown() {
    }

    private void doSearching(final String keywords) {
        Timber.i("doSearching >>> search begin");
        List<ContentValues> result = new ArrayList<>();

        // Before the asset load finishes this is the empty list from initData, so the search finds
        // nothing until the text changes again after loading.
        if (mOriginData != null && mOriginData.size() > 0) {
            for (ContentValues values : mOriginData) {
                String strName = values.getAsString("name");
                // Case-sensitive substring match: keyword "ab" keeps every name containing "ab"
                // anywhere, and matches keep the asset's order.
                if (strName.contains(keywords)) {
                    result.add(values);
                }
            }
        }

        Timber.i("doSearching >>> search end resultValues = %s", result);

        runOnUiThread(() -> {
            // Drops stale results: typing "a" then "ab" can let the "a" search finish last, but
            // mLatestKeywords is "ab" by then, so its list is never shown.
            if (TextUtils.equals(keywords, mLatestKeywords)) {
                showResults(result);
            }
        });
    }
}
