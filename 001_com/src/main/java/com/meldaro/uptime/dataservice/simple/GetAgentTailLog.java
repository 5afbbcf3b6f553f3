/*
 * Fetches the last few system-log lines of one element, chosen by the id request parameter, and
 * returns them one per row in a singleentry column. Agent hosts are asked through their
 * performance monitor's agent channel, with a command picked by the host's ERDC base. WMI hosts
 * are queried for System event-log records from the last 15 minutes. Any other host yields a
 * single explanatory line. Both remote paths look up the host's performance ERDC to get connection
 * parameters.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.erdc.WmiMsLogRetriever;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentChannel;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.mslog.EventFormatter;
import com.meldaro.uptime.erdc.mslog.FetchedMsLogRecords;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.WmiEventTimeFormatter;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiConnectionException;
import com.meldaro.uptime.wmi.WmiErdcParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GetAgentTailLog
      extends SimpleDataServiceQuery {
   /**
    * Caps the WMI record fetch and is also sent as the count argument of the Windows agent
    * command.
    */
   private static final int MAX_RECORDS = 5;

   public String getName() {
      return "GET_AGENT_TAIL_LOG";
   }

   public DataServiceResultSet getResultSet() {
      UptimeHost host = getHost();
      List<String> logEntries = new ArrayList<String>();
      // If a host reports both, the agent check wins over WMI.
      if (host.isAgent()) {
         logEntries = getLogEntriesFromAgent(host);
      } else if (host.isWmi()) {
         logEntries = getLogEntriesFromWmi(host);
      } else {
         logEntries.add("No agent on element.");
      }
      return createResultSet(logEntries);
   }

   private List<String> getLogEntriesFromWmi(UptimeHost host) {
      WmiEventTimeFormatter wmiEventTimeFormatter = getWmiEventFormatter();

      List<MsLogRecord> msLogRecords = getMsLogRecords(host);
      List<String> logEntries =
            formatRecordsForFrontend(msLogRecords, wmiEventTimeFormatter);

      // An empty list also results when the WMI connection failed, since getMsLogRecords turns
      // that failure into no records.
      if (logEntries.isEmpty()) {
         logEntries.add("There are no recent System events in the past 15 minutes.");
      }
      return logEntries;
   }

   private WmiEventTimeFormatter getWmiEventFormatter() {
      // Uses the JVM's default time zone and passes its raw offset and DST savings in
      // milliseconds, as TimeZone returns them.
      TimeZone coreTimeZone = TimeZone.getDefault();
      WmiEventTimeFormatter wmiEventTimeFormatter =
            new WmiEventTimeFormatter(coreTimeZone.getRawOffset(),
                                      coreTimeZone.getDSTSavings()
      );
      return wmiEventTimeFormatter;
   }

   private List<String> formatRecordsForFrontend(List<MsLogRecord> msLogRecords, EventFormatter eventTimeFormatter) {
      List<String> logEntries = new ArrayList<String>();
      for (MsLogRecord msLogRecord : msLogRecords) {
         String output = formatRecord(eventTimeFormatter, msLogRecord);
         logEntries.add(output);
      }
      return logEntries;
   }

   private String formatRecord(EventFormatter eventTimeFormatter, MsLogRecord msLogRecord) {
      String output = eventTimeFormatter.format(msLogRecord);
      output += " " + msLogRecord.getComputer();
      output += " " + msLogRecord.getType();
      output += " " + msLogRecord.getUser();
      output += " @EVCAT=" + msLogRecord.getEventCategory();
      output += " @EVID=" + msLogRecord.getEventId();
      output += " [" + msLogRecord.getSource() + "]";
      output += " " + msLogRecord.getDescription();
      return output;
   }

   private List<MsLogRecord> getMsLogRecords(UptimeHost host) {
      WmiCommunicator comm = new WmiCommunicator(host.getHostname());
      // A failed connect is turned into an empty list, and the finally block releases COM objects
      // whether or not retrieval succeeded.
      try {
         connect(comm, host);
         return retrieveMsLogRecords(comm);
      } catch (WmiConnectionException e) {
         return new ArrayList<MsLogRecord>();
      } finally {
         comm.releaseComObjects();
      }
   }

   private List<MsLogRecord> retrieveMsLogRecords(WmiCommunicator comm) {
      WmiMsLogRetriever retriever = new WmiMsLogRetriever();
      retriever.setCommunicator(comm);
      retriever.setLogFile("System");
      // The window runs from 15 minutes before now to now, both taken from the local clock at call
      // time.
      Date start = get15MinsAgo();
      Date end = new Date();
      FetchedMsLogRecords retrieve =
            retriever.retrieve(start, end, MAX_RECORDS);
      return retrieve.getEvents();
   }

   private Date get15MinsAgo() {
      Calendar instance = Calendar.getInstance();
      instance.add(Calendar.MINUTE, -15);
      return instance.getTime();
   }

   private void connect(WmiCommunicator comm, UptimeHost host) throws WmiConnectionException {
      // Connection parameters come from the host's performance ERDC instance, wrapped as WMI
      // parameters.
      ErdcInstance perfErdc = getPerformanceErdcOfHost(host);
      Parameters parameters = perfErdc.getParameters();
      WmiErdcParameters params = new WmiErdcParameters(parameters);
      comm.connect(params);
   }

   private ErdcInstance getPerformanceErdcOfHost(UptimeHost host) {
      PerformanceErdcInstanceByEntityLoader perfErdcLoader =
            new PerformanceErdcInstanceByEntityLoader();
      perfErdcLoader.setEntityId(host.getHostId());
      return perfErdcLoader.load();
   }

   private UptimeHost getHost() {
      // Long.parseLong throws NumberFormatException if the id parameter is missing or not a
      // number.
      String entityId = parameters.get("id");
      UptimeHostLoader loader = new UptimeHostLoader();
      loader.setId(Long.parseLong(entityId));
      return loader.load();
   }

   private List<String> getLogEntriesFromAgent(UptimeHost host) {
      Agent agent = setupAgentForHost(host);
      String command = "tailvaradm";
      // On Windows the command becomes "tailvaradm 5 System". On AIX it is replaced entirely by
      // "print_errpt 24". Every other base sends a bare "tailvaradm".
      if (isWindows(host)) {
         command += " " + MAX_RECORDS + " System";
      }
      if (isAix(host)) {
         String hoursAgo = "24";
         command = "print_errpt " + hoursAgo;

      }

      List<String> logEntries = new ArrayList<String>();
      try {
         String result = agent.sendCommand(command);

         // Each reply line is trimmed, and blank lines and lines starting with ERR are dropped. An
         // IOException yields one "Could not connect to agent." line instead.
         String[] lines = result.split("\n");

         for (int i = 0; i < lines.length; i++) {
            String logEntry = lines[i];
            logEntry = logEntry.trim();
            if (!"".equals(logEntry) && !logEntry.startsWith("ERR")) {
               logEntries.add(logEntry);
            }
         }
      } catch (IOException e) {
         logEntries.add("Could not connect to agent.");
      }
      return logEntries;
   }

   private Agent setupAgentForHost(UptimeHost host) {
      ErdcInstance performanceMonitor = getPerformanceErdcOfHost(host);
      // The agent is obtained from AgentChannel with the performance monitor's parameters wrapped
      // as common performance parameters.
      return AgentChannel.getAgent(new CommonPerfErdcParameters(performanceMonitor.getParameters()));
   }

   private boolean isAix(UptimeHost host) {
      String aixClass = "com.meldaro.uptime.erdc.ERDCaix";
      return isHostOfBase(host, aixClass);
   }

   private boolean isWindows(UptimeHost host) {
      String windowsClass = "com.meldaro.uptime.erdc.ERDCwindows";
      return isHostOfBase(host, windowsClass);
   }

   private boolean isHostOfBase(UptimeHost host, String erdcBaseClassName) {
      // Each check runs a fresh base lookup by class name and compares that base's id with the
      // host's base id.
      ErdcBase windowsBase = getErdcBaseByClass(erdcBaseClassName);
      Long hostErdcBaseId = host.getErdcBaseId();
      return windowsBase.getErdcBaseId().equals(hostErdcBaseId);
   }

   private com.meldaro.uptime.base.erdc.instance.ErdcBase getErdcBaseByClass(String baseClassName) {
      ErdcBaseByClassToRunLoader erdcBaseLoader =
            new ErdcBaseByClassToRunLoader();
      erdcBaseLoader.setClassToRun(baseClassName);
      com.meldaro.uptime.base.erdc.instance.ErdcBase windowsBase = erdcBaseLoader.load();
      return windowsBase;
   }

   /**
    * An empty entry list yields a result set with no rows. Among the branches above, only an agent
    * reply with no kept lines produces that.
    */
   private BasicDataServiceResultSet createResultSet(List<String> logEntries) {
      BasicDataServiceResultSet rs =
            new BasicDataServiceResultSet();
      for (String singleEntry : logEntries) {
         rs.makeNewRow();
         rs.setValue("singleentry", singleEntry);
      }
      return rs;
   }
}
