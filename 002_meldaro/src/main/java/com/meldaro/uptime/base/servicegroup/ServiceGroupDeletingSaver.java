/*
 * Saves a service group and brings its clones and membership rows into line with it; delete()
 * removes the group instead. save() writes the group, lets ServiceGroupMasters promote templates
 * and drop stale masters, then compares the associations derived from the group with those stored
 * to create or remove clones, and finally rewrites the membership rows. setServiceGroup and
 * setSession must be called first, because every helper reads both fields and keys its queries and
 * junction rows on serviceGroup.getId().
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.erdc.Copy;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.erdc.instance.ErdcTargetType;
import com.meldaro.uptime.base.servicegroup.association.AssociationCalculator;
import com.meldaro.uptime.base.servicegroup.association.CloneReferenceIdLookup;
import com.meldaro.uptime.base.servicegroup.association.CloneReferenceIdLookupLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationByServiceGroupIdSetLoader;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationSaver;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupToAssociationsConverter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ErdcInstanceSaver;
import com.meldaro.uptime.vmware.powerstate.HostSystemPowerStateMonitorRunner;
import com.meldaro.uptime.vmware.powerstate.VirtualMachinePowerStateMonitorRunner;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceGroupDeletingSaver {
	private ServiceGroup serviceGroup;
	private Session session;
	
	/**
	 * The group row is written before anything keyed on its id. Membership rows are rebuilt last,
	 * after the clone work.
	 */
	public void save( ) {
		saveServiceGroup();
		processMasters();
		processClones();
		saveDependencies(session);
	}

	private void processMasters() {
		ServiceGroupMasters masters = new ServiceGroupMasters(session);
		masters.promoteTemplatesToMasters( serviceGroup );
		masters.deleteStaleMasters( serviceGroup );
	}


	private void processClones() {
		AssociationCalculator calculator = getAssociationsCalculator();
		processAdds( calculator.getAssociationsToAdd() );
		processDeletes( calculator.getAssociationsToDelete() );
	}

	/**
	 * The converter gives the associations the group should have now, and the loader gives those
	 * stored for this group id. AssociationCalculator splits the difference into associations to
	 * add and associations to delete.
	 */
	private AssociationCalculator getAssociationsCalculator() {
		ServiceGroupToAssociationsConverter converter = new ServiceGroupToAssociationsConverter( serviceGroup );
		converter.setSession(session);
		Set< ServiceGroupAssociation > potentiallyNewAssociations = converter.getAssociations();
		Set< ServiceGroupAssociation > existingSet = loadExisitingServiceGroupAssociations( );
		AssociationCalculator calculator = new AssociationCalculator( potentiallyNewAssociations, existingSet );
		return calculator;
	}

	/**
	 * Each association row is deleted first, and its clone is remembered by clone reference id.
	 * The map collapses duplicates, so two deleted associations that share reference 7 leave one
	 * candidate.
	 */
	private void processDeletes( Collection< ServiceGroupAssociation > toDelete ) {
		Map<Long, ServiceGroupCloneReference> erdcCloneCandidate = new HashMap<Long, ServiceGroupCloneReference>();
		
		for( ServiceGroupAssociation association : toDelete ) {
			deleteAssociation( association );
			erdcCloneCandidate.put( association.getCloneReferenceId(), association.getClone() );
		}
		
		// The lookup is loaded only after the loop, so it reflects the rows left once the
		// deletions above are done.
		CloneReferenceIdLookup existingClones = getEntityByCloneIdMap();
		
		// Only remove the ERDC of clones no longer referenced by any remaining association
		Set< Map.Entry< Long, ServiceGroupCloneReference > > entries = erdcCloneCandidate.entrySet();
		for ( Map.Entry< Long, ServiceGroupCloneReference > entry : entries ) {
			Long cloneReferenceId = entry.getKey();
			if (! existingClones.hasCloneReferenceId( cloneReferenceId )) {
				ServiceGroupCloneReference clone = entry.getValue();
				if (! clone.isDetached()) {
					deleteErdcClone( clone.getCloneId() );
				}
			}
		}
	}

	private ErdcInstance getSlimErdc( Long cloneId ) {
		InstanceLoader< ErdcInstance > slimErdcLoader = new InstanceLoader< ErdcInstance >( new ErdcInstanceTable() );
		slimErdcLoader.setConnectorFromSession( session );
		slimErdcLoader.setId( cloneId );
		return slimErdcLoader.execute();
	}

	/**
	 * The clone lookup and the host map are loaded once for the whole batch. An incompatible
	 * association is skipped entirely: no clone is made and the association is not saved.
	 */
	private void processAdds( Collection< ServiceGroupAssociation > collection ) {
		CloneReferenceIdLookup existingClones = getEntityByCloneIdMap();
		Map<Long, UptimeHost> entityLookup = getHostMap();
		ServiceMonitorMatchMaker matchMaker = new ServiceMonitorMatchMaker( entityLookup, session);
		
		for( ServiceGroupAssociation association : collection ) {
			// A null result means no clone reference exists yet for this association's key.
			Long existingCloneReferenceId = existingClones.getCloneReferenceId( association );
			Long masterId = association.getMasterId();
			Long entityId = association.getEntityId();
			
			// The master is fully loaded even when a clone already exists, because the
			// compatibility check needs its ErdcBase.
			ErdcInstance master = getFullErdc( masterId );
			ErdcConfiguration configuration = master.getConfiguration();
			ErdcBase masterBase = configuration.getErdcBase();
			boolean isCompatible = matchMaker.areCompatible( masterBase, entityId );
			
			if( isCompatible ) {
				if (existingCloneReferenceId == null) {
					createCloneForAssociation(association, master);
					// Adding the new clone to the lookup lets a later association in the same
					// batch that maps to it reuse it instead of creating a second clone.
					existingClones.put( association );
				} else {
					populateExistingClone( association, existingCloneReferenceId );
				}
				saveAssociation(association);
			}
		}
	}


	/**
	 * The map is keyed by host id. If two hosts share an id, the later one in the list wins.
	 */
	private Map<Long, UptimeHost> getHostMap() {
		UptimeHostSlimListLoader loader = new UptimeHostSlimListLoader();
		List<UptimeHost> execute = loader.execute(session);
		HashMap<Long, UptimeHost> lookup = new HashMap<Long, UptimeHost>();
		for( UptimeHost uptimeHost : execute ) {
			lookup.put(uptimeHost.getHostId(), uptimeHost);
		}
		return lookup;
	}

	/**
	 * Attaches the stored clone reference, so saveAssociation writes the association against the
	 * existing clone.
	 */
	private void populateExistingClone( ServiceGroupAssociation association, Long existingCloneReferenceId ) {
		InstanceLoader< ServiceGroupCloneReference > loader = new InstanceLoader< ServiceGroupCloneReference >( new ServiceGroupCloneTable() );
		loader.setConnectorFromSession(session);
		loader.setId( existingCloneReferenceId );
		ServiceGroupCloneReference clone = loader.execute();
		association.setClone( clone );
	}

	private CloneReferenceIdLookup getEntityByCloneIdMap() {
		CloneReferenceIdLookupLoader loader = new CloneReferenceIdLookupLoader();
		loader.setServiceGroupId( serviceGroup.getId() );
		return loader.load( session );
	}

	/**
	 * The ERDC copy is saved before the reference is built, because cloneErdc.getId() supplies the
	 * reference's clone id. New references always start attached (detached false).
	 */
	private void createCloneForAssociation( ServiceGroupAssociation association, ErdcInstance master ) {
		Long masterId = association.getMasterId();
		Long entityId = association.getEntityId();
		
		ErdcInstance cloneErdc = createClone( entityId, master );
		slimSaveClone( session, cloneErdc );
		runClone( cloneErdc );

		ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
		clone.setCloneId( cloneErdc.getId() );
		clone.setMasterId( masterId );
		clone.setEntityId( entityId );
		clone.setServiceGroupId( serviceGroup.getId() );
		clone.setDetached( false );
		saveCloneReference( clone );
		
		association.setClone( clone );
	}

	/**
	 * Only the two power-state monitor types named here get an immediate run. Any other base is
	 * left to run by other means.
	 */
	private void runClone( ErdcInstance cloneErdc ) {
		ErdcConfiguration config = cloneErdc.getConfiguration();
		ErdcBase erdcBase = config.getErdcBase();
		
		if (erdcBase.isNameEqual( "VM Instance Power State" )) {
			VirtualMachinePowerStateMonitorRunner runner = new VirtualMachinePowerStateMonitorRunner();
			runner.run(cloneErdc, session);
		} else if (erdcBase.isNameEqual( "ESX Server Power State" )) {
			HostSystemPowerStateMonitorRunner runner = new HostSystemPowerStateMonitorRunner();
			runner.run(cloneErdc, session );
		}
	}

	
	private void saveCloneReference( ServiceGroupCloneReference clone ) {
		InstanceSaver< ServiceGroupCloneReference > saver = new InstanceSaver< ServiceGroupCloneReference >( new ServiceGroupCloneTable() );
		saver.setConnectorFromSession( session );
		saver.setObjectToSave( clone );
		saver.execute();
	}


	/**
	 * Every "(master)" in the name becomes "(member)", so "Ping (master)" gives "Ping (member)". A
	 * name without the marker is copied unchanged.
	 */
	private ErdcInstance createClone( Long entityId, ErdcInstance master ) {
		String cloneName = master.getName();
		cloneName = cloneName.replace( "(master)", "(member)" );
		
		ErdcInstance clone = Copy.createCopyFromInstance( master, cloneName );
		clone.setEntityId( entityId );
		clone.setTargetType( ErdcTargetType.System );
		return clone;
	}

	private void deleteAssociation( ServiceGroupAssociation association ) {
		ServiceGroupAssociationDeleter deleter = new ServiceGroupAssociationDeleter();
		deleter.setAssociation( association );
		deleter.delete( session );
	}
	
	private void deleteErdcClone( Long cloneId ) {
		ErdcInstance instance = getSlimErdc( cloneId );
		ErdcInstanceDeleter deleter = new ErdcInstanceDeleter( );
		deleter.setErdcInstance( instance );
		deleter.setSession( session );
		deleter.delete();
	}
	
	private void saveAssociation( ServiceGroupAssociation association ) {
		ServiceGroupAssociationSaver saver = new ServiceGroupAssociationSaver();
		saver.setAssociation( association );
		saver.save( session );
	}

	private void slimSaveClone( Session session, ErdcInstance clone ) {
		ErdcInstanceSaver saver = new ErdcInstanceSaver();
		saver.setSlimSave( true );
		saver.setSession( session );
		saver.save( clone );
	}

	private ErdcInstance getFullErdc( Long erdcId ) {
		ErdcInstanceLoader loader = new ErdcInstanceLoader( );
		loader.setErdcInstanceId( erdcId );
		return loader.load( session );
	}

	private Set< ServiceGroupAssociation > loadExisitingServiceGroupAssociations( ) {
		ServiceGroupAssociationByServiceGroupIdSetLoader loader = new ServiceGroupAssociationByServiceGroupIdSetLoader();
		loader.setConnectorFromSession(session);
		loader.setServiceGroupId( serviceGroup.getId() );
		return (Set) loader.execute();
	}
	
	private void saveServiceGroup() {
		InstanceSaverCollection.save( serviceGroup, session );
	}

	/**
	 * Memberships are replaced wholesale: all three tables are cleared for this group and then
	 * re-filled from its current ids. An empty id collection leaves that table with no rows for
	 * the group.
	 */
	private void saveDependencies( Session session ) {
		deleteDependencies( session );
		saveHostMemberships( session, serviceGroup.getEntityIds() );
		saveMasterMemberships( session, serviceGroup.getMasterIds() );
		saveElementGroupMemberships( session, serviceGroup.getEntityGroupIds() );
	}
	
	
	/**
	 * One saver is reused for every row. Each execute writes whatever object was set last.
	 */
	private void saveElementGroupMemberships( Session session, Collection<Long> elementGroupIds) {
		InstanceSaver<ServiceGroupEntityGroupMembership> saver = new InstanceSaver<ServiceGroupEntityGroupMembership>(
																		new ServiceGroupEntityGroupMembershipTable() );
		saver.setConnectorFromSession(session);
		for( Long elementGroupId : elementGroupIds ) {
			ServiceGroupEntityGroupMembership junction = new ServiceGroupEntityGroupMembership();
			junction.setServiceGroupId( serviceGroup.getId() );
			junction.setEntityGroupId( elementGroupId );
			
			saver.setObjectToSave(junction);
			saver.execute();
		}
	}

	private void saveHostMemberships( Session session, Collection<Long> entityIds) {
		InstanceSaver<ServiceGroupHostMembership> saver = new InstanceSaver<ServiceGroupHostMembership>( new ServiceGroupHostMembershipTable() );
		saver.setConnectorFromSession( session );
		for( Long entityId : entityIds ) {
			ServiceGroupHostMembership junction = new ServiceGroupHostMembership();
			junction.setServiceGroupId( serviceGroup.getId() );
			junction.setHostId( entityId );
			
			saver.setObjectToSave(junction);
			saver.execute();
		}
	}
	
	private void saveMasterMemberships( Session session, Collection<Long> masterIds ) {
		InstanceSaver<ServiceGroupInstanceMember> saver = getInstanceMemberSaver( session, new ServiceGroupMasterMembershipTable() );
		saveMemberErdcs( saver, masterIds );
	}
	
	/**
	 * Shared by the member savers. Which table the rows go to is fixed by the metadata the saver
	 * was built with.
	 */
	private void saveMemberErdcs(InstanceSaver<ServiceGroupInstanceMember> saver, Collection<Long> erdcIds) {
		for( Long erdcId : erdcIds ) {
			ServiceGroupInstanceMember junction = new ServiceGroupInstanceMember();
			junction.setServiceGroupId( serviceGroup.getId() );
			junction.setInstanceId( erdcId );
			saver.setObjectToSave(junction);
			saver.execute();
		}
	}
	
	private InstanceSaver<ServiceGroupInstanceMember> getInstanceMemberSaver( Session session, ServiceGroupInstanceMemberTable metaData ) {
		InstanceSaver<ServiceGroupInstanceMember> saver = new InstanceSaver<ServiceGroupInstanceMember>(metaData);
		saver.setConnectorFromSession(session);
		return saver;
	}

	/**
	 * Junction rows are cleared before the group row, because the membership tables declare
	 * foreign keys to servicegroup.id.
	 */
	public void delete() {
		deleteDependencies(session);
		deleteServiceGroup();
	}
	
	private void deleteServiceGroup() {
		InstanceDeleter< ServiceGroup > deleter = new InstanceDeleter<ServiceGroup>(session);
		deleter.delete(serviceGroup);
	}
	
	private void deleteDependencies(Session session) {
		deleteElementGroups( session );
		deleteMemberHosts( session );
		deleteMasters( session );
	}

	private void deleteMasters(Session session) {
		deleteDependencies(session, "servicegroup_masters" );
	}

	private void deleteMemberHosts(Session session) {
		deleteDependencies(session, ServiceGroupHostMembershipTable.name);
	}

	private void deleteElementGroups(Session session) {
		deleteDependencies(session, ServiceGroupEntityGroupMembershipTable.name);
	}

	/**
	 * Removes every row in the given table whose servicegroup_id equals this group's id.
	 */
	private void deleteDependencies(Session session, String dependentTable) {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable(dependentTable);
		deleter.setDependentColumn( "servicegroup_id" );
		deleter.setDependentId( serviceGroup.getId() );
		deleter.execute();					
	}
	
	public void setServiceGroup( ServiceGroup serviceGroup ) {
		this.serviceGroup = serviceGroup;
	}

	public void setSession( Session session ) {
		this.session = session;
	}
}
