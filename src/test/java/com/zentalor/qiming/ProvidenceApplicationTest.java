/*
 * Checks what the application object sets up when Robolectric creates it. The object must be the
 * instance getInstance returns, the image loader must be initialised, and preferences must
 * round-trip a value. The chat manager must also broadcast an incoming message to the app once a
 * user is logged in.
 */
package com.zentalor.qiming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.firefox.utils.PreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidenceApplicationTest {

    @Test
    public void startsImageLoaderPreferencesAndChatInTheMainProcess() {
        ProvidenceApplication app = (ProvidenceApplication) RuntimeEnvironment.getApplication();
        // This is an identity comparison: the singleton must be the very object Robolectric built
        // from the manifest.
        assertTrue(app == ProvidenceApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());

        PreferencesUtils.setStringValue("k", "v");
        assertEquals("v", PreferencesUtils.getStringValue("k"));

        // The chat service only carries messages to the app once it was initialised with it.
        final List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()), Context.RECEIVER_NOT_EXPORTED);
        // Account 1001 is logged in before the message is sent, because it is the message's
        // recipient.
        com.zentalor.qiming.helper.UserHelper.login(new com.google.gson.Gson().fromJson(
                "{token:'tok-user-1001',list:{UID:'1001',UType:1}}", com.zentalor.qiming.model.LoginData.class));
        EMChatManager.getInstance().sendMessageFrom("2001", EMMessage.createTxtSendMessage("hi", "1001"));
        // Running the main looper delivers the queued broadcast before the count is checked; one
        // message must give exactly one intent.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
