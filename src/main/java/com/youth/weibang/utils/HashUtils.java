package com.youth.weibang.utils;

/**
 * 各种hash方法工具类
 * 包括sha1，sha256等
 */
public class HashUtils {

    /**
     * 对一个字符串顺序进行SHA1,SHA256,SHA1
     */
    public static String sha1Sha256Digest(String src){
        //第一次sha1
        String s1 = CryptoUtils.sha1Hex(src);
        //第一次 转小写
        s1 = s1.toLowerCase();
        //第二次sha256
        String s2 = CryptoUtils.sha256Hex(s1);
        //第二次 转小写
        s2 = s2.toLowerCase();
        //第三次 sha1
        String s3 = CryptoUtils.sha1Hex(s2);
        //转小写
        s3 = s3.toLowerCase();
        return s3;
    }
}
