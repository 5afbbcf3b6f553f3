/*
 * Checks LegacyDataConverter against two inputs. The first is an empty PerformanceData. The second
 * is one filled with two ObjectMother fixtures for every multi-entry record type and a single
 * SadcCpuData. setUp rebuilds the filled record for each test, and the empty-input test builds its
 * own. The checks cover collection sizes and one aggregate value rather than every converted
 * field.
 */
package com.meldaro.uptime.erdc.performance.statistics.test;

import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.VxVolData;
import com.meldaro.uptime.erdc.performance.WhoData;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;

import junit.framework.TestCase;

/**
 * Test various use cases of the converter defined in LegacyDataConverter
 */
public class LegacyDataConverterTest extends TestCase
{
    /**
     * Rebuilt by createPerformanceData in each setUp, so a test that changes it cannot affect
     * another test.
     */
    private PerformanceData testPerformanceData = null;

    protected void setUp() throws Exception
    {
        super.setUp();
        ObjectMother mother = new ObjectMother();
        // Only the shared fixture is built here; testSampleIsEmptyIfNoData ignores it and makes
        // its own empty record.
        createPerformanceData(mother);
    }

    private void createPerformanceData(ObjectMother mother)
    {
        // Create and populate the PerformanceData structure
        testPerformanceData = new PerformanceData();
        SadcCpuData sadcCpuData = mother.createSadcCpuData();
        testPerformanceData.setSadcCpu(sadcCpuData);

        // Two entries per array, so the size checks in testConversionWorks expect 2 for each
        // collection rather than a trivial 0 or 1.
        MPCpuData[] mpCpuData = {mother.createMpCpuData(), mother.createMpCpuData()};
        testPerformanceData.setMpCpu(mpCpuData);

        DiskData[] diskData = {mother.createDiskData(), mother.createDiskData()};
        testPerformanceData.setDiskData(diskData);

        VxVolData[] vxVolData = {mother.createVxVolData(), mother.createVxVolData()};
        testPerformanceData.setVxvolData(vxVolData);

        NetData[] netData = {mother.createNetData(), mother.createNetData()};
        testPerformanceData.setNetData(netData);

        FSData[] fSData = {mother.createFSData(), mother.createFSData()};
        testPerformanceData.setFsData(fSData);

        PsData[] psData = {mother.createPsData(), mother.createPsData()};
        testPerformanceData.setPsData(psData);

        WhoData[] whoData = {mother.createWhoData(), mother.createWhoData()};
        testPerformanceData.setWhoData(whoData);
    }

    public void testSampleIsEmptyIfNoData()
    {
        // No setter is called, so each legacy array and the SADC CPU record stay in their default
        // state.
        PerformanceData data = new PerformanceData();
        DataSample resultSample = LegacyDataConverter.convert(data);
        assertNotNull(resultSample);
        assertNotNull(resultSample.getCpus());
        assertEquals(0, resultSample.getCpus().size());
        // The converter yields an empty list for missing CPU data but a null aggregate for missing
        // SADC data. Callers must null-check getAggregate and can iterate getCpus directly.
        assertNull(resultSample.getAggregate());
        assertEquals(0, resultSample.getLparWorkloads().size());
        assertEquals(0, resultSample.getEsx3Workloads().size());
    }

    public void testConversionWorks()
    {
        // Uses the shared fixture: one SadcCpuData with cpu_sys 1 and two entries of every other
        // record type.
        DataSample resultSample = LegacyDataConverter.convert(testPerformanceData);
        assertNotNull(resultSample);
        assertNotNull(resultSample.getAggregate());
        // Just test one value
        assertEquals(new Double(testPerformanceData.getSadcCpu().cpu_sys), resultSample.getAggregate().getCpuSys());

        // Each legacy array length must equal the size of the matching sample collection. With the
        // fixture that is 2 == 2 for disks, filesystems, CPUs, networks, processes, vxvols and
        // whos.
        assertEquals(testPerformanceData.getDiskData().length, resultSample.getDisks().size());
        assertEquals(testPerformanceData.getFsData().length, resultSample.getFilesystems().size());
        assertEquals(testPerformanceData.getMpCpu().length, resultSample.getCpus().size());
        assertEquals(testPerformanceData.getNetData().length, resultSample.getNetworks().size());
        assertEquals(testPerformanceData.getPsData().length, resultSample.getProcesses().size());
        assertEquals(testPerformanceData.getVxvolData().length, resultSample.getVxvols().size());
        assertEquals(testPerformanceData.getWhoData().length, resultSample.getWhos().size());
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
    }
}
