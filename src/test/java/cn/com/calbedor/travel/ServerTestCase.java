package cn.com.calbedor.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithPasswdActivity;
import cn.com.calbedor.travel.stub.StubServer;

/** Base of the tests that run the screens against the in-process stub server. */
public abstract class ServerTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(System.getProperty("travel.api.host"));
    }

    @After
    public void stopServer() {
        server.stop();
        // the helper keeps its session in static fields, which outlive each test's application
        TravelDBHelper.instance = null;
    }

    /** Runs the main looper until done holds: OkHttp answers come back through Handlers. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the newest MyToast shows text. */
    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && text.equals(((TextView) toast.getView().findViewById(R.id.txt_content))
                    .getText().toString().replace("\n", ""));
        });
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Sets up the screen that from started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The SMS code the server sent to the number: having no gateway, it keeps it. */
    protected String smsCode(String mobileNum) throws InterruptedException {
        waitFor(() -> {
            JsonObject sent = server.store.find("verifyCodes", "mobileNum", mobileNum);
            return sent != null && sent.has("code");
        });
        return server.store.find("verifyCodes", "mobileNum", mobileNum).get("code").getAsString();
    }

    /** Fills in and sends the password login; returns the screen. */
    protected static LoginWithPasswdActivity logIn(String mobileNum, String password) {
        LoginWithPasswdActivity screen = Robolectric.setupActivity(LoginWithPasswdActivity.class);
        type(screen, R.id.edt_phone_num, mobileNum);
        type(screen, R.id.edt_passwd, password);
        click(screen, R.id.btn_login);
        return screen;
    }
}
