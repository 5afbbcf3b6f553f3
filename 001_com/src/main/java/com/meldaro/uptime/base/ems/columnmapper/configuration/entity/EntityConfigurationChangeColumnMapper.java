/*
 * Pairs entity-configuration-change metadata with the column-mapping base and names two columns to
 * map, the change row id and entity_id; unlike the CPU, disk and volume mappers, it maps no
 * entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationChangeMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for EntityConfigurationChange configuration.
 * 
 */
public class EntityConfigurationChangeColumnMapper extends AbstractColumnMapper {

    public EntityConfigurationChangeColumnMapper() {
        super(new EntityConfigurationChangeMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A fresh, unordered set is built on each call.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_configuration_change_id");
        columnsToMap.add("entity_id");
        return columnsToMap;
    }

}
