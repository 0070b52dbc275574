/*
 * Drives a search box found inside a given root view. The search button and the history entries
 * report keywords to a SearchListener, while a dropdown under the edit text lists earlier searches
 * read from the service-history table. Each search saves its text to that table and reloads it, so
 * the history field and the adapter's items point at the same fresh list. The dropdown opens when
 * the edit text is tapped and history exists, and it sizes itself to at most six rows. It closes
 * on a search, a history pick, the clear button or a tap outside it.
 */
package com.youth.weibang.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.weibang.R;
import com.youth.weibang.def.OrgServiceHistoryDef;
import com.youth.weibang.library.print.PrintButton;
import com.youth.weibang.utils.DateUtils;
import com.youth.weibang.utils.DensityUtils;
import com.youth.weibang.utils.ScreenUtils;
import com.youth.weibang.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchInputWidget {

    private EditText searchEditText;
    private PrintButton searchButton;
    private Activity activity;
    private View rootView;
    private PopupWindow pop;
    /**
     * Cap on the rows shown in the dropdown; each row is 36dp high.
     */
    private int maxVisibleItems = 6;
    private ListView historyListView;
    private TextView clearButton;
    private HistoryAdapter adapter;
    /**
     * Shared with the adapter after each reload. The clear button sets it to null, so the dropdown
     * stays closed until a later search reloads it.
     */
    private List<String> history = null;
    private SearchListener listener;

    /**
     * Package-private; outside callers use create. Construction runs init at once, so rootView
     * must already contain the search edit text and button.
     */
    SearchInputWidget(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.init();
    }

    private void init() {
        searchEditText = (EditText) rootView.findViewById(R.id.search_editer);
        searchButton = (PrintButton) rootView.findViewById(R.id.search_serach_btn);

        history = loadHistory();
        adapter = new HistoryAdapter(history);

        final View popupView = LayoutInflater.from(activity).inflate(R.layout.input_dropdown_pop_layout, null);
        // The popup spans the screen width minus 12dp.
        int w = ScreenUtils.getScreenWidth(activity) - DensityUtils.dipToPx(12.0F, activity);
        pop = new PopupWindow(popupView, w, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Kept non-focusable so the edit text keeps input focus while the list is shown.
        pop.setFocusable(false);
        pop.setTouchable(true);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setOutsideTouchable(true);
        // A non-focusable popup cannot be told about outside taps, so raw screen coordinates are
        // compared with popupView's bounds on screen.
        pop.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupView != null) {
                    int[] loc = new int[2];
                    popupView.getLocationOnScreen(loc);
                    boolean contains = event.getRawX() >= loc[0]
                            && event.getRawX() <= (loc[0] + popupView.getWidth()) && event.getRawY() >= loc[1]
                            && event.getRawY() <= (loc[1] + popupView.getHeight());
                    // A touch outside the popup's on-screen bounds closes it and the keyboard;
                    // every touch is consumed here.
                    if (!contains) {
                        pop.setFocusable(false);
                        pop.dismiss();

                        hideKeyboard();
                    }

                    return true;
                }

                return false;
            }
        });

        historyListView = (ListView) popupView.findViewById(R.id.input_dropdown_listview);
        clearButton = (TextView) popupView.findViewById(R.id.input_dropdown_clear_tv);

        historyListView.setAdapter(adapter);
        // Starts at the full six-row height, and the tap handler later resizes it to the real
        // count.
        setDropdownHeight(maxVisibleItems);

        // The search is reported and saved only when a listener is set; the popup and keyboard are
        // closed either way.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String text = searchEditText.getText().toString().trim();
                    listener.onSearch(text);
                    // saveHistory skips empty text, and no org id is stored for searches typed
                    // here.
                    saveHistory(text, "");
                    refreshHistory();
                }

                if (pop.isShowing()) {
                    pop.dismiss();
                }
                hideKeyboard();
            }
        });

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dropdown 4px below the edit text, then sizes it. With 4 entries it is
                // 4 × 36 = 144dp; with 9 entries the cap of 6 gives 216dp.
                if (!pop.isShowing() && history != null && history.size() > 0) {
                    pop.showAsDropDown(searchEditText, 0, 4);
                    if (history.size() >= maxVisibleItems) {
                        setDropdownHeight(maxVisibleItems);
                    } else {
                        setDropdownHeight(history.size());
                    }
                }
                searchEditText.setFocusable(true);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            String lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Remembered so afterTextChanged can tell a change from some text to none.
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // onCleared fires only when the field goes from some text to empty, whether the
                // user deletes it or fillSearch sets empty text.
                if (!TextUtils.isEmpty(lastText) && TextUtils.isEmpty(s.toString())) {
                    if (listener != null) {
                        listener.onCleared();
                    }
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the stored history through deleteAll and drops the in-memory list.
                clearHistory();
                history = null;

                if (pop.isShowing()) {
                    pop.dismiss();
                }

            }
        });

    }

    /**
     * Reloads from the table and gives the new list to the adapter. The history field and the
     * adapter items stay the same list, so a history click indexes the entry that is shown.
     */
    private void refreshHistory() {
        history = loadHistory();
        adapter.setItems(history);
        adapter.notifyDataSetChanged();
    }

    /**
     * Places the text with the cursor at its end; non-empty text is also saved to history and the
     * list reloaded.
     */
    public void fillSearch(String text) {
        searchEditText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            searchEditText.setSelection(text.length());
            saveHistory(text, "");
            refreshHistory();
        }
    }

    public void setHint(String text) {
        searchEditText.setHint(text);
    }

    public static SearchInputWidget create(Activity activity, View rootView) {
        return new SearchInputWidget(activity, rootView);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    // 获取显示可见区域的顶部
    public int getVisibleTop() {
        // Top of the window's visible display frame, taken from the decor view.
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.top;
    }

    private void hideKeyboard() {
        UIHelper.hideSoftKeyboard(activity, searchEditText.getWindowToken());
    }

    /**
     * Never returns null: an empty list comes back when the table has no service-type rows.
     */
    private List<String> loadHistory() {
        List<OrgServiceHistoryDef> historyDefs = OrgServiceHistoryDef.getDbOrgServiceHistoryDefs(OrgServiceHistoryDef.HistoryType.SERVICE_TYPE);
        List<String> histories = new ArrayList<>();
        if (historyDefs != null && historyDefs.size() > 0) {
            for (OrgServiceHistoryDef historyDef : historyDefs) {
                histories.add(historyDef.getServiceName());
            }
        }

        return histories;
    }

    private void clearHistory() {
        OrgServiceHistoryDef.deleteAll();
    }

    /**
     * Blank names are ignored. Each entry is stamped with the current time and stored as service
     * type through saveSafelyByWhere.
     */
    public void saveHistory(String name, String orgId) {
        if (!TextUtils.isEmpty(name)) {
            OrgServiceHistoryDef historyDef = OrgServiceHistoryDef.newInstance(orgId, name, DateUtils.currentTimeMillis(),
                    OrgServiceHistoryDef.HistoryType.SERVICE_TYPE.ordinal());
            OrgServiceHistoryDef.saveSafelyByWhere(historyDef);

        }
    }

    /**
     * Height is count × 36 dp, so a count of 0 collapses the list.
     */
    private void setDropdownHeight(int count) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dipToPx(count * 36, activity));
        historyListView.setLayoutParams(params);
    }

    private class HistoryAdapter extends BaseAdapter {

        List<String> items;
        public HistoryAdapter(List<String> items) {
            this.items = items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return items != null ? position : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HistoryHolder holder = null;
            if (convertView == null) {
                holder = new HistoryHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.search_history_list_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.search_history_item_name_tv);
                holder.button = (PrintButton) convertView.findViewById(R.id.search_history_item_btn);
                convertView.setTag(holder);
            } else {
                holder = (HistoryHolder) convertView.getTag();
            }

            // Rows are only built for positions below getCount, so items is non-null here.
            holder.nameText.setText(items.get(position));

            // The per-row button is always hidden in this list.
            holder.button.setVisibility(View.GONE);

            // Picking an entry reports it as a search and writes it into the field, which also
            // saves it and reloads history. It then closes the popup and keyboard.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.i("SearchInputWidget >>> onClick");
                    if (listener != null) {
                        listener.onSearch(history.get(position));
                    }

                    fillSearch(history.get(position));
                    if (pop.isShowing()) {
                        pop.dismiss();
                    }
                    hideKeyboard();
                }
            });
            return convertView;
        }

        class HistoryHolder {
            TextView nameText;
            PrintButton button;
        }

    }

    public interface SearchListener {
        void onSearch(String keyword);
        void onCleared();
    }
}
