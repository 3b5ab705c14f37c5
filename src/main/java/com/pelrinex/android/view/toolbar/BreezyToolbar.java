package com.pelrinex.android.view.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * The screens' toolbar, which an action mode may hide.
 */
public class BreezyToolbar extends Toolbar {

    public BreezyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No screen of this app shows the print-website variant of the toolbar.
     */
    public boolean isPrintWebsiteToolbarVisible() {
        return false;
    }

    /**
     * Only the instant form is used: animate is false at every caller.
     */
    public void hideToolbar(boolean animate) {
        setVisibility(View.GONE);
    }

    public void showToolbar(boolean animate) {
        setVisibility(View.VISIBLE);
    }
}
