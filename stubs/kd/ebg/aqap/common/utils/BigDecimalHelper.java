// Stand-in for the host platform.
package kd.ebg.aqap.common.utils;

import java.math.BigDecimal;

public class BigDecimalHelper {
    public static BigDecimal add(String augend, String addend) {
        return new BigDecimal(augend).add(new BigDecimal(addend));
    }
}
