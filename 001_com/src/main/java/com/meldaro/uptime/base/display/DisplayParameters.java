/*
 * Holds the settings of one display or report request as a mutable bean: date range, entity ids,
 * output options, email recipients, graph choices, retained-parameter details and summary values.
 * The copy constructor clones a request through bean properties and then gives the copy its own
 * entity list. getUniqueValueStringForImage flattens most fields into a fixed-order key=value
 * string, and getUniqueValueString adds the miscellaneous entries, sorted by key, to that.
 * getEntityName reads the first entry of the entity list and looks it up in the host name map,
 * which populateEntityNames or setHostnameMap must fill first. isTransientDateRange needs
 * requestedEnd set, and getExtensionHint needs outputType set.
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
     * Ordered entity ids; only element 0 drives getFirstEntity and getEntityName, and the copy
     * constructor duplicates this list rather than sharing it.
     */
    private List<Long> entityGroupList = new ArrayList<Long>();
    private List<Long> entityViewList = new ArrayList<Long>();
    private List<Long> entityList = new ArrayList<Long>();
    private List<String> reportOptions = new ArrayList<String>();
    private String outputType;
    private String saveAsName;
    private String saveDescription;
    private List<InternetAddress> emailList = new ArrayList<InternetAddress>();
    private String diskName;
    private String mountPoint;
    /**
     * A TreeMap iterates its keys in ascending order, so the hostnameMap section of the unique
     * string is ordered by id; a map passed to setHostnameMap or loaded by populateEntityNames
     * brings its own iteration order instead.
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
    private TimePeriod dailyHours;
    private Integer startDailyHours;
    private Integer endDailyHours;
    private Calendar requestedEnd;

    private String submitName = null;

    /**
     * Filled by callers through the live map that getMiscellaneous returns; it has no setter, so
     * it is not reached by bean-property copying.
     */
    private Map<String, String> miscellaneousParameters = new HashMap<String, String>();

    private Locale clientLocale;

    /**
     * Defaults to true until setUseDisplayName changes it.
     */
    private boolean useDisplayName = true;
    private boolean scheduled;


    public DisplayParameters(){

    }

    /**
     * copyProperties reads each property of p that this class can write and assigns the same
     * reference, so maps and most lists end up shared between the two objects. Read-only getters
     * such as isTransientDateRange or getExtensionHint are not called, so an unset requestedEnd or
     * outputType does not fail here. IllegalArgumentException passes through unchanged, and the
     * checked reflection exceptions are wrapped in RuntimeException.
     */
    public DisplayParameters(DisplayParameters p) {
        try {
            PropertyUtils.copyProperties(this, p);
        } catch (IllegalArgumentException e) {
            throw e;
        }catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Replaces the list reference that was just copied from p, so adding or removing entities
        // on the copy leaves p untouched; p's entity list must not be null or addAll throws.
        this.entityList = new ArrayList<Long>();
        this.entityList.addAll(p.getEntityList());
    }

    public Map<String, String> getRawDateValues() {
        return this.rawDateValues;
    }

    public void setRawDateValues(Map<String, String> rawDateValues) {
        this.rawDateValues = rawDateValues;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String u) {
        username = u;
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
     * Each call parses one address; a string that fails parsing adds nothing and gives the caller
     * no signal, so the list can end up shorter than the number of calls.
     */
    public void addEmailtoList(String e) {
        try {
            InternetAddress a = new InternetAddress(e);
            emailList.add(a);
        } catch (AddressException ae) {
            // invalid addresses are ignored
        }

    }

    public Calendar getEnd() {
        return end;
    }

    public void setEnd(Calendar e) {
        end = e;
    }

    public List<Long> getEntityGroupList() {
        return entityGroupList;
    }

    public List<Long> getEntityViewList(){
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

    public void setOutputType(String outputtype) {
        this.outputType = outputtype;
    }

    public List<String> getReportOptions() {
        return reportOptions;
    }

    public void setReportOptions(List<String> values) {
        reportOptions = values;
    }

    public String getSaveAsName() {
        return saveAsName;
    }

    public void setSaveAsName(String saveasname) {
        saveAsName = saveasname;
    }

    public Calendar getStart() {
        return start;
    }

    public void setStart(Calendar start) {
        this.start = start;
    }

    /**
     * Returns the host name mapped to the first entity id, or null when the entity list is empty
     * or that id is missing from the map. Example: entityList [7, 3] and map {3=a, 7=b} give "b".
     */
    public String getEntityName() {

        Long id = getFirstEntity();

        if (id == null) {
            return null;
        } else {
            return (String) hostnameMap.get(id);
        }


    }

    public Map<Long, String> getHostnameMap() {
        return hostnameMap;
    }

    public void setHostnameMap(Map<Long, String> hostnameMap) {
        this.hostnameMap = hostnameMap;
    }

    /**
     * Replaces the whole host name map with the loader's result through an unchecked raw cast, so
     * any default TreeMap ordering is lost if the loader returns another map type.
     */
    public void populateEntityNames() {

        UptimeHostNameMapLoader nameMapLoader = new UptimeHostNameMapLoader();

        setHostnameMap((Map) nameMapLoader.execute());

    }

    public Long getRetainedParameterId() {
        return retainedParameterId;
    }

    public void setRetainedParameterId(Long retainedparameterid) {
        retainedParameterId = retainedparameterid;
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

    /**
     * Builds a new period from startDailyHours and endDailyHours on every call; it does not read
     * or store a cached value.
     */
    public TimePeriod getDailyHours() {
        DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
        return builder.build(getStartDailyHours(), getEndDailyHours());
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
     * True when the requested end lies after the current time; requestedEnd must have been set, or
     * this throws NullPointerException.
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
     * Starts with the image string and then appends each miscellaneous entry as key=value;.
     * Copying the entries into a TreeMap sorts them by key, so the same entries give the same
     * string whatever the HashMap order. Example: {b=2, a=1} appends "a=1;b=2;". A null key in the
     * miscellaneous map makes the TreeMap constructor throw.
     */
    public String getUniqueValueString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(getUniqueValueStringForImage());

        TreeMap<String, String> orderedKeys = new TreeMap<String, String>(getMiscellaneous());
        for( String paramKey : orderedKeys.keySet()) {
            buffer.append(paramKey);
            buffer.append("=");
            buffer.append(orderedKeys.get(paramKey));
            buffer.append(";");
        }

        

        return buffer.toString();
    }

    /**
     * Returns null for an empty list rather than throwing; the list itself must be non-null.
     */
    public Long getFirstEntity() {
        if (entityList.size() < 1) {
            return null;
        } else {
            return entityList.get(0);
        }
    }

    /**
     * Included in the unique value string.
     */
    public void setRetainedParameterInstanceId(Long instanceId) {
        this.retainedParameterInstanceId = instanceId;
    }

    public Long getRetainedParameterInstanceId() {
        return retainedParameterInstanceId;
    }

    public Map<String, String> getMiscellaneous() {
        return miscellaneousParameters;
    }

    /**
     * Returns a file extension hint for the output type, or null if none applies.
     */
    public String getExtensionHint() {
        String extension = null;

        String reportOutputType = getOutputType();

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

    /**
     * Sets the client locale.
     * @param locale the client locale
     */
    public void setClientLocale(Locale locale) {
        clientLocale = locale;
    }

    /**
     * Emits every label in a fixed order even when its value is null, leaving the value blank, and
     * ends each field with ";". This keeps equal inputs producing equal strings. Each list item is
     * followed by a comma, so entityGroupList [1, 2] gives "entityGroupList=1,2,;". outputType,
     * saveAsName, emailList, entityViewList, username, clientLocale and the miscellaneous map are
     * not written, so they do not affect the result.
     */
    public String getUniqueValueStringForImage() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("commandName=");
        if (commandName != null) {
            buffer.append(commandName);
        }
        buffer.append(";");
        buffer.append("start=");
        if (start != null) {
            // Date.toString renders to whole seconds in the default time zone, so start times that
            // differ by less than a second give the same text.
            buffer.append( start.getTime().toString());
        }
        buffer.append(";");
        buffer.append("end=");
        if (end != null) {
            buffer.append( end.getTime().toString());
        }
        buffer.append(";");
        buffer.append("entityGroupList=");
        if (entityGroupList != null) {
            for( Long gid : entityGroupList) {
                buffer.append(gid.toString());
                buffer.append(",");
            }
        }
        buffer.append(";");
        buffer.append("entityList=");
        if (entityList != null) {
            for( Long eid : entityList) {
                buffer.append(eid.toString());
                buffer.append(",");
            }
        }
        buffer.append(";");
        buffer.append("reportOptions=");
         if (reportOptions != null) {
            for( String opt : reportOptions) {
                buffer.append( opt);
                buffer.append(",");
            }
        }
        buffer.append(";");
        buffer.append("diskName=");
        if (diskName != null) {
            buffer.append( diskName);
        }
        buffer.append(";");
        buffer.append("mountPoint=");
        if (mountPoint != null) {
            buffer.append(mountPoint);
        }
        buffer.append(";");
        buffer.append("hostnameMap=");
        // Wraps the map in brackets and follows its iteration order. With the default TreeMap,
        // {7=b, 3=a} gives "[3=a,7=b,]". An empty map gives "[]".
        if (hostnameMap != null) {
            buffer.append("[");
            Set<Long> keySet = hostnameMap.keySet();
            for( Long key : keySet) {
                String hostname = hostnameMap.get(key);
                buffer.append(key.toString());
                buffer.append("=");
                buffer.append(hostname);
                buffer.append(",");
            }
            buffer.append("]");
        }
        buffer.append(";");
        buffer.append("retainedParameterId=");
        if (retainedParameterId != null) {
            buffer.append(retainedParameterId);
        }
        buffer.append(";");
        buffer.append("retainedParameterInstance=");
        if (retainedParameterInstanceId != null) {
            buffer.append(retainedParameterInstanceId);
        }
        buffer.append(";");
        buffer.append("graphColumn=");
        if (graphColumn != null) {
            buffer.append(graphColumn);
        }
        buffer.append(";");
        buffer.append("graphSelectList=");
        if (graphSelectList != null) {
            for( String gsl : graphSelectList) {
                buffer.append(gsl);
                buffer.append(",");
            }
        }
        buffer.append(";");
        buffer.append("retainedParameterList=");
        if (retainedParameterList != null) {
            // Appending an object uses its toString through String.valueOf, so how a pair appears
            // here depends on how RetainedParameterPair renders itself.
            for( RetainedParameterPair rpid : retainedParameterList) {
                buffer.append(rpid);
                buffer.append(",");
            }
        }
        buffer.append(";");
        buffer.append("retainedParameterType=");
        if (retainedParameterType != null) {
            buffer.append(retainedParameterType.toString());
        }
        buffer.append(";");
        buffer.append("averageValue=");
        if (averageValue != null) {
            buffer.append(averageValue);
        }
        buffer.append(";");
        buffer.append("maximumValue=");
        if (maximumValue != null) {
            buffer.append(maximumValue);
        }
        buffer.append(";");
        buffer.append("minimumValue=");
        if (minimumValue != null) {
            buffer.append(minimumValue);
        }
        buffer.append(";");
        buffer.append("dailyHours=");
        if (dailyHours != null) {
            buffer.append(dailyHours.getUniqueValueString());
        }
        buffer.append(";");
        buffer.append("startDailyHours=");
        if (startDailyHours != null) {
            buffer.append(startDailyHours);
        }
        buffer.append(";");
        buffer.append("endDailyHours=");
        if (endDailyHours != null) {
            buffer.append(endDailyHours);
        }
        buffer.append(";");
        buffer.append("requestedEnd=");
        // Formatted like start and end, so it shares their one-second resolution.
        if (requestedEnd != null) {
            buffer.append(requestedEnd.getTime().toString());
        }
        buffer.append(";");
        return buffer.toString();
    }

    public void setEntityViewList( List<Long> values ){
        this.entityViewList = values;
    }

    public boolean getUseDisplayName() {
        return useDisplayName;
    }

    public void setUseDisplayName(boolean displayName) {
        useDisplayName = displayName;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void setScheduled(boolean stored) {
        scheduled = stored;
    }
    
    /**
     * Combines the command name with the save name in parentheses. For example, "Usage" and
     * "Weekly" give "Usage (Weekly)". A null or empty save name gives just "Usage". A null
     * commandName becomes the text "null" through string concatenation. The local variable hides
     * the field, and only the local copy is reassigned.
     */
    public String getLoggingReportName() {
        String saveAsName = getSaveAsName();
        if(saveAsName == null || saveAsName.equals("")){
    	   saveAsName = "";
        }
        else{
    	   saveAsName = " (" + saveAsName + ")";
        }
        
        return (commandName + saveAsName);
    }
}
