package com.meldaro.uptime.autodiscovery;

import java.util.Comparator;

public class IPComparator implements Comparator<String> {

    public int compare(String arg0, String arg1) {
        String padded0 = padAddress(arg0);
        String padded1 = padAddress(arg1);
        return padded0.compareTo(padded1);
    }

    private String padAddress(String address) {
        String[] octets = address.split("\\.");
        for (int i = 0; i < octets.length; i++) {
            octets[i] = padToLength(3, octets[i]);
            // Puts the dot back after every octet except the last, rebuilding the dotted form.
            if ((i + 1) != octets.length) {
                octets[i] += ".";
            }
        }
        StringBuilder buffer = new StringBuilder();
        for (String string : octets) {
            buffer.append(string);
        }

        return buffer.toString();
    }

    public String padToLength(int desiredLength, String string) {
        int requiredSpaces = desiredLength - string.length();
        // Strings already at or over the desired length are returned unchanged.
        if (requiredSpaces <= 0) {
            return string;
        }
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < requiredSpaces; i++) {
            buffer.append("0");
        }

        buffer.append(string);

        return buffer.toString();
    }

}
