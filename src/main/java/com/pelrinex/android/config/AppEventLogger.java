/*
 * Receives every state callback from the GDAndroid runtime and only writes a debug line for each.
 * No state is changed, and the config and policy maps passed in are not read.
 */
package com.pelrinex.android.config;

import android.util.Log;

import com.pelrinex.print.util.Logger2;
import com.good.gd.GDStateListener;

import java.util.Map;

/*
 * Logs each application state event.
 */

public class AppEventLogger implements GDStateListener {

    @Override
    public void onAuthorized() {
        // The tag is the runtime class's simple name, so a subclass logs under its own name.
        Logger2.log(Log.DEBUG,
                this.getClass().getSimpleName(), "onAuthorized from SingleTon AppEventListener");
    }

    @Override
    public void onLocked() {
        Logger2.log(Log.DEBUG,
                this.getClass().getSimpleName(), "onLocked from SingleTon AppEventListener");
    }

    @Override
    public void onWiped() {

        Logger2.log(Log.DEBUG,
                this.getClass().getSimpleName(), "onWiped from SingleTon AppEventListener");
    }

    @Override
    public void onUpdateConfig(Map<String, Object> config) {

        // The new config map is ignored; AppConfig reads config directly from GDAndroid when it is
        // constructed.
        Logger2.log(Log.DEBUG,
                this.getClass().getSimpleName(), "onUpdateConfig from SingleTon AppEventListener");
    }

    @Override
    public void onUpdatePolicy(Map<String, Object> policy) {

        // Likewise, the policy map is not parsed here.
        Logger2.log(Log.DEBUG,
                this.getClass().getSimpleName(), "onUpdatePolicy from SingleTon AppEventListener");
    }

    @Override
    public void onUpdateServices() {

        Logger2.log(Log.DEBUG,
                this.getClass().getSimpleName(), "onUpdateServices from SingleTon AppEventListener");
    }

    @Override
    public void onUpdateEntitlements() {

        Logger2.log(Log.DEBUG,
                this.getClass().getSimpleName(), "onUpdateEntitlements from SingleTon AppEventListener");
    }
}
