// Stand-in for the host platform: gives payments with the same payee, name and amount in one bank batch
// each its own state. The two flags are passed false by this plug-in and not read here.
package kd.ebg.aqap.business.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;

public class PayStatusMatchUtil {
    /** Leaves the keys that more than one payment shares under "HashSetKeys" in the context's result map. */
    public static void preBatchSameItemCheck(List<PaymentInfo> paymentInfos, boolean flag1, boolean flag2) {
        Set<String> seen = new HashSet<>();
        Set<String> sameItemKeys = new HashSet<>();
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (!seen.add(key(paymentInfo))) {
                sameItemKeys.add(key(paymentInfo));
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("HashSetKeys", sameItemKeys);
        EBContext.getContext().setResult(result);
    }

    /** Hands the states found under "bankDateMap" to the payments of each key, in order, and clears the result. */
    public static void backBatchSameItemHandler(List<PaymentInfo> paymentInfos, boolean flag1, boolean flag2) {
        Map<String, Object> result = (Map<String, Object>) EBContext.getContext().getResult();
        Map<String, List<PaymentInfo>> bankDataMap = result == null ? null
                : (Map<String, List<PaymentInfo>>) result.get("bankDateMap");
        if (bankDataMap != null) {
            for (PaymentInfo paymentInfo : paymentInfos) {
                List<PaymentInfo> states = bankDataMap.get(key(paymentInfo));
                if (states != null && !states.isEmpty()) {
                    PaymentInfo state = states.remove(0);
                    EBGBusinessUtils.setPaymentState(paymentInfo, state.getPaymentState(), state.getBankStatus(),
                            state.getBankStatusCode(), state.getBankMsg());
                }
            }
        }
        EBContext.getContext().setResult(null);
    }

    private static String key(PaymentInfo paymentInfo) {
        return paymentInfo.getIncomeAccNo() + paymentInfo.getIncomeAccName() + paymentInfo.getAmount().setScale(2);
    }
}
