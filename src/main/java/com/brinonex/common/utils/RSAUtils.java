package com.brinonex.common.utils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the handshake: the client makes a key pair per connection, sends the public key (X.509) and decrypts the
 * AES key that the server encrypted to it with the private key (PKCS#8).
 */
public final class RSAUtils {
    /** Padding shared with the server. */
    public static final String TRANSFORMATION = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    /**
     * With a 2048-bit modulus and OAEP with SHA-1, at most 256 - 2*20 - 2 = 214 bytes can be
     * encrypted, which is ample for an AES key.
     */
    private static final int KEY_SIZE = 2048;

    private RSAUtils() {
    }

    public static KeyPair genKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_SIZE);
        return generator.generateKeyPair();
    }

    /**
     * privateKey is a PKCS#8 encoding, as getEncoded() of a generated private key gives.
     * Decryption throws unless data was encrypted to the matching public key with the same
     * padding.
     */
    public static byte[] decryptByPrivateKey(byte[] data, byte[] privateKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        return cipher.doFinal(data);
    }
}
