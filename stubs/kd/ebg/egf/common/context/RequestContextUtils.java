// Stand-in for the host platform: every request is sent in UTF-8 and gets a new bank request seq.
package kd.ebg.egf.common.context;

import kd.ebg.egf.common.utils.Sequence;

public class RequestContextUtils {
    public static String getCharset() {
        return "UTF-8";
    }

    public static RequestContext getRequestContext() {
        return new RequestContext(Sequence.gen18Sequence());
    }

    public record RequestContext(String getBankRequestSeq) {
    }
}
