/*
 * Passes the OAID to SDKMgr.SetOAID only when the identifier SDK reports support and supplies an
 * IdSupplier; otherwise the stored value is left as it was.
 */
package com.unity3d.player.SDKManager;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Keeps the OAID that the MSA SDK answers with.
 */
public class OAIDInfo implements IIdentifierListener {
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier){
        if (isSupport && null != supplier){
            SDKMgr.SetOAID(supplier.getOAID());
        }
    }
}
