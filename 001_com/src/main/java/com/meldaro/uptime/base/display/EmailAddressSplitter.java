package com.meldaro.uptime.base.display;

/**
 * Take the given address string and split it into
 * separate addresses.
 */
public class EmailAddressSplitter
{
    /**
     * @param value comma (,) or semicolon (;) separated list of email address.
     * @return a String array, each element is an email address.
     */
    public String[] split(String value)
    {
        // Commas become semicolons so both separators split alike; "a@x,b@y;c@z" gives three
        // parts. Empty parts stay between doubled separators, and a null value throws.
        String normalizedValue = value.replace(",",";");

        return normalizedValue.split(";");
    }
}
