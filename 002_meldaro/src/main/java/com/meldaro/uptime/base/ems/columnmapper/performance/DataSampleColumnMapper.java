/*
 * Ties the column-mapper base to the performance sample table and supplies three column names to
 * map: id, erdc_id and uptimehost_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.performance;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceSampleTable;

import java.util.HashSet;
import java.util.Set;

public class DataSampleColumnMapper extends AbstractColumnMapper {

    public DataSampleColumnMapper() {
        super(new PerformanceSampleTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built per call, with no fixed order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("id");
        columnsToMap.add("erdc_id");
        columnsToMap.add("uptimehost_id");
        return columnsToMap;
    }
}
