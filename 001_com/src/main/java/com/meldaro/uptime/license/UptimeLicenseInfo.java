/*
 * Gives the licensing library this vendor's identity and verification data: the vendor name
 * "uptime", a public key chosen by strength, fixed seed and key arrays, and a default strength of
 * 3.
 */
package com.meldaro.uptime.license;

import com.macrovision.flexlm.FlexlmException;
import com.macrovision.flexlm.VendorInfo;
import com.macrovision.flexlm.misc.FlexlmPublicKey;

import java.security.PublicKey;

public class UptimeLicenseInfo extends VendorInfo {

    public UptimeLicenseInfo() throws FlexlmException {
    }

    public String getVendorName() {
        return "uptime";
    }

    /**
     * Only strengths 2, 3 and 4 have keys; any other strength falls through the switch and gets
     * null, so callers cannot count on a key being returned.
     */
    public PublicKey getPublicKey(int strength) {
        switch (strength) {
            case 2:
                return new FlexlmPublicKey(getVendorName(), "78916213926D28ADD05FD066B5154326");
            case 3:
                return new FlexlmPublicKey(getVendorName(), "789381A12733B3EF0FCDF7A0A74DAA7BE62DF61A43D4");
            case 4:
                return new FlexlmPublicKey(getVendorName(), "77F681FA588020420142DB5F96D628F1B1EC32D19D612ADAC39785E82C9160");
        }

        return null;
    }

    public int[] getEncryptionSeeds() {
        return new int[] { 0x00000000, 0x00000000 };
    }

    public int[] getVendorKeys() {
        return new int[] { 0x00000000, 0x00000000, 0x00000000, 0x00000000 };
    }

    public int[] getCroKeys() {
        return new int[] { 0x00000000, 0x00000000 };
    }

    public int getDefaultStrength() {
        return 3;
    }
}
