/*
 * Builds a vim25 PropertySpec for one managed object type that requests only the listed
 * properties, with all set to false.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.PropertySpec;

import java.util.Collection;
import java.util.HashSet;

public class VmwarePropertySpec extends PropertySpec {
    private Collection<String> properties = new HashSet<>();

    private VmwarePropertySpec(ManagedObjectType type) {
        super();
        super.setAll(false);
        super.setType(type.name());
    }

    public VmwarePropertySpec(ManagedObjectType type, Collection<String> properties) {
        this(type);
        this.properties = properties;
        setProperties();
    }


    private void setProperties() {
        setPathSet(getPathSet());
    }

    /**
     * Builds a new array from the current collection on each call, while setPathSet received a
     * snapshot taken at construction. properties must be non-null, because the constructor already
     * calls this.
     */
    public String[] getPathSet() {
        return properties.toArray(new String[properties.size()]);
    }
}
