// Stand-in for the bank's XML front-end, a program of its own: an HTTP server on the loopback address and port
// of stubs/settings.properties, with the accounts of stubs/bank/accounts.csv in its ledger. It answers the
// services the plug-in sends, in the form its parsers read.
package bank;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import kd.ebg.aqap.common.framework.properties.BankAcntPropertyConfig;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class BankFrontEnd {
    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    /** The rows of each transfer or salary batch by its serial number, each with its orderState. */
    private final Map<String, List<Element>> orders = new HashMap<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        BankFrontEnd bank = new BankFrontEnd(Integer.parseInt(BankAcntPropertyConfig.getProperty("bank.port")));
        System.out.println("Bank front-end stand-in listening on " + bank.server.getAddress());
    }

    public BankFrontEnd(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/bank/accounts.csv"), StandardCharsets.UTF_8)) {
            String[] fields = line.split(",");
            if (!line.startsWith("#") && fields.length == 4) {
                accounts.put(fields[0], new Account(fields[2], new BigDecimal(fields[3])));
            }
        }
        server = HttpServer.create(new InetSocketAddress(BankAcntPropertyConfig.getProperty("bank.host"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            Element answer = answer(new SAXBuilder().build(exchange.getRequestBody()).getRootElement());
            body = new XMLOutputter().outputString(new Document(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (JDOMException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized Element answer(Element request) {
        String service = request.getChildText("serviceId");
        String sessionId = request.getChildText("sessionId");
        if ("srv001_login".equals(service)) {
            sessionId = UUID.randomUUID().toString();
            sessions.add(sessionId);
        } else if (!sessions.contains(sessionId)) {
            return fail("-1", "20000", "invalid session, please log in again");
        }
        Element opReq = request.getChild("opReq");
        Element param = opReq.getChild("ReqParam");
        Element opRep = new Element("opRep");
        try {
            switch (service) {
                case "srv001_login":
                    break;
                case "srv004_batchAccountInfoQuery":
                    opRep.addContent(balances(param));
                    break;
                case "srv054_queryDayBalance":
                    opRep.addContent(dayBalances(param));
                    break;
                case "srv006_singleInnerTransfer":
                case "srv007_singleOuterTransfer":
                    orders.put(opReq.getChildText("serialNo"),
                            List.of(transfer(param.getChildText("payAccount"), param, service.startsWith("srv006"))));
                    break;
                case "srv011_wageAgencyDeal":
                    List<Element> rows = new ArrayList<>();
                    for (Element row : param.getChild("list").getChildren("row")) {
                        rows.add(transfer(param.getChildText("payAccount"), row, true));
                    }
                    orders.put(opReq.getChildText("serialNo"), rows);
                    break;
                case "srv008_transferResultInfoQuery":
                    opRep.addContent(new Element("opResult").addContent(order(param).get(0).getChild("orderState").clone()));
                    break;
                case "srv043_agencyResultQuery":
                    Element list = new Element("list");
                    order(param).forEach(row -> list.addContent(row.clone()));
                    opRep.addContent(new Element("opResult").addContent(list));
                    break;
                default:
                    throw new IllegalArgumentException("unknown service " + service);
            }
        } catch (IllegalArgumentException e) {
            return fail(sessionId, "E0001", e.getMessage());
        }
        return row("NBCBEBankData", "sessionId", sessionId, "retCode", "0000").addContent(opRep);
    }

    private static Element fail(String sessionId, String code, String message) {
        return row("NBCBEBankData", "sessionId", sessionId, "retCode", code, "errorCode", code, "errorMsg", message);
    }

    private Element balances(Element param) {
        Element list = new Element("list");
        for (Element row : param.getChild("list").getChildren("row")) {
            Account account = accounts.get(row.getChildText("ZHHA"));
            if (account != null) {
                String balance = account.balance(LocalDate.MAX).toPlainString();
                list.addContent(row("row", "ZHHA", row.getChildText("ZHHA"), "YUER", balance, "KYER", balance,
                        "BIZH", account.currency));
            }
        }
        return list;
    }

    /** The balance at the end of each day from KSSJ to JSSJ. */
    private Element dayBalances(Element param) {
        Account account = account(param.getChildText("ZHHA"));
        Element list = new Element("list");
        for (LocalDate day = LocalDate.parse(param.getChildText("KSSJ"));
             !day.isAfter(LocalDate.parse(param.getChildText("JSSJ"))); day = day.plusDays(1)) {
            list.addContent(row("row", "ZHHA", param.getChildText("ZHHA"), "YUER",
                    account.balance(day).toPlainString(), "JYRQ", day.toString()));
        }
        return list;
    }

    /**
     * Moves the order's transferSum from the payer to recAccount; a payee at another bank is only
     * debited. A missing payer, a missing payee here or too little money fails the order.
     */
    private Element transfer(String payer, Element order, boolean payeeHere) {
        Account from = accounts.get(payer);
        Account to = payeeHere ? accounts.get(order.getChildText("recAccount")) : null;
        BigDecimal amount = new BigDecimal(order.getChildText("transferSum"));
        boolean done = from != null && (to != null || !payeeHere) && from.balance(LocalDate.MAX).compareTo(amount) >= 0;
        if (done) {
            from.move(amount.negate());
            if (to != null) {
                to.move(amount);
            }
        }
        return order.clone().setName("row").addContent(new Element("orderState").setText(done ? "1" : "2"));
    }

    private Account account(String accNo) {
        Account account = accounts.get(accNo);
        if (account == null) {
            throw new IllegalArgumentException("account " + accNo + " does not exist");
        }
        return account;
    }

    private List<Element> order(Element param) {
        List<Element> rows = orders.get(param.getChildText("oriSerialNo"));
        if (rows == null) {
            throw new IllegalArgumentException("order " + param.getChildText("oriSerialNo") + " does not exist");
        }
        return rows;
    }

    /** An element with a child for each name and text that follow. */
    private static Element row(String name, String... namesAndTexts) {
        Element element = new Element(name);
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            element.addContent(new Element(namesAndTexts[i]).setText(namesAndTexts[i + 1]));
        }
        return element;
    }

    private static final class Account {
        private final String currency;
        private final BigDecimal opening;
        /** The net movement of each day. */
        private final TreeMap<LocalDate, BigDecimal> moves = new TreeMap<>();

        Account(String currency, BigDecimal opening) {
            this.currency = currency;
            this.opening = opening;
        }

        BigDecimal balance(LocalDate endOfDay) {
            return moves.headMap(endOfDay, true).values().stream().reduce(opening, BigDecimal::add);
        }

        void move(BigDecimal amount) {
            moves.merge(LocalDate.now(), amount, BigDecimal::add);
        }
    }
}
