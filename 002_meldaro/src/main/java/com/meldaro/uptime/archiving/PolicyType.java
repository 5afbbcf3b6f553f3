/*
 * Defines each archive policy type and the database tables it covers, together with the row
 * counter used to size its archive and whether its data is deleted immediately. Constants are
 * created empty; the static block then fills their table lists and replaces counters once all
 * constants exist, and callers read the names and counter through the public getters. Table lists
 * grow only through the private addTable, so they change only during class initialisation.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.base.erdc.datasaving.ErdcDecimalDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcIntegerDataTable;
import com.meldaro.uptime.base.erdc.datasaving.ErdcStringDataTable;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.erdc.esx.PerformanceEsxWorkloadTable;
import com.meldaro.uptime.erdc.lpar.PerformanceLparWorkloadTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceAggregateTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceCpuTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceDiskTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceFilesystemCapacityTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceNetworkTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceNrmTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceProcessInfoTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceVxvolTable;
import com.meldaro.uptime.erdc.performance.statistics.PerformanceWhoTable;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePingPerformanceTable;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformanceTable;
import com.meldaro.uptime.ranged.RangedObjectValueTable;
import com.meldaro.uptime.vmware.VsyncUpdateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceClusterTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDatastoreUsageTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDatastoreVirtualMachineUsageTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDiskRateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceEntitlementTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostCpuTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostDiskIoAdvancedTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostDiskIoTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostNetworkTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceHostPowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryAdvancedTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemoryTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceNetworkRateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineCpuTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineDiskIoTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineNetworkTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachinePowerStateTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineStorageUsageTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceVirtualMachineVcpuTable;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceWattsTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tie down policy rules here
 */
public enum PolicyType {
    
    /**
     * The constants cpustats through vxvols keep the default counter and flag and differ only in
     * their tables.
     */
    cpustats, 
    cpus, 
    processes, 
    disks, 
    filesystems, 
    networks, 
    who,
    vxvols,
    /**
     * The only type with immediateDelete set, and one of two that use RowWithSampletimeCounter;
     * DataSampleDeletionTagger tags none of its samples.
     */
    retained,
    vmwarePerformance,
    vmwareInventoryUpdates,
    networkDevicePerformance;
    
    /**
     * Table metadata in insertion order; that order becomes the order of getMappedTableNames and
     * so the order in which PerformanceDataDumper archives tables.
     */
    private final List<TableMetaData> tables = new ArrayList<TableMetaData>();
    
    /**
     * False for every type except retained, which sets it in the static block.
     */
    private boolean immediateDelete = false;
    
    /**
     * Each constant gets its own PerformanceTablesDataRowCounter at construction; retained,
     * vmwarePerformance, vmwareInventoryUpdates and networkDevicePerformance replace it. Every
     * caller of getRowCounter shares that one object.
     */
    private ArchiveDataRowCounter rowCounter = new PerformanceTablesDataRowCounter();

    static {
        // Runs after all constants are constructed, so each constant's fields exist when tables
        // are added; cpustats gathers two tables and processes three.
        cpustats.addTable(new PerformanceAggregateTable());
        cpustats.addTable(new PerformanceNrmTable());
        
        cpus.addTable(new PerformanceCpuTable());
        
        processes.addTable(new PerformanceProcessInfoTable());
        processes.addTable(new PerformanceLparWorkloadTable());
        processes.addTable(new PerformanceEsxWorkloadTable());
        
        disks.addTable(new PerformanceDiskTable());
        
        filesystems.addTable(new PerformanceFilesystemCapacityTable());
        
        networks.addTable(new PerformanceNetworkTable());
        
        who.addTable(new PerformanceWhoTable());
        
        vxvols.addTable(new PerformanceVxvolTable());
        
        // Retained covers the three erdc data tables and ranged_object_value, whose time columns
        // RowWithSampletimeCounter knows by name.
        retained.addTable(new ErdcDecimalDataTable());
        retained.addTable(new ErdcIntegerDataTable());
        retained.addTable(new ErdcStringDataTable());
        retained.addTable(new RangedObjectValueTable());
        retained.setRowCounter(new RowWithSampletimeCounter());
        retained.immediateDelete = true;
        // Each helper touches only its own constant, so their relative order does not change the
        // result.
        populateVmwarePerformancePolicy();
        populateVsyncUpdatePolicy();
        populateNetworkDevicePolicy();
    }

    /**
     * Registers the twenty-one vmware performance tables and a counter specific to them.
     */
    private static void populateVmwarePerformancePolicy() {
        vmwarePerformance.addTable(new VmwarePerformanceAggregateTable());

        vmwarePerformance.addTable(new VmwarePerformanceClusterTable());

        vmwarePerformance.addTable(new VmwarePerformanceDatastoreUsageTable());
        vmwarePerformance.addTable(new VmwarePerformanceDatastoreVirtualMachineUsageTable());
        vmwarePerformance.addTable(new VmwarePerformanceDiskRateTable());
        vmwarePerformance.addTable(new VmwarePerformanceEntitlementTable());

        vmwarePerformance.addTable(new VmwarePerformanceHostCpuTable());
        vmwarePerformance.addTable(new VmwarePerformanceHostDiskIoTable());
        vmwarePerformance.addTable(new VmwarePerformanceHostDiskIoAdvancedTable());
        vmwarePerformance.addTable(new VmwarePerformanceHostNetworkTable());
        vmwarePerformance.addTable(new VmwarePerformanceHostPowerStateTable());

        vmwarePerformance.addTable(new VmwarePerformanceMemoryTable());
        vmwarePerformance.addTable(new VmwarePerformanceMemoryAdvancedTable());
        vmwarePerformance.addTable(new VmwarePerformanceNetworkRateTable());

        vmwarePerformance.addTable(new VmwarePerformanceVirtualMachineCpuTable());
        vmwarePerformance.addTable(new VmwarePerformanceVirtualMachineDiskIoTable());
        vmwarePerformance.addTable(new VmwarePerformanceVirtualMachineNetworkTable());
        vmwarePerformance.addTable(new VmwarePerformanceVirtualMachinePowerStateTable());
        vmwarePerformance.addTable(new VmwarePerformanceVirtualMachineStorageUsageTable());
        vmwarePerformance.addTable(new VmwarePerformanceVirtualMachineVcpuTable());
        vmwarePerformance.addTable(new VmwarePerformanceWattsTable());
        vmwarePerformance.setRowCounter(new VmwarePerformanceDataRowCounter());
    }
    
    /**
     * Two tables, port and ping, share a counter that joins each table to net_device_perf_sample.
     */
    private static void populateNetworkDevicePolicy(){
        networkDevicePerformance.addTable(new NetworkDevicePortPerformanceTable());
        networkDevicePerformance.addTable(new NetworkDevicePingPerformanceTable());
        networkDevicePerformance.setRowCounter(new NetworkDevicePerformanceTablesDataRowCounter());
    }
    
    /**
     * A single table, vsync_update, counted by its timestamp column.
     */
    private static void populateVsyncUpdatePolicy(){
        vmwareInventoryUpdates.addTable(new VsyncUpdateTable());
        vmwareInventoryUpdates.setRowCounter(new RowWithSampletimeCounter());
    }
       
    private void addTable(TableMetaData metaData){
        tables.add(metaData);
    }
    
    private void setRowCounter(ArchiveDataRowCounter counter){
        rowCounter = counter;
    }
    
    /**
     * Builds a fresh array on each call, filled from the metadata in insertion order; for cpustats
     * it holds the aggregate table's name, then the nrm table's.
     */
    public String[] getMappedTableNames(){
        String[] names = new String[tables.size()];
        int count = 0;
        for(TableMetaData metadata: tables){
            names[count++] = metadata.getTableName();
        }
        return names;
    }
    
    /**
     * Wraps the array in a new ArrayList because Arrays.asList alone is fixed-size; callers may
     * change the returned list without touching the enum.
     */
    public List<String> getMappedDatabaseTableNamesList(){
        List<String> list = new ArrayList<String>(Arrays.asList(getMappedTableNames()));
        return list;
    }
    
    /**
     * Returns the same counter object every time, so a table name or cut-off set by one caller
     * remains for the next.
     */
    public ArchiveDataRowCounter getRowCounter(){
        return rowCounter;
    }
    
    /**
     * True only for retained.
     */
    public boolean isImmediateDelete(){
        return immediateDelete;
    }        
    
}
