/*
 * Produces a single summary row for the views found for a view id. The row holds the number of
 * distinct monitored entities, a count and CSS class for each transient state, and an
 * acknowledgement count and class. The viewId captured in setParameters drives the view lookup,
 * and the resulting views feed both the per-view entity id loader and the status count loader.
 * setParameters must run before getResultSet, since that is the only place viewId is set.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewDescendantsByViewIdLoader;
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

public class GetStateCountsForChildrenViewsIncludingParent extends SimpleDataServiceQuery {

    /**
     * Assigned only in setParameters; it stays null if getResultSet runs first.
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
        
        Collection<EntityView> views = getViewDescendants();
        StatusCounter statusCounts = getStatusCountsForViews(views);

        // addEntityCount is the only step that calls makeNewRow, so it must come first; the state
        // and acknowledgement values are then written into that same row.
        addEntityCount(rs, views);
        addStateCounts(rs, statusCounts);
        addAcknowledgeCount(rs, statusCounts);

        return rs;
    }
    
    private StatusCounter getStatusCountsForViews(Collection<EntityView> views) {
        StatusCountByViewsLoader loader = new StatusCountByViewsLoader();
        loader.setViews(views);
        return loader.load();
    }
    
    private void addEntityCount(BasicDataServiceResultSet rs, Collection<EntityView> views) {
        rs.makeNewRow();
        rs.setValue("entity_count", Integer.valueOf(getEntityCount(views)) );
    }

    /**
     * Unions the entity ids of every view into a set, so an entity in several views is counted
     * once. For example, views holding {1,2} and {2,3} give 3, not 4. One loader is reused, with
     * its view id reset before each execute.
     */
    private int getEntityCount(Collection<EntityView> descendantViews) {
        Set<Long> uniqueEntityIds = new HashSet<Long>();
        MonitoredEntityIdsByEntityViewLoader loader = new MonitoredEntityIdsByEntityViewLoader();
        for (EntityView entityView : descendantViews) {
            loader.setViewId(entityView.getId());
            Collection<Long> entitiesInView = loader.execute();
            uniqueEntityIds.addAll(entitiesInView);
        }
        return uniqueEntityIds.size();
    }

    private void addStateCounts(BasicDataServiceResultSet rs, StatusCounter statusCounts) {
        // Writes one count column and one class column per enum constant, so each added state adds
        // two columns to the row.
        for (ErdcTransientState state : ErdcTransientState.values() )  {
            addStateCount(rs, state, statusCounts);
        }
    }

    private void addStateCount(BasicDataServiceResultSet rs, ErdcTransientState erdcState, StatusCounter statusCounts) {
        String state = erdcState.toString();
        Integer count = statusCounts.getStatusCount(erdcState);
        // Column names are the state's toString lower-cased plus "_count" or "_class", so they
        // follow the enum's naming.
        rs.setValue(state.toLowerCase() + "_count", count);
        String css = GlobalScanCssRowSelector.getStatusCssClass(state, count);
        rs.setValue(state.toLowerCase() + "_class", css);
    }

    private Collection<EntityView> getViewDescendants() {
        EntityViewDescendantsByViewIdLoader loader = new EntityViewDescendantsByViewIdLoader();
        loader.setViewId(viewId);
        return loader.load();
    }

    private void addAcknowledgeCount(BasicDataServiceResultSet rs, StatusCounter statusCounts) {
        int ackCount = statusCounts.getAckCount();
        rs.setValue("ack_count", Integer.valueOf(ackCount));
        // The acknowledgement class is chosen by passing the status name "UNKNOWN" instead of a
        // real state, so ack counts are styled the way the selector styles UNKNOWN counts.
        rs.setValue("ack_class", GlobalScanCssRowSelector.getStatusCssClass("UNKNOWN", ackCount));
    }

    @Override
    public String getName() {
        return "GET_STATE_COUNTS_FOR_CHILDREN_VIEWS_INCLUDING_PARENT";
    }

}
