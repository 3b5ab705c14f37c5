/*
 * Application base class that sets the static instance, starts crash reporting and lets the
 * subclass register its providers. It then runs the initializers collected in PrintEventRegistry.
 */
package com.pelrinex.print.base;

import android.app.Application;

import com.pelrinex.print.event.PrintEventRegistry;
import com.pelrinex.print.source.AppDescriptor;

/**
 * Starts crash reporting, lets the app plug its providers in, then runs the registered
 * initializers.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;
    private AppDescriptor appIdentity;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else, so getInstance is non-null inside the crash setup, the
        // subclass setup and the initializers.
        instance = this;
        initCrashReporting();
        initialize();
        // This runs last, so initializers registered inside initialize are included; any failure
        // surfaces as an IllegalStateException from onCreate.
        PrintEventRegistry.runInitializers();
    }

    public abstract void initialize();

    public abstract void initCrashReporting();

    public void setAppIdentity(AppDescriptor appIdentity) {
        this.appIdentity = appIdentity;
    }

    public AppDescriptor getAppIdentity() {
        return appIdentity;
    }
}
