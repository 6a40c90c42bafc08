// Stand-in for the host platform.
package kd.ebg.aqap.business.payment.utils;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {
    /** The first payment to this account of this amount, or null. */
    public static PaymentInfo selectPaymentInfo(List<PaymentInfo> paymentInfos, String incomeAccNo, BigDecimal amount) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (incomeAccNo.equals(paymentInfo.getIncomeAccNo()) && amount.compareTo(paymentInfo.getAmount()) == 0) {
                return paymentInfo;
            }
        }
        return null;
    }

    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String bankStatus,
                                       String bankStatusCode, String bankMsg) {
        paymentInfo.setPaymentState(state);
        paymentInfo.setBankStatus(bankStatus);
        paymentInfo.setBankStatusCode(bankStatusCode);
        paymentInfo.setBankMsg(bankMsg);
    }

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String bankStatus,
                                       String bankStatusCode, String bankMsg) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, bankStatus, bankStatusCode, bankMsg);
        }
    }
}
