package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.javascript.service.GoogleLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity under Robolectric and prints its log. It plays only the game
 * script's part (a login, then a buy of -DproductId for -DgameOrderId) and the sign-in screen's
 * answer (the account -Demail). Run as the README says; `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();

        GoogleLink.usedToLogin("login");
        IntentForResult signIn = shadowOf(app.get()).getNextStartedActivityForResult();
        Intent account = new Intent().putExtra("id", "1")
                .putExtra("email", System.getProperty("email", "player@example.com"))
                .putExtra("idToken", "example-id-token").putExtra("serverAuthCode", "example-auth-code");
        shadowOf(app.get()).receiveResult(signIn.intent, Activity.RESULT_OK, account);

        GoogleLink.usedToBuy(System.getProperty("productId", "gem_100"), System.getProperty("gameOrderId", "order-1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.pause().stop().destroy();
    }
}
