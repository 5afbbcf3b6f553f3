/*
 * Turns an architecture string and an OS version into a display name. parse decides by the first
 * space-delimited word of arch, with underscores turned into spaces. Windows versions go to
 * WindowsOSToNameParser, Linux versions lose their parenthesised tail, and SunOS maps 5.8, 5.9 and
 * 5.10 to Solaris names. Any other system gives "word - version".
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.display.report.WindowsOSToNameParser;

public class OperatingSystemTypeParser {

    private String parseWindows(String osverLower) {
        WindowsOSToNameParser parser = new WindowsOSToNameParser();
        return parser.parse(osverLower);
    }

    public String parse(String arch, String osver) {
        // A null or empty arch gives "Unknown" before osver is looked at.
        if (isEmpty(arch))
            return "Unknown";

        String firstWord = getFirstWord(arch);
        // contains() lets "Windows_NT", which becomes "Windows NT", match.
        if (firstWord.toLowerCase().contains("windows")) {
            return parseWindows(osver);
        } else if (firstWord.toLowerCase().contains("linux")) {
            return parseLinux(osver);
        } else if (firstWord.toLowerCase().contains("sunos")) {
            return parseSunOs(arch, osver);
        } else {
            // An empty osver is not null, so it yields "word - ".
            if (osver != null)
                return firstWord + " - " + osver;
            else
                return removeUnderscores(arch);
        }
    }

    /**
     * osver wins over arch. For example, arch "SunOS filter 5.9 Generic" with a null osver gives
     * "Solaris 9" through the contains checks.
     */
    protected String parseSunOs(String arch, String osver) {
        if ("5.8".equals(osver))
            return "Solaris 8";
        if ("5.9".equals(osver))
            return "Solaris 9";
        if ("5.10".equals(osver))
            return "Solaris 10";
        
        // fall back to the arch string when the OS version gives no match
        if (arch.contains("5.8"))
            return "Solaris 8";
        if (arch.contains("5.9"))
            return "Solaris 9";
        if (arch.contains("5.10"))
            return "Solaris 10";
        
        return "Solaris";
    }

    protected String parseLinux(String osver) {
        if (isEmpty(osver))
            return "Linux";
        
        int firstParen = osver.indexOf("(");
        // Using > 0 means a string that starts with "(" is returned whole. "RedHat 3(Taroon ...)"
        // gives "RedHat 3", and any space before the paren is kept.
        if (firstParen > 0) {
            return osver.substring(0, firstParen);
        }
        
        return osver;
    }

    private boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    
    private String getFirstWord(String arch) {
        String systemType = arch;
        int firstSpace = systemType.indexOf(" ");
        if (firstSpace != -1) {
            systemType = arch.substring(0, firstSpace);
        }
        return removeUnderscores(systemType);
    }

    private String removeUnderscores(String string) {
        if (string != null)
            return string.replace("_", " ");
        else
            return "";
    }

}
