/*
 * Builds HTML snippets for action icons and text links as plain strings. Each icon method wraps an
 * img tag from getImageTag in an anchor that either navigates or calls a page-side JavaScript
 * function, while each disabled variant returns only the greyed image with no anchor. Labels,
 * tooltips, image ids and the delete name pass through escapeHtml, while links, titles and targets
 * are inserted as given.
 */
package com.meldaro.uptime.gui.html;

public class LinkedElementGenerator {
    public String getViewIcon(String pageTitle, String link, String id) {
        return "<a '" + pageTitle + "' href='" + link + "'>"
                + getImageTag("View", "/images/icon-reports.gif", "view-" + id) + "</a>";
    }

    public String getEditIcon(String pageTitle, String link, String id) {
        // Spaces in the title become underscores before it is passed as the popup's second
        // argument; a null title throws NullPointerException from replace.
        return "<a onclick=\"popupSmallWindow('" + link + "','" + convertSpaceWithUnderscore(pageTitle)
                + "');\" href='#'>" + getImageTag("Edit", "/images/icon-edit.gif", "edit-" + id) + "</a>";
    }

    public String getEditIconDisabled(String id) {
        return getImageTag("Edit", "/images/icon-edit-NO.gif", "edit-" + id);
    }

    public String getCloneIcon(String pageTitle, String link, String id) {
        return "<a onclick=\"popupSmallWindow('" + link + "','" + convertSpaceWithUnderscore(pageTitle)
                + "');\" href='#'>" + getImageTag("Clone", "/images/icon-duplicate.gif", "clone-" + id) + "</a>";
    }

    public String getCloneIconDisabled(String id) {
        return getImageTag("Clone", "/images/icon-duplicate-NO.gif", "clone-" + id);
    }

    public String getDeleteIcon(String pageTitle, String link, String name) {
        // The name is JS-escaped first and HTML-escaped second, because the browser decodes the
        // attribute's entities before running the script; for Joe's ping this yields Joe\&#39;s
        // ping, which decodes to Joe\'s ping inside the quoted argument.
        return "<a onclick=\"checkDeleteWithName('" + link + "','" + pageTitle + "','" + escapeHtml(escapeJs(name)) + "');\" href='#'>"
                + getImageTag("Delete", "/images/icon-trash.gif", "delete-" + name) + "</a>";
    }

    public String getDeleteIconDisabled(String id) {
        return getImageTag("Delete", "/images/icon-trash-NO.gif", "delete-" + id);
    }

    private String getImageTag(String title, String imageUrl, String id) {
        return "<img title='" + title + "' src='" + imageUrl + "' id='" + escapeHtml(id) + "'>";
    }

    public String getLink(String link, String label) {
        return "<a href=\"" + link + "\">" + escapeHtml(label) + "</a>";
    }

    public String getLink(String link, String label, String target) {
        return "<a href=\"" + link + "\" target=\"" + target + "\">" + escapeHtml(label) + "</a>";
    }

    public String getLinkWithTooltip(String link, String label, String tooltip) {
        return "<a href=\"" + link + "\" title=\"" + escapeHtml(tooltip) + "\">" + escapeHtml(label) + "</a>";
    }

    public String getLinkWithTooltip(String link, String label, String target, String tooltip) {
        return "<a href=\"" + link + "\" target=\"" + target + "\" title=\"" + escapeHtml(tooltip) + "\">" + escapeHtml(label) + "</a>";
    }

    private String convertSpaceWithUnderscore(String input) {
        return input.replace(" ", "_");
    }

    private String escapeJs(String input) {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; a null input becomes the text null through String.valueOf.
        return String.valueOf(input).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    private String escapeHtml(String input) {
        // Ampersand is replaced first so the entities produced by the later replacements keep
        // their ampersands, e.g. < becomes &lt; rather than &amp;lt;.
        return String.valueOf(input).replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }
}
