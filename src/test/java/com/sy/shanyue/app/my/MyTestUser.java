/*
 * Builds a UserDetailBean by assembling the JSON it is read from and handing it to Gson. The user
 * fields are copied from the server's seeded user for StubServer.PHONE, so they match what the
 * server itself returns. The balances and share total are fixed strings, and the share links are
 * placed under the server's own URL.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sy.shanyue.app.my.bean.UserDetailBean;

import stubserver.StubServer;

/**
 * The UserDetailBean the "my" H5 page hands the app (bridge ids 111-114), filled from the stand-in's
 * seeded user: money in fen, gold in coins.
 */
final class MyTestUser {

    private MyTestUser() {
    }

    static UserDetailBean bean() {
        JsonObject u = server().user(StubServer.PHONE);
        JsonObject info = new JsonObject();
        info.addProperty("user_id", u.get("uid").getAsString());
        info.addProperty("name", u.get("name").getAsString());
        info.addProperty("phone", u.get("phone").getAsString());
        info.addProperty("litpic", u.get("litpic").getAsString());
        info.addProperty("masterid", u.get("masterid").getAsString());
        JsonObject account = new JsonObject();
        // 1250 fen matches count_money 12.50 below and the 12.50元 the income test expects.
        account.addProperty("user_money", "1250");
        account.addProperty("gold", "695");
        JsonObject share = new JsonObject();
        share.addProperty("direct_url", server().url() + "share/income.html?uid=" + u.get("uid").getAsString());
        share.addProperty("bask_money_litpic", server().url() + "img/bask.png");
        share.addProperty("litpic", u.get("litpic").getAsString());
        share.addProperty("count_money", "12.50");
        JsonObject bean = new JsonObject();
        bean.add("userinfo", info);
        bean.add("useraccount", account);
        bean.add("shareinfo", share);
        // Gson maps the three nested objects onto UserDetailBean by field name.
        return new Gson().fromJson(bean, UserDetailBean.class);
    }
}
