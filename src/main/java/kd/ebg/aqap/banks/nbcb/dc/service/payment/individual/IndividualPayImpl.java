/*
 * Sends salary disbursements to the bank under service srv011_wageAgencyDeal, reporting a batch
 * size of 100 and using the bank-wide connection settings. pay runs the inherited doBiz, with pack
 * and parse delegating to this package's PayPacker and PayParser, and results are queried
 * afterwards through IndividualQueryPayImpl.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.individual;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class IndividualPayImpl extends AbstractPayImpl implements IPay {
    @Override
    public EBBankPayResponse pay(BankPayRequest request) {
        return doBiz(request);
    }

    @Override
    public int getBatchSize() {
        return 100;
    }

    /**
     * Its query counterpart passes the whole request to QueryPayParser, so that parser can swap in
     * every payment of the same bank batch.
     */
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return IndividualQueryPayImpl.class;
    }

    @Override
    public String getDeveloper() {

        return "dev_user";
    }

    @Override
    public String getBizCode() {

        return "srv011_wageAgencyDeal";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("1.3.9.代发工资" , "IndividualPayImpl_0",
                "ebg-aqap-banks-nbcb-dc");
    }

    /**
     * Never matches on its own; PretreatmentImpl selects it by class name for salary payments and
     * for payment lines marked as salary.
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
