/*
 * Decides whether every parsed entry is a usable address, a subnet prefix or a last-octet range.
 * Each entry takes one of two paths: an entry containing '-' is treated as a range and checked by
 * validateIpRange, and any other entry must match the single-address pattern. The pattern accepts
 * three or four dotted octets with the first octet in 1–255. An empty collection counts as
 * invalid.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpRangeValidator
{
    private static final boolean isValid = false;

    public boolean isValid(Collection<String> ipsToValidate)
    {
        // An empty collection fails here; a collection that passes must have every entry valid,
        // since the loop returns false at the first bad one.
        if (ipsToValidate.isEmpty()) return false;
        
        for (String ip : ipsToValidate)
        {
            if (!validateIp(ip))
            {
                return false;
            }
        }
        return true;
    }
    
    public boolean isValid()
    {
        return isValid;
    }

    private boolean validateIp(String ip) 
    {
        if (ip.contains("-"))
        {
            return validateIpRange(ip);
        }
        return validateSingleIpString(ip);
    }

    private boolean validateIpRange(String ipInput)    
    {
        if (ipInput.lastIndexOf('.') < 0) return false;
        String commonSubnet = ipInput.substring(0, ipInput.lastIndexOf('.'));
        if (validateSingleIpString(commonSubnet))
        {
            return validateLastOctet(ipInput);
        }
        return false;
    }

    private boolean validateLastOctet(String ipInput) 
    {
        try
        {
            String range = ipInput.substring(ipInput.lastIndexOf('.') + 1);
            StringTokenizer tokenizer = new StringTokenizer(range, "-");
            int rangeStart = getNextToken(tokenizer);
            int rangeEnd = getNextToken(tokenizer);
            return validateOctetInRange(rangeStart, rangeEnd);
        }
        catch (NumberFormatException | NoSuchElementException e)
        {
            return false;
        }
    }

    private int getNextToken(StringTokenizer tokenizer) 
    {
        String nextToken = tokenizer.nextToken();
        return Integer.parseInt(nextToken.trim());
    }

    private boolean validateOctetInRange(int rangeStart, int rangeEnd) 
    {
       // The range may be a single value (start equal to end) but must not run backwards, so "355
       // - 3" fails.
       return (0 <= rangeStart && rangeStart <= rangeEnd && rangeEnd <= 255);
    }

    private boolean validateSingleIpString(String iPaddress) 
    {
        // Builds a pattern of a first octet, a dot, and then two or three more dotted octets, so
        // "192.168" fails and "192.168.0.0.32" fails.
        String pattern = "^" + "(" + getIpOctet(true) + ")" +  "(\\."  + "(" + getIpOctet(false) + ")" + "){2," + "3}" + "$";

        Pattern ipPattern  = Pattern.compile(pattern);
        Matcher matcher = ipPattern.matcher(iPaddress);
        return matcher.matches();
    }

    private String getIpOctet(boolean isFirstOctet)
    {
        if (isFirstOctet)
        {
            return "[1-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5]";
        }
        return "[0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5]";
    }

}
