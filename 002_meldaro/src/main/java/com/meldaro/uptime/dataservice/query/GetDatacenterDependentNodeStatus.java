/*
 * Lists the dependent nodes of the data center given by the query id, loaded through a cascading
 * loader on the data_center_id column. Each node becomes one row with a display name built from
 * its hostname and name, its ping state as OK, CRIT or UNKNOWN, and the css class for that state.
 * When a data center has no dependent nodes, the result set has no rows.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeTable;
import com.meldaro.uptime.base.util.CssChooser;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetDatacenterDependentNodeStatus extends SimpleDataServiceQuery {
    public DataServiceResultSet getResultSet() {

        Long dataCenterId = getId();
        List<DependentNode> dependentNodes = loadDependentNodes(dataCenterId);

        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        for (DependentNode dependentNode:dependentNodes) {
            resultSet.makeNewRow();
            resultSet.setValue("display_name", getDisplayName(dependentNode));
            // The pingable flag is a nullable Boolean, so a node that has never been pinged shows
            // as UNKNOWN rather than CRIT.
            String state = getState(dependentNode.getPingable());
            resultSet.setValue("status", state);
            resultSet.setValue("css", CssChooser.getCss(state));
        }
        return resultSet;
    }



    private String getDisplayName(DependentNode dependentNode) {
        // UptimeHostNameFormatter chooses the shown text from both the hostname and the node name.
        return UptimeHostNameFormatter.getNameToDisplay(dependentNode.getHostname(), dependentNode.getName());
    }

    private String getState(Boolean state) {
        if (state == null) {
            return "UNKNOWN";
        } else if (state) {
            return "OK";
        } else {
            return "CRIT";
        }
    }

    private List<DependentNode> loadDependentNodes(Long dataCenterId) {
        CascadingLoader<DependentNode> cLoader = new CascadingLoader<DependentNode>(new DependentNodeTable());
        // Selects only the rows whose data_center_id equals the id set on the next line.
        cLoader.setDependentColumn("data_center_id");
        cLoader.setDependentId(dataCenterId);

        return cLoader.execute();
    }

    public String getName() {
        return "GET_DATACENTER_DEPENDENT_NODE_STATUS";
    }
}
