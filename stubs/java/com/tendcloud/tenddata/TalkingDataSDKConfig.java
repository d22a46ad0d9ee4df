// Stand-in for TalkingData's SDK settings (com.tendcloud.tenddata, not served): the collection switches
// SdkInitializer turns off, chainable as in the SDK. The stand-in collects nothing either way.
package com.tendcloud.tenddata;

public final class TalkingDataSDKConfig {
    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        return this;
    }

    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        return this;
    }
}
