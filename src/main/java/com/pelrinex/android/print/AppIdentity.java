/*
 * Describes the app to the print library as a non-debug build with a fixed package name.
 */
package com.pelrinex.android.print;

import com.pelrinex.print.source.AppDescriptor;

public class AppIdentity implements AppDescriptor {
    @Override
    public boolean isDebugBuild() {
        return false;
    }

    @Override
    public String getPackageName() {
        return "com.pelrinex.good.android";
    }
}
