/*
 * Sends the member-money query through CommonCallback twice and checks which callback fires. With
 * an unknown APP_TOKEN the error path must deliver the server's message and the success path must
 * stay silent. With the token of a freshly logged-in member, the success path must deliver the
 * balance.
 */
package com.syrovio.xiaoxuanfeng;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.bean.MemberMoneyBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The request layer: CommonCallback against the stand-in server, with and without a token. */
public class RequestTest extends AppTest {

    @Test
    public void codeZeroReachesOnSuccessOtherCodesOnErrorWithTheMessage() throws Exception {
        // Slot 0 receives the value passed to onSuccess and slot 1 the error message. An array is
        // used because the anonymous callbacks can only capture final locals, yet they must hand
        // results back.
        final Object[] result = new Object[2];
        OkGo.<CommonResponse<MemberMoneyBean>>post(Global.MEMBERMONEY_QUERY)
                .headers("APP_TOKEN", "no-such-token")
                .execute(new CommonCallback<CommonResponse<MemberMoneyBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<MemberMoneyBean>> response) {
                        result[0] = response.body().value;
                    }

                    @Override
                    public void onError(Response<CommonResponse<MemberMoneyBean>> response) {
                        result[1] = response.getException().getMessage();
                    }
                });
        // Waits on the error slot because this request is expected to fail. The next assertion
        // then proves that onSuccess never wrote slot 0.
        idleUntil(() -> result[1] != null);
        assertEquals("请先登录", result[1]);
        assertEquals(null, result[0]);

        String token = loginNewMember().getAPP_TOKEN();
        OkGo.<CommonResponse<MemberMoneyBean>>post(Global.MEMBERMONEY_QUERY)
                .headers("APP_TOKEN", token)
                .execute(new CommonCallback<CommonResponse<MemberMoneyBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<MemberMoneyBean>> response) {
                        result[0] = response.body().value;
                    }
                });
        // Slot 0 is still null from the failed request, so this wait ends only when the second
        // request's onSuccess writes it.
        idleUntil(() -> result[0] != null);
        assertEquals(50.0, ((MemberMoneyBean) result[0]).getMoneyBag(), 0.001);
    }
}
