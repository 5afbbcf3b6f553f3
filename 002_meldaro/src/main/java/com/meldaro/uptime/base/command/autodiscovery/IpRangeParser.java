/*
 * Splits a comma-separated list of address entries into trimmed strings without checking or
 * expanding them; a null input gives an empty list.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class IpRangeParser 
{

    public List<String> parseIpString(String ip) 
    {
        if (ip == null) return new ArrayList<String>();
        
        StringTokenizer tokenizer = new StringTokenizer(ip, ",");
        return parseTokens(tokenizer);
    }

    private List<String> parseTokens(StringTokenizer tokenizer) 
    {
        List<String> parsedIps = new ArrayList<String>();
        // StringTokenizer merges adjacent commas, so ",," yields nothing, but a whitespace-only
        // item such as " " survives and trims to an empty string.
        while (tokenizer.hasMoreTokens())
        {
            String nextIp = tokenizer.nextToken();
            parsedIps.add(nextIp.trim());
        }
        return parsedIps;
    }

}
