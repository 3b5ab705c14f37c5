/*
 * Supplies the default messaging sender id, read from the app's string resources through the
 * application singleton.
 */
package com.pelrinex.android.print;

import com.pelrinex.android.base.BreezyApplication;
import com.pelrinex.good.android.R;
import com.pelrinex.print.source.DefaultSenderProvider;

public class GcmConfig implements DefaultSenderProvider {
    @Override
    public String getSenderId() {
        return BreezyApplication.getInstance().getString(R.string.gcm_defaultSenderId);
    }
}
