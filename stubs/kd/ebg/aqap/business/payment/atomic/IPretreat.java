// Stand-in for the host platform.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IPretreat {
    BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo);

    EBBankPayResponse doBiz(BankPayRequest bankPayRequest);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();

    boolean match(PaymentInfo paymentInfo);

    void appendData(PaymentInfo paymentInfo);
}
