/*
 * Turns a SystemConfiguration into the text format built by ProtocolDataFormatter. It writes one
 * sysinfo record first, then one record per CPU, per interface and per disk, in that order. Every
 * record carries a record-type column naming its kind. advance starts each later record before its
 * columns are set.
 */
package com.meldaro.uptime.base.command.helper;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.dataservice.ProtocolDataFormatter;

public class SystemAdderResultOutputter {
    
    public String output(final SystemConfiguration configuration) {
        final ProtocolDataFormatter formatter = new ProtocolDataFormatter();
        // Columns set before the first advance form the sysinfo record.
        formatter.setColumnValue("record-type", "sysinfo");
        formatter.setColumnValue("sysname", configuration.getSystemName());
        formatter.setColumnValue("arch", configuration.getArchitecture());
        formatter.setColumnValue("osver", configuration.getOsVersion());
        formatter.setColumnValue("hostid", configuration.getHostId());
        // Numbers and booleans become text by joining them with "", so a CPU count of 4 is written
        // as "4".
        formatter.setColumnValue("numcpus", "" + configuration.getCpuCount());
        formatter.setColumnValue("memsize", "" + configuration.getMemSize());
        formatter.setColumnValue("swapsize", "" + configuration.getSwapSize());
        formatter.setColumnValue("pagesize", "" + configuration.getPageSize());
        formatter.setColumnValue("haslvm", "" + configuration.isLvm());
        // getCpus, getInterfaces and getDisks are iterated without a null check, so each must
        // return a collection, even an empty one.
        for (final CPUConfiguration cpu : configuration.getCpus()) {
            formatter.advance();
            formatter.setColumnValue("record-type", "cpu");
            formatter.setColumnValue("cpu_id", "" + cpu.getCpuId());
            formatter.setColumnValue("MHz", "" + cpu.getMegaHertz());
        }
        for (final InterfaceConfiguration iface : configuration.getInterfaces()) {
            formatter.advance();
            formatter.setColumnValue("record-type", "interface");
            // Joining with "" also writes a null field as the text "null", unlike windowsVolumes
            // below.
            formatter.setColumnValue("interface", "" + iface.getInterfaceName());
            formatter.setColumnValue("ip4address", "" + iface.getIp4address());
            formatter.setColumnValue("ip6address", "" + iface.getIp6address());
            formatter.setColumnValue("description", "" + iface.getDescription());
        }
        for (final DiskConfiguration disk : configuration.getDisks()) {
            formatter.advance();
            formatter.setColumnValue("record-type", "disk");
            formatter.setColumnValue("bsdname", "" + disk.getBsdName());
            formatter.setColumnValue("sysvname", "" + disk.getSysVName());
            String windowsVolumes = disk.getWindowsVolumes();
            // A missing windowsVolumes value is written as an empty string instead of null.
            if (windowsVolumes == null) {
                windowsVolumes = "";
            }
            formatter.setColumnValue("windowsVolumes", windowsVolumes);
        }
        // getResponse returns the text of every record built above.
        return formatter.getResponse();
    }
}
