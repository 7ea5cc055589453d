package com.anythink.core.b;

/**
 * Stand-in for the ad network SDK (not served by any registry here), under the obfuscated names the game calls.
 * An ad error: d() its description.
 */
public class l {
    private final String description;

    public l(String description) {
        this.description = description;
    }

    public String d() {
        return description;
    }
}
