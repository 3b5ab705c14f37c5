/*
 * Lazily creates one shared instance that looks up an attestation check by reflection on first
 * use, then delegates every isAttested call to it. If that lookup fails, the check stays unset and
 * isAttested answers false from then on, because the load runs only once.
 */
package com.b.api.attestation;

import android.content.Context;
import android.util.Log;

public class AttestationProvider {
    private AttestationCheck checker = null;
    private static AttestationProvider instance;

    private AttestationProvider() {
    }

    public static synchronized AttestationProvider getInstance() {
        if (instance == null) {
            instance = new AttestationProvider();
            instance.loadImplementation();
        }
        return instance;
    }

    private void loadImplementation() {
        try {
            // invoke(null) calls a static, no-argument method; if the result is not an
            // AttestationCheck, the cast throws into the catch below, as does the null case thrown
            // just after.
            AttestationCheck checker = (AttestationCheck) AttestationProvider.class.getClassLoader().loadClass("com.blackberry.attestation.impl.ImplementationProvider")
                    .getMethod("getAttestationPlayServicesCheck").invoke(null);
            if (checker == null) {
                throw new IllegalStateException("implementation for AttestationPlayServicesCheck not found");
            } else {
                setChecker(checker);
            }
        } catch (Exception e) {
            Log.e("SNETAPI", "no AttestationPlayServicesCheck impl found");
        }
    }

    private void setChecker(AttestationCheck checker) {
        this.checker = checker;
    }

    public boolean isAttested(Context context) {
        if (checker != null) {
            return checker.check(context);
        }
        return false;
    }
}
