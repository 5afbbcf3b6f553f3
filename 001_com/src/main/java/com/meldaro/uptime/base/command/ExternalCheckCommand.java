/*
 * Turns an incoming external check result into a scheduled event for a monitored ERDC instance.
 * execute reads the trimmed hostname, name, status and message parameters, rejects a blank name
 * and maps the numeric status to a text status. It then normalises ampersands in the message and
 * looks up the instance id, by hostname and name, or by name alone when hostname is blank. A
 * lookup that finds nothing is logged and dropped, and only a found id is handed to the
 * ExternalEventScheduler. Subclasses can override getMessage to build the message text
 * differently.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.helper.ExternalEventScheduler;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.simple.ErdcIdByHostnameAndErdcNameLoader;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import org.apache.log4j.Logger;

public class ExternalCheckCommand extends BaseCommand {
    private static final Logger logger = Logger.getLogger(ExternalCheckCommand.class);

    private ExternalEventScheduler scheduler = new ExternalEventScheduler();

    public ExternalCheckCommand() {
        params = new Parameters();
    }

    @Override
    public void execute() {
        // Missing parameters come back as empty strings rather than null, so the blank checks
        // below compare against the empty literal.
        String hostname = getStringParamValue("hostname");
        String erdcName = getStringParamValue("name");
        // A missing status defaults to 3, which convertIntStatus reports as UNKNOWN.
        Integer intStatus = getIntStatus();

        if ("".equals(erdcName)) {
            logger.error("Unable to process incoming external check -- it does not have an instance name");
            return;
        }

        // getMessage is only called once the name is known to be present, so an override's work is
        // skipped for rejected checks.
        scheduleExternalEvent(hostname, erdcName, intStatus, getMessage());
    }

    public void scheduleExternalEvent(String hostname, String erdcName, Integer intStatus, String message) {
        String status = convertIntStatus(intStatus);
        ErdcRunResult runResult = new ErdcRunResult(status, safeEncodeXml(message));

        scheduleExternalEvent(hostname, erdcName, runResult);
    }

    /**
     * Codes 0, 1 and 2 map to OK, WARN and CRIT; any other value, such as the default 3 or a
     * negative number, becomes UNKNOWN. The switch unboxes the Integer, so a null argument throws
     * NullPointerException.
     */
    private String convertIntStatus(Integer intStatus) {
        switch (intStatus) {
            case 0:
                return "OK";
            case 1:
                return "WARN";
            case 2:
                return "CRIT";
            default:
                return "UNKNOWN";
        }
    }

    private void scheduleExternalEvent(String hostname, String erdcName, ErdcRunResult runResult) {

        // A null id means no matching instance, and the log message below says which of the two
        // lookups was tried.
        Long erdcInstanceId = getErdcInstanceId(hostname, erdcName);

        if (erdcInstanceId == null) {
            if ("".equals(hostname)) {
                logger.error("Unable to process incoming external check -- could not find ERDC '" + erdcName + "' on any host.");
            } else {
                logger.error("Unable to process incoming external check -- could not find ERDC '" + erdcName + "' on hostname '" + hostname + "'.");
            }
            return;
        }

        scheduler.scheduleExternalEvent(erdcInstanceId, runResult);
    }

    /**
     * Leaves angle brackets untouched and only normalises ampersands, so "a&amp;b&c" becomes
     * "a&amp;b&amp;c". A null message stays null.
     */
    public String safeEncodeXml(String xml) {
        if (xml == null) {
            return null;
        }

        // Decode already-encoded ampersands first so they are not encoded twice
        xml = xml.replace("&amp;", "&");

        return xml.replace("&", "&amp;");
    }

    private Long getErdcInstanceId(String hostname, String erdcName) {
        Long id = null;

        // A blank hostname searches by ERDC name alone; otherwise the hostname and the name must
        // both match.
        if ("".equals(hostname)) {
            id = getErdcInstanceIdByErdcName(erdcName);
        } else {
            ErdcIdByHostnameAndErdcNameLoader loader = new ErdcIdByHostnameAndErdcNameLoader();
            loader.setHostname(hostname);
            loader.setErdcName(erdcName);
            id = loader.execute();
        }

        return id;
    }

    private Long getErdcInstanceIdByErdcName(String erdcName) {
        Long id = null;
        ErdcInstance instance = null;

        ErdcInstanceByNameLoader loader = new ErdcInstanceByNameLoader();
        loader.setName(erdcName);
        instance = loader.load();

        // An unknown name leaves the instance null, which is passed on as a null id.
        if (instance != null) {
            id = instance.getId();
        }

        return id;
    }

    private Integer getIntegerParamValue(String paramName, Integer defaultValue) {
        Integer paramValue = params.getInteger(paramName);

        if (paramValue == null) {
            paramValue = defaultValue;
        }

        return paramValue;
    }

    /**
     * Present values are trimmed, so " web1 " becomes "web1" and a whitespace-only value becomes
     * empty, which execute then treats as missing; the default is returned as given.
     */
    private String getStringParamValue(String paramName, String defaultValue) {
        String paramValue = params.get(paramName);

        if (paramValue == null) {
            paramValue = defaultValue;
        } else {
            paramValue = paramValue.trim();
        }

        return paramValue;
    }

    private Integer getIntStatus() {
        return getIntegerParamValue("status", 3);
    }

    private String getStringParamValue(String paramName) {
        return getStringParamValue(paramName, "");
    }

    protected String getMessage() {
        return getStringParamValue("message");
    }
}
