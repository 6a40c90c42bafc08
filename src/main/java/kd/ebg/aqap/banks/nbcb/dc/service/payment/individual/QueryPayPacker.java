/*
 * Builds the salary result query with the shared session and a fresh serial number of its own.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.individual;

import java.util.List;

import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

public class QueryPayPacker {

    /** Asks for the rows of the batch that PayPacker sent under the bank batch seq. */
    public static String packQueryPay(List<PaymentInfo> paymentInfos) {
        // Every payment of a batch carries the same bank batch seq (PaymentTest checks this), so
        // the first one names the batch.
        return NBCBEBankDataHelper.pack(LoginAndOut.getLoginAndOut().loginSessionId4Query(),
                "srv043_agencyResultQuery", EBBizType.QUERY_PAY_SALARY, Sequence.gen18Sequence(),
                ReqParam -> JDomUtils.addChild(ReqParam, "oriSerialNo", paymentInfos.get(0).getBankBatchSeqID()));
    }
}
