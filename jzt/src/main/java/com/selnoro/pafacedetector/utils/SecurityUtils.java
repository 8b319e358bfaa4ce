/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, and carries
 * ciphertext as Base64. The key's default-charset bytes serve as both the key and the IV.
 * encryptAES pads the plaintext with spaces to a multiple of 16 bytes and decryptAES strips
 * trailing spaces, so a value that ends in spaces loses them on a round trip.
 */
package com.selnoro.pafacedetector.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.util.Arrays;

public class SecurityUtils {

    private static final String CHARSET_UTF8 = "utf-8";
    private static final String KEY_ALGORITHM = "AES";

    // 默认的加密算法  
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/NOPadding";

    /**
     * 解密
     *
     @param decodeText
     * 待解密的信息
     *
     @param key
     * 解密密钥
     * @return 解密后的信息
     * @throws Exception
     */
    public static String decryptAES(String decodeText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
        // AES/CBC needs a 16-byte IV, so in effect only a key of 16 bytes gets through init here.
        IvParameterSpec issp = new IvParameterSpec(key.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, issp);
        byte[] decodeValue = Base64.decode(decodeText.getBytes(CHARSET_UTF8), Base64.DEFAULT);

        byte[] decryptValue = cipher.doFinal(decodeValue);

        // NoPadding keeps the encryptor's space fill in the result, and the regex removes only
        // trailing spaces.
        return new String(decryptValue, CHARSET_UTF8).replaceAll(" +$", "");
    }

    /**
     * 加密
     *  @param encryptValue
     * @param key
     * @return 加密后的信息
     * @throws Exception
     */
    public static String encryptAES(String encryptValue, String key) throws Exception {
        // Only a 16-character key is accepted; a null key or any other length prints a message and
        // returns null.
        if (key != null && key.length() == 16) {
            // %-16s right-pads to at least 16 characters, so "abc" gains 13 spaces; a longer value
            // is left as it is.
            String str = String.format("%-16s", encryptValue);
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            IvParameterSpec issp = new IvParameterSpec(key.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, issp);

            byte[] plain = str.getBytes(CHARSET_UTF8);
            // Rounds the UTF-8 byte count up to whole 16-byte blocks because NoPadding rejects a
            // partial block: 20 bytes gives (20+15)/16*16 = 32, so 12 spaces are appended.
            int paddedLength = (plain.length + 15) / 16 * 16;
            byte[] block = Arrays.copyOf(plain, paddedLength);
            Arrays.fill(block, plain.length, paddedLength, (byte) ' ');
            byte[] byteAfterEncrypt = cipher.doFinal(block);
            // Base64.DEFAULT inserts line breaks into the encoded output.
            String content = new String(Base64.encode(byteAfterEncrypt, Base64.DEFAULT));
            return content;
        } else {
            System.out.print("pass长度不是16位");
            return null;
        }
    }
}
