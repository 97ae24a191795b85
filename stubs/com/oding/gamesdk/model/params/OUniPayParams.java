// Stand-in for the OUni game SDK (a sign-in and billing service that is not rebuilt here).
package com.oding.gamesdk.model.params;

/** A pay order. */
public class OUniPayParams {
    private String username;
    private double amount;
    private String orderid;
    private String productname;
    private String productDesc;
    private String rolename;
    private String rolenid;
    private String gameServerId;
    private String gameServerName;
    private String extra;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolenid(String rolenid) {
        this.rolenid = rolenid;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "username=" + username + " amount=" + amount + " orderid=" + orderid
                + " productname=" + productname + " productDesc=" + productDesc + " rolename=" + rolename
                + " rolenid=" + rolenid + " gameServerId=" + gameServerId + " gameServerName=" + gameServerName
                + " extra=" + extra;
    }
}
