/*
 * Orders full-screen ads by sort value, lower first, as AdvComparator does.
 */
package adsdk.internal.core.manager;

public class FullScreenAdvComparator extends AdvComparator {
    public FullScreenAdvComparator(AdvManager advManager) {
    }
}
