/*
 * Creates a new monitored host inside one database session: it places the host in an entity group,
 * saves it, writes its first status row, and then attaches optional NetFlow registration,
 * configuration, a service group and the dependent monitor instances. save does all the work and
 * reads every collaborator from fields set beforehand; host and dependentErdcs must be set, while
 * entityGroupId, serviceGroupId, configuration and definingErdcBaseName may stay null. After the
 * instances are saved, the ancestor service groups of the host's entity group are re-saved, and a
 * post-creation action is picked from a static table by the Java class named in the host's
 * defining ERDC base.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.configuration.Configuration;
import com.meldaro.uptime.base.entity.creator.NetSnmpElementPostCreationAction;
import com.meldaro.uptime.base.entity.creator.NetworkDevicePostCreationAction;
import com.meldaro.uptime.base.entity.creator.PostCreationEntityActions;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.base.netflow.NetFlowElement;
import com.meldaro.uptime.base.servicegroup.AncestorServiceGroupsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.base.servicegroup.ServiceGroupLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.MyInfrastructureEntityGroupLoader;
import com.meldaro.uptime.erdc.NetworkDeviceConfigurationUpdateGatherer;
import com.meldaro.uptime.erdc.baseclass.PlatformERDC;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NewEntitySaver extends Saver {
	private UptimeHost host;	
	private Long entityGroupId = null;
	private Long serviceGroupId = null;
	private Configuration configuration;
	private Set<ErdcInstance> dependentErdcs;
	private String definingErdcBaseName;
	private boolean netFlowEnabled;
	private Parameters addSystemInput;

	/**
	 * Post-creation actions keyed by the exact Class named by an ERDC base; HashMap lookup uses
	 * Class equality, so a subclass of a listed class gets no action, and neither does any
	 * unlisted class.
	 */
	private static Map<Class<? extends PlatformERDC>, PostCreationEntityActions> postProcessingLookupByClassToRun = new HashMap<Class<? extends PlatformERDC>, PostCreationEntityActions>();

	static {
		populatePostActions();
	}

	private static void populatePostActions() {
		postProcessingLookupByClassToRun.put(
				NetworkDeviceConfigurationUpdateGatherer.class,
				new NetworkDevicePostCreationAction());

		postProcessingLookupByClassToRun.put(SnmpErdc.class,
				new NetSnmpElementPostCreationAction());
	}

	public void setHost(UptimeHost host) {
		this.host = host;
	}

	public UptimeHost getHost() {
		return host;
	}

	public void setEntityGroupId(Long entityGroupId) {
		this.entityGroupId = entityGroupId;
	}

	@Override
	public void save(Session session) {
		EntityGroup entityGroup = getEntityGroup(session);
		ErdcBase erdcBase = null;

		// The ERDC base is loaded only when a defining name was given; otherwise erdcBase stays
		// null and the final post-save step finds no action for it.
		if (definingErdcBaseName != null) {
			ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
			loader.setName(definingErdcBaseName);
			erdcBase = loader.load(session);
			host.setErdcBase(erdcBase);
		}

		// The group and the host are linked both ways before the host saver runs.
		entityGroup.addEntity(host);
		host.setEntityGroup(entityGroup);
		UptimeHostSaver entitySaver = new UptimeHostSaver();
		entitySaver.setSession(session);
		entitySaver.save(host);

		// This and every later step key their rows by host.getHostId(), so they must run after the
		// host save above.
		createNewHostStatusEntry(host, session);

		if (netFlowEnabled){
			registerAsNetFlow(host.getHostId(), session);
		}
		if (configuration != null) {
			configuration.save(host.getHostId(), session);
		}

		// Only when a service group id was given: the group is loaded, gains the host and is
		// written back through ServiceGroupDeletingSaver.
		if (serviceGroupId != null) {
			ServiceGroupLoader groupLoader = new ServiceGroupLoader();
			groupLoader.setId(serviceGroupId);
			ServiceGroup group = groupLoader.load(session);
			group.addHost(host);
			ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
			saver.setSession(session);
			saver.setServiceGroup(group);
			saver.save();
		}

		// dependentErdcs must be set before save; a null set fails here and in isNoHostCheck. Null
		// members are skipped here and in isNoHostCheck.
		for (ErdcInstance instance : dependentErdcs) {
			if (instance != null)
				saveInstance(session, instance);
		}
		// Ancestor service groups are refreshed only after all dependent instances have been
		// saved.
		updateAffectedServiceGroups(host.getEntityGroupId(), session);
		executeSpecificErdcBasePostSave(session, erdcBase, addSystemInput,
				host);
	}

	private void executeSpecificErdcBasePostSave(Session session,
			ErdcBase base, Parameters addSystemInput, UptimeHost newlySavedEntity) {

		// A null class from getJavaClassFor is looked up as a null key, which the table never
		// holds, so nothing runs.
		Class<? extends PlatformERDC> platformErdcClass = getJavaClassFor(base);
		PostCreationEntityActions postCreationEntityActions = postProcessingLookupByClassToRun
				.get(platformErdcClass);

		if (postCreationEntityActions != null) {
			postCreationEntityActions.execute(session, addSystemInput,
					newlySavedEntity);
		}
	}

	/**
	 * Resolves the class named by the base's class to run; a null base and a name Class.forName
	 * cannot find both give null instead of an exception.
	 */
	private Class getJavaClassFor(ErdcBase base) {
		if (base == null)
			return null;

		try {
			return Class.forName(base.getClassToRun());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * The first status is UNKNOWN unless no dependent instance is a host check, in which case it
	 * starts as OK; for example an empty dependentErdcs set gives OK, while one host-check
	 * instance among three gives UNKNOWN.
	 */
	private void createNewHostStatusEntry(UptimeHost host, Session session) {
		EntityStatus newStatus = new EntityStatus(host.getHostId(),
				ErdcSavedState.UNKNOWN);
		if (isNoHostCheck()) {
			newStatus = new EntityStatus(host.getHostId(), ErdcSavedState.OK);
		}
		InsertOnlySaver<EntityStatus> saver = new InsertOnlySaver<EntityStatus>(
				new EntityStatusTable());
		saver.save(newStatus, session);
	}

	private boolean isNoHostCheck() {
		// A null member of dependentErdcs is skipped here, as in save.
		for(ErdcInstance erdc : dependentErdcs){
			if (erdc != null && erdc.isHostCheck()) return false;
		}
		return true;
	}

	private void registerAsNetFlow(Long hostId, Session session) {
		NetFlowElement netFlowElement = new NetFlowElement();
		netFlowElement.setEntityId(hostId);
		InstanceSaverCollection.save(netFlowElement, session);
	}

	private void updateAffectedServiceGroups(Long entityGroupId,
			Session session) {
		// One saver is reused, pointed at each ancestor group in turn; an empty result saves
		// nothing.
		AncestorServiceGroupsByEntityGroupLoader loader = new AncestorServiceGroupsByEntityGroupLoader();
		loader.setEntityGroupId(entityGroupId);
		Collection<ServiceGroup> serviceGroups = loader.load(session);
		ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
		saver.setSession(session);
		for (ServiceGroup serviceGroup : serviceGroups) {
			saver.setServiceGroup(serviceGroup);
			saver.save();
		}
	}
	
	private EntityGroup getEntityGroup(Session session) {
		EntityGroup entityGroup = null;
		if (entityGroupId == null)
			entityGroup = getDefaultEntityGroup(session);
		else {
			EntityGroupLoader loader = new EntityGroupLoader();
			loader.setId(entityGroupId);
			entityGroup = loader.load(session);
		}
		return entityGroup;
	}
	
	/**
	 * Each dependent instance gets its own NewInstanceSaver, bound to this host and the caller's
	 * session.
	 */
	private void saveInstance(Session session, ErdcInstance instance) {
		NewInstanceSaver saver = new NewInstanceSaver();
		saver.setHost(host);
		saver.setInstance(instance);
		saver.save(session);
	}

	private EntityGroup getDefaultEntityGroup(Session session) {
		MyInfrastructureEntityGroupLoader loader = new MyInfrastructureEntityGroupLoader();
		return loader.load(session);
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public void setDependentErdcs(Set<ErdcInstance> dependentErdcs) {
		this.dependentErdcs = dependentErdcs;
	}

	public void setDefiningErdcBaseName(String erdcBaseName) {
		this.definingErdcBaseName = erdcBaseName;
	}

	public void setNetFlowEnabled(boolean netFlowEnabled) {
		this.netFlowEnabled = netFlowEnabled;
	}

	public void setAddSystemInput(Parameters userInput) {
		this.addSystemInput = userInput;
	}
}
