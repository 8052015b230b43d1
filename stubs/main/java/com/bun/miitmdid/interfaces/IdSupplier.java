/* Stand-in for the MSA (miitmdid) OAID SDK's IdSupplier (not the real library). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
