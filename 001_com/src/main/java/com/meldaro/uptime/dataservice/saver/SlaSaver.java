/*
 * Creates or updates a service level agreement from request parameters. populate copies the
 * parameters into fields. save then stores the SLA as an entity host, attaches it to an entity
 * group, writes its details (target percentage, duration type, monitoring period), and recomputes
 * user group visibility. A newly created SLA also gets a hidden status monitor instance that
 * checks it every minute over the 24x7 time period. The fields are state shared between populate,
 * save and the helpers, and save writes id and entityGroupId back, so populate must run before
 * save.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.UptimeHostSaver;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SlaDetailsSaver;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.erdc.ErdcCurrentStatusSaver;
import com.meldaro.uptime.base.users.group.UserGroupVisibilityUpdater;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

public class SlaSaver extends DataServiceSaver {
	private Long id;
	private String displayName;
	private String description;
	private boolean monitored;
	private Long entityGroupId;
	private Double percentage;
	private Long combinedTimePeriodId;
	private String combinedTimePeriodDefinition;
	private String durationType;
	/**
	 * Result reported by getLastResult. Only getTimePeriod sets it, so it stays null until save
	 * has run.
	 */
	private DataServiceResultSet lastResult;
	private boolean maintDown;
	
	@Override
	public void populate(Parameters commandElements) {
		id = this.getId(commandElements);
		displayName = commandElements.getString("name");
		description = commandElements.getString("description");
		// monitored keeps its default of false unless the parameter is exactly 1.
		if (commandElements.getInt("monitored") == 1) {
			monitored = true;
		}
		entityGroupId = commandElements.getLong("entity_group_id");
		// The percentage is parsed from text, so a missing or non-numeric value makes populate
		// throw instead of leaving the field null.
		percentage = new Double(commandElements.getString("percentage"));
		combinedTimePeriodId = commandElements.getLong("combined_time_period_id");
		combinedTimePeriodDefinition = commandElements.getString("combined_time_period_definition");
		durationType = commandElements.getString("duration_type");
		maintDown = commandElements.getBoolean("maintDown");
	}

	@Override
	public void save(Session session) {
		
		SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
		boolean isNew = false;
		ServiceLevelAgreement sla = null;
		SlaDetails details = null;
		// A null id means a new SLA. Otherwise the existing host and its details are loaded so
		// they are updated in place.
		if (id == null) {
			sla = new ServiceLevelAgreement();
			isNew = true;
		} else {
			UptimeHostLoader loader = new UptimeHostLoader();
			loader.setId(id);
			sla = (ServiceLevelAgreement)loader.load(session);
			detailsLoader.setSlaId(id);
			details = detailsLoader.load();
		}
		
		// The host is bound to the ERDC base for the SLA class to run, and its display name is
		// also used as the hostname.
		sla.setErdcBase(this.getErdcBase(session));
		sla.setHostname(displayName);
		sla.setDisplayName(displayName);
		sla.setMonitored(monitored);
		sla.setSystemType(EntityTypes.SystemType.ServiceLevelAgreement);

		// The group is resolved before the host is saved, so membership is already set on both the
		// group and the SLA.
		EntityGroup entityGroup = loadEntityGroup(session);
		entityGroup.addEntity(sla);
		sla.setEntityGroup(entityGroup);
		
		UptimeHostSaver slaSaver = new UptimeHostSaver();
		slaSaver.setSession(session);
		slaSaver.save(sla);
		// For a new SLA the saver assigns the host id, which is copied back into id. Details are
		// built only after this, so they point at the saved host.
		id = sla.getHostId();
		
		// A new SLA has no details, and an existing one may lack them too. In either case a fresh
		// record is tied to this SLA.
		if (details == null) {
			details = new SlaDetails();
			details.setSla(sla);
		}
		
		details.setTargetPercentage(percentage);
		details.setDurationType(durationType);
		details.setDescription(description);
		// getTimePeriod may store a new hidden time period and always sets lastResult. With no
		// definition, the monitoring period becomes null.
		details.setMonitoringPeriod(this.getTimePeriod(session));
		details.setDownOnMaintenance(maintDown);
		SlaDetailsSaver saver = new SlaDetailsSaver();
		saver.setDetails(details);
		saver.save(session);

		// Runs after both saves, so visibility is computed with the stored SLA.
		UserGroupVisibilityUpdater.update(session);
		
		// Only a newly created SLA gets a status monitor; edits add none.
		if (isNew) {
			this.createDefaultSlaStatusMonitor(sla, session);
		}
		
	}
	
	/**
	 * Uses the requested group, or the group returned by MyInfrastructureEntityGroupLoader when no
	 * id was given. The resolved id is written back to entityGroupId.
	 */
	private EntityGroup loadEntityGroup(Session session) {
		EntityGroup entityGroup = null;
		if (entityGroupId != null) {
			EntityGroupLoader entityGroupLoader = new EntityGroupLoader();
			entityGroupLoader.setId(entityGroupId);
	        entityGroup = entityGroupLoader.load(session);
		}
		else {
			MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
			entityGroup = loader.load(session);
		}
		entityGroupId = entityGroup.getId();
        return entityGroup;
	}
	
	private CombinedTimePeriod getTimePeriod(Session session) {
		
		// A blank or whitespace-only definition counts as none. For example, "  " trims to empty
		// and takes the else branch.
		if (combinedTimePeriodDefinition != null && !combinedTimePeriodDefinition.trim().equals("")) {
			DefinedCombinedTimePeriodSaver saver = new DefinedCombinedTimePeriodSaver();
			// The period is saved hidden under the SLA's display name, with the requested
			// combinedTimePeriodId passed along with the definition.
			saver.setId(this.combinedTimePeriodId);
			saver.setDefinition(combinedTimePeriodDefinition);
			saver.setName(this.displayName);
			saver.setHidden(true);
			CombinedTimePeriod saveAndReturn =  saver.saveAndReturn(session);
			lastResult = saver.getLastResult();
			return saveAndReturn;
		}
		else {
			// Without a definition no period is saved, and the base class result is reported
			// instead.
			lastResult = super.getLastResult();
			return null;
		}
	}
	
	/**
	 * Builds a hidden ERDC instance for the SLA that runs the SLA status monitor class as a host
	 * check. It runs every minute with a timeout of 60 and is limited to the default 24x7 period.
	 */
	private void createDefaultSlaStatusMonitor(ServiceLevelAgreement sla, Session session) {
		ErdcBaseByClassToRunLoader loader = new ErdcBaseByClassToRunLoader();
		loader.setClassToRun("com.meldaro.uptime.erdc.MonitorSlaStatus");
		ErdcInstance instance = new ErdcInstance();
		ErdcConfiguration configuration = instance.getConfiguration();
		configuration.setErdcBase(loader.load(session));
		configuration.setCheckInterval(TimeInterval.minutes(1));
		configuration.setTimeout(60L);
		configuration.setHidden(true);
		Long timePeriodId = get24x7TimePeriod(session);
		configuration.setTimePeriodId(timePeriodId);
		instance.setHostCheck(true);
		instance.setMonitored(true);
		instance.setUptimeHost(sla);
		instance.setName("Service Level Agreement status monitor");
		// The current status record is stored before the instance is saved.
		ErdcCurrentStatus currentStatus = instance.getCurrentStatus();
		ErdcCurrentStatusSaver statusSaver = new ErdcCurrentStatusSaver();
		statusSaver.setSession(session);
		statusSaver.save(currentStatus);
		ErdcInstanceSaver saver = new ErdcInstanceSaver();
		saver.setSession(session);
		saver.save(instance);
		// the status is saved again once the first run has been scheduled
		instance.scheduleFirstRunNow();
		statusSaver.save(currentStatus);
	}
	
	/**
	 * Looks up the default 24x7 combined time period and returns only its id, which becomes the
	 * monitor's time period.
	 */
	private Long get24x7TimePeriod(Session session) {
		Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
		loader.setConnectorFromSession(session);
		CombinedTimePeriod allDayPeriod = loader.execute();
		return allDayPeriod.getId();
	}

	/**
	 * Finds the ERDC base whose class to run is the SLA ERDC class. Every SLA host saved here is
	 * given this base.
	 */
	private ErdcBase getErdcBase(Session session) {
		String applicationClass = "com.meldaro.uptime.erdc.SlaErdc";
		ErdcBaseByClassToRunLoader baseLoader = new ErdcBaseByClassToRunLoader();
		baseLoader.setClassToRun(applicationClass);
		return baseLoader.load(session);
	}

	/**
	 * Overrides the inherited result, so callers see the outcome of the time period step done
	 * during save.
	 */
	@Override
	public DataServiceResultSet getLastResult() {
		return lastResult;
	}
	
}
