/*
 * Reads the salary batch answer through the transfer parser with a salary tip, so a refused batch
 * throws and an accepted one marks every payment SUBMITED.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.individual;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public class PayParser {

    /** The bank answers a salary batch as it answers a transfer. */
    public static EBBankPayResponse parsePay(List<PaymentInfo> paymentInfos, String responseStr) {
        return kd.ebg.aqap.banks.nbcb.dc.service.payment.company.PayParser.parsePay(paymentInfos, responseStr,
                ResManager.loadKDString("代发工资业务:", "PayParser_1", "ebg-aqap-banks-nbcb-dc"));
    }
}
