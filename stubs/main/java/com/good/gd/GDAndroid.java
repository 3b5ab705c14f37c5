// Stand-in for the secure-container SDK's GDAndroid (the container host is not rebuilt here).
// The container counts as unlocked at once; its application config and policy come from Java
// system properties: gd.userId and gd.policy (the policy JSON).
package com.good.gd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GDAndroid {
    private static GDAndroid instance;
    private GDStateListener stateListener;

    public static synchronized GDAndroid getInstance() {
        if (instance == null) {
            instance = new GDAndroid();
        }
        return instance;
    }

    public void setGDStateListener(GDStateListener listener) {
        stateListener = listener;
    }

    /** Authorizes at once: onAuthorized is posted to the activity (when it listens) and to the state listener. */
    public void activityInit(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity instanceof GDStateListener) {
            handler.post(((GDStateListener) activity)::onAuthorized);
        }
        if (stateListener != null) {
            handler.post(stateListener::onAuthorized);
        }
    }

    public Map<String, Object> getApplicationConfig() {
        Map<String, Object> config = new HashMap<>();
        config.put("userId", System.getProperty("gd.userId"));
        return config;
    }

    public String getApplicationPolicyString() {
        return System.getProperty("gd.policy");
    }
}
