/*
 * Builds, from a host's storage device info and its datastore reference array, a map from each
 * SCSI LUN canonical name to its display name plus a collection of datastore references. Callers
 * then check membership and fetch display names by that canonical name.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem.datastore;

import com.vmware.vim25.ArrayOfManagedObjectReference;
import com.vmware.vim25.HostStorageDeviceInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ScsiLun;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HostSystemDatastoreRetrievedProperties {
    private final Map<String, String> uuidToDisplayName;
    public final Collection<ManagedObjectReference> datastoreMors;

    public HostSystemDatastoreRetrievedProperties(HostStorageDeviceInfo storageInfo, ArrayOfManagedObjectReference datastoreReferences) {
        ScsiLun[] luns = storageInfo.getScsiLun();
        uuidToDisplayName = new HashMap<String, String>();
        // A later LUN with the same canonical name overwrites the earlier display name, and a null
        // LUN array throws a NullPointerException here.
        for (ScsiLun scsiLun : luns) {
            uuidToDisplayName.put(scsiLun.getCanonicalName(), scsiLun.getDisplayName());
        }
        datastoreMors = convertToCollection(datastoreReferences);
    }

    public boolean containsDatastoreUuid(String uuid) {
        return uuidToDisplayName.containsKey(uuid);
    }

    public String getDisplayNameForDatastoreUuid(String uuid) {
        return uuidToDisplayName.get(uuid);
    }

    private Collection<ManagedObjectReference> convertToCollection(ArrayOfManagedObjectReference datastoreReferences) {
        ManagedObjectReference[] morArray = datastoreReferences.getManagedObjectReference();
        if (morArray != null) {
            // Arrays.asList gives a fixed-size view backed by the array, so the public collection
            // rejects add and remove.
            return Arrays.asList(morArray);
        }
        return Collections.emptyList();
    }

}
