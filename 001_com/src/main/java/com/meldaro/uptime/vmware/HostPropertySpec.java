/*
 * Supplies one property spec that requests the name, parent and DNS host name properties of
 * HostSystem objects.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.PropertySpec;

import java.util.Collection;
import java.util.HashSet;

public class HostPropertySpec implements PropertySpecCollection {


    @Override
    public PropertySpec[] getSpecs() {
        return new PropertySpec[]{getHostPropertySpec()};
    }

    private PropertySpec getHostPropertySpec() {
        // A HashSet holds the property names, so their order is not kept and repeated names
        // collapse.
        Collection<String> properties = new HashSet<>();
        properties.add("name");
        properties.add("parent");
        properties.add("config.network.dnsConfig.hostName");
        return new VmwarePropertySpec(ManagedObjectType.HostSystem, properties);
    }

}
