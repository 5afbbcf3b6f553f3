/*
 * Loads one dependent node by the query's id and returns it as a single row of id, name,
 * description, hostname and data center id.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNode;
import com.meldaro.uptime.base.ems.datacenter.dependentnode.DependentNodeMetaData;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetDependentNode extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        InstanceLoader<DependentNode> loader
            = new InstanceLoader<DependentNode>(new DependentNodeMetaData());
        // The id comes from the query's own parameters through getId.
        loader.setId(getId());
        DependentNode node = loader.execute();
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        // When no node has that id, the result set is returned with zero rows rather than as null.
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
