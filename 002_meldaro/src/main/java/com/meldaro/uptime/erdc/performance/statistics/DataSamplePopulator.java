/*
 * Fills a DataSample's child records by querying each child table for rows whose sample_id equals
 * the sample's id. List children replace the sample's lists outright. For the aggregate and NRM
 * data only the first row is kept, and it is linked back to the sample. The session comes from the
 * Populator base through setSession, and the sample must already have its id.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.esx.PerformanceEsxWorkloadTable;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.lpar.PerformanceLparWorkloadTable;

import java.util.List;

public class DataSamplePopulator extends Populator<DataSample> {

    @Override
    public void populate(DataSample dataSample) {
        // Each step writes a different field of the sample, so none depends on another's result;
        // each step issues its own query.
        populateWho(session, dataSample);
        populateNetwork(session, dataSample);
        populateFsCap(session, dataSample);
        populateDisk(session, dataSample);
        populateCpu(session, dataSample);
        populateProcessInfo(session, dataSample);
        populateVxVol(session, dataSample);
        populateLpars(session, dataSample);
        populateAggregate(session, dataSample);
        populateEsxWorkloads(session, dataSample);
        populateNrmData(session, dataSample);
    }

    private void populateNrmData(Session session, DataSample dataSample) {
        NrmData nrmData = getChild(session, dataSample, new PerformanceNrmTable());
        // The symmetric setter makes the NRM child point back at this sample; a missing row stores
        // null.
        dataSample.setNrmDataSymmetrically(nrmData);
    }

    private void populateEsxWorkloads(Session session, DataSample dataSample) {
        List<EsxWorkload> esxWorkloads = loadChildren(session, dataSample, new PerformanceEsxWorkloadTable());
        dataSample.setEsxWorkloads(esxWorkloads);
    }

    private void populateAggregate(Session session, DataSample dataSample) {
        Aggregate aggregate = getChild(session, dataSample, new PerformanceAggregateTable());
        // If there is no aggregate row the sample's aggregate is set to null, replacing any
        // earlier value.
        dataSample.setAggregateSymmetrically(aggregate);
    }

    /**
     * Returns the first loaded row or null. With two matching rows, only the one the loader lists
     * first is kept, and the other is ignored.
     */
    private <T extends PerformanceSampleChild> T getChild(Session session,
            DataSample dataSample, TableMetaData metaData) {
        List<T> children = loadChildren(session, dataSample, metaData);
        // Both a null result and an empty list count as having no child.
        if (null != children && false == children.isEmpty()) {
            return children.get(0);
        }

        return null;
    }

    private void populateLpars(Session session, DataSample dataSample) {
        // The loaded list replaces the sample's list rather than being merged into it; the other
        // list steps below do the same.
        List<LparWorkload> lpars = loadChildren(session, dataSample, new PerformanceLparWorkloadTable());
        dataSample.setLparWorkloads(lpars);
    }

    private void populateVxVol(Session session, DataSample dataSample) {
        List<Vxvol> vxVols = loadChildren(session, dataSample, new PerformanceVxvolTable());
        dataSample.setVxvols(vxVols);
    }

    private void populateProcessInfo(Session session, DataSample dataSample) {
        List<ProcessInfo> processes = loadChildren(session, dataSample, new PerformanceProcessInfoTable());
        dataSample.setProcesses(processes);
    }

    private void populateCpu(Session session, DataSample dataSample) {
        List<Cpu> cpus = loadChildren(session, dataSample, new PerformanceCpuTable());
        dataSample.setCpus(cpus);
    }

    private void populateDisk(Session session, DataSample dataSample) {
        List<Disk> disks = loadChildren(session, dataSample, new PerformanceDiskTable());
        dataSample.setDisks(disks);
    }

    private void populateFsCap(Session session, DataSample dataSample) {
        List<FilesystemCapacity> fsCapList = loadChildren(session, dataSample, new PerformanceFilesystemCapacityTable());
        dataSample.setFilesystems(fsCapList);
    }

    private void populateNetwork(Session session, DataSample dataSample) {
        List<Network> networkList = loadChildren(session, dataSample, new PerformanceNetworkTable());
        dataSample.setNetworks(networkList);
    }

    private void populateWho(Session session, DataSample dataSample) {
        List<Who> whoList = loadChildren(session, dataSample, new PerformanceWhoTable());
        dataSample.setWhos(whoList);
    }

    private <T extends PerformanceSampleChild> List<T> loadChildren(Session session,
            DataSample dataSample, TableMetaData metaData) {

        // A new loader is built for each table on the shared session and filtered on the sample_id
        // column. The sample's id must be set, or the filter has no value to match.
        CascadingLoader<T> loader = new CascadingLoader<T>(metaData);
        loader.setConnectorFromSession(session);

        loader.setDependentColumn("sample_id");
        loader.setDependentId(dataSample.getId());

        return loader.execute();
    }
}
