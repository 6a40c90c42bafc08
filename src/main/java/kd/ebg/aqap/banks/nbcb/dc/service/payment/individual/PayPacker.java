package kd.ebg.aqap.banks.nbcb.dc.service.payment.individual;

import java.util.List;

import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayPacker {

    /**
     * One salary batch from one payer: a row for each payment, in the form the result query gives
     * them back. The bank batch seq is the batch's serial number, by which its result is queried.
     */
    public static String packPay(List<PaymentInfo> paymentInfos) {
        return NBCBEBankDataHelper.pack(LoginAndOut.getLoginAndOut().loginSessionId4Query(), "srv011_wageAgencyDeal",
                EBBizType.PAY_SALARY, paymentInfos.get(0).getBankBatchSeqID(), ReqParam -> {
                    JDomUtils.addChild(ReqParam, "payAccount", paymentInfos.get(0).getAccNo());
                    Element list = new Element("list");
                    for (PaymentInfo paymentInfo : paymentInfos) {
                        Element row = new Element("row");
                        JDomUtils.addChild(row, "recAccount", paymentInfo.getIncomeAccNo());
                        JDomUtils.addChild(row, "userName", paymentInfo.getIncomeAccName());
                        JDomUtils.addChild(row, "transferSum", paymentInfo.getAmount().toPlainString());
                        JDomUtils.addChild(row, "purpose", paymentInfo.getExplanation());
                        JDomUtils.addChild(list, row);
                    }
                    JDomUtils.addChild(ReqParam, list);
                });
    }
}
