/*
 * Lists the SLAs visible to the current user together with their current status, sorted with
 * SlaStatusComparator. getResultSet loads every SLA id, keeps the visible ones and loads each
 * one's details. When no details are found the SLA is treated as replicated, and its status,
 * output and link come from the entity's current status and its local data center. Otherwise
 * status and downtime figures are computed for the current period by the period and summary
 * calculators. The map field caches details per SLA id and is read back by createResultSet, so the
 * result set can only be built after the loop has filled it.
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
import com.meldaro.uptime.base.users.UserMetaData;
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
	 * SLA id to details, filled in getResultSet and read in createResultSet for the target
	 * percentage of non-replicated rows; replicated SLAs are stored with a null value.
	 */
	private Map<Long, SlaDetails> map = new HashMap<Long, SlaDetails>();
	
	@Override
	public String getName() {

		return "GET_ALL_SLAS";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		SlaIdListLoader loader = new SlaIdListLoader();
		List<Long> slaList = (List<Long>) loader.execute();
		
		Collection<Long> visibleIds = loadVisibleEntities();
		
		List<SlaCurrentStatus> slaStatusList = new ArrayList<SlaCurrentStatus>();
		
		for(Long slaId : slaList){
			// An SLA id is only processed when the loaded visible-entity collection contains it;
			// every other id is skipped without loading details.
			if (visibleIds.contains(slaId)) {
				SlaDetails slaDetails = getDetails(slaId);
		   		slaStatusList.add(createSlaStatus(slaId, slaDetails));
		   		map.put(slaId, slaDetails);
			}
		}
	
		List<SlaCurrentStatus> sortedList= sort(slaStatusList);
		return createResultSet(sortedList);
	}

	private DataServiceResultSet createResultSet(List<SlaCurrentStatus> sortedList) {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for(SlaCurrentStatus status : sortedList){
			resultSet.makeNewRow();
			resultSet.setValue("sla_id", status.getSlaEntityId());
			resultSet.setValue("display_name", status.getDisplayName());
			// Appends a percent sign to the summary value, so an availability of 99.5 becomes
			// "99.5%".
			resultSet.setValue("achieving", status.getAvailabilityPercentage() + "%");
			resultSet.setValue("analysis", status.getAnalysis());
			resultSet.setValue("status", status.getStatus());
			resultSet.setValue("downtime", status.getDowntime());
			resultSet.setValue("allowed_downtime", status.getAllowedDowntime());
			resultSet.setValue("downtime_percentage", status.getDowntimePercentage());
			
			// Replicated rows get ldc_url and linktarget but no percent_of_period or percentage,
			// while non-replicated rows get the reverse; is_replicated is set on both.
			if (status.isReplicated()) {
				LdcLink ldcLink = status.getLdcLink();
				// The link's URL is concatenated as-is after the fixed redirect path and type
				// parameter.
				resultSet.setValue("ldc_url", "/classes/datacenter/redirectToLdc.php?type=gsSlaDetailed&ldcurl=" + ldcLink.getUrl());
				resultSet.setValue("linktarget", ldcLink.getTarget());
			} else {
				SlaPeriod period = status.getMonitoringPeriod();
				resultSet.setValue("percent_of_period", period.percentageOfDuration());
				
				// The map lookup is non-null here, because a non-replicated status is only created
				// when details were found for that id.
				resultSet.setValue("percentage", percentageString(map.get(status.getSlaEntityId())));
			}
			resultSet.setValue("is_replicated", status.isReplicated());
		}
		return resultSet;
	}

	private String percentageString(SlaDetails details) {
		Double percentage = details.getTargetPercentage();
		// A null target percentage is reported as "0.00"; otherwise Double.toString is used, so a
		// target of 99.9 gives "99.9".
		String percentageString = "0.00";
		if (percentage != null) {
			percentageString = percentage.toString();
		}
		return percentageString;
	}

	private List<SlaCurrentStatus> sort(List<SlaCurrentStatus> slaStatusList) {
		// Passing a zero-length array makes toArray allocate a correctly typed array;
		// Arrays.asList then returns a fixed-size list backed by the sorted array.
		SlaCurrentStatus[] statusArray = new SlaCurrentStatus[0];
		statusArray = slaStatusList.toArray(statusArray);
		Arrays.sort(statusArray, new SlaStatusComparator());
		return Arrays.asList(statusArray);
	}

	private SlaCurrentStatus createSlaStatus(Long slaEntityId, SlaDetails details) {
		// Null details, meaning the details loader found nothing for this id, send the SLA down
		// the replicated path.
		if (isReplicated(details)) {
			return createReplicatedSlaStatus(slaEntityId);
		}
		
		SlaCurrentStatus currentStatus = new SlaCurrentStatus();
		
		SlaPeriodCalculator periodCalculator = new SlaPeriodCalculator();
		// The period is derived from the SLA's duration type relative to the current time, so the
		// same SLA can report different figures on different calls.
		SlaPeriod period = periodCalculator.calculate(details.getDurationType(), new Date());
		
		SlaSummaryCalculator calculator = new SlaSummaryCalculator();
		SlaSummary summary = calculator.calculateSummary(details, period);
		
		currentStatus.setSlaEntityId(details.getEntityId());
		currentStatus.setDisplayName(details.getSla().getDisplayName());
		currentStatus.setAvailabilityPercentage(summary.getAvailabilityPercentage());
		
		// Status stays "UNKNOWN" unless the SLA has objectives and at least one of them has a
		// member monitor. The empty-objectives check runs first, so an SLA with no objectives gets
		// that message rather than the one about monitors.
		String status = "UNKNOWN";
		String analysis = "";
		if (hasNoSlos(details)) {
			analysis = "There are no service level objectives for this SLA.";
		} else if (!slosHaveAtLeastOneMonitor(details)) {
			analysis = "There are no monitors for this SLA.";
		} else {
			status = summary.calculateStatus();
			analysis = summary.getAnalysisString();
		}
		
		// The "TBD" status from the summary is reported to callers as "OK".
		if ("TBD".equals(status)) {
			status = "OK";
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
		
		// Status text and output come from the entity's current status rather than from the
		// summary calculators, because no local details exist.
		ErdcCurrentStatus currentStatus = getHostCheckStatus(slaEntityId);
		slaStatus.setStatus(currentStatus.getStateString());
		slaStatus.setAnalysis(currentStatus.getCurrentOutput());
		return slaStatus;
	}

	private ErdcCurrentStatus getHostCheckStatus(Long slaEntityId) {
		EntityCurrentStatusLoader loader = new EntityCurrentStatusLoader();
		loader.setEntityId(slaEntityId);
		ErdcCurrentStatus currentStatus = loader.load();
		if (currentStatus == null) {
			ErdcCurrentStatus failedStatus = new ErdcCurrentStatus();
			failedStatus.setStateString("UNKNOWN");
			failedStatus.setCurrentOutput("No configuration data available");
			return failedStatus;
		} else {
			return currentStatus;
		}
	}

	private String getDisplayName(Long slaEntityId) {
		UptimeHostSlimLoader hostLoader = new UptimeHostSlimLoader();
		hostLoader.setId(slaEntityId);
		UptimeHost host = hostLoader.load();
		// Returns null when no host exists for the id, leaving the row's display_name null.
		if (host != null) {
			return host.getDisplayName();
		} else {
			return null;
		}
	}

	private LdcLink getDataCenterUrl(Long slaEntityId) {
		LocalDataCenterUrlByReplicatedElementIdLoader loader = new LocalDataCenterUrlByReplicatedElementIdLoader();
	    loader.setReplicatedElementId(slaEntityId);
		return loader.execute();
	}

	private boolean isReplicated(SlaDetails details) {
		return details == null;
	}

	/**
	 * Returns true as soon as any objective has a non-empty member list, and false when the
	 * objective set is empty.
	 */
	private boolean slosHaveAtLeastOneMonitor(SlaDetails details) {
		Set<ServiceLevelObjective> slos = details.getObjectives();
		for(ServiceLevelObjective slo : slos){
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
		return loader.load();
	}	
	
	private Collection<Long> loadVisibleEntities() {
		VisibleEntityIdsByUserIdFastLoader viewLoader = new VisibleEntityIdsByUserIdFastLoader();
		// The visible-id loader is replaced by the replication-aware loader only when EMS is
		// enabled and the user is not an administrator; because isEms is checked first, the user
		// is only loaded when EMS is on.
		if(isEms() && nonAdminUser()){
			viewLoader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
		}
		viewLoader.setUserId(getUserId());
		
		return (Collection<Long>) viewLoader.execute();
	}
	
	private User loadUser() {
		InstanceLoader<User> userLoader = new InstanceLoader<User>(new UserMetaData());
		userLoader.setId(getUserId());
		User user = userLoader.execute();
		return user;
	}

	private boolean nonAdminUser(){
		// Each call loads the user record by getUserId before checking the administrator flag.
		return !loadUser().isAdministrator();
	}
	
	private boolean isEms(){
		return Uptime.getConfiguration().getEmsConfig().isEnabled();
	}
}
