/*
 * Exercises login against a new PlatformServer for each test: a correct code, empty fields and a
 * wrong code, a saved token the server rejects, a saved session that skips the form, and logout.
 * The asserts call isEmpty on SharedPrefUtils.getUserToken, so a signed-out app must return an
 * empty string there, not null.
 */
package com.quaveno.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quaveno.supplier.activity.LoginActivity;
import com.quaveno.supplier.activity.MainActivity;
import com.quaveno.supplier.activity.MsgActivity;
import com.quaveno.supplier.fragment.MineFragment;
import com.quaveno.supplier.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        // startServer also signs the app out and resets statics left by earlier tests, so each
        // test begins at the login.
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next test can start its own.
        server.stop();
    }

    @Test
    public void rightCodeLogsInAndSavesTheSession() {
        MainActivity main = AppDriver.login();
        assertFalse(SharedPrefUtils.getUserToken().isEmpty());
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongCodeStayOnTheLogin() {
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The toast is read at once, without waiting for the network, so this refusal happens on
        // the tap itself; the same holds for the missing code below.
        AppDriver.click(login, R.id.btn_send_code);
        assertEquals("请输入手机号", AppDriver.toast());
        AppDriver.type(login, R.id.et_mobile, AppDriver.MOBILE);
        AppDriver.click(login, R.id.btn_login);
        assertEquals("请输入验证码", AppDriver.toast());

        AppDriver.click(login, R.id.btn_send_code);
        AppDriver.waitForToast("验证码已发送");
        // Picks a code that cannot match the one sent: if the server's last code is 000000 it
        // types 111111, otherwise 000000.
        AppDriver.type(login, R.id.et_code, "000000".equals(PlatformServer.lastCode(AppDriver.MOBILE)) ? "111111" : "000000");
        AppDriver.click(login, R.id.btn_login);
        AppDriver.waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertTrue(SharedPrefUtils.getUserToken().isEmpty());
    }

    @Test
    public void aStaleTokenLandsOnTheLoginWithTheReason() {
        // A token the server does not know: opening MsgActivity must send the app back to
        // LoginActivity, clear the token and toast the reason.
        SharedPrefUtils.setUserToken("stale");
        AppDriver.open(MsgActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
        LoginActivity login = AppDriver.follow(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", AppDriver.toast());
        assertTrue(SharedPrefUtils.getUserToken().isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSavedSessionGoesStraightToTheMainScreen() {
        AppDriver.login();
        LoginActivity again = AppDriver.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // With a session saved, a new login screen finishes itself and starts MainActivity instead
        // of showing the form.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLogin() {
        MainActivity main = AppDriver.login();
        // Tab 4 is 我的, where MineFragment's view holds the logout button; the AlertDialog's
        // positive button then confirms.
        AppDriver.tab(main, 4);
        AppDriver.click(AppDriver.fragment(main, MineFragment.class).getView(), R.id.btn_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.follow(LoginActivity.class);
        assertTrue(SharedPrefUtils.getUserToken().isEmpty());
        assertTrue(main.isFinishing());
    }
}
