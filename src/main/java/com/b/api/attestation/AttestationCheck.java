/*
 * A single check that gives a yes-or-no answer for an Android context.
 */
package com.b.api.attestation;

import android.content.Context;

public interface AttestationCheck {
    boolean check(Context context);
}
