// Stand-in for the host platform.
package kd.ebg.egf.common.utils.string;

public class StrUtil {
    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}
