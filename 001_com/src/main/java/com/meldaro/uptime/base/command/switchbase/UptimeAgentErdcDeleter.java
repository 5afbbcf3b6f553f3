/*
 * Removes from one entity every ERDC instance whose base matches the agent base class. delete
 * stores the session and loads that base. It then loads all instances attached to the entity,
 * keeps those with the same base id and deletes them one at a time. The base must be loaded before
 * filtering, because isUptimeAgentErdc reads it from the uptimeAgentBase field.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdcloader.ErdcBaseByClassLoader;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.ErdcInstanceListByEntityIdListLoader;

import java.util.ArrayList;
import java.util.List;

public class UptimeAgentErdcDeleter extends Deleter {

	
	private Session session;
	/**
	 * Fixed at construction, while the session and the base are set again on each delete call.
	 */
	private final Long entityId;
	private ErdcBase uptimeAgentBase;

	public UptimeAgentErdcDeleter(Long entityId) {
		super();
		this.entityId = entityId;
	}

	@Override
	public void delete(Session session) {
		this.session = session;
		uptimeAgentBase = getUptimeAgentBase();
		List<ErdcInstance> attachedErdcs = getAttachedErdcs(entityId);
		List<ErdcInstance> erdcsToDelete = getUptimeAgentMonitors(attachedErdcs);
		deleteErdcs(erdcsToDelete);
	}


	private List<ErdcInstance> getUptimeAgentMonitors(List<ErdcInstance> attachedErdcs) {
		List<ErdcInstance> erdcsToDelete = new ArrayList<>();
		for (ErdcInstance erdc : attachedErdcs) {
			if (isUptimeAgentErdc(erdc)) {
				erdcsToDelete.add(erdc);
			}
		}
		return erdcsToDelete;
	}


	private List<ErdcInstance> getAttachedErdcs(Long entityId) {
		// The loader takes a list of entity ids, so the single id is wrapped in a one-element
		// list.
		List<Long> singleList = new ArrayList<>();
		singleList.add(entityId);
		ErdcInstanceListByEntityIdListLoader loader = new ErdcInstanceListByEntityIdListLoader();
		loader.setEntityIdList(singleList);
		return loader.load(session);
	}


	private void deleteErdcs(List<ErdcInstance> erdcsToDelete) {
		// One deleter is reused, and its instance is replaced before each delete call.
		ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
		deleter.setSession(session);
		for (ErdcInstance erdcInstance : erdcsToDelete) {
			deleter.setErdcInstance(erdcInstance);
			deleter.delete();
		}
	}

	private boolean isUptimeAgentErdc(ErdcInstance erdc) {
		Long erdcBaseId = erdc.getConfiguration().getErdcBaseId();
		// Boxed Long ids are compared with equals, which compares their values; == would compare
		// object identity.
		return erdcBaseId.equals(uptimeAgentBase.getErdcBaseId());
	}

	private ErdcBase getUptimeAgentBase() {
		ErdcBaseByClassLoader erdcBaseByClassLoader = new ErdcBaseByClassLoader();
		erdcBaseByClassLoader.setClassName("up.time Agent");
		return erdcBaseByClassLoader.load(session);
	}

}
