// Stand-in for the host platform.
package kd.ebg.aqap.business.balance.atomic;

public interface ITodayBatchBalance {
    int limit();
}
