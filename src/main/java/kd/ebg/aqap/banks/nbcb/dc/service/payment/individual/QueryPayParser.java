/*
 * Turns the bank's salary-disbursement query reply into payment states. parseQueryPay checks the
 * return code, reloads every payment of the bank batch, and matches each reply row to a payment by
 * receiving account and amount, setting its state from orderState through handlePayStatus. It then
 * records the states of rows whose key appears in the request context's HashSetKeys under
 * "bankDateMap", and lets PayStatusMatchUtil settle payments with identical receiving details. On
 * any other return code all payments in the request become unknown.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.payment.individual;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.DomHelper;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.PayStatusMatchUtil;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.services.PaymentInfoService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayParser {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(QueryPayParser.class);

    /**
     * 解析代发工资查询结果，按明细的orderState更新付款状态
     *
     * @param request request
     * @param rspStr  rspStr
     * @return EBBankPayResponse
     */
    public static EBBankPayResponse parseQueryPay(BankPayRequest request, String rspStr) {
        List<PaymentInfo> paymentInfos = request.getPaymentInfos();
        Element NBCBEBankData = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        String retCode = JDomUtils.getChildText(NBCBEBankData, "retCode");
        String errorMsg = JDomUtils.getChildText(NBCBEBankData, "errorMsg");
        // Success is "0000" or "000000"; any other code leaves the reply rows unread.
        if ((retCode.equals("0000") || retCode.equalsIgnoreCase("000000"))) {
            try {
                Element opRep = DomHelper.getChildElementNotNull(NBCBEBankData, "opRep");
                Element opResult = DomHelper.getChildElementNotNull(opRep, "opResult");
                Element list = DomHelper.getChildElementNotNull(opResult, "list");
                List<Element> rows = list.getChildren("row");

                // 批量单笔时, PaymentInfo可能为多笔
                paymentInfos = preBatchSameItemCheck(request);

                for (Element row : rows) {
                    String recAccount = DomHelper.getChildTextNotNull(row, "recAccount");
                    String transferSum = DomHelper.getChildTextNotNull(row, "transferSum");

                    String orderState = DomHelper.getChildTextNotNull(row, "orderState");
                    // Matching uses account and amount only, so the row text is turned into a
                    // BigDecimal; a row that matches nothing is logged and skipped, leaving that
                    // payment as it was.
                    PaymentInfo payment =
                            EBGBusinessUtils.selectPaymentInfo(paymentInfos, recAccount, new BigDecimal(transferSum));
                    if (payment == null) {
                        logger.info("查询不到该付款数据：" + recAccount + "----" + transferSum);
                        continue;
                    }
                    // 成功->成功 "1"
                    // 失败->失败 "2"
                    // 发送中->发送中  "0"
                    // 其他->未知
                    handlePayStatus(payment, orderState);
                }
                // Runs after every row has been matched, over the same rows, to collect states for
                // duplicated receiving details.
                processingBankItemDataHandler(rows);
                // request.getPaymentInfos() here is the reloaded batch list set by
                // preBatchSameItemCheck.
                PayStatusMatchUtil.backBatchSameItemHandler(request.getPaymentInfos(), false, false);
            } catch (Exception e) {
                // A missing node or a bad amount stops processing of the remaining rows. It is
                // logged and thrown, so the states set so far are not handed back as the answer.
                logger.info("获取节点失败：" + e.getMessage());
                throw EBExceiptionUtil.serviceException(
                        ResManager.loadKDString("获取节点失败：", "QueryPayParser_1", "ebg-aqap-banks-nbcb-dc") + e.getMessage(), e);
            }
        } else {
            // Uses the list the request arrived with, since no reload happens on this path; the
            // bank's errorMsg becomes the state's message.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", "", errorMsg);
        }
        return new EBBankPayResponse(request.getPaymentInfos());
    }

    private static List<PaymentInfo> preBatchSameItemCheck(BankPayRequest request) {
        // Needs at least one payment in the request; the first one's bank batch sequence id
        // selects the whole batch from storage.
        List<PaymentInfo> paymentInfos = PaymentInfoService.getInstance()
                .selectByBankBatchSeqID(request.getPaymentInfos().get(0).getBankBatchSeqID());
        request.setPaymentInfos(paymentInfos);
        PayStatusMatchUtil.preBatchSameItemCheck(paymentInfos, false, false);
        return paymentInfos;
    }

    // 为收款信息相同的明细记录银行返回的状态
    private static void processingBankItemDataHandler(List<Element> elementList) {
        EBContext context = EBContext.getContext();
        // The context result is expected to be a map holding a key set under "HashSetKeys" and a
        // key-to-state-list map under "bankDateMap"; with no map, nothing is recorded.
        Map<String, Object> batchQueryPayTempData = (Map<String, Object>) context.getResult();
        if (batchQueryPayTempData != null) {
            Set<String> HashSetKeys = (Set<String>) batchQueryPayTempData.get("HashSetKeys");
            if (HashSetKeys.size() > 0) {
                Map<String, List<PaymentInfo>> bankDataMap =
                        (Map<String, List<PaymentInfo>>) batchQueryPayTempData.get("bankDateMap");
                if (bankDataMap == null) {
                    bankDataMap = new HashMap<>(16);
                }
                for (Element element : elementList) {
                    String bankDataKey = getBankDataKey(element);
                    if (HashSetKeys.contains(bankDataKey)) {
                        String orderState = JDomUtils.getChildText(element, "orderState");
                        // A fresh PaymentInfo holds only this row's bank state, so real payments
                        // are untouched; e.g. two rows sharing a key with orderState "1" and "2"
                        // leave one success and one failure in that key's list.
                        PaymentInfo tempInfo = new PaymentInfo();
                        tempInfo.setToGiveUp(false);
                        handlePayStatus(tempInfo, orderState);
                        List<PaymentInfo> tempList = bankDataMap.get(bankDataKey);
                        if (tempList == null) {
                            tempList = new ArrayList<>(16);
                        }
                        tempList.add(tempInfo);
                        // The list and map are put back each time so a newly created list or map
                        // reaches the context data.
                        bankDataMap.put(bankDataKey, tempList);
                        batchQueryPayTempData.put("bankDateMap", bankDataMap);
                    }
                }
            }
            context.setResult(batchQueryPayTempData);
        }
    }

    /**
     * @param tempInfo   待设置状态的付款信息
     * @param orderState orderState
     * @return PaymentInfo
     */
    public static PaymentInfo handlePayStatus(PaymentInfo tempInfo, String orderState) {
        // Any orderState other than "1", "2" or "0", including null, gives UNKNOWN; the raw state
        // is passed along with every result.
        if ("1".equals(orderState)) {
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.SUCCESS, "", orderState, "");
        } else if ("2".equals(orderState)) {
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.FAIL, "", orderState, "");
        } else if ("0".equals(orderState)) {
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.SUBMITED, "", orderState, "");
        } else {
            EBGBusinessUtils.setPaymentState(tempInfo, PaymentState.UNKNOWN, "", orderState, "");
        }
        return tempInfo;
    }

    /**
     * Builds the key as account, then user name, then amount at two decimals, e.g. "123", "X",
     * "10.5" gives "123X10.50". An amount with more than two nonzero decimals, such as "10.555",
     * or a missing amount fails in setScale or BigDecimal and is reported as an amount format
     * error.
     */
    private static String getBankDataKey(Element element) {
        String incomeNo = element.getChildText("recAccount");
        String incomeName = element.getChildText("userName");
        String amount = element.getChildText("transferSum");
        StringBuilder buffer = new StringBuilder();
        try {
            buffer.append(incomeNo).append(incomeName).append(new BigDecimal(amount).setScale(2).toString());
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getAmountErrorFormatTips(), e);
        }

        return buffer.toString();
    }

}
