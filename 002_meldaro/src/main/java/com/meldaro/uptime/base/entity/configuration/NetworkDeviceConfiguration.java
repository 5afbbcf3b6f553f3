/*
 * Collects a network device's system values and port list, then writes them for an entity in three
 * steps: a SystemConfiguration built from the name and description, a NetworkDeviceConfig row
 * saved through NetworkDeviceConfigUpdatingSaver, and the port rows. save and update differ only
 * in which SystemConfiguration method they call; both then replace every stored port row for the
 * entity with the ports collected here.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.google.common.collect.Lists;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.math.BigInteger;
import java.util.List;

public class NetworkDeviceConfiguration implements Configuration {

	/**
	 * Ports accumulate through addPort and are never cleared, so saving twice writes the same
	 * ports again after the delete.
	 */
	private final List<NetworkDevicePortConfig> ports = Lists.newArrayList();
	private String sysName;
	private String sysDescr;
	private String sysContact;
	private String sysLocation;
	
	private boolean ifName;
	private boolean if64BitCounters;
	
	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getSysDescr() {
		return sysDescr;
	}

	public void setSysDescr(String sysDescr) {
		this.sysDescr = sysDescr;
	}

	public String getSysContact() {
		return sysContact;
	}

	public void setSysContact(String sysContact) {
		this.sysContact = sysContact;
	}

	public String getSysLocation() {
		return sysLocation;
	}

	public void setSysLocation(String sysLocation) {
		this.sysLocation = sysLocation;
	}

	public boolean isIfName() {
		return ifName;
	}

	public void setIfName(boolean ifName) {
		this.ifName = ifName;
	}

	public boolean isIf64BitCounters() {
		return if64BitCounters;
	}

	public void setIf64BitCounters(boolean if64BitCounters) {
		this.if64BitCounters = if64BitCounters;
	}

	/**
	 * ifType arrives as a BigInteger and is narrowed with longValue, which keeps only the low 64
	 * bits; a null ifType leaves the port's type unset.
	 */
	public void addPort(Long ifIndex, String ifName, BigInteger ifType, Long ifAdminStatus, Long ifSpeed, String ifPhysAddress) {
		NetworkDevicePortConfig port = new NetworkDevicePortConfig();
		port.setIfIndex(ifIndex);
		port.setIfName(ifName);
		if (ifType != null) {
			port.setIfType(ifType.longValue());
		}
		port.setIfAdminStatus(ifAdminStatus);
		port.setIfSpeed(ifSpeed);
		port.setIfPhysAddress(ifPhysAddress);
		ports.add(port);
	}

	private SystemConfiguration createSystemConfiguration() {
		SystemConfiguration systemConfiguration = new SystemConfiguration();
		systemConfiguration.setSystemName(sysName);
		// sysDescr is stored as the system's architecture.
		systemConfiguration.setArchitecture(sysDescr);
		return systemConfiguration;
	}

	private NetworkDeviceConfig createNetworkDeviceConfig(Long entityId) {
		NetworkDeviceConfig networkDeviceConfig = new NetworkDeviceConfig();
		networkDeviceConfig.setEntityId(entityId);
		networkDeviceConfig.setSysContact(sysContact);
		networkDeviceConfig.setSysLocation(sysLocation);
		networkDeviceConfig.setIfName(ifName);
		networkDeviceConfig.setIf64BitCounters(if64BitCounters);
		return networkDeviceConfig;
	}
	
	@Override
	public void save(Long entityId, Session session) {
		SystemConfiguration systemConfiguration = createSystemConfiguration();
		systemConfiguration.save(entityId, session);
	
		saveConfiguration(entityId, session);
	}
	
	@Override
	public void update(Long entityId, Session session) {
		SystemConfiguration systemConfiguration = createSystemConfiguration();
		systemConfiguration.update(entityId, session);
		
		saveConfiguration(entityId, session);
	}

	private void saveConfiguration(Long entityId, Session session) {
		NetworkDeviceConfig networkDeviceConfig = createNetworkDeviceConfig(entityId);
		// The updating saver reuses the id of any config row already held for this entity.
		NetworkDeviceConfigUpdatingSaver saver = new NetworkDeviceConfigUpdatingSaver();
		saver.setNetworkDeviceConfig(networkDeviceConfig);
		saver.save(session);
		
		// Every port row for the entity is deleted before the loop, so the stored ports become
		// this list; an empty list leaves the entity with no port rows.
		BulkDeleter deleter = new BulkDeleter(session);
		deleter.delete(entityId, new TableColumn<Long>(NetworkDevicePortConfigTable.name, "entity_id"));
		for (NetworkDevicePortConfig networkDevicePortConfig : ports) {
			// Each port gets the entity id here, since addPort leaves it unset.
			networkDevicePortConfig.setEntityId(entityId);
			InstanceSaverCollection.save(networkDevicePortConfig, session);
		}
	}

}
