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

    public ListMenuItem(String itemTitle, ListMenuItemCallback callback) {
        this.itemTitle = itemTitle;
        this.callback = callback;
    }

    public ListMenuItemCallback getCallback() {
        return callback;
    }

    // TODO class ListMenuItemCallback  || ListMenuItem callVoiceConference = new ListMenuItem("拨打会议电话", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || ListMenuItem clearMsgItem = new ListMenuItem("清除消息", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || ListMenuItem delMsgItem = new ListMenuItem("删除消息", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || ListMenuItem item = new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || ListMenuItem listMenuItem = new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || ListMenuItem menuItem = new ListMenuItem(item.getName(), new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || ListMenuItem phoneCallItem = new ListMenuItem("拨打会议电话", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || class ItemClickCallback implements ListMenuItem.ListMenuItemCallback {
    // TODO class ListMenuItemCallback  || defMenuItems.add(new ListMenuItem("群消息", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || defMenuItems.add(new ListMenuItem("群详情", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || list.add(new ListMenuItem("", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || list.add(new ListMenuItem("退出热聊", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || list.add(new ListMenuItem(topMenuString, new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItem = new ListMenuItem("会议电话", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItem = new ListMenuItem("手机电话", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItem = new ListMenuItem("手机短信", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItem = new ListMenuItem(item, new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItems.add(new ListMenuItem("从相册中选择", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItems.add(new ListMenuItem("分享到其他应用", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItems.add(new ListMenuItem("添加", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItems.add(new ListMenuItem("转发给人民德育好友", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || listMenuItems.add(new ListMenuItem("预设头像", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItemList.add(new ListMenuItem("从相册中选择", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItemList.add(new ListMenuItem("删除", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("下载到本地", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("保存到相册", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("修改本条内容", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("分享", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("删除", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("删除全部内容", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("删除公告", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("删除本条内容", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("复制", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("复制文本", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("应用管理", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("授权管理", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("撤回", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("收藏", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("文件路径", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("添加到表情", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("禁言", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || menuItems.add(new ListMenuItem("转发", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || orgItemList.add(new ListMenuItem("修改群备注名", new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || return new ListMenuItem(str, new ListMenuItem.ListMenuItemCallback() {
    // TODO class ListMenuItemCallback  || return new ListMenuItem(text, new ListMenuItem.ListMenuItemCallback() {
}
