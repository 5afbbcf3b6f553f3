/*
 * Pairs interface configuration metadata with the column-mapping base and names two columns to
 * map, entity_configuration_if_id and entity_configuration_id; the second is shared with the CPU,
 * disk and filesystem mappers.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for Interface configuration.
 *
 */
public class InterfaceConfigurationColumnMapper extends AbstractColumnMapper {

    public InterfaceConfigurationColumnMapper() {
        super(new InterfaceConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The set is unordered, and duplicate names collapse.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_configuration_if_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }

}
