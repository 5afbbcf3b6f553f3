/*
 * Marks the request, parameter and configuration id columns of the request parameter table for
 * mapping. Every other non-date column, including the primary key unless it is named here, stays
 * unmapped.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameterMetaData;

import java.util.HashSet;
import java.util.Set;

public class ErdcRequestParameterColumnMapper extends AbstractColumnMapper {

    public ErdcRequestParameterColumnMapper() {
        super(new ErdcRequestParameterMetaData());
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
