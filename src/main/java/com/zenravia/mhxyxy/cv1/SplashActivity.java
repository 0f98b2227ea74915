/*
 * Splash screen that checks runtime permissions before opening the main activity. Two flags
 * coordinate the steps: isInit is set when the splash stops, and nextActivity moves on only after
 * that, while isReq is set once a permission round finishes so that onResume stops starting new
 * rounds. initPermission skips requests below API 23 and otherwise asks only for permissions not
 * yet granted. Both the granted and the denied outcome lead to nextActivity, so a denial does not
 * stop entry.
 */
package com.zenravia.mhxyxy.cv1;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.nirvana.MainActivity;
import com.quicksdk.QuickSdkSplashActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends QuickSdkSplashActivity {
    /**
     * Checked one by one in requestRuntimePermissions; only those not already granted are
     * requested.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Replaced by each requestRuntimePermissions call and notified from
     * onRequestPermissionsResult.
     */
    private PermissionListener mListener;
    private String TAG = "CESHI";
    private boolean isInit = false;
    /**
     * Set after any completed round or on old Android versions, and checked by onResume.
     */
    private boolean isReq = false;

    @Override
    public void onSplashStop() {
        Log.e(this.TAG, "onSplashStop");
        this.isInit = true;
        initPermission();
    }

    private void nextActivity() {
        if (this.isInit) {
            Log.e(this.TAG, "页面跳转");
            // finish removes the splash, so going back from the main activity does not return to
            // it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected void onResume() {
        Log.e(this.TAG, "onResume+isReq" + this.isReq);
        super.onResume();
        // Starts a permission round on each resume until one completes.
        if (!this.isReq) {
            Log.e(this.TAG, "onResume");
            initPermission();
        }
    }

    public void requestRuntimePermissions(String[] permissions, PermissionListener listener) {
        this.mListener = listener;
        List<String> permissionList = new ArrayList<>();
        Log.e(this.TAG, "权限申请");
        Log.e(this.TAG, "String[] permissions" + permissions);
        for (String permission : permissions) {
            // Only permissions not yet granted are requested.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
                Log.e(this.TAG, "permissionList" + permissionList);
            }
        }
        if (!permissionList.isEmpty()) {
            Log.e(this.TAG, "判断不为空");
            // Request code 1 is not checked when the result arrives.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
            return;
        }
        Log.e(this.TAG, "判断为空");
        // With everything already granted, the listener is called at once and no system dialog is
        // shown.
        this.mListener.granted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(this.TAG, "申请权限返回处理");
        Log.e(this.TAG, "onRequestPermissionsResult");
        Log.e(this.TAG, "grantResults" + grantResults);
        Log.e(this.TAG, "grantResults.length" + grantResults.length);
        // With an empty result array nothing happens, isReq stays false, and the next onResume
        // starts another round.
        if (grantResults.length > 0) {
            Log.e(this.TAG, "grantResults.length:" + grantResults.length);
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denied READ_PHONE_STATE shows a long toast, but it still joins the denied
                    // list, and the denied callback goes on to nextActivity.
                    if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                        Toast.makeText(this, "拒绝授权，将无法进入游戏，请在应用设置中打开权限后重启游戏！", Toast.LENGTH_LONG).show();
                        Log.e(this.TAG, "拒绝授权");
                    }
                    deniedList.add(permissions[i]);
                    Log.e(this.TAG, "deniedList" + deniedList);
                }
            }
            if (!deniedList.isEmpty()) {
                Log.e(this.TAG, "判断不为空deniedList");
                this.mListener.denied(deniedList);
                return;
            }
            Log.e(this.TAG, "判断为空deniedList");
            this.mListener.granted();
        }
    }

    private void initPermission() {
        Log.e(this.TAG, "判断Android的版本号");
        // Below API 23 no runtime request is made, so the flow goes straight to nextActivity and
        // marks the round done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e(this.TAG, "小于23");
            nextActivity();
            this.isReq = true;
            return;
        }
        // Either outcome continues to the main activity
        requestRuntimePermissions(PERMISSIONS_STORAGE, new PermissionListener() {
            @Override
            public void granted() {
                Log.e("test2", "权限通过");
                SplashActivity.this.nextActivity();
                SplashActivity.this.isReq = true;
            }

            @Override
            public void denied(List<String> deniedPermission) {
                Log.e("test", "权限申请未通过");
                SplashActivity.this.nextActivity();
                SplashActivity.this.isReq = true;
            }
        });
    }

    /**
     * Result callbacks for requestRuntimePermissions; denied receives only the permissions that
     * were refused.
     */
    public interface PermissionListener {
        void denied(List<String> list);

        void granted();
    }
}
