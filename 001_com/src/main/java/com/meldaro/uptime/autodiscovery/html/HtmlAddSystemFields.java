/*
 * Produces the form inputs for one row's add-system request. These are the caller-supplied extra
 * hidden fields, fixed hidden fields for hostname, section, subsection and subtype, and an Add
 * submit button. When the button is turned off, a non-breaking space is returned instead so the
 * cell is not empty. The hostname and the extra names and values are escaped before they go into
 * attribute values.
 */
package com.meldaro.uptime.autodiscovery.html;

import java.util.HashMap;
import java.util.Map;

public class HtmlAddSystemFields {
    private String hostname;
    private int systemSubType;
    private boolean shouldShowAddButton;
    /**
     * Keyed by field name, so adding the same name twice keeps only the last value. HashMap
     * iteration means these fields are emitted in no fixed order.
     */
    private Map<String, String> additionalHiddenFields = new HashMap<String, String>();

    public String getAddSystemFields() {
        if (!shouldShowAddButton) {
            // shouldShowAddButton defaults to false, so a newly constructed instance renders only
            // this placeholder.
            return "&nbsp;";
        }

        String addFields = "";
        for (String name : additionalHiddenFields.keySet()) {
            String value = additionalHiddenFields.get(name);
            addFields += createHtmlHiddenField(name, value);
        }

        // A null hostname stays null after escaping, and string concatenation then inserts the
        // text null.
        String htmlHostname = escapeHtml(hostname);
        // The extra fields come before the fixed ones. The hostname fills both systemName and
        // value_[hostname], and systemSubType is an int that needs no escaping.
        addFields += "<input type='hidden' name='systemName' value='" + htmlHostname + "'>" +
                "<input type='hidden' name='value_[hostname]' value='" + htmlHostname + "'>" +
                "<input type='hidden' name='section' value='System'>" +
                "<input type='hidden' name='subsection' value='add'>" +
                "<input type='hidden' name='systemSubtype' value='" + systemSubType + "'>" +
                "<input type='submit' value='Add' class='FormButton'>";

        return addFields;
    }

    private String createHtmlHiddenField(String name, String value) {
        return "<input type='hidden' name='" + escapeHtml(name) + "' "
                + "value='" + escapeHtml(value) + "'>";
    }

    /**
     * Escapes both quote kinds so output is valid inside single- or double-quoted attributes. For
     * example, O'Neil & Co becomes O&#39;Neil &amp; Co. Null passes through as null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public boolean isShouldShowAddButton() {
        return shouldShowAddButton;
    }

    public void setShouldShowAddButton(boolean shouldShowAddButton) {
        this.shouldShowAddButton = shouldShowAddButton;
    }

    public int getSystemSubType() {
        return systemSubType;
    }

    public void setSystemSubType(int systemSubType) {
        this.systemSubType = systemSubType;
    }

    /**
     * Stored as given; the name and value are escaped only when the fields are rendered.
     */
    public void addHiddenField(String name, String value) {
        additionalHiddenFields.put(name, value);
    }
}
