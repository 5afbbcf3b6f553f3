/*
 * Ties the column-mapper base to the NetFlow element table and supplies two column names to map:
 * id and entity_id.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.netflow.NetFlowElementTable;

import java.util.HashSet;
import java.util.Set;

public class NetFlowElementColumnMapper extends AbstractColumnMapper {

    public NetFlowElementColumnMapper() {
        super(new NetFlowElementTable());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // A new set is built per call, with no fixed order.
        Set<String> toMap = new HashSet<>();
        toMap.add("id");
        toMap.add("entity_id");
        return toMap;
    }
}
