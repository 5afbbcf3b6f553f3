/*
 * Builds one fully populated legacy PerformanceData record from ObjectMother fixtures, converts it
 * into a DataSample through LegacyDataConverter, and saves it through a DataSampleSaver. setUp
 * does all construction and converter work and hands the sample to the saver, so the test method
 * only assigns an id and calls save. The test has no assertions: it passes when saving completes
 * without throwing.
 */
package com.meldaro.uptime.erdc.performance.statistics.functionaltest;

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
import com.meldaro.uptime.erdc.performance.statistics.DataSampleSaver;
import com.meldaro.uptime.erdc.performance.statistics.LegacyDataConverter;
import com.meldaro.uptime.erdc.performance.statistics.test.ObjectMother;

import junit.framework.TestCase;

public class InsertPerformanceDataTest extends TestCase
{
    /**
     * Created fresh in every setUp and given the converted sample there, so the test method can
     * call save without further wiring.
     */
    private DataSampleSaver saver = null;
    private DataSample testSample = null;

    protected void setUp() throws Exception
    {
        super.setUp();
        ObjectMother mother = new ObjectMother();

        // First create the "legacy" data
        PerformanceData testPerformanceData = new PerformanceData();
        SadcCpuData sadcCpuData = mother.createSadcCpuData();
        testPerformanceData.setSadcCpu(sadcCpuData);

        // Each array holds two separate fixture objects with identical values, which gives the
        // converter more than one entry per record type.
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

        // Convert the legacy into a data sample
        saver = new DataSampleSaver();
        // The conversion runs here rather than in the test, so a conversion failure shows up as a
        // setUp error rather than a save failure.
        testSample = LegacyDataConverter.convert(testPerformanceData);
        saver.setSample(testSample);
    }

    public void testAddToDatabase()
    {
        // Add sample to the db: this one doesn't test much; only that it is successful
        testSample.setId(new Long(222));
        // No exception means success; the outcome depends on whatever store DataSampleSaver writes
        // to.
        saver.save();
    }

    protected void tearDown() throws Exception
    {
        // Drops the sample reference between test runs; setUp builds a new one each time.
        testSample = null;
    }
}
