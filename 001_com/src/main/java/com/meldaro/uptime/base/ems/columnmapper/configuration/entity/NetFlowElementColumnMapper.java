/*
 * Pairs NetFlow element metadata with the column-mapping base and names two columns to map, id and
 * entity_id; any other metadata column is left to the base.
 */
package com.meldaro.uptime.base.ems.columnmapper.configuration.entity;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.netflow.NetFlowElementMetaData;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuration column mapper for NetFlow element configuration.
 * 
 */
public class NetFlowElementColumnMapper extends AbstractColumnMapper {

    public NetFlowElementColumnMapper() {
        super(new NetFlowElementMetaData());
    }

    @Override
    protected Set<String> defineColumnsToMap() {
        // The unordered set is rebuilt on each call.
        Set<String> toMap = new HashSet<String>();
        
        toMap.add("id");
        toMap.add("entity_id");
        
        return toMap;
    }

}
