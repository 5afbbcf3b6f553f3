/*
 * Reports in one row whether the entity named by the query's id has a NetFlow element, writing 1
 * or 0 to netflow_enabled. All NetFlowElement records are loaded and checked one by one until an
 * entity id matches.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.netflow.NetFlowElement;
import com.meldaro.uptime.base.netflow.NetFlowElementMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class IsNetFlowEnabled extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long entityId = getId();
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("netflow_enabled", isNetFlowEnabled(entityId) ? 1 : 0);
        return rs;    }

    private boolean isNetFlowEnabled(Long entityId) {
        InstanceListLoader<NetFlowElement> loader = new InstanceListLoader<NetFlowElement>(new NetFlowElementMetaData());
        List<NetFlowElement> execute = loader.execute();
        for(NetFlowElement netFlowElement : execute){
            // Matching uses Long.equals, so a null requested id yields 0, while an element with a
            // null entity id would throw here.
            if(netFlowElement.getEntityId().equals(entityId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "IS_NETFLOW_ENABLED";
    }
}
