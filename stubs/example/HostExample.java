// The start: one short example that plays the host platform's part. It reads commands from standard input,
// builds the requests, calls the plug-in's classes as the host does and prints what comes back.
package example;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.ebg.aqap.banks.nbcb.dc.service.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.nbcb.dc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.services.PaymentInfoService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.Sequence;

public class HostExample {
    private static final String USAGE = "Commands: balance ACC [ACC...] | history ACC FROM TO | pay FILE | query | quit";
    private final PretreatmentImpl pretreatment = new PretreatmentImpl();
    private final List<PaymentInfo> payments = new ArrayList<>();
    private final PrintStream out;

    public HostExample(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s %3$s: %5$s%n");
        HostExample host = new HostExample(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        host.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !"quit".equals(line.trim()); line = in.readLine()) {
            host.run(line.trim().split("\\s+"));
        }
    }

    public void run(String... words) {
        try {
            switch (words[0]) {
                case "balance" -> balance(Arrays.copyOfRange(words, 1, words.length)).forEach(this::print);
                case "history" -> history(words[1], LocalDate.parse(words[2]), LocalDate.parse(words[3])).forEach(this::print);
                case "pay" -> pay(Files.readAllLines(Path.of(words[1]), StandardCharsets.UTF_8)).forEach(this::print);
                case "query" -> query().forEach(this::print);
                default -> out.println(USAGE);
            }
        } catch (RuntimeException | IOException e) {
            out.println("error: " + e.getMessage());
        }
    }

    /** Current balances, in batches of TodayBalanceImpl's limit. */
    public List<BalanceInfo> balance(String... accNos) {
        TodayBalanceImpl impl = new TodayBalanceImpl();
        List<BalanceInfo> balances = new ArrayList<>();
        for (int i = 0; i < accNos.length; i += impl.limit()) {
            List<BankAcnt> acnts = Arrays.stream(accNos, i, Math.min(i + impl.limit(), accNos.length)).map(BankAcnt::new).toList();
            balances.addAll(impl.doBiz(new BankBalanceRequest(acnts)).getBalances());
        }
        return balances;
    }

    /** Daily balances of one account; the accounts this host keeps are in yuan. */
    public List<BalanceInfo> history(String accNo, LocalDate from, LocalDate to) {
        return new HisBalanceImpl().doBiz(new BankBalanceRequest(new BankAcnt(accNo), from, to, "CNY")).getBalances();
    }

    /**
     * Payments from lines of "subBizType,payer,payee,payee name,same bank,amount,use": each is routed by
     * the pretreatment, then paid by its routed class in batches of that class's batch size, one bank
     * batch id a batch. A line that cannot be routed is refused and the others go on.
     */
    public List<PaymentInfo> pay(List<String> lines) {
        Map<String, List<PaymentInfo>> groups = new LinkedHashMap<>();
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            try {
                String[] fields = line.split(",");
                PaymentInfo paymentInfo = new PaymentInfo();
                paymentInfo.setSubBizType(fields[0]);
                paymentInfo.setAccNo(fields[1]);
                paymentInfo.setIncomeAccNo(fields[2]);
                paymentInfo.setIncomeAccName(fields[3]);
                paymentInfo.set2SameBank(Boolean.parseBoolean(fields[4]));
                paymentInfo.setAmount(new BigDecimal(fields[5]));
                paymentInfo.setExplanation(fields[6]);
                paymentInfo.setBankDetailSeqID(Sequence.gen18Sequence());
                pretreatment.appendData(paymentInfo);
                groups.computeIfAbsent(paymentInfo.getImplClassName() + paymentInfo.getAccNo(), k -> new ArrayList<>())
                        .add(paymentInfo);
            } catch (RuntimeException e) {
                out.println("refused: " + line + ": " + e.getMessage());
            }
        }
        List<PaymentInfo> paid = new ArrayList<>();
        for (List<PaymentInfo> group : groups.values()) {
            IPay pay = newInstance(group.get(0).getImplClassName());
            int batchSize = Math.max(1, pay.getBatchSize());
            for (int i = 0; i < group.size(); i += batchSize) {
                List<PaymentInfo> batch = new ArrayList<>(group.subList(i, Math.min(i + batchSize, group.size())));
                String bankBatchSeqID = Sequence.gen18Sequence();
                batch.forEach(paymentInfo -> paymentInfo.setBankBatchSeqID(bankBatchSeqID));
                PaymentInfoService.getInstance().save(batch);
                call(() -> pay.pay(new BankPayRequest(batch)), batch);
                paid.addAll(batch);
            }
        }
        payments.addAll(paid);
        return paid;
    }

    /** Runs each unfinished bank batch's routed query class. */
    public List<PaymentInfo> query() {
        Map<String, List<PaymentInfo>> batches = new LinkedHashMap<>();
        for (PaymentInfo paymentInfo : payments) {
            if (paymentInfo.getPaymentState() != PaymentState.SUCCESS && paymentInfo.getPaymentState() != PaymentState.FAIL) {
                batches.computeIfAbsent(paymentInfo.getBankBatchSeqID(), k -> new ArrayList<>()).add(paymentInfo);
            }
        }
        for (List<PaymentInfo> batch : batches.values()) {
            IQueryPay queryPay = newInstance(batch.get(0).getQueryImplClassName());
            call(() -> queryPay.queryPay(new BankPayRequest(batch)), batch);
        }
        return batches.values().stream().flatMap(List::stream).toList();
    }

    /** A call the bank did not answer as asked leaves its payments' state unknown. */
    private static void call(Runnable bankCall, List<PaymentInfo> batch) {
        try {
            bankCall.run();
        } catch (EBServiceException e) {
            EBGBusinessUtils.setPaymentState(batch, PaymentState.UNKNOWN, "", "", e.getMessage());
        }
    }

    private static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(BalanceInfo balance) {
        out.printf("%s %s balance %s available %s %s%s%n", balance.getBankAcnt().getAccNo(),
                balance.getBalanceDateTime().toLocalDate(), balance.getCurrentBalance(), Objects.toString(balance.getAvailableBalance(), "-"),
                balance.getCurrency(), balance.getError() == null ? "" : " error: " + balance.getError());
    }

    private void print(PaymentInfo paymentInfo) {
        out.printf("%s %s -> %s %s %s %s%n  route: %s%n", paymentInfo.getSubBizType(), paymentInfo.getAccNo(),
                paymentInfo.getIncomeAccNo(), paymentInfo.getAmount(), paymentInfo.getPaymentState(),
                paymentInfo.getBankMsg(), paymentInfo.getPayRouteTrace());
    }
}
