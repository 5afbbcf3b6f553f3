package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.entity.StatusTransitionByEntityAndRangeListLoader;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads, for each requested entity id, its status transitions within the report range and turns
 * them into SimpleDurations paired with the entity's display name. Display names are fetched once
 * for the session. Then, for each entity, its transitions are queried, grouped by instance id, and
 * each group is converted separately by a SimpleDurationConverter bound to the report range.
 * Results follow the iteration order of entityIds. An entity with no transitions still gets an
 * entry, with an empty duration list.
 */
public class EntitySimpleDurationsByEntitiesAndRangeListLoader extends Loader<Collection<EntitySimpleDurations>> {
    private final Date start;
    private final Date end;
    private final Iterable<Long> entityIds;
	private final TimeLine reportRange;

    public EntitySimpleDurationsByEntitiesAndRangeListLoader(final Date start, final Date end, final Iterable<Long> entityIds) {
        this.start = start;
        this.end = end;
        this.entityIds = entityIds;
        // The range is built once in milliseconds, so every converter created in
        // convertToDurations uses the same bounds.
        reportRange = new TimeLine(start.getTime(), end.getTime());
    }

    @Override
    public Collection<EntitySimpleDurations> load(final Session session) {
        List<EntitySimpleDurations> result = new ArrayList<EntitySimpleDurations>();
        
        UptimeHostNameMapLoader displayNamesLoader = new UptimeHostNameMapLoader();
        displayNamesLoader.setDisplayNameOnly(true);
        displayNamesLoader.setConnectorFromSession(session);
        // One query covers every entity's name instead of one query per entity.
        Map<Long, String> displayNameMap = displayNamesLoader.execute();
        
        for (Long entityId : entityIds) {
            Map<Long, List<StatusTransition>> erdcTransitionsMap = getTransitions(session, entityId);
            // If the entity is absent from the name map, this is null, and it is passed on as it
            // stands.
            String displayName = displayNameMap.get(entityId);
            List<SimpleDuration> convert = convertToDurations(erdcTransitionsMap);
            EntitySimpleDurations entityDurations = new EntitySimpleDurations(convert, displayName);
            result.add(entityDurations);
        }
        return result;
    }

    private List<SimpleDuration> convertToDurations(final Map<Long, List<StatusTransition>> erdcTransitionsMap) {
        ArrayList<SimpleDuration> result = new ArrayList<SimpleDuration>();
        // A new converter is made for each entity and reused across that entity's instance groups.
        SimpleDurationConverter converter = new SimpleDurationConverter(reportRange);
        Collection<List<StatusTransition>> values = erdcTransitionsMap.values();
        // Each instance's transitions are converted on their own, so transitions from different
        // instances are never mixed into one sequence. HashMap gives no defined order, so
        // durations from different instances may appear in any order.
        for (List<StatusTransition> erdcTransitions: values) {
            List<SimpleDuration> convert = converter.convert(erdcTransitions);
            result.addAll(convert);
        }
        return result;
    }

    private Map<Long, List<StatusTransition>> getTransitions(final Session session, final Long entityId) {
        Map<Long, List<StatusTransition>> map = new HashMap<Long, List<StatusTransition>>();
        StatusTransitionByEntityAndRangeListLoader loader = new StatusTransitionByEntityAndRangeListLoader();
        loader.setUptimeHostId(entityId);
        loader.setConnectorFromSession(session);
        loader.setRange(start, end);

        // This fetches the transitions of one host within start and end.
        List<StatusTransition> transitions = loader.execute();
        for (StatusTransition transition : transitions) {
        	Long erdcId = transition.getInstanceId();
            // Groups the transitions by instance id; within each group they keep the order the
            // loader returned them in.
            List<StatusTransition> list = map.get(erdcId);
            if (list == null) {
                list = new ArrayList<StatusTransition>();
                map.put(erdcId, list);
            }
            list.add(transition);
        }

        return map;
    }
}
