/*
 * Maps retrieved vCenter properties onto a Java bean by reflection. The constructor introspects
 * the target class once and caches read and write methods per bean property name; updateFrom then
 * looks up each retrieved path in the metadata, converts the value, and calls the setter only when
 * it differs from the getter's result, recording each change. Changes accumulate across updateFrom
 * calls until read through getUpdates.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.update.UpdateInfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Uses reflection to find the bean properties of the object, then sets them from retrieved properties. The object and
 * the metadata set for it are given in the constructor. Retrieved properties are then set on the object using the
 * updateFrom() method, which accumulates the changes made to the object; getUpdates() returns them.
 */
public class VmwarePropertySetter {

    private final VmwarePropertyMetaData metaDataSet;
    private final Object objectToPopulate;
    private final Map<String, Method> getters = new HashMap<String, Method>();
    private final VmwarePropertyUpdateCollection updates = new VmwarePropertyUpdateCollection();
    private final Map<String, Method> setters = new HashMap<String, Method>();

    private static final Logger logger = LogManager.getLogger(VmwarePropertySetter.class);

    public <T extends VmwarePropertyContainer> VmwarePropertySetter(T objectToPopulate) {
        // The target supplies its own metadata set.
        this(objectToPopulate, objectToPopulate.getVmwarePropertyMetaDataSet());
    }

    public VmwarePropertySetter(Object objectToPopulate, VmwarePropertyMetaData metaDataSet) {
        this.objectToPopulate = objectToPopulate;
        this.metaDataSet = metaDataSet;

        createFieldsToMethodsMaps();
    }

    private void createFieldsToMethodsMaps() {
        try {
            // If introspection fails the maps stay empty, and every later update then fails and is
            // logged in updateFrom.
            BeanInfo beanInfo = Introspector.getBeanInfo(objectToPopulate.getClass());
            PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

            for (PropertyDescriptor descriptor : descriptors) {
                final String field = descriptor.getName();
                // Either method can be null, for example for a read-only property; a missing
                // setter then surfaces as an exception when a changed value is set.
                setters.put(field, descriptor.getWriteMethod());
                getters.put(field, descriptor.getReadMethod());
            }
        } catch (IntrospectionException e) {
            StackLogger.debug(this, e, "Error finding methods to populate object.");
        }
    }

    private void updateField(String propertyName, Object rawValue) throws IllegalAccessException, InvocationTargetException {
        String fieldName = metaDataSet.getFieldName(propertyName);
        // Paths not registered in the metadata are ignored without error, and so are paths with no
        // converter below.
        if (fieldName == null) {
            return;
        }

        VmwareProperty property = metaDataSet.getProperty(propertyName);
        if (property == null) {
            return;
        }

        // With no getter the old value is treated as null, so any non-null new value counts as a
        // change.
        final Object oldValue = getOldValue(fieldName);
        final Object newValue = property.convert(rawValue);

        // ObjectUtils.equals is null-safe: old 99 and new 99 record nothing, while old null and
        // new 99 invokes the setter and records an update keyed by the property path.
        if (valueHasChanged(oldValue, newValue)) {
            Method setter = setters.get(fieldName);
            setter.invoke(objectToPopulate, newValue);
            UpdateInfo updateInfo = new UpdateInfo(fieldName, oldValue, newValue);
            updates.add(propertyName, updateInfo);
        }
    }

    public void updateFrom(RetrievedProperties properties) {
        for (Map.Entry<String, Object> update : properties.getEntrySet()) {
            final String propertyName = update.getKey();
            try {
                updateField(propertyName, update.getValue());
            } catch (Exception e) {
                String className = objectToPopulate.getClass().getCanonicalName();
                logger.debug("Failed setting property: " + propertyName + " for " + className);
            }
        }
    }

    private Object getOldValue(String fieldName) throws IllegalAccessException, InvocationTargetException {
        Method getter = getters.get(fieldName);
        Object oldValue = null;
        if (getter != null) {
            oldValue = getter.invoke(objectToPopulate);
        }
        return oldValue;
    }

    private boolean valueHasChanged(Object oldValue, Object newValue) {
        return !ObjectUtils.equals(oldValue, newValue);
    }

    /**
     * Returns the live collection, which keeps growing with later updateFrom calls.
     */
    public VmwarePropertyUpdateCollection getUpdates() {
        return updates;
    }

}
