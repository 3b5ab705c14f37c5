package com.pelrinex.print.source;

/**
 * Identity of the app that hosts the print library.
 */
public interface AppDescriptor {
    boolean isDebugBuild();
    String getPackageName();
}
