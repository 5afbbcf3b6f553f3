/*
 * Ties the column-mapper base to the configuration change table and supplies two column names to
 * map, entity_configuration_change_id and entity_id, keyed to the entity rather than a
 * configuration.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationChangeTable;

import java.util.HashSet;
import java.util.Set;

public class EntityConfigurationChangeColumnMapper extends AbstractColumnMapper {

    public EntityConfigurationChangeColumnMapper() {
        super(new EntityConfigurationChangeTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built per call, so nothing is shared between callers.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_configuration_change_id");
        columnsToMap.add("entity_id");
        return columnsToMap;
    }
}
