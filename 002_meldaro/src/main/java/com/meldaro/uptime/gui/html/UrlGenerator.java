/*
 * Builds relative /main.php links for GUI actions in two shapes: section-based links that carry an
 * id and a URL-encoded name, and page-based links that carry page, subPage and id.
 */
package com.meldaro.uptime.gui.html;

import com.meldaro.uptime.base.util.UrlEncoder;

public class UrlGenerator {

    public static String getEditUrl(String section, Long id, String name) {
        return getSectionBasedUrl(section, UrlEncoder.encode(name), "edit", id);
    }

    /**
     * Values are joined as given, so the name is not encoded here; getEditUrl and getCloneUrl
     * encode it first. A null id prints as the text null.
     */
    public static String getSectionBasedUrl(String section, String name, String subSection, Long id) {
        return "/main.php?section=" + section + "&subsection=" + subSection + "&id=" + id + "&name=" + name;
    }

    public static String getDeleteUrl(String page, String subPage, Long id) {
        return getPageBasedUrl(page, subPage, "delete", id);
    }

    public static String getPageBasedUrl(String page, String subPage, String subSection, Long id) {
        return "/main.php?page=" + page + "&subPage=" + subPage + "&subsection=" + subSection + "&id=" + id;
    }

    public static String getCloneUrl(String section, Long id, String name) {
        return getSectionBasedUrl(section, UrlEncoder.encode(name), "clone", id);
    }

    public static String getViewUrl(String page, String subPage, Long id) {
        return getPageBasedUrl(page, subPage, "view", id);
    }
}
