/*
 * Configures an AIX collector for VIO servers by installing the VIO configuration and performance
 * retrievers.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.erdc.ERDCaix;

public class LparVioServerErdc extends ERDCaix {

    public LparVioServerErdc() {
        setConfigurationDataRetriever(new LparVioServerConfigurationDataRetriever());
        setPerformanceDataRetriever(new LparVioServerPerformanceDataRetriever());
        erdcClass = "LparVioServerErdc";
    }
}
