/*
 * Checks PasswordEncrypter against each algorithm in the algorithms array. A round trip through
 * encrypt and decrypt must return the original password. The stored form must begin with the salt,
 * and two different salts must give different ciphertext for the same password. Each check builds
 * a fresh PasswordEncrypter and injects the algorithm through setAlgorithm.
 */
package com.meldaro.uptime.base.util.crypto;

import junit.framework.TestCase;

public class EncrypterTest extends TestCase {

    private EncryptionAlgorithm[] algorithms = { new RC4Encrypter() };

    public void testEncryptDecrypt() throws Exception {
        assertRoundTripWorks("secret");
        // For an empty password the ciphertext covers only the two salt characters, and decrypt
        // strips them back to an empty string.
        assertRoundTripWorks("");
        assertRoundTripWorks("a very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very very long string");
    }

    public void testSalt() throws Exception {
        for (EncryptionAlgorithm algorithm : algorithms) {
            PasswordEncrypter encrypter = new PasswordEncrypter();
            encrypter.setAlgorithm(algorithm);
            Salt salt = new Salt("5K");
            String password = "secret";
            String hidden = encrypter.encrypt(password, salt);

            assertTrue(hidden.startsWith(salt.toString()));

            Salt salt2 = new Salt("Ac");
            String hidden2 = encrypter.encrypt(password, salt2);

            assertTrue(hidden2.startsWith(salt2.toString()));
            // Dropping the two salt characters leaves only the Base64 ciphertext. The salt changes
            // both the key and the prefixed plaintext, so the two ciphertexts are expected to
            // differ.
            String cipher1 = hidden.substring(2);
            String cipher2 = hidden2.substring(2);

            assertFalse(cipher1.equals(cipher2));
        }
    }

    private void assertRoundTripWorks(String password) throws Exception {
        for (EncryptionAlgorithm algorithm : algorithms) {
            PasswordEncrypter encrypter = new PasswordEncrypter();
            encrypter.setAlgorithm(algorithm);
            String hidden = encrypter.encrypt(password);
            assertNotNull(hidden);
            // The stored form carries the salt characters plus Base64 text, so it is not the raw
            // password.
            assertFalse(hidden.equals(password));
            String recovered = encrypter.decrypt(hidden);

            assertNotNull(recovered);
            assertEquals(password, recovered);
        }
    }

}
