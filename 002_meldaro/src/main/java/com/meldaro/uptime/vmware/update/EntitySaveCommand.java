/*
 * Saves the host entity of a licensed VMware object and, on the object's first save, completes its
 * setup. Unlicensed objects are skipped. The entity is saved first: a new one gets the default
 * global scan preferences and, if unset, an ERDC base id looked up by its subtype's class name.
 * The VMware object is then saved. Only for a new object does it then set the discovered group and
 * re-save the entity, insert an OK status if none exists, queue a topological dependency on the
 * vCenter entity, add it to the vSphere service group, and log the save. These steps use the
 * inherited object, settings, queue and vCenter fields.
 */
package com.meldaro.uptime.vmware.update;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.EntityStatus;
import com.meldaro.uptime.base.entity.EntityStatusTable;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByNameLoader;
import com.meldaro.uptime.database.InsertOnlySaver;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.GlobalScanPreferences;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.VmwareObjectSaver;
import com.meldaro.uptime.vmware.update.log.LogSavedEntityCommand;

public class EntitySaveCommand<T extends VmwareObject> extends InventoryUpdateCommand<T>
{
	@Override
	public void execute(Session session)
	{
		// An unlicensed object gets no entity saved and none of the follow-up steps.
		if (!vmwareObject.isLicensed()) return;

		// Captured before any save, because the later steps expect the object to have an entity id
		// after saving. Reading it later would treat a new object as already added.
		final boolean neverAddedAsEntityToUptime = vmwareObject.getEntityId() == null;

		saveEntity(vmwareObject, neverAddedAsEntityToUptime, session);
		// The order matters. The entity is saved before the VMware object so the object save
		// records the entity id, and the first-save steps below read that id.
		saveVmwareObjectToUpdateEntityId(session);

		if (neverAddedAsEntityToUptime)
		{
			updateEntityWithDefaultEntityGroup(session);

			performNewlySavedEntityActions(vmwareObject, session);
		}
	}

	private void updateEntityWithDefaultEntityGroup(Session session)
	{
		Long discoveredGroupId = getDiscoveredGroupId(vmwareObject);
		UptimeHost uptimeHost = vmwareObject.getUptimeHost();
		uptimeHost.setEntityGroupId(discoveredGroupId);
		// A second save of the same host, now carrying the group id chosen for its type.
		InstanceSaverCollection.save(uptimeHost, session);
	}

	protected void performNewlySavedEntityActions(T vmwareObject, Session session)
	{
		saveEntityStatus(vmwareObject, session);
		updateVmwareMemberships(vmwareObject, session);
		logEntitySaved(vmwareObject, session);
	}

	private void logEntitySaved(T vmwareObject, Session session)
	{
		LogSavedEntityCommand logSavedEntityCommand = new LogSavedEntityCommand(vmwareObject);
		logSavedEntityCommand.execute(session);
	}

	protected void updateVmwareMemberships(T vmwareObject, Session session)
	{
		saveTopologicalRelationshipToVirtualCenter(vmwareObject);
		saveVsphereServiceGroupMembership(vmwareObject, session);
	}

	private void saveVsphereServiceGroupMembership(T vmwareObject, Session session)
	{
		Long vCenterId = vmwareObject.getVirtualCenterVmwareId();
		VsphereServiceGroupNewMemberAdder adder = new VsphereServiceGroupNewMemberAdder<T>(vCenterId, session);
		adder.addCandidate(vmwareObject);
	}

	private Long getDiscoveredGroupId(VmwareObject vmwareObject)
	{
		// A virtual machine goes to the discovered VM group, a host system to the discovered hosts
		// group, and any other type to `My_Infrastructure_Id`.
		if (vmwareObject instanceof VirtualMachine)
		{
			return virtualCenterSettings.getDiscoveredVMGroupId();
		}
		else if(vmwareObject instanceof HostSystem)
		{
			return virtualCenterSettings.getDiscoveredHostsGroupId();
		}
		else{
			return EntityGroup.My_Infrastructure_Id;
		}
	}

	private void saveEntity(T vmwareObject, final boolean neverAddedAsEntityToUptime, Session session)
	{
		UptimeHost entityToSave = vmwareObject.getUptimeHost();

		if (neverAddedAsEntityToUptime)
		{
			GlobalScanPreferences prefs = Uptime.loadConfig(session).getDefaultGlobalScanPreferences();
			entityToSave.setGlobalScanPreferences(prefs);

			// Filled only when unset, so an ERDC base id already placed on the entity, as
			// `AttachLegacyEsxEntity` does, is kept.
			if (entityToSave.getErdcBaseId() == null)
			{
				UptimeHost entity = vmwareObject.getUptimeHost();
				Long definingErdcBaseId = getDefiningErdcId(entity, session);
				entity.setErdcBaseId(definingErdcBaseId);
			}
		}

		InstanceSaver<UptimeHost> saver = new InstanceSaver<UptimeHost>(new EntityTable());
		saver.save(entityToSave, session);
	}

	private Long getDefiningErdcId(UptimeHost entity, Session session)
	{
		EntitySubTypes subtypes = new EntitySubTypes();
		EntitySubType subType = subtypes.getEntitySubTypeBySubType(entity.getSubType());
		return getDefiningErdcBaseId(subType, session);
	}

	protected Long getDefiningErdcBaseId(EntitySubType subType, Session session)
	{
		// Finds the ERDC base whose name equals the subtype's class name and returns its id.
		ErdcBaseByNameLoader erdcBaseLoader = new ErdcBaseByNameLoader();
		String className = subType.getClassName();
		erdcBaseLoader.setName(className);
		ErdcBase base = erdcBaseLoader.load(session);
		return base.getErdcBaseId();
	}

	private void saveEntityStatus(VmwareObject vmwareObject, Session session)
	{
		// Insert-only: an OK status is written only when no status row exists for the entity id,
		// so an existing status is never overwritten.
		if (doesntHaveStatus(vmwareObject, session))
		{
			EntityStatus status = new EntityStatus(vmwareObject.getEntityId(), ErdcSavedState.OK);
			InsertOnlySaver<EntityStatus> saver = new InsertOnlySaver<EntityStatus>(new EntityStatusTable());
			saver.save(status, session);
		}
	}

	private boolean doesntHaveStatus(VmwareObject vmwareObject, Session session)
	{
		InstanceLoader<EntityStatus> loader = new InstanceLoader<EntityStatus>(new EntityStatusTable());
		loader.setId(vmwareObject.getEntityId());
		EntityStatus savedStatus = loader.execute(session);
		return savedStatus == null;
	}

	protected void saveVmwareObjectToUpdateEntityId(Session session)
	{
		VmwareObjectSaver saver = new VmwareObjectSaver();
		saver.save(vmwareObject, session);
	}

	private void saveTopologicalRelationshipToVirtualCenter(T vmwareObject)
	{
		// Records on the queue a dependency from the vCenter's entity id to this object's entity
		// id, which must already be set by the saves above.
		queue.addTopologicalDependency(virtualCenter.getEntityId(), vmwareObject.getEntityId());
	}
}
