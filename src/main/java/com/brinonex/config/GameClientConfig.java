/*
 * Holds the fixed settings of one push connection and the RSA key pair generated for its
 * handshake, both keys kept as Base64 text. The constructor makes a fresh 2048-bit pair each time,
 * so each config, and so each TcpManager.start, offers the server a new public key. The boot is
 * the only mutable field: GameNetClientBoot registers itself through setBoot, which lets code
 * holding only the config reach the boot.
 */
package com.brinonex.config;

import com.brinonex.common.utils.Base64Utils;
import com.brinonex.common.utils.RSAUtils;
import com.brinonex.net.GameNetClientBoot;

import java.security.GeneralSecurityException;
import java.security.KeyPair;

/**
 * Settings of one push connection: server address, the player it speaks for, the connect timeout, and the RSA key
 * pair made for its handshake (Base64; private key PKCS#8, public key X.509).
 */
public class GameClientConfig {
    private final String host;
    private final int port;
    private final String uid;
    private final String token;
    private final int connectTimeoutMillis;
    private final String rsaPrivateKey;
    private final String rsaPublicKey;
    /**
     * Null until a GameNetClientBoot is constructed with this config, because that constructor is
     * what calls setBoot.
     */
    private GameNetClientBoot boot;

    public GameClientConfig(String host, int port, String uid, String token, int connectTimeoutMillis) {
        this.host = host;
        this.port = port;
        this.uid = uid;
        this.token = token;
        this.connectTimeoutMillis = connectTimeoutMillis;
        try {
            KeyPair keyPair = RSAUtils.genKeyPair();
            this.rsaPrivateKey = Base64Utils.encodeToString(keyPair.getPrivate().getEncoded());
            this.rsaPublicKey = Base64Utils.encodeToString(keyPair.getPublic().getEncoded());
        } catch (GeneralSecurityException e) {
            // A key generation failure is rethrown unchecked, so building a config, and so
            // starting the client, fails instead of leaving the keys null.
            throw new IllegalStateException(e);
        }
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public int getConnectTimeoutMillis() {
        return connectTimeoutMillis;
    }

    public String getRsaPrivateKey() {
        return rsaPrivateKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public GameNetClientBoot getBoot() {
        return boot;
    }

    public void setBoot(GameNetClientBoot boot) {
        this.boot = boot;
    }
}
