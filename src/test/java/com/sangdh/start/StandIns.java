package com.sangdh.start;

import com.jalmetix.v200.CommentApi;
import com.pelvivex.AccessPointTester;
import com.pelvivex.AppConfig;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.Resource;
import com.quadalor.weibo.SinaWeibo;
import com.quadalor.weibo.tencentutil.TencentApi;
import com.ralrino.giftlist.ApiClient;

import server.AccountServer;
import server.GameBoxAdServer;
import server.GiftListAdServer;
import server.PushServer;
import server.ShareServiceStandIn;
import server.ShopServer;

/**
 * The stand-in servers of stubs/ on 127.0.0.1, and the app's settings pointed at them: what the start and the tests of the
 * main version run against.
 */
public final class StandIns {

    public final AccountServer account;
    public final GameBoxAdServer box;
    public final GiftListAdServer gifts;
    public final ShareServiceStandIn share;
    public final ShopServer shop;
    public final PushServer push;

    public StandIns() throws Exception {
        account = new AccountServer(0);
        account.start();
        box = new GameBoxAdServer(0);
        box.start();
        gifts = new GiftListAdServer(0);
        gifts.start();
        share = new ShareServiceStandIn(0);
        share.start();
        shop = new ShopServer();
        CommentApi.baseUrl = shop.start();
        push = new PushServer(0);
        push.start();

        String port = String.valueOf(account.getPort());
        AppConfig.defaultUriPrefix = "127.0.0.1";
        AppConfig.defaultUriPort = port;
        KcHttpTools.getInstance(null).setUri_prefix("127.0.0.1");
        KcHttpTools.getInstance(null).setUri_port(port);
        AppConfig.serverHosts = new String[] { "127.0.0.1" };
        AppConfig.serverPorts = new String[] { port };
        AccessPointTester.probeHosts = new String[] { "127.0.0.1", "127.0.0.1" };
        app.download.AppConfig.baseUrl = box.baseUrl();
        ApiClient.baseUrl = "http://127.0.0.1:" + gifts.getPort();
        TencentApi.graphUrl = share.base();
        TencentApi.weiboUrl = share.base();
        SinaWeibo.sinaUrl = share.base();
        Resource.SOCKET_HOST = "127.0.0.1";
        Resource.SOCKET_PORT = push.getPort();
        account.setPushServer("127.0.0.1", push.getPort());
    }

    public void stop() {
        account.stop();
        box.stop();
        gifts.stop();
        share.stop();
        shop.stop();
        push.stop();
    }
}
