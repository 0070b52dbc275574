package com.youth.weibang.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Rows of a list dialog (ListDialogs): one line of text each, from a string array resource or a list.
 */
public class DialogAdapter extends ArrayAdapter<String> {

    public DialogAdapter(Context context, int arrayRes) {
        this(context, Arrays.asList(context.getResources().getStringArray(arrayRes)));
    }

    public DialogAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
