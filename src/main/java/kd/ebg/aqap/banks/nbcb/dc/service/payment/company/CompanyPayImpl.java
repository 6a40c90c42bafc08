/*
 * Sends a single company transfer to the bank: pay hands the request to the inherited doBiz, while
 * pack and parse delegate to this package's PayPacker and PayParser, and configFactory applies the
 * bank-wide connection settings. The query class it names, CompanyQueryPayImpl, is what
 * PretreatmentImpl reads by reflection when it builds the route trace.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.company;

import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class CompanyPayImpl extends AbstractPayImpl implements IPay {

    @Override
    public EBBankPayResponse pay(BankPayRequest request) {
        return doBiz(request);
    }

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return CompanyQueryPayImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        // Reports the cross-bank biz type for same-bank and cross-bank transfers alike; the bank
        // service code in the trace is chosen separately in PretreatmentImpl.
        return EBBizType.PAY_DIFF_BANK.getBizId();
    }

    @Override
    public String getBizDesc() {
        return EBBizType.PAY_DIFF_BANK.getBizName();
    }

    /**
     * Never matches on its own; it is selected by class name in PretreatmentImpl.
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public String pack(BankPayRequest request) {
        return PayPacker.packPay(request.getPaymentInfos());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return PayParser.parsePay(request.getPaymentInfos(), responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        NBCBEBankDataHelper.configConnection(factory);
    }
}
