/*
 * Connects the game's channel-agent layer (Accessor) to the QuickSDK. On create it initializes the
 * SDK and registers notifiers whose callbacks report login, logout and exit results back through
 * Accessor.Singleton(). Login, Logout, Pay and role behaviour calls from the game become SDK calls
 * on the main activity. Role data arrives through OnUserInfoGet and the current behaviour through
 * OnBehaviourTrigger, and getRoleInfo reads both, so both must be set before a role report or a
 * payment. An account switch is held in switchedAccount until the next Login call consumes it, and
 * activity lifecycle events are forwarded to the SDK after the base class handles them.
 */
package com.zenravia.mhxyxy.cv1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nirvana.MainActivity;
import com.nirvana.channelagent.Accessor;
import com.nirvana.channelagent.LoginData;
import com.nirvana.channelagent.PayRequest;
import com.nirvana.channelagent.UserInfo;
import com.nirvana.utility.Helper;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class MainAgent extends Accessor {
    /**
     * Passed together with Product_Key to Sdk.init in onCreate.
     */
    private final String Product_Code = "YOUR_PRODUCT_CODE";
    private final String Product_Key = "YOUR_PRODUCT_KEY";

    private final String TAG = "CESHI";
    /**
     * Set by getOrderInfo on each payment and used there as both the goods name and the goods
     * description.
     */
    private String productName;
    /**
     * Last behaviour passed to OnBehaviourTrigger. getRoleInfo uses it to choose between a fresh
     * creation time and the stored one.
     */
    private String userBehaviour;
    /**
     * Role data from OnUserInfoGet. getRoleInfo reads every role field from it.
     */
    private UserInfo userInfo;


    @Override
    public String AgentId() {
        return "cv1";
    }

    @Override
    public void Init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK gets the activity lifecycle call first, then init with the product credentials,
        // and only after that are the notifiers registered by init().
        Sdk.getInstance().onCreate(MainActivity.Get());
        Sdk.getInstance().init(MainActivity.Get(), Product_Code, Product_Key);           //初始化sdk
        init();

    }

    /**
     * Set by a successful account switch and cleared by the next Login, which then reports
     * switchedAccount instead of opening the login UI.
     */
    private Boolean hasSwitchedAccount = false;
    /**
     * Registers every QuickSDK notifier in one chained call. Login success becomes LoginData for
     * the game, logout and account switch are reported as LogoutCallBack("0"), and a confirmed
     * exit quits the app. Init and payment results are not acted on here.
     */
    private void init() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String msg, String code) {
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                Log.e(TAG, "登录成功");
                onLoginSuccess(userInfo);
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "取消登录");
            }

            @Override
            public void onFailed(String code, String message) {
                // A failed login calls Login again, which reopens the SDK login UI unless an
                // account switch is pending.
                Login();
                Log.e(TAG, "登录失败");
            }

        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Accessor.Singleton().LogoutCallBack("0");
            }

            @Override
            public void onFailed(String msg, String code) {
                Log.e(TAG, "登出失败");
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                Log.e(TAG, "切换账号成功");
                // The account and flag are set before the logout callback so that a Login call
                // following it reports this account directly.
                switchedAccount = userInfo;
                hasSwitchedAccount = true;
                Accessor.Singleton().LogoutCallBack("0");
            }

            @Override
            public void onFailed(String message, String code) {
                Log.e(TAG, "切换账号失败");
                // A failed switch is also reported to the game as a logout with code "0".
                Accessor.Singleton().LogoutCallBack("0");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String msg, String code, String arg2) {

            }

            @Override
            public void onFailed(String msg, String code, String arg2) {

            }

            @Override
            public void onCancel(String msg) {

            }

        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Runs only when the SDK confirms the exit requested in onExitPressed.
                Helper.ExitApplicationi();
            }

            @Override
            public void onFailed(String msg, String code) {
            }
        });
    }


    /**
     * Builds LoginData from the SDK uid and token and hands it to LoginCallBack. It is used both
     * by the login notifier and by Login when replaying a switched account.
     */
    private void onLoginSuccess(com.quicksdk.entity.UserInfo userInfo) {
        Log.e(TAG, "登录_isLogin");
        String uid = userInfo.getUID(); // UID
        String token = userInfo.getToken();
        LoginData data = new LoginData();
        data.SetAccountId(uid);
        data.SetToken(token);
        Log.e(TAG, "user_uid：" + uid);
        // The timestamp is in milliseconds, e.g. "1700000000123", unlike the 10-digit seconds
        // value that getRoleInfo builds.
        data.SetTimeStamp(String.valueOf(System.currentTimeMillis()));
        Accessor.Singleton().LoginCallBack(data);
    }

    @Override
    public void Login() {
        Log.e(TAG, "登录方法");
        // After an account switch, reuse the switched account instead of opening the login UI
        if (hasSwitchedAccount) {
            Log.e(TAG, "判断是否登录");
            // The flag is cleared after the replay, so only one Login reuses the switched account.
            onLoginSuccess(switchedAccount);
            hasSwitchedAccount = false;
            return;
        }
        // The login call is posted to the main activity's UI thread, and its result comes back
        // through LoginNotifier, not from this method.
        MainActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "登录_login");
                User.getInstance().login(MainActivity.Get());
            }
        });

    }

    /**
     * Account from the last successful switch; read only while hasSwitchedAccount is true.
     */
    private com.quicksdk.entity.UserInfo switchedAccount;
    @Override
    public void Logout() {
        Log.e(TAG, "登出");
        // The result comes back through LogoutNotifier, which calls LogoutCallBack on success.
        MainActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(MainActivity.Get());
            }
        });
    }

    /**
     * Needs userInfo and userBehaviour to be set first. On "CreateRole" the creation time is the
     * first 10 digits of the current milliseconds, i.e. seconds, e.g. 1700000000123 gives
     * "1700000000". Otherwise it is the stored role creation time. The numeric role fields are
     * converted to strings.
     */
    private GameRoleInfo getRoleInfo() {
        GameRoleInfo info = new GameRoleInfo();
        if(userBehaviour.equals("CreateRole")){
            String time = String.valueOf(System.currentTimeMillis()).substring(0,10);
            info.setRoleCreateTime(time);
        }else {
            info.setRoleCreateTime(userInfo.GetRoleCreateTime());

        }
        info.setServerID(String.valueOf(userInfo.GetZoneId()));// 游戏区服id
        info.setServerName(userInfo.GetZoneName());//游戏区服名称
        info.setGameRoleName(userInfo.GetRoleName());//设置角色名称
        info.setGameRoleID(String.valueOf(userInfo.GetRoleId()));//设置角色id
        info.setGameBalance(String.valueOf(userInfo.GetDiamond()));//设置虚拟货币
        info.setVipLevel(String.valueOf(userInfo.GetVip()));//设置vip等级
        info.setGameUserLevel(String.valueOf(userInfo.GeteRoleLevel()));//设置角色等级
        info.setPartyName(userInfo.GetPartyName());//工会、帮派
        return info;
    }
    @Override
    public void OnUserInfoGet(UserInfo info) {
        // Stored only; the role data is read later by getRoleInfo for role reports and payments.
        userInfo = info;
    }
    @Override
    public void OnBehaviourTrigger(String behaviour) {
        super.OnBehaviourTrigger(behaviour);
        // The behaviour is stored before the switch so getRoleInfo sees it. Only "CreateRole"
        // passes true to setGameRoleInfo, and any other behaviour outside the three cases is only
        // stored.
        userBehaviour = behaviour;
        switch (behaviour) {
            //角色创建
            case "CreateRole":
                Log.e(TAG, "角色创建");
                User.getInstance().setGameRoleInfo(MainActivity.Get(), getRoleInfo(),true);
                break;
            //进入游戏
            case "RoleLogin":
                Log.e(TAG, "进入游戏");
                User.getInstance().setGameRoleInfo(MainActivity.Get(),getRoleInfo() , false);
                break;
            //角色升级
            case "LevelUp":
                User.getInstance().setGameRoleInfo(MainActivity.Get(), getRoleInfo(), false);
                break;
        }
    }

    /**
     * Does nothing here; the SDK payment call is made in Pay.
     */
    @Override
    public void Charge(String orderID, String userID, int money) {

    }

    /**
     * Maps the amount to a goods name: 25 gives "25月惠卡", 88 gives "88至尊卡", and any other amount,
     * e.g. 6, gives "6000钻石". The count is always 1, and the order id is sent both as the CP order
     * id and as the extras parameter.
     */
    private OrderInfo getOrderInfo(PayRequest request) {
        int goodsCount = 1;
        int money = request.GetMoneyAmount();
        // The goods id is the fixed prefix followed by the amount, so 25 yields the prefix plus
        // "25".
        String productId = "com.yj.xyxccvb.quick" + request.GetMoneyAmount();
        if (money == 25)
            productName = money + "月惠卡";
        else if (money == 88)
            productName = money + "至尊卡";
        else
            productName = money * 1000 + "钻石";

        OrderInfo info = new OrderInfo();
        info.setCpOrderID(request.GetOrderId());
        info.setGoodsName(productName);
        info.setCount(goodsCount);
        info.setAmount(money);
        info.setGoodsID(productId);
        info.setGoodsDesc(productName);
        info.setExtrasParams(request.GetOrderId());
        Log.e(TAG, "开始支付.....");
        Log.e(TAG, "OrderID:" + request.GetOrderId());
        Log.e(TAG, "Mony:" + request.GetMoneyAmount());
        return info;
    }

    @Override
    public void Pay(PayRequest request) {
        // Role info is built before the order, so userInfo and userBehaviour must already be set.
        // The outcome goes to PayNotifier, whose callbacks are empty.
        GameRoleInfo roleInfo = getRoleInfo();
        OrderInfo info = getOrderInfo(request);//设置订单信息
        Payment.getInstance().pay(MainActivity.Get(), info, roleInfo);
    }

    @Override
    public boolean SDKHasUpdateVoid() {
        return false;
    }

    @Override
    protected boolean onExitPressed() {
        // 根据渠道是否有退出框调用不同的方法
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(MainActivity.Get());
        } else {
            // 需要游戏在退出游戏的时候调用游戏自身的退出界面
            new AlertDialog.Builder(MainActivity.Get())
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Sdk.getInstance().exit(MainActivity.Get());
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
        // The returned value comes from the base class and does not depend on the user's choice in
        // the dialog.
        return super.onExitPressed();
    }

    /**
     * Each lifecycle hook here and below calls the base class first, then the matching Sdk method
     * with the main activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(MainActivity.Get());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(MainActivity.Get());
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(MainActivity.Get());
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(MainActivity.Get());
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(MainActivity.Get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(MainActivity.Get());
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the other hooks, only the intent is passed to the SDK.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(MainActivity.Get(), requestCode, resultCode, data);
    }


}
