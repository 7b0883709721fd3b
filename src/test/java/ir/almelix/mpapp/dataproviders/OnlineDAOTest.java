/*
 * Runs each OnlineDAO request under Robolectric against the StandInServer that
 * TestSupport.server() returns, and checks what reaches the listener. setUp builds an AppComponent
 * from AppDatabase, then connect() creates the DAO and idles the main looper until the DAO's
 * CompletionListener reports. Each test passes a Recorder as the listener and waits with await or
 * awaitError. Tests that stop the server call TestSupport.server() again in a finally block, so
 * the tests after them still find it running.
 */
package ir.almelix.mpapp.dataproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import app.base.core.network.ApiService;
import app.base.core.model.forms.Form;
import app.base.core.model.forms.Poll;
import app.shared.core.models.ApiResponse;
import app.shared.core.models.AppComponent;
import app.shared.core.models.LoadError;
import app.shared.core.models.PrimaryItem;
import app.shared.core.storage.AppDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import frjyf.mrfaraji.TestSupport;
import java.io.IOException;
import java.util.List;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.StandInServer;

/** Every OnlineDAO call as the screens make it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDAOTest extends TestSupport {
    private StandInServer server;
    private AppComponent config;
    private OnlineDAO dao;
    /**
     * One Recorder implements every listener interface, so a test that reuses it for another call
     * must clear() it first.
     */
    private final Recorder result = new Recorder();

    @Before
    public void setUp() {
        server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // The texts and settings the DAO is built from; tests compare the served and error texts
        // against this object.
        config = new AppDatabase(app).getAppComponent();
        dao = connect();
    }

    /**
     * Blocks, by idling the looper, until the new DAO calls onComplete; an onError during setup
     * throws an AssertionError, which fails the test in progress.
     */
    private OnlineDAO connect() {
        // A one-element array because the anonymous listener may only capture an effectively final
        // local, yet must change the flag.
        boolean[] ready = new boolean[1];
        OnlineDAO created = new OnlineDAO(config.getTexts(), config.getSettings(), RuntimeEnvironment.getApplication(),
                new OnlineDAO.CompletionListener() {
                    @Override
                    public void onComplete() {
                        ready[0] = true;
                    }

                    @Override
                    public void onError(String message) {
                        throw new AssertionError(message);
                    }
                });
        // If onComplete ran inside the constructor, ready would already be true here and this
        // assert would fail.
        assertTrue("the client reports only after its constructor", !ready[0]);
        TestSupport.idleUntil(() -> ready[0]);
        return created;
    }

    /**
     * Returns the success value, or null when the call failed, because fail() never sets value;
     * error cases use awaitError instead.
     */
    private Object await() {
        TestSupport.idleUntil(() -> result.done);
        return result.value;
    }

    /**
     * A call that succeeded leaves error null, so the test fails and the message shows the value
     * that arrived.
     */
    private LoadError awaitError() {
        TestSupport.idleUntil(() -> result.done);
        assertNotNull("expected an error, got " + result.value, result.error);
        return result.error;
    }

    /**
     * A response that is not an ApiResponse, or whose body is not a JSON object, fails the test
     * with an exception.
     */
    private static JsonObject body(Object response) {
        return JsonParser.parseString(((ApiResponse) response).getBody()).getAsJsonObject();
    }

    @Test
    public void getAppConfigAnswersTheServedConfig() {
        dao.getAppConfig("1", result);
        AppComponent served = (AppComponent) await();
        assertEquals(config.getTexts().getConnectionErrorText(), served.getTexts().getConnectionErrorText());
    }

    @Test
    public void getWalletBalanceAnswersTheUsersBalance() {
        dao.getWalletBalance("2", result);
        // The balance arrives as the raw body text, not as JSON.
        assertEquals("12000", ((ApiResponse) await()).getBody());
    }

    @Test
    public void updateUserInfoStoresTheFields() {
        dao.updateUserInfo("2", "Sara K", "Fars", "Shiraz", "0012345678", "Street 1", "7134567890", "6037", result);
        assertEquals("Shiraz", body(await()).get("city").getAsString());
        // Checks the record the server stored, not only the body it echoed back.
        assertEquals("Shiraz", server.find("users", "2").get("city").getAsString());
    }

    @Test
    public void addAndRemoveFavourite() {
        dao.addPostToFav("2", "post", "1", result);
        assertEquals("1", body(await()).get("postId").getAsString());
        // Without this reset, the second answer would trip the duplicate check in
        // Recorder.success.
        result.clear();
        dao.removePostFromFav("2", "post", "1", result);
        assertEquals(200, ((ApiResponse) await()).getCode());
    }

    @Test
    public void marketPurchaseStaysUnpaidUntilTheServerSaysPaid() {
        // The purchase starts unpaid, so the first checkPurchase ends in onError with code 26402.
        // After markPurchasePaid, the same call succeeds with HTTP 200.
        dao.createPendingPurchase("2", "subscribe", "1", "bazaar", result);
        String purchaseId = body(await()).get("id").getAsString();
        result.clear();
        dao.checkPurchase("2", purchaseId, "bazaar", "token-1", result);
        assertEquals(Integer.valueOf(26402), awaitError().getCode());
        server.markPurchasePaid(purchaseId);
        result.clear();
        dao.checkPurchase("2", purchaseId, "bazaar", "token-1", result);
        assertEquals(200, ((ApiResponse) await()).getCode());
    }

    @Test
    public void otpBySmsThenCheckSignsIn() {
        dao.sendOtpViaSms("09120000002", result);
        await();
        result.clear();
        // lastCode reads the code the server issued for that phone number, so the test need not
        // know it in advance.
        dao.checkOtp(server.lastCode("09120000002"), "09120000002", null, result);
        // A sign-in answers through onMessage with a String, which must contain the user's name.
        assertTrue(((String) await()).contains("Sara"));
    }

    @Test
    public void otpByEmailWithNewPasswordSetsIt() {
        dao.sendOtpViaEmail("sara@example.com", result);
        await();
        result.clear();
        // A non-null third argument makes the check also set that password, which the server's
        // user record must then hold.
        dao.checkOtp(server.lastCode("sara@example.com"), "sara@example.com", "new-pass", result);
        await();
        assertEquals("new-pass", server.find("users", "2").get("password").getAsString());
    }

    @Test
    public void checkOtpOfAnUnknownIdentityPassesCode26900AsSuccess() {
        dao.sendOtpViaSms("09129999999", result);
        await();
        result.clear();
        dao.checkOtp(server.lastCode("09129999999"), "09129999999", null, result);
        assertEquals(26900, ((ApiResponse) await()).getCode());
    }

    @Test
    public void getPollAndForm() {
        dao.getPoll("1", result);
        assertTrue(await() instanceof Poll);
        result.clear();
        dao.getForm("1", result);
        assertTrue(await() instanceof Form);
    }

    @Test
    public void getPostAnswersThatPost() {
        dao.getPost("2", "2", result);
        assertEquals("Notebook", ((PrimaryItem) await()).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postListsByIdsTypeAndCategory() {
        // The empty sort and the null third argument are passed as the screens pass them when they
        // set no order or page.
        dao.getPostsByIds("1,2", "", null, result);
        assertEquals(2, ((List<PrimaryItem>) await()).size());
        result.clear();
        dao.getPostsByType("product", "", null, result);
        assertEquals("Notebook", ((List<PrimaryItem>) await()).get(0).getTitle());
        result.clear();
        // Category 2 sorted by "price desc" must put Backpack first.
        dao.getPostsByCat("2", "price desc", "1", result);
        assertEquals("Backpack", ((List<PrimaryItem>) await()).get(0).getTitle());
    }

    @Test
    public void errorBodyCodeAndMessageReachTheListener() {
        // An unknown type makes the server answer with an error; its body code 26404 and a
        // non-null message must reach onError.
        dao.getPostsByType("no_such_type", "", null, result);
        LoadError error = awaitError();
        assertEquals(Integer.valueOf(26404), error.getCode());
        assertNotNull(error.getMessage());
    }

    @Test
    public void serverFaultIsTheServerError() {
        // The next request fails with HTTP 503, and the listener's message must equal
        // dao.errorMessages.serverError().
        server.failNextRequest(503);
        dao.getPost("1", "2", result);
        assertEquals(dao.errorMessages.serverError().getMessage(), awaitError().getMessage());
    }

    @Test
    public void unreachableServerIsAConnectionError() {
        // With the server stopped, a poll and a config request both fail with the configured
        // connection error text. The config failure also carries code 1023.
        StandInServer.stop(server);
        try {
            dao.getPoll("1", result);
            assertEquals(config.getTexts().getConnectionErrorText(), awaitError().getMessage());
            result.clear();
            dao.getAppConfig("1", result);
            LoadError error = awaitError();
            assertEquals(Integer.valueOf(1023), error.getCode());
            assertEquals(config.getTexts().getConnectionErrorText(), error.getMessage());
        } finally {
            // Runs even when an assert failed, so the tests that follow have a server.
            TestSupport.server();
        }
    }

    @Test
    public void aFailureWithoutATextIsStillTheConfigConnectionError() {
        // Replaces the DAO's Retrofit service with one whose interceptor throws an IOException
        // with no message, so the request never reaches a server.
        dao.apiService = new Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    throw new IOException();
                }).build())
                .build().create(ApiService.class);
        dao.getAppConfig("1", result);
        // Even with no exception text, the config failure keeps code 1023.
        assertEquals(Integer.valueOf(1023), awaitError().getCode());
    }

    @Test
    public void overlappingCallsEachAnswerTheirOwnListener() {
        // A second Recorder gives each call its own listener; one shared Recorder would take both
        // answers as a duplicate.
        Recorder favourite = new Recorder();
        dao.getWalletBalance("2", result);
        dao.addPostToFav("2", "post", "1", favourite);
        // Both requests are started before the looper is idled, so they are in flight at the same
        // time.
        TestSupport.idleUntil(() -> result.done && favourite.done);
        assertEquals("12000", ((ApiResponse) result.value).getBody());
        assertEquals("1", body(favourite.value).get("postId").getAsString());
    }

    @Test
    public void debugModeAddsTheExceptionTextToTheConfigError() {
        // Copies the config through a Gson tree to set settings.debugMode to "1", then reconnects
        // so the DAO is built from that copy.
        JsonObject tree = new Gson().toJsonTree(config).getAsJsonObject();
        tree.getAsJsonObject("settings").addProperty("debugMode", "1");
        config = new Gson().fromJson(tree, AppComponent.class);
        dao = connect();
        StandInServer.stop(server);
        try {
            dao.getAppConfig("1", result);
            String message = awaitError().getMessage();
            // In debug mode the message is the connection text, a blank line, and then more text;
            // the length check proves that the extra part is not empty.
            assertTrue(message.startsWith(config.getTexts().getConnectionErrorText() + "\n\n"));
            assertTrue(message.length() > config.getTexts().getConnectionErrorText().length() + 2);
        } finally {
            TestSupport.server();
        }
    }

    /** Takes every OnlineDAO listener's outcome. */
    private static class Recorder implements OnlineDAO.AppConfigListener, OnlineDAO.UserListener,
            OnlineDAO.PurchaseListener, OnlineDAO.PendingPurchaseListener, OnlineDAO.OtpListener,
            OnlineDAO.OtpSendListener, OnlineDAO.PollListener, OnlineDAO.FormListener, OnlineDAO.PostListener,
            OnlineDAO.PostListListener {
        /**
         * volatile, so polling done sees a write that a callback made on another thread.
         */
        volatile boolean done;
        Object value;
        LoadError error;

        void clear() {
            done = false;
            value = null;
            error = null;
        }

        /**
         * A second success fails the test, which catches a listener called twice; fail() has no
         * such check.
         */
        private void success(Object v) {
            assertNull("a second answer", value);
            value = v;
            done = true;
        }

        private void fail(LoadError e) {
            error = e;
            done = true;
        }

        @Override public void onSuccess(AppComponent v) { success(v); }
        @Override public void onSuccess(ApiResponse v) { success(v); }
        @Override public void onSuccess(Poll v) { success(v); }
        @Override public void onSuccess(Form v) { success(v); }
        @Override public void onSuccess(PrimaryItem v) { success(v); }
        @Override public void onSuccess(List<PrimaryItem> v) { success(v); }
        /**
         * onMessage, the OTP sign-in answer, counts as a success with a String value.
         */
        @Override public void onMessage(String v) { success(v); }
        @Override public void onError(LoadError e) { fail(e); }
    }
}
