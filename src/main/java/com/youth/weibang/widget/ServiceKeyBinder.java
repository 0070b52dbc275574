/*
 * Turns hot-service entries into TextTagView tags that show the service name and selected flag.
 * addTag appends each tag to a ServiceKeyViewContainer and returns it to the caller.
 */
package com.youth.weibang.widget;

import android.content.Context;

import com.youth.weibang.def.OrgServiceHotDef;
import com.youth.weibang.widget.servicekeyview.ServiceKeyViewContainer;

public class ServiceKeyBinder {
    private Context context;
    private ServiceKeyViewContainer container;

    public ServiceKeyBinder(Context context, ServiceKeyViewContainer container) {
        this.context = context;
        this.container = container;
    }

    private TextTagView createTag(OrgServiceHotDef hot) {
        TextTagView tag = new TextTagView(context);
        tag.setData(hot.getServiceName(), hot.isSelected());
        return tag;
    }

    public TextTagView addTag(OrgServiceHotDef hot) {
        TextTagView tag = createTag(hot);
        container.addView(tag);
        return tag;
    }

}
