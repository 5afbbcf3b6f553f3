/*
 * Maps the columns of ErdcStatusTransitionLogTable. Only erdc_status_transition_log_id and
 * erdc_instance_id count as known mappings, and the base class sorts every other column as a date
 * column or an unmapped one.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.base.erdc.ErdcStatusTransitionLogTable;

import java.util.HashSet;
import java.util.Set;

public class StatusTransitionColumnMapper extends AbstractColumnMapper {

    public StatusTransitionColumnMapper() {
        super(new ErdcStatusTransitionLogTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_status_transition_log_id");
        columnsToMap.add("erdc_instance_id");
        return columnsToMap;
    }

}
