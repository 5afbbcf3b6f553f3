/*
 * Writes the reference record for an inventory object. execute builds a VmwareMor from the object
 * and tags it with the virtual center's host id. It then looks up any stored record for the same
 * reference, copies that record's id onto the new one, and saves it through
 * InstanceSaverCollection.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareMor;
import com.meldaro.uptime.vmware.VmwareMorByMorLoader;
import com.meldaro.uptime.vmware.VmwareObject;

public class VmwareMorSaveCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {

    @Override
    public void execute(Session session) {
        VmwareMor morData = new VmwareMor(vmwareObject);
        morData.setVirtualCenterId(virtualCenter.getHostId());

        Long savedVmwareMorDataId = getVmwareMor(vmwareObject, session);
        morData.setId(savedVmwareMorDataId);

        InstanceSaverCollection.save(morData, session);
    }

    private Long getVmwareMor(T vmwareObject, Session session) {
        VmwareMorByMorLoader loader = new VmwareMorByMorLoader(vmwareObject);
        loader.setConnectorFromSession(session);
        VmwareMor vmwareMor = loader.execute();
        // When no stored record matches, the record being saved keeps a null id.
        if (vmwareMor == null) {
            return null;
        }
        return vmwareMor.getId();
    }

}
