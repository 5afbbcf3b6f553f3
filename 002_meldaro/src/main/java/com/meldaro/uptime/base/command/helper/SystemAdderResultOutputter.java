/*
 * Writes a SystemConfiguration in the dataservice protocol format. The first record is a single
 * "sysinfo" record. After it comes one "cpu" record per CPU, one "interface" record per network
 * interface and one "disk" record per disk, in that order. ProtocolDataFormatter holds the current
 * record, and advance starts a new one. So each loop calls advance before it sets any column,
 * which keeps the previous record's values from being overwritten. getResponse returns all the
 * records together.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.dataservice.ProtocolDataFormatter;

public class SystemAdderResultOutputter {

    public String output(SystemConfiguration configuration) {
        ProtocolDataFormatter formatter = new ProtocolDataFormatter();
        // The sysinfo record is the formatter's starting record and is filled without calling
        // advance.
        formatter.setColumnValue("record-type", "sysinfo");
        formatter.setColumnValue("sysname", configuration.getSystemName());
        formatter.setColumnValue("arch", configuration.getArchitecture());
        formatter.setColumnValue("osver", configuration.getOsVersion());
        formatter.setColumnValue("hostid", configuration.getHostId());
        // Numeric and boolean fields go through getString, so a missing value stays null instead
        // of becoming the text "null".
        formatter.setColumnValue("numcpus", getString(configuration.getCpuCount()));
        formatter.setColumnValue("memsize", getString(configuration.getMemSize()));
        formatter.setColumnValue("swapsize", getString(configuration.getSwapSize()));
        formatter.setColumnValue("pagesize", getString(configuration.getPageSize()));
        formatter.setColumnValue("haslvm", getString(configuration.isLvm()));

        for (CPUConfiguration cpu : configuration.getCpus()) {
            // Advance comes first in each loop so the new record does not overwrite the one before
            // it.
            formatter.advance();
            formatter.setColumnValue("record-type", "cpu");
            formatter.setColumnValue("cpu_id", getString(cpu.getCpuId()));
            formatter.setColumnValue("MHz", getString(cpu.getMegaHertz()));
        }

        for (InterfaceConfiguration iface : configuration.getInterfaces()) {
            formatter.advance();
            formatter.setColumnValue("record-type", "interface");
            formatter.setColumnValue("interface", iface.getInterfaceName());
            formatter.setColumnValue("ip4address", iface.getIp4address());
            formatter.setColumnValue("ip6address", iface.getIp6address());
            formatter.setColumnValue("description", iface.getDescription());
        }

        for (DiskConfiguration disk : configuration.getDisks()) {
            formatter.advance();
            formatter.setColumnValue("record-type", "disk");
            formatter.setColumnValue("bsdname", disk.getBsdName());
            formatter.setColumnValue("sysvname", disk.getSysVName());
            String windowsVolumes = disk.getWindowsVolumes();
            // A missing Windows volume list is written as an empty string. The other disk and
            // interface columns are passed through as they are, even when null.
            if (windowsVolumes == null) {
                windowsVolumes = "";
            }
            formatter.setColumnValue("windowsVolumes", windowsVolumes);
        }

        return formatter.getResponse();
    }

    /**
     * Returns null for null input, so the formatter gets null for absent numbers rather than the
     * four-character string.
     */
    private String getString(Object value) {
        if (value == null) {
            return null;
        }
        return value.toString();
    }
}
