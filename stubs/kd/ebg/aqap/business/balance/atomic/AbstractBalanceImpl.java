// Stand-in for the host platform.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.business.AbstractBankBizImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;

public abstract class AbstractBalanceImpl extends AbstractBankBizImpl<BankBalanceRequest, EBBankBalanceResponse> {
    protected void setBankAcnt(BalanceInfo balance, BankAcnt acnt) {
        balance.setBankAcnt(acnt);
    }

    protected void setBankAcnt(BalanceInfo balance, List<BankAcnt> acnts, String accNo) {
        balance.setBankAcnt(acnts.stream().filter(a -> accNo.equals(a.getAccNo())).findFirst()
                .orElseGet(() -> new BankAcnt(accNo)));
    }

    protected void setBalanceDateTime(BalanceInfo balance, LocalDateTime dateTime) {
        balance.setBalanceDateTime(dateTime);
    }

    protected void setBalanceDateTime(BalanceInfo balance, String dateTime, DateTimeFormatter formatter) {
        balance.setBalanceDateTime(LocalDateTime.parse(dateTime, formatter));
    }

    protected void setCurrentBalance(BalanceInfo balance, String amount) {
        balance.setCurrentBalance(new BigDecimal(amount));
    }

    protected void setAvailableBalance(BalanceInfo balance, String amount) {
        balance.setAvailableBalance(new BigDecimal(amount));
    }

    protected void setBankCurrency(BalanceInfo balance, String currency) {
        balance.setCurrency(currency);
    }
}
