package com.pelrinex.print.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress wheel; its layout gives it the dark background.
 */
public class DarkBackgroundProgressBar extends ProgressBar {

    public DarkBackgroundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
