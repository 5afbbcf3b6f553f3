/*
 * Saves an apiSecret through the configuration updater and commits it. A new ApiAuthenticator must
 * then accept a SHA-1 digest of the saved secret followed by the public key. It must reject the
 * same digest made with the literal text apiSecret.
 */
package com.meldaro.uptime.api.test;

import com.meldaro.uptime.api.ApiAuthenticator;
import com.meldaro.uptime.base.display.output.DigestSHA1;
import com.meldaro.uptime.configuration.ConfigurationProperty;
import com.meldaro.uptime.configuration.ConfigurationPropertyUpdater;
import com.meldaro.uptime.functionaltest.regression.RegressionTestBase;
import com.meldaro.uptime.test.WithMultipleSessions;

@WithMultipleSessions(reason = "The authenticator reads the setting in its own session")
public class ApiAuthenticatorSettingTest extends RegressionTestBase {

    /**
     * Once an apiSecret is saved in the configuration, signatures must be made with it.
     */
    public void testSavedSecretReplacesTheDefault() throws Exception {
        ConfigurationPropertyUpdater updater = new ConfigurationPropertyUpdater(ConfigurationProperty.Family.Uptime);
        updater.setSession(session);
        updater.update("apiSecret", "labSecret");
        // The commit comes before the authenticator is built because the authenticator reads the
        // setting in its own session.
        session.commit();

        ApiAuthenticator authenticator = new ApiAuthenticator();
        DigestSHA1 signer = new DigestSHA1();
        assertTrue(authenticator.isAuthorized("publicKey", signer.digest("labSecretpublicKey")));
        assertFalse(authenticator.isAuthorized("publicKey", signer.digest("apiSecretpublicKey")));
    }
}
