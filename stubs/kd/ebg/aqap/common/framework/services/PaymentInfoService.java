// Stand-in for the host platform: keeps the payments in memory by bank batch id.
package kd.ebg.aqap.common.framework.services;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentInfoService {
    private static final PaymentInfoService INSTANCE = new PaymentInfoService();
    private final Map<String, List<PaymentInfo>> byBankBatchSeqID = new ConcurrentHashMap<>();

    public static PaymentInfoService getInstance() {
        return INSTANCE;
    }

    public void save(List<PaymentInfo> paymentInfos) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            byBankBatchSeqID.computeIfAbsent(paymentInfo.getBankBatchSeqID(), k -> new ArrayList<>()).add(paymentInfo);
        }
    }

    public List<PaymentInfo> selectByBankBatchSeqID(String bankBatchSeqID) {
        return new ArrayList<>(byBankBatchSeqID.getOrDefault(bankBatchSeqID, List.of()));
    }
}
