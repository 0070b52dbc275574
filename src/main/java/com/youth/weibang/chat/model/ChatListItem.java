package com.youth.weibang.chat.model;

/**
 * A row of a chat list. The lists hold the stored history rows (org, personal, group, action and
 * label discussion chats); the renderers turn each row into a ChatMessage.
 */
public interface ChatListItem {
}
