/*
 * Pairs current-configuration metadata with the column-mapping base and names three columns to
 * map, id, host_id and configuration_id; unlike most mappers in this package, it maps no entity_*
 * column.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.CurrentConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for CurrentConfiguration.
 * 
 */
public class CurrentConfigurationColumnMapper extends AbstractColumnMapper {

    public CurrentConfigurationColumnMapper() {
        super(new CurrentConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A fresh, unordered set is built on each call.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("id");
        columnsToMap.add("host_id");
        columnsToMap.add("configuration_id");
        return columnsToMap;
    }

}
