// Stand-in for the Cocos2d-x script bridge. There is no script engine here: the line meant for the
// script is logged under this class's tag, so runs and tests see what reached the script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJSBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
