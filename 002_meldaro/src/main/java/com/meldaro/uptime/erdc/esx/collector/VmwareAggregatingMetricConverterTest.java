/*
 * Exercises VmwareAggregatingMetricConverter by building CSV performance series and matching
 * requested metrics, then checking the converted output. Each add helper creates a PerfMetricId,
 * wraps its values in a PerfMetricSeriesCSV appended to inputSeries, and records the metric under
 * its counter id. convert flattens those records into the request list and stores the converter's
 * output in result for the assert helpers. setUp gives every test a fresh converter and empty
 * inputs.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.erdc.esx.metrics.CpuMhz;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.meldaro.uptime.erdc.esx.metrics.PercentReady;
import com.vmware.vim25.PerfEntityMetricCSV;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricSeriesCSV;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class VmwareAggregatingMetricConverterTest extends TestCase {
    private VmwareAggregatingMetricConverter converter;
    private Collection<PerfMetricSeriesCSV> inputSeries;
    /**
     * Requested metrics are grouped by counter id; because this is a HashMap, the flattened
     * request list in convert does not follow insertion order.
     */
    private Map<Integer, Collection<EsxDataMetric>> esxDataMetrics;
    private List<EsxDataMetric> result;

    @Override
    protected void setUp() {
        converter = new VmwareAggregatingMetricConverter();

        inputSeries = new ArrayList<PerfMetricSeriesCSV>();
        esxDataMetrics = new HashMap<Integer, Collection<EsxDataMetric>>();
    }

    public void testOneMetric() {
        int id = 1;
        long value = 5;
        addAggregateMetric(id, new CpuMhz(), value);

        convert();

        assertSize(1);
        assertIdWithValue(id, value);
    }

    public void testTwoDifferentMetrics() {
        int id1 = 1;
        long value1 = 5;
        addAggregateMetric(id1, new CpuMhz(), value1);

        int id2 = 2;
        long value2 = 1500;
        addAggregateMetric(id2, new PercentReady(), value2);

        convert();

        assertSize(2);
        assertIdWithValue(id1, value1);

        // PercentReady values are expected as a percentage of 20000, so 1500 / 20000.0 * 100 gives
        // 7.5.
        double percentOfSampleTime = getAsPercentOfSampleTime(value2);
        assertIdWithValue(id2, percentOfSampleTime);
    }

    public void testMultiplePercentReadyMetricsGetAveraged() {
        int id = 1;
        long value1 = 1000;
        long value2 = 2000;
        addMetricFor(id, instanceName("0"), new PercentReady(), value1);
        addMetricFor(id, instanceName("1"), new PercentReady(), value2);

        convert();

        assertSize(1);

        // This is the integer average of the two instances: (1000 + 2000) / 2 = 1500, which
        // becomes 7.5 after the percentage conversion.
        long average = average(value1, value2);

        double percentOfSampleTime = getAsPercentOfSampleTime(average);

        assertIdWithValue(id, percentOfSampleTime);
    }

    private double getAsPercentOfSampleTime(long average) {
        return average / 20000.0 * 100;
    }

    public void testIndependentOrderOfCounterIds() {
        int counterId = 1;
        int counterId2 = 2;
        long value11 = 5;
        long value12 = 15;
        long value21 = 90;
        long value22 = 10;

        // Series for two counters are interleaved, and counter 1 repeats instance "0", so both of
        // its series count as named. Counter 1 expects 5 + 15 = 20 and counter 2 expects 90 + 10 =
        // 100.
        addMetricFor(counterId, instanceName("0"), new CpuMhz(), value11);
        addMetricFor(counterId2, instanceName("0"), new CpuMhz(), value21);

        addMetricFor(counterId, instanceName("0"), new CpuMhz(), value12);
        addMetricFor(counterId2, instanceName("1"), new CpuMhz(), value22);

        convert();

        assertSize(2);

        assertIdWithValue(counterId, value11 + value12);
        assertIdWithValue(counterId2, value21 + value22);
    }

    public void testMultipleCpuMhzMetricsGetAdded() {
        int id = 1;
        long value1 = 5;
        long value2 = 15;
        addMetricFor(id, instanceName("0"), new CpuMhz(), value1);
        addMetricFor(id, instanceName("1"), new CpuMhz(), value2);

        convert();

        assertSize(1);
        assertIdWithValue(id, value1 + value2);
    }

	public void testMetricWithTwoInstancesAndAggregateDoesNotCountAggregateInTotal() {
		// this test makes sure we don't overwrite partial aggregates
		// simply by reading in the last value

		int id = 1;

		long value1 = 5;
		long value2 = 15;
		long aggregateValue = 120;

        addMetricFor(id, instanceName("0"), new CpuMhz(), value1);
        addMetricFor(id, instanceName("1"), new CpuMhz(), value2);
        // The aggregate series of 120 sits alongside the named ones but must be ignored, leaving 5
        // + 15 = 20.
        addAggregateMetric(id, new CpuMhz(), aggregateValue);

		convert();

		assertSize(1);
		assertIdWithValue(id, value1 + value2);
	}

	public void testMultipleAggregatedValuesGetCollpased() {
		int id = 1;
		long aggregateValue = 999;
		addAggregateMetric(id, new CpuMhz(), aggregateValue);
		// Two aggregate series with the same counter id must yield 999 once, not 1998, because
		// only the first aggregate series is read.
		addAggregateMetric(id, new CpuMhz(), aggregateValue);

		convert();

		assertSize(1);
		assertIdWithValue(id, aggregateValue);
	}

	public void testGetLatestValueWhenTwoValuesReturned() {
		int id = 1;
		int value1 = 5;
		int latestValue = 20;
		addAggregateMetric(id, new CpuMhz(), value1, latestValue);
	}

	public void testIgnoreNegativeValues() {
		int id = 1;
		long value = -5;
		addMetricFor(id, instanceName("0"), new CpuMhz(), value);

		convert();

		assertSize(1);
		// A negative sample is expected to leave the aggregate's value null.
		assertIdWithValue(id, null);
	}

    private long average(long value1, long value2) {
        // Integer division truncates, so odd sums round down.
        return (value1 + value2) / 2;
    }

    private void assertSize(int expectedSize) {
        assertEquals(expectedSize, result.size());
    }

    private void assertIdWithValue(int id, Number value1) {
        for (EsxDataMetric esxDataMetric : result) {
            PerfMetricId perfMetricId = esxDataMetric.getPerfMetricId();

            if (perfMetricId.getCounterId() == id) {
                // assertEquals compares objects here, so the boxed type matters as well as the
                // number: a long expectation boxes to Long and a percentage to Double, and
                // getValue must return the same type.
                assertEquals(value1, esxDataMetric.getValue());
                // Every result is expected to carry an empty instance name, since the converter
                // marks each output as an aggregate.
                assertIsAggregate(perfMetricId);
                return;
            }
        }
        fail("No metric with id " + id + " was provided");
    }

    private void assertIsAggregate(PerfMetricId seriesId) {
        String instanceName = seriesId.getInstance();
        assertEquals("", instanceName);
    }

    private void convert() {
        PerfEntityMetricCSV entityMetric = getPerfEntityMetricCSV();
        Collection<EsxDataMetric> allMetricsAskedFor = new ArrayList<EsxDataMetric>();
        // Every metric recorded for every counter is sent, including duplicates for the same
        // counter, so the converter's own de-duplication is exercised.
        for (Collection<EsxDataMetric> metricsForCounter : this.esxDataMetrics.values()) {
            allMetricsAskedFor.addAll(metricsForCounter);
        }
        List<EsxDataMetric> valuesAsList = new ArrayList<EsxDataMetric>(allMetricsAskedFor);
        result = converter.convert(entityMetric, valuesAsList);
    }

    private PerfEntityMetricCSV getPerfEntityMetricCSV() {
        PerfEntityMetricCSV entityMetric = new PerfEntityMetricCSV();
        PerfMetricSeriesCSV[] seriesAsArray = inputSeries.toArray(new PerfMetricSeriesCSV[inputSeries.size()]);
        entityMetric.setValue(seriesAsArray);
        return entityMetric;
    }

    private String instanceName(String instanceName) {
        return instanceName;
    }

    private void addAggregateMetric(int id, EsxDataMetric associatedMetric, long... values) {
        // An empty instance name marks the whole-entity aggregate series.
        PerfMetricId metricId = getMetricId(id, instanceName(""));
        addMetric(metricId, associatedMetric, values);
    }

    private void addEsxDataMetric(EsxDataMetric associatedMetric, PerfMetricId perfMetricId) {
        int counterId = perfMetricId.getCounterId();

        Collection<EsxDataMetric> metricsAskedFor = this.esxDataMetrics.get(counterId);
        // The list for a counter id is created on first use, so later metrics with the same id are
        // appended to it.
        if (metricsAskedFor == null) {
            metricsAskedFor = new ArrayList<EsxDataMetric>();
            this.esxDataMetrics.put(counterId, metricsAskedFor);
        }
        metricsAskedFor.add(associatedMetric);
    }

    private void addMetricFor(int id, String instanceName, EsxDataMetric associatedMetric, long... values) {
        PerfMetricId metricId = getMetricId(id, instanceName);
        addMetric(metricId, associatedMetric, values);
    }

    private void addMetric(PerfMetricId perfMetricId, EsxDataMetric associatedMetric, long... values) {
        PerfMetricSeriesCSV series = getPerfMetricIntSeriesWithValue(perfMetricId, values);
        this.inputSeries.add(series);

        // Each metric object gets the same PerfMetricId as its series, which is how the converter
        // matches it by counter id.
        associatedMetric.setPerfMetricId(perfMetricId);
        addEsxDataMetric(associatedMetric, perfMetricId);
    }

    private PerfMetricId getMetricId(int id, String instance) {
        PerfMetricId metric = new PerfMetricId();
        metric.setCounterId(id);
        metric.setInstance(instance);

        return metric;
    }

    private PerfMetricSeriesCSV getPerfMetricIntSeriesWithValue(PerfMetricId metric, long... values) {
        PerfMetricSeriesCSV metricSeries = new PerfMetricSeriesCSV();
        metricSeries.setId(metric);

        String valuesAsString = getValuesAsString(values);

        metricSeries.setValue(valuesAsString);

        return metricSeries;
    }

    private String getValuesAsString(long[] values) {
        // Joins the samples with ", ", so (5, 20) gives "5, 20". values[0] is read
        // unconditionally, so at least one value must be passed or the array index fails.
        StringBuilder result = new StringBuilder(String.valueOf(values[0]));
        for (int i = 1; i < values.length; i++) {
            long value = values[i];

            result.append(", " + value);
        }

        return result.toString();
    }
}
