/*
 * Tests ApiAuthenticator.isAuthorized against signatures built the same way a client would: a
 * SHA-1 digest from DigestSHA1 of the secret key followed by the public key. Before each test,
 * createAuthenticator builds a fresh authenticator whose secret is fixed to the same constant the
 * helper uses. The tests cover a matching pair, a space in the key or in the signature, and null
 * or empty values, which must all be rejected.
 */
package com.meldaro.uptime.api.test;

import com.meldaro.uptime.api.ApiAuthenticator;
import com.meldaro.uptime.base.display.output.DigestSHA1;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ApiAuthenticatorTest {

    private ApiAuthenticator authenticator;

    private final String secretKey = "apiSecret";

    @Before
    public void createAuthenticator() {
        // The anonymous subclass pins getSecretKey to the field value, so the authenticator and
        // getSignatureEncodeWithHex hash with the same secret.
        this.authenticator = new ApiAuthenticator() {
            @Override
            protected String getSecretKey() {
                return secretKey;
            }
        };
    }

    @Test
    public void testAuthenticatorWorks() {
        Assert.assertTrue(this.authenticator.isAuthorized("publicKey", this.getSignatureEncodeWithHex("publicKey")));
    }

    @Test
    public void testInputHasSpace() {
        // The spaced key is signed correctly here, so rejection must come from the space in the
        // public key itself, not from a signature mismatch.
        Assert.assertFalse(this.authenticator.isAuthorized("publi cKey", this.getSignatureEncodeWithHex("publi cKey")));
        // A signature string with a space inside it must be refused even though the public key is
        // well formed.
        Assert.assertFalse(this.authenticator.isAuthorized("publicKey", "555d01e6c83266b3e9f92bd 811905370caf62770"));
    }

    @Test
    public void testEmpty() {
        // Public key is empty, should be false
        Assert.assertFalse(this.authenticator.isAuthorized(null, this.getSignatureEncodeWithHex("publicKey")));
        // Signature is empty, should be false
        Assert.assertFalse(this.authenticator.isAuthorized("publicKey", null));
        // Public key and signature are both empty, should be false
        Assert.assertFalse(this.authenticator.isAuthorized(null, null));
        // Empty strings as public key or signature, should be false
        Assert.assertFalse(this.authenticator.isAuthorized("", this.getSignatureEncodeWithHex("")));
        Assert.assertFalse(this.authenticator.isAuthorized("publicKey", ""));
        Assert.assertFalse(this.authenticator.isAuthorized("", ""));
    }


    /**
     * Concatenation order is secret first, then public key; the authenticator must hash in the
     * same order for the positive test to pass.
     */
    private String getSignatureEncodeWithHex(String publicKey) {
        final DigestSHA1 signer = new DigestSHA1();

        try {
            return signer.digest(secretKey + publicKey);
        } catch (UnsupportedEncodingException e) {
            Assert.fail("Can't encode into hexadecimal");
        } catch (NoSuchAlgorithmException e) {
            Assert.fail("Can't find SHA-1 signing algorithm");
        }
        // Assert.fail throws AssertionError, so nothing after the try block runs; these lines
        // exist only because Java needs every path to end in a return.
        Assert.fail("Error occured when generating signature");
        return null;
    }

}
