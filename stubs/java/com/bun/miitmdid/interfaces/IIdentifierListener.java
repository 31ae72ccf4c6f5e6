// Stand-in for the MSA OAID SDK (com.bun.miitmdid, 1.0.25+ layout), which no registry serves.
// Only what merge/utils/OaidUtils and sdk/inner/utils/ReflectionOaidLib reach by reflection.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
