/*
 * Immutable pay order that the game passes to Accessor.Mai, with the order id, product name and a
 * whole-number amount fixed at construction. MainActivityTest expects an amount of 30 to reach the
 * SDK order as 30.0.
 */
package com.nirvana.channelagent;

/** A pay order from the game. */
public class MaiRequest {
    private final String orderId;
    private final String productName;
    private final int moneyAmount;

    public MaiRequest(String orderId, String productName, int moneyAmount) {
        this.orderId = orderId;
        this.productName = productName;
        this.moneyAmount = moneyAmount;
    }

    public String GetOrderId() {
        return orderId;
    }

    public String GetProductName() {
        return productName;
    }

    public int GetMoneyAmount() {
        return moneyAmount;
    }
}
