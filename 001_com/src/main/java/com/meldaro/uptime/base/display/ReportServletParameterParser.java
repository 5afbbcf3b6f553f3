/*
 * Turns a flat set of string request parameters into one filled-in DisplayParameters object for
 * report display. Parameters are collected first, through the request constructor or setParameter,
 * into a Parameters map. getDisplayParameters then runs a fixed series of steps that read that map
 * and write typed values (id lists, numbers, date range, email recipients, daily hours, client
 * locale) into the shared dp instance. A replacement clock must be set with setClock before
 * getDisplayParameters, because the date steps read it.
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
     * One instance is filled in place, and every getDisplayParameters call writes into and returns
     * this same object.
     */
    private DisplayParameters dp = new DisplayParameters();
    private Parameters params = new Parameters();
    /**
     * Source of "now" for computing date ranges and for clamping end times.
     */
    private Clock clock = new Clock();

    public ReportServletParameterParser() {
    }

    /**
     * The command name comes from "graph" and the user from "current_logged_in_user". Every
     * request parameter, those two included, is then copied into params using the first value of
     * each name, so they also reach the miscellaneous map.
     */
    public ReportServletParameterParser(HttpServletRequest request) {
        setCommandName(request.getParameter("graph"));
        setUser(request.getParameter("current_logged_in_user"));
        Set<String> keySet = request.getParameterMap().keySet();
        for (String key : keySet) {
            setParameter(key, request.getParameter(key));
        }
    }

    public void setUser(String user) {
        dp.setUsername(user);
    }

    @SuppressWarnings("unused")
	public void setPassword(String password) {
    }

    public void setCommandName(String commandName) {
        dp.setCommandName(commandName);
    }

    /**
     * Miscellaneous values are copied last, so every raw parameter also appears there, including
     * those already turned into typed fields.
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
        Locale clientLocale = parser.parse(get("acceptLanguage"));
        dp.setClientLocale(clientLocale);
    }

    private void calculateMiscValues() {
        dp.getMiscellaneous().putAll(params.toMap());
    }

    private void calculateDailyHours() {
        Integer start = getInteger("startDailyHours");
        Integer end = getInteger("endDailyHours");

        dp.setStartDailyHours(start);
        dp.setEndDailyHours(end);
    }

    /**
     * Because get never returns null, an absent key yields the empty string and so null here; a
     * non-numeric value throws NumberFormatException.
     */
    private Integer getInteger(String parameter) {
        String intString = get(parameter);
        if (intString != null && !intString.equals("")) {
            return new Integer(intString);
        }
        return null;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    /**
     * List parameters use "|" as separator, so "1|2|3" becomes [1, 2, 3]; numeric fields stay null
     * when their parameter is missing or empty.
     */
    private void calculateEasyValues() {
        dp.setOutputType(get("outputtype"));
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
        dp.setGraphSelectList(listOfStrings(get("graphSelect")));
        dp.setRetainedParameterList(
                listOfRetainedParameterPairs(get("retainedparameters")));

        // Only the first id of the value is kept; with no value the id is left unset.
        List<Long> retainedParameter = listOfLongs(get("retainedParameterId"));
        if (retainedParameter.size() > 0) {
            dp.setRetainedParameterId(retainedParameter.get(0));
        }
        dp.setRetainedParameterInstanceId(getLong("retainedParameterInstanceId"));
        dp.setSubmitName(get("submitname"));
    }

    /**
     * Parses "instance{param}" entries separated by "|" into one pair per instance id. For
     * "1{1}|1{2}|2{4}", each entry drops "}" and turns "{" into "|", so "1{2}" becomes "1|2":
     * instance 1, parameter 2. The TreeMap groups entries by instance and orders them by ascending
     * id, giving [1:{1,2}, 2:{4}]. Null or empty input gives an empty list, duplicate parameter
     * ids are all kept, and an entry without numbers on both sides of "{" throws.
     */
    public List<RetainedParameterPair> listOfRetainedParameterPairs(String input) {
        List<RetainedParameterPair> result = new ArrayList<RetainedParameterPair>();
        if (input == null || "".equals(input)) {
            return result;
        }
        Map<Long, RetainedParameterPair> map = new TreeMap<Long, RetainedParameterPair>();
        String[] pairs = input.split("\\|");
        for (String pair : pairs) {
            pair = pair.replace("}", "");
            pair = pair.replace("{", "|");
            String[] values = pair.split("\\|");
            Long instanceId = new Long(values[0]);
            if (!map.containsKey(instanceId)) {
                map.put(instanceId, new RetainedParameterPair(instanceId));
            }
            map.get(instanceId).getRetainedParameterIds().add(new Long(values[1]));
        }

        Set<Map.Entry<Long, RetainedParameterPair>> entrySet = map.entrySet();
        for (Map.Entry<Long, RetainedParameterPair> entry : entrySet) {
            result.add(entry.getValue());
        }

        return result;
    }

    private void calculateDates() {
        // A non-empty range_type sends the calculation through DateSelectorCreator, which uses the
        // raw parameters and the clock; otherwise the sample datetimes are used.
        if (rangeTypeIsSet()) {
            setRawDateValues();
            DateSelectorCreator converter = new DateSelectorCreator();
            converter.setNow(clock);
            converter.setParameters(params);
            DateSelector selector = converter.createDataSelector();
            dp.setStart(selector.getStart());
            dp.setEnd(selector.getEnd());
            dp.setRequestedEnd(selector.getRequestedEnd());
        } else if ((get("sampleDatetimeStart") != null) &&
                (get("sampleDatetimeStart") != null)) {
            SimpleDateFormat dateFormat = DateFormatFactory.createStandardFormatter();
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // If a value fails to parse, its calendar keeps the time at which it was created. A
            // parsed start with an unparsable end therefore leaves the end at the present.
            try {
                start.setTime(dateFormat.parse(get("sampleDatetimeStart")));
                // The end is clamped to the clock's now: with now at noon on 22 Sep 2005, an end
                // of 23:59:59 that day becomes 12:00:00.
                end.setTime(calculateEarliestEndDatetime(dateFormat.parse(get("sampleDatetimeEnd"))));
            } catch (ParseException e) {
            }
            dp.setStart(start);
            dp.setEnd(end);
        }
    }

    /**
     * emailtype chooses how emailvalue is read: as a user id, as a group id whose member addresses
     * are all added, or as free text split into addresses. An empty or unknown type adds nothing,
     * and the two id cases throw on a non-numeric value.
     */
    private void calculateEmails() {
        String emailType = get("emailtype");
        if ((emailType == null) || (emailType.equals(""))) {
            return;
        }
        String value = get("emailvalue");

        if (emailType.equals("email_user")) {
            Long userId = Long.parseLong(value);
            dp.addEmailtoList(getEmailAddressByUserId(userId));
        } else if (emailType.equals("email_group")) {
            Long groupId = Long.parseLong(value);

            List<String> addressList = getEmailAddressesByGroupId(groupId);
            for (String address : addressList) {
                dp.addEmailtoList(address);
            }
        } else if (emailType.equals("email_other")) {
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
        @SuppressWarnings("unchecked")
		List<String> addressList = (List<String>) loader.load();
        return addressList;
    }

    private String getEmailAddressByUserId(Long userId) {
        UserLoader loader = new UserLoader();
        loader.setId(userId);
        User user = loader.execute();
        // Yields the quoted full name directly followed by the address in angle brackets, with no
        // space between them.
        String result = new StringBuilder()
                .append("\"").append(user.getFirstName()).append(" ").append(user.getLastName()).append("\"")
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

    /**
     * Because get maps missing keys to "", this one check rejects both absent and empty values.
     */
    private boolean have(String string) {
        return (get(string) != null) && (!get(string).equals(""));
    }

    private boolean rangeTypeIsSet() {
        return (get("range_type") != null) && !(get("range_type").equals(""));
    }

    /**
     * Only non-empty values are stored, whichever range type is in use, so the map holds just the
     * date inputs actually supplied.
     */
    private void setRawDateValues() {
        String[] parameterNames = {"explicitstart", "explicitend",
                "quickdatetype", "quickdatevalue",
                "relativedate", "range_type"
        };
        Map<String, String> rawDateValues = new HashMap<String, String>();
        for (String name : parameterNames) {
            String val = get(name);
            if (val != null && val.length() > 0) {
                rawDateValues.put(name, val);
            }
        }
        dp.setRawDateValues(rawDateValues);
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /**
     * Returns the earlier of the given end and the clock's current time.
     */
    private Date calculateEarliestEndDatetime(Date sampleDatetimeEnd) {
        Calendar nowCal = clock.getNowAsCalendar();
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(sampleDatetimeEnd);
        if (endCal.compareTo(nowCal) > 0) {
            return nowCal.getTime();
        }
        return sampleDatetimeEnd;
    }

    /**
     * Each element is unescaped only after splitting on "|", so the split sees the escaped form.
     */
    private List<String> listOfStrings(String string) {
        ProtocolParser parser = new ProtocolParser();
        List<String> list = ListParser.listOfStrings(string, "\\|");
        List<String> result = new ArrayList<String>();
        for (String string2 : list) {
            result.add(parser.unescape(string2));
        }
        return result;
    }

    private List<Long> listOfLongs(String string) {
        return ListParser.listOfLongs(string, "\\|");
    }

    /**
     * Missing keys come back as "" rather than null.
     */
    private String get(String keyname) {
        String val = params.get(keyname);
        if (val == null) {
            return "";

        }
        return val;
    }
}
