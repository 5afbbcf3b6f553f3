/*
 * Classifies the columns of ErdcInstanceTable against four known mapping names: erdc_instance_id,
 * entity_id, erdc_status_retention_id and configuration_id. The set is rebuilt on each call, and
 * the base constructor reads it while sorting the table's columns.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;

import java.util.HashSet;
import java.util.Set;

public class ErdcInstanceColumnMapper extends AbstractColumnMapper {

    public ErdcInstanceColumnMapper() {
        super(new ErdcInstanceTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_instance_id");
        columnsToMap.add("entity_id");
        columnsToMap.add("erdc_status_retention_id");
        columnsToMap.add("configuration_id");
        return columnsToMap;
    }

}
