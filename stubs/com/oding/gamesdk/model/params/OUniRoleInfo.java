// Stand-in for the OUni game SDK (a sign-in and billing service that is not rebuilt here).
package com.oding.gamesdk.model.params;

/** A role submission. */
public class OUniRoleInfo {
    private String roleId;
    private String rolename;
    private String serviceId;
    private String serviceName;
    private int roleLevel;
    private int submitType;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + " rolename=" + rolename + " serviceId=" + serviceId
                + " serviceName=" + serviceName + " roleLevel=" + roleLevel + " submitType=" + submitType;
    }
}
