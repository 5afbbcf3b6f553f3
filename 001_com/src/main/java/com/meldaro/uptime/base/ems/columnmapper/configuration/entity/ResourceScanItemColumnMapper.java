/*
 * Pairs resource-scan item metadata with the column-mapping base and names
 * entity_performance_summary_id and entity_id as the columns to map.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.resourcescan.ResourceScanItemMetaData;

import java.util.HashSet;
import java.util.Set;

public class ResourceScanItemColumnMapper extends AbstractColumnMapper {

    public ResourceScanItemColumnMapper() {
        super(new ResourceScanItemMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {

        // A new HashSet is built on each call, so the order of the adds is not kept and duplicate
        // names collapse.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_performance_summary_id");
        columnsToMap.add("entity_id");
        return columnsToMap;
    }

}
