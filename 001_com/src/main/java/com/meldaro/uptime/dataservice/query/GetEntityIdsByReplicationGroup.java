/*
 * Returns one entity_id row for each id that EntityIdListByReplicationGroupLoader gives for the
 * replication group named by getId(), in the loader's order.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityIdListByReplicationGroupLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetEntityIdsByReplicationGroup extends SimpleDataServiceQuery {

	public DataServiceResultSet getResultSet() {
    	BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
    	// getId() is inherited from the parent query; an empty id list yields a result with no
    	// rows.
    	List<Long> entityIds = getEntityIds(getId());
    	for (Long entityId : entityIds) {
			resultSet.makeNewRow();
			resultSet.setValue("entity_id", entityId);
		}
		return resultSet;
	}

	private List<Long> getEntityIds(Long replicationGroupId) {
		EntityIdListByReplicationGroupLoader loader = new EntityIdListByReplicationGroupLoader();
		loader.setReplicationGroupId(replicationGroupId);
		return loader.execute();
	}

	public String getName() {
		return "GET_ENTITY_IDS_BY_REPLICATION_GROUP";
	}

}
