// Stand-in for the Ping An auth SDK's AES key maker: a fresh random key, as 32 hex digits.
package com.pingan.ai.auth.encrypt;

import java.security.SecureRandom;

public class AES {

    public static String generateKeyString() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
