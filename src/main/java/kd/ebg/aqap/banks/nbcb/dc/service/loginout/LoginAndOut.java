/*
 * Holds one session id for the whole process behind a singleton. The transfer and salary packers
 * call loginSessionId4Query before each request they pack, so the first of them to find no
 * session, or a session flagged stale, logs in for all of them.
 */
package kd.ebg.aqap.banks.nbcb.dc.service.loginout;

import kd.ebg.aqap.banks.nbcb.dc.service.EBBizType;
import kd.ebg.aqap.banks.nbcb.dc.service.NBCBEBankDataHelper;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.Sequence;

/**
 * The one bank session of the plug-in: it logs in once and reuses the session until the bank
 * answers sessionId -1, after which the next business logs in again.
 */
public class LoginAndOut {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(LoginAndOut.class);
    private static final LoginAndOut loginAndOut = new LoginAndOut();

    /**
     * Read and written only inside the synchronized method; the flag below is volatile because
     * setNeedNewLoginSession writes it without taking the lock.
     */
    private String sessionId;
    private volatile boolean needNewLoginSession;

    public static LoginAndOut getLoginAndOut() {
        return loginAndOut;
    }

    /**
     * Synchronized so that callers who find the session stale at the same time log in once and
     * share the result. A failed send or a refused login throws before either field is set, so the
     * next call tries again.
     */
    public synchronized String loginSessionId4Query() {
        if (null == sessionId || needNewLoginSession) {
            String serialNo = Sequence.gen18Sequence();
            // The login carries an empty session and an empty ReqParam; its serial number also
            // goes to the parser with the answer.
            String request = NBCBEBankDataHelper.pack("", "srv001_login", EBBizType.LOGIN, serialNo, ReqParam -> {
            });
            ConnectionFactory factory = new ConnectionFactory();
            NBCBEBankDataHelper.configConnection(factory);
            sessionId = LoginAndOutParser.parserSessionId(factory.send(request), serialNo);
            needNewLoginSession = false;
            logger.info("登录成功, 获得新的Session.");
        }
        return sessionId;
    }

    /**
     * Only sets the flag; the old id stays until the next loginSessionId4Query replaces it.
     */
    public void setNeedNewLoginSession() {
        needNewLoginSession = true;
    }
}
