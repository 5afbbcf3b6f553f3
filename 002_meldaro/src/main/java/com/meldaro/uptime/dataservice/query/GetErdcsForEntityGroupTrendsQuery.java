/*
 * Defines the trends query for an entity group. It hands the inherited
 * AbstractProfilePageErdcQuery logic the ERDC instances loaded for group_id and a
 * TrendsResultSetCreator. The status query for groups uses the same loader but builds rows with
 * StatusResultSetCreator instead.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader;
import com.meldaro.uptime.dataservice.simple.AbstractProfilePageErdcQuery;
import com.meldaro.uptime.dataservice.simple.ResultSetCreator;

import java.util.List;

public class GetErdcsForEntityGroupTrendsQuery extends AbstractProfilePageErdcQuery {

	@Override
	protected List<ErdcInstance> getErdcInstances() {
		ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader loader = 
			new ErdcInstanceByEntityGroupAndDescendantEntityGroupsListLoader();

		// The group id is taken from the "group_id" parameter as a Long and passed unchanged to
		// the loader.
		Long groupId = parameters.getLong("group_id");
		loader.setGroupId(groupId);

		return loader.load();
	}

	@Override
	protected ResultSetCreator getResultSetCreator() {
	    return new TrendsResultSetCreator();
	}

	@Override
	public String getName() {
		return "GET_ERDCS_FOR_ENTITY_GROUP_TRENDS";
	}

}
