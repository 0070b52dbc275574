/*
 * Holds one row of a list menu: its title, an optional button flag, icon and title colours, and
 * either a view click listener or a ListMenuItemCallback to run when the row is chosen.
 */
package com.youth.weibang.def;

public class ListMenuItem {

    private boolean btnShow = false;
    private String iconColor = "";
    private String itemTitle = "";
    private android.view.View.OnClickListener listener = null;


    public boolean getBtnShow() {
        return btnShow;
    }

    public void setBtnShow(boolean btnShow) {
        this.btnShow = btnShow;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public android.view.View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(android.view.View.OnClickListener listener) {
        this.listener = listener;
    }

    /** Runs when the menu item is chosen. */
    public interface ListMenuItemCallback {
        void onItemClick();
    }

    private ListMenuItemCallback callback;
    private int titleColor = 0;

    /**
     * This is the only constructor, and title and callback have no setters, so both are fixed
     * here; the other fields keep their defaults until set.
     */
    public ListMenuItem(String itemTitle, ListMenuItemCallback callback) {
        this.itemTitle = itemTitle;
        this.callback = callback;
    }

    public ListMenuItemCallback getCallback() {
        return callback;
    }


    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
