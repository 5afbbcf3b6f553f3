package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.helper.ExternalEventScheduler;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByNameLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.simple.ErdcIdByHostnameAndErdcNameLoader;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import org.apache.log4j.Logger;

/**
 * Takes an external check result and schedules it as an event on the matching ERDC instance.
 */
public class ExternalCheckCommand extends BaseCommand {
	private static final Logger logger = Logger.getLogger(ExternalCheckCommand.class);
	private final ExternalEventScheduler scheduler;

	public ExternalCheckCommand() {
		super();
		scheduler = new ExternalEventScheduler();
		params = new Parameters();
	}

	@Override
	public void execute() {
		// Parameter values are trimmed, and a missing one becomes "". A missing status becomes 3,
		// which maps to UNKNOWN.
		String hostname = getStringParamValue("hostname");
		String erdcName = getStringParamValue("name");
		Integer intStatus = getIntStatus();

		// Instances are looked up by name, so a check with no name cannot be matched and is
		// dropped.
		if ("".equals(erdcName)) {
			logger.error("Unable to process incoming external check -- it does not have an instance name");
			return;
		}

		scheduleExternalEvent(hostname, erdcName, intStatus, getMessage());
	}

	/**
	 * Schedule an external event for processing. No guarantee is made that the event will
	 * eventually be processed by the triggered time.
	 * 
	 * @param hostname
	 * @param erdcName
	 * @param intStatus
	 * @param message
	 */
	public void scheduleExternalEvent(String hostname, String erdcName, Integer intStatus, String message) {
		ErdcTransientState state = convertIntStatus(intStatus);
		ErdcRunResult runResult = new ErdcRunResult(state, safeEncodeXml(message));
		scheduleExternalEvent(hostname, erdcName, runResult);
	}

	/**
	 * @param intStatus
	 *            status code from an external check
	 * @return ERDC internal status
	 */
	private ErdcTransientState convertIntStatus(Integer intStatus) {
		// Maps 0, 1 and 2 to OK, WARN and CRIT; any other code becomes UNKNOWN. The unboxing needs
		// intStatus to be non-null.
		switch (intStatus) {
		case 0:
			return ErdcTransientState.OK;
		case 1:
			return ErdcTransientState.WARN;
		case 2:
			return ErdcTransientState.CRIT;
		default:
			return ErdcTransientState.UNKNOWN;
		}
	}

	private void scheduleExternalEvent(String hostname, String erdcName, ErdcRunResult runResult) {
		Long erdcInstanceId = getErdcInstanceId(hostname, erdcName);
		if (erdcInstanceId == null) {
			if ("".equals(hostname)) {
				logger.error("Unable to process incoming external check -- could not find ERDC '" + erdcName + "' on any host.");
			} else {
				logger.error("Unable to process incoming external check -- could not find ERDC '" + erdcName + "' on hostname '" + hostname
						+ "'.");
			}
			return;
		}

		scheduler.scheduleExternalEvent(erdcInstanceId, runResult);
	}

	/**
	 * XML encode incoming string. Need check for existing '&amp;' otherwise it will turn into
	 * '&amp;amp;'.
	 * 
	 * @param xml
	 *            the string to encode
	 * @return encoded string
	 */
	public String safeEncodeXml(String xml) {
		if (xml == null)
			return null;
		// Turning "&amp;" back into "&" first means text already encoded comes out as "&amp;" and
		// not "&amp;amp;". For example, "a &amp; b & c" becomes "a &amp; b &amp; c". Only "&" is
		// escaped.
		xml = xml.replace("&amp;", "&");
		xml = xml.replace("&", "&amp;");
		return xml;
	}

	private Long getErdcInstanceId(String hostname, String erdcName) {
		Long id = null;

		// With no hostname, the instance is found by name alone across all hosts; otherwise both
		// the host and the name must match.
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
        if(instance != null)
        {
            id = instance.getId();
        }
        return id;
    }

	private Integer getIntegerParamValue(String paramName, Integer defaultValue) {
		Integer paramValue = params.getInteger(paramName);

		if (paramValue == null)
			paramValue = defaultValue;

		return paramValue;
	}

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
