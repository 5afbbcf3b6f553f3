/*
 * Copies retrieved VMware property values onto a bean through its JavaBean setters and records
 * each field that actually changed. The constructor takes the bean's metadata and introspects its
 * class once to map bean property names to read and write methods. For each path, updateFrom calls
 * updateField, which looks up the field name and converted value and calls the setter only when
 * the value is new and not null. A failure on one path is logged at debug level and does not stop
 * the others.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.update.UpdateInfo;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class VmwarePropertySetter {

	private Map<String, Method> getters = new HashMap<String, Method>();
    private Collection<UpdateInfo> updates = new ArrayList<UpdateInfo>();
	private Map<String, Method> setters = new HashMap<String, Method>();
	private final VmwarePropertyMetaData metaDataSet;
	private final Object objectToPopulate;
	private Logger logger = LogManager.getLogger(getClass()); 

	public <T extends VmwarePropertyContainer> VmwarePropertySetter(T objectToPopulate) {
		this.objectToPopulate = objectToPopulate;
		// The metadata and the method maps are built once here and fixed for the life of this
		// setter.
		metaDataSet = objectToPopulate.getVmwarePropertyMetaDataSet();
		createFieldsToMethodsMaps();
	}

	private void createFieldsToMethodsMaps() {
		try {
			// getBeanInfo includes inherited properties, so setters declared in superclasses are
			// found too.
			BeanInfo beanInfo = Introspector.getBeanInfo(objectToPopulate.getClass());
			PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

			for (PropertyDescriptor descriptor : descriptors) {
				String field = descriptor.getName();
				// A read-only property maps to a null write method. Invoking it later throws
				// NullPointerException, which updateFrom catches and logs.
				setters.put(field, descriptor.getWriteMethod());
				getters.put(field, descriptor.getReadMethod());
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
	}


	private void updateField(String propertyName, Object value) throws IllegalAccessException, InvocationTargetException {
		String fieldName = metaDataSet.getFieldName(propertyName);

		if (fieldName == null) {
			return;
		}

		VmwareProperty property = metaDataSet.getProperty(propertyName, value);

		if (property == null) {
			return;
		}

		// A missing getter gives null as the old value, so any non-null new value counts as a
		// change.
		Object oldValue = getOldValue(fieldName);
		Object newValue = property.getValue();
		
		// If the old value is Long 2 and the new one is Long 2, they are equal, so nothing is set
		// or recorded.
		if (valueHasChanged(oldValue, newValue)) {
			Method setter = setters.get(fieldName);
			setter.invoke(objectToPopulate, newValue);
			// Only changed fields are recorded, and with the converted value, so getUpdates lists
			// just the real changes.
			updates.add(new UpdateInfo(fieldName, newValue));
		}
	}

	public void updateFrom(RetrievedProperties properties) {
		Set<String> propertyNames = properties.getProperyNames();

		for (String propertyName : propertyNames) {
			Object value = properties.get(propertyName);

			try {
				updateField(propertyName, value);
			} catch (Exception e) {
				String className = objectToPopulate.getClass().getCanonicalName() ; 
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
		// A null new value never counts as a change, so a null from VMware never clears a field.
		return newValue != null && !newValue.equals(oldValue);
	}

    public Collection<UpdateInfo> getUpdates() {
        // Returns the live list, which keeps growing across every updateFrom call on this setter.
        return updates;
    }

}
