/*
 * Loads a license file through the imported licensing library and turns it into four counted parts
 * (systems, nodes, virtualnodes, mdc), a state and a readable reason for invalidity. The
 * constructor calls reload, which clears the state and reads the trimmed file. A missing or blank
 * file stops at NOT_ENTERED; otherwise getPart checks out each feature in turn and may downgrade
 * the state and append to whyInvalid. Reasons accumulate across parts within one reload, and the
 * count getters read whatever the last reload left.
 */
package com.meldaro.uptime.license;

import com.macrovision.flexlm.Feature;
import com.macrovision.flexlm.FeatureSpecifier;
import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.License;
import com.macrovision.flexlm.LicenseSource;
import com.macrovision.flexlm.VendorInfo;
import com.meldaro.uptime.base.util.Slurper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class FlexlmLicense extends SoftwareLicense {
    private static Logger logger = Logger.getLogger(FlexlmLicense.class);

    /**
     * Set to null for a missing or blank file; getCount and getParts treat null as zero.
     */
    private LicensePart systems;
    private LicensePart nodes;
    private LicensePart vnodes;
    private LicensePart datacenters;
    private String filename;
    /**
     * Version sent with each feature name when it is checked out.
     */
    private String currentVersion = "5.0";
    private final String emailMessage = " Please contact <a href='mailto:licensing@vendor.example'>licensing@vendor.example</a>";
    private String whyInvalid = "";
    /**
     * Reset to OK at the start of each reload, then moved to NOT_ENTERED, DEMO or EXPIRED by the
     * steps that follow.
     */
    private LicenseState licenseState = LicenseState.OK;

    public FlexlmLicense(String filename) {
        this.filename = filename;
        reload();
    }

    public void reload() {
        // The reset matters because getPart appends to whyInvalid with +=; without it, reasons
        // from an earlier reload would be repeated.
        licenseState = LicenseState.OK;
        whyInvalid = "";
        File licenseFile = new File(filename);
        String content = readLicenseFile(licenseFile);
        if (licenseDoesntExist(licenseFile, content)) {
            licenseState = LicenseState.NOT_ENTERED;
            return;
        }

        reloadLicenseParts();
    }

    private boolean licenseDoesntExist(File licenseFile, String content) {
        if (licenseDoesntExistOrIsEmpty(licenseFile, content)) {
            whyInvalid = "the license: license is blank or missing.";
            systems = null;
            nodes = null;
            vnodes = null;
            datacenters = null;
            return true;
        }
        return false;
    }

    /**
     * A RuntimeException, such as a non-numeric serial number reaching Integer.parseInt in
     * getPart, skips the remaining parts and marks the license EXPIRED with a format reason.
     */
    private void reloadLicenseParts() {
        try {
            systems = getPart("systems");
            nodes = getPart("nodes");
            vnodes = getPart("virtualnodes");
            datacenters = getPart("mdc");
            // All four parts equal to none() with no reason recorded, as after four -5 errors in
            // getPart, which add no message, marks the whole license expired here.
            if (blankInvalidMessage() && allPartsEqual(LicensePart.none())) {
                licenseState = LicenseState.EXPIRED;
                whyInvalid = "the license, it is expired, or from an older version of up.time.";
            }
        } catch (RuntimeException e) {
            // Appended, so any reasons already recorded by getPart stay in front of it.
            whyInvalid += "the format of the license";
            licenseState = LicenseState.EXPIRED;
            logger.debug("License processing problem:", e);
        }
    }

    private boolean blankInvalidMessage() {
        return whyInvalid.equals("");
    }

    /**
     * Needs all four fields non-null; it is only called after each has been assigned from getPart,
     * which returns a part or none().
     */
    private boolean allPartsEqual(LicensePart other) {
        return systems.equals(other) && nodes.equals(other) && vnodes.equals(other) && datacenters.equals(other);
    }

    private boolean licenseDoesntExistOrIsEmpty(File licenseFile, String content) {
        return (!licenseFile.exists() || "".equals(content));
    }

    /**
     * Any IOException counts as an empty file, so an unreadable license also ends at NOT_ENTERED;
     * whitespace-only content is blank after the trim.
     */
    private String readLicenseFile(File licenseFile) {
        Slurper slurper = new Slurper();
        String content = "";
        try {
            content = slurper.slurp(licenseFile);
            content = content.trim();
        } catch (IOException e) {
            content = "";
        }
        return content;
    }

    /**
     * The first checkout uses native host ids; if it throws FlexlmException the retry skips them
     * and records validated as false, and a failing retry lands in the outer catch. The serial
     * number is read as the quantity, so "25" gives a part with count 25.
     */
    private LicensePart getPart(String featureName) {
        try {
            License lic;
            boolean validated;
            try {
                lic = checkoutLicense(featureName, true);
                validated = true;
            } catch (FlexlmException e) {
                lic = checkoutLicense(featureName, false);
                validated = false;
            }
            Feature details = lic.getFeature();
            String sn = details.getSerialNumber();
            String hostid = details.getHostIdString();
            String notice = details.getNotice();
            String expiry = details.getExpirationDate();
            boolean isDemo = hostid.equalsIgnoreCase("DEMO");
            int qty = Integer.parseInt(sn);
            // Released as soon as its fields are read, before any of the returns below.
            lic.checkin();

            // A DEMO host id with the expiry "permanent" is rejected.
            if (isPermanentDemo(expiry, isDemo)) {
                licenseState = LicenseState.EXPIRED;
                whyInvalid += "the license: Invalid Hostid for permanent license.";
                return LicensePart.none();
            }

            // A non-demo part must pass the native host-id checkout; a demo may pass with the
            // fallback alone.
            if (!isDemo && !validated) {
                licenseState = LicenseState.EXPIRED;
                String message = "licensing (" + featureName + "): validation failed on non-demo license";
                whyInvalid += " " + message;

                logger.error(message);

                return LicensePart.none();
            }

            // One demo part sets DEMO for the whole license.
            if (isDemo) {
                licenseState = LicenseState.DEMO;
            }

            LicensePart part = new LicensePart(featureName, notice, hostid, qty, expiry);

            // Inherited field; when several parts load, the expiry of the last one read is kept.
            expiryDate = expiry;

            return part;
        } catch (FlexlmException e) {

            // Major code -5 returns none() leaving state and reason untouched; any other code
            // marks the license EXPIRED and records the library's message.
            if (e.getMajor() != -5) {
                licenseState = LicenseState.EXPIRED;
                String message = "licensing (" + featureName + "): " + e.getMessage();
                whyInvalid += " " + message;

                logger.error(message);
            }

            return LicensePart.none();
        }
    }

    /**
     * True only for a demo whose expiry is exactly the lower-case word "permanent"; a dated demo
     * or any non-demo gives false.
     */
    public boolean isPermanentDemo(String expiry, boolean isDemo) {
        if(isDemo) {
            return "permanent".equals(expiry);
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh vendor info, license source and feature specifier from filename on each call
     * and checks out one unit; the caller checks it back in.
     */
    private License checkoutLicense(String featureName, boolean useNative) throws FlexlmException {
        VendorInfo vendorInfo = new UptimeLicenseInfo();
        vendorInfo.useNativeHostIds(useNative, null);
        LicenseSource ls = LicenseSource.createLicenseSource(filename, vendorInfo, null);
        FeatureSpecifier fs = new FeatureSpecifier(featureName, currentVersion);
        License lic = new License(fs, ls);
        lic.checkout(1);
        return lic;
    }

    public int countSystems() {
        return getCount(systems);
    }

    public int countNodes() {
        return getCount(nodes);
    }

    public int countVirtualNodes() {
        return getCount(vnodes);
    }

    public int countDatacenters() {
        return getCount(datacenters);
    }

    private int getCount(LicensePart licensePart) {
        if (licensePart == null) {
            return 0;
        }
        return licensePart.getCount();
    }

    /**
     * Empty means no reason was recorded; otherwise the collected reasons are followed by the
     * contact text in emailMessage.
     */
    public String whyInvalid() {
        if (whyInvalid.equals("")) {
            return "";
        }
        return whyInvalid + emailMessage;
    }

    /**
     * Order is systems, nodes, virtual nodes, datacenters; null parts and parts with a zero count,
     * such as none(), are left out.
     */
    public Collection<LicensePart> getParts() {
        Collection<LicensePart> info = new ArrayList<LicensePart>();
        LicensePart[] features = {systems, nodes, vnodes, datacenters};
        for (LicensePart part : features) {
            if (part != null && part.getCount() > 0) {
                info.add(part);
            }
        }

        return info;
    }

    public LicenseState getState() {
        return licenseState;
    }

    public boolean isDemo() {
        return licenseState == LicenseState.DEMO;
    }

    public boolean isExpired() {
        return licenseState == LicenseState.EXPIRED;
    }

}
