package com.meldaro.uptime.base.display.graph.workload.vmware;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.graph.workload.AbstractWorkloadGraph;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;
import com.meldaro.uptime.erdc.helper.Workload;

import java.util.List;

public class GraphWorkloadMemory extends AbstractWorkloadGraph {

    public GraphWorkloadMemory() {
        setAttributeName("Memory");
    }

    @Override
    public void setWorkloadValue(final Workload workload, final DataPoint dataPoint) {
        // Used memory is passed through unformatted; formatSeries scales it to a readable unit.
        dataPoint.setDataY(getNullableToString(workload.getUsedMemory()));
    }

    /**
     * Scales the series in place and takes the axis unit from the scale chosen, as the top ten
     * memory chart does; LPAR values are first scaled by 1/1024.
     */
    @Override
    protected void formatSeries(List<Series> results) {
        SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
        if (isAixLpar()) {
            // 0.0009765625 is exactly 1/1024, so an LPAR value of 2048 enters the formatter as 2.
            formatter.setPreconvertAdjustment(0.0009765625);
        }
        formatter.format(results);
        // Read only after format, because the unit depends on the scale chosen for these values.
        setUnits(formatter.getNewUnitAbbreviation());
    }
}
