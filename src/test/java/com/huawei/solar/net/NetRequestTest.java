/*
 * Checks, against a StandInServer route, what NetRequest.asynPostJson sends and what
 * CommonCallback delivers. The post helper sends one fixed body and blocks, by running the main
 * looper, until either callback has stored its result in received. Each test then inspects
 * server.lastCall or the received object.
 */
package com.huawei.solar.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.solar.StandInTest;
import com.huawei.solar.bean.BaseEntity;
import com.huawei.solar.bean.ResultInfo;
import com.huawei.solar.bean.user.login.AuthInfo;
import com.huawei.solar.utils.LocalData;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import standin.StandInServer;

/**
 * The request NetRequest builds, and how CommonCallback hands a reply to its entity.
 */
public class NetRequestTest extends StandInTest
{
    /**
     * A one-element array, so the anonymous callback can write into it; "none" marks that no
     * answer has come yet, since null is a real answer.
     */
    private final Object[] received = new Object[1];

    private void post(String path, Class<? extends BaseEntity> entity) throws Exception
    {
        // Reset before every post, so a second post in the same test waits for its own answer.
        received[0] = "none";
        Map<String, String> params = new HashMap<>();
        // A slash, so the body assertion shows the value is written into the JSON without
        // escaping.
        params.put("loginName", "a/b");
        // Either callback ends the wait below; onError stores the exception itself.
        NetRequest.getInstance().asynPostJson(NetRequest.IP + path, params, new CommonCallback(entity)
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                received[0] = e;
            }

            @Override
            public void onResponse(BaseEntity response, int id)
            {
                received[0] = response;
            }
        });
        // waitFor throws an AssertionError after 30 seconds if neither callback runs.
        waitFor(() -> !"none".equals(received[0]));
    }

    @Test
    public void requestCarriesTheSessionHeadersAndTheJsonBody() throws Exception
    {
        LocalData.getInstance().setIp(server.address());
        LocalData.getInstance().setTokenId("token-1");
        LocalData.getInstance().setUserId(7);
        // The route answers with an empty success, since only the request itself is checked.
        server.openRoute("/echo", call -> StandInServer.ok(null));
        post("/echo", ResultInfo.class);

        StandInServer.Call call = server.lastCall;
        // The body is exactly the parameter map as JSON, with nothing added.
        assertEquals("{\"loginName\":\"a/b\"}", new String(call.body, "UTF-8"));
        assertEquals("token-1", call.headers.get("tokenid"));
        assertEquals("ANDROID", call.headers.get("appdevicetype"));
        // contains, because the cookie header may carry more than these two values.
        assertTrue(call.headers.get("cookie").contains("userId=7;tokenId=token-1"));
    }

    @Test
    public void failedReplyDropsTheEntityButKeepsAResultInfo() throws Exception
    {
        LocalData.getInstance().setIp(server.address());
        server.openRoute("/refuse", call -> StandInServer.fail(20001, "refused"));
        // When the reply is a failure, an entity other than ResultInfo reaches onResponse as null.
        post("/refuse", AuthInfo.class);
        assertNull(received[0]);

        // Asking for ResultInfo keeps the failure, with the server's message readable through
        // getRetMsg.
        post("/refuse", ResultInfo.class);
        ResultInfo info = (ResultInfo) received[0];
        assertFalse(info.isSuccess());
        assertEquals("refused", info.getRetMsg());
    }
}
