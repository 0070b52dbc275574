/*
 * Declares a callback that receives one string result.
 */
package com.youth.weibang.ui;

public interface TextCallback {
     void onResult(String result);
}
