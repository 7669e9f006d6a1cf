/*
 * Drives a Google sign-in for the game and reports its outcome to JavaScript. init stores the
 * static instance and activity, reads server_client_id from resources and calls onCreate, which
 * builds mGoogleSignInClient; that client must exist before logIn, silentSignIn or logOut. logIn,
 * throttled by isTooOften, starts the sign-in activity with RC_SIGN_IN, and onActivityResult reads
 * the returned account and sends window.Google.Login with status 0 or 1 through loginRes on the GL
 * thread. silentSignIn and logOut only log their outcome.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import b.b.a.b.f.b_2;
import b.b.a.b.f.d;

import com.envy.fairyland.inhk.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.auth.api.signin.c_2;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GoogleSign extends SDKClass {
    private static final String TAG = "GoogleSign";
    private static final long mIntervalMillis = 1000;
    /**
     * Static, so the 1000 ms throttle in isTooOften holds across instances.
     */
    private static long mLastTimeMillis = 0;
    /**
     * Request code matched in onActivityResult; results with other codes are ignored.
     */
    private static final int RC_SIGN_IN = 9001;

    private static GoogleSign mInstance = null;
    private c_2 mGoogleSignInClient;
    private CountDownTimer mStartCountDownTimer = null;
    /**
     * Counts launched sign-in intents; an automatic logIn is refused once it is above 0.
     */
    private long mLoginCounter = 0;

    private static AppActivity appActivity;
    private static String server_client_id = "web->server_client_id";

    @Override
    public void init(Context context) {
        super.init(context);
        this.mInstance = this;
        this.appActivity = (AppActivity) context;
        // Must be read before onCreate, which passes server_client_id to the options builder.
        this.server_client_id = this.appActivity.getString(R.string.server_client_id);
        Log.i(TAG, "create GoogleSign");
        onCreate();
    }

    public static GoogleSign getInstance() {

        if (mInstance == null) {
            Log.e(TAG, "google sign not created.");
        }
        return mInstance;
    }

    public static void referLogin(String data) {
        Log.i(TAG, "login to google:" + data);
        if (getInstance() == null) {
            Log.w(TAG, "must create GoogleSign first");
            return;
        }
        // Script-requested logins pass isAuto false, so only the throttle can stop them; data is
        // only logged.
        getInstance().logIn(false);
    }

    public static void referLogOut(String data) {
        Log.i(TAG, "login to google:" + data);
        if (getInstance() != null) getInstance().logOut();
    }

    public void logIn(boolean isAuto) {
        Log.d(TAG, "logIn.");

        // The throttle runs first and records the time, so an automatic call refused by the
        // counter check below still restarts the 1000 ms window.
        if (isTooOften(true)) {
            Log.d(TAG, "Login too often");
            return;
        }

        if (isAuto && mLoginCounter > 0) {
            Log.d(TAG, "already Login by himself");
            return;
        }
        // Rises before the intent is launched, so it counts attempts, not successful sign-ins.
        mLoginCounter++;
        final Intent signInIntent = mGoogleSignInClient.q();
        appActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void silentSignIn() {
        Log.d(TAG, "signInSilently()");
        mGoogleSignInClient.t()
                .a(appActivity, new b_2<GoogleSignInAccount>() {
                    @Override
                    public void a(d<GoogleSignInAccount> task) {
                        // Only logs; no result reaches JavaScript.
                        if (task.i()) {
                            Log.d(TAG, "signInSilently(): success");
                        } else {
                            Log.d(TAG, "signInSilently(): failure", task.d());
                        }
                    }
                });
    }

    public void logOut() {
        Log.d(TAG, "signOut()");
        mGoogleSignInClient.s()
                .a(appActivity, new b_2<Void>() {
                    @Override
                    public void a(d<Void> task) {
                        boolean successful = task.i();
                        Log.d(TAG, successful ? "signOut(): success" : "signOut(): failure");
                    }
                });
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart.");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
    }

    public void onCreate() {

        Log.d(TAG, "onCreate.");
        Log.d(TAG, server_client_id);
        // server_client_id is passed to both d() and g(), the latter with true.
        GoogleSignInOptions gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.a)
                .d(server_client_id)
                .g(server_client_id, true)
                .b().a();


        mGoogleSignInClient = a_2.a(appActivity, gso);
        // A 100000 ms countdown ticking every 1000 ms, started on each onCreate; ticks do nothing
        // and finishing only logs.
        mStartCountDownTimer = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Log.w(TAG, "timer finished");
            }
        }.start();
    }

    private void loginRes(final String code, final String email, final String idToken, final String authCode) {
        // A null code or email sends failure status 1 with empty strings; otherwise status 0 goes
        // out with email, idToken and the auth code, a null auth code becoming an empty string.
        if (code == null || email == null) {
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    String eval = "window.Google.Login(1, \"\", \"\", \"\");";

                    Log.d(TAG, "eval-string: " + eval);
                    Cocos2dxJavascriptJavaBridge.evalString(eval);
                }
            });
        } else {
            final String auth = authCode == null ? "" : authCode;
            appActivity.runOnGLThread(new Runnable() {
                public void run() {
                    String eval = String.format("window.Google.Login(0, \"%s\", \"%s\", \"%s\");", jsString(email), jsString(idToken), jsString(auth));

                    // Unlike the failure branch, only the status is logged, not the full eval
                    // string.
                    Log.d(TAG, "eval-string: window.Google.Login(0, ...)");
                    Cocos2dxJavascriptJavaBridge.evalString(eval);

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: requestCode = " + requestCode);
        Log.d(TAG, "onActivityResult: resultCode = " + resultCode);
        Log.d(TAG, "onActivityResult: data = " + data);

        // Result returned from launching the sign-in intent
        switch (requestCode) {

            case RC_SIGN_IN:
                // A cancelled result shows a toast and reports failure status 1 to JavaScript
                // without reading data.
                if (resultCode == Activity.RESULT_CANCELED)
                {
                    Toast.makeText(appActivity, "\u7db2\u7d61\u6216\u914d\u5bd8\u932f\u8aa4", Toast.LENGTH_SHORT).show();
                    loginRes(null, null, null, null);
                } else {
                    GoogleSignInAccount acct;
                    d<GoogleSignInAccount> task = a_2.c(data);
                    try {
                        // task.f is given the exception class b_2; when it throws that type the
                        // catch below reports failure, otherwise the account fields are read.
                        acct = task.f(com.google.android.gms.common.api.b_2.class);
                        Log.d(TAG, "email:  " + acct.e());
                        // l(), d(), e() and i() fill authCode, code, email and idToken; a null
                        // code or email still ends as failure in loginRes.
                        final String authCode = acct.l();
                        final String code = acct.d();
                        final String email = acct.e();
                        final String idToken = acct.i();
                        loginRes(code, email, idToken, authCode);
                        Toast.makeText(appActivity, "\u767b\u5165\u6210\u529f:" + acct.d(), Toast.LENGTH_SHORT).show();

                    } catch (com.google.android.gms.common.api.b_2 e) {
                        // The status code indicates the detailed failure reason.
                        Log.w(TAG, "signInResult:failed code=" + e.b());
                        Log.w(TAG, e.getMessage());
                        Log.w(TAG, String.valueOf(e.a().f()));
                        Log.w(TAG, e.getCause());
                        Log.w(TAG, e.getStackTrace().toString());
                        Log.w(TAG, e.getLocalizedMessage());

                        // The toast shows only e.b(), and JavaScript receives failure status 1.
                        Toast.makeText(appActivity, String.valueOf(e.b()), Toast.LENGTH_SHORT).show();
                        loginRes(null, null, null, null);
                    }
                }
                break;
        }
    }

    /**
     * Same escaping as in the purchase code: it's becomes it\'s, a quote gains a backslash, and
     * null turns into the text null.
     */
    private static String jsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                default:
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * True within 1000 ms of the last recorded time, which then stays unchanged; e.g. last 5000
     * and now 5600 gives true, now 6200 gives false and, with updateTime, records 6200. The first
     * call passes since mLastTimeMillis starts at 0.
     */
    public boolean isTooOften(boolean updateTime) {
        long now = System.currentTimeMillis();
        if (now - mLastTimeMillis < mIntervalMillis) {
            return true;
        }
        if (updateTime) {
            mLastTimeMillis = now;
        }
        return false;
    }

}
