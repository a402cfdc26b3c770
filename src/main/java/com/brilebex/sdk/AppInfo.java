/*
 * Holds an action code and URL, version fields, an upgrade flag, and an account flag that only
 * this package can set.
 */
package com.brilebex.sdk;

public class AppInfo {

    int action;
    String actionUrl;

    int htmlVersion;
    boolean mandatoryUpgrade;
    String latestVersion;
    String latestVersionName;
    private boolean disableAccount;

    public boolean isDisableAccount() {
        return this.disableAccount;
    }
    void setDisableAccount(boolean disableAccount) {
        this.disableAccount = disableAccount;
    }
}
