package com.garvonor.user.fywl;

import com.garvonor.user.fywl.bean.LoginBean;
import com.garvonor.user.fywl.bean.PhoneCodeBean;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.bean.VerficationCodeBean;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The network layer as a screen uses it: a PresenterImpl and its PresenterView against the server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest extends AppTestSupport {

    private final Map<Integer, String> answers = new HashMap<>();
    private final PresenterImpl presenter = new PresenterImpl(new PresenterView() {
        @Override
        public void onReceiveDataFromNetSuccess(int requestCode, String response) {
            answers.put(requestCode, response);
        }

        @Override
        public void onReceiveDataFromNetFailure() {
            answers.put(-1, null);
        }
    });

    private String answer(int code) {
        idleUntil("answer " + code, () -> answers.containsKey(code));
        return answers.get(code);
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void registersAPhoneThenLogsIn() {
        String phone = "13911112222";
        presenter.verficationCode(1, params("phone", phone, "itype", "1", "sysType", "1", "user_type", "1"));
        String code = GsonUtils.getGsonBean(answer(1), PhoneCodeBean.class).getCode();
        assertNotNull(code);
        presenter.checkMsg(2, params("phone", phone, "code", code));
        assertTrue(GsonUtils.getGsonBean(answer(2), VerficationCodeBean.class).isSuccess());
        presenter.register(3, params("userName", "netuser01", "password", "abc123", "phoneNum", phone,
                "phoneIdentifyingCode", code, "recommendCode", "", "registType", "1"));
        assertTrue(GsonUtils.getGsonBean(answer(3), VerficationBean.class).isSuccess());
        presenter.loginUser(4, params("userName", phone, "password", "abc123", "loginType", "1",
                "userType", "1", "deviceType", "2", "deviceToken", ""));
        LoginBean login = GsonUtils.getGsonBean(answer(4), LoginBean.class);
        assertTrue(login.isSuccess());
        assertEquals("netuser01", login.getUsername());
        assertNotNull(login.getSessionId());
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() {
        presenter.loginUser(5, params("userName", "13800000000", "password", "wrong1", "loginType", "1",
                "userType", "1", "deviceType", "2", "deviceToken", ""));
        LoginBean login = GsonUtils.getGsonBean(answer(5), LoginBean.class);
        assertFalse(login.isSuccess());
        assertFalse(login.getMsg().isEmpty());
    }
}
