/*
 * Encrypts a string with a newly generated DES key in CBC mode with PKCS5 padding, stores that key
 * as the only entry of a key store file, and returns the ciphertext as URL-safe Base64; decrypt
 * loads the key from the same file and reverses the steps. Both methods build the file from
 * keystorePath and path in the same way, so decryption needs the same pair that encryption used.
 * Each encrypt call replaces the file with a fresh key, so earlier ciphertexts for that pair no
 * longer decrypt to their text. Every caught failure returns an empty string instead of throwing.
 */
package com.telnoren.sdk.login.core.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * @discription 用keyStore进行密文处理
 */
public class KeyStoreCipher {
    /**
     * CBC 模式的初始化向量
     */
    private final static byte[] iv = {};

    /**
     * Shared by encrypt and decrypt, since CBC decryption must use the same IV that encryption
     * used.
     */
    private final static IvParameterSpec ivSpec = new IvParameterSpec(iv);

    /*keyStore 的密码 */
    private final static char[] keystorePassword = {};

    /**
     * The key, the cipher, the ciphertext and then the key store are produced in that order. The
     * Base64 result is returned only after the key has been stored, so a caller never receives
     * ciphertext whose key was not saved. Null or empty data gives an empty string.
     */
    public static String encrypt(String keystorePath, String data, String path) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        KeyGenerator keyGen;
        try {
            keyGen = KeyGenerator.getInstance("DES");
            SecureRandom secRan = SecureRandom.getInstance("");
            keyGen.init(secRan);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        SecretKey key = keyGen.generateKey();

        Cipher cipher;
        try {
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            return "";
        }

        byte[] encrypt;
        try {
            // getBytes uses the platform default charset, and decrypt rebuilds the string with the
            // same default.
            encrypt = cipher.doFinal(data.getBytes());
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return "";
        }

        // The file sits in the keystorePath directory and its name is the prefix joined with path,
        // e.g. path "_a" gives Android_keystore_path_a.
        File keyStoreFile = new File(keystorePath, "Android_keystore_path" + path);
        if (!keyStoreFile.exists()) {
            try {
                keyStoreFile.createNewFile();
            } catch (IOException e) {
                return "";
            }
        }

        FileOutputStream fileOutputStream;
        try {
            // Opening the stream truncates any existing file, which drops the key that an earlier
            // call saved.
            fileOutputStream = new FileOutputStream(keyStoreFile);
        } catch (FileNotFoundException e) {
            return "";
        }

        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading null starts an empty key store, so the stored file holds only the key made
            // above.
            keyStore.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            return "";
        }

        KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(key);

        try {
            // This alias must match the one decrypt reads with getEntry.
            keyStore.setEntry("DES", entry, null);
            keyStore.store(fileOutputStream, keystorePassword);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            return "";
        }


        // decrypt decodes with the same URL_SAFE flag, so both sides agree on the alphabet.
        return Base64.encodeToString(encrypt, Base64.URL_SAFE);
    }

    /**
     * Reverses encrypt and relies on the file and password that encrypt wrote. It returns an empty
     * string for null or empty data and for each caught failure while opening, loading, reading
     * the key or decrypting.
     */
    public static String decrypt(String keystorePath, String data, String path) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        File keyStoreFile = new File(keystorePath, "Android_keystore_path" + path);
        if (!keyStoreFile.exists()) {
            try {
                keyStoreFile.createNewFile();
            } catch (IOException e) {
                return "";
            }
        }
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(keyStoreFile);
        } catch (FileNotFoundException e) {
            return "";
        }

        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(fileInputStream, keystorePassword);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            return "";
        }

        SecretKey key;
        try {
            // Reads the key under the alias that encrypt stored it with.
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry("DES", null);
            key = entry.getSecretKey();
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException | KeyStoreException e) {
            return "";
        }

        Cipher cipher;
        try {
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            return "";
        }

        byte[] decrypt;
        try {
            // The Base64 text is decoded with the URL-safe alphabet before the block cipher sees
            // it.
            decrypt = cipher.doFinal(Base64.decode(data.getBytes(), Base64.URL_SAFE));
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return "";
        }
        return new String(decrypt);
    }
}
