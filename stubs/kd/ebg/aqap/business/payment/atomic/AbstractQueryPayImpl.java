// Stand-in for the host platform: a query class is reached as its pay class's defaultQueryClass, not matched.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.AbstractBankBizImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class AbstractQueryPayImpl extends AbstractBankBizImpl<BankPayRequest, EBBankPayResponse>
        implements IQueryPay {
    @Override
    public EBBankPayResponse queryPay(BankPayRequest request) {
        return doBiz(request);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
