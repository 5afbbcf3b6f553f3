/*
 * Maps a class's simple name to that class and, on request, builds a new instance of it as a
 * Generator. A static initializer fills one shared sorted map once, when the class is first
 * initialized, by passing each known chart, report and graph class to add, which keys it by
 * getSimpleName. Each later call to lookup reads that map and creates a new object through the
 * no-argument constructor. An unknown name and a failed construction both surface as an unchecked
 * RuntimeException rather than null.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.chart.ChartCPULastDay;
import com.meldaro.uptime.base.display.chart.ChartCPUStats;
import com.meldaro.uptime.base.display.chart.ChartDiskIoLastDay;
import com.meldaro.uptime.base.display.chart.ChartDiskStats;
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
import com.meldaro.uptime.base.display.chart.vmware.VmwareAbsoluteCpuLastDayChart;
import com.meldaro.uptime.base.display.chart.vmware.VmwareAbsoluteMemoryLastDayChart;
import com.meldaro.uptime.base.display.chart.vmware.VmwareCpuLastDayChart;
import com.meldaro.uptime.base.display.chart.vmware.VmwareMemoryLastDayChart;
import com.meldaro.uptime.base.display.chart.vmware.VmwareRunningVirtualMachinesLastDayChart;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadCpu;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadDiskIo;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadMemory;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadNetworkIo;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadPercentReady;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3TopWorkloadPercentUsed;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadCpuByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadDiskIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadMemoryByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadNetworkIoByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadPercentReadyByServer;
import com.meldaro.uptime.base.display.chart.vmware.esx3.ChartVi3WorkloadPercentUsedByServer;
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
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphEsx3WorkloadPercentReady;
import com.meldaro.uptime.base.display.graph.workload.vmware.GraphEsx3WorkloadPercentUsed;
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
import com.meldaro.uptime.base.display.report.webappserver.weblogic.ReportWebLogic;
import com.meldaro.uptime.base.display.report.webappserver.websphere.ReportWebSphere;
import com.meldaro.uptime.base.display.report.wio.ReportWIO;
import com.meldaro.uptime.sla.report.ChartSlaHistory;
import com.meldaro.uptime.sla.report.ChartSlaHistoryTrend;
import com.meldaro.uptime.sla.report.ReportSlaSummary;

import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no instance state of its own: every instance reads the same static registry, so separate
 * instances all see the same entries.
 */
public class ReportGeneratorLookup {
   /**
    * Registry from simple class name to class, shared by all instances. The TreeMap orders keys by
    * case-sensitive String order, so the order of add calls in init does not matter, except when
    * two classes share a simple name: the later put then replaces the earlier one. The map is
    * written only during class initialization, which the JVM completes before any thread can call
    * lookup.
    */
   private static Map<String, Class> lookup = new TreeMap<String, Class>();

   static {
      // This block must stay below the field declaration. Static initializers run in textual
      // order, so if it came first, lookup would still be null when add runs, add would throw a
      // NullPointerException, and class initialization would fail.
      init();
   }
   
   /**
    * Registers each class by calling add. A class that is not listed here can never be returned by
    * lookup, even if it is on the classpath. To make a new generator reachable, add one line here;
    * its simple name becomes the string callers must pass.
    */
   private static void init() {
      // Chart classes come from several packages, but only the simple name is kept. For example,
      // ChartCPUStats is registered under the key "ChartCPUStats", so a fully qualified name
      // passed to lookup would not match.
      add( ChartCPUStats.class );
      add( ChartDiskStats.class );
      add( ChartFreeMemory.class );
      add( ChartFSCap.class );
      add( ChartMultipleSystemCPUStats.class );
      add( ChartNetworkErrors.class );
      add( ChartNetworkIO.class );
      add( ChartPageScanningStats.class );
      add( ChartResourceMeter.class );
      add( ChartTCPRetransmits.class );
      add( ChartWorkloadCPU.class );
      add( ChartWorkloadMemSize.class );
      add( ChartWorkloadRSS.class );
      add( ChartServiceMetrics.class );
      add( ChartMultipleServiceMetrics.class );
      add( ChartServiceTrends.class );
      // ChartServiceAvailability and ChartGroupStatus have no import, so they resolve from this
      // package (com.meldaro.uptime.base.display).
      add( ChartServiceAvailability.class );
      add( ChartRecentOutages.class );
      add( ChartGroupStatus.class );
      add( ChartMultiCPUPerformanceTotal.class );
      add( ChartSolarisMultiCPUPerformanceSMTX.class );
      add( ChartProcessCPUUsage.class );
      add( ChartProcessMemoryUsage.class );
      add( ChartTopTenWorkloadCpu.class );
      add( ChartTopTenWorkloadMemory.class );
      add( ChartTopTenWorkloadDiskIO.class );
      add( ChartTopTenWorkloadNetworkIO.class );
      // Like the two classes noted above, this name has no import, so it resolves from this
      // package.
      add( ChartEsx3WorkloadPercentReady.class );
      add( ChartEsx3WorkloadPercentUsed.class );
      add( ChartVi3TopWorkloadCpu.class );
      add( ChartVi3WorkloadCpuByServer.class );
      add( ChartVi3TopWorkloadMemory.class );
      add( ChartVi3WorkloadMemoryByServer.class );
      add( ChartVi3TopWorkloadDiskIo.class );
      add( ChartVi3WorkloadDiskIoByServer.class );
      add( ChartVi3TopWorkloadNetworkIo.class );
      add( ChartVi3WorkloadNetworkIoByServer.class );
      add( ChartVi3TopWorkloadPercentReady.class );
      add( ChartVi3WorkloadPercentReadyByServer.class );
      add( ChartVi3TopWorkloadPercentUsed.class );
      add( ChartVi3WorkloadPercentUsedByServer.class );
      add( ChartRangedObjectData.class );
      add( ChartCPULastDay.class );
      add( ChartMemoryLastDay.class );
      add( ChartDiskIoLastDay.class );
      add( ChartNetworkIoLastDay.class );
      add( ChartEntityRecentOutages.class );
      add( ChartDiskUsage.class );
      // These two come from com.meldaro.uptime.sla.report rather than the display packages. The
      // key drops the package, so their simple names must differ from every other entry for both
      // to stay reachable.
      add (ChartSlaHistory.class);
      add (ChartSlaHistoryTrend.class);
      // These classes end in Chart instead of starting with it. The key is exactly what
      // getSimpleName returns, so callers must pass for example "VmwareCpuLastDayChart" character
      // for character.
      add( VmwareCpuLastDayChart.class );
      add( VmwareAbsoluteCpuLastDayChart.class );
      add( VmwareMemoryLastDayChart.class );
      add( VmwareAbsoluteMemoryLastDayChart.class );
      add( VmwareRunningVirtualMachinesLastDayChart.class );
      add( ChartResourceScanCPU.class );
      add( ChartResourceScanMemoryUsage.class );
      add( ChartResourceScanDiskUsage.class );
      add( ChartResourceScanDiskBusy.class );
      // Report classes share the same map as charts and graphs, so a report and a chart with the
      // same simple name would hide one another.
      add( ReportResourceUsage.class );
      add( ReportServiceMetrics.class );
      add( ReportMultipleSystemCPUStats.class );
      add( ReportCPUUtilizationSummary.class );
      add( ReportFSCapacityGrowth.class );
      add( ReportApplicationAvailability.class );
      add( ReportIncidentPriority.class );
      // These chart classes sit in the incidentpriority report package beside the report, yet each
      // is registered and looked up independently by its own simple name.
      add(ChartIncidents.class);
      add(ChartTotalDowntime.class);
      add(ChartTop20Incident.class);
      add(ChartTop20Downtime.class);
      add(ChartMeanTimeToRepair.class);
      add( ChartMeanTimeBetweenFailures.class );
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
      add(VirtualDensityChart.class);
      add(ChartSingleHostRunningVms.class);
      add(ChartMultipleHostRunningVms.class);
      add(ReportWebSphere.class);
      add(ReportWebLogic.class);
      add(ReportSlaDetailed.class);
      add(SloOutagesChart.class);
      add(SloRetainedChart.class);
      add(SloRangedRetainedChart.class);
      add(SlaErdcUpDownChart.class);

      //add graphs
      add(GraphEsx3InstanceMotion.class);
      // Graph classes follow the same one-name-per-entry rule. GraphNetworkErrors and
      // ChartNetworkErrors stay distinct only because their prefixes differ.
      add(GraphCPUUsage.class);
      add(GraphUsedMemory.class);
      add(GraphCPUMulti.class);
      add(GraphProcessWorkloadUser.class);
      add(GraphCPURunOccupancy.class);
      add(GraphCPURunQueueLength.class);
      add(GraphDiskCapacity.class);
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

      //netware graphs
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

      //workload graphs
      add(GraphWorkloadCpu.class);
      add(GraphWorkloadMemory.class);
      add(GraphWorkloadDisk.class);
      add(GraphWorkloadNetwork.class);
      add(GraphEsx3WorkloadPercentReady.class);
      add(GraphEsx3WorkloadPercentUsed.class);
      // This name also has no import, so it resolves from this package like
      // ChartServiceAvailability.
      add(GraphLparWorkloadCpuUtilization.class);

      add(ReportAixLparWorkload.class);
      add(ReportSolarisMutexException.class);
      add(ReportCPURunQueueThreshold.class);
      // Registered under its simple name even though it sits in the cpurunqueue report package.
      add(ChartDailyRunQueueThreshold.class);

      add(ReportFileSystemServiceTime.class);

      // Placing these last has no effect on lookup results, because the TreeMap orders entries by
      // key. Position matters only if another entry shares their simple name, since the later add
      // wins.
      add(ReportTestConfig.class);
      add(ReportSlaSummary.class);
   }
   
   /**
    * Keys the class by getSimpleName and stores it with put, so a second class with the same
    * simple name silently replaces the first instead of failing. The method is private and the map
    * is private, so registration happens only through init during class initialization.
    */
   private static void add( Class clazz ) {
      lookup.put( clazz.getSimpleName(), clazz );
   }
   
   /**
    * Returns a new Generator for a registered simple name, and a new object on each call. Matching
    * is exact and case-sensitive: "ChartCPUStats" finds ChartCPUStats, but "chartcpustats" does
    * not. A null name makes TreeMap.get throw a NullPointerException instead of the message below.
    */
   public Generator lookup( String className ) {
      // The raw Class type carries no compile-time link to Generator, which is why the result of
      // newInstance must be cast.
      Class c = lookup.get( className );
      // A missing key yields null here, which becomes a RuntimeException naming the requested
      // string.
      if ( c == null )
         throw new RuntimeException( "Didn't find class name : " + className );

       Generator result = null;
       try {
           // Class.newInstance runs the no-argument constructor. It fails here for a registered
           // class without an accessible one, for an abstract class, or when the constructor
           // throws. The cast is inside the try, so a registered class that is not a Generator
           // raises a ClassCastException that is also caught below.
           result = (Generator) c.newInstance();
       } catch (Exception e) {
           // Each Exception from construction or the cast becomes the cause of an unchecked
           // RuntimeException. Errors are not caught and propagate unchanged.
           throw new RuntimeException(e);
       }
      // Both failure paths throw, so result is never null when it is returned.
      return result;
   }
}
