// Stand-in for the host platform: a current balance request names its accounts, a daily one one account.
package kd.ebg.aqap.business.balance.bank;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankBalanceRequest {
    private final List<BankAcnt> bankAcntList;
    private BankAcnt acnt;
    private LocalDate startDate;
    private LocalDate endDate;
    private String currency;

    public BankBalanceRequest(List<BankAcnt> bankAcntList) {
        this.bankAcntList = bankAcntList;
    }

    public BankBalanceRequest(BankAcnt acnt, LocalDate startDate, LocalDate endDate, String currency) {
        this(List.of(acnt));
        this.acnt = acnt;
        this.startDate = startDate;
        this.endDate = endDate;
        this.currency = currency;
    }

    public List<BankAcnt> getBankAcntList() { return bankAcntList; }
    public BankAcnt getAcnt() { return acnt; }
    public LocalDate getStartDate() { return startDate; }
    public LocalDate getEndDate() { return endDate; }
    public String getCurrency() { return currency; }
}
