/*
 * Maps a JSON policy string onto three optional sections, each pairing an enable flag with a
 * string value. parse builds a Gson that reads only fields marked @Expose, and the getters return
 * the section objects as parsed, so a section missing from the JSON comes back null.
 */
package com.pelrinex.android.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PolicyConfig {

    /**
     * Keys are matched case-sensitively: "UserGroup" and "AuthKey" start upper-case, while
     * "customController" does not.
     */
    @Expose
    @SerializedName("UserGroup")
    private GroupConfig userGroup;

    @Expose
    @SerializedName("AuthKey")
    private AuthKeyConfig authKey;

    @Expose
    @SerializedName("customController")
    private CustomControllerConfig customController;

    class GroupConfig {
        @Expose
        @SerializedName("enableMdmGroup")
        private boolean enableMdmGroup;
        /**
         * A section whose keys are missing keeps Java defaults, false for the flag and null for
         * the string.
         */
        @Expose
        @SerializedName("mdmgroup")
        private String mdmGroup;

        boolean isEnableMdmGroup() {
            return enableMdmGroup;
        }

        public String getMdmGroup() {
            return mdmGroup;
        }
    }

    class AuthKeyConfig {
        @Expose
        @SerializedName("enableMdmAuthKey")
        private boolean enableMdmAuthKey;
        @Expose
        @SerializedName("mdmauthkey")
        private String mdmAuthKey;

        public boolean isEnableMdmAuthKey() {
            return enableMdmAuthKey;
        }

        public String getMdmAuthKey() {
            return mdmAuthKey;
        }
    }

    class CustomControllerConfig {
        @Expose
        @SerializedName("usecustomController")
        private boolean useCustomController;
        @Expose
        @SerializedName("customControllerURL")
        private String customControllerUrl;

        public boolean isUseCustomController() {
            return useCustomController;
        }

        public String getCustomControllerUrl() {
            return customControllerUrl;
        }

    }

    public GroupConfig getUserGroup() {
        return userGroup;
    }

    public AuthKeyConfig getAuthKey() {
        return authKey;
    }

    public CustomControllerConfig getCustomController() {
        return customController;
    }

    public static PolicyConfig parse(String setting) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        // Example: {"UserGroup":{"enableMdmGroup":true,"mdmgroup":"sales"}} gives a userGroup with
        // those values and a null authKey and customController; malformed JSON throws Gson's
        // JsonSyntaxException.
        return gson.fromJson(setting, PolicyConfig.class);
    }
}
