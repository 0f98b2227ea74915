/*
 * Application class built on QuickSdkApplication that adds nothing beyond the base onCreate.
 */
package com.zenravia.mhxyxy.cv1;

import com.quicksdk.QuickSdkApplication;

public class MyApplication extends QuickSdkApplication {
	@Override
    public void onCreate() {
		super.onCreate();
    }

}
