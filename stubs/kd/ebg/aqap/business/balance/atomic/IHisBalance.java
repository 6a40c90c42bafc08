// Stand-in for the host platform.
package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

public interface IHisBalance {
    LocalDate limitDate();
}
