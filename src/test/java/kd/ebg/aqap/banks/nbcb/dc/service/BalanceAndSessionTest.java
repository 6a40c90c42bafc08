/*
 * Checks current and daily balances and the reuse of the session against the bank front-end that
 * BankStandInTest starts; the accounts and amounts come from that bank's ledger.
 */
package kd.ebg.aqap.banks.nbcb.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import bank.BankFrontEnd;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.egf.common.exception.EBServiceException;

import org.junit.jupiter.api.Test;

class BalanceAndSessionTest extends BankStandInTest {

    @Test
    void currentBalancesOfTheAccountsTheBankHolds() {
        // 9999999 is not in the ledger, so it is left out of the result instead of failing the
        // query, and the other two keep the order they were asked in.
        List<BalanceInfo> balances = host.balance("8101003", "9999999", "8101004");
        assertEquals(List.of("8101003", "8101004"), balances.stream().map(b -> b.getBankAcnt().getAccNo()).toList());
        assertEquals(new BigDecimal("20000.00"), balances.get(0).getCurrentBalance());
        assertEquals(new BigDecimal("300.00"), balances.get(1).getAvailableBalance());
        assertEquals("CNY", balances.get(1).getCurrency());
    }

    @Test
    void dailyBalancesOfANormalAccountOnly() {
        // From two days ago to today, both ends included, gives three daily rows, oldest first;
        // the last row is today's balance.
        LocalDate from = LocalDate.now().minusDays(2);
        List<BalanceInfo> balances = host.history("8101001", from, LocalDate.now());
        assertEquals(List.of(from, from.plusDays(1), from.plusDays(2)),
                balances.stream().map(b -> b.getBalanceDateTime().toLocalDate()).toList());
        assertEquals(new BigDecimal("100000.00"), balances.get(2).getCurrentBalance());
        // 8101003 is not a normal account, so its history query throws even for a single day.
        assertEquals("不支持非普通类型账户查询历史余额",
                assertThrows(EBServiceException.class, () -> host.history("8101003", from, from)).getMessage());
    }

    @Test
    void theSessionIsReusedUntilTheBankForgetsIt() throws Exception {
        // Logs in once; the balance query that follows must reuse this id rather than log in
        // again.
        String sessionId = LoginAndOut.getLoginAndOut().loginSessionId4Query();
        host.balance("8101002");
        assertEquals(sessionId, LoginAndOut.getLoginAndOut().loginSessionId4Query());

        // A new bank on the same port holds no sessions and a fresh ledger. The first query gets
        // session -1 and throws the query session message; the retry in balanceOf logs in again
        // and reads the opening 5000.00, under a new session id. The field is reassigned so that
        // stopBank stops the new bank.
        int port = bank.getPort();
        bank.stop();
        bank = new BankFrontEnd(port);
        assertEquals("银行会话异常，请重新执行查询操作。",
                assertThrows(EBServiceException.class, () -> host.balance("8101002")).getMessage());
        assertEquals(new BigDecimal("5000.00"), balanceOf("8101002"));
        assertNotEquals(sessionId, LoginAndOut.getLoginAndOut().loginSessionId4Query());
    }
}
