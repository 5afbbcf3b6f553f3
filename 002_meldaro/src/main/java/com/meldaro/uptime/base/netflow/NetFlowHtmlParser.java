package com.meldaro.uptime.base.netflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the flow devices out of the search result page of the NetFlow server. Each device is the
 * first cell of a result row, so an address only counts when it stands between the row's opening
 * cell and the next cell.
 */
public class NetFlowHtmlParser {
    /**
     * Matches only this exact markup, with single quotes and no whitespace. Any other spacing or
     * quoting in the page yields no devices.
     */
    private static final Pattern DEVICE_CELL = Pattern.compile(
            "<tr><td class='textLeft'>(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})<td class='textLeft'>");

    /**
     * The device addresses in page order; empty when the page is null, empty or lists none.
     * Addresses with a part above 255 are skipped.
     */
    public Collection<String> getElementIps(String html) {
        List<String> result = new ArrayList<String>();
        // A null page gives an empty list, not null.
        if (html == null) {
            return result;
        }
        Matcher matcher = DEVICE_CELL.matcher(html);
        while (matcher.find()) {
            String ip = matcher.group(1);
            if (isValidAddress(ip)) {
                result.add(ip);
            }
        }
        return result;
    }

    private boolean isValidAddress(String ip) {
        // The pattern allows only four groups of one to three digits, so parseInt cannot fail. Any
        // part above 255 rejects the whole address.
        for (String part : ip.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
