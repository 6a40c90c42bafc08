/*
 * Checks a parsed bank response root in two stages: first the session and error-code fields, then
 * the transaction return code. Both public entry points run the same two stages in the same order.
 * They differ only in how a session failure is worded, for a payment or for a query, and in the
 * prefix put on return-code errors. A sessionId of -1 also flags the shared login helper so that
 * the next business call logs in again, whether or not this check throws.
 */
package kd.ebg.aqap.banks.nbcb.dc.service;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;

import org.jdom2.Element;

public class ResponseCheck {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(ResponseCheck.class);

    /**
     * Query variant. A session failure asks the user to rerun the query, and return-code errors
     * carry no prefix.
     */
    public static void checkResponse(Element NBCBEBankData, String tips) throws EBServiceException {
        checkCommonException(NBCBEBankData,false);
        checkResponseCommon(NBCBEBankData,"");
    }

    /**
     * Payment variant. A session failure asks the user to confirm the payment result at the bank
     * before acting, and tips is put in front of any return-code error.
     */
    public static void checkPayResponse(Element NBCBEBankData, String tips) throws EBServiceException {
        checkCommonException(NBCBEBankData,true);
        checkResponseCommon(NBCBEBankData,tips);
    }

    private static void checkResponseCommon(Element NBCBEBankData, String tips) throws EBServiceException {
        String retCode = DomHelper.getChildTextNotNull(NBCBEBankData, "retCode",
                ResManager.loadKDString("交易返回码", "ResponseCheck_0", "ebg-aqap-banks-nbcb-dc"));
        // Both "0000" and "000000" count as success. Any other value, such as "0001", throws with
        // the bank's code and message.
        if(!"0000".equals(retCode) && !"000000".equals(retCode)){
            String errorMsg = DomHelper.getChildText(NBCBEBankData,"errorMsg");
            // A missing errorMsg becomes an empty string, so the error tip never shows the text
            // null.
            errorMsg = null == errorMsg?"":errorMsg;
            throw EBExceiptionUtil.serviceException( tips +
                    ShowTipUtil.getResponseErrorTips(retCode, errorMsg));
        }
    }

    /**
     * sessionId 为 -1 时标记下一次业务重新登录；
     * 若同时 errorCode 为 20000，则抛出会话异常或异常型响应。
     */
    private static void checkCommonException(Element NBCBEBankData,boolean isPayBiz) throws EBServiceException {
        String sessionId = DomHelper.getChildTextNullAsBlank(NBCBEBankData, "sessionId");
        String errorCode = DomHelper.getChildTextNullAsBlank(NBCBEBankData, "errorCode");
        String errorMsg = DomHelper.getChildTextNullAsBlank(NBCBEBankData, "errorMsg");
        // The re-login flag is set even when errorCode is not 20000, so a response that passes
        // every check can still force a new session on the next call.
        if ("-1".equals(sessionId)) {
            logger.info("当前返回sessionId = -1, 设置下一次业务重新登录获得Session.");
            LoginAndOut.getLoginAndOut().setNeedNewLoginSession();
        }
        if ("-1".equals(sessionId) && "20000".equals(errorCode)) {
            // The substring match is case-sensitive. Other 20000 errors are reported with the raw
            // errorCode and errorMsg.
            if (errorMsg.contains("session")) {
                String msg = "";
                if(isPayBiz){
                    msg = ResManager.loadKDString("银行返回会话异常，请确认当前支付操作在银行端的处理结果后，再进行相应处理。",
                            "ResponseCheck_3", "ebg-aqap-banks-nbcb-dc");
                }else{
                    msg = ResManager.loadKDString("银行会话异常，请重新执行查询操作。",
                            "ResponseCheck_4", "ebg-aqap-banks-nbcb-dc");
                }
                logger.info(msg);
                throw EBExceiptionUtil.serviceException(msg);
            } else {
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常型响应, 银行返回码(errorCode):%1$s,错误信息(errorMsg):%2$s"
                        , "ResponseCheck_8", "ebg-aqap-banks-nbcb-dc"), errorCode, errorMsg));
            }
        }
    }
}
