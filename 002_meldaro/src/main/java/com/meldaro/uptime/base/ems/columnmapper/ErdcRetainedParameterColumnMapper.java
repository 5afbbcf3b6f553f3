/*
 * Configures the base mapper for ErdcRetainedParameterTable with three known mappings:
 * erdc_retained_parameter_id, erdc_parameter_id and configuration_id. The base class matches these
 * names exactly against each column and sends the rest to the unmapped list unless they are typed
 * as dates.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameterTable;

import java.util.HashSet;
import java.util.Set;

public class ErdcRetainedParameterColumnMapper extends AbstractColumnMapper {

    public ErdcRetainedParameterColumnMapper() {
        super(new ErdcRetainedParameterTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_retained_parameter_id");
        columnsToMap.add("erdc_parameter_id");
        columnsToMap.add("configuration_id");
        return columnsToMap;
    }

}
