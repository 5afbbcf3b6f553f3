/*
 * Lists the dependent nodes of one data center, chosen by the query's id, as one row per node.
 * Each row has a display name, a ping-derived status and that status's CSS class. Nodes are loaded
 * through a CascadingLoader keyed on the data_center_id column. Each node's Boolean pingable flag
 * is mapped to OK, CRIT or UNKNOWN.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeMetaData;
import com.meldaro.uptime.base.util.CssChooser;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetDatacenterDependentNodeStatus extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        Long dataCenterId = getId();
        List<DependentNode> dependentNodes = loadDependentNodes(dataCenterId);
        
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        
        for (DependentNode dependentNode : dependentNodes) {
            resultSet.makeNewRow();
            // UptimeHostNameFormatter picks the shown name from the node's hostname and name.
            resultSet.setValue("display_name", getDisplayName(dependentNode));
            String state = getState(dependentNode.getPingable());
            resultSet.setValue("status", state.toString());
            resultSet.setValue("css", CssChooser.getCss(state));
        }

        return resultSet;
    }

    private String getDisplayName(DependentNode dependentNode) {
        return UptimeHostNameFormatter.getNameToDisplay(dependentNode.getHostname(), dependentNode.getName());
    }

    /**
     * Null means the ping result is unknown; true maps to OK and false to CRIT.
     */
    private String getState(Boolean state) {
        if (state == null) {
            return "UNKNOWN";
        }

        if (state) {
            return "OK";
        }

        return "CRIT";
    }
    
    
    private List<DependentNode> loadDependentNodes(Long dataCenterId) {
        CascadingLoader<DependentNode> cLoader
            = new CascadingLoader<DependentNode>(new DependentNodeMetaData());
        // Selects the nodes whose data_center_id column equals the given id.
        cLoader.setDependentColumn("data_center_id");
        cLoader.setDependentId(dataCenterId);
        return cLoader.execute();
    }

    @Override
    public String getName() {
        return "GET_DATACENTER_DEPENDENT_NODE_STATUS";
    }
    
}
