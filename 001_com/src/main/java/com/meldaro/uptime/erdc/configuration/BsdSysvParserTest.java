/*
 * Unit tests that feed hand-built bsdsysv lines to BsdSysvParser and check the disks it adds to a
 * fresh SystemConfiguration. setUp builds the smallest line the parser accepts, four
 * whitespace-separated columns, and the tests vary it with a header line or trailing volume
 * tokens.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

import java.util.List;

import junit.framework.TestCase;

public class BsdSysvParserTest extends TestCase {

    private BsdSysvParser parser;
    private SystemConfiguration sysConfig;
    private String sysvName;
    private String bsdName;
    private String output;

    @Override
    protected void setUp() throws Exception {
        sysvName = "sysvName";
        bsdName = "bsdName";
        output = "bsd: " + bsdName + " sysv: " + sysvName;
        parser = new BsdSysvParser();
        sysConfig = new SystemConfiguration();
    }

    public void testParseBasic() {
        parser.parse(output, sysConfig);
        List<DiskConfiguration> disks = sysConfig.getDisks();
        assertEquals(1, disks.size());
        DiskConfiguration disk = disks.get(0);
        // sysvName has no s-plus-digit suffix, so slice pruning leaves it unchanged.
        assertEquals(sysvName, disk.getSysVName());
        assertEquals(bsdName, disk.getBsdName());
    }

    public void testHeaderLineIsNotADisk() {
        // Lines starting with # are skipped, so the header adds no disk.
        parser.parse("# DISK list follows:\n" + output, sysConfig);
        List<DiskConfiguration> disks = sysConfig.getDisks();
        assertEquals(1, disks.size());
        assertEquals(bsdName, disks.get(0).getBsdName());
    }

    public void testParseWindowsVolumes() {
        String volumes = "C: D: E:";
        String output = this.output + " " + volumes;            // bsd: bsdName sysv: sysvName C: D: E:
        parser.parse(output, sysConfig);
        List<DiskConfiguration> disks = sysConfig.getDisks();
        assertEquals(1, disks.size());
        DiskConfiguration disk = disks.get(0);
        assertEquals(sysvName, disk.getSysVName());
        assertEquals(bsdName, disk.getBsdName());
        // Columns from index 4 on are joined with single spaces, which rebuilds the original
        // volume string.
        assertEquals(volumes, disk.getWindowsVolumes());
    }
}
