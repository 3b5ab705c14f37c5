/*
 * Permission flag that Realm persists and Gson parses from the key enabled. Realm reads and writes
 * the flag through the proxy accessors below.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_pelrinex_print_models_PermissionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One permission flag of a print target.
 */
public class Permission extends RealmObject implements com_pelrinex_print_models_PermissionRealmProxyInterface {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    /**
     * When Realm creates its proxy subclass, this injects the object context; a plain new
     * Permission() skips the step.
     */
    public Permission() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean realmGet$enabled() {
        return enabled;
    }

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }
}
