/*
 * Runs purchases through AppActivity against the billing client c_2, steered by its static calls
 * userPaid and connectionAnswers. Outcomes are read from the GoogleBuy and bridge log tags and
 * from toasts. Each test gets a fresh activity. The setup answer is static, so connectAgain puts
 * it back to 0 (OK) to keep it from leaking into later tests.
 */
package org.cocos2dx.javascript.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleBuyTest {
    private ActivityController<AppActivity> app;

    @Before
    public void launch() {
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void connectAgain() {
        c_2.connectionAnswers(0);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Moves the main looper's clock ahead and runs whatever becomes due, which is how the delayed
     * buy step gets to run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void unpaidBuyLaunchesTheFlowAfterASecondAndTellsTheScriptNothing() {
        GoogleLink.usedToBuy("gem_10", "order-1");
        // Nothing is logged at 999 ms and the product is logged at 1000 ms, so the buy is posted
        // with a one-second delay.
        idle(999);
        assertFalse(logs("GoogleBuy").contains("productName:gem_10"));
        idle(1);
        assertTrue(logs("GoogleBuy").contains("productName:gem_10"));
        // The flow answers code 1 with no purchases, and the script gets no call at all.
        assertEquals(List.of(), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void paidBuyIsAcknowledgedAndReportedWithTheCurrentOrder() {
        // userPaid records an owned, unacknowledged purchase, which the flow delivers. It must
        // then be acknowledged and reported with status 0, the current order and its token.
        Purchase purchase = c_2.userPaid("gem_20");
        GoogleLink.usedToBuy("gem_20", "order-2");
        idle(1000);
        assertTrue(purchase.f());
        assertEquals(List.of("window.Google.Pay(0, \"order-2\", \"" + purchase.d() + "\", \"gem_20\");"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void failedSetupAndDisconnectsShowToasts() {
        // Code 3 shows a toast with the code appended. Null makes the connection report a
        // disconnect instead, which gives the second, fixed text; the count of 2 means one toast
        // per failure.
        c_2.connectionAnswers(3);
        GoogleLink.usedToBuy("gem_30", "order-3");
        assertEquals("Connect Google Service failed: 3", ShadowToast.getTextOfLatestToast());
        c_2.connectionAnswers(null);
        GoogleLink.usedToBuy("gem_30", "order-3");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Connect Google Service failed.please try later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeReportsAnOwnedUnacknowledgedPurchaseOnce() {
        Purchase purchase = c_2.userPaid("gem_40");
        // Each resume looks up owned purchases. The second round must not report the same purchase
        // again, and with no buy under way the order field is empty.
        app.pause().resume();
        app.pause().resume();
        assertEquals(List.of("window.Google.Pay(0, \"\", \"" + purchase.d() + "\", \"gem_40\");"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
    }
}
