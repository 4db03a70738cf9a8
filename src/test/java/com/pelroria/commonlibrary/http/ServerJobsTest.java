package com.pelroria.commonlibrary.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;

/** The server jobs that the app's clients rest on, over plain HTTP at the address the setting gives. */
public class ServerJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JSONObject post(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.url("http://203.0.113.10/example.webapp/" + route)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String sent = post("authen/register", "{accountLoginName:'13900000001',accountPassword:'e10adc',accountType:105101}").getString("responseBody");
        post("authen/register", "{accountLoginName:'13900000001',code:'" + sent.replaceAll("\\D", "") + "'}");
        JSONObject user = post("authen/login", "{accountLoginName:'13900000001',accountPassword:'e10adc'}");
        assertEquals("13900000001", user.getJSONObject("responseBody").getString("phone"));
        JSONObject refused = post("authen/login", "{accountLoginName:'13900000001',accountPassword:'bad'}");
        assertEquals(1, refused.getIntValue("responseCode"));
        assertEquals("密码错误!", refused.getString("responseBody"));
    }

    @Test
    public void createdPositionIsFoundAndListsEnd() throws Exception {
        post("job/createJob", "{userInfoId:7,positionName:'Android 工程师',position:'200103'}");
        post("job/createJob", "{userInfoId:7,positionName:'产品经理',position:'200104'}");
        JSONObject found = post("job/searchJob", "{jobsName:'Android',page:0}");
        assertEquals(1, found.getJSONArray("responseBody").size());
        assertEquals("200103", found.getJSONArray("responseBody").getJSONObject(0).getString("jobsCode"));
        assertEquals(0, post("job/searchJob", "{page:1}").getJSONArray("responseBody").size());
    }
}
