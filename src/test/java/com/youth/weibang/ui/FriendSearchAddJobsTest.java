/*
 * Exercises friend search and adding under Robolectric. Two helpers read the local category table
 * and the people stored under a category. A third types a key into AddMainActivity and taps the
 * header button. The first test searches by name and by phone, then follows the started-for-result
 * intent into SelectCategoryActivity. It picks the category row, feeds the result back, and waits
 * until the user sits in that category and not the default one. The second test checks that an
 * unknown number leaves the list empty with a not-found toast.
 */
package com.youth.weibang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.youth.weibang.R;
import com.youth.weibang.TestLogin;
import com.youth.weibang.data.DataSyncHelper;
import com.youth.weibang.def.CategoryListDef;
import com.youth.weibang.def.PersonInfoDef;
import com.youth.weibang.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 添加好友: find the other account by name or phone and add it into a category picked for it. */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchAddJobsTest {

    /**
     * Linear scan by name that returns the first matching category's id, or null when none
     * matches.
     */
    private static String categoryId(String name) {
        for (CategoryListDef c : CategoryListDef.getDbCategoryList()) {
            if (name.equals(c.getCategoryName())) {
                return c.getCategoryId();
            }
        }
        return null;
    }

    private static boolean isIn(String categoryName, String uid) {
        String cid = categoryId(categoryName);
        // A null id maps to an empty list, so isIn returns false instead of querying with null
        // while the category is not yet stored.
        for (PersonInfoDef p : cid == null ? java.util.List.<PersonInfoDef>of() : DataSyncHelper.getPersonInfosByCategory(cid)) {
            if (uid.equals(p.getUid())) {
                return true;
            }
        }
        return false;
    }

    private static void search(AddMainActivity add, String key) {
        ((EditText) add.findViewById(R.id.add_main_et)).setText(key);
        add.findViewById(R.id.header_right_text_btn).performClick();
    }

    @Test
    public void searchFindsTheUserWhoIsAddedIntoThePickedCategory() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        DataSyncHelper.addCategory("同学");
        // The new category is polled for until categoryId finds it, because the category pick
        // later needs its row to exist.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && categoryId("同学") != null, 10000);

        AddMainActivity add = Robolectric.buildActivity(AddMainActivity.class).setup().get();
        ListView found = add.findViewById(R.id.add_main_lv);
        search(add, "Two");
        // Each search is awaited by the list's count, since the list fills only after the answer
        // arrives.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && found.getAdapter().getCount() == 1, 10000);
        // A result row is the display name and the phone number joined by two spaces.
        assertEquals("Test User Two  13800000002", found.getAdapter().getItem(0));
        // A search by phone must find the same single user as the search by name.
        search(add, "13800000002");
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && found.getAdapter().getCount() == 1, 10000);

        // Clicking the row starts SelectCategoryActivity for a result. The test takes that intent
        // from the shadow and builds the screen itself.
        shadowOf(found).performItemClick(0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, pick).setup().get();
        ListView categories = select.findViewById(R.id.select_category_lv);
        // The loop visits every row and keeps the last index whose text matches. If no row
        // matches, row stays -1.
        int row = -1;
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            row = "同学".equals(categories.getAdapter().getItem(i)) ? i : row;
        }
        shadowOf(categories).performItemClick(row);
        assertTrue(select.isFinishing());
        ToastUtil.lastToastTime = 0;
        // The select screen's result code and intent are passed back with the original request
        // intent. After that the add completes and its toast is asserted below.
        shadowOf(add).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && isIn("同学", "u10002"), 10000);
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        // The user must land only in the picked category, not also in the default 我的好友 category.
        assertTrue(!isIn("我的好友", "u10002"));
    }

    @Test
    public void searchForNobodyListsNoUser() throws Exception {
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        AddMainActivity add = Robolectric.buildActivity(AddMainActivity.class).setup().get();
        ToastUtil.lastToastTime = 0;
        search(add, "13900000000");

        // String.valueOf turns a missing toast into the text "null", so the comparison cannot
        // throw while polling.
        TestLogin.waitFor(() -> OrgDetailJobsTest.later() && "没有找到用户".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertEquals(0, ((ListView) add.findViewById(R.id.add_main_lv)).getAdapter().getCount());
    }
}
