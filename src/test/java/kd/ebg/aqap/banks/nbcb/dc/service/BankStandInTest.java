package kd.ebg.aqap.banks.nbcb.dc.service;

import java.io.IOException;
import java.math.BigDecimal;

import bank.BankFrontEnd;
import example.HostExample;
import kd.ebg.aqap.banks.nbcb.dc.service.loginout.LoginAndOut;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/** Runs a test class against its own bank stand-in, with a fresh ledger, on a free loopback port. */
abstract class BankStandInTest {
    static BankFrontEnd bank;
    final HostExample host = new HostExample(System.out);

    @BeforeAll
    static void startBank() throws IOException {
        bank = new BankFrontEnd(0);
        System.setProperty("bank.port", String.valueOf(bank.getPort()));
        LoginAndOut.getLoginAndOut().setNeedNewLoginSession();
    }

    @AfterAll
    static void stopBank() {
        bank.stop();
    }

    BigDecimal balanceOf(String accNo) {
        return host.balance(accNo).get(0).getCurrentBalance();
    }
}
