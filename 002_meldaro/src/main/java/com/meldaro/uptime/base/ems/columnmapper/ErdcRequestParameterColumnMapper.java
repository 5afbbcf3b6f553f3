/*
 * Classifies the columns of ErdcRequestParameterTable, treating erdc_request_id, erdc_parameter_id
 * and configuration_id as known mappings. Any other column that is not typed as a date ends up in
 * the unmapped list.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterTable;

import java.util.HashSet;
import java.util.Set;

public class ErdcRequestParameterColumnMapper extends AbstractColumnMapper {

    public ErdcRequestParameterColumnMapper() {
        super(new ErdcRequestParameterTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_request_id");
        columnsToMap.add("erdc_parameter_id");
        columnsToMap.add("configuration_id");
        return columnsToMap;
    }

}
