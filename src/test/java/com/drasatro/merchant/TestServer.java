package com.drasatro.merchant;

import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.login.MerchantLoginServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The stand-in server (stubs/server), started once on a free port for all tests. Loading this class
 * sets the system property merchant.server to its base URL.
 */
public final class TestServer {

    public static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("merchant.server", SERVER.baseUrl());
    }

    private TestServer() {
    }

    /** Unsubscribes a screen and its fragments from the event bus (the bus outlives a test). */
    public static void leaveEventBus(android.app.Activity activity) {
        org.simple.eventbus.EventBus.getDefault().unregister(activity);
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            for (Object fragment : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                org.simple.eventbus.EventBus.getDefault().unregister(fragment);
            }
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public static String url() {
        return SERVER.baseUrl();
    }

    /**
     * Registers the member, or logs it in when the phone is taken, and answers the member data
     * (id, nickname, phone, qtoken...). Seed members: 13800000001..6, password 123456.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> login(String phone, String nickname, String password) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("phone", phone);
        p.put("nickname", nickname);
        p.put("password", password);
        Map<String, Object> r = SERVER.call("member/userRegister.shtml", p);
        if (!Integer.valueOf(200).equals(r.get("code"))) {
            r = SERVER.call("member/login.shtml", p);
        }
        return (Map<String, Object>) r.get("data");
    }

    /** As login, then logs in through the app's login service and saves the member to Config, as the login screen does. */
    public static void loginApp(String phone, String nickname, String password) {
        login(phone, nickname, password);
        ServiceFactory.getSaveMemberInfoServiceImpl().saveMemberData(new MerchantLoginServiceImpl(
                RuntimeEnvironment.getApplication()).login(phone, password).getParsedItem());
    }
}
