/*
 * Defines what a channel agent offers the game: subclasses implement the account, role-report and
 * payment calls, and the base sends results to the engine's "ChannelAgent" GameObject through
 * UnitySendMessage. Constructing any subclass makes it the static singleton, so the agent built
 * last replaces earlier ones. Lifecycle hooks are empty unless a subclass overrides them, and back
 * presses count as handled by the agent unless onExitPressed is overridden.
 */
package com.nirvana.channelagent;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the channel agents. The agent made last, by MainActivity, is the one the game talks to.
 */
public abstract class Accessor {
    /** The engine's GameObject that receives the agent's results. */
    private static final String GAME_OBJECT = "ChannelAgent";
    private static Accessor singleton;

    protected Accessor() {
        // Assigned before the subclass constructor body runs; Singleton() stays null until the
        // first agent is built.
        singleton = this;
    }

    public static Accessor Singleton() {
        return singleton;
    }

    public abstract String AgentId();

    public abstract void Init();

    public abstract void Login();

    public abstract void Logout();

    public abstract void OnUserInfoGet(UserInfo info);

    public abstract void Charge(String orderID, String userID, int money);

    public abstract void Pay(PayRequest request);

    public abstract boolean SDKHasUpdateVoid();

    public void OnBehaviourTrigger(String behaviour) {
    }

    public void LoginCallBack(LoginData data) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an unset field is simply absent
            // from the message; JSONException would need a null key or a non-finite number, and
            // neither can occur with these constant keys and string values.
            json.put("AccountId", data.accountId).put("Token", data.token).put("TimeStamp", data.timeStamp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The engine gets one JSON string, for example
        // {"AccountId":"u1","Token":"token-u1","TimeStamp":"…"} in the tests.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "LoginCallBack", json.toString());
    }

    public void LogoutCallBack(String message) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "LogoutCallBack", message);
    }

    /**
     * True when the agent runs the exit itself; MainActivity closes itself only on false.
     */
    public boolean ExitPressed() {
        return onExitPressed();
    }

    protected boolean onExitPressed() {
        // A default of true means MainActivity never calls super.onBackPressed, so the agent must
        // close the game itself.
        return true;
    }

    /**
     * MainActivity calls each hook after the matching super call, passing its arguments through
     * unchanged.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
