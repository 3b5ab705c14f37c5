// Stand-in for the device attestation service: a build signed with test keys fails the check.
package com.blackberry.attestation.impl;

import android.os.Build;

import com.b.api.attestation.AttestationCheck;

public class ImplementationProvider {
    public static AttestationCheck getAttestationPlayServicesCheck() {
        return context -> Build.TAGS == null || !Build.TAGS.contains("test-keys");
    }
}
