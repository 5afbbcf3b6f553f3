/*
 * Expands a list of address specs into single IPv4 strings, keeping input order and dropping
 * duplicates. An item with a hyphen is a range, so a.b.c.x-y gives x through y. An item with three
 * dot-separated parts is a subnet, so a.b.c gives .0 through .255. Any other item is passed
 * through unchanged as one address.
 */
package com.meldaro.uptime.autodiscovery;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class IPRangeGenerator {

    public List<String> generateIps(List<String> ipItems) {
        ArrayList<String> resultIps = new ArrayList<String>();
        for (String ipItem : ipItems) {
            addIpsToResult(resultIps, generateIpsForItem(ipItem));
        }
        return resultIps;
    }

    private void addIpsToResult(List<String> resultIps, List<String> ipsForItem) {
        for (String generatedIp : ipsForItem) {
            if (!resultIps.contains(generatedIp)) {
                resultIps.add(generatedIp);
            }
        }
    }

    private List<String> generateIpsForItem(String ip) {
        // Tested before the subnet check, so any item containing a hyphen is treated as a range.
        if (isIpRange(ip)) {
            return generateIpRange(ip);
        }

        if (isIpSubnet(ip)) {
            return generateRangedIps(ip, 0, 255);
        } else {
            return generateSingleIp(ip);
        }
    }

    private List<String> generateRangedIps(String ip, int start, int end) {
        List<String> result = new ArrayList<String>();
        for (int i = start; i <= end; i++) {
            result.add(ip + "." + i);
        }
        return result;
    }

    private List<String> generateSingleIp(String ip) {
        List<String> result = new ArrayList<String>();
        result.add(ip);
        return result;
    }

    private List<String> generateIpRange(String ip) {
        String commonSubnet = ip.substring(0, ip.lastIndexOf('.'));
        String range = ip.substring(ip.lastIndexOf('.') + 1);

        StringTokenizer tokenizer = new StringTokenizer(range, "-");
        int rangeStart = getNextToken(tokenizer);
        // If the start is above the end, the loop adds nothing. If the second number is missing,
        // nextToken throws NoSuchElementException.
        int rangeEnd = getNextToken(tokenizer);

        return generateRangedIps(commonSubnet, rangeStart, rangeEnd);
    }

    private int getNextToken(StringTokenizer tokenizer) {
        String nextToken = tokenizer.nextToken();
        return Integer.parseInt(nextToken.trim());
    }

    private boolean isIpSubnet(String ip) {
        StringTokenizer tokenizer = new StringTokenizer(ip, ".");
        return tokenizer.countTokens() == 3;
    }

    private boolean isIpRange(String ip) {
        return ip.contains("-");
    }

}
