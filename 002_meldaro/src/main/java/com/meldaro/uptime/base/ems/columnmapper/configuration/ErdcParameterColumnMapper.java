/*
 * Gives the base mapper ErdcParameterTable and five known mappings: erdc_parameter_id,
 * erdc_base_id, range_parent_id, group_parent_id and range_sub_parent_id. A DATE-typed column
 * still goes to the date list even if its name is in this set.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameterTable;

import java.util.HashSet;
import java.util.Set;

public class ErdcParameterColumnMapper extends AbstractColumnMapper {

    public ErdcParameterColumnMapper() {
        super(new ErdcParameterTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_parameter_id");
        columnsToMap.add("erdc_base_id");
        columnsToMap.add("range_parent_id");
        columnsToMap.add("group_parent_id");
        columnsToMap.add("range_sub_parent_id");
        return columnsToMap;
    }

}
