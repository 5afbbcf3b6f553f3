/*
 * Builds a data-service result set from ERDC instances: a subclass supplies the instances and a
 * ResultSetCreator, and getResultSet runs the instances through a visibility filter. Only the
 * filtered list reaches the creator. Subclasses change the filtering by overriding
 * getVisibleErdcFilter.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.ServicePageErdcFilter;
import com.meldaro.uptime.dataservice.query.ServicePageVisibleErdcFilter;

import java.util.List;

public abstract class AbstractProfilePageErdcQuery extends SimpleDataServiceQuery {

	protected abstract List<ErdcInstance> getErdcInstances();

	protected abstract ResultSetCreator getResultSetCreator();

	@Override
	public DataServiceResultSet getResultSet() {
		List<ErdcInstance> erdcInstances = getErdcInstances();
		ServicePageErdcFilter erdcFilter = getVisibleErdcFilter();
		List<ErdcInstance> visibleErdcInstances = erdcFilter.filterErdcs(erdcInstances);
		return createResults(visibleErdcInstances);
	}

	/**
	 * Default filter, created anew on each call; override it to change which instances reach the
	 * creator.
	 */
	protected ServicePageErdcFilter getVisibleErdcFilter() {
		return new ServicePageVisibleErdcFilter();
	}

	private DataServiceResultSet createResults(List<ErdcInstance> visibleErdcInstances) {
		ResultSetCreator resultCreator = getResultSetCreator();
		return resultCreator.createResultsFrom(visibleErdcInstances);
	}

}
