/*
 * For each requested entity, builds a list of simple durations over one fixed date range and pairs
 * it with the entity's display name. load fetches a display-name map once, then for each entity id
 * loads its status transitions in the range and groups them by instance id. Each group is
 * converted with a SimpleDurationConverter bound to the report range, and the results are
 * concatenated. The range is fixed at construction, so one instance serves one report window.
 */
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

public class EntitySimpleDurationsByEntitiesAndRangeListLoader
		extends
		Loader<Collection<EntitySimpleDurations>> {

	private final Date start;
	private final Date end;
	private final Iterable<Long> entityIds;
	/**
	 * Built once from the start and end in milliseconds. The constructor dereferences both dates,
	 * so a null date fails here rather than in load.
	 */
	private TimeLine reportRange;

	public EntitySimpleDurationsByEntitiesAndRangeListLoader(final Date start,
			final Date end, final Iterable<Long> entityIds) {
		this.start = start;
		this.end = end;
		this.entityIds = entityIds;
		reportRange = new TimeLine(start.getTime(), end.getTime());
	}

	@Override
	public Collection<EntitySimpleDurations> load(final Session session) {

		List<EntitySimpleDurations> result = new ArrayList<>();

		UptimeHostNameMapLoader displayNamesLoader = new UptimeHostNameMapLoader();
		displayNamesLoader.setDisplayNameOnly(true);
		displayNamesLoader.setConnectorFromSession(session);
		Map<Long, String> displayNameMap = displayNamesLoader.execute();

		// Runs one transition query per entity. Results follow the iteration order of entityIds,
		// and an id repeated there gives a repeated entry.
		for (Long entityId : entityIds) {
			Map<Long, List<StatusTransition>> erdcTransitionsMap = getTransitions(
					session, entityId);

			// Null when the entity has no entry in the map; it is passed on unchanged.
			String displayName = displayNameMap.get(entityId);

			List<SimpleDuration> convert = convertToDurations(erdcTransitionsMap);

			EntitySimpleDurations entityDurations = new EntitySimpleDurations(
					convert, displayName);
			result.add(entityDurations);
		}

		return result;
	}

	private List<SimpleDuration> convertToDurations(
			final Map<Long, List<StatusTransition>> erdcTransitionsMap) {

		ArrayList<SimpleDuration> result = new ArrayList<>();

		SimpleDurationConverter converter = new SimpleDurationConverter(
				reportRange);

		// The groups come from a HashMap, so the order in which instances' durations are appended
		// is not defined.
		Collection<List<StatusTransition>> values = erdcTransitionsMap.values();
		for (List<StatusTransition> erdcTransitions : values) {
			List<SimpleDuration> convert = converter.convert(erdcTransitions);
			result.addAll(convert);
		}

		return result;
	}

	private Map<Long, List<StatusTransition>> getTransitions(
			final Session session, final Long entityId) {
		Map<Long, List<StatusTransition>> map = new HashMap<Long, List<StatusTransition>>();

		StatusTransitionByEntityAndRangeListLoader loader = new StatusTransitionByEntityAndRangeListLoader();
		loader.setUptimeHostId(entityId);
		loader.setConnectorFromSession(session);
		loader.setRange(start, end);
		List<StatusTransition> transitions = loader.execute();
		// Transitions keep their loaded order within each instance group; the first transition
		// seen for an id creates its list.
		for (StatusTransition transition : transitions) {
			Long erdcId = transition.getInstanceId();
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
