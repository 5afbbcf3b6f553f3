/*
 * Pairs uptime host metadata with the column-mapping base and names two columns to map, entity_id
 * and defining_erdc_base_id; all other host columns are left to the base class.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for uptime hosts.
 *
 */
public class UptimeHostColumnMapper extends AbstractColumnMapper {

    public UptimeHostColumnMapper() {
        super(new UptimeHostMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The set is unordered and is rebuilt on each call.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_id");
        columnsToMap.add("defining_erdc_base_id");
        return columnsToMap;
    }

}
