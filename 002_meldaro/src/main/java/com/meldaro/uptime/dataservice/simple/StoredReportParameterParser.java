/*
 * Turns a StoredReport's name, description, owner and option properties into a DisplayParameters
 * marked as scheduled. convert first hands the whole Properties set to helpers for retained
 * parameters, miscellaneous copies, daily hours and client locale. It then walks the keys once to
 * collect entity, entity-view and entity-group ids, report options, output type and view section.
 * Date properties feed a DateSelector for the start and end, and the email settings pick one
 * recipient source whose addresses are added without duplicates. setStoredReport must be called
 * before convert.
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
import com.meldaro.uptime.base.users.notification.DistributionListTable;
import com.meldaro.uptime.base.util.UrlDecoder;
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

public class StoredReportParameterParser {

    /**
     * Source of everything convert reads; null until setStoredReport is called, and convert
     * dereferences it without a check.
     */
    private StoredReport storedReport = null;

    /**
     * Builds a fresh DisplayParameters on each call; the report's user must be non-null because
     * its user name is copied.
     */
    public DisplayParameters convert() {
        DisplayParameters params = new DisplayParameters();
        params.setScheduled(true);
        String name = storedReport.getName();
        String description = storedReport.getDescription();
        User user = storedReport.getUptimeUser();

        Properties options = storedReport.getReportOptions();
        // The helpers run before the key loop so that the joined report-option string written
        // during the loop replaces any raw 'reportoptions' value that parseMisc copied.
        parseRetainedParameters(params, options);
        parseMisc(params, options);
        parseDailyHours(params, options);
        parseHttpLocaleHeader(params, options);

        params.setSaveAsName(name);
        params.setSaveDescription(description);
        params.setUsername(user.getUserName());

        // Only configured after the key loop; its getters are read only after process() runs.
        DateSelector dateSelector = new DateSelector();
        Set keySet = options.keySet();
        // Keys come from a Properties table, so ids land in each list in hash iteration order, not
        // in the order they were stored.
        for (Object opt : keySet) {
            String key = (String) opt;
            String value = options.getProperty(key);
            // Collect entity groups
            if (key.startsWith("entitygroup")) {
                // The 'entitygroup' and 'entityview' branches are tested before 'entity', because
                // 'entity' is a prefix of both and would otherwise take their keys.
                List<Long> eglist = params.getEntityGroupList();
                // For key 'entitygroup[12]' extractId returns 12; the property's value is ignored
                // for all three id branches.
                Long id = extractId(key);
                eglist.add(id);
                // Collect entity views
            } else if (key.startsWith("entityview")) {
                List<Long> evlist = params.getEntityViewList();
                Long id = extractId(key);
                evlist.add(id);
                // Collect entities
            } else if (key.startsWith("entity")) {
                List<Long> elist = params.getEntityList();
                Long id = extractId(key);
                elist.add(id);
                // Collect report options
            } else if (key.startsWith("reportoptions[")) {
                List<String> ropt = params.getReportOptions();
                // For key 'reportoptions[limit]' the option name is the text between the brackets,
                // 'limit'.
                String optName = key.substring(key.indexOf('[') + 1, key.indexOf(']'));

                // A missing or empty value, or the literal 'true' sent by a checkbox hidden field,
                // stores just the name as a flag; any other value is stored as name=value, so
                // 'limit' with '5' gives 'limit=5'.
                if (value != null && !value.equals("")
                        && !isCheckboxHiddenFieldTrue(value)) {
                    ropt.add(optName + "=" + value);
                } else {
                    ropt.add(optName);
                }

            } else if ("genopt".equals(key)) {
                // Unrecognised genopt values map to null, so the output type is set to null.
                String outputType = convertOutputType(value);

                params.setOutputType(outputType);
            } else if ("viewSection".equals(key)) {
                params.setCommandName(value);
            }

            // Rebuilds the joined option string after each key, so the pass after the last key
            // leaves the complete list; with no keys at all, no 'reportoptions' entry is written
            // here.
            parseReportOptions(params);
        }

        // Explicit bounds are the date and time properties joined by one space.
        dateSelector.setExplicitStart(options.getProperty("txtFromDate") + " "
                + options.getProperty("txtFromTime"));
        dateSelector.setExplicitEnd(options.getProperty("txtToDate") + " "
                + options.getProperty("txtToTime"));
        dateSelector.setQuickOption(options.getProperty("quickdatetype"));
        // NumberUtils.toInt yields 0 when quickdatevalue is absent or not a number.
        dateSelector.setQuickValue(NumberUtils.toInt(options
                .getProperty("quickdatevalue")));
        dateSelector.setRangeType(options.getProperty("range_type"));
        dateSelector.setRelativeOption(options.getProperty("relativedate"));
        dateSelector.process();
        params.setStart(dateSelector.getStart());
        params.setEnd(dateSelector.getEnd());
        params.setRequestedEnd(dateSelector.getRequestedEnd());

        // The unparsed date and time strings are kept beside the computed range; absent properties
        // are stored as null values.
        Map<String, String> rawDateValues = new HashMap<String, String>();
        rawDateValues.put("txtFromDate", options.getProperty("txtFromDate"));
        rawDateValues.put("txtFromTime", options.getProperty("txtFromTime"));
        rawDateValues.put("txtToDate", options.getProperty("txtToDate"));
        rawDateValues.put("txtToTime", options.getProperty("txtToTime"));
        params.setRawDateValues(rawDateValues);

        // Parse email list
        String emailType = options.getProperty("email_type");
        // toLong gives 0 for a missing or malformed id; each id is used only when the email type
        // selects its source.
        Long userId = NumberUtils.toLong(options.getProperty("user_email_id"));
        List<Long> groupIds = getUserGroupIds(options);
        Long distListId = NumberUtils.toLong(options
                .getProperty("email_distlist"));
        String emailOtherAddress = UrlDecoder.decode(options
                .getProperty("other_email_address"));
        Set<String> addressList = calculateEmailAddressList(emailType, userId,
                groupIds, distListId, emailOtherAddress);

        for (String address : addressList) {
            params.addEmailtoList(address);
        }

        return params;
    }

    /**
     * Checkbox-backed options submit the string 'true', which marks the option as present rather
     * than carrying a value.
     */
    private boolean isCheckboxHiddenFieldTrue(String value) {
        return "true".equals(value);
    }

    /**
     * Parses group_email_id such as '3,8' into [3, 8]; null or blank gives an empty list, and
     * Long.parseLong throws NumberFormatException on any piece with spaces or non-digits, e.g. '3,
     * 8'.
     */
    private List<Long> getUserGroupIds(Properties options) {
        String groupList = options.getProperty("group_email_id");
        List<Long> userGroupIds = new ArrayList<Long>();
        if (groupList == null || groupList.trim().length() == 0) {
            return userGroupIds;
        }
        String[] ids = groupList.split(",");
        for (String idString : ids) {
            userGroupIds.add(Long.parseLong(idString));
        }
        return userGroupIds;
    }

    /**
     * Copies every option into the miscellaneous map as strings, replacing entries with the same
     * key.
     */
    private void parseMisc(DisplayParameters params, Properties options) {
        Set<Map.Entry<Object, Object>> entries = options.entrySet();
        for (Map.Entry<Object, Object> entry : entries) {
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            params.getMiscellaneous().put(key, value);
        }
    }

    /**
     * Joins the collected options with a trailing bar after each, so ['a', 'limit=5'] becomes
     * 'a|limit=5|', and stores the result under 'reportoptions'.
     */
    private void parseReportOptions(DisplayParameters params) {
        StringBuilder result = new StringBuilder();
        List<String> opts = params.getReportOptions();
        for (String string : opts) {
            result.append(string + "|");
        }
        params.getMiscellaneous().put("reportoptions", result.toString());
    }

    private void parseHttpLocaleHeader(DisplayParameters params,
            Properties options) {
        HttpLocaleHeaderParser parser = new HttpLocaleHeaderParser();
        // The stored acceptLanguage header value, which may be absent, is parsed into the client
        // locale.
        Locale clientLocale = parser.parse(options.getProperty("acceptLanguage"));

        params.setClientLocale(clientLocale);
    }

    /**
     * Each bound is set only when present; a non-numeric value throws NumberFormatException from
     * the Integer conversion.
     */
    private void parseDailyHours(DisplayParameters params, Properties options) {
        String startDailyHours = options.getProperty("startDailyHours");
        if (startDailyHours != null) {
            params.setStartDailyHours(new Integer(startDailyHours));
        }

        String endDailyHours = options.getProperty("endDailyHours");
        if (endDailyHours != null) {
            params.setEndDailyHours(Integer.parseInt(endDailyHours));
        }
    }

    private void parseRetainedParameters(DisplayParameters params,
            Properties options) {
        ReportServletParameterParser servletParser = new ReportServletParameterParser();
        List<RetainedParameterPair> list = servletParser
                .listOfRetainedParameterPairs(options
                        .getProperty("retainedparameters"));
        // Appended, so any pairs already on params are kept ahead of these.
        params.getRetainedParameterList().addAll(list);
    }

    /**
     * Maps four screen and email output codes to command names, e.g. 'pdfemail' becomes
     * 'reportpdfemail'; any other value returns null.
     */
    private String convertOutputType(String value) {
        String outputType = null;
        if ("htmlscreen".equals(value)) {
            outputType = "report";
        } else if ("pdfscreen".equals(value)) {
            outputType = "reportpdf";
        } else if ("xmlscreen".equals(value)) {
            outputType = "reportxml";
        } else if ("pdfemail".equals(value)) {
            outputType = "reportpdfemail";
        }
        return outputType;
    }

    /**
     * Takes the text between the first '[' and the first ']', so 'entity[42]' gives 42; a key
     * without brackets or with non-digits inside throws.
     */
    private Long extractId(String key) {
        String id = key.substring(key.indexOf('[') + 1, key.indexOf(']'));
        return new Long(id);
    }

    public StoredReport getStoredReport() {
        return this.storedReport;
    }

    public void setStoredReport(StoredReport storedReport) {
        this.storedReport = storedReport;
    }

    /**
     * Uses only the one source that emailType selects; an unknown or null type returns an empty
     * set. The HashSet drops addresses that repeat across groups.
     */
    private Set<String> calculateEmailAddressList(String emailType, Long userId,
            List<Long> groupIds, Long distListId, String emailOtherAddress) {
        Set<String> addressSet = new HashSet<String>();

        if ("email_user".equals(emailType)) {
            addressSet.add(getEmailAddressByUserId(userId));
        } else if ("email_group".equals(emailType)) {
            for (Long userGroupId : groupIds) {
                addressSet.addAll(getEmailAddressesByGroupId(userGroupId));
            }
        } else if ("email_distlist".equals(emailType)) {
            // Loads the distribution list by id and adds its single email field.
            InstanceLoader<DistributionList> loader = new InstanceLoader<DistributionList>(
                    new DistributionListTable());
            loader.setId(distListId);
            DistributionList distList = loader.execute();
            addressSet.add(distList.getEmail());
        } else if ("email_other".equals(emailType)) {
            EmailAddressSplitter splitter = new EmailAddressSplitter();
            // The free-text address was URL-decoded in convert before being split here.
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
        // The loader returns a raw list, hence the unchecked suppression.
        @SuppressWarnings("unchecked")
        List<String> addressList = loader.load();
        return addressList;
    }

    /**
     * Formats a display-name address: first name F, last name L and email e give "F L"<e>.
     */
    private String getEmailAddressByUserId(Long userId) {
        User user = loadUser(userId);
        String result = new StringBuilder().append("\"")
                .append(user.getFirstName()).append(" ")
                .append(user.getLastName()).append("\"").append("<")
                .append(user.getEmailAddress()).append(">").toString();
        return result;
    }

    private User loadUser(Long userId) {
        UserLoader loader = new UserLoader();
        loader.setId(userId);
        User user = loader.execute();
        return user;
    }

}
