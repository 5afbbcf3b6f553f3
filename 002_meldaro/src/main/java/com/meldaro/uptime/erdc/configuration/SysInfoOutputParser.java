/*
 * Parses sysinfo output, one key=value pair per line, into a new SystemConfiguration. parse strips
 * double quotes, splits each line at its first "=", upper-cases the trimmed key and hands it with
 * the trimmed value to setParameter. setParameter maps known keys to setters and ignores the rest.
 * Keys starting with CPU or NET describe one processor or interface each, read field by field by
 * parseCpu and parseInterface.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.vmware.UuidTools;

public class SysInfoOutputParser {

    /**
     * Replaced at the start of each parse call, so one call's results do not carry into the next.
     */
    private SystemConfiguration systemConfiguration;

    public SystemConfiguration parse(String output) {

        systemConfiguration = new SystemConfiguration();
        //remove quotes from the name-value pairs
        String[] lines = output.split("\n");
        for (int i = 0; i < lines.length; i++) { //NOPMD - All of the lines have to be parsed
            lines[i] = lines[i].replaceAll("\"", "");
            String[] parts = lines[i].split("=", 2);
            String key = "";
            String value = "";
            key = parts[0].trim();
            key = key.toUpperCase();
            // A line without "=" gets an empty value; an empty line becomes key "", which matches
            // no branch.
            if (parts.length == 1) {
                value = ""; //blank value
            } else {
                value = parts[1];
            }
            value = value.trim();

            setParameter(key, value);
        }
        return systemConfiguration;
    }

    private void setParameter(String key, String value) {
        if ("SYSNAME".equals(key)) {
            systemConfiguration.setSystemName(value);
        } else if ("DOMAIN".equals(key)) {
            systemConfiguration.setDomainName(value);
        } else if ("ARCH".equals(key)) {
            systemConfiguration.setArchitecture(value);
        } else if ("OSVER".equals(key)) {
            systemConfiguration.setOsVersion(value);
        } else if ("HOSTID".equals(key)) {
            systemConfiguration.setHostId(value);
        } else if ("NUMCPUS".equals(key)) {
            systemConfiguration.setCpuCount(toInt(value));
        } else if ("MEMSIZE".equals(key)) {
            systemConfiguration.setMemSize(toLong(value));
        } else if ("PAGESIZE".equals(key)) {
            systemConfiguration.setPageSize(toLong(value));
        } else if ("SWAPSIZE".equals(key)) {
            systemConfiguration.setSwapSize(toLong(value));
        } else if ("VXVM".equals(key)) {
            // Any non-empty value sets the flag; an empty one leaves it unchanged.
            if (!"".equals(value)) {
                systemConfiguration.setLvm(true);
            }
        } else if (key.startsWith("CPU")) {
            systemConfiguration.addCpu(parseCpu(value));
        } else if (key.startsWith("NET")) {
            systemConfiguration.addInterface(parseInterface(value));
        } else if ("VMCPUS".equals(key)) {
            systemConfiguration.setVmwareCpuCount(toInt(value));
        } else if ("VMVERSION".equals(key)) {
            systemConfiguration.setVmwareVersion(value);
        } else if ("VMWARE".equals(key)) {
            // Only "1" marks the instance; other values leave the flag unset.
            if ("1".equalsIgnoreCase(value)) {
                systemConfiguration.setVmwareInstance(true);
            }
        } else if ("VMUUID".equals(key)) {
            systemConfiguration.setVmwareUuid(UuidTools.unformattedToVcenter(value));
        } else if ("LPAR_SERVER".equals(key)) {
            systemConfiguration.setLparServer(value);
        } else if ("LPAR_HOSTNAME".equals(key)) {
            systemConfiguration.setLparHostname(value);
        }
    }

    /**
     * The part before the first "=" is the name. The part after it is stored as the IPv4 address
     * when it looks like four digit groups, otherwise as the description. A value with no "="
     * throws on netline[1], which is swallowed, leaving only the name set.
     */
    protected InterfaceConfiguration parseInterface(String value) {
        InterfaceConfiguration iface = new InterfaceConfiguration();
        String[] netline = value.split("=");

        try {
            iface.setInterfaceName(netline[0]);
            String description = netline[1];
            if (isValidIp(description)) {
                iface.setIp4address(description);
            } else {
                iface.setDescription(description);
            }
        } catch (Exception e) { //NOPMD
            // Better handling of error needed here
        }
        return iface;
    }

    private boolean isValidIp(String description) {
        return description.matches("([0-9]+).([0-9]+).([0-9]+).([0-9]+)");
    }

    /**
     * The whitespace fields are 0 id, 1 board, 3 speed in MHz with any fraction dropped, 4 module
     * and 5 implementation. Setters run in the order id, speed, board, module, implementation, so
     * a failure keeps the earlier ones and skips the rest. "0 1 x 400.5 m i" gives id 0, board 1
     * and 400 MHz.
     */
    protected CPUConfiguration parseCpu(String value) {
        CPUConfiguration cpu = new CPUConfiguration();
        String[] cpuline = value.split("\\s+");

        try {
            cpu.setCpuId(Long.parseLong(cpuline[0]));
            cpu.setMegaHertz(getLongFromDoubleString(cpuline[3]));
            cpu.setBoard(cpuline[1]);
            cpu.setModule(cpuline[4]);
            cpu.setImplementation(cpuline[5]);
        } catch (Exception e) { //NOPMD
            // Better handling of error needed here
        }
        return cpu;
    }

    private Integer toInt(String value) {
        try {
            // Parsing as a double accepts decimals and floors them: "2.9" gives 2 and "-1.5" gives
            // -2. The cast clamps values beyond the int range.
            return (int) Math.floor(Double.parseDouble(value));
        } catch (NumberFormatException e) { //NOPMD
            return null;
        }
    }

    private Long toLong(String value) {
        try {
            return (long) Math.floor(Double.parseDouble(value));
        } catch (NumberFormatException e) { //NOPMD
            return null;
        }
    }

    /**
     * The cast truncates toward zero, unlike the floor in toLong; a NumberFormatException here
     * reaches parseCpu's catch.
     */
    private long getLongFromDoubleString(String doubleString) {
        return (long) Double.parseDouble(doubleString);
    }
}
