/*
 * Plain holder for five memory figures. Each is kept as the string it was set with and read back
 * unchanged, with no parsing or validation.
 */
package com.meldaro.uptime.erdc.snmp.mib;

public class UcdSnmpMemory {
    /**
     * All five fields start null and stay null until their setter is called, so callers must
     * handle a missing value.
     */
    private String memTotalSwap = null;
    private String memAvailSwap = null;
    private String memTotalReal = null;
    private String memAvailReal = null;
    private String memTotalFree = null;

    public UcdSnmpMemory() {
	super();
    }

    public String getMemAvailReal() {
	return this.memAvailReal;
    }

    public void setMemAvailReal(String memAvailReal) {
	this.memAvailReal = memAvailReal;
    }

    public String getMemAvailSwap() {
	return this.memAvailSwap;
    }

    public void setMemAvailSwap(String memAvailSwap) {
	this.memAvailSwap = memAvailSwap;
    }

    public String getMemTotalFree() {
	return this.memTotalFree;
    }

    public void setMemTotalFree(String memTotalFree) {
	this.memTotalFree = memTotalFree;
    }

    public String getMemTotalReal() {
	return this.memTotalReal;
    }

    public void setMemTotalReal(String memTotalReal) {
	this.memTotalReal = memTotalReal;
    }

    public String getMemTotalSwap() {
	return this.memTotalSwap;
    }

    public void setMemTotalSwap(String memTotalSwap) {
	this.memTotalSwap = memTotalSwap;
    }
}
