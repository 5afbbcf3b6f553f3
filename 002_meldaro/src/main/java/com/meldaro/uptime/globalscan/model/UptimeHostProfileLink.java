/*
 * Wraps a host entity as its display name plus a ready-made HTML profile link, and Jackson
 * serializes the object as that link string alone. The constructor works out the name, URL-encodes
 * it into a profile URL that opens a set tab, and shortens the visible link text while keeping the
 * full name as the tooltip. Instances sort by display name using the shared comparator.
 */
package com.meldaro.uptime.globalscan.model;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.gui.html.LinkedElementGenerator;
import com.meldaro.uptime.gui.html.UrlGenerator;
import com.meldaro.util.NaturalOrderComparator;

import org.codehaus.jackson.annotate.JsonValue;

public class UptimeHostProfileLink implements Comparable<UptimeHostProfileLink> {
    /**
     * One comparator serves every instance, since compareTo only compares the two display names.
     */
    private static final NaturalOrderComparator Comparator = new NaturalOrderComparator();

    private final String displayName;
    private final String profileLink;

    public UptimeHostProfileLink(UptimeHost entity) {
        this.displayName = UptimeHostNameFormatter.getNameToDisplay(entity.getHostname(), entity.getDisplayName());
        String url = UrlGenerator.getSectionBasedUrl("Profile", UrlEncoder.encode(this.displayName), "", entity.getHostId()) + "&displaytab=1";
        LinkedElementGenerator linkedElementGenerator = new LinkedElementGenerator();
        String truncatedName = truncate(displayName);
        this.profileLink = linkedElementGenerator.getLinkWithTooltip(url, truncatedName, "_top", displayName);
    }

    private String truncate(String string) {
        // A name of 30 or more characters becomes its first 27 characters plus "...", so the text
        // is at most 30 characters. For example, a 35-character name gives 27 + 3 = 30, while a
        // 29-character name is kept whole. Null passes through unchanged.
        if (string != null && string.length() >= 30) {
            return string.substring(0, 27) + "...";
        } else {
            return string;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    @JsonValue
    public String getProfileLink() {
        return profileLink;
    }

    @Override
    public int compareTo(UptimeHostProfileLink o) {
        return Comparator.compare(displayName, o.getDisplayName());
    }
}
