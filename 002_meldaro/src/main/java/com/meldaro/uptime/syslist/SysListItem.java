/*
 * Mutable holder for one system's list fields. The loaders fill it and the result-set query reads
 * it, and items order by display name, ignoring case.
 */
package com.meldaro.uptime.syslist;

public class SysListItem implements Comparable<SysListItem> {
    private Long id;
    /**
     * The loader sets this from the entity_name column and sets displayName from display_name.
     */
    private String hostname;
    private String displayName;
    private String entityGroupName;
    private String icon;
    /**
     * The loader sets this to "window_" plus the data-center short name, with invalid characters
     * stripped.
     */
    private String linkTarget;
    private String ldcLink;
    private String arch;
    private String osVer;

    public String getArch() {
        return arch;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEntityGroupName() {
        return entityGroupName;
    }

    public void setEntityGroupName(String entityGroupName) {
        this.entityGroupName = entityGroupName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLdcLink() {
        return ldcLink;
    }

    public String getLinkTarget() {
        return linkTarget;
    }

    public void setLinkTarget(String linkTarget) {
        this.linkTarget = linkTarget;
    }

    public void setLdcLink(String ldcLink) {
        this.ldcLink = ldcLink;
    }

    /**
     * Uses compareToIgnoreCase, so "alpha", "Beta" and "gamma" sort in that order; a
     * case-sensitive compare would put "Beta" first. Both display names must be non-null.
     */
    public int compareTo(SysListItem o) {
        return this.getDisplayName().compareToIgnoreCase(o.getDisplayName());
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

}
