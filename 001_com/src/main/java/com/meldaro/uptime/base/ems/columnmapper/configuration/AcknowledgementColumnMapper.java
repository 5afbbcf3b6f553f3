/*
 * Binds acknowledgement metadata to the shared column-mapping base and names the three columns
 * that base should treat as mapped.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.erdc.AcknowledgementMetaData;

import java.util.HashSet;
import java.util.Set;

public class AcknowledgementColumnMapper extends AbstractColumnMapper {

    public AcknowledgementColumnMapper() {
        super(new AcknowledgementMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The set is built fresh as a HashSet on each call, so it holds no order and duplicate
        // names collapse.
        Set<String> toMap = new HashSet<String>();
        
        toMap.add("ack_id");
        toMap.add("erdc_status_transition_id");
        toMap.add("user_id");
        
        return toMap;
    }

}
