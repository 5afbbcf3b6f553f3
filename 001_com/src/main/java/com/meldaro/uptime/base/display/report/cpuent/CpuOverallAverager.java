/*
 * Reduces the per-host accumulators to one OverallAverage. Processing power units are summed
 * across hosts, and each host's CPU average and filtered average are averaged again over all
 * hosts. Used and filtered-used sums skip null values through addToInteger. The total punits are
 * added directly.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import java.util.List;

public class CpuOverallAverager
{

    public OverallAverage average(List<AggregateDataAccumulator> accumulators)
    {
        OverallAverage overallAverage = new OverallAverage();

        Integer totalPunits = 0;
        Integer usedPunits = 0;
        Integer filteredUsedPunits = 0;

        // The running totals turn into the overall averages. The test expects null for an empty
        // list and integer results, for example averages of 25 and 5 give 15.
        RunningTotal cpuAverage = new RunningTotal();
        RunningTotal filteredCpuAverage = new RunningTotal();

        for (AggregateDataAccumulator accumulator : accumulators)
        {
            totalPunits = totalPunits + accumulator.getPunits();
            usedPunits = addToInteger(usedPunits, accumulator.getTotalPunitsUsed());
            filteredUsedPunits = addToInteger(filteredUsedPunits, accumulator.getFilteredPunitsUsed());
            cpuAverage.addToTotal(accumulator.getTotalCPUAverage());
            filteredCpuAverage.addToTotal(accumulator.getFilteredAverage());
        }

        overallAverage.setTotalPunits(totalPunits);
        overallAverage.setUsedPunits(usedPunits);
        overallAverage.setFilteredUsedPunits(filteredUsedPunits);
        overallAverage.setOverallCpuAverage(cpuAverage.getAverageAsInteger());
        overallAverage.setFilteredOverallCpuAverage(filteredCpuAverage.getAverageAsInteger());

        return overallAverage;
    }

    /**
     * Returns the summand unchanged when the addend is null, so a host without usage data adds
     * nothing.
     */
    private Integer addToInteger(Integer summand, Integer addend)
    {
        if (addend != null)
        {
            summand = summand + addend;
        }
        return summand;
    }
}
