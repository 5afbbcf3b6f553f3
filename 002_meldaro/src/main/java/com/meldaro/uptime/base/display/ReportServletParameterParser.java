/*
 * Gathers report request parameters into a key-value store, either from an HttpServletRequest or
 * through setParameter. getDisplayParameters then derives a DisplayParameters object from them:
 * entity lists, thresholds, the date range, email recipients, daily hours, client locale and a
 * copy of every raw parameter. get turns missing keys into empty strings, so the helpers treat
 * empty as absent. The Clock supplies "now" for date ranges and can be replaced with setClock
 * before getDisplayParameters is called.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.event.Clock;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.util.ListParser;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.ProtocolParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

public class ReportServletParameterParser {

    /**
     * One instance is filled in place and returned by every getDisplayParameters call.
     */
    private final DisplayParameters dp = new DisplayParameters();
    private final Parameters params = new Parameters();
    private Clock clock = new Clock();

    public ReportServletParameterParser() {
        super();
    }

    public ReportServletParameterParser(HttpServletRequest request) {
        super();

        setCommandName(request.getParameter("graph"));
        setUser(request.getParameter("current_logged_in_user"));
        Set<String> keySet = request.getParameterMap().keySet();

        // Every key is copied, including graph and current_logged_in_user, so these also end up in
        // the miscellaneous map. getParameter returns only the first value of a multi-valued
        // parameter.
        for (String key : keySet) {
            setParameter(key, request.getParameter(key));
        }
    }

    public void setUser(String user) {
        dp.setUsername(user);
    }

    public void setPassword(String password) {
        // Not used
    }

    public void setCommandName(String commandName) {
        dp.setCommandName(commandName);
    }

    /**
     * Each step reads params and writes dp, so all setParameter calls must be made before this.
     */
    public DisplayParameters getDisplayParameters() {
        calculateEasyValues();
        calculateDates();
        calculateEmails();
        calculateDailyHours();
        calculateHttpLocaleHeader();
        calculateMiscValues();
        return dp;
    }

    private void calculateHttpLocaleHeader() {
        HttpLocaleHeaderParser parser = new HttpLocaleHeaderParser();
        // A missing header reaches the parser as an empty string, not null.
        Locale clientLocale = parser.parse(get("acceptLanguage"));
        dp.setClientLocale(clientLocale);
    }

    private void calculateMiscValues() {
        // Every raw parameter is copied, including those already turned into typed fields above.
        dp.getMiscellaneous().putAll(params.toMap());
    }

    private void calculateDailyHours() {
        Integer start = getInteger("startDailyHours");
        Integer end = getInteger("endDailyHours");
        dp.setStartDailyHours(start);
        dp.setEndDailyHours(end);
    }

    private Integer getInteger(String parameter) {
        String intString = get(parameter);
        // An empty string, which get returns for a missing key, maps to null. Non-numeric text
        // throws NumberFormatException.
        if (intString == null || intString.equals("")) {
            return null;
        } else {
            return new Integer(intString);
        }
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    private void calculateEasyValues() {
        dp.setOutputType(get("outputtype"));
        // Lists arrive as pipe-separated text and are split with the regex \| passed to
        // ListParser.
        List<Long> listOfEntityIds = listOfLongs(get("entities"));
        dp.setEntityList(listOfEntityIds);
        dp.setEntityGroupList(listOfLongs(get("entitygroups")));
        dp.setEntityViewList(listOfLongs(get("entityviews")));

        dp.setReportOptions(listOfStrings(get("reportoptions")));
        dp.setMaximumValue(getDouble("maxValue"));
        dp.setMinimumValue(getDouble("minValue"));
        dp.setAverageValue(getDouble("avgValue"));
        dp.setDescription(get("description"));
        dp.setDiskName(get("disk"));
        dp.setMountPoint(get("mountpoint"));
        dp.setSaveAsName(get("savename"));
        dp.setSaveDescription(get("savedescription"));
        dp.setGraphColumn(get("graphcolumn"));
        // GraphLparWorkloadCpuUtilization uses the first element of this list as its instance
        // name.
        dp.setGraphSelectList(listOfStrings(get("graphSelect")));
        dp.setRetainedParameterList(listOfRetainedParameterPairs(get("retainedparameters")));

        // add the 'first' retained parameter id to dp
        List<Long> retainedParameter = listOfLongs(get("retainedParameterId"));
        // When several ids are given, only the first is kept.
        if (!retainedParameter.isEmpty()) {
            dp.setRetainedParameterId(retainedParameter.get(0));
        }
        // getLong and getDouble return null for absent or empty values and throw on non-numeric
        // text.
        dp.setRetainedParameterInstanceId(getLong("retainedParameterInstanceId"));
        dp.setSubmitName(get("submitname"));
        dp.setRunOnDemandReportId(getLong("runOnDemandReportId"));

    }

    /**
     * @param param with the format
     *            uptimehost_id1{retained_parameter_id1}|uptimehost_id2{retained_parameter_id2}
     * @return the pairs ordered by uptimehost id
     */
    public List<RetainedParameterPair> listOfRetainedParameterPairs(String param) {
        // Example "5{20}|3{9}|5{21}" becomes "5|20", "3|9" and "5|21", giving host 3 with [9] and
        // then host 5 with [20, 21]. A pair without braces leaves values with one element and
        // throws ArrayIndexOutOfBoundsException.
        ArrayList<RetainedParameterPair> result = new ArrayList<RetainedParameterPair>();
        if (param == null || "".equals(param)) {
            return result;
        }
        // sorted by instance id
        Map<Long, RetainedParameterPair> map = new TreeMap<Long, RetainedParameterPair>();
        String[] pairs = param.split("\\|");
        for (String pair : pairs) {
            // Removing "}" and turning "{" into "|" lets each pair be split with the same
            // delimiter as the outer list.
            pair = pair.replace("}", "");
            pair = pair.replace("{", "|");
            String[] values = pair.split("\\|");
            Long instanceId = new Long(values[0]);

            // A repeated host id reuses its existing pair, so its retained parameter ids
            // accumulate.
            if (!map.containsKey(instanceId)) {
                map.put(instanceId, new RetainedParameterPair(instanceId));
            }
            // an instance may collect several retained parameter ids
            map.get(instanceId).getRetainedParameterIds().add((new Long(values[1])));
        }
        // now convert the tree map into a regular list
        Set<Map.Entry<Long, RetainedParameterPair>> entrySet = map.entrySet();
        for (Map.Entry<Long, RetainedParameterPair> entry : entrySet) {
            result.add(entry.getValue());
        }
        return result;
    }

    private void calculateDates() {
        // A non-empty range_type takes precedence. The raw date fields are recorded, then
        // DateSelectorCreator derives start, end and requested end from all parameters and the
        // clock.
        if (rangeTypeIsSet()) {
            setRawDateValues();
            DateSelectorCreator converter = new DateSelectorCreator();
            converter.setNow(clock);
            converter.setParameters(params);
            DateSelector selector = converter.createDataSelector();
            dp.setStart(selector.getStart());
            dp.setEnd(selector.getEnd());
            dp.setRequestedEnd(selector.getRequestedEnd());
        } else if (get("sampleDatetimeStart") != null && get("sampleDatetimeStart") != null) {
            SimpleDateFormat DateFormat = DateFormatFactory.createStandardFormatter();
            // Both calendars begin at the current time. If the start parses but the end does not,
            // the start keeps its parsed value and the end stays at now.
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            try {
                start.setTime(DateFormat.parse(get("sampleDatetimeStart")));
                // The parsed end is clamped so it never lies after now.
                end.setTime(calculateEarliestEndDatetime(DateFormat.parse(get("sampleDatetimeEnd"))));
            } catch (ParseException e) {
                // unparsable dates keep the current time
            }
            dp.setStart(start);
            dp.setEnd(end);
        }
    }

    private void calculateEmails() {
        // emailvalue is read according to the type. A user or group id that is not numeric throws
        // NumberFormatException, and an unknown type adds nothing.
        String emailType = get("emailtype");
        if (emailType == null || emailType.equals("")) {
            return;
        }
        String value = get("emailvalue");
        if ("email_user".equals(emailType)) {
            Long userId = Long.parseLong(value);
            dp.addEmailtoList(getEmailAddressByUserId(userId));
        } else if ("email_group".equals(emailType)) {
            Long groupId = Long.parseLong(value);
            List<String> addressList = getEmailAddressesByGroupId(groupId);
            for (String address : addressList) {
                dp.addEmailtoList(address);
            }
        } else if ("email_other".equals(emailType)) {
            EmailAddressSplitter splitter = new EmailAddressSplitter();
            String[] addresses = splitter.split(value);
            for (String address : addresses) {
                dp.addEmailtoList(address);
            }
        }
    }

    private List<String> getEmailAddressesByGroupId(Long groupId) {
        UserEmailListByGroupLoader loader = new UserEmailListByGroupLoader();
        loader.setUserGroupId(groupId);
        List<String> addressList = loader.load();
        return addressList;
    }

    private String getEmailAddressByUserId(Long userId) {
        UserLoader loader = new UserLoader();
        loader.setId(userId);
        User user = loader.execute();
        // Produces "First Last"<address>, a display name in quotes followed by the address in
        // angle brackets.
        String result = new StringBuilder().append("\"").append(user.getFirstName()).append(" ").append(user.getLastName()).append("\"")
                .append("<").append(user.getEmailAddress()).append(">")
                .toString();
        return result;
    }

    private Long getLong(String string) {
        if (have(string)) {
            return Long.parseLong(get(string));
        } else {
            return null;
        }
    }

    private Double getDouble(String string) {
        if (have(string)) {
            return Double.parseDouble(get(string));
        } else {
            return null;
        }
    }

    private boolean have(String string) {
        return get(string) != null && !get(string).equals("");
    }

    private boolean rangeTypeIsSet() {
        return get("range_type") != null && !get("range_type").equals("");
    }

    private void setRawDateValues() {
        // Only non-empty values are copied, so absent keys are missing from the map rather than
        // mapped to empty strings.
        String[] parameterNames = {"explicitstart", "explicitend", "quickdatetype", "quickdatevalue", "relativedate", "range_type"};
        Map<String, String> rawDateValues = new HashMap<String, String>();
        for (String name : parameterNames) {
            String val = get(name);
            if ((val == null) || (val.length() <= 0)) {
                continue;
            }
            rawDateValues.put(name, val);
        }
        dp.setRawDateValues(rawDateValues);
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /**
     * Returns the earlier of the given end and now. For example, an end one hour ahead returns
     * now, while an end equal to now returns the end unchanged.
     */
    private Date calculateEarliestEndDatetime(Date sampleDatetimeEnd) {
        Calendar nowCal = clock.getNowAsCalendar();
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(sampleDatetimeEnd);
        if (endCal.compareTo(nowCal) > 0)
        {
            return nowCal.getTime();
        }
        return sampleDatetimeEnd;
    }

    private List<String> listOfStrings(String text) {
        ProtocolParser parser = new ProtocolParser();
        // The text is split on pipes first and each item is unescaped afterwards, so unescaping
        // cannot create new list boundaries.
        List<String> list = ListParser.listOfStrings(text, "\\|");
        List<String> result = new ArrayList<String>();
        for (String string : list) {
            result.add(parser.unescape(string));
        }
        return result;
    }

    private List<Long> listOfLongs(String text) {
        return ListParser.listOfLongs(text, "\\|");
    }

    /**
     * Never returns null; a missing key yields an empty string.
     */
    private String get(String key) {
        String val = params.get(key);
        if (val == null) {
            return "";
        } else {
            return val;
        }
    }
}
