// Stand-in for the host platform: sends one request over HTTP to the bank's front-end and gives its answer.
package kd.ebg.egf.common.framework.communication;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;

import kd.ebg.aqap.common.framework.properties.BankAcntPropertyConfig;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class ConnectionFactory {
    private final HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create("http://"
            + BankAcntPropertyConfig.getProperty("bank.host") + ":" + BankAcntPropertyConfig.getProperty("bank.port") + "/"));
    private String httpMethod = "GET";

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setHttpHeader(String name, String value) {
        builder.header(name, value);
    }

    public String send(String request) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        try {
            return HttpClient.newHttpClient().send(
                    builder.method(httpMethod, HttpRequest.BodyPublishers.ofString(request, charset)).build(),
                    HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("Cannot reach the bank front-end: " + e, e);
        }
    }
}
