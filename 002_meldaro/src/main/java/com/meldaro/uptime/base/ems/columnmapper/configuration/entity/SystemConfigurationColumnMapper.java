/*
 * Ties the column-mapper base to the entity configuration table and supplies
 * entity_configuration_id and entity_id as the columns to map.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationTable;

import java.util.HashSet;
import java.util.Set;

public class SystemConfigurationColumnMapper extends AbstractColumnMapper {

    public SystemConfigurationColumnMapper() {
        super(new EntityConfigurationTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // entity_configuration_id is the same name that most configuration mappers in this package
        // list as their parent column.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_configuration_id");
        columnsToMap.add("entity_id");
        return columnsToMap;
    }
}
