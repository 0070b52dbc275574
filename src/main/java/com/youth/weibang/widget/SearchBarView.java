/*
 * Inflates a search screen into a caller's FrameLayout and switches between three panes: results,
 * search history and a not-found message. Every text change passes through doSearch, which shows
 * history for empty input and results otherwise, then forwards the text to the SearchCallback. The
 * caller fills the result adapter and calls showNoResult when nothing matches. History is read
 * from a comma-separated preference at construction, grown by the public onInputClicked and shrunk
 * by history-row deletes. It is written back only by close.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.adapter.HistoryListViewAdapter;
import com.youth.weibang.common.AppPrefs;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchBarView {

    public View searchContainer;
    public View cancelButton;
    public EditText inputEditText;

    public ListView resultList;
    public View historyContainer;
    public ListView historyList;
    public View emptyContainer;
    public TextView emptyText;

    private HistoryListViewAdapter historyAdapter;
    private FrameLayout container;
    private List<String> history;

    private SearchCallback callback = null;
    private Activity activity;

    public SearchBarView(Activity activity,FrameLayout container, BaseAdapter adapter,boolean isAnimation) {
        this.container = container;
        this.activity = activity;
        // Clears the container first so it holds only this layout. With attachToRoot set to true,
        // inflate returns the container itself, so rootView and the fade-in animation refer to the
        // container.
        this.container.removeAllViews();
        View rootView = LayoutInflater.from(activity).inflate(R.layout.unify_search_layout, this.container, true);
        this.searchContainer = rootView.findViewById(R.id.unify_search_container);
        this.cancelButton = rootView.findViewById(R.id.search_header_cancel_btn);
        this.inputEditText = (EditText) rootView.findViewById(R.id.search_header_editer);
        this.inputEditText.setFocusable(true);
        this.inputEditText.requestFocus();
        this.resultList = (ListView) rootView.findViewById(R.id.unify_search_result_lv);
        this.historyContainer = rootView.findViewById(R.id.unify_search_history_container);
        this.historyList = (ListView) rootView.findViewById(R.id.unify_search_history_lv);
        this.emptyContainer = rootView.findViewById(R.id.unify_search_nothing_container);
        this.emptyText = (TextView) rootView.findViewById(R.id.unify_search_nothing_tv);
        if (isAnimation) rootView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
        // Order matters here. The history must be loaded before the adapter is built around that
        // list, and bindListeners needs historyAdapter to be non-null.
        loadHistory();
        historyAdapter = new HistoryListViewAdapter(activity, history);
        this.historyList.setAdapter(historyAdapter);
        this.resultList.setAdapter(adapter);
        bindListeners();
        // The keyboard is requested after a delay; see showKeyboard.
        showKeyboard();
    }

    private void doSearch() {
        String inputText = this.inputEditText.getText().toString();
        Timber.i("doSearch >>> inputText = %s", inputText);
        // The not-found pane is hidden on every text change, and only showNoResult shows it again.
        this.emptyContainer.setVisibility(View.GONE);
        if (TextUtils.isEmpty(inputText)) {
            this.resultList.setVisibility(View.GONE);
            this.historyContainer.setVisibility(View.VISIBLE);
            // Passes the list back in so that entries added or deleted since the pane was last
            // shown appear.
            this.historyAdapter.setHistoryList(this.history);
        } else {
            this.historyContainer.setVisibility(View.GONE);
            this.resultList.setVisibility(View.VISIBLE);
        }
        if (this.callback != null) {
            this.callback.onSearchTextChanged(inputText);
        }
    }

    private void loadHistory() {
        // Reuses the existing list if there is one, otherwise creates it. It is then emptied
        // before the stored value is parsed.
        if (this.history == null) this.history = new ArrayList<>();
        this.history.clear();
        String historyStr = AppPrefs.getStringPref(this.activity, AppPrefs.USER_PREFS_NAME, "search_history");
        Timber.i("getHistory >>> history list = %s", historyStr);
        if (TextUtils.isEmpty(historyStr)) return;
        // Commas are the separator, which is why saveHistory skips entries that contain one.
        // String.split also drops trailing empty pieces.
        String[] list = historyStr.split(",");
        for (String s : list) {
            this.history.add(s);
            // The check runs after each add, so at most 21 entries are loaded. The 21st add makes
            // the size 21, which is over 20, and the loop stops.
            if (this.history.size() > 20) break;
        }
    }

    private void bindListeners() {
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) callback.onCancel();
            }
        });

        this.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                doSearch();
            }
        });

        this.historyAdapter.setOnHistoryItemListener(new HistoryListViewAdapter.OnHistoryItemListener() {
            @Override
            public void onItemDelete(String str) {
                // A delete only removes the entry from the history list, through the private
                // onSearchTextChanged. It is not the callback method of the same name.
                onSearchTextChanged(str);
            }

            @Override
            public void onItemClick(String str) {
                // setText fires afterTextChanged, so picking a history row runs doSearch with that
                // text. The cursor is then placed at the end.
                inputEditText.setText(str);
                inputEditText.setSelection(str.length());
                hideKeyboard();
            }
        });

        this.inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME action buttons deliver no key event
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        this.inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only notifies the callback. Adding the text to history is left to the public
                // onInputClicked.
                if (callback != null) {
                    callback.onInputClicked();
                }
            }
        });
    }

    /**
     * Joins entries with commas in list order, which is newest first. Entries that contain a
     * comma are not stored. An empty list stores an empty string.
     */
    private void saveHistory() {
        String saveStr = "";
        for (String s : history) {
            if (s.contains(",")) continue;
            if (TextUtils.isEmpty(saveStr)) {
                saveStr += s;
            } else {
                saveStr += "," + s;
            }
        }
        Timber.i("saveHistory >>> history list = %s", saveStr);
        AppPrefs.saveStringPref(this.activity, AppPrefs.USER_PREFS_NAME, "search_history", saveStr);
    }

    private void showKeyboard() {
        // new Handler() binds to the calling thread's looper, so the constructor must run on a
        // looper thread such as the main thread. The 500 ms delay lets the focused EditText attach
        // before the keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEditText, 0);
            }
        }, 500);
    }

    public void hideKeyboard() {
        UIHelper.hideSoftKeyboard(this.activity, this.inputEditText.getWindowToken());
    }

    public void showNoResult() {
        String inputText = this.inputEditText.getText().toString();
        // With text entered, only the not-found pane shows, and its message quotes the input. With
        // empty input it falls back to the history pane.
        if (!TextUtils.isEmpty(inputText)) {
            this.resultList.setVisibility(View.GONE);
            this.historyContainer.setVisibility(View.GONE);

            this.emptyContainer.setVisibility(View.VISIBLE);
            this.emptyText.setText("没有找到与 \"" + inputText + "\" 相关的结果");
        } else {
            this.historyContainer.setVisibility(View.VISIBLE);
            this.resultList.setVisibility(View.GONE);
            this.emptyContainer.setVisibility(View.GONE);
        }
    }

    public void close() {
        // This is the only place history is persisted. If close is skipped, additions and deletes
        // made since construction are lost.
        saveHistory();
        hideKeyboard();
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }

    public void setResultVisibility(int visibility) {
        this.resultList.setVisibility(visibility);
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    public void setHistoryVisibility(int visibility) {
        this.historyContainer.setVisibility(visibility);
    }

    public void onInputClicked() {
        String addStr = this.inputEditText.getText().toString();
        Timber.i("addToHistory >>> addStr = %s", addStr);
        // Empty text and duplicates are ignored, and new entries go to index 0 so the list stays
        // newest first. For [a, b], adding c gives [c, a, b], while adding a leaves the list
        // unchanged rather than moving a to the front. No cap is applied here, only on load.
        if (this.history == null) this.history = new ArrayList<>();
        if (TextUtils.isEmpty(addStr)) return;
        if (history.contains(addStr)) return;
        history.add(0, addStr);
    }

    public void setEmptyVisibility(int visibility) {
        this.emptyContainer.setVisibility(visibility);
    }

    private void onSearchTextChanged(String str) {
        // Removes only the first match, so a duplicate that came from the stored preference would
        // stay.
        if (history != null && history.contains(str)) {
            Timber.i("deleteHistory index = %s", history.indexOf(str));
            history.remove(history.indexOf(str));
        }
    }

    public interface SearchCallback {
        void onCancel();

        void onSearchTextChanged(String input);

        void onInputClicked();
    }
}
