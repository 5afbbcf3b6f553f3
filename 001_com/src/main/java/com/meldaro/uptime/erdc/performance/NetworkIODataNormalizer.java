/*
 * Divides network byte rates by 128 for a fixed list of collector classes, matching class names
 * without regard to letter case. Other classes, and null input, are returned unchanged.
 */
package com.meldaro.uptime.erdc.performance;

public class NetworkIODataNormalizer extends PerfDataNormalizer {

    private static final String[] classesThatNeedKbits = {
        "ERDCwindows",
        "ERDCsolaris",
        "ERDClinux",
        "ERDChpux",
        "SnmpErdc",
        "LparVioServerErdc",
        "LparHmcServerErdc"
    };

    /**
     * Convert bytes/sec to Kbits/sec for the listed ERDC classes
     */
    @Override
    public Long getNormalizedData(Long ioData){
        if(ioData != null){
            for (String clazz : classesThatNeedKbits) {
                if(clazz.equalsIgnoreCase(erdcClass)){
                    // This is integer division, so the result truncates: 256 gives 2, and 127
                    // gives 0.
                    ioData = ioData/128;
                }
            }
        }
        return ioData;
    }
}
