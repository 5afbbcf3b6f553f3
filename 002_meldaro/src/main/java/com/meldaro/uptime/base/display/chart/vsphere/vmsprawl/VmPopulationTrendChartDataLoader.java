/*
 * For each of the last monthsCount months up to a given end date, counts VMs in four population
 * categories. For every month window from MonthUtils it loads the added and deleted log entries
 * under the parent entities. VsyncUpdateLogAnalyzer groups those entries by VMware object, and
 * each object is classified once per month. Power states are loaded a single time before the loop,
 * so every month's running split uses the same state map. The result maps each category to a list
 * holding one count per month index.
 */
package com.meldaro.uptime.base.display.chart.vsphere.vmsprawl;

import com.meldaro.uptime.base.display.report.vsphere.VirtualMachinePowerStateMapLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UpdateLogEntry;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VmPopulationTrendChartDataLoader
        extends Loader<Map<VmPopulationTrendChartDataLoader.PopulationTrendCategory, List<Integer>>> {

    public enum PopulationTrendCategory {
        DESTROYED,
        SHORT_LIVED,
        CREATED_RUNNING,
        CREATED_NOT_RUNNING
    }

    private final List<Long> parentEntities;
    private final int monthsCount;
    private final Calendar endDateOfReportingPeriod;

    public VmPopulationTrendChartDataLoader(List<Long> parentEntities, int monthsCount,
                                            Calendar endDateOfReportingPeriod) {
        this.parentEntities = parentEntities;
        this.monthsCount = monthsCount;
        this.endDateOfReportingPeriod = endDateOfReportingPeriod;
    }

    @Override
    public Map<PopulationTrendCategory, List<Integer>> load(Session session) {
        // Every list is pre-filled with zeros, so set() by month index works and months with no
        // entries still show 0.
        Map<PopulationTrendCategory, List<Integer>> results = createResults(monthsCount);

        List<MonthUtils.MonthInfo> monthsInfo = MonthUtils.getMonthInfo(endDateOfReportingPeriod, monthsCount);
        VirtualMachinePowerStateMapLoader.VirtualMachinePowerStateMap virtualMachinePowerStates = getVirtualMachinePowerStates(session);

        for (MonthUtils.MonthInfo monthInfo : monthsInfo) {
            VmAddedDeletedVsyncEntriesByParentAndSampleTimeLoader loader =
                    new VmAddedDeletedVsyncEntriesByParentAndSampleTimeLoader(parentEntities, monthInfo.getStart().getTime(), monthInfo.getEnd().getTime());
            List<UpdateLogEntry> logEntries = loader.load(session);

            // The array is indexed by category ordinal, so a new enum constant needs no change
            // here; it is rebuilt for each month.
            int[] counts = new int[PopulationTrendCategory.values().length];
            Arrays.fill(counts, 0);

            VsyncUpdateLogAnalyzer logAnalyzer = new VsyncUpdateLogAnalyzer(logEntries);
            Set<Long> allVmwareObjectIds = logAnalyzer.getAllVmwareObjectIds();
            for (Long vmwareObjectId : allVmwareObjectIds) {
                boolean foundCreated = logAnalyzer.containsOperation(vmwareObjectId, "Added Object");
                boolean foundDeleted = logAnalyzer.containsOperation(vmwareObjectId, "Deleted Object");
                // A VM added and deleted in the same month counts once as SHORT_LIVED, never also
                // as created or destroyed.
                if (foundCreated && foundDeleted) {
                    counts[PopulationTrendCategory.SHORT_LIVED.ordinal()] += 1;
                } else if (foundCreated) {
                    // A null power state is not On, so such a VM is counted as
                    // CREATED_NOT_RUNNING.
                    VirtualMachinePowerState powerState = virtualMachinePowerStates.get(vmwareObjectId);
                    if (VirtualMachinePowerState.On == powerState) {
                        counts[PopulationTrendCategory.CREATED_RUNNING.ordinal()] += 1;
                    } else {
                        counts[PopulationTrendCategory.CREATED_NOT_RUNNING.ordinal()] += 1;
                    }
                } else if (foundDeleted) {
                    counts[PopulationTrendCategory.DESTROYED.ordinal()] += 1;
                }
            }

            for (PopulationTrendCategory category : PopulationTrendCategory.values()) {
                // monthInfo.getIndex() must fall within 0 to monthsCount-1, because each list was
                // filled with exactly monthsCount zeros.
                results.get(category).set(monthInfo.getIndex(), counts[category.ordinal()]);
            }
        }
        return results;
    }

    private VirtualMachinePowerStateMapLoader.VirtualMachinePowerStateMap getVirtualMachinePowerStates(Session session) {
        VirtualMachinePowerStateMapLoader loader = new VirtualMachinePowerStateMapLoader();
        return loader.load(session);
    }

    private Map<PopulationTrendCategory, List<Integer>> createResults(int monthsCount) {
        Map<PopulationTrendCategory, List<Integer>> results = new EnumMap<PopulationTrendCategory, List<Integer>>(PopulationTrendCategory.class);
        for (PopulationTrendCategory category : PopulationTrendCategory.values()) {
            // The capacity argument only reserves space; the loop below actually adds the
            // monthsCount zeros.
            List<Integer> counts = new ArrayList<Integer>(monthsCount);
            results.put(category, counts);
            for (int i = 0; i < monthsCount; i++) {
                counts.add(0);
            }
        }
        return results;
    }
}
