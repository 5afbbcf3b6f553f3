/*
 * Reports in one row whether the entity named by the query's id is among the NetFlow elements,
 * writing 1 or 0 to netflow_enabled. Every NetFlowElement is loaded and scanned in order, and the
 * scan stops at the first matching entity id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.netflow.NetFlowElement;
import com.meldaro.uptime.base.netflow.NetFlowElementMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class IsElementNetFlowEnabled extends SimpleDataServiceQuery {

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
            // Long.equals compares values, so matching does not depend on boxed identity. A null
            // requested id never matches, which gives 0, but each element's entity id must be
            // non-null.
            if(netFlowElement.getEntityId().equals(entityId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return "IS_ELEMENT_NETFLOW_ENABLED";
    }
}
