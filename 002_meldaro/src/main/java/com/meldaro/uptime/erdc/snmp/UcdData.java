package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

/**
 * Everything read from the UCD-SNMP MIB of one host: the system statistics and the memory
 * figures.
 */
public class UcdData {

    /**
     * Both parts stay null until set, so a holder may carry the system statistics without the
     * memory figures or the reverse.
     */
    private UcdSnmpSystemStats systemStats;
    private UcdSnmpMemory memory;

    public UcdSnmpSystemStats getSystemStats() {
        return systemStats;
    }

    public void setSystemStats(UcdSnmpSystemStats systemStats) {
        this.systemStats = systemStats;
    }

    public UcdSnmpMemory getMemory() {
        return memory;
    }

    public void setMemory(UcdSnmpMemory memory) {
        this.memory = memory;
    }
}
