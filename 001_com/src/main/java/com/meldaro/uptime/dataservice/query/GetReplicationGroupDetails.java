/*
 * Produces one row holding a replication group's name together with the name and id of its data
 * center. The group is loaded by getId(), and its stored data center id is then passed to a slim
 * data center loader. The order matters because the second lookup needs the first result.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.ems.datacenter.DataCenter;
import com.meldaro.uptime.base.ems.datacenter.DataCenterSlimLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class GetReplicationGroupDetails extends SimpleDataServiceQuery {

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        ReplicationGroup rg = loadReplicationGroup();
        // There is no null check here: if the group has no loadable data center, dc.getName()
        // throws a NullPointerException. GetReplicationGroup returns blanks in that case instead.
        DataCenter dc = loadDataCenter(rg.getDataCenterId());

        resultSet.makeNewRow();
        resultSet.setValue("name", rg.getName());
        resultSet.setValue("dataCenterName", dc.getName());
        resultSet.setValue("dataCenterId", dc.getId());
        return resultSet;
    }

    private DataCenter loadDataCenter(Long dataCenterId) {
        DataCenterSlimLoader loader = new DataCenterSlimLoader();
        loader.setId(dataCenterId);
        return loader.execute();
    }

    private ReplicationGroup loadReplicationGroup() {
        ReplicationGroupLoader loader = new ReplicationGroupLoader();
        loader.setId(getId());
        ReplicationGroup rg = loader.execute();
        return rg;
    }

    @Override
    public String getName() {
        return "GET_REPLICATION_GROUP_DETAILS";
    }

}
