/*
 * Gathers the datastores attached to one host as HostSystemDatastore objects. retrieveDatastores
 * first reads the host's datastore references and storage device info in one property-set request.
 * For each reference it then resolves the inventory id, loads capacity, free space and type, and
 * adds a device path taken from the datastore's info property, plus a version label for VMFS.
 * Datastores not found in the virtual center inventory are left out of the result.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualCenterInventory;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastore;
import com.meldaro.uptime.vmware.configuration.hostsystem.datastore.HostSystemDatastoreRetrievedProperties;
import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.HostNasVolume;
import com.vmware.vim25.HostScsiDiskPartition;
import com.vmware.vim25.HostStorageDeviceInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.NasDatastoreInfo;
import com.vmware.vim25.VmfsDatastoreInfo;

import java.util.ArrayList;
import java.util.Collection;

public class HostSystemDatastoreCollector {
    private final EsxCommunicator communicator;
    private final HostSystem hostSystem;

    public HostSystemDatastoreCollector(HostSystem hostSystem, EsxCommunicator communicator) {
        this.hostSystem = hostSystem;
        this.communicator = communicator;
    }

    public Collection<HostSystemDatastore> retrieveDatastores() {
        HostSystemDatastoreRetrievedProperties hostSystemProperties = getHostSystemDatastoreProperties();
        VirtualCenter virtualCenter = VirtualCenterCollection.getInstance().getVirtualCenterByVmwareId(hostSystem.getVirtualCenterVmwareId());
        // The inventory comes from the VirtualCenter registered under the host's virtual center
        // id; it maps each datastore reference to the VmwareObject whose id becomes the datastore
        // id.
        VirtualCenterInventory inventory = virtualCenter.getInventory();

        Collection<HostSystemDatastore> datastores = new ArrayList<HostSystemDatastore>();
        for (ManagedObjectReference datastoreMor : hostSystemProperties.datastoreMors) {
            Long datastoreVmwareObjectId = getDatastoreId(datastoreMor, inventory);
            // An unresolved datastore is skipped before any further remote call, so the result can
            // hold fewer entries than the host reports.
            if (datastoreVmwareObjectId == null) {
                continue;
            }
            HostSystemDatastore associatedDatastore = getBaseDatastore(datastoreMor);
            associatedDatastore.setDatastoreId(datastoreVmwareObjectId);
            // The VMFS or NAS choice is made on the datastore built from the base properties, so
            // it has to follow getBaseDatastore.
            if (associatedDatastore.isVmfs()) {
                setVmfsProperties(datastoreMor, hostSystemProperties, associatedDatastore);
            } else {
                setNasProperties(datastoreMor, associatedDatastore);
            }
            datastores.add(associatedDatastore);
        }
        return datastores;
    }

    private Long getDatastoreId(ManagedObjectReference datastoreMor, VirtualCenterInventory inventory) {
        VmwareObject vmWareObject = inventory.getVmWareObject(datastoreMor);
        if (vmWareObject != null) {
            return vmWareObject.getVmwareObjectId();
        }
        return null;
    }

    private void setNasProperties(ManagedObjectReference datastoreMor, HostSystemDatastore associatedDatastore) {
        // Any datastore not treated as VMFS is read as NAS; the device path joins remote host and
        // remote path, so host nas01 and path /vol/ds1 give nas01:/vol/ds1.
        NasDatastoreInfo nasInfo = (NasDatastoreInfo) communicator.retrieveSingleProperty(datastoreMor, "info");
        HostNasVolume nas = nasInfo.getNas();
        associatedDatastore.setDevicePath(nas.getRemoteHost() + ":" + nas.getRemotePath());
    }

    private HostSystemDatastore getBaseDatastore(ManagedObjectReference datastoreMor) {
        Collection<String> basePropertiesPaths = new ArrayList<String>();
        basePropertiesPaths.add("summary.capacity");
        basePropertiesPaths.add("summary.freeSpace");
        basePropertiesPaths.add("summary.type");
        RetrievedProperties baseProperties = communicator.retrieveSinglePropertySet(datastoreMor, basePropertiesPaths);

        HostSystemDatastore associatedDatastore = new HostSystemDatastore();

        // The skeleton metadata supplies the mapping the setter uses to copy the three summary
        // values onto the new datastore.
        VmwarePropertySetter setter = new VmwarePropertySetter(associatedDatastore, new HostSystemSkeletonDatastoreMetaData());
        setter.updateFrom(baseProperties);
        return associatedDatastore;
    }

    private void setVmfsProperties(ManagedObjectReference datastoreMor, HostSystemDatastoreRetrievedProperties hostSystemProperties, HostSystemDatastore associatedDatastore) {
        VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) communicator.retrieveSingleProperty(datastoreMor, "info");
        // The type label is VMFS followed by the major version, so major version 5 gives VMFS5.
        associatedDatastore.setType("VMFS" + vmfsInfo.getVmfs().getMajorVersion());
        // Extents are scanned in order, and the first whose disk name the host knows as a
        // datastore uuid sets the device path. Its display name is used, or the disk name when the
        // display name is null. If no extent matches, the device path stays unset.
        for (HostScsiDiskPartition hostScsiDiskPartition : vmfsInfo.getVmfs().getExtent()) {
            String naaName = hostScsiDiskPartition.getDiskName();
            if (hostSystemProperties.containsDatastoreUuid(naaName)) {
                String displayName = hostSystemProperties.getDisplayNameForDatastoreUuid(naaName);
                if (displayName == null) {
                    associatedDatastore.setDevicePath(naaName);
                } else {
                    associatedDatastore.setDevicePath(displayName);
                }
                break;
            }
        }
    }

    private HostSystemDatastoreRetrievedProperties getHostSystemDatastoreProperties() {
        Collection<String> properties = new ArrayList<String>();
        properties.add("datastore");
        properties.add("config.storageDevice");

        // Both host-level properties come back in one request against the host's managed object
        // reference, and each value is cast to its expected vim25 type.
        RetrievedProperties hostSystemLevelProperties = communicator.retrieveSinglePropertySet(hostSystem.getMOR(), properties);
        HostStorageDeviceInfo storageInfo
                = (HostStorageDeviceInfo) hostSystemLevelProperties.get("config.storageDevice");
        ArrayOfManagedObjectReference datastoreReferences
                = (ArrayOfManagedObjectReference) hostSystemLevelProperties.get("datastore");
        return new HostSystemDatastoreRetrievedProperties(storageInfo, datastoreReferences);
    }

}
