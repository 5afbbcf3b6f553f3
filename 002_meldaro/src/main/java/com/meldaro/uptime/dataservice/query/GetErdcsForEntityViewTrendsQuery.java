/*
 * Defines the trends query for an entity view. It gives the inherited AbstractProfilePageErdcQuery
 * logic the ERDC instances loaded for view_id, and a TrendsResultSetCreator to shape them. The
 * view status query differs only in its row builder.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityViewAndDescendantViewsListLoader;
import com.meldaro.uptime.dataservice.simple.AbstractProfilePageErdcQuery;
import com.meldaro.uptime.dataservice.simple.ResultSetCreator;

import java.util.List;

public class GetErdcsForEntityViewTrendsQuery extends AbstractProfilePageErdcQuery {

	@Override
	protected List<ErdcInstance> getErdcInstances() {
		ErdcInstanceByEntityViewAndDescendantViewsListLoader loader =
			new ErdcInstanceByEntityViewAndDescendantViewsListLoader();
		loader.setViewId(parameters.getLong("view_id"));
		return loader.load();
	}

	@Override
	protected ResultSetCreator getResultSetCreator() {
		return new TrendsResultSetCreator();
	}

	@Override
	public String getName() {
		return "GET_ERDCS_FOR_ENTITY_VIEW_TRENDS";
	}

}
