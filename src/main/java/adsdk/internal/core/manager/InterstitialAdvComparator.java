/*
 * Orders interstitial ads by sort value, lower first, like AdvComparator.
 */
package adsdk.internal.core.manager;

public class InterstitialAdvComparator extends AdvComparator {
    public InterstitialAdvComparator(AdvManager advManager) {
    }
}
