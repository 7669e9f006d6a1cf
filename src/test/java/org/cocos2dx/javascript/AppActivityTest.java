/*
 * Launches AppActivity through the full Robolectric lifecycle and checks the wiring end to end:
 * both services exist, GoogleSign was told of onResume, and a cancelled sign-in result passed on
 * by the activity reaches the script as a failed login.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.cocos2dx.javascript.service.GoogleBuy;
import org.cocos2dx.javascript.service.GoogleLink;
import org.cocos2dx.javascript.service.GoogleSign;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchInitsBothServicesAndForwardsResults() throws InterruptedException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNotNull(GoogleSign.getInstance());
        assertNotNull(GoogleBuy.getInstance());
        // setup() drives the activity through create, start and resume, so this log line shows
        // that the resume reached GoogleSign.
        assertTrue(ShadowLog.getLogsForTag("GoogleSign").stream().anyMatch(log -> log.msg.equals("onResume()")));

        Thread.sleep(1000); // GoogleSign's login throttle runs on the wall clock
        GoogleLink.usedToLogin("login");
        // The login started an activity for result. Answering it as cancelled with null data must
        // make the first bridge line the failure call: status 1 and three empty strings.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("window.Google.Login(1, \"\", \"\", \"\");",
                ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).get(0).msg);
    }
}
