/*
 * Unit tests for SysInfoOutputParser built on a sample sysinfo reply assembled in setUp. Separate
 * tests call parseCpu and parseInterface directly, and two tests append virtual-machine keys to
 * the shared input to check those fields.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.InterfaceConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

import java.util.List;

import junit.framework.TestCase;

public class SysInfoOutputParserTest extends TestCase {

    private SysInfoOutputParser parser;
    private String newLine = "\n";
    private String quote = "\"";
    private String sysname = "filter";
    private String domain = "corp.example";
    private String arch = "SunOS filter 5.8 Generic_117350-02 sun4u sparc SUNW,Ultra-2";
    private Integer numCpus = 2;
    private Long memsize = 524288L;
    private String hostId = "808cf673";
    private String input;

    @Override
    protected void setUp() throws Exception {
        parser = new SysInfoOutputParser();
        // The sample covers each parser rule: ARCH and HOSTID are quoted and must come back
        // without quotes, GPGSLO and SDS match no key and are ignored, VXVM is quoted but empty,
        // and CPU values keep inner spaces that parse trims before parseCpu; the last line has no
        // newline.
        input = "SYSNAME=" + sysname + newLine +
                "DOMAIN=" + domain + newLine +
                "ARCH=" + quote + arch + quote + newLine +
                "OSVER=" + "5.8" + newLine +
                "NUMCPUS=" + numCpus + newLine +
                "MEMSIZE=" + memsize + newLine +
                "PAGESIZE=8192" + newLine +
                "SWAPSIZE=1050352" + newLine +
                "GPGSLO=25" + newLine +
                "VXVM=\"\"" + newLine +
                "SDS=" + quote + "YES" + quote + newLine +
                "HOSTID=" + quote + hostId + quote + newLine +
                "CPU0=" + quote + " 0 0 0 200 1.0 US-I 4.0 " + quote + newLine +
                "CPU1=" + quote + " 1 0 1 200 1.0 US-I 4.0 " + quote + newLine +
                "NET0=lo0=127.0.0.1" + newLine +
                "NET1=hme0=10.1.1.100";
    }

    public void testParseOfBasicValues() {
        SystemConfiguration result = parser.parse(input);
        assertEquals(sysname, result.getSystemName());
        assertEquals(domain, result.getDomainName());
        assertEquals(arch, result.getArchitecture());
        assertEquals("5.8", result.getOsVersion());
        // toInt floors the parsed 2.0 to the Integer 2 compared here.
        assertEquals(numCpus, result.getCpuCount());
        assertEquals(memsize, result.getMemSize());
        // The empty VXVM value must not set Lvm.
        assertFalse(result.isLvm());
        assertEquals(hostId, result.getHostId());
    }

    public void testParseOfCpus() {
        SystemConfiguration result = parser.parse(input);
        List<CPUConfiguration> cpus = result.getCpus();
        // Two CPU lines give two entries; their fields are covered by testParseCpu.
        assertEquals(2, cpus.size());
    }

    public void testParseCpu() {
        String space = " ";
        Long cpuId = 1L;
        String board = "2";
        Long junk = 3L;
        Long megaHertz = 4L;
        String module = "5.0";
        String implementation = "US-I";
        // The built line is '1 2 3 4 5.0 US-I 3': id 1, board 2, a skipped column, megahertz 4,
        // module 5.0, implementation US-I and an unused extra column.
        String cpuInput = cpuId + space +
                board + space +
                junk + space +
                megaHertz + space +
                module + space +
                implementation + space + junk;
        CPUConfiguration cpu = parser.parseCpu(cpuInput);
        assertEquals(cpuId, cpu.getCpuId());
        assertEquals(board, cpu.getBoard());
        assertEquals(megaHertz, cpu.getMegaHertz());
        assertEquals(module, cpu.getModule());
        assertEquals(implementation, cpu.getImplementation());
    }

    /**
     * Shared by both interface tests below.
     */
    private String interfaceName = "eth0";

    public void testParseInterface() {
        String ip = "1.1.1.1";
        String ifaceInput = interfaceName + "=" + ip;
        InterfaceConfiguration iface = parser.parseInterface(ifaceInput);
        assertEquals(interfaceName, iface.getInterfaceName());
        assertEquals(ip, iface.getIp4address());
    }

    public void testParseInterfaceWithDescription() {
        String description = "description";
        String ifaceInput = interfaceName + "=" + description;
        InterfaceConfiguration iface = parser.parseInterface(ifaceInput);
        assertEquals(interfaceName, iface.getInterfaceName());
        // A value that is not four numbers is stored as the description.
        assertEquals(description, iface.getDescription());
    }

    public void testParseWithVmwareServerValues() {
        Integer vmCpus = 1;
        String vmVersion = "1.2.3";
        // The leading newline ends the sample's last NET line before the new keys are added.
        String vmwareValues = newLine +
                "VMCPUS=" + vmCpus + newLine +
                "VMVERSION=" + vmVersion;
        SystemConfiguration result = parser.parse(input + vmwareValues);
        assertEquals(vmCpus, result.getVmwareCpuCount());
        assertEquals(vmVersion, result.getVmwareVersion());
    }

    public void testParseWithVmwareInstanceValues() {
        String uuid = "12345";
        String vmwareValues = newLine +
                "VMWARE=1" + newLine +
                "VMUUID=" + uuid;

        SystemConfiguration result = parser.parse(input + vmwareValues);
        // VMWARE=1 is the only value that sets the instance flag.
        assertTrue(result.isVmwareInstance());
        assertEquals(uuid, result.getVmwareUuid());
    }


}
