package com.ironsource.adqualitysdk.sdk.device;

/**
 * A resolution level carried as an int in dispatched calls.
 */
public enum Resolution {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    private final int value;

    Resolution(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    // null for a value that names no level
    public static Resolution fromValue(int value) {
        for (Resolution resolution : values()) {
            if (resolution.value == value) {
                return resolution;
            }
        }
        return null;
    }
}
