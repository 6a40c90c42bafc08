// Stand-in for the host platform.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.AbstractBankBizImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

public abstract class AbstractPayImpl extends AbstractBankBizImpl<BankPayRequest, EBBankPayResponse> implements IPay {
}
