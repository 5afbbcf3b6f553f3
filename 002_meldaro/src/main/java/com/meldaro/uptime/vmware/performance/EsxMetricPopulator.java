/*
 * Fills a performance object for one managed object reference by merging two sources. The first is
 * the single property set the communicator fetches for the reference. The second is the values of
 * the metadata's deep metrics, which subclasses fetch through retrieveDeepMetrics. Both go into
 * one RetrievedProperties, which a VmwarePropertySetter built from the same metadata then applies
 * to the target object. The communicator given at construction serves both retrievals.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.VmwarePropertySetter;
import com.vmware.vim25.ManagedObjectReference;

import java.util.Collection;

/**
 * Provides a common way to populate MoRef performance objects from data returned by ESXi.
 */
public abstract class EsxMetricPopulator {

    private final EsxCommunicator communicator;

    public EsxMetricPopulator(EsxCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Subclasses fetch values for the given deep metrics of the reference and return metrics whose
     * path and value become properties. It is only called when the metadata lists at least one
     * deep metric.
     */
    protected abstract Collection<EsxDataMetric> retrieveDeepMetrics(ManagedObjectReference mor, Collection<EsxDataMetric> metrics,
                                                                     EsxCommunicator communicator);

    public void populate(Object performanceMetric, ManagedObjectReference mor, VmwarePropertyMetaData metadata) {

        RetrievedProperties mobProperties = communicator.retrieveSinglePropertySet(mor, metadata);
        RetrievedProperties deepMetricValues = retrieveValuesForDeepMetrics(mor, metadata);
        RetrievedProperties allProperties = combine(mobProperties, deepMetricValues);

        VmwarePropertySetter setter = new VmwarePropertySetter(performanceMetric, metadata);
        setter.updateFrom(allProperties);

    }

    /**
     * Adds the plain properties first, then the deep-metric values, into a new set.
     */
    private RetrievedProperties combine(RetrievedProperties mobProperties, RetrievedProperties deepMetricValues) {
        RetrievedProperties combinedProperties = new RetrievedProperties();
        combinedProperties.addAll(mobProperties);
        combinedProperties.addAll(deepMetricValues);
        return combinedProperties;
    }

    private RetrievedProperties retrieveValuesForDeepMetrics(ManagedObjectReference mor, VmwarePropertyMetaData propertyMetaData) {
        Collection<EsxDataMetric> deepMetrics = propertyMetaData.getDeepMetrics();
        // With no deep metrics, neither the subclass nor the communicator is asked for anything,
        // and an empty set is merged.
        if (deepMetrics.isEmpty()) {
            return new RetrievedProperties();
        }
        Collection<EsxDataMetric> retrievedMetrics = retrieveDeepMetrics(mor, deepMetrics, communicator);
        return convertToProperties(retrievedMetrics);
    }

    private RetrievedProperties convertToProperties(Collection<EsxDataMetric> retrieveMetrics) {
        RetrievedProperties deepProperties = new RetrievedProperties();
        for (EsxDataMetric metric : retrieveMetrics) {
            // Each returned metric becomes one property keyed by its path.
            deepProperties.add(metric.getPath(), metric.getValue());
        }
        return deepProperties;
    }
}
