/*
 * Reads the user id and the application policy from GDAndroid once, in the constructor, and parses
 * the policy JSON through PolicyConfig. Each getter checks that the policy, its section and that
 * section's enable flag are all present and true, and returns an empty string otherwise.
 */
package com.pelrinex.android.config;

import com.good.gd.GDAndroid;

import java.util.Map;

public class AppConfig {
    private String userId;
    private PolicyConfig policy;

    public AppConfig() {
        GDAndroid gd = GDAndroid.getInstance();
        Map<String, Object> appConfig = gd.getApplicationConfig();
        // The cast throws ClassCastException if the value is not a String; an absent key leaves
        // userId null.
        userId = (String) appConfig.get("userId");
        String setting = gd.getApplicationPolicyString();
        if (setting != null) {
            policy = PolicyConfig.parse(setting);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getMdmAuthKey() {
        String authKey = "";
        // Example: {"AuthKey":{"enableMdmAuthKey":false,"mdmauthkey":"k"}} yields "" here; with
        // the flag true it yields "k", or null if mdmauthkey is absent.
        if (policy != null && policy.getAuthKey() != null && policy.getAuthKey().isEnableMdmAuthKey()) {
            authKey = policy.getAuthKey().getMdmAuthKey();
        }
        return authKey;
    }

    public String getMdmGroup() {
        String userGroup = "";
        if (policy != null && policy.getUserGroup() != null && policy.getUserGroup().isEnableMdmGroup()) {
            userGroup = policy.getUserGroup().getMdmGroup();
        }
        return userGroup;
    }

    /**
     * Returns the custom controller URL if it is enabled in the policy, else an empty string
     *
     * @return String
     */
    public String getCustomControllerUrl() {
        String customControllerUrl = "";
        if (policy != null && policy.getCustomController() != null && policy.getCustomController().isUseCustomController()) {
            customControllerUrl = policy.getCustomController().getCustomControllerUrl();
        }
        return customControllerUrl;
    }
}
