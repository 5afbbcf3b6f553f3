/*
 * Holds two maps keyed by VMware property path: one to the bean field name and one to the property
 * that converts that path's value. Subclasses fill both through add in their constructors.
 */
package com.meldaro.uptime.vmware.configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VmwarePropertyMetaData {

    private Map<String, String> propertyToFieldMap = new HashMap<String, String>();
    private Map<String, VmwareProperty> propertyMap = new HashMap<String, VmwareProperty>();

    public String getFieldName(String propertyName) {
        return propertyToFieldMap.get(propertyName);
    }

    /**
     * Both maps are keyed by the property's path, so a second property with the same path replaces
     * the first in both.
     */
    protected void add(String fieldName, VmwareProperty vmwareProperty) {
        String propertyName = vmwareProperty.getName();
        propertyToFieldMap.put(propertyName, fieldName);
        propertyMap.put(propertyName, vmwareProperty);
    }

    /**
     * Writes the value into the stored instance and returns that same instance, so the value stays
     * there until the next call for that path. An unknown path returns null.
     */
    public VmwareProperty getProperty(String propertyName, Object value) {
        VmwareProperty property = propertyMap.get(propertyName);

        if (property == null) {
            return null;
        }

        property.setValue(value);

        return property;
    }

    public Set<String> getProperyNames() {
        return propertyToFieldMap.keySet();
    }

}
