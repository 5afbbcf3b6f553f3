/*
 * Declares three datastore summary properties: capacity and free space read as byte values, and
 * type read as a string, each keyed by a short name and property path.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.vmware.configuration.BytesProperty;
import com.meldaro.uptime.vmware.configuration.StringProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystemSkeletonDatastoreMetaData extends VmwarePropertyMetaData
{
    public HostSystemSkeletonDatastoreMetaData()
    {
        addMobMetric( "capacity", "summary.capacity", new BytesProperty() );
        addMobMetric( "free", "summary.freeSpace", new BytesProperty() );
        addMobMetric( "type", "summary.type", new StringProperty() );
    }
}
