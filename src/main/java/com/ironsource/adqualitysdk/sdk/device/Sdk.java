package com.ironsource.adqualitysdk.sdk.device;

/**
 * The SDK's single instance and the configuration it runs with.
 */
final class Sdk {
    private static final Sdk instance = new Sdk();

    private final SdkConfig config = new SdkConfig();

    static Sdk getInstance() {
        return instance;
    }

    SdkConfig getConfig() {
        return config;
    }
}
