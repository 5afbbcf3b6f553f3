/*
 * Persists a VMware inventory object once its license status allows it. execute sends an object
 * already marked Valid straight to save, sends an Unchecked one through a license check first, and
 * does nothing for any other status. The default check passes unless the object is a resource
 * pool, vApp, virtual machine or host system, in which case it walks the stored parent chain to
 * the enclosing compute resource and requires that resource to already have an entity id. save
 * writes the object, then its mor record and its configuration, and queues an added-log command
 * for objects that had no host id beforehand.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.ResourcePool;
import com.meldaro.uptime.vmware.VirtualApp;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareMor;
import com.meldaro.uptime.vmware.VmwareMorByMorLoader;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwareConfiguration;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmwareObjectSaveCommand<T extends VmwareObject> extends InventoryUpdateCommand<T> {
    protected boolean isNew;

    @Override
    public void execute(Session session) {
        // Read before any save step runs, because isNew must reflect whether the object had a host
        // id when this command started.
        isNew = (vmwareObject.getHostId() == null);
        VmwareObject.LicenseStatus licenseStatus = vmwareObject.getLicenseStatus();
        if (licenseStatus == VmwareObject.LicenseStatus.Valid) {
            save(session);
        } else if (licenseStatus == VmwareObject.LicenseStatus.Unchecked) {
            checkLicenseAndSave(session);
        }
    }

    /**
     * The object is saved first because the mor and configuration steps read its host id only
     * after that save.
     */
    protected void save(Session session) {
        saveVmwareObject(vmwareObject, session);
        updateVmwareMor(vmwareObject, session);
        saveConfiguration(vmwareObject, session);
        if (isNew) {
            // The added-log command is queued only for objects that had no host id at the start of
            // execute.
            queue.add(new VmwareObjectAddedLogUpdateCommand(vmwareObject));
        }
    }

    /**
     * Writing the resulting status back to the object lets a later execute take the Valid branch
     * directly, or skip Invalid objects without repeating the check.
     */
    private void checkLicenseAndSave(Session session) {
        boolean licenseValid = licenseValid(session);
        if (licenseValid) {
            vmwareObject.setLicenseStatus(VmwareObject.LicenseStatus.Valid);
            save(session);
        } else {
            vmwareObject.setLicenseStatus(VmwareObject.LicenseStatus.Invalid);
            logLicensingIssue();
        }
    }

    /**
     * The default rule requires only that the parent compute resource is already saved.
     */
    protected boolean licenseValid(Session session) {
        return parentComputeResourceSaved(session);
    }

    protected void logLicensingIssue() {
        Logger logger = LogManager.getLogger(this.getClass());
        logger.info("Cannot save (" + vmwareObject.getDisplayName() + ") - host does not exist in database.");
    }

    private boolean parentComputeResourceSaved(Session session) {
        // Only the four types named in potentialChildOfComputeResource need a saved compute
        // resource, so every other type passes.
        if (!potentialChildOfComputeResource()) {
            return true;
        }
        VmwareMor compResVmwareMor = getComputeResourceVmwareMor(session);
        return compResVmwareMor.getEntityId() != null;
    }

    private boolean potentialChildOfComputeResource() {
        return (vmwareObject instanceof ResourcePool ||
                vmwareObject instanceof VirtualApp ||
                vmwareObject instanceof VirtualMachine ||
                vmwareObject instanceof HostSystem);
    }

    /**
     * Loads the whole mor map and starts at this command's mor. It then follows parent references
     * until it reaches a ComputeResource or ClusterComputeResource entry. For example, a VM's
     * chain may go VM to resource pool to cluster, and the cluster entry is returned.
     */
    private VmwareMor getComputeResourceVmwareMor(Session session) {
        VmwareMorMapLoader loader = new VmwareMorMapLoader();
        Map<ManagedObjectReference, VmwareMor> map = loader.load(session);
        VmwareMor vmwareMor = map.get(mor);
        while (!isComputeResourceMor(vmwareMor)) {
            ManagedObjectReference parentMor = vmwareMor.getParentMor();
            vmwareMor = map.get(parentMor);
        }
        return vmwareMor;
    }

    private boolean isComputeResourceMor(VmwareMor vmwareMor) {
        return vmwareMor.getMorType() == ManagedObjectType.ComputeResource ||
                vmwareMor.getMorType() == ManagedObjectType.ClusterComputeResource;
    }

    private void updateVmwareMor(T vmwareObject, Session session) {
        VmwareMor vmwareMor = getVmwareMor(vmwareObject, session);
        // Links the stored mor record to the saved object by copying the object's host id into it.
        vmwareMor.setEntityId(vmwareObject.getHostId());
        InstanceSaverCollection.save(vmwareMor, session);
    }

    private VmwareMor getVmwareMor(T vmwareObject, Session session) {
        VmwareMorByMorLoader loader = new VmwareMorByMorLoader(vmwareObject);
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private void saveVmwareObject(T vmwareObject, Session session) {
        UptimeHostSaver saver = new UptimeHostSaver();
        saver.setSession(session);
        saver.save(vmwareObject);
    }

    private void saveConfiguration(T vmwareObject, Session session) {
        VmwareConfiguration config = vmwareObject.getConfiguration();
        // An object without a configuration has nothing more to save.
        if (config == null) {
            return;
        }
        config.setEntityId(vmwareObject.getHostId());
        InstanceSaverCollection.save(config, session);
    }

}
