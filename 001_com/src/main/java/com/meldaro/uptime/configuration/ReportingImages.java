/*
 * Holds the thread pool size for prefetching report images. The size starts at its option's
 * default of 10, and populate replaces it with the value under reporting.prefetch.images.threads
 * from a Properties object. That value is trimmed and parsed, and a missing or non-numeric value
 * gives the default.
 */
package com.meldaro.uptime.configuration;

import java.util.Properties;

public class ReportingImages {

    /**
     * Public and set from the default, so a read before populate sees 10.
     */
    public int threadPoolSize = ReportingImageOption.threads.getDefaultValue();

    private static enum ReportingImageOption {
        threads("reporting.prefetch.images.threads", 10),
        timeoutMinutes("reporting.prefetch.images.timeoutMinutes", 20);

        private int defaultValue;
        private final String key;

        private ReportingImageOption(String key, int defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
        
        public int getDefaultValue() {
            return defaultValue;
        }

        public String getKey() {
            return key;
        }
    }

    public void populate(Properties uptimeConfig) {
        this.threadPoolSize = getValue(uptimeConfig, ReportingImageOption.threads);
    }

    /**
     * For threads, " 15 " gives 15 and "abc" or a missing key gives 10; any integer that parses,
     * including zero or a negative one, is returned unchanged.
     */
    private int getValue(Properties uptimeConfig, ReportingImageOption option) {
        String property = uptimeConfig.getProperty(option.getKey());
        int defaultValue = option.getDefaultValue();
        if (property != null) {
            property = property.trim();
            try {
                return Integer.parseInt(property);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        return defaultValue;
    }

}
