/*
 * Builds a vSphere PropertySpec for one managed object type that requests only the named
 * properties. It sets all to false, sets the type to the enum name, and fills the path set from a
 * HashSet. Duplicate names are therefore dropped, and their order is not fixed.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PropertySpec;

import java.util.Collection;
import java.util.HashSet;

public class VmwarePropertySpec extends PropertySpec {
    private final transient Collection<String> properties; // transient: not written into the request

    private VmwarePropertySpec(ManagedObjectType type) {
        properties = new HashSet<String>();
        super.setAll(false);
        super.setType(type.name());
    }

    public VmwarePropertySpec(ManagedObjectReference mor, Collection<String> properties) {
        this(ManagedObjectType.getType(mor));
        this.properties.addAll(properties);
        setProperties();
    }

    public VmwarePropertySpec(ManagedObjectType type, Collection<String> properties) {
        this(type);
        this.properties.addAll(properties);
        setProperties();
    }

    private void setProperties() {
        // getPathSet is overridden here to read the set, so this copies the collected names into
        // the superclass path set as an array.
        setPathSet(getPathSet());
    }

    public String[] getPathSet() {
        return properties.toArray(new String[properties.size()]);
    }

}
