/*
 * Hybrid RSA/AES helper. Encryption creates a random 16-character AES key, wraps it with the
 * embedded RSA public key, and AES-encrypts each payload field under that key. Decryption unwraps
 * an RSA-encrypted AES key with the private key and AES-decrypts one field. The class is a lazily
 * created singleton that keeps the first Context it receives; later getInstance calls return that
 * same instance whatever context they pass.
 */
package com.pingan.ai.auth.encrypt;

import android.content.Context;

import com.pingan.ai.auth.manager.PaLicenseManager;

import java.security.interfaces.RSAPublicKey;

public class PaBlendCryptManager {
    private static volatile PaBlendCryptManager blendCryptManager;
    private Context mContext;

    private String privateKey = "YOUR_RSA_PRIVATE_KEY";

    private String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw13DcSQAUfJ2DHOY7TwZAToiBp9OIU\n" +
            "OWKVgD2EEf+pA8XUQaasQTsuS9kZ7WDYtfm4kTjvr5Wu45je+ivsfsYEeMkAH11Km+nOUl0t+Mb\n" +
            "TcsQpZp94CyR3ewc/5zT+8u45Uk2dQNFh6y+GQFDqtpDVdXA+XX8X5J9Vg+Kt74TFNqgxBF+KRD\n" +
            "v+t9BCyZ7MZ5WQ7IjqljdYWb3chiPvTQBJ5mU40ibqkoTXEuchom5U6EfxPNE6Y4v1hOKeuT3FVw\n" +
            "DzeRgWlbprARNdh89PfwciONbyaTrIMyDex4XuyqZuA6M9y+yElZxrpfczkbI1Nh/Ekwc2KCjk8P\n" +
            "leJ/ySOtrwIDAQAB";

    private PaBlendCryptManager(Context context) {
        mContext = context;
    }

    /**
     * 创建单例
     */
    public static PaBlendCryptManager getInstance(Context context) {
        if (blendCryptManager == null) { //第一次判空 ： 目的：提高效率，防止后续线程持续等待
            synchronized (PaLicenseManager.class) { //同步锁，保证线程安全
                if (blendCryptManager == null) { //第二次判空，若第二次为空，肯定是第一个线程，其他的都被挡在synchronized外了
                    blendCryptManager = new PaBlendCryptManager(context);
                }
            }
        }
        return blendCryptManager;
    }

    private PaBlendCryptManager() {
    }


    /**
     * Takes the RSA-wrapped AES key and one AES-encrypted field. The private key is parsed again
     * on every call, so decrypting a license with five fields costs five RSA unwraps.
     */
    public String bledDecrypt(String key, String content) throws Exception {
        String aesKey = RSAUtil.decryptWithBase64(key, RSA.loadPrivateKey
                (privateKey));
        String syncKey = AESUtil.decryptAES(content, aesKey);
        return syncKey;
    }

    /**
     * The output is four pipe-separated segments: the wrapped key, then content, key and keyPwd,
     * each AES-encrypted under the same fresh key. A receiver must unwrap the first segment before
     * it can read the other three.
     */
    public String bledEncrypt(String content, String key, String keyPwd) throws Exception {
        String plainTextKey = null;
        RSAPublicKey pubKey1 = RSA.loadPublicKey(publicKey);
        // 随机生成16位AES密钥，用RSA公钥加密后放在首段
        String aesKey = AES.generateKeyString().substring(0, 16);
        plainTextKey = RSAUtil.encryptWithBase64(aesKey, pubKey1);
        String content_ = AESUtil.encryptAES(content, aesKey);
        String key_ = AESUtil.encryptAES(key, aesKey);
        String keyPwd_ = AESUtil.encryptAES(keyPwd, aesKey);
        return plainTextKey + "|" + content_ + "|" + key_ + "|" + keyPwd_;
    }
}
