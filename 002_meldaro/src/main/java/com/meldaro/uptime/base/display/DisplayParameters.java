/*
 * Holds the mutable settings of one display or report request: time range, selected entities,
 * output type, e-mail targets and report options. Most fields are plain bean properties. A few
 * methods derive values from them: the first entity and its host name, a daily-hours TimePeriod, a
 * file extension hint and a logging name. Two methods turn the fields into one deterministic
 * semicolon-separated key=value string. The copy constructor duplicates a request, giving the copy
 * its own entity list and miscellaneous entries while sharing the other collections.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.beanutils.PropertyUtils;

public class DisplayParameters {

	private Calendar start;
	private Calendar end;
	private String commandName;
	/**
	 * Group and view ids are inputs only; DisplayManager folds the entities they contain into
	 * entityList.
	 */
	private List<Long> entityGroupList = new ArrayList<Long>();
	private List<Long> entityViewList = new ArrayList<Long>();
	/**
	 * Ordered list; element 0 is treated as the primary entity by getFirstEntity() and
	 * getEntityName().
	 */
	private List<Long> entityList = new ArrayList<Long>();

	/**
	 * A list that can contain:
	 * 
	 * A string describing the Entity groups selected e.g. entityGroupNames=uptime.server
	 * 
	 */
	private List<String> reportOptions = new ArrayList<String>();
	private String outputType;
	private String saveAsName;
	private String saveDescription;
	private List<InternetAddress> emailList = new ArrayList<InternetAddress>();
	private String diskName;
	private String mountPoint;
	/**
	 * Maps entity id to host name; populateEntityNames() replaces it wholesale.
	 */
	private Map<Long, String> hostnameMap = new TreeMap<Long, String>();
	private Long retainedParameterId;
	private String username;
	private Map<String, String> rawDateValues = new HashMap<String, String>();
	private String graphColumn;
	private List<String> graphSelectList = new ArrayList<String>();
	private List<RetainedParameterPair> retainedParameterList = new ArrayList<RetainedParameterPair>();
	private ErdcDataType retainedParameterType;
	private Long retainedParameterInstanceId;
	private Double averageValue;
	private Double maximumValue;
	private Double minimumValue;
	private String description;
	private Integer startDailyHours;
	private Integer endDailyHours;
	private Calendar requestedEnd;
	private String submitName = null;
	/**
	 * Final with no setter, so it changes only through the map returned by getMiscellaneous().
	 */
	private final Map<String, String> miscellaneousParameters = new HashMap<String, String>();
	private Locale clientLocale;
	/**
	 * Defaults to true unless a caller switches it off.
	 */
	private boolean useDisplayName = true;
	private boolean scheduled;
	/**
	 * A non-null value marks the run as on-demand, as isRunOnDemandReport() tests.
	 */
	private Long runOnDemandReportId;
	
	public DisplayParameters() {
	}

	public DisplayParameters(DisplayParameters source) {
		try {
			// Copies bean properties by reference, so apart from the entity list and miscellaneous
			// map below, the copy shares list and map instances with the source.
			PropertyUtils.copyProperties(this, source);
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException passes through unchanged; checked reflection exceptions are
			// wrapped in RuntimeException.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// the entity list gets its own copy instead of sharing the source's list
		this.entityList = new ArrayList<Long>();
		this.entityList.addAll(source.getEntityList());

		// the miscellaneous map has no setter, so its entries are copied here
		this.miscellaneousParameters.putAll(source.getMiscellaneous());
	}

	public Map<String, String> getRawDateValues() {
		return rawDateValues;
	}

	public void setRawDateValues(Map<String, String> rawDateValues) {
		this.rawDateValues = rawDateValues;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCommandName() {
		return commandName;
	}

	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	public String getDiskName() {
		return diskName;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public List<InternetAddress> getEmailList() {
		return emailList;
	}

	/**
	 * A parsed address is appended with no duplicate check, so adding the same address twice lists
	 * it twice.
	 */
	public void addEmailtoList(String address) {
		try {
			InternetAddress inetAddr = new InternetAddress(address);
			this.emailList.add(inetAddr);
		} catch (AddressException e) {
			// invalid addresses are silently skipped
		}
	}

	public Calendar getEnd() {
		return end;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public List<Long> getEntityGroupList() {
		return entityGroupList;
	}

	public List<Long> getEntityViewList() {
		return entityViewList;
	}

	public void setEntityGroupList(List<Long> entityGroupList) {
		this.entityGroupList = entityGroupList;
	}

	public List<Long> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<Long> entityList) {
		this.entityList = entityList;
	}

	public String getMountPoint() {
		return mountPoint;
	}

	public void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}

	public String getOutputType() {
		return outputType;
	}

	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}

	public List<String> getReportOptions() {
		return reportOptions;
	}

	public void setReportOptions(List<String> reportOptions) {
		this.reportOptions = reportOptions;
	}

	public String getSaveAsName() {
		return saveAsName;
	}

	public void setSaveAsName(String saveAsName) {
		this.saveAsName = saveAsName;
	}

	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	/**
	 * Gives null for an empty entity list, and also when the map lacks the id, e.g. before
	 * populateEntityNames(). With entityList [4, 9] and map {4="web1"} it returns "web1".
	 */
	public String getEntityName() {
		Long id = getFirstEntity();

		if (id == null) {
			return null;
		}

		return hostnameMap.get(id);
	}

	public Map<Long, String> getHostnameMap() {
		return hostnameMap;
	}

	public void setHostnameMap(Map<Long, String> hostnameMap) {
		this.hostnameMap = hostnameMap;
	}

	/**
	 * Discards any map set earlier through setHostnameMap().
	 */
	public void populateEntityNames() {
		UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();
		this.setHostnameMap(nameMapLoader.execute());
	}

	public Long getRetainedParameterId() {
		return retainedParameterId;
	}

	public void setRetainedParameterId(Long retainedParameterId) {
		this.retainedParameterId = retainedParameterId;
	}

	public String getSaveDescription() {
		return saveDescription;
	}

	public void setSaveDescription(String saveDescription) {
		this.saveDescription = saveDescription;
	}

	public String getGraphColumn() {
		return graphColumn;
	}

	public void setGraphColumn(String graphColumn) {
		this.graphColumn = graphColumn;
	}

	public List<String> getGraphSelectList() {
		return graphSelectList;
	}

	public void setGraphSelectList(List<String> graphSelectList) {
		this.graphSelectList = graphSelectList;
	}

	public List<RetainedParameterPair> getRetainedParameterList() {
		return retainedParameterList;
	}

	public void setRetainedParameterList(List<RetainedParameterPair> retainedParameterList) {
		this.retainedParameterList = retainedParameterList;
	}

	public void setAverageValue(Double averageValue) {
		this.averageValue = averageValue;
	}

	public void setMaximumValue(Double maximumValue) {
		this.maximumValue = maximumValue;
	}

	public void setMinimumValue(Double minimumValue) {
		this.minimumValue = minimumValue;
	}

	public Double getAverageValue() {
		return averageValue;
	}

	public Double getMaximumValue() {
		return maximumValue;
	}

	public Double getMinimumValue() {
		return minimumValue;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setEmailList(List<InternetAddress> emailList) {
		this.emailList = emailList;
	}

	public TimePeriod getDailyHours() {
		DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
		// Both daily-hour values may be null; the builder receives them unchecked.
		return builder.build(this.getStartDailyHours(), this.getEndDailyHours());
	}

	public Integer getEndDailyHours() {
		return endDailyHours;
	}

	public void setEndDailyHours(Integer endDailyHours) {
		this.endDailyHours = endDailyHours;
	}

	public Integer getStartDailyHours() {
		return startDailyHours;
	}

	public void setStartDailyHours(Integer startDailyHours) {
		this.startDailyHours = startDailyHours;
	}

	public void setRequestedEnd(Calendar requestedEnd) {
		this.requestedEnd = requestedEnd;
	}

	public Calendar getRequestedEnd() {
		return requestedEnd;
	}

	/**
	 * Requires requestedEnd to be set; true when it lies after the current moment.
	 */
	public boolean isTransientDateRange() {
		return requestedEnd.after(Calendar.getInstance());
	}

	public ErdcDataType getRetainedParameterType() {
		return retainedParameterType;
	}

	public void setRetainedParameterType(ErdcDataType retainedParameterType) {
		this.retainedParameterType = retainedParameterType;
	}

	/**
	 * Appends the miscellaneous entries, sorted by key, to the image string. Because of the
	 * TreeMap, the order of the HashMap never changes the result; {b=2, a=1} always appends
	 * "a=1;b=2;".
	 */
	public String getUniqueValueString() {
		StringBuilder builder = new StringBuilder();
		builder.append(getUniqueValueStringForImage());

		TreeMap<String, String> orderedKeys = new TreeMap<String, String>(this.getMiscellaneous());
		
		for (Map.Entry<String, String> paramKeyValues : orderedKeys.entrySet()) {
			builder.append(paramKeyValues.getKey());
			builder.append("=");
			builder.append(paramKeyValues.getValue());
			builder.append(";");
		}

		return builder.toString();
	}

	/**
	 * Gives null for an empty list; after DisplayManager's merge the list is ascending, so this is
	 * the smallest id.
	 */
	public Long getFirstEntity() {
		if (this.entityList.size() < 1) {
			return null;
		}

		return this.entityList.get(0);
	}

	public void setRetainedParameterInstanceId(Long instanceId) {
		this.retainedParameterInstanceId = instanceId;
	}

	public Long getRetainedParameterInstanceId() {
		return retainedParameterInstanceId;
	}

	/**
	 * Returns the live map; entries put into it become part of this object and of
	 * getUniqueValueString().
	 */
	public Map<String, String> getMiscellaneous() {
		return miscellaneousParameters;
	}
	/**
	 * Only REPORT, REPORTPDF and REPORTXML map to an extension, ignoring case, e.g. "reportpdf"
	 * gives "pdf". Every other type, including REPORTPDFEMAIL, gives null.
	 */
	public String getExtensionHint() {
		String extension = null;
		String reportOutputType = this.getOutputType();
		if (reportOutputType.equalsIgnoreCase("REPORT")) {
			extension = "html";
		} else if (reportOutputType.equalsIgnoreCase("REPORTPDF")) {
			extension = "pdf";
		} else if (reportOutputType.equalsIgnoreCase("REPORTXML")) {
			extension = "xml";
		}
		return extension;
	}

	public String getSubmitName() {
		return submitName;
	}

	public void setSubmitName(String submitName) {
		this.submitName = submitName;
	}

	public Locale getClientLocale() {
		return clientLocale;
	}

	public void setClientLocale(Locale locale) {
		this.clientLocale = locale;
	}

	/**
	 * Writes a fixed sequence of name=value; pairs, leaving the value empty for null fields, so
	 * equal settings always give equal strings. Dates use Date.toString(), which drops
	 * milliseconds and follows the default time zone. A request with only commandName "X" begins
	 * "commandName=X;start=;end=;entityGroupList=;".
	 */
	public String getUniqueValueStringForImage() {
		StringBuilder builder = new StringBuilder();
		builder.append("commandName=");
		if (commandName != null) {
			builder.append(commandName);
		}
		builder.append(";");
		builder.append("start=");
		if (start != null) {
			builder.append(start.getTime().toString());
		}
		builder.append(";");
		builder.append("end=");
		if (end != null) {
			builder.append(end.getTime().toString());
		}
		builder.append(";");

		builder.append("entityGroupList=");
		if (entityGroupList != null) {
			for (Long gid : entityGroupList) {
				// Each list element is followed by a comma, so [1, 2] renders as "1,2,;".
				builder.append(gid.toString());
				builder.append(",");
			}
		}
		builder.append(";");

		builder.append("entityList=");
		if (entityList != null) {
			for (Long eid : entityList) {
				builder.append(eid.toString());
				builder.append(",");
			}
		}
		builder.append(";");

		builder.append("reportOptions=");
		if (reportOptions != null) {
			for (String opt : reportOptions) {
				builder.append(opt);
				builder.append(",");
			}
		}
		builder.append(";");

		builder.append("diskName=");
		if (diskName != null) {
			builder.append(diskName);
		}
		builder.append(";");

		builder.append("mountPoint=");
		if (mountPoint != null) {
			builder.append(mountPoint);
		}
		builder.append(";");

		builder.append("hostnameMap=");
		if (hostnameMap != null) {
			// Entries follow the map's iteration order; the default TreeMap gives ascending ids.
			Set<Long> keySet = hostnameMap.keySet();
			builder.append("[");
			for (Long key : keySet) {
				String hostname = hostnameMap.get(key);
				builder.append(key.toString());
				builder.append("=");
				builder.append(hostname);
				builder.append(",");
			}
			builder.append("]");
		}
		builder.append(";");

		builder.append("retainedParameterId=");
		if (retainedParameterId != null) {
			builder.append(retainedParameterId);
		}
		builder.append(";");

		builder.append("retainedParameterInstance=");
		if (retainedParameterInstanceId != null) {
			builder.append(retainedParameterInstanceId);
		}
		builder.append(";");

		builder.append("graphColumn=");
		if (graphColumn != null) {
			builder.append(graphColumn);
		}
		builder.append(";");

		builder.append("graphSelectList=");
		if (graphSelectList != null) {
			for (String gsl : graphSelectList) {
				builder.append(gsl);
				builder.append(",");
			}
		}
		builder.append(";");

		builder.append("retainedParameterList=");
		if (retainedParameterList != null) {
			for (RetainedParameterPair rpid : retainedParameterList) {
				// Each pair is rendered through its own toString().
				builder.append(rpid);
				builder.append(",");
			}
		}
		builder.append(";");

		builder.append("retainedParameterType=");
		if (retainedParameterType != null) {
			builder.append(retainedParameterType.toString());
		}
		builder.append(";");

		builder.append("averageValue=");
		if (averageValue != null) {
			builder.append(averageValue);
		}
		builder.append(";");

		builder.append("maximumValue=");
		if (maximumValue != null) {
			builder.append(maximumValue);
		}
		builder.append(";");

		builder.append("minimumValue=");
		if (minimumValue != null) {
			builder.append(minimumValue);
		}
		builder.append(";");

		builder.append("startDailyHours=");
		if (startDailyHours != null) {
			builder.append(startDailyHours);
		}
		builder.append(";");

		builder.append("endDailyHours=");
		if (endDailyHours != null) {
			builder.append(endDailyHours);
		}
		builder.append(";");

		builder.append("requestedEnd=");
		if (requestedEnd != null) {
			// requestedEnd is included as well as end, so two requests with the same end but
			// different requested ends give different strings.
			builder.append(requestedEnd.getTime().toString());
		}
		builder.append(";");
		return builder.toString();
	}
	public void setEntityViewList(List<Long> entityViewList) {
		this.entityViewList = entityViewList;
	}
	public boolean getUseDisplayName() {
		return useDisplayName;
	}

	public void setUseDisplayName(boolean useDisplayName) {
		this.useDisplayName = useDisplayName;
	}
	
	public boolean isScheduled() {
		return scheduled;
	}
	
	public void setScheduled(boolean stored) {
		this.scheduled = stored;
	}
	
	public String getLoggingReportName() {
		String saveAsName = this.getSaveAsName();
		
		// A null or empty save name adds nothing. "ReportUptime" with "Weekly" gives "ReportUptime
		// (Weekly)"; a null commandName shows as "null".
		if (saveAsName != null && !saveAsName.equals("")) {
			saveAsName = " (" + saveAsName + ")";
		} else {
			saveAsName = "";
		}
		
		return commandName  + saveAsName;
	}

	public boolean isRunOnDemandReport() {
		return runOnDemandReportId != null;
	}
	
	public void setRunOnDemandReportId(Long storedReportId) {
		this.runOnDemandReportId = storedReportId;
	}
	
	public Long getRunOnDemandReportId() {
		return runOnDemandReportId;
	}
}
