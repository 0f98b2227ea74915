// Stand-in for QuickSDK's account service. login() stands for the SDK's login screen: it only logs
// that the screen opened, and whoever plays the user answers through QuickSDK's LoginNotifier.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User instance = new User();
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.i("QuickSdk", "login screen opened");
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean createRole) {
        this.gameRoleInfo = info;
        this.createRole = createRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
