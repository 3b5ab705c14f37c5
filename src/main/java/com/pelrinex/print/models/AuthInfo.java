/*
 * Holds authentication values exchanged as JSON, with Gson mapping each field to a snake_case key.
 * An instance comes either from Gson through the no-argument constructor or from AuthInfoBuilder,
 * whose build step copies its values across in one pass. The class has no getters, so Gson reads
 * and writes the fields directly by reflection.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.SerializedName;

public class AuthInfo {

    @SerializedName("mdm_auth_key")
    private String mdmAuthKey;

    @SerializedName("user_group")
    private String userGroup;

    @SerializedName("client_key")
    private String clientKey;

    /**
     * This field is a primitive, so a JSON reply without this key, or a builder that never sets
     * it, leaves it at 0.
     */
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("signature")
    private String signature;

    @SerializedName("client_id")
    private int clientId;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * No args constructor for use in serialization
     */
    public AuthInfo() {
    }

    /**
     * The constructor is private, so apart from Gson the builder is the only way to fill an
     * instance. It copies each builder field as it stands, and any field that was never set stays
     * null or 0.
     */
    private AuthInfo(AuthInfoBuilder authInfoBuilder) {

        this.mdmAuthKey = authInfoBuilder.mdmAuthKey;
        this.userGroup = authInfoBuilder.userGroup;
        this.clientKey = authInfoBuilder.clientKey;
        this.timestamp = authInfoBuilder.timestamp;
        this.signature = authInfoBuilder.signature;
        this.clientId = authInfoBuilder.clientId;
        this.email = authInfoBuilder.email;
        this.firstName = authInfoBuilder.firstName;
        this.lastName = authInfoBuilder.lastName;
    }


    /**
     * Each setter stores one value and returns the same builder, so calls can be chained before
     * build().
     */
    public static class AuthInfoBuilder {

        private String mdmAuthKey;

        private String userGroup;

        private String clientKey;

        private long timestamp;

        private String signature;

        private int clientId;

        private String email;

        private String firstName;

        private String lastName;


        public AuthInfoBuilder setMdmAuthKey(String mdmAuthKey) {
            this.mdmAuthKey = mdmAuthKey;
            return this;
        }

        public AuthInfoBuilder setUserGroup(String userGroup) {
            this.userGroup = userGroup;
            return this;
        }

        public AuthInfoBuilder setClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public AuthInfoBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public AuthInfoBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public AuthInfoBuilder setClientId(int clientId) {
            this.clientId = clientId;
            return this;
        }


        public AuthInfoBuilder setEmail(String email) {
            this.email = email;
            return this;
        }


        /**
         * Each call returns a new AuthInfo, so the builder can be reused and later setter calls do
         * not change objects already built.
         */
        public AuthInfo build() {
            return new AuthInfo(this);
        }

    }


}
