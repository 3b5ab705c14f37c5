// Stand-in for the secure-container SDK's ICC foreground options.
package com.good.gd.icc;

public enum GDICCForegroundOptions {
    PreferMeInForeground
}
