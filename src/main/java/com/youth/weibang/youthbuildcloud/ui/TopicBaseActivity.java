package com.youth.weibang.youthbuildcloud.ui;

import com.youth.weibang.ui.BaseActivity;

/**
 * Base of the topic ("youth cloud") screens: a plain app screen with the header bar.
 */
public abstract class TopicBaseActivity extends BaseActivity {
}
