package com.anythink.core.b;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * The info of a shown ad: a() the network's id, b() the ad format.
 */
public class a_2 {
    private final String networkFirmId;
    private final String adFormat;

    public a_2(String networkFirmId, String adFormat) {
        this.networkFirmId = networkFirmId;
        this.adFormat = adFormat;
    }

    public String a() {
        return networkFirmId;
    }

    public String b() {
        return adFormat;
    }

    @Override
    public String toString() {
        return "network " + networkFirmId + ", " + adFormat;
    }
}
