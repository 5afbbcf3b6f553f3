/*
 * Holds the connection, credential, agent, alerting and licensing settings for one virtual center,
 * and builds communicators from them. Both passwords are kept only in encrypted form. The plain
 * setters encrypt through the per-instance PasswordEncrypter, and the plain getters decrypt on
 * every call. The encrypted accessors pass the stored text through unchanged. getCommunicator
 * fills its parameters from the hostname, the username and the decrypted password, and
 * getConnectedCommunicator adds an attempt to open a session on top of that.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;
import com.meldaro.uptime.erdc.communication.Esx3Communicator;
import com.meldaro.uptime.erdc.esx3.Esx3ErdcParameters;

import org.apache.log4j.Logger;

public class VirtualCenterSettings {
	/**
	 * One encrypter per instance serves both the virtual center and the WMI passwords, in both
	 * directions.
	 */
	private PasswordEncrypter encrypter = new PasswordEncrypter();
	
	private Long id;
	/**
	 * Refers to the entity this settings row belongs to; the by-entity-id loader finds settings
	 * through this value, not through id.
	 */
	private Long entityId;
	private String hostname;
	private String username;
	/**
	 * Holds only ciphertext. setPassword stores the encrypted form of a plain value, while
	 * setEncryptedPassword stores its argument as is, so only already encrypted text belongs in
	 * the latter.
	 */
	private String encryptedPassword;
	private String uuid;
	private boolean syncronized = false;

	// WMI credential settings
	private boolean useWmi = false;
	private String wmiDomain;
	private String wmiUsername;
	/**
	 * Follows the same rule as encryptedPassword: setWmiPassword encrypts, getWmiPassword
	 * decrypts, and the encrypted accessors copy the text unchanged.
	 */
	private String encryptedWmiPassword;
	
	// agent settings
	private boolean useAgent = false;
	private Integer agentPort;
	private boolean agentUseSsl = false;
	
	// alerting and action profile settings for newly discovered VMs and/or ESX3 hosts
	private boolean alertOnNewHosts = false;
	/**
	 * The alert and action profile ids for newly found hosts are nullable Longs beside a boolean
	 * switch, as are the VM and power-on groups below.
	 */
	private Long alertProfileIdForNewHosts;
	private Long actionProfileIdForNewHosts;
	
	private boolean alertOnNewVms = false;
	private Long alertProfileIdForNewVms;
	private Long actionProfileIdForNewVms;
	
	//these alert/action profile ids are for when a VM is powered ON
	private boolean alertOnVmPoweredOn = false;
	private Long alertProfileIdVmPoweredOn;
	private Long actionProfileIdVmPoweredOn;

	private Long licensingUseGroupId;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getHostname() {
		return hostname;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEncryptedPassword() {
		return encryptedPassword;
	}
	public void setEncryptedPassword(String encryptedPassword) {
		this.encryptedPassword = encryptedPassword;
	}
	/**
	 * Encrypts at once, so the plain value is never held in a field; a later getPassword decrypts
	 * it back.
	 */
	public void setPassword(String password) {
		this.encryptedPassword = encrypter.encrypt(password);
	}
	
	/**
	 * Decrypts on each call rather than caching, so the result always follows the most recently
	 * stored ciphertext.
	 */
	public String getPassword() {
		return encrypter.decrypt(this.encryptedPassword);
	}
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public Long getEntityId() {
		return entityId;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUuid() {
		return uuid;
	}
	
	/**
	 * Builds a fresh communicator and tries to open its session. If opening throws, the error is
	 * logged and the same communicator is still returned, so callers get an object whether or not
	 * a session is open.
	 */
	public Esx3Communicator getConnectedCommunicator() {
		Esx3Communicator esx3Communicator = getCommunicator();
		connectToVirtualCenter(esx3Communicator);
		return esx3Communicator;
	}
	
	/**
	 * Each call makes a new communicator from values read at call time, so later changes to these
	 * settings do not reach communicators already handed out; no session is opened here.
	 */
	public Esx3Communicator getCommunicator() {
		Esx3ErdcParameters params = new Esx3ErdcParameters(getHostname(), this.getUsername(), this.getPassword());
		Esx3Communicator esx3Communicator = new Esx3Communicator();
		esx3Communicator.setParameters(params);
		return esx3Communicator;
	}
	
	/**
	 * Any exception from openSession is caught and logged as an error, so none reaches
	 * getConnectedCommunicator.
	 */
	private void connectToVirtualCenter(Esx3Communicator esx3Communicator) {
		try {
			esx3Communicator.openSession();
		} catch (Exception e) {
			Logger logger = Logger.getLogger(getClass());
			logger.error("Unable to connect to Virtual Center.");
		}
	}
	
	public boolean isUseWmi() {
		return useWmi;
	}
	public void setUseWmi(boolean useWmi) {
		this.useWmi = useWmi;
	}
	public String getWmiDomain() {
		return wmiDomain;
	}
	public void setWmiDomain(String wmiDomain) {
		this.wmiDomain = wmiDomain;
	}
	public String getWmiUsername() {
		return wmiUsername;
	}
	public void setWmiUsername(String wmiUsername) {
		this.wmiUsername = wmiUsername;
	}
	public String getWmiPassword() {
		return encrypter.decrypt(encryptedWmiPassword);
	}
	public void setWmiPassword(String wmiPassword) {
		this.encryptedWmiPassword = encrypter.encrypt(wmiPassword);
	}
	public String getEncryptedWmiPassword() {
		return encryptedWmiPassword;
	}
	public void setEncryptedWmiPassword(String encryptedWmiPassword) {
		this.encryptedWmiPassword = encryptedWmiPassword;
	}
	public boolean isUseAgent() {
		return useAgent;
	}
	public void setUseAgent(boolean useAgent) {
		this.useAgent = useAgent;
	}
	public Integer getAgentPort() {
		return agentPort;
	}
	public void setAgentPort(Integer agentPort) {
		this.agentPort = agentPort;
	}
	public boolean isAgentUseSsl() {
		return agentUseSsl;
	}
	public void setAgentUseSsl(boolean agentUseSsl) {
		this.agentUseSsl = agentUseSsl;
	}
	public boolean isAlertOnNewHosts() {
		return alertOnNewHosts;
	}
	public void setAlertOnNewHosts(boolean alertOnNewHosts) {
		this.alertOnNewHosts = alertOnNewHosts;
	}
	public Long getAlertProfileIdForNewHosts() {
		return alertProfileIdForNewHosts;
	}
	public void setAlertProfileIdForNewHosts(Long alertProfileIdForNewHosts) {
		this.alertProfileIdForNewHosts = alertProfileIdForNewHosts;
	}
	public Long getActionProfileIdForNewHosts() {
		return actionProfileIdForNewHosts;
	}
	public void setActionProfileIdForNewHosts(Long actionProfileIdForNewHosts) {
		this.actionProfileIdForNewHosts = actionProfileIdForNewHosts;
	}
	public boolean isAlertOnNewVms() {
		return alertOnNewVms;
	}
	public void setAlertOnNewVms(boolean alertOnNewVms) {
		this.alertOnNewVms = alertOnNewVms;
	}
	public Long getAlertProfileIdForNewVms() {
		return alertProfileIdForNewVms;
	}
	public void setAlertProfileIdForNewVms(Long alertProfileIdForNewVms) {
		this.alertProfileIdForNewVms = alertProfileIdForNewVms;
	}
	public Long getActionProfileIdForNewVms() {
		return actionProfileIdForNewVms;
	}
	public void setActionProfileIdForNewVms(Long actionProfileIdForNewVms) {
		this.actionProfileIdForNewVms = actionProfileIdForNewVms;
	}
	public boolean isAlertOnVmPoweredOn() {
		return alertOnVmPoweredOn;
	}
	public void setAlertOnVmPoweredOn(boolean alertOnVmPoweredOn) {
		this.alertOnVmPoweredOn = alertOnVmPoweredOn;
	}
	public Long getAlertProfileIdVmPoweredOn() {
		return alertProfileIdVmPoweredOn;
	}
	public void setAlertProfileIdVmPoweredOn(Long alertProfileIdVmPoweredOn) {
		this.alertProfileIdVmPoweredOn = alertProfileIdVmPoweredOn;
	}
	public Long getActionProfileIdVmPoweredOn() {
		return actionProfileIdVmPoweredOn;
	}
	public void setActionProfileIdVmPoweredOn(Long actionProfileIdVmPoweredOn) {
		this.actionProfileIdVmPoweredOn = actionProfileIdVmPoweredOn;
	}
	public Long getLicensingUseGroupId() {
		return licensingUseGroupId;
	}
	public void setLicensingUseGroupId(Long licensingUseGroupId) {
		this.licensingUseGroupId = licensingUseGroupId;
	}
	public void setSyncronized(boolean syncronized) {
		this.syncronized = syncronized;
	}
	public boolean isSyncronized() {
		return syncronized;
	}
}
