/*
 * Holds the fields shown for one system in a list, filled by the loaders from a database row, and
 * orders items by display name without regard to case.
 */
package com.meldaro.uptime.syslist;

public class SysListItem implements Comparable<SysListItem> {
    private Long id;
    private String hostname;
    private String displayName;
    private String entityGroupName;
    private String icon;
    private String linkTarget;

    /**
     * Set by the loaders either to a redirect path into the system's data center or to an empty
     * string.
     */
    private String ldcLink;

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

    public String getLdcLink(){
        return this.ldcLink;
    }

    public String getLinkTarget(){
        return linkTarget;
    }

    public void setLinkTarget(String linkTarget){
        this.linkTarget = linkTarget;
    }

    public void setLdcLink(String ldcLink){
        this.ldcLink = ldcLink;
    }

    @Override
    public int compareTo(SysListItem o) {
        // Case is ignored, so "alpha" sorts before "Beta"; both display names must be non-null,
        // because a null on either side throws.
        return getDisplayName().compareToIgnoreCase(o.getDisplayName());
    }
}
