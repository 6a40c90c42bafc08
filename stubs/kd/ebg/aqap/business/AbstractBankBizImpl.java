// Stand-in for the host platform: the one pack, send, parse round trip that balances, pay and query share.
package kd.ebg.aqap.business;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractBankBizImpl<Q, R> {
    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public abstract String pack(Q request);

    public abstract R parse(Q request, String responseStr);

    public abstract void configFactory(ConnectionFactory factory);

    public R doBiz(Q request) {
        String requestStr = pack(request);
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.send(requestStr));
    }
}
