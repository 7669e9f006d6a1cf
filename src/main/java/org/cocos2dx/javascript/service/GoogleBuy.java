/*
 * Runs one in-app purchase for the game and reports the result to its JavaScript layer. A buy
 * starts at the static referBuy, which stores the product and game order ids and calls
 * connectGooglePlayBilling. A successful connection leads to showProducts, whose delayed callback
 * hands the first returned product to launchPurchaseFlow. Purchases given to the builder listener
 * in initBillingClient, and those found again by ResumePurchase, go to verifyPurchase, which on
 * success calls window.Google.Pay on the GL thread. init must run first: referBuy returns early
 * without the static instance, and onResume does nothing while billingClient is null.
 */
package org.cocos2dx.javascript.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GoogleBuy extends SDKClass {

    /**
     * Stage codes written into mNowBuyingStep as a buy advances; 2 is set on a disconnect callback
     * and 7 when the product query returns an empty list.
     */
    private static final long BuyingStep_ConnectGoogle = 1;
    private static final long BuyingStep_Disconnected = 2;
    private static final long BuyingStep_ResponseOK = 3;
    private static final long BuyingStep_ResponseFailed = 4;
    private static final long BuyingStep_QueryProductDetails = 5;
    private static final long BuyingStep_QueryProductDetailsOver = 6;
    private static final long BuyingStep_QueryProductDetailsNoneList = 7;
    private static final long BuyingStep_ShowProductDetails = 8;
    private static final long BuyingStep_launchPurchase = 9;
    private static GoogleBuy mInstance = null;
    /**
     * Limit on disconnect callbacks per buy: after the 15th, mConnectServiceTime reaches 15, no
     * reconnect is made and the failure toast shows, so one buy makes at most 15 connect calls.
     */
    private static final long mMaxConnectServiceTime = 15;
    private static final String TAG = "GoogleBuy";
    private static AppActivity attachedActivity = null;

    private c_2 billingClient;
    private List<j> productDetailsList = null;
    private List<String> productIds = null;
    private Handler handler = null;
    private String mTryProductId = "";
    private String mTryGameOrderId = "";
    /**
     * Counts every connectGooglePlayBilling call, reconnects included; nothing here resets it.
     */
    private long mUsedBuyCounter = 0;
    private long mNowBuyingStep = 0;
    /**
     * Disconnect callbacks seen during the current buy; tryBuy resets it to 0.
     */
    private long mConnectServiceTime = 0;

    @Override
    public void init(Context context) {
        // The context must be an AppActivity or the cast throws ClassCastException; the static
        // fields are set before initBillingClient because the billing client is built from
        // attachedActivity.
        super.init(context);
        this.mInstance = this;
        this.attachedActivity = (AppActivity) context;
        Log.i(TAG, "create GoogleBuy");
        initBillingClient();
    }

    private void initBillingClient() {
        this.productDetailsList = new ArrayList<>();
        this.productIds = new ArrayList<>();
        // Handler() binds to the Looper of the thread running init, and showProducts posts its
        // delayed work there.
        this.handler = new Handler();

        // The listener given to c() receives a result and a purchase list; only when
        // billingResult.b() is 0 and the list is non-null is each purchase passed to
        // verifyPurchase.
        billingClient = c_2.c(attachedActivity)
                .b()
                .c((billingResult, purchases) -> {
                    if (billingResult.b() == 0 && purchases != null) {
                        for (Purchase purchase : purchases) {
                            verifyPurchase(purchase);
                        }
                    }
                }).a();

    }

    public static GoogleBuy getInstance() {
        // Logs but still returns null when init has not run, so callers must check the result, as
        // referBuy does.
        if (mInstance == null) {
            Log.e(TAG, "google buy not created.");
        }
        return mInstance;
    }

    public static void referBuy(String productId, String gameOrderId) {
        Log.i(TAG, "try to buy: productId:" + productId);
        Log.i(TAG, "try to buy: gameOrderId:" + gameOrderId);
        if (getInstance() == null) {
            Log.w(TAG, "must create GoogleBuy first");
            return;
        }
        getInstance().tryBuy(productId, gameOrderId);
    }

    private void tryBuy(String productId, String gameOrderId) {
        // Resets the retry count so each new buy gets the full allowance; the ids must be stored
        // before connecting because showProducts reads mTryProductId.
        mConnectServiceTime = 0;
        setBuyProperty(productId, gameOrderId);
        connectGooglePlayBilling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // billingClient is only set by initBillingClient, so this guard skips the query when init
        // never ran.
        if (billingClient == null) {
            return;
        }
        ResumePurchase();
    }

    protected void ResumePurchase() {
        // Re-verify purchased, not yet acknowledged in-app items
        billingClient.e(o.a().b("inapp").a(), (billingResult, purchases) -> {
            if (billingResult.b() == 0) {
                for (Purchase purchase : purchases) {
                    // When billingResult.b() is 0, a purchase reaches verifyPurchase only if its
                    // c() equals 1 and its f() is false; a purchase with c() 1 and f() true is
                    // skipped.
                    if (purchase.c() != 1) continue;
                    if (purchase.f()) continue;
                    verifyPurchase(purchase);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    void showProducts() {
        mNowBuyingStep = BuyingStep_QueryProductDetails;
        Log.d("GooglePay", "\u5c55\u793a\u8d2d\u4e70");

        // The query holds a single entry for mTryProductId with type "inapp"; no other product is
        // requested.
        b.b.b.b.c_2 productList = b.b.b.b.c_2.r(n.b_2
                .a()
                .b(mTryProductId)
                .c("inapp")
                .a());
        n queryProductDetailsParams = n.a().b(productList)
                .a();

        billingClient.d(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            // Runs before the result check and reads the callback's own productDetailsList, which
            // shadows the field.
            Log.d("ProDuct8", productDetailsList.toString());
            mNowBuyingStep = BuyingStep_QueryProductDetailsOver;
            // Any non-zero billingResult.b() ends the buy here with no toast and no JavaScript
            // call; -2 only adds a log line.
            if (billingResult.b() != 0) {
                if (billingResult.b() == -2) {
                    Log.e("TAG", "Feature not supported ");
                }
                return;
            }
            // this. selects the field; the unqualified name inside these lambdas is the callback's
            // list.
            this.productDetailsList.clear();
            // The copy and the launch run on the handler's thread after a 1000 ms delay, not
            // inside the query callback.
            handler.postDelayed(() -> {
                this.productDetailsList.addAll(productDetailsList);
                if (productDetailsList.size() == 0) {
                    mNowBuyingStep = BuyingStep_QueryProductDetailsNoneList;
                    return;
                }

                // Only the first returned entry is bought.
                j productDetails = productDetailsList.get(0);

                if (productDetails == null) {
                    Log.w(TAG, "no product");
                    return;
                }

                // price and productName are read only for logging.
                String price = productDetails.b().a();
                String productName = productDetails.a();
                System.out.print(productDetails);
                Log.w(TAG, "price:" + price);
                Log.w(TAG, "productName:" + productName);

                mNowBuyingStep = BuyingStep_ShowProductDetails;
                launchPurchaseFlow(productDetails);
            }, 1000);
        });

    }


    void connectGooglePlayBilling() {

        // Every call, first try or reconnect, bumps mUsedBuyCounter and sets step 1.
        mUsedBuyCounter++;
        mNowBuyingStep = BuyingStep_ConnectGoogle;
        billingClient.f(new e() {
            @Override
            public void a() {
                // Disconnect path: the 14th call makes the count 14 and reconnects, the 15th makes
                // it 15 and shows the failure toast instead.
                mNowBuyingStep = BuyingStep_Disconnected;
                mConnectServiceTime++;
                if (mConnectServiceTime < mMaxConnectServiceTime) {
                    connectGooglePlayBilling();
                } else {
                    connectGooglePlayBillingFailed();
                }
            }

            @Override
            public void b(g billingResult) {
                // A b() of 0 moves on to showProducts; any other value is shown to the user
                // through onBillingSetupFail.
                if (billingResult.b() == 0) {
                    mNowBuyingStep = BuyingStep_ResponseOK;
                    Log.w("GooglePay", "\u83b7\u53d6\u72b6\u6001\u6210\u529f");
                    showProducts();
                } else {
                    mNowBuyingStep = BuyingStep_ResponseFailed;
                    onBillingSetupFail(billingResult.b());
                }
            }
        });
    }

    void connectGooglePlayBillingFailed() {
        Toast.makeText(attachedActivity.getApplicationContext(), "Connect Google Service failed.please try later", Toast.LENGTH_SHORT).show();
    }

    void onBillingSetupFail(int responseCode) {
        // The code is appended as a number, e.g. 3 gives "Connect Google Service failed: 3".
        String msg = "Connect Google Service failed: " + responseCode;
        Log.e("TAG", msg);
        Toast.makeText(attachedActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setBuyProperty(String productId, String gameOrderId) {
        mTryProductId = productId;
        mTryGameOrderId = gameOrderId;
        // Clearing drops details left from an earlier buy before the new query fills the list.
        productDetailsList.clear();
        productIds.clear();
    }

    void launchPurchaseFlow(j productDetails) {
        Log.d(TAG, "\u53d1\u8d77\u8d2d\u4e70\u6d41\u7a0b");
        // Wraps the one product detail into a single-entry list for f's builder and passes it with
        // attachedActivity to billingClient.b; no result is read here.
        mNowBuyingStep = BuyingStep_launchPurchase;
        b.b.b.b.c_2 productDetailsParamsList = b.b.b.b.c_2.r(f.b_2
                .a()
                .b(productDetails)
                .a());

        f flowParams = f
                .a()
                .b(productDetailsParamsList)
                .a();


        billingClient.b(attachedActivity, flowParams);

    }

    void verifyPurchase(Purchase purchase) {
        // The params carry purchase.d(), the same value later logged and sent as the purchase
        // token; the listener runs once billingClient.a answers.
        h acknowledgePurchaseParams = h.b().b(purchase.d()).a();
        i listener = (billingResult, s) -> {
            if (billingResult.b() == 0) {

                // The order id is the one stored by the latest tryBuy, read when the callback runs
                // rather than taken from the purchase; the product id is the first entry of
                // purchase.b().
                String orderId = mTryGameOrderId;
                String purchaseToken = purchase.d();
                String productId = purchase.b().get(0);

                Log.w(TAG, "OrderId:" + orderId);
                Log.w(TAG, "PurchaseToken:" + purchaseToken);
                Log.w(TAG, "ProductId:" + productId);
                Log.w(TAG, "OriginalJson:" + purchase.a());

                // evalString runs inside runOnGLThread; each value goes through jsString so quotes
                // and backslashes are escaped within the double-quoted literals.
                attachedActivity.runOnGLThread(new Runnable() {
                    public void run() {
                        String eval = String.format("window.Google.Pay(0, \"%s\", \"%s\", \"%s\");", jsString(orderId), jsString(purchaseToken), jsString(productId));

                        Log.d(TAG, "eval-string: " + eval);
                        Cocos2dxJavascriptJavaBridge.evalString(eval);
                    }
                });
            } else {
                // On any non-zero result nothing reaches the JavaScript side.
                Log.d(TAG, "");
            }
        };

        billingClient.a(acknowledgePurchaseParams, listener);
    }

    /**
     * Escapes a value for a double-quoted JavaScript literal: backslash and both quote kinds gain
     * a backslash, and chars below 0x20 plus U+2028 and U+2029 become a backslash, u and four
     * lowercase hex digits, e.g. a tab gives backslash u0009. A null value becomes the text null
     * through String.valueOf.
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
}
