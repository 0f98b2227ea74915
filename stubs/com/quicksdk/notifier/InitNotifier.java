// Stand-in for QuickSDK's init callback.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String code);
}
