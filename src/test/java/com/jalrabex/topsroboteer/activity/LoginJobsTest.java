/*
 * Runs LoginActivity's start and login paths inside Robolectric against the stub server. On first
 * launch a privacy dialog appears; agreeing stores the "first" flag so later launches skip it, and
 * disagreeing closes the activity. SMS code, guest and one-tap logins each end in
 * assertHomeOpened: the activity finishes, HomeActivity is started and a token is stored in
 * ShareUtils. With a stored token and the flag already set, the activity goes straight to
 * HomeActivity.
 */
package com.jalrabex.topsroboteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.TestSupport;
import com.jalrabex.topsroboteer.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import stubserver.StubServer;

/** Start and login jobs, from LoginActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * setup() runs create through resume, so on a first launch the privacy dialog is already
     * showing when open() returns.
     */
    private void open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /** A click on a ButterKnife-bound view; its debouncing waits for the main looper before the next one. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Waits because the login answer arrives on an OkHttp thread; the intent is taken off the
     * queue, so a second call would find nothing.
     */
    private void assertHomeOpened() {
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ShareUtils.getString("tokenId", "").isEmpty());
    }

    @Test
    public void privacyDialogAgreeLinksAndAgreement() {
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tvUser starts XieyiActivity with type "1" and tvTerms with type "2".
        dialog.findViewById(R.id.tvUser).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
        dialog.findViewById(R.id.tvTerms).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", terms.getStringExtra("type"));
        dialog.findViewById(R.id.btnSure).performClick();
        assertFalse(dialog.isShowing());
        // btnSure closes the dialog and stores "first" as true.
        assertTrue(ShareUtils.getBoolean("first", false));

        click(R.id.tvXy);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), agreement.getComponent().getClassName());

        // Building both agreement screens from the started intents shows that type "2" and the
        // tvXy link give different, non-empty texts.
        XieyiActivity xieyi = Robolectric.buildActivity(XieyiActivity.class, terms).setup().get();
        String privacy = ((TextView) xieyi.findViewById(R.id.tv1)).getText().toString();
        XieyiActivity user = Robolectric.buildActivity(XieyiActivity.class, agreement).setup().get();
        assertFalse(privacy.isEmpty());
        assertFalse(privacy.equals(((TextView) user.findViewById(R.id.tv1)).getText().toString()));
        xieyi.findViewById(R.id.imageBack).performClick();
        assertTrue(xieyi.isFinishing());

        // A second LoginActivity adds no dialog because "first" is now set.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("agreed once, not asked again", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeClosesTheApp() {
        open();
        // btnCancle finishes the activity and leaves "first" unset, so the next launch asks again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancle).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(ShareUtils.getBoolean("first", false));
    }

    @Test
    public void smsLogin() {
        open();
        // With no phone number the click only shows a toast.
        click(R.id.btnSend);
        assertEquals("输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edPhone)).setText("13800001111");
        Button send = activity.findViewById(R.id.btnSend);
        click(R.id.btnSend);
        // Once the code is sent, the button is disabled and its text turns into a countdown of
        // digits.
        TestSupport.waitFor(() -> !send.isEnabled());
        assertTrue(send.getText().toString().matches("\\d+"));
        // The server records the code it sent for this number.
        String code = StubServer.lastCode("13800001111");
        assertNotNull(code);

        ((EditText) activity.findViewById(R.id.edCode)).setText(code.equals("000000") ? "111111" : "000000");
        // The code entered surely differs from the real one: 000000, or 111111 when 000000 is the
        // real code.
        click(R.id.btnLogin);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code stores no token.
        assertTrue(ShareUtils.getString("tokenId", "").isEmpty());

        ((EditText) activity.findViewById(R.id.edCode)).setText(code);
        click(R.id.btnLogin);
        assertHomeOpened();
        assertEquals("13800001111", ShareUtils.getString("phone", ""));
        assertFalse(ShareUtils.getString("userId", "").isEmpty());
    }

    @Test
    public void guestLoginSendsThePushClientId() {
        open();
        // ClientId is stored during open(); the guest login sends it, and the server keeps it
        // against the new token.
        String clientId = ShareUtils.getString("ClientId", "");
        assertFalse(clientId.isEmpty());
        click(R.id.tvYouke);
        assertHomeOpened();
        assertEquals(clientId, StubServer.clientIdOf(ShareUtils.getString("tokenId", "")));
    }

    @Test
    public void oneTapLogin() {
        open();
        // With no result set, the one-tap click leaves the activity open; waitFor(() -> true)
        // idles the looper once for 20 ms and returns.
        click(R.id.tvBj);
        TestSupport.waitFor(() -> true);
        assertFalse(activity.isFinishing());

        // The test asserts that this result code and message bring up the WiFi toast.
        JVerificationInterface.setTestResult(2016, "wifi");
        click(R.id.tvBj);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请关闭WiFi打开数据再尝试一遍", ShadowToast.getTextOfLatestToast());

        // With this result code and an operator token, login completes and a phone number starting
        // with 13 is stored.
        JVerificationInterface.setTestResult(6000, "operator-token-42");
        click(R.id.tvBj);
        assertHomeOpened();
        assertTrue(ShareUtils.getString("phone", "").startsWith("13"));
    }

    @Test
    public void panelSwitchAndUnsupportedLogins() {
        open();
        View lin1 = activity.findViewById(R.id.lin1);
        View lin2 = activity.findViewById(R.id.lin2);
        // tvLogin1 and tvLogin2 switch which of the panels lin1 and lin2 is visible.
        click(R.id.tvLogin1);
        assertEquals(View.GONE, lin1.getVisibility());
        assertEquals(View.VISIBLE, lin2.getVisibility());
        click(R.id.tvLogin2);
        assertEquals(View.VISIBLE, lin1.getVisibility());
        assertEquals(View.GONE, lin2.getVisibility());
        click(R.id.imageWx);
        assertEquals("暂时不支持改登录方式", ShadowToast.getTextOfLatestToast());
        // The reset ensures the second icon's assertion can't pass on the toast left by the first.
        ShadowToast.reset();
        click(R.id.imageQq);
        assertEquals("暂时不支持改登录方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedTokenSkipsLogin() {
        // guestLogin stores a token, and setting "first" keeps the dialog away.
        TestSupport.guestLogin();
        ShareUtils.putBoolean("first", true);
        open();
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No dialog was shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
