/*
 * Robolectric tests of the push client id kept in ShareUtils under the key ClientId. App start
 * must already have stored a 32-digit lowercase hex id, and registering DemoIntentService must
 * store it again after it was overwritten. onReceiveClientId must ignore empty and null ids.
 */
package com.jalrabex.topsroboteer.gtService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.igexin.sdk.PushManager;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {

    @Test
    public void startingTheAppStoresTheClientId() {
        String id = ShareUtils.getString("ClientId", "");
        assertTrue(id.matches("[0-9a-f]{32}"));
        // Overwriting with "old" after reading id means the final check passes only if
        // registration writes the id back.
        ShareUtils.putString("ClientId", "old");
        PushManager.getInstance().registerPushIntentService(MainApplication.getInstance(), DemoIntentService.class);
        assertEquals(id, ShareUtils.getString("ClientId", ""));
    }

    @Test
    public void emptyIdDoesNotOverwrite() {
        String id = ShareUtils.getString("ClientId", "");
        DemoIntentService service = new DemoIntentService();
        service.onReceiveClientId(MainApplication.getInstance(), "");
        service.onReceiveClientId(MainApplication.getInstance(), null);
        assertEquals(id, ShareUtils.getString("ClientId", ""));
        service.onReceiveClientId(MainApplication.getInstance(), "cid42");
        assertEquals("cid42", ShareUtils.getString("ClientId", ""));
    }
}
