/*
 * Queries salary disbursement results under service srv043_agencyResultQuery, reporting a batch
 * size of 100 and using the bank-wide connection settings. queryPay runs the inherited doBiz, with
 * pack building the request from the payment list and parse handing the reply to QueryPayParser.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.individual;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class IndividualQueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {


    @Override
    public EBBankPayResponse queryPay(BankPayRequest request) {
        return doBiz(request);
    }

    @Override
    public int getBatchSize() {
        return 100;
    }

    @Override
    public String getDeveloper() {
        return "dev_user";
    }

    @Override
    public String getBizCode() {
        return "srv043_agencyResultQuery";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询代发工资" , "IndividualQueryPayImpl_0",
                "ebg-aqap-banks-nbcb-dc");
    }

    @Override
    public String pack(BankPayRequest request) {
        return QueryPayPacker.packQueryPay(request.getPaymentInfos());
    }

    /**
     * Passes the whole request rather than its payment list, because the parser replaces the
     * request's list with every payment of the same bank batch and answers with that list.
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest request, String responseStr) {
        return QueryPayParser.parseQueryPay(request, responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        NBCBEBankDataHelper.configConnection(factory);
    }
}
