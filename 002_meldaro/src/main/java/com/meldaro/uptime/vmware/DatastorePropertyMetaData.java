/*
 * Describes the two datastore properties read: the string "name", stored as vmwareName, and the
 * managed object reference "parent", stored as parentMor.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.ManagedObjectReferenceProperty;
import com.meldaro.uptime.vmware.configuration.StringProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class DatastorePropertyMetaData extends VmwarePropertyMetaData {

  public DatastorePropertyMetaData() {
    addMobMetric("vmwareName", "name", new StringProperty());
    addMobMetric("parentMor", "parent", new ManagedObjectReferenceProperty());
  }
}
