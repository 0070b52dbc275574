package com.youth.weibang.notice.base;

/**
 * Implemented by the screen that hosts a notice header: told which comment tab
 * (notice_comm_radio_time, _praise, _reply, _hot, _rose, _mine) was checked.
 */
public interface OnCommentTabListener {

    void onCommentTabSelected(int checkedId);
}
