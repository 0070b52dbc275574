package com.youth.weibang.widget.servicekeyview;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.weibang.widget.PersionViewContainer;

/**
 * Wrapping container of service key tags that reports how many rows its tags need and how
 * wide the first row is.
 */
public class ServiceKeyViewContainer extends PersionViewContainer {

    public ServiceKeyViewContainer(Context context) {
        this(context, null);
    }

    public ServiceKeyViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** At most this many rows are shown. */
    public void setRowLimit(int rowLimit) {
        setMAXLINES(rowLimit);
    }

    /** Rows the tags need at the last measure, including rows beyond the limit. */
    public int getRowCount() {
        return rowCount;
    }

    public int getFirstLineWidth() {
        return firstLineWidth;
    }
}
