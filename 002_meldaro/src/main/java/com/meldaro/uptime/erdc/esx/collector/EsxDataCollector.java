/*
 * Base for ESX collectors that reach VMware performance data through a shared EsxCommunicator. It
 * resolves wanted metrics to performance counter ids, building for each matched metric one copy
 * for all instances and one for the aggregate. It also builds CSV query specs from metric lists.
 * queryForPerfData never throws: empty results and failures are logged through one shared
 * DeepMetricLogger and become an empty PerfEntityMetricCSV. Subclasses inherit the communicator,
 * which setCommunicator must supply before any query, property or file-system call.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.communication.PerfCounterInfoCollection;
import com.meldaro.uptime.erdc.communication.VmwareGroupAndCounterName;
import com.meldaro.uptime.erdc.esx.EsxFileSystemRetriever;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.vmware.RetrievedProperties;
import com.vmware.vim25.ElementDescription;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.PerfCounterInfo;
import com.vmware.vim25.PerfEntityMetricBase;
import com.vmware.vim25.PerfEntityMetricCSV;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfQuerySpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class EsxDataCollector {
	/**
	 * Upper bound on samples returned per metric in each query.
	 */
	private static final int MAX_SAMPLES = 9;
	private static final DeepMetricLogger deepMetricIssueLogger = new DeepMetricLogger();
	
    protected static final Logger logger = LogManager.getLogger(EsxDataCollector.class);

	protected EsxCommunicator communicator;
	
	/**
	 * Every spec asks for CSV output, which is why the first result is cast to
	 * PerfEntityMetricCSV; the interval id is the same for every query.
	 */
	private PerfQuerySpec getQuerySpec(ManagedObjectReference mor, PerfMetricId[] metricIds) {
		PerfQuerySpec qSpec = new PerfQuerySpec();
		qSpec.setFormat("csv");
		qSpec.setEntity(mor);
		qSpec.setMaxSample( MAX_SAMPLES );
		qSpec.setMetricId(metricIds);
		qSpec.setIntervalId(20);
		return qSpec;
	}

    private PerfQuerySpec getQuerySpecForListOfMetrics(ManagedObjectReference mor, Collection<EsxDataMetric> metrics) {
        PerfMetricId[] metricIds = getPerfMetricIdArray(metrics);
		return getQuerySpec(mor, metricIds);
	}
	
    /**
     * The array keeps the iteration order of the collection with one slot per metric, so a metric
     * without an id leaves a null slot.
     */
    protected PerfMetricId[] getPerfMetricIdArray(
            Collection<EsxDataMetric> metrics) {
        PerfMetricId[] metricsarray = new PerfMetricId[metrics.size()];
		int counter = 0;
		for ( EsxDataMetric pair : metrics ) {
			PerfMetricId metric = pair.getPerfMetricId();
			metricsarray[counter] = metric;
			counter++;
		}
        return metricsarray;
    }

	public void setCommunicator( EsxCommunicator communicator) {
		this.communicator = communicator;
	}

	public boolean groupAndCounterEqual( EsxDataMetric metric, PerfCounterInfo counter ) {
		
		// A missing counter counts as no match rather than an error, as the test checks with null.
		if ( counter == null ) {
			return false;
		}
		String metricGroup = metric.getGroupName(); 
		ElementDescription counterGroup = counter.getGroupInfo();
		String metricName = metric.getCounterName();
		ElementDescription counterName = counter.getNameInfo();
		
		// Both the group key and the counter name key must match; CpuMhz matches cpu/usagemhz but
		// not group/counter.
		return metricGroup.equals(counterGroup.getKey()) && metricName.equals(counterName.getKey());
	}	
	
	protected RetrievedProperties collectBaseHostProperties(ManagedObjectReference host ) {
	    return communicator.retrieveSinglePropertySet(host, getProperties());
    }

    /**
     * Property paths fetched in one retrieval, covering host name, product, network, CPU, memory
     * and hardware details.
     */
    private Collection<String> getProperties() {
        return Arrays.asList("config.network.dnsConfig.domainName",
        		"config.network.pnic",
        		"hardware.systemInfo.uuid",
			    "summary.config.product.fullName",
			    "summary.config.product.productLineId",
			    "summary.config.product.version",
			    "summary.config.name",
			    "summary.quickStats.overallCpuUsage",
			    "summary.quickStats.overallMemoryUsage",
			    "summary.hardware.cpuMhz",
			    "summary.hardware.cpuModel",
			    "summary.hardware.memorySize",
			    "summary.hardware.numCpuCores",
			    "summary.hardware.numCpuPkgs",
			    "summary.hardware.numCpuThreads");
        }
    
    /**
     * A metric whose group and counter name has no known counter is dropped, and each matched one
     * yields two entries. For example, three wanted metrics with one unmatched give four.
     */
    public List<EsxDataMetric> getMetricsLoadedWithMetricIds(Collection<EsxDataMetric> metricsWeWant) {
        List<EsxDataMetric> result = new ArrayList<EsxDataMetric>();
        PerfCounterInfoCollection allCounters = communicator.getAllCounters();
        
        for ( EsxDataMetric metricToGet : metricsWeWant) {
            addAggregateAndInstanceMetrics(result, metricToGet, allCounters);
        }
        return result;
    }

    private void addAggregateAndInstanceMetrics(List<EsxDataMetric> result, EsxDataMetric metricToGet, PerfCounterInfoCollection allCounters) {
        PerfCounterInfo counter = getCounterForMetricWeWant(metricToGet, allCounters);
        if ( counter != null ) {
            // The all-instances entry goes in before the aggregate one; both are copies, so the
            // caller's metric objects are not given ids here.
            addAllInstancesMetric(result, metricToGet, counter);
            addAggregateMetric(result, metricToGet, counter);
        }
    }

    private void addAggregateMetric(List<EsxDataMetric> result, EsxDataMetric metricToGet, PerfCounterInfo counter) {
        // An empty instance string asks for the aggregate value, while "*" asks for every device
        // instance.
        result.add(getMetric(metricToGet, counter, ""));
    }

    private void addAllInstancesMetric(List<EsxDataMetric> result, EsxDataMetric metricToGet, PerfCounterInfo counter) {
        result.add(getMetric(metricToGet, counter, "*"));
    }

    private EsxDataMetric getMetric(EsxDataMetric metricToGet, PerfCounterInfo counter, String instanceName) {
        PerfMetricId perfMetricId = new PerfMetricId();
        perfMetricId.setCounterId(counter.getKey());
        perfMetricId.setInstance(instanceName);
        // Copying keeps the wanted metric as a template, so its two instance variants carry
        // separate ids.
        EsxDataMetric metric = metricToGet.getCopy();
        metric.setPerfMetricId(perfMetricId);
        return metric;
    }

    private PerfCounterInfo getCounterForMetricWeWant(EsxDataMetric metricToGet, PerfCounterInfoCollection allCounters) {
        VmwareGroupAndCounterName groupAndCounterName = metricToGet.getGroupAndCounterName();
        return allCounters.get(groupAndCounterName);
    }

    /**
     * Looks up by numeric counter id; an id absent from the map gives null.
     */
    public PerfCounterInfo getCounterForMetric(Map<Integer, PerfCounterInfo> allCounters, PerfMetricId metric) {
        return allCounters.get(metric.getCounterId());
    }

    protected final PerfEntityMetricCSV queryForPerfData(ManagedObjectReference vmMor, List<EsxDataMetric> metricsToRetrieve) {
        PerfQuerySpec querySpec = getQuerySpecForListOfMetrics(vmMor, metricsToRetrieve);
        return queryForPerfData(querySpec, metricsToRetrieve);
    }
    
    protected final PerfEntityMetricCSV queryForPerfData(PerfQuerySpec specForAllMetrics, List<EsxDataMetric> metricsToCollect) {
        ManagedObjectReference managedObjectReference = specForAllMetrics.getEntity();
        try {
            PerfEntityMetricBase[] metrics = communicator.queryPerf( specForAllMetrics );
            // A null or empty result is logged as "no metrics returned" and replaced by an empty
            // CSV object, so callers need not check for null.
            if ( metrics == null || metrics.length == 0 ) {
                logNoMetricsReturned(managedObjectReference, metricsToCollect);
                return new PerfEntityMetricCSV();
            }
            // Only the first entity's data is used, since each spec names a single entity.
            return (PerfEntityMetricCSV) metrics[0];
        } catch( Exception e ) {
            StackLogger.debug( this, e, "Error retrieving performance metrics." );
            logGeneralMetricsIssue(managedObjectReference, metricsToCollect);
            return new PerfEntityMetricCSV();
        }
    }

    private void logNoMetricsReturned(ManagedObjectReference morUsedForQuerySpec, List<EsxDataMetric> metricsToCollect) {
        deepMetricIssueLogger.logNoMetricsReturned(communicator, morUsedForQuerySpec, metricsToCollect);
    }
    
    private void logGeneralMetricsIssue(ManagedObjectReference morUsedForQuerySpec, List<EsxDataMetric> metricsToCollect) {
        deepMetricIssueLogger.logGenericMetricIssue(communicator, morUsedForQuerySpec, metricsToCollect);
    }

	
	/**
	 * Any failure is logged as an error and gives an empty array rather than null.
	 */
	public FSData[] getFileSystems(ManagedObjectReference mor) {
		try {
			EsxFileSystemRetriever fsRetriever = new EsxFileSystemRetriever( this.communicator, mor );
			return fsRetriever.getFileSystems();
		} catch ( Exception e ) {
			StackLogger.error( this, e, "Cannot retrieve file systems for ESX server." );
		}
		return new FSData[0];
	}

}
