/*
 * Orders reward ads by the server's sort value, lower first.
 */
package adsdk.internal.core.manager;

public class RewardAdvComparator extends AdvComparator {
    public RewardAdvComparator(AdvManager advManager) {
    }
}
