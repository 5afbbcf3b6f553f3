/*
 * Ties the column-mapper base to the current-configuration table and supplies three column names
 * to map there: id, host_id and configuration_id, one more than most sibling mappers.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationCurrentTable;

import java.util.HashSet;
import java.util.Set;

public class CurrentConfigurationColumnMapper extends AbstractColumnMapper {

    public CurrentConfigurationColumnMapper() {
        super(new EntityConfigurationCurrentTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built per call, and HashSet keeps no insertion order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("id");
        columnsToMap.add("host_id");
        columnsToMap.add("configuration_id");
        return columnsToMap;
    }
}
