package com.meldaro.uptime.configuration;

/**
 * The extra tab shown in Global Scan: its name and the page it opens.
 */
public class GlobalScanCustomTabConfig {

    /**
     * Both values are fixed at construction; nothing here checks them for null.
     */
    private final String url;
    private final String name;

    public GlobalScanCustomTabConfig(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
