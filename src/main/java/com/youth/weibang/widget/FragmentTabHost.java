/*
 * Keeps one fragment per tab in a given container and switches between them with hide and show,
 * never remove or replace. setup must run before addTab and before the view is attached, since
 * both use the fragment manager, context and container it stores. Each TabInfo holds a tag,
 * fragment class, arguments and, once found or created, the fragment; lastTab is the one shown. On
 * attach, fragments restored by the fragment manager are matched by tag, all but the current tab's
 * are hidden, and the current tab is shown.
 */
package com.youth.weibang.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments: the current tab's fragment is shown in the container given
 * to {@link #setup(Context, FragmentManager, int)}; switching tabs hides the previous fragment and
 * shows (or first adds) the new one, so each tab keeps its view and gets onHiddenChanged. The tab
 * widget itself may stay hidden.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabInfo lastTab;
    /**
     * While false, tab changes only update TabHost; the fragment switch is done later in
     * onAttachedToWindow.
     */
    private boolean attached;
    private OnTabChangeListener outerListener;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registers itself as TabHost's listener; the caller's listener, stored by the overridden
        // setOnTabChangedListener, is called from onTabChanged after the fragment switch.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        outerListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost requires content for each tab; an empty zero-size view is given because the
        // fragment container, not TabHost's own content area, shows the page.
        tabSpec.setContent(tag -> {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        if (attached) {
            // A fragment restored with the activity stays, but only the current tab's is shown.
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                fragmentManager.beginTransaction().hide(info.fragment).commit();
            }
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo info : tabs) {
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                // A visible restored fragment of the current tab becomes lastTab, so doTabChanged
                // sees no change and leaves it as it is.
                if (info.tag.equals(currentTag)) {
                    lastTab = info;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.hide(info.fragment);
                }
            }
        }
        attached = true;
        // The hides and the show go into one transaction; executePendingTransactions runs it at
        // once instead of leaving it queued.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached the fragments are not touched; onAttachedToWindow brings them in line
        // with the current tab later.
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (outerListener != null) {
            outerListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo info : tabs) {
            // The loop does not stop at a match, so if two tabs share a tag the last one added
            // wins.
            if (info.tag.equals(tabId)) {
                newTab = info;
            }
        }
        // An unknown tag, or the tab already shown, gives back the caller's transaction untouched,
        // which may be null.
        if (newTab == null || lastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }
        if (lastTab != null && lastTab.fragment != null) {
            ft.hide(lastTab.fragment);
        }
        // A new fragment is created through the manager's FragmentFactory with the context's class
        // loader, so the class must be constructible by that factory (the default one needs a
        // public no-argument constructor); commitNow adds it immediately, outside ft, so it exists
        // before ft shows it.
        if (newTab.fragment == null) {
            newTab.fragment = fragmentManager.getFragmentFactory()
                    .instantiate(context.getClassLoader(), newTab.clss.getName());
            newTab.fragment.setArguments(newTab.args);
            // added hidden, so that its first show, as each later one, reaches onHiddenChanged(false)
            fragmentManager.beginTransaction().add(containerId, newTab.fragment, newTab.tag)
                    .hide(newTab.fragment).commitNow();
        }
        ft.show(newTab.fragment);
        lastTab = newTab;
        return ft;
    }
}
