/*
 * Stores an inventory object and then its configuration. An object without an id first gets one
 * from a lookup by virtual center and reference, so an object already stored can be matched to its
 * record. The configuration is then stamped with the object's id and saved.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectIdByVirtualCenterAndMorLoader;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;

public class VmwareObjectSaveCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {

    @Override
    public void execute(Session session) {
        if (vmwareObject.getVmwareObjectId() == null) {
            populateVmwareObjectIdFromDatabase(session);
        }
        saveVmwareObject(session);
        saveConfiguration(session);
    }

    private void populateVmwareObjectIdFromDatabase(Session session) {
        VmwareObjectIdByVirtualCenterAndMorLoader loader = new VmwareObjectIdByVirtualCenterAndMorLoader(vmwareObject);
        Long savedVmwareObjectId = loader.execute(session);
        // The id is set even when the lookup returns null.
        vmwareObject.setVmwareObjectId(savedVmwareObjectId);
    }

    private void saveVmwareObject(Session session) {
        VmwareObjectSaver saver = new VmwareObjectSaver();
        saver.save(vmwareObject, session);
    }

    private void saveConfiguration(Session session) {
        VmwareConfiguration config = vmwareObject.getConfiguration();
        if (config == null) {
            return;
        }
        // The id is stamped after the object save, so the configuration carries whatever id the
        // object holds at that point.
        config.setVmwareObjectId(vmwareObject.getVmwareObjectId());
        InstanceSaverCollection.save(config, session);
    }
}
