/*
 * Feeds UpdateChecker.needsUpdate JSON built by config, which places the four numbers in a
 * version_config object.
 */
package com.youth.weibang.s;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check: a newer released or lowest-allowed version counts only while status is 1; a newer dev build always counts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static String config(int version, int dev, int status, int lowest) {
        return "{\"version_config\":{\"version\":" + version + ",\"version_dev\":" + dev
                + ",\"status\":" + status + ",\"lowest_version\":" + lowest + "}}";
    }

    @Test
    public void newerVersionsAreOfferedByTheirRules() {
        Context context = RuntimeEnvironment.getApplication();
        // A released version of 100000 with status 1 counts.
        assertTrue(UpdateChecker.needsUpdate(context, config(100000, 0, 1, 0)));
        // With status 0, even a lowest_version of 100000 does not count.
        assertFalse(UpdateChecker.needsUpdate(context, config(100000, 0, 0, 100000)));
        // A dev version of 100000 counts although status is 0.
        assertTrue(UpdateChecker.needsUpdate(context, config(0, 100000, 0, 0)));
        // With all versions 0 and status 1, there is no update.
        assertFalse(UpdateChecker.needsUpdate(context, config(0, 0, 1, 0)));
    }
}
