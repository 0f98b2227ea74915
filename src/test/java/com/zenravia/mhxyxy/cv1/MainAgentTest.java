/*
 * Drives the cv1 channel agent through MainActivity under Robolectric and checks what reaches the
 * stubbed QuickSDK and the engine. Before each test, startGame clears the notifiers left on the
 * shared SDK singleton and builds the activity, so the agent under test is whatever
 * Accessor.Singleton() holds afterwards. Checks read Robolectric's ShadowLog: the "QuickSdk" tag
 * records SDK calls, and the "UnityPlayer" tag records messages sent to the engine, newest last.
 * Tests play the user by firing the registered login and switch-account notifiers by hand.
 */
package com.zenravia.mhxyxy.cv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.nirvana.MainActivity;
import com.nirvana.channelagent.Accessor;
import com.nirvana.channelagent.PayRequest;
import com.nirvana.channelagent.UserInfo;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The agent's jobs, started from MainActivity as Robolectric builds it. */
@RunWith(RobolectricTestRunner.class)
public class MainAgentTest {
    private ActivityController<MainActivity> controller;
    private Accessor agent;

    @Before
    public void startGame() {
        // The SDK stub is one object for the whole run, so an earlier test's notifiers and
        // exit-dialog flag are reset before the new agent registers its own.
        QuickSDK.getInstance().setInitNotifier(null).setLoginNotifier(null).setLogoutNotifier(null)
                .setSwitchAccountNotifier(null).setPayNotifier(null).setExitNotifier(null).setShowExitDialog(false);
        // setup() runs create, start, postCreate and resume, so the agent exists before the next
        // line reads the singleton.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        agent = Accessor.Singleton();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastToEngine() {
        List<String> messages = logs("UnityPlayer");
        // Throws IndexOutOfBoundsException, failing the test, if nothing has been sent to the
        // engine yet.
        return messages.get(messages.size() - 1);
    }

    private static int loginScreens() {
        // One log line per User.login call, that is, one per login screen the agent opens.
        return Collections.frequency(logs("QuickSdk"), "login screen opened");
    }

    private static com.quicksdk.entity.UserInfo account(String uid) {
        com.quicksdk.entity.UserInfo account = new com.quicksdk.entity.UserInfo();
        account.setUID(uid);
        // The token is derived from the uid, so "u1" gives "token-u1", which assertLoginSent
        // checks.
        account.setToken("token-" + uid);
        return account;
    }

    /**
     * before is taken in milliseconds just before the answer is fired, so the stamp must lie
     * between it and now; a stamp in seconds, about a thousand times smaller, would fail.
     */
    private static void assertLoginSent(String uid, long before) throws Exception {
        String prefix = "ChannelAgent.LoginCallBack: ";
        assertTrue(lastToEngine().startsWith(prefix));
        // Strips the method prefix so the remainder parses as the JSON that Accessor.LoginCallBack
        // built.
        JSONObject login = new JSONObject(lastToEngine().substring(prefix.length()));
        assertEquals(uid, login.getString("AccountId"));
        assertEquals("token-" + uid, login.getString("Token"));
        long stamp = Long.parseLong(login.getString("TimeStamp"));
        assertTrue(before <= stamp && stamp <= System.currentTimeMillis());
    }

    private static UserInfo role() {
        UserInfo info = new UserInfo();
        info.SetRoleCreateTime("1600000000");
        info.SetZoneId(3);
        info.SetZoneName("zone 3");
        info.SetRoleName("hero");
        info.SetRoleId(42);
        info.SetDiamond(500);
        info.SetVip(2);
        info.SeteRoleLevel(10);
        info.SetPartyName("party");
        return info;
    }

    /**
     * Compares the eight copied fields in a fixed order, all as strings; the level is a parameter
     * because the level-up step changes it.
     */
    private static void assertRole(GameRoleInfo role, String level) {
        assertEquals(Arrays.asList("3", "zone 3", "hero", "42", "500", "2", level, "party"),
                Arrays.asList(role.getServerID(), role.getServerName(), role.getGameRoleName(), role.getGameRoleID(),
                        role.getGameBalance(), role.getVipLevel(), role.getGameUserLevel(), role.getPartyName()));
    }

    @Test
    public void mainActivityCreatesTheManifestsAgent() {
        // The manifest's ChannelAgent meta-data must name MainAgent, which MainActivity built by
        // reflection.
        assertTrue(agent instanceof MainAgent);
        assertEquals("cv1", agent.AgentId());
        // The first two SDK log entries must be the forwarded onCreate and then init.
        assertEquals(Arrays.asList("onCreate", "init"), logs("QuickSdk").subList(0, 2));
        assertEquals("YOUR_PRODUCT_CODE", Sdk.getInstance().getProductCode());
        assertEquals("YOUR_PRODUCT_KEY", Sdk.getInstance().getProductKey());
        QuickSDK sdk = QuickSDK.getInstance();
        // startGame cleared all six notifiers, so the agent must register each one during startup.
        assertFalse(Arrays.asList(sdk.getInitNotifier(), sdk.getLoginNotifier(), sdk.getLogoutNotifier(),
                sdk.getSwitchAccountNotifier(), sdk.getPayNotifier(), sdk.getExitNotifier()).contains(null));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        MainActivity activity = controller.get();
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 7);
        // RESULT_OK is -1, so the SDK must log "onActivityResult 7 -1".
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // Runs through the rest of the lifecycle; containsAll ignores order and repeats, so each
        // callback only needs to arrive at least once.
        controller.newIntent(new Intent()).pause().stop().restart().resume().pause().stop().destroy();
        assertTrue(logs("QuickSdk").containsAll(Arrays.asList("onStart", "onRestart", "onResume", "onPause",
                "onStop", "onDestroy", "onNewIntent", "onActivityResult 7 -1")));
    }

    @Test
    public void backPressRunsTheExitFlow() {
        // Clears kills recorded earlier so that wasKilled below reflects only this test.
        ShadowProcess.clearKilledProcesses();
        MainActivity activity = controller.get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // The negative button must only dismiss the dialog: the activity stays open and the
        // process lives.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button must end the game both ways, finishing the activity and killing the
        // process.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        ShadowProcess.clearKilledProcesses();
        // With the channel's own dialog flagged, a newly built activity and agent must finish and
        // kill on a back press without any button being clicked.
        QuickSDK.getInstance().setShowExitDialog(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginHandsTheAccountToTheEngine() throws Exception {
        agent.Login();
        assertEquals(1, loginScreens());
        long before = System.currentTimeMillis();
        // Fires the SDK's success answer as if the user had signed in as u1.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(account("u1"));
        assertLoginSent("u1", before);

        agent.Login();
        // A cancel must send nothing: the engine still holds only the one login message.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals(1, logs("UnityPlayer").size());

        // A failure must reopen the login screen rather than report it: the first Login, the
        // second Login and this retry make three screens.
        QuickSDK.getInstance().getLoginNotifier().onFailed("-1", "failed");
        assertEquals(3, loginScreens());
        assertEquals(1, logs("UnityPlayer").size());
    }

    @Test
    public void logoutTellsTheEngine() {
        agent.Logout();
        assertEquals("ChannelAgent.LogoutCallBack: 0", lastToEngine());
    }

    @Test
    public void switchedAccountIsHandedOnAtTheNextLogin() throws Exception {
        // A switched account must first tell the engine to log out, with the message "0".
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(account("u2"));
        assertEquals("ChannelAgent.LogoutCallBack: 0", lastToEngine());

        long before = System.currentTimeMillis();
        // The next Login must hand on u2 without opening a screen, and only once, because the
        // Login after it opens a screen as usual.
        agent.Login();
        assertLoginSent("u2", before);
        assertEquals(0, loginScreens());
        agent.Login();
        assertEquals(1, loginScreens());

        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("failed", "-1");
        // A failed switch still logs out, so engine messages go from two (logout, login) to three,
        // the newest a logout.
        assertEquals(3, logs("UnityPlayer").size());
        assertEquals("ChannelAgent.LogoutCallBack: 0", lastToEngine());
    }

    @Test
    public void roleReportsCarryTheGamesRole() {
        UserInfo info = role();
        agent.OnUserInfoGet(info);
        // On CreateRole the agent must replace the game's create time with the current time in
        // seconds, hence the division by 1000.
        long before = System.currentTimeMillis() / 1000;
        agent.OnBehaviourTrigger("CreateRole");
        assertTrue(User.getInstance().isCreateRole());
        long created = Long.parseLong(User.getInstance().getGameRoleInfo().getRoleCreateTime());
        assertTrue(before <= created && created <= System.currentTimeMillis() / 1000);
        assertRole(User.getInstance().getGameRoleInfo(), "10");

        // RoleLogin and LevelUp pass the game's stored create time through, with createRole false.
        agent.OnBehaviourTrigger("RoleLogin");
        assertFalse(User.getInstance().isCreateRole());
        assertEquals("1600000000", User.getInstance().getGameRoleInfo().getRoleCreateTime());
        assertRole(User.getInstance().getGameRoleInfo(), "10");

        // The agent keeps the same UserInfo, so the new level 11 must appear in the next report as
        // "11".
        info.SeteRoleLevel(11);
        agent.OnBehaviourTrigger("LevelUp");
        assertFalse(User.getInstance().isCreateRole());
        assertEquals("1600000000", User.getInstance().getGameRoleInfo().getRoleCreateTime());
        assertRole(User.getInstance().getGameRoleInfo(), "11");
    }

    /**
     * For amount 25 the goods ID is the fixed prefix plus "25", the order ID serves as both CP
     * order ID and extras, and the double amount must match exactly.
     */
    private OrderInfo pay(int amount) {
        PayRequest request = new PayRequest();
        request.SetOrderId("order" + amount);
        request.SetMoneyAmount(amount);
        agent.Pay(request);
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals("com.yj.xyxccvb.quick" + amount, order.getGoodsID());
        assertEquals("order" + amount, order.getCpOrderID());
        assertEquals("order" + amount, order.getExtrasParams());
        assertEquals(amount, order.getAmount(), 0);
        return order;
    }

    @Test
    public void payHandsTheSdkAnOrder() {
        // A role is reported first because a payment also hands the SDK the role.
        agent.OnUserInfoGet(role());
        agent.OnBehaviourTrigger("RoleLogin");
        // Each amount maps to its own goods name; for 6 the name begins with 6000, not 6.
        assertEquals("25月惠卡", pay(25).getGoodsName());
        assertEquals("88至尊卡", pay(88).getGoodsName());
        assertEquals("6000钻石", pay(6).getGoodsName());
        // The stub keeps only the last pay call, so this checks the role sent with the order for
        // 6.
        assertRole(Payment.getInstance().getRoleInfo(), "10");
    }
}
