/*
 * Ties the column-mapper base to the entity table and supplies two column names to map: entity_id
 * and defining_erdc_base_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.EntityTable;

import java.util.HashSet;
import java.util.Set;

public class UptimeHostColumnMapper extends AbstractColumnMapper {

    public UptimeHostColumnMapper() {
        super(new EntityTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built on every call.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_id");
        columnsToMap.add("defining_erdc_base_id");
        return columnsToMap;
    }
}
