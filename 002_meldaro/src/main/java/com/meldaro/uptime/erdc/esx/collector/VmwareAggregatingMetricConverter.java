/*
 * Collapses the performance series returned for one entity into one aggregate EsxDataMetric per
 * counter id. convert walks the requested metrics in order and uses the first one seen for each
 * counter id as a template. It gathers every retrieved series with that counter id and keeps
 * either the per-instance series or, when there are none, a single whole-entity series.
 * LatestPerfMetricsSeriesCsvExtractor reduces each kept series to one number, which goes to the
 * copy's addValue. The copy is then marked with an empty instance so that it reads as an
 * aggregate.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.meldaro.uptime.erdc.esx.metrics.EsxDataMetric;
import com.vmware.vim25.PerfEntityMetricCSV;
import com.vmware.vim25.PerfMetricId;
import com.vmware.vim25.PerfMetricSeries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class VmwareAggregatingMetricConverter {
    /**
     * A series counts as the whole-entity aggregate when its instance name is the empty string; a
     * null instance does not equal "", so it counts as a named instance.
     */
    private static final Predicate<PerfMetricSeries> aggregateInstance = new Predicate<PerfMetricSeries>() {
        @Override
        public boolean apply(PerfMetricSeries input) {
            return isAggregateInstance(input.getId());
        }

        private boolean isAggregateInstance(PerfMetricId id) {
            String instanceName = id.getInstance();
            return "".equals(instanceName);
        }
    };

    private static final Predicate<PerfMetricSeries> namedInstanceOnly =
            new Predicate<PerfMetricSeries>() {
                @Override
                public boolean apply(PerfMetricSeries input) {
                    return Predicates.not(
                            aggregateInstance
                    ).apply(input);
                }
            };

    public List<EsxDataMetric> convert(PerfEntityMetricCSV perfEntityMetric,
                                       List<EsxDataMetric> esxDataMetricList) {
        List<EsxDataMetric> result = new ArrayList<EsxDataMetric>();

        PerfMetricSeries[] retrievedMetrics = perfEntityMetric.getValue();

        // Requested metrics that share a counter id yield one result: only the first is used as
        // the template and later ones are skipped, so two CpuMhz entries for counter 1 give a
        // single output.
        Collection<Integer> counterIdsAlreadySeen = new HashSet<Integer>();

        for (EsxDataMetric esxDataMetric : esxDataMetricList) {
            int counterId = getCounterId(esxDataMetric);

            if (counterIdsAlreadySeen.contains(counterId)) {
                continue;
			}
			else {
                counterIdsAlreadySeen.add(counterId);
			}

            List<PerfMetricSeries> associatedRetrieveMetrics = getAssociatedRetrievedMetrics(retrievedMetrics, esxDataMetric);

            EsxDataMetric aggregatedMetric = createAggregatedMetric(esxDataMetric, associatedRetrieveMetrics);

            result.add(aggregatedMetric);
        }

        return result;
    }

    private EsxDataMetric createAggregatedMetric(EsxDataMetric metricTemplate, List<PerfMetricSeries> retrieveMetrics) {
        EsxDataMetric metric = createSkeletonAggregate(metricTemplate);

        Collection<PerfMetricSeries> filteredRetrievedValues = getSingleTypedSeries(retrieveMetrics);

        populateAggregatedMetric(metric, filteredRetrievedValues);

        return metric;
    }

    private Collection<PerfMetricSeries> getSingleTypedSeries(List<PerfMetricSeries> retrieveMetrics) {
        // Named series take priority over the aggregate so that a total is not counted twice:
        // instances "0"=5, "1"=15 and ""=120 keep only the first two, and the tests expect CpuMhz
        // to come out as 20.
        if (hasNamedInstances(retrieveMetrics)) {
            return getNamedInstancesSeriesOnly(retrieveMetrics);
        } else {
            // When only aggregate series are present, just the first is kept, so two aggregates of
            // 999 contribute 999 once.
            PerfMetricSeries firstAggregateMetric = getFirstAggregateMetric(retrieveMetrics);

            return Sets.newHashSet(firstAggregateMetric);
        }
    }

    private PerfMetricSeries getFirstAggregateMetric(List<PerfMetricSeries> retrieveMetrics) {
        PerfMetricSeries aggregateSeries = Iterables.find(retrieveMetrics, aggregateInstance, null);

        return aggregateSeries;
    }

    private EsxDataMetric createSkeletonAggregate(EsxDataMetric metricTemplate) {
        EsxDataMetric metric = metricTemplate.getCopy();

        markAggregate(metric);

        return metric;
    }

    private List<PerfMetricSeries> getAssociatedRetrievedMetrics(PerfMetricSeries[] retrievedMetrics, EsxDataMetric esxDataMetric) {
        List<PerfMetricSeries> result = new ArrayList<PerfMetricSeries>();

        // A response with no series yields an empty match list instead of failing on the loop.
        if (retrievedMetrics == null) {
            return result;
		}

        for (PerfMetricSeries perfMetricSeries : retrievedMetrics) {
            if (match(perfMetricSeries, esxDataMetric)) {
                result.add(perfMetricSeries);
			}
		}

        return result;
    }

    private boolean match(PerfMetricSeries perfMetricSeries, EsxDataMetric esxDataMetric) {
        int retrievedMetricId = perfMetricSeries.getId().getCounterId();
        int esxDataMetricId = getCounterId(esxDataMetric);

        return (retrievedMetricId == esxDataMetricId);
    }

    private void populateAggregatedMetric(EsxDataMetric aggregatedMetricToFill,
                                          Collection<PerfMetricSeries> filteredRetrievedValues
    ) {
        // How repeated addValue calls combine belongs to the metric: the tests expect CpuMhz
        // values to sum and PercentReady values to average.
        for (PerfMetricSeries metricSeries : filteredRetrievedValues) {
            Long value = getAverageValueOverLatestSamples(metricSeries);
            aggregatedMetricToFill.addValue(value);
        }

    }

    private boolean hasNamedInstances(List<PerfMetricSeries> retrieveMetrics) {
        PerfMetricSeries find = Iterables.find(retrieveMetrics, namedInstanceOnly, null);

        return find != null;
    }

    private Collection<PerfMetricSeries> getNamedInstancesSeriesOnly(List<PerfMetricSeries> retrieveMetrics) {
        // Guava's filter returns a live view over the list rather than a copy, and
        // populateAggregatedMetric consumes it straight away.
        return Collections2.filter(retrieveMetrics, namedInstanceOnly);
    }

    private Long getAverageValueOverLatestSamples(PerfMetricSeries metricSeries) {
        LatestPerfMetricsSeriesCsvExtractor extractor = new LatestPerfMetricsSeriesCsvExtractor();

        return extractor.extractValue(metricSeries);
    }

    private void markAggregate(EsxDataMetric esxDataMetric) {
        PerfMetricId perfMetricId = esxDataMetric.getPerfMetricId();
        // Clearing the instance makes every output satisfy the aggregateInstance rule, whichever
        // instance the template came from.
        perfMetricId.setInstance("");
    }

    private int getCounterId(EsxDataMetric esxDataMetric) {
        int counterId = esxDataMetric.getPerfMetricId().getCounterId();
        return counterId;
    }
}
