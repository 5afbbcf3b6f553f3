/*
 * Stands in for the MIB browser applet in tests: the lifecycle and environment methods are
 * overridden to do nothing or return null or false, so no browser or applet context is needed.
 * Four of the handler methods set a flag that tests read back through the matching getter to
 * confirm that an action reached the applet; the other handlers do nothing. getCodeBase returns
 * whatever URL was passed to setTestCodeBase, so a loader can resolve paths against a local
 * folder. The flags start false and are never reset, so each test needs a new instance.
 */
package com.meldaro.uptime.applet.mibbrowser.functionaltest;

import com.ireasoning.util.MibTreeNode;
import com.meldaro.uptime.applet.mibbrowser.SnmpMibBrowserApplet;

import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.HeadlessException;
import java.awt.Image;
import java.net.URL;
import java.util.Locale;

public class FakeSnmpMibBrowserApplet extends SnmpMibBrowserApplet {

    /**
     * Stays null until setTestCodeBase is called, so getCodeBase returns null by default.
     */
    private URL testCodeBase = null;
    private boolean testDoAdvanceToNextExecuted = false;
    private boolean testDoLoadMibFromServerExecuted = false;
    private boolean testDoLoadMibFromFileExecuted = false;
    private boolean testDoAddManualOidExecuted = false;

    /**
     * HeadlessException is declared because the Applet superclass constructor throws it when no
     * display is available.
     */
    public FakeSnmpMibBrowserApplet() throws HeadlessException {
    }

    public void setTestCodeBase(URL testCodeBase) {
        this.testCodeBase = testCodeBase;
    }

    /**
     * @return the testDoAdvanceToNextExecuted
     */
    public boolean isTestDoAdvanceToNextExecuted() {
        return testDoAdvanceToNextExecuted;
    }

    /**
     * @return the testDoLoadMibFromServerExecuted
     */
    public boolean isTestDoLoadMibFromServerExecuted() {
        return testDoLoadMibFromServerExecuted;
    }

    /**
     * @return the testDoLoadMibFromFileExecuted
     */
    public boolean isTestDoLoadMibFromFileExecuted() {
        return testDoLoadMibFromFileExecuted;
    }

    /**
     * @return the testDoAddManualOidExecuted
     */
    public boolean isTestDoAddManualOidExecuted() {
        return testDoAddManualOidExecuted;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void init() {
    }

    @Override
    public AppletContext getAppletContext() {
        return null;
    }

    @Override
    public String getAppletInfo() {
        return null;
    }

    @Override
    public AudioClip getAudioClip(URL url, String string) {
        return null;
    }

    @Override
    public AudioClip getAudioClip(URL url) {
        return null;
    }

    /**
     * returns the fake CodeBase to be used.
     */
    @Override
    public URL getCodeBase() {
        return this.testCodeBase;
    }

    @Override
    public URL getDocumentBase() {
        return null;
    }

    @Override
    public Image getImage(URL url, String string) {
        return null;
    }

    @Override
    public Image getImage(URL url) {
        return null;
    }

    @Override
    public Locale getLocale() {
        return null;
    }

    @Override
    public String getParameter(String string) {
        return null;
    }

    @Override
    public String[][] getParameterInfo() {
        return null;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void play(URL url, String string) {
    }

    @Override
    public void play(URL url) {
    }

    @Override
    public void showStatus(String str) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void doAddManualOid() {
        // Set here and read by isTestDoAddManualOidExecuted; nothing clears it again.
        this.testDoAddManualOidExecuted = true;
    }

    @Override
    public void doAddSelectedTreeNodeToList() {
    }

    @Override
    public void doAdvanceToNext() {
        this.testDoAdvanceToNextExecuted = true;
    }

    @Override
    public void doLoadMibFromFile() {
        this.testDoLoadMibFromFileExecuted = true;
    }

    @Override
    public void doLoadMibFromServer() {
        this.testDoLoadMibFromServerExecuted = true;
    }

    @Override
    public void doMidTreeNodeSelected(MibTreeNode mibTreeNode) {
    }

    @Override
    public void doSelectListItem() {
    }


}
