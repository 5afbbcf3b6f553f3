/*
 * Answers GET_STATE_COUNTS_FOR_CHILDREN_VIEWS_INCLUDING_PARENT with a single row summarising a
 * view and every view reachable under it. setParameters must run first to capture "viewId".
 * getResultSet then loads that transitive set of views and counts the distinct monitored entities
 * across them. One StatusCounter supplies a count and CSS class for each ErdcTransientState, plus
 * an acknowledged count. Only addEntityCount calls makeNewRow, so it must run before the other add
 * steps, which write into that row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewTransitiveClosureByViewIdLoader;
import com.meldaro.uptime.base.entity.views.StatusCountByViewsLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.query.GlobalScanCssRowSelector;
import com.meldaro.uptime.dataservice.query.MonitoredEntityIdsByEntityViewLoader;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.guisupport.StatusCounter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GetStateCountsForChildrenViewsIncludingParent extends
		SimpleDataServiceQuery {
	/**
	 * Stays null until setParameters runs.
	 */
	private Long viewId;

	@Override
	public void setParameters(Parameters commandElements) {
		super.setParameters(commandElements);
		viewId = commandElements.getLong("viewId");
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		Collection<EntityView> views = getTransitiveViews();
		StatusCounter statusCounts = getStatusCountsForViews(views);
		addEntityCount(rs, views);
		addStateCounts(rs, statusCounts);
		addAcknowledgeCount(rs, statusCounts);
		return rs;
	}

	private StatusCounter getStatusCountsForViews(
			Collection<EntityView> views) {
		StatusCountByViewsLoader loader = new StatusCountByViewsLoader();
		loader.setViews(views);
		return loader.load();
	}

	private void addEntityCount(BasicDataServiceResultSet rs,
			Collection<EntityView> views) {
		rs.makeNewRow();
		rs.setValue("entity_count", getEntityCount(views));
	}

	/**
	 * An entity that appears in several views is counted once, because the ids from each view are
	 * merged into one set: views holding {1,2} and {2,3} give 3.
	 */
	private int getEntityCount(Collection<EntityView> transitiveClosure) {
		Set<Long> uniqueEntityIds = new HashSet<Long>();
		// One loader is reused for every view by resetting its view id before each execute.
		MonitoredEntityIdsByEntityViewLoader loader = new MonitoredEntityIdsByEntityViewLoader();
		for (EntityView entityView : transitiveClosure) {
			loader.setViewId(entityView.getId());
			Collection<Long> entitiesInView = loader.execute();
			uniqueEntityIds.addAll(entitiesInView);
		}
		return uniqueEntityIds.size();
	}

	private void addStateCounts(BasicDataServiceResultSet rs, StatusCounter statusCounts) {
		for (ErdcTransientState state : ErdcTransientState.values()) {
			addStateCount(rs, state, statusCounts);
		}
	}

	private void addStateCount(BasicDataServiceResultSet rs, ErdcTransientState erdcState, StatusCounter statusCounts) {
		// Column names come from the enum constant in lower case plus a suffix, so a constant FOO
		// would give foo_count and foo_class.
		String state = erdcState.toString();
		Integer count = statusCounts.getStatusCount(erdcState);
		rs.setValue(state.toLowerCase() + "_count", count);
		String css = GlobalScanCssRowSelector.getStatusCssClass(state, count);
		rs.setValue(state.toLowerCase() + "_class", css);
	}

	private Collection<EntityView> getTransitiveViews() {
		EntityViewTransitiveClosureByViewIdLoader loader = new EntityViewTransitiveClosureByViewIdLoader();
		loader.setViewId(viewId);
		return loader.load();
	}

	private void addAcknowledgeCount(BasicDataServiceResultSet rs, StatusCounter statusCounts) {
		int ackCount = statusCounts.getAckCount();

		rs.setValue("ack_count", ackCount);
		// The acknowledged count borrows the CSS class rules of the UNKNOWN status.
		rs.setValue("ack_class", GlobalScanCssRowSelector.getStatusCssClass("UNKNOWN", ackCount));
	}

	@Override
	public String getName() {
		return "GET_STATE_COUNTS_FOR_CHILDREN_VIEWS_INCLUDING_PARENT";
	}
}
