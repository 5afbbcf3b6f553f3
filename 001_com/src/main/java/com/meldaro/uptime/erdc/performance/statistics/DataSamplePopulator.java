/*
 * Attaches child metrics to a DataSample that has already been loaded. For each child table it
 * runs a CascadingLoader that selects rows whose sample_id equals the sample's id. List tables
 * replace the sample's lists with the loaded results. The aggregate and NRM data tables keep only
 * their first row and link it back to the sample through the symmetric setters. The inherited
 * session must be set before populate, and the sample's id must already be set.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.lpar.LparWorkloadMetaData;

import java.util.List;

/**
 * Loads all the child metrics associated with a single sample.
 *
 */
public class DataSamplePopulator extends Populator<DataSample> {
    /**
     * Each call issues its own query. No step depends on another, so their order only affects the
     * order of the queries.
     */
    @Override
    public void populate(DataSample dataSample) {
        populateWho(session, dataSample);
        populateNetwork(session, dataSample);
        populateFsCap(session, dataSample);
        populateDisk(session, dataSample);
        populateCpu(session, dataSample);
        populateProcessInfo(session, dataSample);
        populateVxVol(session, dataSample);
        populateLpars(session, dataSample);
        populateAggregate(session, dataSample);
        populateEsx3Workloads(session, dataSample);
        populateNrmData(session, dataSample);
    }

    /**
     * A sample with no NRM data row ends up with a null NRM data reference.
     */
    private void populateNrmData(Session session, DataSample dataSample) {
        NrmData nrmData = getChild(session, dataSample, new NrmDataMetaData());
        dataSample.setNrmDataSymmetrically(nrmData);
    }

    /**
     * Whatever list the loader returns replaces the sample's initial empty list.
     */
    private void populateEsx3Workloads(Session session, DataSample dataSample) {
        List<Esx3Workload> esx3Workloads = loadChildren(session, dataSample, new Esx3WorkloadMetaData());
        dataSample.setEsx3Workloads(esx3Workloads);
    }

    private void populateAggregate(Session session, DataSample dataSample) {
        Aggregate aggregate = getChild(session, dataSample, new AggregateMetaData());
        dataSample.setAggregateSymmetrically(aggregate);
    }

    /**
     * Returns the first row, or null when the loader returns null or an empty list. For example,
     * if two aggregate rows share one sample_id, only the one at index 0 is kept.
     */
    @SuppressWarnings("unchecked")
	private <T extends PerformanceSampleChild> T getChild(Session session, DataSample dataSample, TableMetaData metaData) {
        List<T> children = loadChildren(session, dataSample, metaData);
        if (children == null || children.isEmpty()) {
            return null;
        } else {
            return children.get(0);
        }
    }

    /**
     * Replaces the sample's LPAR workload list with the rows loaded for this sample id.
     */
    private void populateLpars(Session session, DataSample dataSample) {
        List<LparWorkload> lpars = loadChildren(session, dataSample, new LparWorkloadMetaData());
        dataSample.setLparWorkloads(lpars);
    }

    private void populateVxVol(Session session, DataSample dataSample) {
        List<Vxvol> vxVols = loadChildren(session, dataSample, new VxvolMetaData());
        dataSample.setVxvols(vxVols);
    }

    private void populateProcessInfo(Session session, DataSample dataSample) {
        List<ProcessInfo> processes = loadChildren(session, dataSample, new ProcessInfoMetaData());
        dataSample.setProcesses(processes);
    }

    private void populateCpu(Session session, DataSample dataSample) {
        List<Cpu> cpus = loadChildren(session, dataSample, new CpuMetaData());
        dataSample.setCpus(cpus);
    }

    private void populateDisk(Session session, DataSample dataSample) {
        List<Disk> disks = loadChildren(session, dataSample, new DiskMetaData());
        dataSample.setDisks(disks);
    }

    private void populateFsCap(Session session, DataSample dataSample) {
        List<FilesystemCapacity> fsCapList = loadChildren(session, dataSample, new FilesystemCapacityMetaData());
        dataSample.setFilesystems(fsCapList);
    }

    private void populateNetwork(Session session, DataSample dataSample) {
        List<Network> networkList = loadChildren(session, dataSample, new NetworkMetaData());
        dataSample.setNetworks(networkList);
    }

    /**
     * Who rows are loaded first. The list replaces the empty one the sample started with.
     */
    private void populateWho(Session session, DataSample dataSample) {
        List<Who> whoList = loadChildren(session, dataSample, new WhoMetaData());
        dataSample.setWhos(whoList);
    }

    /**
     * Runs one query per call against the given table, keyed on sample_id = dataSample.getId().
     * The element type comes from the caller's assignment, which is why getChild needs an
     * unchecked cast.
     */
    private <T extends PerformanceSampleChild> List<T> loadChildren(Session session, DataSample dataSample, TableMetaData metaData) {
        CascadingLoader<T> loader = new CascadingLoader<T>(metaData);
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("sample_id");
        loader.setDependentId(dataSample.getId());
        return loader.execute();
    }
}
