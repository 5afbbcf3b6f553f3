/*
 * Builds a one-column list of recent log lines for the host whose id comes from the request's "id"
 * parameter. The host's ErdcBase decides the path. Agent-based hosts get a text command over an
 * AgentChannel, and the reply lines are filtered. WMI-based hosts get a WmiCommunicator
 * connection, and up to MAX_RECORDS System log records from the last 15 minutes are formatted one
 * per line. Any other host gets a single message row. Both remote paths connect with the
 * parameters of the host's performance ErdcInstance, and both turn a connection failure into one
 * explanatory row instead of throwing.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseByClassToRunLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseTable;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.InstanceLoader;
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
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GetAgentTailLog extends SimpleDataServiceQuery {

    /**
     * Caps the WMI retrieval and is written into the Windows agent command; the AIX command does
     * not use it.
     */
    private static final int MAX_RECORDS = 5;

    @Override
    public String getName() {
        return "GET_AGENT_TAIL_LOG";
    }

    @Override
    public DataServiceResultSet getResultSet() {

        UptimeHost host = getHost();

        // This empty list is kept only by the fallback branch; the agent and WMI branches replace
        // it with their own lists.
        List<String> logEntries = new ArrayList<String>();

        ErdcBase erdcBase = getErdcBase(host);
        // Agent is tested before WMI, so a base that both category checks accept takes the agent
        // path.
        if (isAgent(erdcBase)) {
            logEntries = getLogEntriesFromAgent(host);
        } else if (isWmi(erdcBase)) {
            logEntries = getLogEntriesFromWmi(host);
        } else {
            logEntries.add("No agent on element.");
        }

        // Each entry becomes one row; an empty list gives a result set with no rows.
        BasicDataServiceResultSet resultSet = createResultSet(logEntries);
        return resultSet;
    }

    private boolean isWmi(ErdcBase erdcBase) {
        return ErdcBaseCategories.isWmiBased(erdcBase);
    }

    private boolean isAgent(ErdcBase erdcBase) {
        return ErdcBaseCategories.isAgentBased(erdcBase);
    }

    private ErdcBase getErdcBase(UptimeHost host) {
        InstanceLoader<ErdcBase> loader = new InstanceLoader<ErdcBase>(new ErdcBaseTable());
        loader.setId(host.getErdcBaseId());
        return loader.execute();
    }

    private List<String> getLogEntriesFromWmi(UptimeHost host) {
        WmiEventTimeFormatter wmiEventTimeFormatter = getWmiEventFormatter();
        List<MsLogRecord> msLogRecords = getMsLogRecords(host);
        // Null means the WMI connection failed, which is kept apart from an empty list that means
        // no events were found.
        if (msLogRecords == null) {
            List<String> errorEntries = new ArrayList<String>();
            errorEntries.add("Could not connect to host via WMI.");
            return errorEntries;
        }
        List<String> logEntries = formatRecordsForFrontend(msLogRecords, wmiEventTimeFormatter);
        // The message's 15 minutes matches the window that get15MinsAgo builds for the retrieval.
        if (logEntries.isEmpty()) {
            logEntries.add("There are no recent System events in the past 15 minutes.");
        }
        return logEntries;
    }

    private WmiEventTimeFormatter getWmiEventFormatter() {
        // Uses the server JVM's default zone and the current time, both taken once for the request
        // before any record is fetched.
        TimeZone coreTimeZone = TimeZone.getDefault();
        return new WmiEventTimeFormatter(coreTimeZone, new Date());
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
        // The resulting line reads as the formatted time, then computer, type, user, "@EVCAT="
        // category, "@EVID=" id, source in brackets and description, separated by single spaces.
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
        // The finally block releases the COM objects whether connect throws, retrieval returns, or
        // anything else propagates. Only WmiConnectionException is caught and turned into null;
        // other exceptions still escape after the release.
        try {
            connect(comm, host);
            return retrieveMsLogRecords(comm);
        } catch (WmiConnectionException e) {
            return null;
        } finally {
            comm.releaseComObjects();
        }
    }

    private List<MsLogRecord> retrieveMsLogRecords(WmiCommunicator comm) {
        WmiMsLogRetriever wmiMsLogRetriever = new WmiMsLogRetriever();
        wmiMsLogRetriever.setCommunicator(comm);
        wmiMsLogRetriever.setLogFile("System");

        // The window runs from 15 minutes before now up to now, and the retriever returns at most
        // MAX_RECORDS events from it.
        Date oldestEventDate = get15MinsAgo();
        Date newestEventDate = new Date();

        FetchedMsLogRecords fetchedMsLogRecords = wmiMsLogRetriever.retrieve(oldestEventDate, newestEventDate, MAX_RECORDS);
        return fetchedMsLogRecords.getEvents();
    }

    private Date get15MinsAgo() {
        Calendar now = Calendar.getInstance();
        // Calendar.add rolls over hour and day boundaries, so 00:10 gives 23:55 of the previous
        // day.
        now.add(Calendar.MINUTE, -15);
        return now.getTime();
    }

    private void connect(WmiCommunicator comm, UptimeHost host) throws WmiConnectionException {
        // Connection settings come from the host's performance monitor parameters, wrapped as
        // WmiErdcParameters.
        ErdcInstance erdcInstance = getPerformanceErdcOfHost(host);
        Parameters erdcParams = erdcInstance.getParameters();
        WmiErdcParameters wmiErdcParameters = new WmiErdcParameters(erdcParams);
        comm.connect(wmiErdcParameters);
    }

    private ErdcInstance getPerformanceErdcOfHost(UptimeHost host) {
        PerformanceErdcInstanceByEntityLoader performanceErdcInstanceByEntityLoader = new PerformanceErdcInstanceByEntityLoader();
        performanceErdcInstanceByEntityLoader.setEntityId(host.getHostId());
        ErdcInstance erdcInstance = performanceErdcInstanceByEntityLoader.load();
        return erdcInstance;
    }

    private UptimeHost getHost() {
        // Long.parseLong throws NumberFormatException if "id" is missing (null) or not numeric, so
        // a bad request fails before any lookup.
        String entityId = parameters.get("id");
        UptimeHostLoader uptimeHostLoader = new UptimeHostLoader();
        uptimeHostLoader.setId(Long.parseLong(entityId));
        UptimeHost host = uptimeHostLoader.load();
        return host;
    }

    private List<String> getLogEntriesFromAgent(UptimeHost host) {
        Agent agent = setupAgentForHost(host);

        // The command starts as "tailvaradm". On Windows it becomes "tailvaradm 5 System". On AIX
        // it is replaced entirely, not appended to, and becomes "print_errpt 24".
        String command = "tailvaradm";
        if (isWindows(host)) {
            String logFileOrComponentName = "System";
            command += " " + MAX_RECORDS + " " + logFileOrComponentName;
        }

        if (isAix(host)) {
            String hoursAgo = "24";
            command = "print_errpt " + hoursAgo;
        }

        List<String> logEntries = new ArrayList<String>();
        try {
            // The reply is split on "\n", and trim also strips a trailing "\r" from CRLF lines.
            // Blank lines, lines starting with "ERR" and the one exact placeholder line are
            // dropped.
            String result = agent.sendCommand(command);
            String[] lines = result.split("\n");
            for (String logEntry : lines) {
                logEntry = logEntry.trim();
                if (!"".equals(logEntry) && !logEntry.startsWith("ERR") && !isKnownBadWinAgentLogEntry(logEntry)) {
                    logEntries.add(logEntry);
                }
            }
        } catch (IOException e) {
            // sendCommand is the only call here that throws IOException, and it runs before any
            // line is added, so this message is always the sole entry.
            logEntries.add("Could not connect to agent.");
        }
        // Only the list order is reversed, with no date comparison. The agent's last line comes
        // first.
        sortByDescendingDate(logEntries);
        return logEntries;
    }

    private boolean isKnownBadWinAgentLogEntry(String logEntry) {
        // Drops only an exact, whole-line match after trimming; a line that differs in any
        // character is kept.
        return "01/01/01 00:00:00 host N/A EventLog @EVID=0 @EVCAT=None [None] \"Null Entry\"".equals(logEntry);
    }

    private void sortByDescendingDate(List<String> entriesFromAgent) {
        Collections.reverse(entriesFromAgent);
    }

    private Agent setupAgentForHost(UptimeHost host) {
        ErdcInstance performanceMonitor = getPerformanceErdcOfHost(host);
        return new AgentChannel(new CommonPerfErdcParameters(performanceMonitor.getParameters()));
    }

    private boolean isAix(UptimeHost host) {
        String aixClass = "com.meldaro.uptime.erdc.ERDCaix";
        return isHostOfBase(host, aixClass);
    }

    private boolean isWindows(UptimeHost host) {
        String windowsClass = "com.meldaro.uptime.erdc.ERDCwindows";
        return isHostOfBase(host, windowsClass);
    }

    /**
     * Each call loads the ErdcBase for the class name, so isWindows and isAix each do their own
     * lookup. A host whose base id is null gives false, because equals is called on the loaded id.
     */
    private boolean isHostOfBase(UptimeHost host, String erdcBaseClassName) {
        ErdcBase erdcBase = getErdcBaseByClass(erdcBaseClassName);
        Long hostErdcBaseId = host.getErdcBaseId();
        return erdcBase.getErdcBaseId().equals(hostErdcBaseId);
    }

    private ErdcBase getErdcBaseByClass(String baseClassName) {
        ErdcBaseByClassToRunLoader erdcBaseLoader = new ErdcBaseByClassToRunLoader();
        erdcBaseLoader.setClassToRun(baseClassName);
        ErdcBase erdcBase = erdcBaseLoader.load();
        return erdcBase;
    }

    private BasicDataServiceResultSet createResultSet(List<String> logEntries) {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        for (String singleEntry : logEntries) {
            rs.makeNewRow();
            rs.setValue("singleentry", singleEntry);
        }
        return rs;
    }
}
