// Stand-in for the secure-container SDK's ICC error codes.
package com.good.gd.icc;

public enum GDServiceErrorCode {
    GDServicesErrorGeneral,
    GDServicesErrorInvalidParams,
    GDServicesErrorServiceNotFound,
    GDServicesErrorServiceVersionNotFound,
    GDServicesErrorMethodNotFound
}
