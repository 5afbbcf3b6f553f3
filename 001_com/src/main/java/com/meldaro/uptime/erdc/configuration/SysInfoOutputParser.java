/*
 * Turns the agent's sysinfo reply, a series of KEY=value lines, into a new SystemConfiguration.
 * parse strips quotes, upper-cases and trims each key, trims each value and passes the pair to
 * setParameter, which picks a setter by key; CPU and NET lines are split further by parseCpu and
 * parseInterface. Unknown keys are ignored and unparsable numbers become null.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

public class SysInfoOutputParser {


    /**
     * Recreated by each parse and filled by setParameter, so one instance cannot serve two parses
     * at the same time.
     */
    private SystemConfiguration systemConfiguration;

    public SystemConfiguration parse(String output) {
        systemConfiguration = new SystemConfiguration();

        String[] t = output.split("\n");             // separate output to lines
        for (int i = 0; i < t.length; i++) {   // loop through lines
            t[i] = t[i].replaceAll("\"", ""); // remove all open/close quotes
            String[] s = t[i].split("=", 2);           // split line in two  by =
            String key = "";
            String value = "";
            key = s[0].trim();
            key = key.toUpperCase();
            // A line without '=', including an empty one, gets an empty value.
            if (s.length == 1) {
                value = "";
            } else {
                value = s[1];
            }
            value = value.trim();
            setParameter(key, value);
        }
        return systemConfiguration;
    }

    private void setParameter(String key, String value) {
        if ("SYSNAME".equals(key)) {              // sysname
            systemConfiguration.setSystemName(value);
        } else if ("DOMAIN".equals(key)) {        // domain
            systemConfiguration.setDomainName(value);
        } else if ("ARCH".equals(key)) {          // arch
            systemConfiguration.setArchitecture(value);
        } else if ("OSVER".equals(key)) {         // os version
            systemConfiguration.setOsVersion(value);
        } else if ("HOSTID".equals(key)) {        // hostid
            systemConfiguration.setHostId(value);
        } else if ("NUMCPUS".equals(key)) {       // numcpus
            systemConfiguration.setCpuCount(toInt(value));
        } else if ("MEMSIZE".equals(key)) {       // memsize
            systemConfiguration.setMemSize(toLong(value));
        } else if ("PAGESIZE".equals(key)) {      // pagesize
            systemConfiguration.setPageSize(toLong(value));
        } else if ("SWAPSIZE".equals(key)) {      // swapsize
            systemConfiguration.setSwapSize(toLong(value));
        } else if ("VXVM".equals(key) && !value.equals("")) {         // vxvm installed ?
            systemConfiguration.setLvm(true);
        } else if (key.startsWith("CPU")) {       // parse cpu lines
            systemConfiguration.addCpu(parseCpu(value));
        } else if (key.startsWith("NET")) {       // parse interface lines
            systemConfiguration.addInterface(parseInterface(value));
        } else if ("VMCPUS".equals(key)) {
            systemConfiguration.setVmwareCpuCount(toInt(value));
        } else if ("VMVERSION".equals(key)) {
            systemConfiguration.setVmwareVersion(value);
        } else if ("VMWARE".equals(key)) {
            // Only the value 1 sets the flag; any other value leaves it unchanged.
            if ("1".equalsIgnoreCase(value)) {
                systemConfiguration.setVmwareInstance(true);
            }
        } else if ("VMUUID".equals(key)) {
            systemConfiguration.setVmwareUuid(value);
        } else if ("LPAR_SERVER".equals(key)) {
            systemConfiguration.setLparServer(value);
        } else if ("LPAR_HOSTNAME".equals(key)) {
            systemConfiguration.setLparHostname(value);
        }
    }


    protected InterfaceConfiguration parseInterface(String value) {
        InterfaceConfiguration iface = new InterfaceConfiguration();
        String[] netline = value.split("=");      // id/description= line
        try {
            // try parse values
            iface.setInterfaceName(netline[0]);
            String description = netline[1];
            if (isValidIp(description))
                iface.setIp4address(description);
            else
                iface.setDescription(description);
        } catch (Exception e) {

        }
        return iface;
    }

    private boolean isValidIp(String description) {
        return description.matches("([0-9]+).([0-9]+).([0-9]+).([0-9]+)");
    }

    /**
     * Reads whitespace-separated columns: 0 id, 1 board, 3 megahertz, 4 module, 5 implementation;
     * column 2 is skipped. For '0 0 0 200 1.0 US-I 4.0' that gives id 0, board 0, 200 MHz, module
     * 1.0, US-I. A failing column stops parsing and leaves later fields unset.
     */
    protected CPUConfiguration parseCpu(String value) {
        CPUConfiguration cpu = new CPUConfiguration();
        String[] cpuline = value.split("\\s+");   //cpu data line
        try {
            // try parse values
            cpu.setCpuId(Long.parseLong(cpuline[0]));
            cpu.setMegaHertz(getLongFromDoubleString(cpuline[3]));
            cpu.setBoard(cpuline[1]);
            cpu.setModule(cpuline[4]);
            cpu.setImplementation(cpuline[5]);
        } catch (Exception e) {

        }
        return cpu;
    }


    /**
     * Parses as a double and floors, so 2.9 gives 2 and -0.5 gives -1; a non-numeric or empty
     * value gives null.
     */
    private Integer toInt(String value) {
        try {
            return (int) Math.floor(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Long toLong(String value) {
        try {
            return (long) Math.floor(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The cast truncates toward zero, so 199.9 gives 199; a bad value throws to parseCpu's catch.
     */
    private long getLongFromDoubleString(String doubleString) {
        return (long) Double.parseDouble(doubleString);
    }
}
