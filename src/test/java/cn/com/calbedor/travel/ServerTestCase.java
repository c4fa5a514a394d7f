package cn.com.calbedor.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshAbsListViewBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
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

    /** Clicks a control that ignores a click within a second of the last one (CommonUtils.isFastClick). */
    protected static void slowClick(Activity screen, int id) throws InterruptedException {
        Thread.sleep(1001);
        click(screen, id);
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Sets up the screen with the extras given as name, value pairs (String or int values). */
    protected static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = intent(type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return open(type, intent);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen from started last, checked to be of the given class. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Sets up the screen that from started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** The list with that id, or the one its pull list holds. */
    protected static ListView list(Activity screen, int id) {
        View list = screen.findViewById(id);
        return list instanceof ListView ? (ListView) list : ((PullToRefreshListView) list).getRefreshableView();
    }

    /** Pulls the pull list up once and waits until its adapter is told of the answer. */
    protected static void pullUp(Activity screen, int id) throws InterruptedException {
        boolean[] answered = {false};
        list(screen, id).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        ((PullToRefreshListView) screen.findViewById(id)).getOnRefreshListener().onRefresh(2);
        waitFor(() -> answered[0]);
    }

    /** The row (or header) the adapter of the list, or of the one a pull list holds, makes for the position, with its listeners set. */
    protected static View row(View list, int position) {
        AbsListView rows = list instanceof AbsListView ? (AbsListView) list
                : ((PullToRefreshAbsListViewBase<?>) list).getRefreshableView();
        return rows.getAdapter().getView(position, null, rows);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some TextView under root shows text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static PopupWindow dialog() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The title of the dialog shown last. */
    protected static String dialogTitle() {
        return text(dialog().getContentView(), R.id.dialog_title).replace("\t\n", "");
    }

    /** Presses a button (R.id.dialog_btna, dialog_btnb) of the dialog shown last. */
    protected static void dialogButton(int id) {
        dialog().getContentView().findViewById(id).performClick();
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
