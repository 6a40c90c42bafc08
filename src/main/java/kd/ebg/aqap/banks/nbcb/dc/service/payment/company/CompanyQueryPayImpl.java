/*
 * Queries the result of a company transfer under bank service srv008_transferResultInfoQuery,
 * packing and parsing with this package's QueryPayPacker and QueryPayParser over the bank-wide
 * connection settings. PretreatmentImpl reads its getBizCode by reflection as the route's bank
 * query code.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.company;

import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class CompanyQueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper(){
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        // This code, not the QUERY_PAY_COM biz type used for the description, is what goes into
        // the route trace.
        return "srv008_transferResultInfoQuery";
    }

    @Override
    public String getBizDesc() {
        return EBBizType.QUERY_PAY_COM.getBizName();
    }

    /**
     * Never matches on its own; it is reached as the default query class of CompanyPayImpl.
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public String pack(BankPayRequest request) {
        return QueryPayPacker.packQueryPay(request.getPaymentInfos());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return QueryPayParser.parseQueryPay(request.getPaymentInfos(), responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory)
    {
       NBCBEBankDataHelper.configConnection(factory);
    }
}
