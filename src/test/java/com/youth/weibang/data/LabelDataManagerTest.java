/*
 * Saves two hobby relations from a server-style JSON array and checks that LabelDataManager reads
 * them back in order of modify_time, newest first. The array is parsed twice: once into label
 * definitions taken from tag_info, and once into relation rows. Both are stored before the read.
 */
package com.youth.weibang.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.youth.weibang.TestLogin;
import com.youth.weibang.def.LabelRelationDef;
import com.youth.weibang.def.LabelsDef;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelDataManagerTest {

    @Test
    public void storedHobbiesAreReadBackNewestFirstWithTheirLabels() throws Exception {
        // The relations name the logged-in uid, so the login must succeed first.
        assertEquals(200, TestLogin.login(TestLogin.ACCOUNT, TestLogin.PASSWORD));
        String me = AccountSession.getLoginUid();
        // a user_tag_hobby_relation array as the server sends it, stored the way getUserLabels stores it
        JSONArray relations = new JSONArray("["
                + "{\"_id\":\"ul1\",\"uid\":\"" + me + "\",\"tag_id\":\"t1\",\"modify_time\":1000,"
                + "\"tag_info\":{\"_id\":\"t1\",\"name\":\"爬山\"}},"
                + "{\"_id\":\"ul2\",\"uid\":\"" + me + "\",\"tag_id\":\"t2\",\"modify_time\":2000,"
                + "\"tag_info\":{\"_id\":\"t2\",\"name\":\"下棋\"}}]");
        // Each label comes from an element's tag_info, for example t1 with the name 爬山.
        for (LabelsDef label : LabelsDef.parseRelationArray(relations, LabelsDef.LabelType.HOBBY)) {
            LabelsDef.save(label);
        }
        for (LabelRelationDef relation : LabelRelationDef.parseArray(relations, LabelsDef.LabelType.HOBBY)) {
            LabelRelationDef.save(relation);
        }

        // modify_time 2000 (下棋) comes before 1000 (爬山), so the first item is the later one.
        List<LabelRelationDef> hobbies = LabelDataManager.getDbUserLabels("", LabelsDef.LabelType.HOBBY);
        assertNotNull(hobbies);
        assertEquals(2, hobbies.size());
        assertEquals("下棋", hobbies.get(0).getLabelDef().getLabelName());
        assertEquals("爬山", hobbies.get(1).getLabelDef().getLabelName());
    }
}
