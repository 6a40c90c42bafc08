// Stand-in for the host platform: 15 digits of time and a 3-digit counter.
package kd.ebg.egf.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class Sequence {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static String gen18Sequence() {
        return new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date())
                + String.format("%03d", COUNTER.getAndIncrement() % 1000);
    }
}
