/*
 * Builds one result row for each SLA the current user may see, with its current achievement,
 * status, downtime figures and analysis text. getResultSet loads every SLA id and keeps only the
 * ids in the user's visible entity set. It loads each kept SLA's details and turns them into a
 * status record, then sorts the records with SlaStatusComparator and writes them out as rows. An
 * SLA whose details load as null is handled as replicated: its status comes from the entity's
 * host-check status, and its row carries a local data center link in place of period and target
 * figures.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.report.servavail.SlaIdListLoader;
import com.meldaro.uptime.base.ems.datacenter.LdcLink;
import com.meldaro.uptime.base.ems.datacenter.LocalDataCenterUrlByReplicatedElementIdLoader;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.erdc.EntityCurrentStatusLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UsersTable;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.sla.SlaPeriod;
import com.meldaro.uptime.sla.SlaPeriodCalculator;
import com.meldaro.uptime.sla.SlaSummary;
import com.meldaro.uptime.sla.SlaSummaryCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetAllSlas extends SimpleDataServiceQuery {

	/**
	 * Holds the details of each SLA written in the current run, keyed by SLA id. getResultSet
	 * fills it, and createResultSet reads it back for the target percentage, so rows must be
	 * written only after the loading loop ends. Replicated SLAs are stored with a null value, but
	 * their rows never look the value up.
	 */
	private final Map<Long, SlaDetails> map = new HashMap<Long, SlaDetails>();

	public String getName() {
		return "GET_ALL_SLAS";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		SlaIdListLoader loader = new SlaIdListLoader();
		@SuppressWarnings({ "unchecked" })
		List<Long> slaList = loader.execute();
		// The visible set is loaded once, before the loop, so each SLA id costs one contains check
		// rather than a query of its own.
		Collection<Long> visibleIds = loadVisibleEntities();
		List<SlaCurrentStatus> slaStatusList = new ArrayList<SlaCurrentStatus>();
		for (Long slaId : slaList) {
			if (visibleIds.contains(slaId)) {
				SlaDetails slaDetails = getDetails(slaId);
				slaStatusList.add(createSlaStatus(slaId, slaDetails));
				// The details are stored under slaId, while createResultSet looks them up by
				// getSlaEntityId. For non-replicated SLAs that id comes from
				// details.getEntityId(), so the two ids must match for the lookup to succeed.
				map.put(slaId, slaDetails);
			}
		}
		// The list is sorted only after every status has been built, because the comparator works
		// on the finished SlaCurrentStatus records.
		List<SlaCurrentStatus> sortedList = sort(slaStatusList);
		final DataServiceResultSet resultSet = createResultSet(sortedList);
		return resultSet;
	}

	private DataServiceResultSet createResultSet(List<SlaCurrentStatus> sortedList) {
		final BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (SlaCurrentStatus status : sortedList) {
			resultSet.makeNewRow();
			resultSet.setValue("sla_id", status.getSlaEntityId());
			resultSet.setValue("display_name", status.getDisplayName());
			// The percentage is sent as text with a trailing sign; for example, 99.5 becomes
			// "99.5%".
			resultSet.setValue("achieving", status.getAvailabilityPercentage() + "%");
			resultSet.setValue("analysis", status.getAnalysis());
			resultSet.setValue("status", status.getStatus());
			resultSet.setValue("downtime", status.getDowntime());
			resultSet.setValue("allowed_downtime", status.getAllowedDowntime());
			resultSet.setValue("downtime_percentage", status.getDowntimePercentage());
			// Replicated rows get the redirect URL and link target. Local rows get the elapsed
			// share of the period and the target percentage instead, so each row has one of these
			// two column sets.
			if (status.isReplicated()) {
				LdcLink ldcLink = status.getLdcLink();
				resultSet.setValue("ldc_url", "/classes/datacenter/redirectToLdc.php?type=gsSlaDetailed&ldcurl=" + ldcLink.getUrl());
				resultSet.setValue("linktarget", ldcLink.getTarget());
			} else {
				SlaPeriod period = status.getMonitoringPeriod();
				resultSet.setValue("percent_of_period", period.percentageOfDuration());
				resultSet.setValue("percentage", percentageString(map.get(status.getSlaEntityId())));
			}
			resultSet.setBooleanDeprecated("is_replicated", status.isReplicated());
		}
		return resultSet;
	}

	private String percentageString(SlaDetails details) {
		Double percentage = details.getTargetPercentage();
		// A missing target is shown as "0.00" rather than as null.
		String percentageString = "0.00";
		if (percentage != null) {
			percentageString = percentage.toString();
		}
		return percentageString;
	}

	private List<SlaCurrentStatus> sort(List<SlaCurrentStatus> slaStatusList) {
		SlaCurrentStatus[] statusArray = new SlaCurrentStatus[0];
		statusArray = slaStatusList.toArray(statusArray);
		Arrays.sort(statusArray, new SlaStatusComparator());
		// Arrays.asList returns a fixed-size list backed by the sorted array, so callers can read
		// it or set elements but cannot add or remove rows.
		return Arrays.asList(statusArray);
	}

	private SlaCurrentStatus createSlaStatus(Long slaEntityId, SlaDetails details) {

		// Details that load as null mark an SLA as replicated. Its figures then come from the
		// entity's current status rather than from an SLA summary.
		if (isReplicated(details)) {
			return createReplicatedSlaStatus(slaEntityId);
		}

		SlaCurrentStatus currentStatus = new SlaCurrentStatus();
		SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
		// The monitoring period is worked out from the SLA's duration type, measured up to the
		// current moment.
		SlaPeriod period = periodCalculator.calculate(details.getDurationType(), new Date());
		SlaSummaryCalculator calculator = new SlaSummaryCalculator();
		SlaSummary summary = calculator.calculateSummary(details, period);
		currentStatus.setSlaEntityId(details.getEntityId());
		currentStatus.setDisplayName(details.getSla().getDisplayName());
		currentStatus.setAvailabilityPercentage(summary.getAvailabilityPercentage());
		// The status stays "UNKNOWN" unless the SLA has objectives and at least one of them has a
		// monitor. The downtime figures below come from the summary in every case.
		String status = "UNKNOWN";
		String analysis = "";
		// The empty-objectives check must come first: with no objectives,
		// slosHaveAtLeastOneMonitor would also return false, and the SLA would get the less
		// precise "no monitors" message.
		if (hasNoSlos(details)) {
			analysis = "There are no service level objectives for this SLA.";
		} else if (!slosHaveAtLeastOneMonitor(details)) {
			analysis = "There are no monitors for this SLA.";
		} else {
			status = summary.calculateStatus();
			analysis = summary.getAnalysisString();
		}
		currentStatus.setAnalysis(analysis);
		currentStatus.setStatus(status);
		currentStatus.setMonitoringPeriod(period);
		currentStatus.setDowntime(summary.getMinutesDown());
		currentStatus.setAllowedDowntime(summary.getAllowedMinutesDown());
		currentStatus.setDowntimePercentage(summary.getDowntimePercentage());
		return currentStatus;
	}

	private SlaCurrentStatus createReplicatedSlaStatus(Long slaEntityId) {
		SlaCurrentStatus slaStatus = new SlaCurrentStatus();
		slaStatus.setSlaEntityId(slaEntityId);
		slaStatus.setDisplayName(getDisplayName(slaEntityId));
		slaStatus.setReplicated(true);
		LdcLink ldcLink = getDataCenterUrl(slaEntityId);
		slaStatus.setLdcLink(ldcLink);
		// Falls back to an "UNKNOWN" status when no current status exists, so the row still gets a
		// status and an analysis text.
		ErdcCurrentStatus currentStatus = getHostCheckStatus(slaEntityId);
		slaStatus.setStatus(currentStatus.getStateString());
		slaStatus.setAnalysis(currentStatus.getCurrentOutput());
		return slaStatus;
	}

	private ErdcCurrentStatus getHostCheckStatus(Long slaEntityId) {
		EntityCurrentStatusLoader loader = new EntityCurrentStatusLoader();
		loader.setEntityId(slaEntityId);
		ErdcCurrentStatus currentStatus = loader.load();
		// A null load result is replaced by a status built here, so callers never receive null.
		if (currentStatus == null) {
			ErdcCurrentStatus failedStatus = new ErdcCurrentStatus();
			failedStatus.setStateString("UNKNOWN");
			failedStatus.setCurrentOutput("No configuration data available");
			return failedStatus;
		}
		return currentStatus;
	}

	private String getDisplayName(Long slaEntityId) {
		UptimeHostSlimLoader hostLoader = new UptimeHostSlimLoader();
		hostLoader.setId(slaEntityId);
		final UptimeHost host = hostLoader.load();
		if (host != null) {
			return host.getDisplayName();
		}
		// A missing host gives a null display name, and the row is written with no name.
		return null;
	}

	private LdcLink getDataCenterUrl(Long slaEntityId) {
		LocalDataCenterUrlByReplicatedElementIdLoader loader = new LocalDataCenterUrlByReplicatedElementIdLoader();
		loader.setReplicatedElementId(slaEntityId);
		return loader.execute();
	}

	private boolean isReplicated(SlaDetails details) {
		return details == null;
	}

	private boolean slosHaveAtLeastOneMonitor(SlaDetails details) {
		Set<ServiceLevelObjective> slos = details.getObjectives();
		// Returns true at the first objective with a non-empty member list. It returns false only
		// when every objective has none, which includes the case of no objectives at all.
		for (ServiceLevelObjective slo : slos) {
			if (!slo.getMemberErdcs().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private boolean hasNoSlos(SlaDetails details) {
		return details.getObjectives().isEmpty();
	}

	private SlaDetails getDetails(Long id) {
		SlaDetailsBySlaEntityIdLoader loader = new SlaDetailsBySlaEntityIdLoader();
		loader.setSlaId(id);
		SlaDetails slaDetails = loader.load();
		return slaDetails;
	}

	private Collection<Long> loadVisibleEntities() {
		VisibleEntityIdsByUserIdFastLoader viewLoader = new VisibleEntityIdsByUserIdFastLoader();
		// Because of the short-circuit, the user record is loaded only when EMS is enabled. In
		// that case non-administrators get the loader that also takes replicated status into
		// account, while everyone else gets the fast loader.
		if (isEms() && nonAdminUser()) {
			viewLoader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
		}
		viewLoader.setUserId(getUserId());
		@SuppressWarnings({ "unchecked" })
		Collection<Long> visibleIds = (Collection<Long>) viewLoader.execute();
		return visibleIds;
	}

	private User loadUser() {
		InstanceLoader<User> userLoader = new InstanceLoader<User>(new UsersTable());
		userLoader.setId(getUserId());
		User user = userLoader.execute();
		return user;
	}

	private boolean nonAdminUser() {
		return !loadUser().isAdministrator();
	}

	private boolean isEms() {
		return Uptime.getConfiguration().getEmsConfig().isEnabled();
	}
}
