/*
 * Builds the transfer result query with the shared session. The query gets a fresh serial number
 * of its own, while oriSerialNo carries the original order's.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.company;

import java.util.List;

import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

public class QueryPayPacker {

    /** Asks for the order that PayPacker sent under the payment's detail seq. */
    public static String packQueryPay(List<PaymentInfo> paymentInfos) {
        // Only the first payment is read, as each transfer order carries a single payment.
        PaymentInfo paymentInfo = paymentInfos.get(0);
        return NBCBEBankDataHelper.pack(LoginAndOut.getLoginAndOut().loginSessionId4Query(),
                "srv008_transferResultInfoQuery", EBBizType.QUERY_PAY_COM, Sequence.gen18Sequence(),
                ReqParam -> JDomUtils.addChild(ReqParam, "oriSerialNo", paymentInfo.getBankDetailSeqID()));
    }
}
