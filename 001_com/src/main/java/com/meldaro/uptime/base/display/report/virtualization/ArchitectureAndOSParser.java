/*
 * Derives display names for a machine's CPU architecture and operating system from a system
 * description string and a separate version string. parse must run before the getters, which
 * return null until then. Each call resets both values to unknown and then applies independent
 * keyword checks to the lowercased description, with later matches overwriting earlier ones.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.WindowsOSToNameParser;

public class ArchitectureAndOSParser {
    
    private String architecture;
    private String os;
    private WindowsOSToNameParser windowsNameParser = new WindowsOSToNameParser();

    public void parse(String arch, String osVer) {
        architecture = "unknown";
        os = "unknown";
        
        if (arch == null) {
            return;
        }
        
        // Only the description is lowercased, so keyword matching is case-insensitive while osVer
        // is used exactly as given.
        arch = arch.toLowerCase();
        
        // parse and identify the architecture type
        if (arch.contains("x86") || arch.contains("i586") || arch.contains("i686") || arch.contains("x86")) {
            architecture = "x86";
        }
        if (arch.contains("sparc")) {
            architecture = "Sparc";
        }
        if (arch.contains("alpha")) {
            architecture = "Alpha";
        }
        
        //try to make up a operating system name from both pieces of information
        if (arch.contains("windows")) {
            os = windowsNameParser.parse(osVer);
        }
        
        if (arch.contains("linux")) {
            os = "Linux";
        }
        
        if (arch.contains("sunos")) {
            os = "SunOS";
            // Without osVer, the version is the third space-separated token of the description, so
            // "sunos filter 5.9 ..." gives 5.9; the description then needs at least three tokens.
            if (osVer !=null)
                os = os + " " + osVer;
            else
                os = os + " " + arch.split(" ")[2];
        }

        if (arch.contains("osf")) {
            String subVer ="";
            
            // Drops the first character, so V5.1 becomes 5.1.
            if (osVer !=null && osVer.length() > 1)
                subVer = osVer.substring(1);
            
            os = "Tru64 " + subVer;
        }
        
        if (arch.contains("aix")) {
            os = "AIX " + osVer; 
            // This check comes after the earlier architecture checks, so AIX always reports POWER.
            architecture = "POWER";
        }
        
        if (arch.contains("hp-ux")) {  //HP-UX hpux B.11.00 A 9000/780 2009585264 two-user license
            if (arch.contains("ia64"))
                architecture = "Itanium";
            else
                architecture = "PA-RISC";

            String subVer = "";
            // Drops the first two characters, so B.11.00 becomes 11.00.
            if (osVer !=null && osVer.length() > 2)
                subVer = osVer.substring(2);
            
            os = "HP-UX " + subVer;
            
        }
    }

    public String getArchitecture() {
        return architecture;
    }

    public String getOS() {
        return os;
    }

}
