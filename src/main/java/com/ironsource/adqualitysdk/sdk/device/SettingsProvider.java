package com.ironsource.adqualitysdk.sdk.device;

/**
 * Settings that the caller of DeviceInfoBuilder supplies for the device info.
 */
public interface SettingsProvider {
    String getSettingA();

    String getSettingB();

    String getSettingC();
}
