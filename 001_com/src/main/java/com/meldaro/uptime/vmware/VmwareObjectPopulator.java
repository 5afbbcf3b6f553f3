/*
 * Fills in the database-backed details of an already loaded VMware object, using the session held
 * by the Populator base. It first picks one type-specific loader by the object's runtime class and
 * stores that loader's result on the object. It then reads the object's own and parent managed
 * object references from a row keyed by entity id. Every lookup uses the object's host id as its
 * key, so the host id must already be set, and setSession must be called before populate.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.configuration.ComputeResourceConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.HostSystemConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.ResourcePoolConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.VirtualAppConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.VirtualMachineConfigurationMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;
import com.meldaro.uptime.vmware.configuration.FolderContents;
import com.meldaro.uptime.vmware.configuration.FolderContentsByFolderIdLoader;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.ResourcePoolConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;
import com.meldaro.uptime.vmware.configuration.VmwareConfigurationByEntityIdLoader;

public class VmwareObjectPopulator<T extends VmwareObject> extends Populator<T> {
    @Override
    public void populate(T vmwareObject) {
        // Null input returns at once, without touching the session.
        if(vmwareObject == null) {
            return;
        }
        populateSpecifics(vmwareObject);
        populateMors(vmwareObject);
    }

    private void populateSpecifics(T vmwareObject) {
        // The first matching branch wins, so a subclass of a listed type takes that type's branch.
        // A Cluster, which VmwareObjectTest shows is a ComputeResource, gets the compute resource
        // configuration. Objects that match none of the six types get no configuration, only their
        // MORs.
        if (vmwareObject instanceof VirtualMachine) {
            populateVmConfig((VirtualMachine)vmwareObject);
        } else if (vmwareObject instanceof HostSystem) {
            populateHostConfig((HostSystem)vmwareObject);
        } else if (vmwareObject instanceof ComputeResource) {
            populateComputeResourceConfig((ComputeResource)vmwareObject);
        } else if (vmwareObject instanceof ResourcePool) {
            populateResourcePoolConfig((ResourcePool)vmwareObject);
        } else if (vmwareObject instanceof VirtualApp) {
            populateVirtualAppConfig((VirtualApp)vmwareObject);
        } else if (vmwareObject instanceof Folder){
            populateFolderContents((Folder)vmwareObject);
        }
    }

    private void populateVmConfig(VirtualMachine vm) {
        // The five configuration loaders differ only in the metadata object passed in and the
        // configuration type. Each one uses the object's host id as the entity id.
        VmwareConfigurationByEntityIdLoader<VirtualMachineConfiguration> loader = new VmwareConfigurationByEntityIdLoader<>(new VirtualMachineConfigurationMetaData());
        loader.setEntityId(vm.getHostId());
        VirtualMachineConfiguration config = loader.load(session);
        vm.setConfiguration(config);
    }

    private void populateHostConfig(HostSystem host) {
        VmwareConfigurationByEntityIdLoader<HostSystemConfiguration> loader = new VmwareConfigurationByEntityIdLoader<>(new HostSystemConfigurationMetaData());
        loader.setEntityId(host.getHostId());
        HostSystemConfiguration config = loader.load(session);
        host.setConfiguration(config);
    }

    private void populateComputeResourceConfig(ComputeResource compRes) {
        VmwareConfigurationByEntityIdLoader<ComputeResourceConfiguration> loader = new VmwareConfigurationByEntityIdLoader<>(new ComputeResourceConfigurationMetaData());
        loader.setEntityId(compRes.getHostId());
        ComputeResourceConfiguration config = loader.load(session);
        compRes.setConfiguration(config);
    }

    private void populateResourcePoolConfig(ResourcePool resPool) {
        VmwareConfigurationByEntityIdLoader<ResourcePoolConfiguration> loader = new VmwareConfigurationByEntityIdLoader<>(new ResourcePoolConfigurationMetaData());
        loader.setEntityId(resPool.getHostId());
        ResourcePoolConfiguration config = loader.load(session);
        resPool.setConfiguration(config);
    }

    private void populateVirtualAppConfig(VirtualApp vApp) {
        VmwareConfigurationByEntityIdLoader<VirtualAppConfiguration> loader = new VmwareConfigurationByEntityIdLoader<>(new VirtualAppConfigurationMetaData());
        loader.setEntityId(vApp.getHostId());
        VirtualAppConfiguration config = loader.load(session);
        vApp.setConfiguration(config);
    }

    /**
     * Folders use a different loader, run through execute with the session's connector rather than
     * load(session). It stores the folder's contents instead of a configuration.
     */
    private void populateFolderContents(Folder folder) {
        FolderContentsByFolderIdLoader loader = new FolderContentsByFolderIdLoader();
        loader.setConnectorFromSession(session);
        loader.setEntityId(folder.getHostId());
        FolderContents contents = loader.execute();
        folder.setFolderContents(contents);
    }

    /**
     * When no MOR row exists, both references keep their previous values, which are null on an
     * object fresh from the constructor.
     */
    private void populateMors(VmwareObject vmwareObject) {
        VmwareMor vmwareMor = getVmwareMor(vmwareObject, session);
        if(vmwareMor != null) {
            vmwareObject.setManagedObjectReference(vmwareMor.getMor());
            vmwareObject.setParentMor(vmwareMor.getParentMor());
        }
    }

    private VmwareMor getVmwareMor(VmwareObject vmwareObject, Session session) {
        // Overriding getWhereClause is what makes the setId call below act as an entity id filter.
        // The session parameter is the same object as the inherited field, passed in by
        // populateMors.
        InstanceLoader<VmwareMor> loader = new InstanceLoader<VmwareMor>(new VmwareMorMetaData()) {
            @Override
            protected String getWhereClause() {
                // the id set on this loader is matched against entity_id
                return " WHERE entity_id = ?";
            }
        };
        loader.setConnectorFromSession(session);
        loader.setId(vmwareObject.getHostId());
        return loader.execute();
    }
}
