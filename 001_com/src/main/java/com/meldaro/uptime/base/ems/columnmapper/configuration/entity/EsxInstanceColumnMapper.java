/*
 * Pairs ESX instance metadata with the column-mapping base and names entity_vmware_instance_id and
 * entity_configuration_id as mapped columns; the LPAR mapper follows the same two-column pattern.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EsxInstanceMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for ESX instance.
 *
 */
public class EsxInstanceColumnMapper extends AbstractColumnMapper {

    public EsxInstanceColumnMapper() {
        super(new EsxInstanceMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The HashSet is unordered, so the order of the adds is not kept.
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("entity_vmware_instance_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }

}
