/*
 * Pairs disk configuration metadata with the column-mapping base and names two columns to map, the
 * disk row id column and entity_configuration_id, as the CPU, filesystem and interface mappers do.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.DiskConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for disk configuration.
 * 
 */
public class DiskConfigurationColumnMapper extends AbstractColumnMapper {

    public DiskConfigurationColumnMapper() {
        super(new DiskConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The set is unordered and is rebuilt on each call.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_configuration_disc_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }

}
