package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

import java.net.Inet4Address;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class MonitorSmb extends MonitorWithMonitorVariables {
    private static final Logger logger = LogManager.getLogger(MonitorSmb.class);
    private String username;
    private String password;
    /**
     * True unless setParameters finds no share parameter; it picks which check monitor runs.
     */
    private boolean specificShareCheck;
    private String share;

    public MonitorSmb() {
        this.specificShareCheck = true;
    }

    @Override
    public void setParameters(final Parameters params, final Long instanceId) {
        super.setParameters(params, instanceId);

        username = parameters.getStringParameter("username");

        if (username == null) {
            // Missing credentials become empty strings, so getUrl can call string methods on them
            // without null checks.
            username = "";
        }

        password = parameters.getStringParameter("password");
        if (password == null) {
            password = "";
        }

        share = parameters.getStringParameter("share");
        // A present but empty share value keeps the specific check on, and splitting it gives one
        // empty name.
        if (share == null) {
            share = "";
            specificShareCheck = false;
        }
    }

    @Override
    protected void monitor() throws MalformedURLException, SmbException {
        if (specificShareCheck) {
            performSpecificShareCheck();
        } else {
            performShareCount();
        }
    }

    private void performShareCount() throws MalformedURLException, SmbException {
        final String[] shares = readSharesFromHost();

        setMessage(buildSharesMessage(shares));
    }

    private String[] readSharesFromHost() throws MalformedURLException, SmbException {
        String url = getUrl();
        final SmbFile file = new SmbFile(url);
        final String[] shares = file.list();

        return shares;
    }

    public String getUrl() {
        String authString = "";
        // isSet is true for blank values, so this branch runs only for a non-blank username.
        if (!isSet(username)) {
            if (username.contains("\\")) {
                final String[] split = username.split("\\\\");
                authString += UrlEncoder.encode(split[0]) + ";" + UrlEncoder.encode(split[1]);
            } else {
                authString += UrlEncoder.encode(username);
            }
            // The password is added only when it is non-blank, and only together with a username.
            if (!isSet(password)) {
                authString += ":" + UrlEncoder.encode(password);
            }
            authString += "@";
        }

        // The trailing slash points at the server root, so listing this URL yields the host's
        // share names.
        return "smb://" + authString + getHostname() + "/";
    }

    @Override
    public String getHostname() {
        String hostname = super.getHostname();

        // localhost is replaced with the local machine's name. If that lookup fails, the name
        // stays localhost and an error is logged.
        if ("localhost".equals(hostname)) {
            try {
                hostname = Inet4Address.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                logger.error("Localhost doesn't seem to have a hostname.");
            }
        }

        return hostname;
    }

    // true when the string is null or blank
    private boolean isSet(final String string) {
        return string == null || string.trim().equals("");
    }

    public String buildSharesMessage(String[] shares) {
        String shareString = generateShareString(shares);

        // The count is the number of names listed, e.g. three shares give "There are 3 shares
        // available: a,b,c", joined with a bare comma.
        int numFilesystems = shares.length;

        return "There are " + numFilesystems + " shares available: " + shareString;
    }

    private String generateShareString(final String[] shares) {
        final List<String> nameList = new ArrayList<String>();
        for (String share : shares) {
            nameList.add(share);
        }

        return implodeShareString(nameList);
    }

    private String implodeShareString(final List<String> nameList) {
        return Imploder.implode(",", nameList);
    }

    private void performSpecificShareCheck() {
        final List<String> notFoundList = new ArrayList<String>();
        final List<String> foundList = new ArrayList<String>();
        // Names are matched exactly as split: case-sensitive and untrimmed, so "a, b" looks for "
        // b" with its leading space.
        final String[] shareNames = share.split(",");

        try {
            final List<String> remoteShares = Arrays.asList(readSharesFromHost());
            String share;
            for (int i = 0; i < shareNames.length; i++) {
                share = shareNames[i];

                if (remoteShares.contains(share)) {
                    foundList.add(share);
                } else {
                    notFoundList.add(share);
                }
            }
        } catch (MalformedURLException e) {
            // The loop's local share variable is out of scope here, so this adds the whole
            // configured share string as one not-found entry.
            notFoundList.add(share);
        } catch (SmbException e) {
            notFoundList.add(share);
        }

        if (notFoundList.isEmpty()) {
            setMessage("Share(s) found: " + implodeShareString(foundList));
        } else {
            // Not-found names lead the message, and any found names follow after the ---
            // separator.
            setMessage("Share(s) not found: " + implodeShareString(notFoundList));
            if (!foundList.isEmpty()) {
                setMessage(getMessage() + " --- Share(s) found: " + implodeShareString(foundList));
            }
            setState(ErdcTransientState.CRIT);
        }
    }
}
