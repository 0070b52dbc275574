/*
 * Recovers a plain phone number from its stored form, which is Base64 text wrapping RC4-processed
 * content. The Base64 is decoded, the bytes become a String in the platform charset, and that
 * string is passed through CryptoUtils.rc4Crypt. One method takes the encoded value directly; the
 * other reads it from the UserInfoDef record for a user id. Exceptions are caught and printed, so
 * the caller always gets a string, "" when the input is empty.
 */
package com.youth.weibang.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.youth.weibang.def.UserInfoDef;

import timber.log.Timber;

public class PhoneNumberDecoder {

    /**
     * 根据服务器的raw phone base64(用户的原始phone经过base64和RC4再次加密返回的pohne) 解码出原始的pohne num
     * @param origin_encode_num 从服务器拿到原始 的pohne base64 encode
     * @return 原始的 pohne num
     */
    public static String decodeOriginPhone(String origin_encode_num){
        String phone_num = "";
        try {
            Timber.i("decodeBase64 encode originPhone num = %s", origin_encode_num);
            if(!TextUtils.isEmpty(origin_encode_num)) {
                // The layers are undone in reverse order: Base64 is the outer layer, so it comes
                // off before the RC4 step.
                byte[] decode = Base64.decode(origin_encode_num, Base64.DEFAULT);
                phone_num = new String(decode);
                Timber.i("decodeBase64 decode phone num = %s", phone_num);
                phone_num = CryptoUtils.rc4Crypt("", phone_num);
                Timber.i("decode rc4 phone num = %s", phone_num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone_num;
    }

    /**
     * 根据数据库 {@link UserInfoDef} base64(用户的原始phone经过base64和RC4再次加密返回的pohne) 解码出原始的pohne num
     * @param user_id userid
     */
    public static String decodeDbUserPhone(String user_id) {
        String phone_num = "";
        try {
            Timber.i("", user_id);
            UserInfoDef userInfo = UserInfoDef.getDbUserDef(user_id);
            Timber.i("decodeBase64 encode phone num = %s", userInfo.getPhone());
            // A record with an empty phone leaves phone_num as "", the same result as an empty
            // input to decodeOriginPhone.
            if(userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
                byte[] decode = Base64.decode(userInfo.getPhone(), Base64.DEFAULT);
                phone_num = new String(decode);
                Timber.i("decodeBase64 decode phone num = %s", phone_num);
                phone_num = CryptoUtils.rc4Crypt("", phone_num);
                Timber.i("decode rc4 phone num = %s", phone_num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone_num;
    }
}
