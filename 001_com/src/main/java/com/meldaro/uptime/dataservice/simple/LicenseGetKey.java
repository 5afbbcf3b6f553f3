/*
 * Returns one row describing the installed license: the key file contents and the license-manager
 * host id. When the configuration requires a license, the row also holds the usage summary, the
 * status and the reason the default license is invalid. Otherwise those three columns are empty
 * strings.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseManager;

import java.io.IOException;

public class LicenseGetKey extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "LICENSE_GET_KEY";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("key", getKey());
        rs.setValue("lmhostid", getHostId());

        String usage = "";
        String status = "";
        String whyInvalid = "";
        if (Uptime.getConfiguration().requiresLicense()) {
            usage = LicenseManager.getUsageSummary();
            status = LicenseManager.getLicenseStatus();
            whyInvalid = LicenseManager.getDefaultLicense().whyInvalid();
        }
        rs.setValue("usage", usage);
        rs.setValue("status", status);
        rs.setValue("whyinvalid", whyInvalid);

        return rs;
    }

    /**
     * A read failure gives an empty key instead of an error, and nothing is logged.
     */
    private String getKey() {
        String key;
        try {
            key = LicenseManager.getLicenseFileContents();
        } catch (IOException e) {
            key = "";
        }
        return key;
    }

    /**
     * On failure the stack trace is printed and the column holds Unknown: followed by the
     * exception message, so the row is still produced.
     */
    private String getHostId() {
        String lmhostid;
        try {
            lmhostid = LicenseManager.getHostId();
        } catch (IOException e) {
            Debug.printStackTrace(e);
            lmhostid = "Unknown: " + e.getMessage();
        }
        return lmhostid;
    }
}
