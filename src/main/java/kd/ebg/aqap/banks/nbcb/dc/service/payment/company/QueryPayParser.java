/*
 * Reads a transfer result answer. After the common check it requires opRep, opResult and a
 * non-empty orderState, then hands the state to the salary parser's handlePayStatus, so both
 * result queries map states the same way.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.company;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.DomHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.ResponseCheck;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayParser {

    /** The order's orderState, read like the salary rows' (0 sending, 1 success, 2 failed). */
    public static EBBankPayResponse parseQueryPay(List<PaymentInfo> paymentInfos, String responseStr) {
        Element NBCBEBankData = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        // Unlike checkPayResponse, checkResponse leaves the tip out of a refused answer's message,
        // and on session -1 asks for the query to be run again.
        ResponseCheck.checkResponse(NBCBEBankData,
                ResManager.loadKDString("转账结果查询业务", "QueryPayParser_0", "ebg-aqap-banks-nbcb-dc"));
        // A missing node or an empty orderState throws rather than leaving the payment's state
        // unchanged.
        Element opRep = DomHelper.getChildElementNotNull(NBCBEBankData, "opRep");
        Element opResult = DomHelper.getChildElementNotNull(opRep, "opResult");
        String orderState = DomHelper.getChildTextNotNull(opResult, "orderState");
        // Only the first payment is updated; the list is returned as it was passed in.
        kd.ebg.aqap.banks.nbcb.dc.service.payment.individual.QueryPayParser.handlePayStatus(paymentInfos.get(0),
                orderState);
        return new EBBankPayResponse(paymentInfos);
    }
}
