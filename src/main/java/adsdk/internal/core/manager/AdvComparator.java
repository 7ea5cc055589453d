package adsdk.internal.core.manager;

import com.brasaren.api.bean.AdvInfo;

import java.util.Comparator;

/**
 * Orders ads by the server's sort value, lower first.
 */
public class AdvComparator implements Comparator<AdvInfo> {
    @Override
    public int compare(AdvInfo a, AdvInfo b) {
        return Integer.compare(a.getSort(), b.getSort());
    }
}
