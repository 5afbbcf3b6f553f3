/*
 * Ties the column-mapper base to the entity performance summary table and supplies its column
 * names to map: entity_performance_summary_id and entity_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.resourcescan.EntityPerformanceSummaryTable;

import java.util.HashSet;
import java.util.Set;

public class ResourceScanItemColumnMapper extends AbstractColumnMapper {

    public ResourceScanItemColumnMapper() {
        super(new EntityPerformanceSummaryTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new HashSet is built per call, so the names come back in no fixed order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_performance_summary_id");
        columnsToMap.add("entity_id");
        return columnsToMap;
    }
}
