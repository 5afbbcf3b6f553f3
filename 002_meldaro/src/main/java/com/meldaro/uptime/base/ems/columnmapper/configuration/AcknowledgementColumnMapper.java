/*
 * Supplies AcknowledgementHistoryTable to the base mapper and names ack_id,
 * erdc_status_transition_id and user_id as its known mappings. Those columns are reported as
 * mapped when they are not dates, and the rest as unmapped or date columns.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.AcknowledgementHistoryTable;

import java.util.HashSet;
import java.util.Set;

public class AcknowledgementColumnMapper extends AbstractColumnMapper {

    public AcknowledgementColumnMapper() {
        super(new AcknowledgementHistoryTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        Set<String> toMap = new HashSet<String>();
        toMap.add("ack_id");
        toMap.add("erdc_status_transition_id");
        toMap.add("user_id");
        return toMap;
    }
}
