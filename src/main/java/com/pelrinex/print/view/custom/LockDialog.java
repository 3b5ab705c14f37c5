/*
 * Shows the dialog_lock layout with the given title and message and runs the caller's action when
 * its button is tapped.
 */
package com.pelrinex.print.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelrinex.print.R;

/**
 * A title, a message and one button that runs the action.
 */
public class LockDialog extends Dialog {

    public LockDialog(Context context, String title, String message, Runnable action) {
        super(context);
        setContentView(R.layout.dialog_lock);
        ((TextView) findViewById(R.id.lockTitle)).setText(title);
        ((TextView) findViewById(R.id.lockMessage)).setText(message);
        // The click doesn't dismiss the dialog; the action has to.
        findViewById(R.id.lockButton).setOnClickListener(view -> action.run());
    }
}
