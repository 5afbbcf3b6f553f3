/*
 * Ties the shared column-mapper base to an EntityConfigurationCpuTable and supplies the column
 * names to map on it: entity_configuration_cpu_id and entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationCpuTable;

import java.util.HashSet;
import java.util.Set;

public class CpuConfigurationColumnMapper extends AbstractColumnMapper {

    public CpuConfigurationColumnMapper() {
        super(new EntityConfigurationCpuTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new HashSet is built on every call, so the names come back in no fixed order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_configuration_cpu_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }
}
