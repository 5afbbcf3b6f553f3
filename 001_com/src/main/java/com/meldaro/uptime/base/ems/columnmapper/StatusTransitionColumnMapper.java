/*
 * Marks the transition log id and the instance id of the status transition table for mapping. All
 * other non-date columns of that table stay unmapped.
 */
package com.meldaro.uptime.base.ems.columnmapper;

import com.meldaro.uptime.base.erdc.StatusTransitionMetaData;

import java.util.HashSet;
import java.util.Set;

public class StatusTransitionColumnMapper extends AbstractColumnMapper {

    public StatusTransitionColumnMapper() {
        super(new StatusTransitionMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> columnsToMap = new HashSet<String>();
        columnsToMap.add("erdc_status_transition_log_id");
        columnsToMap.add("erdc_instance_id");
        return columnsToMap;
    }
}
