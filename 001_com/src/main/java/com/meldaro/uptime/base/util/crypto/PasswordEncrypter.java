/*
 * Turns a password into a two-character salt followed by Base64 text. That text is the
 * salt-prefixed password, encrypted with the salt's bytes as the key. decrypt splits the string
 * back apart using the same layout.
 */
package com.meldaro.uptime.base.util.crypto;

public class PasswordEncrypter {
    private EncryptionAlgorithm algorithm = new RC4Encrypter();
    private ByteEncoder hex = new Base64Encoder();

    public String encrypt(String password) {
        return encrypt(password, Salt.random(2));
    }

    /**
     * The first two characters are taken as the salt, and both the key and the plaintext prefix
     * come from them. Only values made with a two-character salt can be read back.
     */
    public String decrypt(String hidden) {
        String encoded = hidden.substring(2);
        byte[] ciphertext = hex.decode(encoded);
        byte[] salt = hidden.substring(0, 2).getBytes();
        byte[] saltPlusPassword;
        try {
            saltPlusPassword = algorithm.decrypt(ciphertext, salt);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The decrypted text still starts with the salt, so its first two characters are dropped.
        return new String(saltPlusPassword).substring(2);
    }

    String encrypt(String password, Salt salt) {
        String saltPlusPassword = salt.toString() + password;
        byte[] encrypted;
        try {
            encrypted = algorithm.encrypt(saltPlusPassword.getBytes(), salt.toString().getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String encodedPassword = hex.encode(encrypted);
        return salt.toString() + encodedPassword;
    }

    protected void setAlgorithm(EncryptionAlgorithm algorithm) {
        this.algorithm = algorithm;
    }
}
