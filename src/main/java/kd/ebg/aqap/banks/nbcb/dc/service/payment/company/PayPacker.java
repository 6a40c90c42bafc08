package kd.ebg.aqap.banks.nbcb.dc.service.payment.company;

import java.util.List;

import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.xml.JDomUtils;

public class PayPacker {

    /**
     * One payment a request: an inner transfer when the payee is at this bank, an outer one
     * otherwise, as PretreatmentImpl records them. The payment's detail seq is the order's serial
     * number, by which its result is queried.
     */
    public static String packPay(List<PaymentInfo> paymentInfos) {
        PaymentInfo paymentInfo = paymentInfos.get(0);
        boolean sameBank = paymentInfo.is2SameBank();
        return NBCBEBankDataHelper.pack(LoginAndOut.getLoginAndOut().loginSessionId4Query(),
                sameBank ? "srv006_singleInnerTransfer" : "srv007_singleOuterTransfer",
                sameBank ? EBBizType.PAY_SAME_BANK : EBBizType.PAY_DIFF_BANK, paymentInfo.getBankDetailSeqID(),
                ReqParam -> {
                    JDomUtils.addChild(ReqParam, "payAccount", paymentInfo.getAccNo());
                    JDomUtils.addChild(ReqParam, "recAccount", paymentInfo.getIncomeAccNo());
                    JDomUtils.addChild(ReqParam, "recAccountName", paymentInfo.getIncomeAccName());
                    JDomUtils.addChild(ReqParam, "transferSum", paymentInfo.getAmount().toPlainString());
                    JDomUtils.addChild(ReqParam, "purpose", paymentInfo.getExplanation());
                });
    }
}
