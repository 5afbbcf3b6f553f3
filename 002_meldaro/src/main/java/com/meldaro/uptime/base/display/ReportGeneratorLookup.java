/*
 * Maps simple class names to the chart, graph and report generator classes, so that a name string
 * can be turned into a new generator object. When the class is initialized, the static block runs
 * init, which calls add once for each class; add stores the class in a shared static TreeMap keyed
 * by its simple name. The instance method lookup reads that map, finds the class for the given
 * name, creates an object through its no-argument constructor and casts it to Generator. The map
 * is filled once, before any lookup can run, and nothing in this class changes it after that, so
 * every instance sees the same entries.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.chart.ChartCPULastDay;
import com.meldaro.uptime.base.display.chart.ChartCPUStats;
import com.meldaro.uptime.base.display.chart.ChartDiskIoLastDay;
import com.meldaro.uptime.base.display.chart.ChartDiskUsage;
import com.meldaro.uptime.base.display.chart.ChartEntityRecentOutages;
import com.meldaro.uptime.base.display.chart.ChartFSCap;
import com.meldaro.uptime.base.display.chart.ChartFreeMemory;
import com.meldaro.uptime.base.display.chart.ChartMemoryLastDay;
import com.meldaro.uptime.base.display.chart.ChartMultiCPUPerformanceTotal;
import com.meldaro.uptime.base.display.chart.ChartMultipleServiceMetrics;
import com.meldaro.uptime.base.display.chart.ChartMultipleSystemCPUStats;
import com.meldaro.uptime.base.display.chart.ChartNetworkErrors;
import com.meldaro.uptime.base.display.chart.ChartNetworkIO;
import com.meldaro.uptime.base.display.chart.ChartNetworkIoLastDay;
import com.meldaro.uptime.base.display.chart.ChartPageScanningStats;
import com.meldaro.uptime.base.display.chart.ChartProcessCPUUsage;
import com.meldaro.uptime.base.display.chart.ChartProcessMemoryUsage;
import com.meldaro.uptime.base.display.chart.ChartRecentOutages;
import com.meldaro.uptime.base.display.chart.ChartResourceMeter;
import com.meldaro.uptime.base.display.chart.ChartResourceScanCPU;
import com.meldaro.uptime.base.display.chart.ChartResourceScanDiskBusy;
import com.meldaro.uptime.base.display.chart.ChartResourceScanDiskUsage;
import com.meldaro.uptime.base.display.chart.ChartResourceScanMemoryUsage;
import com.meldaro.uptime.base.display.chart.ChartServiceMetrics;
import com.meldaro.uptime.base.display.chart.ChartServiceTrends;
import com.meldaro.uptime.base.display.chart.ChartSolarisMultiCPUPerformanceSMTX;
import com.meldaro.uptime.base.display.chart.ChartTCPRetransmits;
import com.meldaro.uptime.base.display.chart.ChartWorkloadCPU;
import com.meldaro.uptime.base.display.chart.ChartWorkloadMemSize;
import com.meldaro.uptime.base.display.chart.ChartWorkloadRSS;
import com.meldaro.uptime.base.display.chart.SloRetainedChart;
import com.meldaro.uptime.base.display.chart.disk.ChartDiskStats;
import com.meldaro.uptime.base.display.chart.disk.ChartEsxDiskStats;
import com.meldaro.uptime.base.display.chart.disk.ChartWindowsDiskStats;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadCpu;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadDiskIo;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadMemory;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadNetworkIo;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadPercentReady;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3TopWorkloadPercentUsed;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadCpuByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadDiskIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadMemoryByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadNetworkIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadPercentReadyByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx.ChartVi3WorkloadPercentUsedByServer;
import com.meldaro.uptime.base.display.chart.vsphere.vmsprawl.ChartVmPopulationTrend;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartClusterVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterCPUDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartDatacenterVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartHostSystemVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartOverviewCpuUsage;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartResourcePoolVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappNetworkDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVappVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmCpuDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmCpuReadyDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmCpuWaitDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmDiskDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmMemoryDetails;
import com.meldaro.uptime.base.display.chart.vsphere.workload.ChartVmNetworkDetails;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadCpu;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadDiskIO;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadMemory;
import com.meldaro.uptime.base.display.chart.workload.ChartTopTenWorkloadNetworkIO;
import com.meldaro.uptime.base.display.graph.GraphCPUMulti;
import com.meldaro.uptime.base.display.graph.GraphCPURunOccupancy;
import com.meldaro.uptime.base.display.graph.GraphCPURunQueueLength;
import com.meldaro.uptime.base.display.graph.GraphCPUUsage;
import com.meldaro.uptime.base.display.graph.GraphDiskCapacity;
import com.meldaro.uptime.base.display.graph.GraphDiskPerformance;
import com.meldaro.uptime.base.display.graph.GraphDiskPerformanceTop;
import com.meldaro.uptime.base.display.graph.GraphMemoryCacheHitRate;
import com.meldaro.uptime.base.display.graph.GraphMemoryCacheHitRateWindows;
import com.meldaro.uptime.base.display.graph.GraphMemoryFreeSwap;
import com.meldaro.uptime.base.display.graph.GraphMemoryFreeSwapWindows;
import com.meldaro.uptime.base.display.graph.GraphNetworkErrors;
import com.meldaro.uptime.base.display.graph.GraphNetworkIO;
import com.meldaro.uptime.base.display.graph.GraphNetworkTCPRetransmits;
import com.meldaro.uptime.base.display.graph.GraphNrmAbendedThreadCount;
import com.meldaro.uptime.base.display.graph.GraphNrmAllocatedServerProcesses;
import com.meldaro.uptime.base.display.graph.GraphNrmAvailableDiskSpace;
import com.meldaro.uptime.base.display.graph.GraphNrmAvailableECBs;
import com.meldaro.uptime.base.display.graph.GraphNrmAvailableServerProcesses;
import com.meldaro.uptime.base.display.graph.GraphNrmConnectionUsage;
import com.meldaro.uptime.base.display.graph.GraphNrmDSThreadUsage;
import com.meldaro.uptime.base.display.graph.GraphNrmDiskThroughput;
import com.meldaro.uptime.base.display.graph.GraphNrmLANTraffic;
import com.meldaro.uptime.base.display.graph.GraphNrmPacketReceiveBuffers;
import com.meldaro.uptime.base.display.graph.GraphNrmWorkToDo;
import com.meldaro.uptime.base.display.graph.GraphPagingStatistic;
import com.meldaro.uptime.base.display.graph.GraphPagingStatisticWindows;
import com.meldaro.uptime.base.display.graph.GraphProcessCreationRate;
import com.meldaro.uptime.base.display.graph.GraphProcessNumber;
import com.meldaro.uptime.base.display.graph.GraphProcessRunningBlockedWaiting;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadDomain;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadGroup;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadProcess;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadTopDomain;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadTopGroup;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadTopProcess;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadTopUser;
import com.meldaro.uptime.base.display.graph.GraphProcessWorkloadUser;
import com.meldaro.uptime.base.display.graph.GraphServiceMetrics;
import com.meldaro.uptime.base.display.graph.GraphUsedMemory;
import com.meldaro.uptime.base.display.graph.GraphUserLoginHistory;
import com.meldaro.uptime.base.display.graph.GraphUserSessions;
import com.meldaro.uptime.base.display.graph.GraphVXVMStats;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphClusterStorageCapacity;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphClusterStorageProfile;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphEsxWorkloadPercentReady;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphEsxWorkloadPercentUsed;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVirtualCenterCpuWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVirtualCenterPowerConsumption;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVirtualCenterPowerStates;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVirtualCenterStorageCapacity;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareAgentCpuRunQueue;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareAgentCpuUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareAgentMemoryUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareAgentNetworkIo;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicCpuUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicCpuWaitReadyTime;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicDiskErrors;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicDiskIo;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicMemoryProfile;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicMemorySwap;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicMemoryUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicMetricsInstanceMotion;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicMultiCpuUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicNetworkIO;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicStorageCapacity;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareBasicStorageProfile;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxNetworkWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerCpuUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerCpuWaitReadyTime;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerCpuWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerDiskErrors;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerDiskIo;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerDiskLatency;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerDiskWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerMemoryProfile;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerMemorySwap;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerMemoryUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerMemoryWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerMultiCpuUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerNetworkErrors;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerNetworkIo;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerPowerConsumption;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareEsxServerVMsPowerStates;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareLinuxDiskIo;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareLinuxMemoryGuestPaging;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareLinuxMemorySwap;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareLinuxMultiCpuUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareLinuxNetworkErrors;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareLinuxProcessWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareLinuxProcessesCount;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareVirtualCenterDiskWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareVirtualCenterMemoryWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareVirtualCenterNetworkWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareWindowsDiskIo;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareWindowsMemoryGuestPaging;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareWindowsMemorySwap;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareWindowsMultiCpuUsage;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareWindowsNetworkErrors;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareWindowsProcessWorkload;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphVmwareWindowsProcessesCount;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphWorkloadCpu;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphWorkloadDisk;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphWorkloadMemory;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphWorkloadNetwork;
import com.meldaro.uptime.base.display.report.ReportAixLparWorkload;
import com.meldaro.uptime.base.display.report.ReportMultipleSystemCPUStats;
import com.meldaro.uptime.base.display.report.ReportResourceUsage;
import com.meldaro.uptime.base.display.report.appavail.ReportApplicationAvailability;
import com.meldaro.uptime.base.display.report.cpuent.ReportEnterpriseCPUUtilization;
import com.meldaro.uptime.base.display.report.cpuratio.ReportCPUUtilizationRatio;
import com.meldaro.uptime.base.display.report.cpurunqueue.ChartDailyRunQueueThreshold;
import com.meldaro.uptime.base.display.report.cpurunqueue.ReportCPURunQueueThreshold;
import com.meldaro.uptime.base.display.report.cpusummary.ReportCPUUtilizationSummary;
import com.meldaro.uptime.base.display.report.diskbandwidth.ReportDiskIOBandwidth;
import com.meldaro.uptime.base.display.report.filesystemtime.ReportFileSystemServiceTime;
import com.meldaro.uptime.base.display.report.fscapgrowth.ReportFSCapacityGrowth;
import com.meldaro.uptime.base.display.report.incidentpriority.ChartDowntimeIncidentScatter;
import com.meldaro.uptime.base.display.report.incidentpriority.ChartIncidents;
import com.meldaro.uptime.base.display.report.incidentpriority.ChartMeanTimeBetweenFailures;
import com.meldaro.uptime.base.display.report.incidentpriority.ChartMeanTimeToRepair;
import com.meldaro.uptime.base.display.report.incidentpriority.ChartTop20Downtime;
import com.meldaro.uptime.base.display.report.incidentpriority.ChartTop20Incident;
import com.meldaro.uptime.base.display.report.incidentpriority.ChartTotalDowntime;
import com.meldaro.uptime.base.display.report.incidentpriority.ReportIncidentPriority;
import com.meldaro.uptime.base.display.report.inventory.ReportInventory;
import com.meldaro.uptime.base.display.report.networkbandwidth.ReportNetworkBandwidth;
import com.meldaro.uptime.base.display.report.ranged.ChartRangedObjectData;
import com.meldaro.uptime.base.display.report.ranged.SloRangedRetainedChart;
import com.meldaro.uptime.base.display.report.servavail.ReportServiceAvailability;
import com.meldaro.uptime.base.display.report.servicemetrics.ReportServiceMetrics;
import com.meldaro.uptime.base.display.report.sla.ReportSlaDetailed;
import com.meldaro.uptime.base.display.report.sla.SlaErdcUpDownChart;
import com.meldaro.uptime.base.display.report.sla.SloOutagesChart;
import com.meldaro.uptime.base.display.report.solarismutex.ReportSolarisMutexException;
import com.meldaro.uptime.base.display.report.svcout.ReportServiceOutages;
import com.meldaro.uptime.base.display.report.testconfig.ReportTestConfig;
import com.meldaro.uptime.base.display.report.virtualization.ReportServerVirtualization;
import com.meldaro.uptime.base.display.report.vmware.ReportVmwareWorkloadProfile;
import com.meldaro.uptime.base.display.report.vmwaredensity.ChartMultipleHostRunningVms;
import com.meldaro.uptime.base.display.report.vmwaredensity.ChartSingleHostRunningVms;
import com.meldaro.uptime.base.display.report.vmwaredensity.ReportVMwareInfrastructureDensity;
import com.meldaro.uptime.base.display.report.vmwaredensity.VirtualDensityChart;
import com.meldaro.uptime.base.display.report.vsphere.ReportVmSprawl;
import com.meldaro.uptime.base.display.report.vsphere.ReportVsphereWorkload;
import com.meldaro.uptime.base.display.report.webappserver.weblogic.ReportWebLogic;
import com.meldaro.uptime.base.display.report.webappserver.websphere.ReportWebSphere;
import com.meldaro.uptime.base.display.report.wio.ReportWIO;
import com.meldaro.uptime.networkdevice.graph.GraphNetworkDeviceNetworkErrors;
import com.meldaro.uptime.networkdevice.graph.GraphNetworkDeviceNetworkIO;
import com.meldaro.uptime.sla.report.ChartSlaHistory;
import com.meldaro.uptime.sla.report.ChartSlaHistoryTrend;
import com.meldaro.uptime.sla.report.ReportSlaSummary;

import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no instance state of its own. Any number of instances can be created, and all of them read
 * the one static map.
 */
public class ReportGeneratorLookup {
    /**
     * Keys use String natural ordering. Matching is therefore case-sensitive, and iteration runs
     * in alphabetical order, not in the order of registration. A TreeMap with natural ordering
     * does not accept null keys, so lookup(null) fails with a NullPointerException thrown by get,
     * before the not-found check runs.
     */
    private static Map<String, Class> lookup = new TreeMap<String, Class>();

    static {
        // A static initializer runs once, during class initialization, and that is finished before
        // any method of the class can run. The map is therefore complete before the first lookup.
        // If any add call here throws, class initialization fails, and later attempts to use the
        // class fail too.
        init();
    }

    /**
     * The order of the calls matters only when two classes share a simple name. add uses put, so
     * the later class replaces the earlier one. For example, registering a.Foo and then b.Foo
     * makes lookup("Foo") return a new b.Foo. In every other case the order has no effect on
     * lookup, because the TreeMap sorts its keys itself.
     */
    private static void init() {
        // ADD YOUR REPORT GENERATORS HERE:
        add(ChartCPUStats.class);
        // The disk-stats classes come from the chart.disk subpackage, but only the simple name
        // becomes the key. A caller asks for "ChartEsxDiskStats", and the package takes no part in
        // matching.
        add(ChartEsxDiskStats.class);
        add(ChartDiskStats.class);
        add(ChartWindowsDiskStats.class);
        add(ChartFreeMemory.class);
        add(ChartFSCap.class);
        add(ChartMultipleSystemCPUStats.class);
        add(ChartNetworkErrors.class);
        add(ChartNetworkIO.class);
        add(ChartPageScanningStats.class);
        // A registered name must be passed exactly as getSimpleName spells it.
        // "ChartResourceMeter" is found. "chartResourceMeter", or a name with extra spaces, misses
        // the map and raises the not-found RuntimeException.
        add(ChartResourceMeter.class);
        add(ChartTCPRetransmits.class);
        add(ChartWorkloadCPU.class);
        add(ChartWorkloadMemSize.class);
        add(ChartWorkloadRSS.class);
        add(ChartServiceMetrics.class);
        add(ChartMultipleServiceMetrics.class);
        add(ChartServiceTrends.class);
        add(ChartServiceAvailability.class);
        add(ChartRecentOutages.class);
        add(ChartGroupStatus.class);
        add(ChartMultiCPUPerformanceTotal.class);
        add(ChartSolarisMultiCPUPerformanceSMTX.class);
        add(ChartProcessCPUUsage.class);
        add(ChartProcessMemoryUsage.class);
        // Case differences between neighbouring names matter. The key here is
        // "ChartTopTenWorkloadCpu", while the earlier workload chart is "ChartWorkloadCPU".
        // Copying the spelling of one entry onto another gives a name that is not in the map.
        add(ChartTopTenWorkloadCpu.class);
        add(ChartTopTenWorkloadMemory.class);
        add(ChartTopTenWorkloadDiskIO.class);
        add(ChartTopTenWorkloadNetworkIO.class);
        add(ChartEsxWorkloadPercentReady.class);
        add(ChartEsxWorkloadPercentUsed.class);
        // Each of these classes is stored under its own simple name. The top and ByServer variants
        // differ by their suffix, so their keys differ and neither entry overwrites the other.
        add(ChartVi3TopWorkloadCpu.class);
        add(ChartVi3WorkloadCpuByServer.class);
        add(ChartVi3TopWorkloadMemory.class);
        add(ChartVi3WorkloadMemoryByServer.class);
        add(ChartVi3TopWorkloadDiskIo.class);
        add(ChartVi3WorkloadDiskIoByServer.class);
        add(ChartVi3TopWorkloadNetworkIo.class);
        add(ChartVi3WorkloadNetworkIoByServer.class);
        add(ChartVi3TopWorkloadPercentReady.class);
        add(ChartVi3WorkloadPercentReadyByServer.class);
        add(ChartVi3TopWorkloadPercentUsed.class);
        add(ChartVi3WorkloadPercentUsedByServer.class);
        // This class comes from the report.ranged package, but it sits in one flat namespace with
        // the chart-package classes. The groups in this method only arrange the source and have no
        // effect on lookup.
        add(ChartRangedObjectData.class);
        add(ChartCPULastDay.class);
        add(ChartMemoryLastDay.class);
        add(ChartDiskIoLastDay.class);
        add(ChartNetworkIoLastDay.class);
        add(ChartEntityRecentOutages.class);
        add(ChartDiskUsage.class);
        // Classes from the sla.report package are registered the same way. The map keeps only the
        // Class object, with no record of where it came from, and lookup later builds the instance
        // from that Class object.
        add(ChartSlaHistory.class);
        add(ChartSlaHistoryTrend.class);
        add(ChartResourceScanCPU.class);
        add(ChartResourceScanMemoryUsage.class);
        add(ChartResourceScanDiskUsage.class);
        add(ChartResourceScanDiskBusy.class);

        // Report classes share the map with charts. add takes a raw Class, so nothing here checks
        // the Generator type. A registered class that does not implement Generator is found out
        // only when it is looked up, when the cast fails inside the try and the error comes back
        // wrapped in a RuntimeException.
        add(ReportResourceUsage.class);
        add(ReportServiceMetrics.class);
        add(ReportMultipleSystemCPUStats.class);
        add(ReportCPUUtilizationSummary.class);
        add(ReportFSCapacityGrowth.class);
        add(ReportApplicationAvailability.class);
        add(ReportIncidentPriority.class);
        add(ReportInventory.class);
        // The incident priority report and its charts each need their own add call. lookup finds
        // only classes registered here, and being in the same package as a registered report does
        // not register a chart.
        add(ChartIncidents.class);
        add(ChartTotalDowntime.class);
        add(ChartTop20Incident.class);
        add(ChartTop20Downtime.class);
        add(ChartMeanTimeToRepair.class);
        add(ChartMeanTimeBetweenFailures.class);
        add(ChartDowntimeIncidentScatter.class);
        add(ReportServiceAvailability.class);
        add(ReportCPUUtilizationRatio.class);
        add(ReportEnterpriseCPUUtilization.class);
        add(ReportServiceOutages.class);
        add(ReportWIO.class);
        add(ReportServerVirtualization.class);
        add(ReportNetworkBandwidth.class);
        add(ReportDiskIOBandwidth.class);
        add(ReportVmwareWorkloadProfile.class);
        add(ReportVMwareInfrastructureDensity.class);
        // A key is whatever getSimpleName returns, and no Chart prefix is required. This class is
        // looked up as "VirtualDensityChart", not as "ChartVirtualDensity".
        add(VirtualDensityChart.class);
        add(ChartSingleHostRunningVms.class);
        add(ChartMultipleHostRunningVms.class);
        add(ReportWebSphere.class);
        add(ReportWebLogic.class);
        add(ReportSlaDetailed.class);
        // SloRetainedChart and SloRangedRetainedChart come from different packages. Their simple
        // names differ, so both stay in the map. If they had the same simple name, only the one
        // added last would remain.
        add(SloOutagesChart.class);
        add(SloRetainedChart.class);
        add(SloRangedRetainedChart.class);
        add(SlaErdcUpDownChart.class);

        // vSphere Workload Report Related
        add(ReportVsphereWorkload.class);
        // The vSphere workload section registers six detail charts for each of the datacenter,
        // cluster, host system, resource pool, vApp and VM levels, each under its own key.
        // Spellings do not follow one pattern: "ChartDatacenterCPUDetails" uses upper-case CPU,
        // while "ChartClusterCpuDetails" does not, and the VM level uses "ChartVmCpuReadyDetails"
        // rather than repeating Vm. A name passed to lookup must match these exactly.
        add(ChartOverviewCpuUsage.class);
        add(ChartDatacenterCPUDetails.class);
        add(ChartDatacenterMemoryDetails.class);
        add(ChartDatacenterNetworkDetails.class);
        add(ChartDatacenterDiskDetails.class);
        add(ChartDatacenterVmCpuReadyDetails.class);
        add(ChartDatacenterVmCpuWaitDetails.class);
        // For the cluster level, lookup("ChartClusterCpuDetails") returns a new
        // ChartClusterCpuDetails, but lookup("ChartClusterCPUDetails") throws the not-found
        // RuntimeException, because TreeMap compares the strings character by character.
        add(ChartClusterCpuDetails.class);
        add(ChartClusterMemoryDetails.class);
        add(ChartClusterNetworkDetails.class);
        add(ChartClusterDiskDetails.class);
        add(ChartClusterVmCpuReadyDetails.class);
        add(ChartClusterVmCpuWaitDetails.class);
        add(ChartHostSystemCpuDetails.class);
        add(ChartHostSystemMemoryDetails.class);
        add(ChartHostSystemNetworkDetails.class);
        add(ChartHostSystemDiskDetails.class);
        add(ChartHostSystemVmCpuReadyDetails.class);
        add(ChartHostSystemVmCpuWaitDetails.class);
        add(ChartResourcePoolCpuDetails.class);
        add(ChartResourcePoolMemoryDetails.class);
        add(ChartResourcePoolNetworkDetails.class);
        add(ChartResourcePoolDiskDetails.class);
        add(ChartResourcePoolVmCpuReadyDetails.class);
        add(ChartResourcePoolVmCpuWaitDetails.class);
        add(ChartVappCpuDetails.class);
        add(ChartVappMemoryDetails.class);
        add(ChartVappNetworkDetails.class);
        add(ChartVappDiskDetails.class);
        add(ChartVappVmCpuReadyDetails.class);
        add(ChartVappVmCpuWaitDetails.class);
        // The VM-level keys drop the extra "Vm" that the other levels put before CpuReady and
        // CpuWait. For example, the VM ready chart is "ChartVmCpuReadyDetails", not
        // "ChartVmVmCpuReadyDetails".
        add(ChartVmCpuDetails.class);
        add(ChartVmMemoryDetails.class);
        add(ChartVmNetworkDetails.class);
        add(ChartVmDiskDetails.class);
        add(ChartVmCpuReadyDetails.class);
        add(ChartVmCpuWaitDetails.class);

        // Vm Sprawl Report Related
        add(ReportVmSprawl.class);
        // This chart from the vsphere.vmsprawl package is registered next to its report. Each
        // chart that may be requested by name needs its own entry.
        add(ChartVmPopulationTrend.class);

        // Entity Graph Related
        add(GraphEsxInstanceMotion.class);
        // Graph classes share the one map with charts and reports, so a graph's simple name must
        // differ from every chart's and report's. GraphNetworkErrors and ChartNetworkErrors both
        // stay in the map only because their prefixes differ.
        add(GraphCPUUsage.class);
        add(GraphUsedMemory.class);
        add(GraphCPUMulti.class);
        add(GraphProcessWorkloadUser.class);
        add(GraphCPURunOccupancy.class);
        add(GraphCPURunQueueLength.class);
        add(GraphDiskCapacity.class);
        // GraphDiskPerformance and GraphDiskPerformanceTop are separate keys. Lookup uses the
        // whole string and does not match by prefix, so asking for "GraphDiskPerformance" never
        // returns the Top variant.
        add(GraphDiskPerformance.class);
        add(GraphDiskPerformanceTop.class);
        add(GraphMemoryCacheHitRate.class);
        add(GraphMemoryCacheHitRateWindows.class);
        add(GraphMemoryFreeSwap.class);
        add(GraphMemoryFreeSwapWindows.class);
        add(GraphNetworkErrors.class);
        add(GraphNetworkIO.class);
        add(GraphNetworkTCPRetransmits.class);
        add(GraphPagingStatistic.class);
        add(GraphPagingStatisticWindows.class);
        add(GraphProcessCreationRate.class);
        add(GraphProcessNumber.class);
        add(GraphProcessRunningBlockedWaiting.class);
        // These process-workload graphs are registered in a different order from their imports.
        // The order makes no difference, because the TreeMap keeps keys sorted no matter when they
        // were put.
        add(GraphProcessWorkloadGroup.class);
        add(GraphProcessWorkloadDomain.class);
        add(GraphProcessWorkloadProcess.class);
        add(GraphProcessWorkloadTopGroup.class);
        add(GraphProcessWorkloadTopDomain.class);
        add(GraphProcessWorkloadTopProcess.class);
        add(GraphProcessWorkloadTopUser.class);
        add(GraphUserLoginHistory.class);
        add(GraphUserSessions.class);
        add(GraphServiceMetrics.class);
        add(GraphVXVMStats.class);
        add(GraphNrmAvailableDiskSpace.class);
        add(GraphNrmDSThreadUsage.class);
        add(GraphNrmWorkToDo.class);
        add(GraphNrmAvailableServerProcesses.class);
        add(GraphNrmAllocatedServerProcesses.class);
        add(GraphNrmAbendedThreadCount.class);
        add(GraphNrmPacketReceiveBuffers.class);
        add(GraphNrmAvailableECBs.class);
        add(GraphNrmLANTraffic.class);
        add(GraphNrmDiskThroughput.class);
        add(GraphNrmConnectionUsage.class);
        // These workload graphs come from the workload.vmware package. "GraphWorkloadCpu" and the
        // earlier "ChartWorkloadCPU" differ in prefix and in case, so they are two unrelated
        // entries.
        add(GraphWorkloadCpu.class);
        add(GraphWorkloadMemory.class);
        add(GraphWorkloadDisk.class);
        add(GraphWorkloadNetwork.class);
        // GraphEsxWorkloadPercentReady and the ChartEsxWorkloadPercentReady added earlier differ
        // only by prefix. Both remain in the map, and each name returns its own class.
        add(GraphEsxWorkloadPercentReady.class);
        add(GraphEsxWorkloadPercentUsed.class);
        add(GraphLparWorkloadCpuUtilization.class);

        // A report can be registered in any section. Only the simple name and the class stored
        // with it matter to lookup.
        add(ReportAixLparWorkload.class);

        // Reports, charts and graphs may be mixed freely in this run of calls. The report and its
        // daily run-queue chart from the cpurunqueue package each need their own add call to be
        // found.
        add(ReportSolarisMutexException.class);
        add(ReportCPURunQueueThreshold.class);
        add(ChartDailyRunQueueThreshold.class);
        add(ReportFileSystemServiceTime.class);
        add(ReportTestConfig.class);
        add(ReportSlaSummary.class);
        
        // Network Device Entity Graph Related
        add(GraphNetworkDeviceNetworkErrors.class);
        // The network-device graphs come from a package outside the display tree. They are
        // registered the same way, and their "GraphNetworkDevice" prefix keeps them apart from
        // GraphNetworkIO and GraphNetworkErrors.
        add(GraphNetworkDeviceNetworkIO.class);

        // VMware Agentless Entity Graph Related
        add(GraphVmwareBasicCpuUsage.class);
        // The agentless VMware graphs all start with "GraphVmwareBasic", except the two cluster
        // storage graphs in this section. That naming does not matter to lookup, which matches
        // only the full simple name.
        add(GraphVmwareBasicMultiCpuUsage.class);
        add(GraphVmwareBasicCpuWaitReadyTime.class);
        add(GraphVmwareBasicMemoryUsage.class);
        add(GraphVmwareBasicMemoryProfile.class);
        add(GraphVmwareBasicMemorySwap.class);
        add(GraphVmwareBasicStorageCapacity.class);
        add(GraphVmwareBasicStorageProfile.class);
        add(GraphClusterStorageProfile.class);
        add(GraphClusterStorageCapacity.class);
        // "GraphVmwareBasicNetworkIO" ends in upper-case IO, while "GraphVmwareBasicDiskIo" on the
        // next line uses Io. Each must be requested with its own spelling.
        add(GraphVmwareBasicNetworkIO.class);        
        add(GraphVmwareBasicDiskIo.class);
        add(GraphVmwareBasicDiskErrors.class);
        add(GraphVmwareBasicMetricsInstanceMotion.class);
        
        // VMware Agent Related
        add(GraphVmwareAgentCpuUsage.class);
        // The agent graphs come as Linux and Windows pairs, such as GraphVmwareLinuxMemorySwap and
        // GraphVmwareWindowsMemorySwap. Each is a separate key, so one name returns only one
        // platform's class.
        add(GraphVmwareAgentCpuRunQueue.class);
        add(GraphVmwareLinuxMultiCpuUsage.class);
        add(GraphVmwareWindowsMultiCpuUsage.class);
        add(GraphVmwareAgentMemoryUsage.class);
        add(GraphVmwareLinuxMemoryGuestPaging.class);
        add(GraphVmwareWindowsMemoryGuestPaging.class);
        add(GraphVmwareLinuxMemorySwap.class);
        add(GraphVmwareWindowsMemorySwap.class);
        add(GraphVmwareLinuxProcessWorkload.class);
        add(GraphVmwareWindowsProcessWorkload.class);
        add(GraphVmwareLinuxProcessesCount.class);
        add(GraphVmwareWindowsProcessesCount.class);
        // "GraphVmwareAgentNetworkIo" has no platform in its name, unlike the Linux and Windows
        // entries around it. A name built by inserting Linux or Windows here would not be found.
        add(GraphVmwareAgentNetworkIo.class);
        add(GraphVmwareLinuxNetworkErrors.class);
        add(GraphVmwareWindowsNetworkErrors.class);
        add(GraphVmwareLinuxDiskIo.class);
        add(GraphVmwareWindowsDiskIo.class);
        
        // VMware Esx Server
        add(GraphVmwareEsxServerCpuWorkload.class);
        // In the ESX server section most names carry "EsxServer", but the key is always the
        // literal simple name. For example, lookup("GraphVmwareEsxServerCpuUsage") returns a new
        // instance of that class each time it is called.
        add(GraphVmwareEsxServerCpuUsage.class);
        add(GraphVmwareEsxServerMultiCpuUsage.class);
        add(GraphVmwareEsxServerCpuWaitReadyTime.class);
        add(GraphVmwareEsxServerMemoryWorkload.class);
        add(GraphVmwareEsxServerMemoryUsage.class);
        add(GraphVmwareEsxServerMemoryProfile.class);
        add(GraphVmwareEsxServerMemorySwap.class);
        // This key has no "Server" in it: "GraphVmwareEsxNetworkWorkload". Asking for
        // "GraphVmwareEsxServerNetworkWorkload" throws the not-found RuntimeException.
        add(GraphVmwareEsxNetworkWorkload.class);
        add(GraphVmwareEsxServerNetworkIo.class);
        add(GraphVmwareEsxServerNetworkErrors.class);
        add(GraphVmwareEsxServerDiskWorkload.class);
        add(GraphVmwareEsxServerDiskIo.class);
        add(GraphVmwareEsxServerDiskLatency.class);
        add(GraphVmwareEsxServerDiskErrors.class);
        add(GraphVmwareEsxServerPowerConsumption.class);
        add(GraphVmwareEsxServerVMsPowerStates.class);

        // VMWare Center Server
        add(GraphVirtualCenterCpuWorkload.class);
        // Prefixes in this section vary. The CPU workload graph added just above is
        // "GraphVirtualCenterCpuWorkload", with no Vmware, while the memory, network and disk
        // graphs start with "GraphVmwareVirtualCenter". Names must be copied exactly.
        add(GraphVmwareVirtualCenterMemoryWorkload.class);
        add(GraphVmwareVirtualCenterNetworkWorkload.class);
        add(GraphVmwareVirtualCenterDiskWorkload.class);        
        // The storage, power and count graphs that close the list go into the same flat map.
        // Adding a new generator only needs one more add call anywhere in init, as long as its
        // simple name is not already taken.
        add(GraphVirtualCenterStorageCapacity.class);
        add(GraphVirtualCenterPowerConsumption.class);
        add(GraphVirtualCenterPowerStates.class);
        add(GraphHostsAndVmsCount.class);
    }

    /**
     * Stores the Class object and not an instance, so no constructor runs during registration, and
     * each lookup creates its own object. getSimpleName drops the package, and for a nested class
     * it also drops the enclosing class name. For example, Outer.Inner is registered as "Inner".
     * put silently replaces any earlier class with the same simple name.
     */
    private static void add(Class clazz) {
        lookup.put(clazz.getSimpleName(), clazz);
    }

    /**
     * lookup a class by its simple name and return a new instance.
     */
    public Generator lookup(String className) {
        // The match is exact and case-sensitive against the registered simple names. A fully
        // qualified name such as "com.meldaro.uptime.base.display.chart.ChartCPUStats" is not a
        // key and so misses.
        Class c = lookup.get(className);
        // An unknown name fails at once with an unchecked exception that carries the requested
        // name, rather than returning null. For example, "Nope" produces "Didn't find class name :
        // Nope".
        if (c == null) {
            throw new RuntimeException("Didn't find class name : " + className);
        }
        // Every path that reaches the return has replaced this null with the new instance. The
        // method therefore never returns null: it either returns a generator or throws.
        Generator result = null;
        try {
            // Class.newInstance calls the no-argument constructor, so each call gives a new object
            // that shares no state with earlier results. An abstract class, a class without an
            // accessible no-argument constructor, or a constructor that throws, fails here. The
            // cast is inside the try, so a class that is not a Generator also ends up in the
            // catch.
            result = (Generator) c.newInstance();
        } catch (Exception e) {
            // Wrapping keeps the method signature free of checked exceptions, and the original
            // exception is kept as the cause for diagnosis. Throwables that are not Exceptions,
            // such as Errors thrown by a constructor, are not caught and pass through unwrapped.
            throw new RuntimeException(e);
        }
        // The caller owns the returned object. Because each call builds a fresh instance, changes
        // to one result never affect what a later lookup returns.
        return result;
    }


}
