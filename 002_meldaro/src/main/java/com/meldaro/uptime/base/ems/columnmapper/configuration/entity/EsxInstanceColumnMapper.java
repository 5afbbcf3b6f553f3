/*
 * Ties the column-mapper base to the VMware instance table and supplies its column names to map:
 * entity_vmware_instance_id and the parent entity_configuration_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.entity.configuration.EntityVmwareInstanceTable;

import java.util.HashSet;
import java.util.Set;

public class EsxInstanceColumnMapper extends AbstractColumnMapper {

    public EsxInstanceColumnMapper() {
        super(new EntityVmwareInstanceTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built per call, with no fixed order.
        Set<String> columnsToMap = new HashSet<>();
        columnsToMap.add("entity_vmware_instance_id");
        columnsToMap.add("entity_configuration_id");
        return columnsToMap;
    }
}
