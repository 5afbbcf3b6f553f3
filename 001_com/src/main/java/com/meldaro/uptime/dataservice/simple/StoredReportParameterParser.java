/*
 * Turns a saved, scheduled report definition into the DisplayParameters used to run it. convert
 * reads the stored report's option properties and passes them through a fixed sequence of helpers:
 * retained parameters, a raw copy of every option, daily hours and client locale. A per-key loop
 * then sorts out entity, entity group, entity view, report option, output type and section keys.
 * Finally it resolves the date range through DateSelector and builds a deduplicated set of
 * recipient addresses, loading users, group members or a distribution list as the email type
 * requires.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.EmailAddressSplitter;
import com.meldaro.uptime.base.display.HttpLocaleHeaderParser;
import com.meldaro.uptime.base.display.ReportServletParameterParser;
import com.meldaro.uptime.base.display.RetainedParameterPair;
import com.meldaro.uptime.base.display.UserEmailListByGroupLoader;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.base.users.notification.DistributionListMetaData;
import com.meldaro.uptime.database.InstanceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Holds no state besides the stored report, which must be set before convert is called; convert
 * dereferences the report, its owner and its options without null checks.
 */
public class StoredReportParameterParser {

	private StoredReport storedReport = null;

	public DisplayParameters convert() {
		DisplayParameters params = new DisplayParameters();
		params.setScheduled(true); // This is a scheduled report not a regular report

		String name = storedReport.getName();
		String description = storedReport.getDescription();
		User user = storedReport.getUptimeUser();

		Properties options = storedReport.getReportOptions();

		// parseMisc copies every raw option into the miscellaneous map here, and the loop below
		// then sets the reportoptions entry to the joined option list.
		parseRetainedParameters(params, options);
		parseMisc(params, options);
		parseDailyHours(params, options);
		parseHttpLocaleHeader(params, options);

		params.setSaveAsName(name);
		params.setSaveDescription(description);
		params.setUsername(user.getUserName());
 
		DateSelector dateSelector = new DateSelector();
		Set keySet = options.keySet();
		for (Object opt: keySet) {
			String key = (String)opt;
			String value = options.getProperty(key);
			// The prefix tests must stay in this order: entitygroup[...] and entityview[...] keys
			// also start with entity, so testing entity first would file group and view ids as
			// plain entity ids. For example, entity[42] adds 42 to the entity list.
			if (key.startsWith("entitygroup")) {
				List<Long> eglist = params.getEntityGroupList();
				Long id = extractId(key);
				eglist.add(id);
			} else if (key.startsWith("entityview")) {
				List<Long> evlist = params.getEntityViewList();
				Long id = extractId(key);
				evlist.add(id);				
			} else if (key.startsWith("entity")) {
				List<Long> elist = params.getEntityList();
				Long id = extractId(key);
				elist.add(id);
			} else if (key.startsWith("reportoptions[")) {
				List<String> ropt = params.getReportOptions();
				// The option name is the text between the brackets; reportoptions[showAll] with
				// value yes becomes showAll=yes, and with an empty or missing value just showAll.
				String optName = key.substring(key.indexOf("[")+1, key.indexOf("]"));
				if (null != value && !value.equals(""))
					ropt.add(optName + "=" + value);
				else 
					ropt.add(optName);
			} else if (key.equals("genopt")) {
				String outputType = convertOutputType(value);
				params.setOutputType(outputType);
			} else if (key.equals("viewSection")) {
				params.setCommandName(value);
			} 
			// Runs on every pass, so the joined reportoptions entry is rebuilt each time and holds
			// the full list once the loop ends.
			parseReportOptions(params, options);
			
		}  // loop around properties of report options from the report

		// Handle the time ranges
		dateSelector.setExplicitStart(options.getProperty("txtFromDate") + " " + options.getProperty("txtFromTime"));
		dateSelector.setExplicitEnd(options.getProperty("txtToDate") + " " + options.getProperty("txtToTime"));
		dateSelector.setQuickOption(options.getProperty("quickdatetype"));
		// NumberUtils.toInt yields 0 when the quick date value is absent or not a number.
		dateSelector.setQuickValue(NumberUtils.toInt(options.getProperty("quickdatevalue")));
		dateSelector.setRangeType(options.getProperty("range_type"));
		dateSelector.setRelativeOption(options.getProperty("relativedate"));
		// process must follow all the setters, because start, end and requested end are read from
		// it only afterwards.
		dateSelector.process();

		params.setStart(dateSelector.getStart());
		params.setEnd(dateSelector.getEnd());
		params.setRequestedEnd(dateSelector.getRequestedEnd());

		Map<String, String> rawDateValues = new HashMap<String, String>();
		rawDateValues.put("txtFromDate", options.getProperty("txtFromDate"));
		rawDateValues.put("txtFromTime", options.getProperty("txtFromTime"));
		rawDateValues.put("txtToDate",   options.getProperty("txtToDate"));
		rawDateValues.put("txtToTime",   options.getProperty("txtToTime"));

		params.setRawDateValues(rawDateValues);

		// get the list of email addresses we need to add
		String emailType = options.getProperty("email_type");
		// Missing or unparsable user and distribution list ids become 0 through NumberUtils.toLong
		// rather than failing.
		Long userId = NumberUtils.toLong(options.getProperty("user_email_id"));
		List<Long> groupIds = getUserGroupIds(options); 
		Long distListId = NumberUtils.toLong(options.getProperty("email_distlist"));
		String emailOtherAddress = options.getProperty("other_email_address");

		Set<String> addressList = calculateEmailAddressList(emailType, userId, groupIds, distListId, emailOtherAddress);

		for(String address : addressList) {
			params.addEmailtoList(address);
		}

		return params;
	}

	/**
	 * Splits the comma-separated group_email_id option into ids, so "3,7" gives [3, 7]. A missing
	 * or blank value gives an empty list, and a piece with spaces or letters throws
	 * NumberFormatException.
	 */
	private List<Long> getUserGroupIds(Properties options) {
		String groupList = options.getProperty("group_email_id");
		List<Long> userGroupIds = new ArrayList<Long>();
		if (groupList != null && groupList.trim().length() != 0) {
			String[] ids = groupList.split(",");
			for (String idString : ids) {
				userGroupIds.add(Long.parseLong(idString));
			}
			return userGroupIds;
		}
		return userGroupIds;
	}

	/**
	 * Copies every option into the miscellaneous map as strings, overwriting existing entries with
	 * the same keys.
	 */
	private void parseMisc(DisplayParameters params, Properties options) {
		Set<Object> keys = options.keySet();
		for (Object object : keys) {
			params.getMiscellaneous().put(object.toString(), options.get(object).toString());
		}
	}

	/**
	 * Joins the collected report options with a trailing bar after each one, so [showAll=yes,
	 * compact] becomes showAll=yes|compact|, and an empty list stores an empty string.
	 */
	private void parseReportOptions(DisplayParameters params, Properties options) {
		String result ="";
		List<String> opts = params.getReportOptions();
		for (String string : opts) {
			result += string + "|";
		}
		params.getMiscellaneous().put("reportoptions", result);
	}
	
	private void parseHttpLocaleHeader(DisplayParameters params,
			Properties options) {
		HttpLocaleHeaderParser parser = new HttpLocaleHeaderParser();
		Locale clientLocale = parser.parse(options.getProperty("acceptLanguage"));
		params.setClientLocale(clientLocale);
	}

	/**
	 * Each bound is set only when its option is present; a present but non-numeric value throws
	 * NumberFormatException.
	 */
	private void parseDailyHours(DisplayParameters params, Properties options) {
		String startDailyHours = options.getProperty("startDailyHours");
		if (startDailyHours != null ) {
			params.setStartDailyHours(new Integer(startDailyHours));
		}
		String endDailyHours = options.getProperty("endDailyHours");
		if (endDailyHours != null) {
			params.setEndDailyHours(Integer.parseInt(endDailyHours));
		} 
	}

	/**
	 * Appends the pairs parsed from the retainedparameters option to the existing list rather than
	 * replacing it.
	 */
	private void parseRetainedParameters(DisplayParameters params, Properties options) {
		ReportServletParameterParser servletParser = new ReportServletParameterParser();
		List<RetainedParameterPair> list = servletParser.listOfRetainedParameterPairs(options.getProperty("retainedparameters"));
		params.getRetainedParameterList().addAll(list);
	}

	/**
	 * Maps the four known screen and email choices to output type names; any other value returns
	 * null.
	 */
	private String convertOutputType(String value) {
		String outputType = null;
		if (value.equals("htmlscreen")) 
			outputType = "report";
		else if (value.equals("pdfscreen"))
			outputType = "reportpdf";
		else if (value.equals("xmlscreen"))
			outputType = "reportxml";
		else if (value.equals("pdfemail"))
			outputType = "reportpdfemail";
		return outputType;
	}

	/**
	 * Parses the text between the first [ and the first ] as a Long. A key without brackets throws
	 * StringIndexOutOfBoundsException, and a non-numeric id throws NumberFormatException.
	 */
	private Long extractId(String key) {
		String id = key.substring(key.indexOf("[")+1, key.indexOf("]"));
		return new Long(id);
	}

	public StoredReport getStoredReport() {
		return storedReport;
	}
	
	public void setStoredReport(StoredReport storedReport) {
		this.storedReport = storedReport;
	}
	
	/**
	 * Only the source matching emailType is consulted. The set keeps a member of several chosen
	 * groups to one entry, and an unrecognised or null emailType yields an empty set.
	 */
	private Set<String> calculateEmailAddressList(String emailType, Long userId, List<Long> groupIds, Long distListId, 
			String emailOtherAddress) {
		Set<String> addressSet = new HashSet<String>();
		if ("email_user".equals(emailType)) {
			addressSet.add(getEmailAddressByUserId(userId));
		} else if ("email_group".equals(emailType)) {
			for (Long userGroupId : groupIds) {
				addressSet.addAll(getEmailAddressesByGroupId(userGroupId));
			}
		} else if ("email_distlist".equals(emailType)) {
			InstanceLoader<DistributionList> loader = new InstanceLoader<DistributionList>(new DistributionListMetaData());
			loader.setId(distListId);
			DistributionList distList = loader.execute();
			addressSet.add(distList.getEmail());
		} else if ("email_other".equals(emailType)) {
			EmailAddressSplitter splitter = new EmailAddressSplitter();
			String[] addresses = splitter.split(emailOtherAddress);
			for (String address : addresses) {
				addressSet.add(address);
			}
		}
		return addressSet;
	}

	private List<String> getEmailAddressesByGroupId(Long userGroupId) {
		UserEmailListByGroupLoader loader = new UserEmailListByGroupLoader();
		loader.setUserGroupId(userGroupId);
		List<String> addressList = loader.load();
		return addressList;
	}

	/**
	 * Formats the user as a quoted display name followed by the address in angle brackets, in the
	 * form "First Last"<address>.
	 */
	private String getEmailAddressByUserId(Long userId) {
		User user = loadUser(userId);
		String result = new StringBuilder().append("\"").append(user.getFirstName()).append(" ").append(user.getLastName()).append("\"")
			.append("<").append(user.getEmailAddress()).append(">").toString();
		return result;
	}

	private User loadUser(Long userId) {
		UserLoader loader = new UserLoader();
		loader.setId(userId);
		return(loader.execute());
	}

}
