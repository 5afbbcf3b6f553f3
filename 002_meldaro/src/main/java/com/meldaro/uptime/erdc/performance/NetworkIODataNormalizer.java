/*
 * Scales long network I/O values down for the listed collector classes only.
 */
package com.meldaro.uptime.erdc.performance;

public class NetworkIODataNormalizer extends PerfDataNormalizer {

    private static final String[] classesThatNeedKbits = { "ERDCwindows", "ERDCsolaris", "ERDClinux", "ERDChpux", "SnmpErdc", "LparVioServerErdc", "LparHmcServerErdc" };

    @Override
    public Long getNormalizedData(Long ioData) {
        // The class match ignores case and each name appears once, so a value is divided at most
        // once: 1280 becomes 10, and null passes through.
        if (ioData != null) {
            for (String clazz : classesThatNeedKbits) {
                if (clazz.equalsIgnoreCase(erdcClass)) {
                    ioData = ioData / 128;
                }
            }
        }
        return ioData;
    }

    @Override
    public Double getNormalizedData(Double ioData) {
        return null;
    }

}
