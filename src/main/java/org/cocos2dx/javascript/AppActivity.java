/*
 * Builds a fixed pair of services, GoogleSign then GoogleBuy, and relays each Android lifecycle
 * callback to both in that array order. The services are created with the activity but get no
 * context until onCreate calls init. Each relay runs after the activity's own super call, except
 * teardown, which runs before it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.service.GoogleBuy;
import org.cocos2dx.javascript.service.GoogleSign;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: creates the Google services and forwards its lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * The array order decides which service sees each callback first.
     */
    private final SDKClass[] services = {new GoogleSign(), new GoogleBuy()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (SDKClass service : services) service.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (SDKClass service : services) service.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (SDKClass service : services) service.onResume();
    }

    @Override
    protected void onDestroy() {
        // The services are torn down first, while the activity has not yet finished its own
        // destroy.
        for (SDKClass service : services) service.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every service gets every result, whatever its requestCode, so it is up to each service
        // to pick out its own.
        for (SDKClass service : services) service.onActivityResult(requestCode, resultCode, data);
    }
}
