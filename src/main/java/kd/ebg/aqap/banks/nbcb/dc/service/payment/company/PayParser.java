/*
 * Turns the bank's answer to a transfer or salary order into submitted payments. The answer is
 * parsed and checked, and when it passes, every payment of the list is marked SUBMITED with the
 * bank's retCode passed along. The final state comes later from the result query.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.company;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.DomHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.ResponseCheck;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayParser {

    /**
     * Uses the transfer tip; the salary PayParser calls the three-argument form with its own tip.
     */
    public static EBBankPayResponse parsePay(List<PaymentInfo> paymentInfos, String responseStr) {
        return parsePay(paymentInfos, responseStr,
                ResManager.loadKDString("转账业务:", "PayParser_0", "ebg-aqap-banks-nbcb-dc"));
    }

    /**
     * The bank took the request, so its payments are submitted; their result comes from the result
     * query. A refused request throws, prefixed by tips.
     */
    public static EBBankPayResponse parsePay(List<PaymentInfo> paymentInfos, String responseStr, String tips) {
        // Decoded with the request context's charset, the same one NBCBEBankDataHelper declares on
        // the request.
        Element NBCBEBankData = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        // As ResponseRulesTest shows, a refused code throws the tips, the code and errorMsg, and
        // session -1 throws a payment message, so no payment is marked for a refused order.
        ResponseCheck.checkPayResponse(NBCBEBankData, tips);
        // Every payment gets the same state, since the bank answers one order for the whole list.
        EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, "",
                DomHelper.getChildText(NBCBEBankData, "retCode"), "");
        return new EBBankPayResponse(paymentInfos);
    }
}
