/*
 * Pairs CPU configuration metadata with the column-mapping base and names the CPU row id and
 * entity_configuration_id as mapped; several other entity configuration mappers in this package
 * also map entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.CPUConfigurationMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for CPU configuration.
 *
 */
public class CpuConfigurationColumnMapper extends AbstractColumnMapper {

    public CpuConfigurationColumnMapper() {
        super(new CPUConfigurationMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The set is unordered, and duplicate names collapse.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_configuration_cpu_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }

}
