package com.mk.game.union.sdk.module.roleinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.h5.micro.game.mk.AppTests;
import com.mk.game.union.sdk.UnionTests;
import com.mk.game.union.sdk.common.utils_base.interfaces.CallBackListener;
import com.mk.game.union.sdk.module.account.AccountManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.server.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class RoleInfoManagerTest {
    private final List<Object> results = new ArrayList<>();

    private void upload() {
        HashMap<String, Object> role = new HashMap<>();
        role.put("dataType", 4);
        role.put("roleId", "r9");
        role.put("serverId", "s1");
        role.put("roleCreateTime", null);
        RoleInfoManager.getInstance().uploadRoleInfo(role, new CallBackListener<Object>() {
            @Override
            public void onFailure(int code, String message) {
                results.add(code);
            }

            @Override
            public void onSuccess(Object data) {
                results.add(data);
            }
        });
        AppTests.await(() -> !results.isEmpty());
    }

    @Test
    public void uploadAnswersTheListenerFromTheReply() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionTests.startServer();
        UnionTests.login(activity, "player");
        upload();
        assertEquals("r9", new JSONObject((String) results.get(0)).getString("roleId"));

        results.clear();
        AccountManager.getInstance().logout(103, activity);
        upload();
        assertEquals(UnionServer.ERROR_NOT_LOGIN, results.get(0));
    }
}
