/*
 * Provides symmetric ciphers and digests that pass data around as hex text. It offers AES
 * encryption in ECB mode with PKCS5 padding returning hex, AES decryption of hex or raw bytes, an
 * RC4 stream transform, and SHA-1 and SHA-256 digests rendered as hex. The AES methods use the
 * UTF-8 bytes of the key string directly, so that byte length must be one AES accepts (16, 24 or
 * 32) or init throws InvalidKeyException. hexToBytes feeds decryptAes, while bytesToHex and
 * bytesToHexString turn cipher output and digests back into text.
 */
package com.youth.weibang.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 消息摘要相关的工具类
 *
 */

public class CryptoUtils {

    /**
     * AES解密
     *
     * @param content 十六进制的密文
     * @param secretKey 密钥
     * @return 解密后的字符串
     */
    public static String decryptAes(String content, String secretKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] byteKey = secretKey.getBytes("utf-8");

        SecretKeySpec skeySpec = new SecretKeySpec(byteKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // A wrong key or altered ciphertext usually surfaces here as BadPaddingException from the
        // padding check.
        byte[] decrypted = cipher.doFinal(hexToBytes(content)); //将加密后的数据转换为byte数组

        // Decodes with the platform default charset, while encryptAesEcb encodes with UTF-8; the
        // two agree where the default is UTF-8, as on Android.
        return new String(decrypted);
    }

    /**
     * 真正的aes加密算法
     *
     * @param content 明文
     * @param secretKey 密钥
     * @return 十六进制的密文
     */
    public static String encryptAesEcb(String content, String secretKey) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException {

        byte[] bytesContent = content.getBytes("utf-8");
        byte[] byteKey = secretKey.getBytes("utf-8");

        SecretKeySpec skeySpec = new SecretKeySpec(byteKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        // getOutputSize reserves room for padding: a 5-byte input gives 16, and a 16-byte input
        // gives 32 because PKCS5 always adds a block.
        byte[] outbytes = new byte[cipher.getOutputSize(bytesContent.length)];

        //加密
        int enc_len = cipher.update(bytesContent, 0, bytesContent.length, outbytes, 0);
        // doFinal writes the final padded block starting at enc_len, just after the bytes update
        // already produced, so outbytes ends up holding the complete ciphertext.
        cipher.doFinal(outbytes, enc_len);

        String contentBase64= bytesToHex(outbytes);    //转hex
        return contentBase64;
    }

    /**
     * hex转字节数组
     */
    public static byte[] hexToBytes(String hex){
        int m = 0, n = 0;
        // Two hex digits make one byte, and integer division drops an odd trailing digit; for
        // example, "abc" gives one byte from "ab".
        int byteLen = hex.length() / 2;
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2 ;
            n = m + 2;
            // Parsing two base-16 digits yields 0..255, and the byte cast wraps values above 127
            // to negatives, so "ff" becomes 255 and then -1. Non-hex characters throw
            // NumberFormatException.
            int intVal = Integer.valueOf(hex.substring(m, n), 16);
            ret[i] = Byte.valueOf((byte)intVal);
        }
        return ret;
    }

    /**
     * RC4 加解密
     * @param pwd  key
     * @param str  字符串
     * @return 加解密后的字符串
     */
    public static String rc4Crypt(String pwd, String str) {

        // key repeats the password cyclically over 256 slots, and s starts as the identity
        // permutation 0..255.
        char[] key = new char[256];
        char[] s = new char[256];
        int x, y, t;
        for (x = 0; x < 256; x++) {
            // The keys are blanked in this copy: an empty key is taken as all zero bytes.
            key[x] = pwd.isEmpty() ? 0 : pwd.charAt(x % pwd.length());
            s[x] = (char) x;
        }
        // Key-scheduling pass: each slot is swapped with a slot chosen by the running sum of state
        // and key values, reduced mod 256 by & 0xff.
        for (x = 0, y = 0; x < 256; x++) {
            y = (y + s[x] + key[x]) & 0xff;
            t = s[x];
            s[x] = s[y];
            s[y] = (char) t;
        }

        int i, j, k;
        String ret = "";
        // Each input char is XORed with the next keystream value from the permuted state, so
        // applying the same key twice restores the input; only the low 8 bits of each char can
        // change.
        for (i = 0, j = 0, k = 0; k < str.length(); k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            t = s[i];
            s[i] = s[j];
            s[j] = (char) t;

            try {
                char[] temp = new char[1];
                temp[0] = (char) (str.charAt(k) ^ s[(s[i] + s[j]) & 0xff]);
                ret += new String(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * AES解密 返回字节数组
     * @param content 密文
     * @param secretKey 密钥
     * @return 解密后的字节数组
     */
    public static byte[] decryptAesBytes(byte[] content, String secretKey)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] byteKey = secretKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(byteKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(content);
    }

    // sha-256加密
    public static String sha256Hex(String src)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            // src must not be null, since getBytes would throw NullPointerException; the bytes use
            // the platform default charset.
            md.update((src).getBytes());
            return bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm lookup fails.
        return "";
    }

    /**
     * Turns each byte into its unsigned value by adding 256 to negatives (-1 becomes 255), then
     * appends Integer.toHexString of that value.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * parser bytesToHexString
     * */
    public static String bytesToHexString(byte[] src) {
        // Null input yields null instead of throwing.
        if (src == null) {
            return null;
        }
        String buffer = "";
        String h;
        StringBuilder stringBuilder = new StringBuilder(src.length * 2);
        for (int i = 0; i < src.length; i++) {
            // & 0xFF gives the unsigned value; for example, byte -1 becomes 255 and prints as
            // "ff".
            h = Integer.toString(src[i] & 0xFF, 16);
            h = (h.length() == 1) ? ("" + h) : h;
            stringBuilder.append(h);
        }
        buffer = stringBuilder.toString();
        return buffer;
    }

    /**
     * Follows the same flow as sha256Hex but with SHA-1; HashUtils chains the two.
     */
    public static String sha1Hex(String src)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");

            md.update((src).getBytes());
            return bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
