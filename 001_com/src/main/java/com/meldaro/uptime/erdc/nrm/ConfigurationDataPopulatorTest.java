/*
 * Checks each field that ConfigurationDataPopulator fills, passing null for whichever of the
 * health map and general information a test does not need, so both null branches run. Entries are
 * built with a current value of 2 and a maximum of 3, which shows which of the two a field is
 * taken from.
 */
package com.meldaro.uptime.erdc.nrm;

import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

import java.util.List;

import junit.framework.TestCase;

public class ConfigurationDataPopulatorTest extends TestCase {
    private ConfigurationDataPopulator populator;
    private HealthEntryMap map;
    private Long value = 2L;
    private Long maxValue = 3L;
    private GeneralInformation info;
    private String testString = "bleh";

    @Override
    protected void setUp() throws Exception {
        populator = new ConfigurationDataPopulator();
        map = new HealthEntryMap();
        info = new GeneralInformation();
    }

    public void testTotalMemory() {
        map.setEntry(createEntry("Available Memory", value, maxValue));
        SystemConfiguration data = populator.populate(map, null);
        // The memory size must equal the maximum (3), not the current value (2).
        assertEquals(maxValue, data.getMemSize());
    }

    public void testSystemName() {
        info.setSystemName(testString);
        SystemConfiguration data = populator.populate(null, info);
        assertEquals(testString, data.getSystemName());
    }

    public void testArchitecture() {
        info.setArchitecture(testString);
        SystemConfiguration data = populator.populate(null, info);
        assertEquals(testString, data.getArchitecture());
    }

    public void testCpuCount() {
        Integer count = 1;
        info.setCpuCount(count);
        SystemConfiguration data = populator.populate(null, info);
        assertEquals(count, data.getCpuCount());
    }

    public void testMultipleCpus() {
        map.setEntry(createEntry("CPU Utilization-0", value, maxValue));
        map.setEntry(createEntry("CPU Utilization-3", value, maxValue));
        // Ids 0 and 3 give two records, because one record is made per CPU entry whatever the ids
        // are.
        SystemConfiguration data = populator.populate(map, new GeneralInformation());
        List<CPUConfiguration> cpus = data.getCpus();
        assertEquals(2, cpus.size());
    }

    public void testCpusWithoutGeneralInformation() {
        map.setEntry(createEntry("CPU Utilization-0", value, maxValue));
        SystemConfiguration data = populator.populate(map, null);
        assertEquals(1, data.getCpus().size());
        // Without general information the record still exists but carries no speed.
        assertNull(data.getCpus().get(0).getMegaHertz());
    }

    public void testOneCpuDoesMakeCpuRecord() {
        map.setEntry(createEntry("CPU Utilization-0", value, maxValue));
        SystemConfiguration data = populator.populate(map, new GeneralInformation());
        List<CPUConfiguration> cpus = data.getCpus();
        assertEquals(1, cpus.size());
    }

    /**
     * HealthEntryMap files each entry under its description, so a description such as "CPU
     * Utilization-0" decides whether the entry counts as a CPU entry.
     */
    private HealthEntry createEntry(String description, Long currentValue, Long maxValue) {
        HealthEntry entry = new HealthEntry();
        entry.setDescription(description);
        entry.setCurrentValue(currentValue);
        entry.setMaxValue(maxValue);
        return entry;
    }

}
