/*
 * Groups metrics into EsxDeviceInstance objects by instance name, creating an instance the first
 * time a name is seen and reusing it afterwards. The instance stored under the empty-string name
 * is handed back as the aggregate, and iteration runs over the stored instances in HashMap order,
 * which is unspecified.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EsxDeviceInstanceCollection implements Iterable<EsxDeviceInstance> {
    private final Map<String, EsxDeviceInstance> deviceInstances;

    public EsxDeviceInstanceCollection() {
        this.deviceInstances = new HashMap<String, EsxDeviceInstance>();
    }

    public void add(String instanceName, EsxDataMetric metric) {
        EsxDeviceInstance instance = getDeviceInstance(instanceName);
        // An unknown name yields null here, so a fresh instance is created and registered before
        // the metric is attached.
        if (instance == null) {
            instance = createNewDeviceInstance(instanceName);
        }
        instance.associateMetric(metric);
    }

    public EsxDeviceInstance getAggregateDeviceInstance() {
        return deviceInstances.get("");
    }

    public EsxDeviceInstance getDeviceInstance(String instanceName) {
        return deviceInstances.get(instanceName);
    }

    private EsxDeviceInstance createNewDeviceInstance(String instanceName) {
        EsxDeviceInstance instance = new EsxDeviceInstance();
        instance.setName(instanceName);
        deviceInstances.put(instanceName, instance);
        return instance;
    }

    @Override
    public Iterator<EsxDeviceInstance> iterator() {
        return deviceInstances.values().iterator();
    }

    public boolean isEmpty() {
        return deviceInstances.isEmpty();
    }
}
