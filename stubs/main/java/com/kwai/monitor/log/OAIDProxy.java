/* Stand-in for the Kwai tracking SDK's OAIDProxy (not the real library): the app's source of the OAID. */
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
