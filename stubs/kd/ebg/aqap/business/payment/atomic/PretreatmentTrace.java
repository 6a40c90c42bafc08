// Stand-in for the host platform: the payment kinds, the default routing and the route trace of one payment.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.route.PayRouteEnum;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public abstract class PretreatmentTrace {
    private final StringBuilder trace = new StringBuilder();

    public boolean isPay_for_salary(PaymentInfo paymentInfo) {
        return "pay_for_salary".equals(paymentInfo.getSubBizType());
    }

    public boolean isPay_for_capital_allocation(PaymentInfo paymentInfo) {
        return "pay_for_capital_allocation".equals(paymentInfo.getSubBizType());
    }

    public boolean isPay(PaymentInfo paymentInfo) {
        return "pay".equals(paymentInfo.getSubBizType());
    }

    /** A payment whose use names salary (工资). */
    public boolean isSalaryUseCN(PaymentInfo paymentInfo) {
        return String.valueOf(paymentInfo.getExplanation()).contains("工资");
    }

    /** A payment whose use names an internal transfer (内部转账). */
    public boolean isTransferUseCN(PaymentInfo paymentInfo) {
        return String.valueOf(paymentInfo.getExplanation()).contains("内部转账");
    }

    public boolean isSameBank(PaymentInfo paymentInfo) {
        return paymentInfo.is2SameBank();
    }

    /** The default routing: the pay class, its biz code and its default query class. */
    public void setImplClassName(PaymentInfo paymentInfo, String className) {
        paymentInfo.setImplClassName(className);
        addRoute(true, PayRouteEnum.IMPL.getDesc(), className);
        try {
            AbstractPayImpl pay = (AbstractPayImpl) Class.forName(className).getDeclaredConstructor().newInstance();
            addRoute(true, PayRouteEnum.BANK_PAY_CODE.getDesc(), pay.getBizCode());
            paymentInfo.setQueryImplClassName(pay.defaultQueryClass().getName());
            addRoute(true, PayRouteEnum.QUERY_IMPL.getDesc(), paymentInfo.getQueryImplClassName());
        } catch (ReflectiveOperationException e) {
            throw EBExceiptionUtil.serviceException("PayImpl = " + className + " is not found", e);
        }
    }

    /** Adds one step to the trace; isDefault tells the host's default routing from a plug-in's own. */
    public void addRoute(boolean isDefault, String desc, String value) {
        trace.append(desc).append(isDefault ? "=" : ":=").append(value).append("; ");
    }

    public void setPayRouteTrace(PaymentInfo paymentInfo, BusiImplInfo busiImplInfo) {
        paymentInfo.setPayRouteTrace(trace.toString());
        trace.setLength(0);
    }
}
