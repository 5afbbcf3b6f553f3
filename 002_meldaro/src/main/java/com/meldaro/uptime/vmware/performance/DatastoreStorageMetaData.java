/*
 * Declares the two managed object properties read for a datastore: capacity from info, and
 * provisioned space from summary.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class DatastoreStorageMetaData extends VmwarePropertyMetaData {

    public DatastoreStorageMetaData(){
        addMobMetric("capacity", "info", new DatastoreCapacityProperty());
        addMobMetric("provisioned", "summary", new DatastoreProvisionedStorageProperty());
    }

}
