package com.lantatia.video.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantatia.video.comm.base.RSAUtils;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import videoserver.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    private VideoServer server;

    @Before
    public void startServer() throws Exception {
        server = new VideoServer(Paths.get("../stubs/video-server/data.json"));
        AppConfig.BASE_URL = "http://127.0.0.1:" + server.start(0) + "/";
        AppConfig.belongOrg = "2";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Subscribes and runs the main looper until the result or the error arrives there. */
    static <T> Object await(Observable<T> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(value -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            result.set(value);
        }, result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void knownUsersGetASessionAndAnUnknownOneTheServersMessage() throws Exception {
        String pwd = RSAUtils.encrypt("any password", AppConfig.publicKey);
        UserInfo first = (UserInfo) await(LoginApi.requestLogin("zhangsan", pwd));
        UserInfo second = (UserInfo) await(LoginApi.requestLogin("lisi", pwd));
        assertEquals("张三", first.getRealName());
        assertEquals("李四", second.getRealName());
        assertFalse(first.getSessionId().isEmpty());
        assertEquals(2, server.sessions.size());

        Throwable refused = (Throwable) await(LoginApi.requestLogin("nobody", pwd));
        assertEquals("用户不存在", refused.getMessage());
    }
}
