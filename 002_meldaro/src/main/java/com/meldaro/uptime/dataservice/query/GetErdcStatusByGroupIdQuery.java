/*
 * Defines the profile-page status query for an entity group. Its two overrides hand the inherited
 * AbstractProfilePageErdcQuery logic its ERDC instances and its row builder. The instances come
 * from a group loader keyed by group_id, and rows are built by StatusResultSetCreator.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader;
import com.meldaro.uptime.dataservice.simple.AbstractProfilePageErdcQuery;
import com.meldaro.uptime.dataservice.simple.ResultSetCreator;

import java.util.List;

public class GetErdcStatusByGroupIdQuery extends AbstractProfilePageErdcQuery {

	@Override
	public String getName() {
		return "GET_ERDC_STATUS_BY_GROUP_ID_QUERY";
	}

	@Override
	protected List<ErdcInstance> getErdcInstances() {
		ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader loader =
			new ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader();
		// group_id is read from the query parameters as a Long and set on a fresh loader before
		// load runs.
		loader.setGroupId(parameters.getLong("group_id"));
		return loader.load();
	}

	@Override
	protected ResultSetCreator getResultSetCreator() {
		return new StatusResultSetCreator();
	}

}
