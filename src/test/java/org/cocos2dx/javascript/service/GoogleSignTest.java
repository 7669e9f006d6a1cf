/*
 * Drives sign-in through AppActivity. The login helper waits out the one-second throttle, fires
 * the script's login, checks that the sign-in was started with request code 9001, and answers it
 * with a given result code and data. The tests then check, from bridge lines, GoogleSign logs and
 * toasts, a successful login, failures on cancellation or on a result with no email, a second
 * login within a second being dropped, and silent sign-in before and after logout.
 */
package org.cocos2dx.javascript.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.envy.fairyland.inhk.R;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignTest {
    /**
     * Status 1 with email, id token and auth code all empty.
     */
    private static final String FAILED = "window.Google.Login(1, \"\", \"\", \"\");";
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The script's login, past the throttle, answered by the sign-in screen. */
    private Intent login(int resultCode, Intent data) throws InterruptedException {
        Thread.sleep(1000); // the throttle runs on the wall clock
        GoogleLink.usedToLogin("login");
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        // The started intent is returned so a test can read what the sign-in asked for.
        return request.intent;
    }

    private static Intent account(String email) {
        // The id token holds a double quote, so the expected script line must show it escaped with
        // a backslash.
        return new Intent().putExtra("id", "1077").putExtra("email", email)
                .putExtra("idToken", "id\"token").putExtra("serverAuthCode", "auth-code");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void loginReportsTheAccountToTheScript() throws InterruptedException {
        Intent signIn = login(Activity.RESULT_OK, account("player@example.com"));
        // The server auth code must be requested for the app's server_client_id resource.
        assertEquals(activity.getString(R.string.server_client_id), signIn.getStringExtra("serverClientId"));
        assertEquals(List.of("window.Google.Login(0, \"player@example.com\", \"id\\\"token\", \"auth-code\");"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
        // The success toast ends with the account id 1077 taken from the result.
        assertEquals("\u767b\u5165\u6210\u529f:1077", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledOrEmptyResultReportsFailure() throws InterruptedException {
        login(Activity.RESULT_CANCELED, null);
        // A result with no email fails with status 12500, and the toast then shows just that code.
        assertEquals("\u7db2\u7d61\u6216\u914d\u5bd8\u932f\u8aa4", ShadowToast.getTextOfLatestToast());
        login(Activity.RESULT_OK, new Intent());
        assertEquals("12500", ShadowToast.getTextOfLatestToast());
        // Both failures send the same line, so the cause of a failure never reaches the script.
        assertEquals(List.of(FAILED, FAILED), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void secondLoginWithinASecondIsDropped() throws InterruptedException {
        login(Activity.RESULT_CANCELED, null);
        // This call falls inside the one-second window after the last login, so no sign-in is
        // started. The following login sleeps a second first and goes through.
        GoogleLink.usedToLogin("again");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        login(Activity.RESULT_CANCELED, null);
    }

    @Test
    public void silentSignInNeedsASignedInAccount() throws InterruptedException {
        login(Activity.RESULT_OK, account("player@example.com"));
        GoogleSign.getInstance().silentSignIn();
        GoogleSign.referLogOut("logout");
        GoogleSign.getInstance().silentSignIn();
        // Only the outcome lines containing "(): " are kept. Silent sign-in succeeds while an
        // account is remembered from the login, and fails once sign-out clears it.
        assertEquals(List.of("signInSilently(): success", "signOut(): success", "signInSilently(): failure"),
                logs("GoogleSign").stream().filter(msg -> msg.contains("(): ")).collect(Collectors.toList()));
    }
}
