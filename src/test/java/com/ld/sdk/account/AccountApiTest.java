/*
 * Drives AccountApiImpl end to end under Robolectric against a local AccountServer and PushServer.
 * setUp initialises the shared instance with a game id and secret, and each test then calls its
 * asynchronous methods and blocks on the callback. Each callback stores its answer in an
 * AtomicReference that await polls while idling the main looper, and code and answer wrap any
 * RequestListener call this way. login and newUser give a test a logged-in session, either a fixed
 * server account or a freshly registered random name. The tests expect 1000 where a call is
 * accepted and 1001 where it is refused.
 */
package com.ld.sdk.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubs.server.AccountServer;
import stubs.server.PushServer;

/**
 * Robolectric supplies the Application for init and the main looper that await drives by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    /**
     * Kept so tests can read back what the server received, such as uploaded bytes and funnel
     * reports.
     */
    private AccountServer server;
    /**
     * Same object as AccountApiImpl.getInstance(), so its state is what each test checks after the
     * calls.
     */
    private AccountApiImpl api;

    /**
     * Polls up to 1000 rounds of 10 ms, about ten seconds, and fails with "no answer" if the box
     * is still null. A null result cannot be told from no answer, so callers must store a non-null
     * value; getBirthday's test builds a string for this reason.
     */
    static <T> T await(AtomicReference<T> box) throws InterruptedException {
        for (int i = 0; box.get() == null && i < 1000; i++) {
            Thread.sleep(10);
            // Idling the main looper runs callbacks queued on the main thread, which would
            // otherwise never fire during the test thread's wait.
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer", box.get());
        return box.get();
    }

    /** Runs one RequestListener call and returns its code. */
    static int code(Consumer<RequestListener> call) throws InterruptedException {
        AtomicReference<Integer> box = new AtomicReference<>();
        // Only the code is kept; boxing it into an Integer makes even a code of 0 count as an
        // answer.
        call.accept((code, msg) -> box.set(code));
        return await(box);
    }

    @Before
    public void setUp() throws Exception {
        // Both servers must be running before init, because init already talks to the account
        // server.
        server = AccountServer.start();
        PushServer.start();
        api = AccountApiImpl.getInstance();
        InitInfo info = new InitInfo();
        info.gameId = "1001";
        info.appSecret = "ld-sdk-game-secret";
        // Every test depends on init succeeding, so a failure here stops the test before its own
        // calls.
        assertEquals(1000, code(l -> api.init(RuntimeEnvironment.getApplication(), info, l)));
    }

    /**
     * Returns {code, session}; on a refused login the session slot is null, as the wrong-password
     * test checks.
     */
    private Object[] login(String username, String password) throws InterruptedException {
        LoginInfo info = new LoginInfo();
        info.username = username;
        info.password = password;
        AtomicReference<Object[]> box = new AtomicReference<>();
        api.login(info, (code, msg, session) -> box.set(new Object[]{code, session}));
        return await(box);
    }

    /** Registers and logs in a new account. */
    private String newUser() throws InterruptedException {
        AccountInfo info = new AccountInfo();
        // The random suffix keeps names distinct between tests that each register a new account.
        info.username = "u" + Math.abs(new Random().nextInt());
        info.password = "secret1";
        assertEquals(1000, code(l -> api.accountReg(info, l)));
        // Logging in right after registering leaves api holding this user's session, which later
        // calls such as verifyIdCard and receiveGift act on.
        assertEquals(1000, login(info.username, "secret1")[0]);
        return info.username;
    }

    @Test
    public void loginWithRightAndWrongPassword() throws Exception {
        Object[] wrong = login("ldtest01", "nope");
        assertEquals(1001, wrong[0]);
        assertNull(wrong[1]);
        Object[] right = login("ldtest01", "pass1234");
        assertEquals(1000, right[0]);
        Session session = (Session) right[1];
        // The account's server-side data comes back in the session: id, mobile number and adult
        // flag.
        assertEquals("100001", session.sessionId);
        assertTrue(api.isLogin());
        assertEquals(session, api.getCurSession());
        assertEquals("13800000001", session.mobile);
        assertTrue(session.isAdult);
    }

    @Test
    public void sessionIsKeptAndAutoLoginRestoresIt() throws Exception {
        Session saved = (Session) login("ldtest02", "pass5678")[1];
        // Building another AccountApiImpl is expected to clear the shared login state, so isLogin
        // on api turns false until autoLogin restores the saved session.
        new AccountApiImpl();
        assertFalse(api.isLogin());
        assertTrue(api.autoLogin(saved));
        assertEquals("ldtest02", api.getCurSession().userName);
        // A session with the right id but a different token is refused, so autoLogin checks more
        // than the id.
        Session forged = new Session();
        forged.sessionId = saved.sessionId;
        forged.token = "forged";
        assertFalse(api.autoLogin(forged));
    }

    @Test
    public void realNameTellsAdultFromMinor() throws Exception {
        newUser();
        // The first number is refused with 1001. The second is accepted with code 1, after which
        // the current session is adult and carries the birthday the test expects.
        assertEquals(1001, code(l -> api.verifyIdCard("王五", "110101199013401234", l)));
        assertEquals(1, code(l -> api.verifyIdCard("王五", "110101199001011234", l)));
        assertTrue(api.getCurSession().isAdult);
        assertEquals("1990-01-01", api.getCurSession().birthday);
        AtomicReference<Integer> seconds = new AtomicReference<>();
        api.getPlayTime(seconds::set);
        // An adult gets 0 from getPlayTime.
        assertEquals(0, (int) await(seconds));

        newUser();
        assertEquals(1, code(l -> api.verifyIdCard("赵六", "11010120150101123X", l)));
        assertFalse(api.getCurSession().isAdult);
        // The box must be emptied first, otherwise await would return the adult's answer at once.
        seconds.set(null);
        api.getPlayTime(seconds::set);
        // A minor gets a positive figure, above 5000 here.
        assertTrue(await(seconds) > 5000);
    }

    @Test
    public void giftClaimGivesRedeemCodeOnce() throws Exception {
        newUser();
        AtomicReference<String[]> box = new AtomicReference<>();
        // The first claim answers 200 with the redeem code. The code is stringified into the array
        // so the two values share one box.
        api.receiveGift("501", "1001", "", (code, msg, redeem) -> box.set(new String[]{"" + code, redeem}));
        String redeem = await(box)[1];
        assertEquals("200", box.get()[0]);
        // Cleared before each call so await waits for the new answer instead of returning the
        // previous one.
        box.set(null);
        api.receiveGift("501", "1001", "", (code, msg, r) -> box.set(new String[]{"" + code, r}));
        // Claiming gift 501 again answers 2, and gifts 502 and 503 answer 3 and 5. The test pins
        // these codes as the server sends them.
        assertEquals("2", await(box)[0]);
        box.set(null);
        api.receiveGift("502", "1001", "", (code, msg, r) -> box.set(new String[]{"" + code, r}));
        assertEquals("3", await(box)[0]);
        box.set(null);
        api.receiveGift("503", "1001", "", (code, msg, r) -> box.set(new String[]{"" + code, r}));
        assertEquals("5", await(box)[0]);

        AtomicReference<List<PackageResultInfo.DataBean.ReceivedlistBean>> mine = new AtomicReference<>();
        api.getMyPackage(mine::set);
        // Only the one successful claim is listed, and the local queries return the same redeem
        // code.
        assertEquals(1, await(mine).size());
        assertTrue(api.isReceivePackage(501));
        assertEquals(redeem, api.querGiftCode("501"));
    }

    @Test
    public void uploadReportsProgressAndCompletion() throws Exception {
        login("ldtest02", "pass5678");
        // 150 KiB of random bytes, so the server's copy can be compared byte for byte.
        byte[] bytes = new byte[150 * 1024];
        new Random().nextBytes(bytes);
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), bytes);
        // A copy-on-write list lets progress be added from a worker thread while the test thread
        // reads it.
        List<Long> progress = new java.util.concurrent.CopyOnWriteArrayList<>();
        AtomicReference<String> url = new AtomicReference<>();
        api.onAvatarImageUpload(file.getPath(), (request, current, total) -> progress.add(current), (code, u) -> url.set(code + " " + u));
        String answer = await(url);
        // The answer is "code url". The startsWith check makes substring(5) drop exactly the "1000
        // " prefix, leaving the key used to fetch the upload.
        assertTrue(answer, answer.startsWith("1000 "));
        // Exactly three progress reports are expected, the last equal to the full length of 153600
        // bytes.
        assertEquals(3, progress.size());
        assertEquals(bytes.length, (long) progress.get(2));
        assertArrayEquals(bytes, server.uploaded(answer.substring(5)));
    }

    /** Runs one RequestListener call and returns "code msg". */
    static String answer(Consumer<RequestListener> call) throws InterruptedException {
        AtomicReference<String> box = new AtomicReference<>();
        call.accept((code, msg) -> box.set(code + " " + msg));
        return await(box);
    }

    @Test
    public void callsNoScreenMakesReachTheServer() throws Exception {
        // QR login: the code is fetched, a logged-in phone scans and confirms it, then it logs in
        String qrcode = answer(l -> api.getLoginQRCode(l)).substring(5);
        // The scan and confirm are made by this logged-in account, so the QR login that follows
        // yields its session id, "100001".
        login("ldtest01", "pass1234");
        assertEquals(1000, code(l -> api.loginQRcodeScan(qrcode, l)));
        assertEquals(1000, code(l -> api.loginQRcodeVerify(qrcode, l)));
        LoginInfo qr = new LoginInfo();
        qr.qrcode = qrcode;
        AtomicReference<Session> qrSession = new AtomicReference<>();
        api.qrCodeLoginQRCode(qr, (code, msg, session) -> qrSession.set(session));
        assertEquals("100001", await(qrSession).sessionId);
        // generated names are free to register
        String name = answer(l -> api.generateUsername(l)).substring(5);
        AccountInfo reg = new AccountInfo();
        reg.username = name;
        reg.password = "secret1";
        assertEquals(1000, code(l -> api.accountReg(reg, l)));
        // Registering the same name again is refused.
        assertEquals(1001, code(l -> api.accountReg(reg, l)));
        // a bound WeChat account logs in by its openId, and no more once unbound
        assertEquals(1000, login(name, "secret1")[0]);
        // The openId is bound to the account logged in just above.
        assertEquals(1000, code(l -> api.bindWX("wx-" + name, "wxapp", l)));
        AtomicReference<Object[]> third = new AtomicReference<>();
        api.setLoginResult("wx-" + name, (code, msg, session) -> third.set(new Object[]{code, session}));
        assertEquals(name, ((Session) await(third)[1]).userName);
        assertEquals(1000, code(l -> api.unBindQQWX("wx", l)));
        // A second unbind finds nothing bound and answers 1001.
        assertEquals(1001, code(l -> api.unBindQQWX("wx", l)));
        // reservations, birthday, LDQ info, funnel and play time
        assertEquals(1000, code(l -> api.onBespeak("77", l)));
        assertTrue(api.isBespeak(77));
        AtomicReference<List<String>> bespeaks = new AtomicReference<>();
        api.getBespeakData((code, list) -> bespeaks.set(list));
        assertEquals("[77]", await(bespeaks).toString());
        AtomicReference<String> birthday = new AtomicReference<>();
        // The day can be null, so code and day go into one string and the box is never left empty.
        api.getBirthday((code, day, isToday) -> birthday.set(code + " " + day));
        // "1000 null": the call succeeds, but this new account, which never verified an id, has no
        // birthday.
        assertEquals("1000 null", await(birthday));
        AtomicReference<com.ld.sdk.account.api.result.LDQInfoResult> ldq = new AtomicReference<>();
        api.getLDQVersionInfo(ldq::set);
        assertEquals("9.0.1", await(ldq).version);
        assertEquals(1000, code(l -> api.onFunnel("open_page", "wallet", l)));
        // The funnel event name must appear among the reports the server collected.
        assertTrue(server.reports().toString().contains("open_page"));
        AtomicReference<Integer> seconds = new AtomicReference<>();
        api.getPlayTime(seconds::set);
        // This unverified new account gets 0 from getPlayTime.
        assertEquals(0, (int) await(seconds));
    }

    @Test
    public void startKeepAliveBringsPushClientOnlineAndHandsOnMessages() throws Exception {
        Session session = (Session) login("ldtest01", "pass1234")[1];
        AtomicReference<String> online = new AtomicReference<>();
        AtomicReference<String> pushed = new AtomicReference<>();
        // The push listener keeps the message body. The online listener records which of its two
        // events fired, along with the status.
        api.startKeepAlive(event -> pushed.set(event.getMsgbody()), new OnlineEventListener() {
            @Override
            public void onlineEvent(OnlineEvent event) {
                online.set("online " + event.getOnlinestatus());
            }

            @Override
            public void outlineEvent(OnlineEvent event) {
                online.set("outline " + event.getOnlinestatus());
            }
        });
        try {
            // The client must report online with status 1 before a push can be sent.
            assertEquals("online 1", await(online));
            boolean sent = false;
            // push returns false until it can deliver to this session id, so it is retried up to
            // 100 times, 10 ms apart.
            for (int i = 0; !sent && i < 100; i++) {
                sent = PushServer.start().push(session.sessionId, "{\"title\":\"t\"}");
                Thread.sleep(sent ? 0 : 10);
            }
            assertEquals("{\"title\":\"t\"}", await(pushed));
        } finally {
            // Runs even when an assertion fails, ending the login and the keep-alive this test
            // started.
            api.logoutPage(2);
        }
    }
}
