// Stand-in for the secure-container SDK's ICC service listener.
package com.good.gd.icc;

public interface GDServiceListener {
    void onReceiveMessage(String application, String service, String version, String method,
                          Object params, String[] attachments, String requestID);
}
