/* Stand-in for the MSA (miitmdid) OAID SDK's IIdentifierListener (not the real library). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
