/*
 * Holds, per vCenter property path, the bean field it fills and the converter applied to its
 * value, and records which paths are fetched as plain object properties and which come from deep
 * metrics. Subclasses register entries in their constructors.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Maintains map of vCenter property paths to the object fields to populate.
 */
public class VmwarePropertyMetaData {

    private final Map<String, String> propertyToFieldMap = new HashMap<String, String>();
    private final Map<String, VmwareProperty> propertyMap = new HashMap<String, VmwareProperty>();

    /**
     * deepMetrics is a list and keeps duplicates, while mobPaths is a set, so a path registered
     * twice is listed once.
     */
    private final Collection<EsxDataMetric> deepMetrics = new ArrayList<EsxDataMetric>();
    private final Collection<String> mobPaths = new HashSet<String>();

    protected void addMobMetric(String field, String propertyPath, VmwareProperty propertyType) {
        add(field, propertyPath, propertyType);
        mobPaths.add(propertyPath);
    }

    protected void addDeepMetric(String field, EsxDataMetric deepMetric, VmwareProperty propertyType) {
        String propertyPath = deepMetric.getPath();
        add(field, propertyPath, propertyType);
        deepMetrics.add(deepMetric);
    }

    /**
     * Both maps are keyed by path, so registering the same path again replaces the earlier field
     * and converter.
     */
    private void add(String field, String propertyPath, VmwareProperty propertyType) {
        propertyToFieldMap.put(propertyPath, field);
        propertyMap.put(propertyPath, propertyType);
    }

    public String getFieldName(String propertyName) {
        return propertyToFieldMap.get(propertyName);
    }

    public VmwareProperty getProperty(String propertyName) {
        return propertyMap.get(propertyName);
    }

    /**
     * Returns the internal set itself, not a copy, and getDeepMetrics does the same with its list.
     */
    public Collection<String> getMobProperyPaths() {
        return mobPaths;
    }

    public Collection<EsxDataMetric> getDeepMetrics() {
        return deepMetrics;
    }

}
