/*
 * Ties the column-mapper base to the interface configuration table and supplies its column names
 * to map: entity_configuration_if_id and entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationInterfaceTable;

import java.util.HashSet;
import java.util.Set;

public class InterfaceConfigurationColumnMapper extends AbstractColumnMapper {

    public InterfaceConfigurationColumnMapper() {
        super(new EntityConfigurationInterfaceTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built on each call, and HashSet keeps no order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_configuration_if_id");
        columnsToMap.add("entity_configuration_id");

        return columnsToMap;
    }
}
