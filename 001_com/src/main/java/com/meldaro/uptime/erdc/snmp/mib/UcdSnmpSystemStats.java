package com.meldaro.uptime.erdc.snmp.mib;

/**
 * Class to hold SNMP system stats information
 *
 */
public class UcdSnmpSystemStats {

	/**
	 * Holds the sysUpTime value as the agent reports it, not the CPU counters.
	 */
	private String systemTicks = null;
	private String ssCpuRawUser = null;
	private String ssCpuRawSystem = null;
	private String ssCpuRawWait = null;

	/**
	 * Get the ssCpuRawSystem
	 * Default Value = null
	 *
	 * @return ssCpuRawSystem
	 */
	public String getSsCpuRawSystem() {
		return ssCpuRawSystem;
	}

	/**
	 * Set the ssCpuRawSystem
	 * Default Value = null
	 *
	 * @param ssCpuRawSystem ssCpuRawSystem
	 */
	public void setSsCpuRawSystem(String ssCpuRawSystem) {
		this.ssCpuRawSystem = ssCpuRawSystem;
	}

	/**
	 * Get the ssCpuRawUser
	 * Default Value = null
	 *
	 * @return ssCpuRawUser
	 */
	public String getSsCpuRawUser() {
		return ssCpuRawUser;
	}

	/**
	 * Set the ssCpuRawUser
	 * Default Value = null
	 *
	 * @param ssCpuRawUser ssCpuRawUser
	 */
	public void setSsCpuRawUser(String ssCpuRawUser) {
		this.ssCpuRawUser = ssCpuRawUser;
	}

	/**
	 * Get the ssCpuRawWait
	 * Default Value = null
	 *
	 * @return ssCpuRawWait
	 */
	public String getSsCpuRawWait() {
		return ssCpuRawWait;
	}

	/**
	 * Set the ssCpuRawWait
	 * Default Value = null
	 *
	 * @param ssCpuRawWait ssCpuRawWait
	 */
	public void setSsCpuRawWait(String ssCpuRawWait) {
		this.ssCpuRawWait = ssCpuRawWait;
	}

	/**
	 * Get the systemTicks
	 * Default Value = null
	 *
	 * @return systemTicks
	 */
	public String getSystemTicks() {
		return systemTicks;
	}

	/**
	 * Set the systemTicks
	 * Default Value = null
	 *
	 * @param systemTicks systemTicks
	 */
	public void setSystemTicks(String systemTicks) {
		this.systemTicks = systemTicks;
	}


}
