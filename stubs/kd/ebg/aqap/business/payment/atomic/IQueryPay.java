// Stand-in for the host platform.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IQueryPay {
    EBBankPayResponse queryPay(BankPayRequest request);

    int getBatchSize();

    boolean match(PaymentInfo paymentInfo);
}
