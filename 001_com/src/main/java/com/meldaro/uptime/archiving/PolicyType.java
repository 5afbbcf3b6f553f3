/*
 * Each constant groups the performance table metadata that is archived together under one policy.
 * It also holds the row counter used to count a table's archivable rows and a flag for immediate
 * deletion. The static block fills these per-constant settings once, when the enum class
 * initialises; the instance fields already hold their initial values then, because each constant
 * is constructed first. Callers read the table names in the order they were added and get the same
 * row counter instance on every call.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataMetaData;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataMetaData;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadMetaData;
import com.meldaro.uptime.erdc.lpar.LparWorkloadMetaData;
import com.meldaro.uptime.erdc.performance.statistics.AggregateMetaData;
import com.meldaro.uptime.erdc.performance.statistics.CpuMetaData;
import com.meldaro.uptime.erdc.performance.statistics.DiskMetaData;
import com.meldaro.uptime.erdc.performance.statistics.FilesystemCapacityMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NetworkMetaData;
import com.meldaro.uptime.erdc.performance.statistics.NrmDataMetaData;
import com.meldaro.uptime.erdc.performance.statistics.ProcessInfoMetaData;
import com.meldaro.uptime.erdc.performance.statistics.VxvolMetaData;
import com.meldaro.uptime.erdc.performance.statistics.WhoMetaData;
import com.meldaro.uptime.ranged.RangedObjectValueMetaData;
import com.meldaro.uptime.vmware.performance.DatacenterPerformanceMetaData;
import com.meldaro.uptime.vmware.performance.ResourcePoolPerformanceMetaData;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformanceMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateMetaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Use to distinguish which type of policy we're dealing with when creating DataDumpers and
 * how to do so.
 */
public enum PolicyType {


    cpustats,

    cpus,

    processes,

    disks,

    filesystems,

    networks,

    who,

    vxvols,

    retained,

    vmware;

    /**
     * Add the metadata objects (performance tables) that are composed into
     * the policy.
     */
    static {
        // The order of addTable calls fixes the order of names returned by getMappedTableNames;
        // for processes that is the process info, LPAR workload and ESX3 workload tables.
        cpustats.addTable(new AggregateMetaData());
        cpustats.addTable(new NrmDataMetaData());

        cpus.addTable(new CpuMetaData());

        processes.addTable(new ProcessInfoMetaData());
        processes.addTable(new LparWorkloadMetaData());
        processes.addTable(new Esx3WorkloadMetaData());

        disks.addTable(new DiskMetaData());

        filesystems.addTable(new FilesystemCapacityMetaData());

        networks.addTable(new NetworkMetaData());

        who.addTable(new WhoMetaData());

        vxvols.addTable(new VxvolMetaData());

        retained.addTable(new ErdcDecimalDataMetaData());
        retained.addTable(new ErdcIntegerDataMetaData());
        retained.addTable(new ErdcStringDataMetaData());
        retained.addTable(new RangedObjectValueMetaData());
        // Only retained and vmware replace the default PerformanceTablesDataRowCounter, and
        // retained is the only constant whose immediateDelete becomes true.
        retained.setRowCounter(new RowWithSampletimeCounter());
        retained.immediateDelete = true;

        vmware.addTable(new DatacenterPerformanceMetaData());
        vmware.addTable(new VirtualCenterPerformanceMetaData());
        vmware.addTable(new ResourcePoolPerformanceMetaData());
        vmware.addTable(new VmwarePerformanceAggregateMetaData());
        vmware.setRowCounter(new VmwarePerformanceDataRowCounter());
    }

    private void addTable(TableMetaData metaData) {
        tables.add(metaData);
    }

    private void setRowCounter(ArchiveDataRowCounter counter) {
        this.rowCounter = counter;
    }

    /**
     * Filled only through addTable inside the static block; it starts empty for each constant.
     */
    private List<TableMetaData> tables = new ArrayList<>();

    private boolean immediateDelete = false;

    /**
     * There is one shared instance per constant, so any state a caller sets on it, such as table
     * name or cutoff, is still there for the next caller.
     */
    private ArchiveDataRowCounter rowCounter = new PerformanceTablesDataRowCounter();

    /**
     * Copies each metadata object's table name into an array sized to the table count, e.g. three
     * entries for processes and four for retained.
     */
    public String[] getMappedTableNames() {
        String[] names = new String[tables.size()];
        int count = 0;
        for (TableMetaData metadata : tables) {
            names[count++] = metadata.getTableName();
        }
        return names;
    }

    /**
     * returns the tables
     *
     * @return a list
     */
    public List<String> getMappedDatabaseTableNamesList() {
        // Wraps the array in a new ArrayList so the returned list can be changed without touching
        // the enum's tables.
        List<String> list = new ArrayList<>(Arrays.asList(getMappedTableNames()));
        return list;
    }

    public ArchiveDataRowCounter getRowCounter() {
        return rowCounter;
    }

    public boolean isImmediateDelete() {
        return immediateDelete;
    }

}
