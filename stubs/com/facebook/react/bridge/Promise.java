// Stand-in for React Native's com.facebook.react.bridge.Promise (the JS promise a module settles).
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);
}
