/*
 * Robolectric tests that run the library against the server that LinodeApiStub starts on a free
 * loopback port. That port is published once through the linodeapi.url property. Before each test,
 * the LinodeApi singleton is cleared by reflection, so every init runs its validation again.
 * Recorder catches all three kinds of callback. Its await keeps idling the main looper, because
 * AsyncTask results are delivered there and the test thread must run them.
 */
package com.talmelia.linodeapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talmelia.linodeapi.config.LinodePreferences;
import com.talmelia.linodeapi.enums.ApiActions;
import com.talmelia.linodeapi.enums.ValidationType;
import com.talmelia.linodeapi.interfaces.LinodeRequestCallback;
import com.talmelia.linodeapi.interfaces.LinodeValidationCallback;
import com.talmelia.linodeapi.models.AccountEstimateInvoice;
import com.talmelia.linodeapi.models.AccountInfo;
import com.talmelia.linodeapi.models.LinodeListInfo;
import com.talmelia.linodeapi.models.NodeBalancerListInfo;
import com.talmelia.linodeapi.models.TestEcho;
import com.talmelia.linodeapi.models.UserInfo;
import com.talmelia.linodeapi.models.data.ErrorCodeData;
import com.talmelia.linodeapi.stubs.LinodeApiStub;
import com.talmelia.linodeapi.utils.Logger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LinodeApiTest {

    /**
     * Shared by all tests. Any test that stops it must restart it on the same port, because the
     * URL property is set only once.
     */
    private static HttpServer stub;
    private Context context;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the OS pick a free port; the port actually bound is read back from
        // getAddress.
        stub = LinodeApiStub.start(0);
        System.setProperty("linodeapi.url", "http://localhost:" + stub.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopStub() {
        stub.stop(0);
    }

    @Before
    public void resetInstance() throws Exception {
        // Depends on the private static field being named linodeApi; renaming that field breaks
        // every test here.
        Field instance = LinodeApi.class.getDeclaredField("linodeApi");
        instance.setAccessible(true);
        // A null singleton makes getInstance throw again until the next init.
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    /** Records what the library reports through its callbacks. */
    static class Recorder implements LinodeValidationCallback, LinodeLogin.Callback, LinodeRequestCallback {
        /**
         * Each field stays null or false until its callback fires; await stops at the first one
         * that becomes set.
         */
        ValidationType validationType;
        boolean validationFailed;
        boolean requestStarted;
        LinodeUser user;
        ErrorCodeData[] errors;
        LinodeResponse response;

        /**
         * Ignored; await waits only for the outcome callbacks.
         */
        public void onValidationStart() {
        }

        public void onValidationFailed() {
            validationFailed = true;
        }

        public void onValidationFinished(ValidationType validationType) {
            this.validationType = validationType;
        }

        public void onLoginSuccess(LinodeUser linodeUser) {
            user = linodeUser;
        }

        public void onLoginFailed(ErrorCodeData[] errorCodeData) {
            errors = errorCodeData;
        }

        public void onRequestStarted() {
            requestStarted = true;
        }

        public void onRequestFailed(ErrorCodeData[] errorCodeDatas) {
            errors = errorCodeDatas;
        }

        public void onDataReceived(LinodeResponse response) {
            this.response = response;
        }

        /** Runs the main looper until a callback has reported, for 10 seconds at most. */
        Recorder await() throws InterruptedException {
            // The loop runs at most 200 rounds of 50 ms, which is 10 seconds. It ends as soon as
            // any outcome is set, so a caller must check the field it expected; after a timeout
            // that field is still null.
            for (int i = 0; i < 200 && validationType == null && !validationFailed && user == null && errors == null && response == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // Gives the AsyncTask's background thread time to finish its HTTP call before the
                // looper is idled again.
                Thread.sleep(50);
            }
            return this;
        }
    }

    /**
     * Initialises with a throwaway Recorder whose validation result is never read.
     */
    private LinodeApi start() {
        LinodeApi.init(context, new Recorder());
        return LinodeApi.getInstance();
    }

    private Recorder validate(String apiKey, String username, String password) throws Exception {
        // The preferences are written before init so that init's validation sees them; a null
        // argument removes the stored value.
        resetInstance();
        LinodePreferences preferences = LinodePreferences.getInstance(context);
        preferences.setCurrentApiKey(apiKey);
        preferences.setCurrentUsername(username);
        preferences.setCurrentPassword(password);
        Recorder recorder = new Recorder();
        LinodeApi.init(context, recorder);
        return recorder.await();
    }

    private Recorder request(ApiActions action, String... params) throws InterruptedException {
        Recorder recorder = new Recorder();
        LinodeRequest.Builder builder = LinodeApi.getInstance().newRequest().setApiAction(action).setRequestCallback(recorder);
        // The params are read as name/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. For example, ("LinodeID", "1002") adds one pair.
        for (int i = 0; i < params.length; i += 2) {
            builder.addCustomApiParams(params[i], params[i + 1]);
        }
        builder.build().execute();
        return recorder.await();
    }

    /** Runs the job while every request on the stand-in's port gets the given status and body. */
    private Recorder answering(int status, String body, Callable<Recorder> job) throws Exception {
        int port = stub.getAddress().getPort();
        // The stub must be stopped first, because two servers cannot bind the same port.
        stub.stop(0);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            return job.call();
        } finally {
            server.stop(0);
            // Runs even when the job throws. The restart builds a fresh LinodeApiStub, so any key
            // issued earlier is lost and only demo-key is known again.
            stub = LinodeApiStub.start(port);
        }
    }

    private static int[] errorCodes(Recorder recorder) {
        // Fails the test when no error callback arrived; otherwise returns the codes in the order
        // the callback gave them.
        assertNotNull("no error reported", recorder.errors);
        return Arrays.stream(recorder.errors).mapToInt(ErrorCodeData::getErrorCode).toArray();
    }

    @Test
    public void startWithNothingStoredSkipsValidation() {
        assertThrows(RuntimeException.class, LinodeApi::getInstance);
        Recorder recorder = new Recorder();
        LinodeApi.init(context, recorder);
        // Asserted without await, so the SKIPPED report has to come from inside init itself when
        // no key or credentials are stored.
        assertEquals(ValidationType.SKIPPED, recorder.validationType);
        assertNotNull(LinodeApi.getInstance());
    }

    @Test
    public void validationAcceptsStoredKey() throws Exception {
        // demo-key is one of the stub's known keys, so the key check passes as it is.
        assertEquals(ValidationType.SUCCESS, validate("demo-key", null, null).validationType);
    }

    @Test
    public void validationFetchesKeyWithStoredCredentials() throws Exception {
        // The stub does not know refused-key, so validation must log in with the stored
        // credentials and store a freshly issued key. The following lines check that the new key
        // replaced the old one and also validates by itself.
        assertEquals(ValidationType.SUCCESS, validate("refused-key", "demo", "demo-password").validationType);
        String newKey = LinodeApi.getInstance().getPreferences().getCurrentApiKey();
        assertNotEquals("refused-key", newKey);
        assertEquals(ValidationType.SUCCESS, validate(newKey, null, null).validationType);

        assertEquals(ValidationType.SUCCESS, validate(null, "demo", "demo-password").validationType);
        assertTrue(LinodeApi.getInstance().getPreferences().isApiKeyAvailable());
    }

    @Test
    public void validationReportsMissingTokenAndUnreachableServer() throws Exception {
        // The secure account requires a token, and none is stored, so the stub answers with code
        // 44.
        assertEquals(ValidationType.MISSING_TOKEN, validate(null, "secure", "secure-password").validationType);

        int port = stub.getAddress().getPort();
        // With nothing listening, the connection fails. That ends validation through the failure
        // callback without any ValidationType.
        stub.stop(0);
        try {
            Recorder recorder = validate("demo-key", null, null);
            assertTrue(recorder.validationFailed);
            assertNull(recorder.validationType);
        } finally {
            stub = LinodeApiStub.start(port);
        }
    }

    @Test
    public void unexpectedAnswersEndTheCheckOrRequest() throws Exception {
        // Error code 5 is not the refusal code the check handles, so the test expects
        // UNKNOWN_ERROR.
        String otherError = "{\"ERRORARRAY\":[{\"ERRORCODE\":5,\"ERRORMESSAGE\":\"Object not found\"}],\"DATA\":{}}";
        assertEquals(ValidationType.UNKNOWN_ERROR, answering(200, otherError, () -> validate("demo-key", null, null)).validationType);
        // An echo that answers with a different APIECHO value is expected to be treated as unknown
        // as well.
        String otherEcho = "{\"ERRORARRAY\":[],\"DATA\":{\"APIECHO\":\"other\"}}";
        assertEquals(ValidationType.UNKNOWN_ERROR, answering(200, otherEcho, () -> validate("demo-key", null, null)).validationType);

        assertTrue(answering(500, "Internal Server Error", () -> validate("demo-key", null, null)).validationFailed);
        assertTrue(answering(500, "Internal Server Error", () -> validate(null, "demo", "demo-password")).validationFailed);
        // start() runs against the normal stub; only the request afterwards gets the 500, which
        // arrives as an empty error array.
        start().getPreferences().setCurrentApiKey("demo-key");
        assertArrayEquals(new int[0], errorCodes(answering(500, "Internal Server Error", () -> request(ApiActions.LINODE_LIST))));
    }

    @Test
    public void preferencesPersist() {
        start().getPreferences().setCurrentUsername("demo");
        // A second, separate preferences wrapper reads the value written through the API's
        // wrapper.
        assertEquals("demo", LinodePreferences.getInstance(context).getCurrentUsername());
    }

    @Test
    public void loginReturnsUserWithWorkingKey() throws Exception {
        LinodeApi api = start();
        Recorder login = new Recorder();
        // The fourth argument matches the secure account's token, so the stub issues and registers
        // a new random key. Test.echo then shows that this key is accepted.
        api.requestApiKey(login, "secure", "secure-password", "123456");
        login.await();
        assertEquals("secure", login.user.getUsername());
        assertEquals("secure-password", login.user.getPassword());

        api.getPreferences().setCurrentApiKey(login.user.getToken());
        assertEquals("received", request(ApiActions.TEST_ECHO, "APIECHO", "received")
                .response.getModel(TestEcho.class).getResponseData().getApiEcho());
    }

    @Test
    public void loginFailures() throws Exception {
        LinodeApi api = start();
        Recorder wrongPassword = new Recorder();
        api.requestApiKey(wrongPassword, "demo", "wrong");
        // A wrong password gets code 4 from the stub.
        assertArrayEquals(new int[]{4}, errorCodes(wrongPassword.await()));

        Recorder missingToken = new Recorder();
        api.requestApiKey(missingToken, "secure", "secure-password");
        assertArrayEquals(new int[]{44}, errorCodes(missingToken.await()));

        // An empty username is expected to throw at once, before any request starts.
        assertThrows(RuntimeException.class, () -> api.requestApiKey(new Recorder(), "", "secret"));
    }

    @Test
    public void savedUsersReplaceTheSameUsernameAndSwitchAccount() {
        LinodeApi api = start();
        api.saveLinodeUser(new LinodeUser("Demo", "old-password", "old-key"));
        api.saveLinodeUser(new LinodeUser("demo", "demo-password", "demo-key"));
        // Usernames are compared without regard to case, so saving "demo" replaces the earlier
        // "Demo" and exactly one entry remains.
        assertEquals(1, api.getLinodeUsers().stream().filter(u -> u.getUsername().equalsIgnoreCase("demo")).count());

        LinodeUser saved = api.getLinodeUsers().stream().filter(u -> u.getUsername().equals("demo")).findFirst().get();
        api.switchAccount(saved);
        // switchAccount must copy all three values of the chosen user into the current
        // preferences.
        assertEquals("demo", api.getPreferences().getCurrentUsername());
        assertEquals("demo-password", api.getPreferences().getCurrentPassword());
        assertEquals("demo-key", api.getPreferences().getCurrentApiKey());
    }

    @Test
    public void requestsParseEachActionsModel() throws Exception {
        start().getPreferences().setCurrentApiKey("demo-key");

        Recorder account = request(ApiActions.ACCOUNT_INFO);
        assertTrue(account.requestStarted);
        assertEquals(12.50, account.response.getModel(AccountInfo.class).getResponseData().getCurrentBalance(), 0.001);
        // The parsed model is AccountInfo, so asking for TestEcho gives null instead of throwing.
        assertNull(account.response.getModel(TestEcho.class));

        // The stub prices plan 2 at 20.0 per month, so a 12-month term gives 20.0 × 12 = 240.0.
        assertEquals(240.0, request(ApiActions.ACCOUNT_ESTIMATE_INVOICE, "PlanID", "2", "PaymentTerm", "12")
                .response.getModel(AccountEstimateInvoice.class).getResponseData().getPrice(), 0.001);
        // Without a LinodeID the stub returns both of its Linodes; the next call narrows the list
        // to the one with ID 1002.
        assertEquals(2, request(ApiActions.LINODE_LIST).response.getModel(LinodeListInfo.class).getResponseData().length);
        assertEquals("db", request(ApiActions.LINODE_LIST, "LinodeID", "1002")
                .response.getModel(LinodeListInfo.class).getResponseData()[0].getLabel());
        assertEquals(501, request(ApiActions.NODEBALANCER_LIST, "NodeBalancerID", "501")
                .response.getModel(NodeBalancerListInfo.class).getResponseData()[0].getNodeBalancerId());
        // USER_GET_API_KEY also works through the generic request path when the credentials are
        // passed as custom params.
        assertEquals("demo", request(ApiActions.USER_GET_API_KEY, "username", "demo", "password", "demo-password")
                .response.getModel(UserInfo.class).getResponseData().getUsername());
    }

    @Test
    public void requestWithRefusedKeyFails() throws Exception {
        start().getPreferences().setCurrentApiKey("refused-key");
        Recorder recorder = request(ApiActions.LINODE_LIST);
        // The stub does not know refused-key, so the request fails with code 4 and no data
        // callback fires.
        assertArrayEquals(new int[]{4}, errorCodes(recorder));
        assertNull(recorder.response);
    }

    @Test
    public void loggerCanBeSilenced() {
        Logger.setShowMessages(false);
        try {
            Logger.log(this, "hidden");
            assertTrue(ShadowLog.getLogsForTag("LinodeApiTest").isEmpty());
        } finally {
            // The setting is changed through a static call, so it is restored even on failure, to
            // keep logging on for the tests that run afterwards.
            Logger.setShowMessages(true);
        }
    }

}
