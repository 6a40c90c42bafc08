// Stand-in for the host platform: one context per thread.
package kd.ebg.egf.common.context;

public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);
    private Object result;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
