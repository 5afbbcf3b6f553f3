/*
 * Collects pending property updates keyed by property name, so a later add or addAll for the same
 * name replaces the earlier UpdateInfo. getLogEntryUpdates turns each stored update into an
 * UpdateLogEntry carrying the field and new value.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.update.UpdateInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class VmwarePropertyUpdateCollection {
    private final Map<String, UpdateInfo> propertyNameToUpdateMap = new HashMap<String, UpdateInfo>();

    public void add(String propertyName, UpdateInfo updateInfo) {
        propertyNameToUpdateMap.put(propertyName, updateInfo);
    }

    public int size() {
        return propertyNameToUpdateMap.size();
    }

    public UpdateInfo get(String propertyName) {
        return propertyNameToUpdateMap.get(propertyName);
    }

    /**
     * Iterates the HashMap values, so entry order is not defined; a null new value becomes a null
     * log value rather than the text "null".
     */
    public Collection<UpdateLogEntry> getLogEntryUpdates() {
        Collection<UpdateLogEntry> result = new ArrayList<UpdateLogEntry>();
        for (UpdateInfo updateInfo : propertyNameToUpdateMap.values()) {
            UpdateLogEntry updateEntry = new UpdateLogEntry();
            updateEntry.setOperation(updateInfo.getField());
            updateEntry.setValue(Objects.toString(updateInfo.getNewValue(), null));
            result.add(updateEntry);
        }
        return result;
    }

    /**
     * Entries from the other collection overwrite entries here that have the same property name.
     */
    public void addAll(VmwarePropertyUpdateCollection updateVmwareConfiguration) {
        propertyNameToUpdateMap.putAll(updateVmwareConfiguration.propertyNameToUpdateMap);
    }

    public boolean contains(String propertyName) {
        return propertyNameToUpdateMap.containsKey(propertyName);
    }
}
