/*
 * Holds a host's architecture, OS version and four custom strings on top of SampleInfo. Each
 * starts null, and each setter stores its argument as given, with no check.
 */
package com.meldaro.uptime.base.display.report.virtualization;

/**
 * A host's architecture and OS version strings, with its four custom fields.
 */
public class SampleHostInfo extends SampleInfo {

    private String arch;
    private String osVer;
    /**
     * The four custom slots are independent, and nothing here ties a slot to a meaning or requires
     * any of them to be set.
     */
    private String custom1;
    private String custom2;
    private String custom3;
    private String custom4;

    public String getArch() {
        return arch;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOSVer(String osVer) {
        this.osVer = osVer;
    }

    public String getCustom1() {
        return custom1;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public String getCustom4() {
        return custom4;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }
}
