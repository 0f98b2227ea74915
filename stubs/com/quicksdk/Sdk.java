// Stand-in for QuickSDK's core: it keeps the product code and key and logs each lifecycle call.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    private static final Sdk instance = new Sdk();
    private static final String TAG = "QuickSdk";
    private String productCode;
    private String productKey;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        this.productCode = productCode;
        this.productKey = productKey;
        Log.i(TAG, "init");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductKey() {
        return productKey;
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    /**
     * Only logs, while QuickSDK passes each lifecycle call on to the channel's own SDK.
     */
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
