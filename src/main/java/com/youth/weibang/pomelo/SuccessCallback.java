/*
 * Signals success through one method that takes no arguments.
 */
package com.youth.weibang.pomelo;

public interface SuccessCallback {
    void onSuccess();
}
