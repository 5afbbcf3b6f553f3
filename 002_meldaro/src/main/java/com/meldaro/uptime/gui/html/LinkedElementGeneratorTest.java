/*
 * Checks the exact markup each LinkedElementGenerator method returns, comparing whole strings with
 * assertEquals so any change in attribute order, quoting or escaping fails a test. Links come from
 * UrlGenerator calls, and the expected strings spell out the URLs these tests rely on. The view,
 * edit, clone and delete cases cover the icon anchors, and the later cases cover plain and tooltip
 * links, including the escaping of special characters.
 */
package com.meldaro.uptime.gui.html;

import junit.framework.TestCase;

public class LinkedElementGeneratorTest extends TestCase {
    public void testViewIcon() {
        String link = UrlGenerator.getViewUrl("Services", "ERDCInstance", 3L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        String result = generator.getViewIcon("Service Monitor", link, "service_name");
        assertEquals(
                "<a 'Service Monitor' href='/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=3'>" +
                        "<img title='View' src='/images/icon-reports.gif' id='view-service_name'></a>", result);
    }

    public void testEditIcon() {
        String link = UrlGenerator.getEditUrl("ERDCInstance", 3L, "service_name");

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // The title Service Monitor is expected as Service_Monitor in the popup call, showing the
        // space-to-underscore step, while the id argument only feeds the image id
        // edit-service_name.
        String result = generator.getEditIcon("Service Monitor", link, "service_name");
        assertEquals(
                "<a onclick=\"popupSmallWindow('/main.php?section=ERDCInstance&subsection=edit&id=3&name=service_name','Service_Monitor');" +
                        "\" href='#'><img title='Edit' src='/images/icon-edit.gif' id='edit-service_name'></a>", result);
    }

    public void testClonIcon() {
        String link = UrlGenerator.getCloneUrl("ERDCInstance", 4L, "UPTIME-localhost");

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // Same shape as the edit case but with the clone image; the name in the link and the id
        // both read UPTIME-localhost, yet only the id argument reaches the image id.
        String result = generator.getCloneIcon("Service Monitor", link, "UPTIME-localhost");
        assertEquals(
                "<a onclick=\"popupSmallWindow('/main.php?section=ERDCInstance&subsection=clone&id=4&name=UPTIME-localhost','Service_Monitor');" +
                        "\" href='#'><img title='Clone' src='/images/icon-duplicate.gif' id='clone-UPTIME-localhost'></a>", result);
    }

    public void testDeleteIcon() {
        String link = UrlGenerator.getDeleteUrl("Services", "ERDCInstance", 4L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // The third argument is a name, not an id: it appears both as the third
        // checkDeleteWithName argument and in the image id delete-UPTIME-localhost, while the
        // title keeps its space.
        String result = generator.getDeleteIcon("Service Monitor", link, "UPTIME-localhost");
        assertEquals(
                "<a onclick=\"checkDeleteWithName('/main.php?page=Services&subPage=ERDCInstance&subsection=delete&id=4'," +
                        "'Service Monitor','UPTIME-localhost');\" href='#'>" +
                        "<img title='Delete' src='/images/icon-trash.gif' id='delete-UPTIME-localhost'></a>", result);
    }

    public void testDeleteIconWithQuoteInName() {
        String link = UrlGenerator.getDeleteUrl("Services", "ERDCInstance", 4L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // The apostrophe takes two paths: in the script argument it becomes \' and then \&#39;,
        // written in Java source as \\&#39;, while in the image id it is only HTML-escaped to
        // &#39;.
        String result = generator.getDeleteIcon("Service Monitor", link, "Joe's ping");
        assertEquals(
                "<a onclick=\"checkDeleteWithName('/main.php?page=Services&subPage=ERDCInstance&subsection=delete&id=4'," +
                        "'Service Monitor','Joe\\&#39;s ping');\" href='#'>" +
                        "<img title='Delete' src='/images/icon-trash.gif' id='delete-Joe&#39;s ping'></a>", result);
    }

    public void testLink() {
        String link = UrlGenerator.getViewUrl("Services", "ERDCInstance", 3L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // A label with no special characters passes through escapeHtml unchanged.
        String result = generator.getLink(link, "PING-localhost");
        assertEquals("<a href=\"/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=3\">PING-localhost</a>", result);
    }

    public void testLinkTarget() {
        String link = UrlGenerator.getViewUrl("Services", "ERDCInstance", 3L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // The target string _top is inserted as given, between the href and the label.
        String result = generator.getLink(link, "PING-localhost", "_top");
        assertEquals("<a href=\"/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=3\" target=\"_top\">PING-localhost</a>", result);
    }

    public void testLinkWithTooltip() {
        String link = UrlGenerator.getViewUrl("Services", "ERDCInstance", 3L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        String result = generator.getLinkWithTooltip(link, "PING-localhost", "This is a ping monitor");
        assertEquals("<a href=\"/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=3\" title=\"This is a ping monitor\">PING-localhost</a>", result);
    }

    public void testLinkWithTooltipTarget() {
        String link = UrlGenerator.getViewUrl("Services", "ERDCInstance", 3L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // Argument order is link, label, target, tooltip, and the output places target before
        // title.
        String result = generator.getLinkWithTooltip(link, "PING-localhost", "_top", "This is a ping monitor");
        assertEquals("<a href=\"/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=3\" target=\"_top\" title=\"This is a ping monitor\">PING-localhost</a>", result);
    }

    public void testLinkEscapesLabelAndTooltip() {
        String link = UrlGenerator.getViewUrl("Services", "ERDCInstance", 3L);

        LinkedElementGenerator generator = new LinkedElementGenerator();
        // In Disk < 90% & up, < becomes &lt; and & becomes &amp;, while % is left alone.
        assertEquals("<a href=\"/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=3\">Disk &lt; 90% &amp; up</a>",
                generator.getLink(link, "Disk < 90% & up"));
        // Double quotes in both label and tooltip become &quot;, which keeps the tooltip from
        // closing the double-quoted title attribute early.
        assertEquals("<a href=\"/main.php?page=Services&subPage=ERDCInstance&subsection=view&id=3\" target=\"_top\" title=\"Lab &quot;A&quot;\">Lab &quot;A&quot;</a>",
                generator.getLinkWithTooltip(link, "Lab \"A\"", "_top", "Lab \"A\""));
    }
}
