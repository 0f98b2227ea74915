// Stand-in for QuickSDK's billing: it keeps the last order and always answers unpaid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();
    private OrderInfo orderInfo;
    private GameRoleInfo roleInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        // Fails at once, inside pay, while QuickSDK answers only after its payment screen closes.
        QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", null);
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getRoleInfo() {
        return roleInfo;
    }
}
