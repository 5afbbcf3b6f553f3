/*
 * Moves SNMP connection settings out of legacy SnmpErdc monitor parameters into the SNMP settings
 * table, then drops those parameter definitions. install runs the migration before the deletion
 * because the settings are read from the very parameters that the deletion removes. The migration
 * loads every monitor instance whose base is named after SnmpErdc and builds one SnmpSettings per
 * host. It saves that settings object unless the host already has a settings row.
 */
package com.meldaro.setup.upgrade.version7;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meldaro.setup.install.Installer;
import com.meldaro.setup.upgrade.ErdcParameterDropper;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettingsTable;
import com.meldaro.uptime.erdc.snmp.SnmpErdc;
import com.meldaro.uptime.vmware.powerstate.ErdcInstanceByBaseNameListLoader;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CleanupNetSnmpAuthenticationParameters extends Installer {

	/**
	 * Taken from the class's simple name, so both the instance lookup and the parameter deletion
	 * rely on that name matching the stored base name.
	 */
	private static final String legacySnmpErdcBaseName = SnmpErdc.class.getSimpleName();
	private Session session;

	@Override
	public void install(Session session) throws Exception {
		this.session = session;
		migrateToSnmpSettingsTable();

		deleteObsoleteParameters();
	}

	private void migrateToSnmpSettingsTable() {
		// Hosts that already had settings before the upgrade; their rows are kept and the values
		// extracted for them are discarded.
		Collection<Long> blackListedEntityIds = getExistingEntityIdsWithSnmpSettings();
		List<ErdcInstance> snmpErdcs = getNetSnmpErdcs(session);
		Collection<SnmpSettings> createdSettings = extractSnmpSettings(snmpErdcs);
		for (SnmpSettings snmpSettings : createdSettings) {
			Long entityId = snmpSettings.getEntityId();
			if (blackListedEntityIds.contains(entityId)) {
				continue;
			}
			InstanceSaverCollection.save(snmpSettings, session);
		}
	}

	private void deleteObsoleteParameters() throws Exception {
		ErdcParameterDropper dropper = new ErdcParameterDropper() {
			@Override
			public void performDeletion() {
				deleteParameterByName("snmp-port");
				deleteParameterByName("read-community");
				deleteParameterByName("agent-username");
				deleteParameterByName("agent-password");
				deleteParameterByName("auth-type");
				deleteParameterByName("privacy-password");
				deleteParameterByName("privacy-type");
			}

			private void deleteParameterByName(String name) {
				ErdcParameter parameter = loadErdcParameter(legacySnmpErdcBaseName, name);
				deleteParameter(parameter);
			}
		};
		dropper.install(session);
	}

	private Collection<SnmpSettings> extractSnmpSettings(List<ErdcInstance> snmpErdcs) {
		Map<Long, SnmpSettings> settingsLookup = Maps.newHashMap();

		for (ErdcInstance erdcInstance : snmpErdcs) {
			SnmpSettings createdSettings = createSettings(erdcInstance);
			// Keyed by host id, so when one host has several legacy SNMP monitors the last one in
			// list order wins; two monitors on host 7 yield one settings object, built from the
			// second.
			settingsLookup.put(createdSettings.getEntityId(), createdSettings);
		}
		return settingsLookup.values();
	}

	private SnmpSettings createSettings(ErdcInstance erdcInstance) {
		ErdcInstanceWrapper erdcInstanceWrapper = new ErdcInstanceWrapper(erdcInstance);
		Parameters parameters = erdcInstanceWrapper.getParameters();

		SnmpSettings createdSettings = SnmpSettings.createFromSnmpErdcParameters(parameters);

		// The host id becomes the entity id, which is what the skip check in
		// migrateToSnmpSettingsTable compares against.
		Long entityId = erdcInstanceWrapper.getHostId();
		createdSettings.setEntityId(entityId);
		return createdSettings;
	}

	private List<ErdcInstance> getNetSnmpErdcs(Session session) {
		ErdcInstanceByBaseNameListLoader loader = new ErdcInstanceByBaseNameListLoader();
		loader.setErdcBaseName(legacySnmpErdcBaseName);
		return loader.load(session);
	}

	private Collection<Long> getExistingEntityIdsWithSnmpSettings() {
		// Reads every row of the settings table; only the entity ids are kept.
		InstanceListLoader<SnmpSettings> loader = new InstanceListLoader<SnmpSettings>(new SnmpSettingsTable());
		List<SnmpSettings> execute = loader.execute(session);

		Set<Long> entityIds = Sets.newHashSet();
		for (SnmpSettings snmpSettings : execute) {
			entityIds.add(snmpSettings.getEntityId());
		}
		return entityIds;
	}
}
