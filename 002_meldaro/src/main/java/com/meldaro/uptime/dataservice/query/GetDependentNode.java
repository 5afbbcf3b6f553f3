/*
 * Looks up one dependent node by the query's id and returns it as at most one result row. An
 * InstanceLoader over a DependentNodeTable is given the id and executed, and the loaded node's id,
 * name, description, hostname and data center id are copied into columns of a
 * BasicDataServiceResultSet.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeTable;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetDependentNode extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        final InstanceLoader<DependentNode> loader = new InstanceLoader<DependentNode>(new DependentNodeTable());
        loader.setId(this.getId());
        final DependentNode node = loader.execute();
        final BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // A null node, meaning nothing loaded for the id, leaves the result set with no rows
        // rather than failing.
        if (node != null) {
            resultSet.makeNewRow();
            resultSet.setValue("id", node.getId());
            resultSet.setValue("name", node.getName());
            resultSet.setValue("description", node.getDescription());
            resultSet.setValue("hostname", node.getHostname());
            resultSet.setValue("dataCenterId", node.getDataCenterId());
        }
        return resultSet;
    }

    @Override
    public String getName() {
        return "GET_DEPENDENT_NODE";
    }

}
