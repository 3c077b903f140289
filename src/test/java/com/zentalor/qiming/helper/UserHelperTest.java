/*
 * Checks that UserHelper's login state and the EMChatManager chat session move together. Logging
 * in with a LoginData parsed from JSON makes the user logged in, a master and the chat's current
 * user, and logging out clears all three.
 */
package com.zentalor.qiming.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.zentalor.qiming.model.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @Test
    public void loginThenLogoutFollowsInStateAndChat() {
        assertFalse(UserHelper.isLogin());

        // Gson parses the unquoted keys and single quotes leniently. UType 2 is the value that
        // isMaster is asserted true for below.
        UserHelper.login(new Gson().fromJson("{token:'tok-master-2001',list:{UID:'2001',UType:2}}", LoginData.class));
        assertTrue(UserHelper.isLogin());
        assertTrue(UserHelper.isMaster());
        assertEquals("2001", UserHelper.getUserInfo().getUID());
        assertEquals("2001", EMChatManager.getInstance().getCurrentUser());

        UserHelper.logout();
        assertFalse(UserHelper.isLogin());
        assertFalse(UserHelper.isMaster());
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }
}
