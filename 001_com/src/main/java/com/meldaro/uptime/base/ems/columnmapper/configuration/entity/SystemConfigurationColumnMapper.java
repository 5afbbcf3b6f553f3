/*
 * Pairs system configuration metadata with the column-mapping base and names
 * entity_configuration_id and entity_id as mapped; the CPU, disk, volume and similar mappers also
 * map entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for system configuration.
 *
 */
public class SystemConfigurationColumnMapper extends AbstractColumnMapper {

    public SystemConfigurationColumnMapper() {
        super(new SystemConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A fresh, unordered set is built on each call.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_configuration_id");
        columnsToMap.add("entity_id");
        return columnsToMap;
    }

}
