/*
 * Drives the push inbox end to end under Robolectric: pushes are delivered to the app's messaging
 * service, the resulting notifications are read back from the shadow notification manager, and the
 * inbox screen is opened from the signed-in activity to check what was kept. Other tests write
 * messages straight into the store of the service from pushService, then read rows, subjects and
 * headers through the inbox fragment's adapter and view holders. Every asynchronous result is
 * awaited with waitUntil before it is asserted.
 */
package com.alterix.fmx.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.click;
import static support.AppDriver.fragment;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;
import static support.InboxSteps.deliver;
import static support.InboxSteps.installBrowser;
import static support.InboxSteps.message;
import static support.InboxSteps.openInbox;
import static support.InboxSteps.pushService;
import static support.InboxSteps.rows;
import static support.InboxSteps.subjects;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.catchup.mvp.ErrorDialog;
import app.inbox.InboxStore;
import app.model.PushMessage;
import app.settings.AppPreferences;

import com.alterix.fmx.MainActivity;
import com.alterix.fmx.MainFragment;
import com.alterix.fmx.PermissionCheckActivity;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.bestv.fmgotablet.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifiers make resources resolve as for a landscape screen 1280 dp wide and 800 dp high, so
 * each test sees the same layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class InboxTest {

    private MainActivity main;

    @Before
    public void signInToHome() {
        // Called before signing in with its result ignored, so only its effect on the shared
        // preferences matters here.
        AppPreferences.INSTANCE.isFirstConnection();
        main = signIn("budi.santoso", "Budi#2024");
    }

    @Test
    public void pushIsNotifiedOnThePromotionChannelAndKeptForTheInbox() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // a notification payload, then a data-only message (the app numbers its notifications by the clock)
        deliver(message("Promo Liga", "Nonton gratis malam ini", "deeplink", "https://fmx.example/promo"));
        // Waiting for the first notification before sending the second keeps the two from being
        // numbered at one clock reading, where the second would replace the first under the same
        // id.
        waitUntil("the first notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        // This call passes null for the notification title and body and carries them as title and
        // body data entries, so the shown text must come from the data.
        deliver(message(null, null, "title", "Film baru", "body", "Tayang minggu ini"));
        waitUntil("the second notification", () -> shadowOf(manager).getAllNotifications().size() == 2);
        // Notifications are keyed by title so the checks below do not depend on the order the
        // manager lists them in.
        Map<String, Notification> shown = new HashMap<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            assertEquals(FirebaseManager.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
            shown.put(notification.extras.getString(Notification.EXTRA_TITLE), notification);
        }
        assertEquals("Nonton gratis malam ini", shown.get("Promo Liga").extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Tayang minggu ini", shown.get("Film baru").extras.getString(Notification.EXTRA_TEXT));
        // a tap opens the deep link, or else the app
        assertEquals("https://fmx.example/promo", shadowOf(shown.get("Promo Liga").contentIntent).getSavedIntent().getDataString());
        // With no deeplink entry, the tap intent names the permission-check activity explicitly
        // instead of carrying a data URI.
        assertEquals(PermissionCheckActivity.class.getName(),
                shadowOf(shown.get("Film baru").contentIntent).getSavedIntent().getComponent().getClassName());

        InboxFragment inbox = openInbox(main);
        // The same two pushes must also reach the inbox store; the fragment loads them
        // asynchronously, hence the wait.
        waitUntil("the two messages", () -> rows(inbox).size() == 2);
        assertTrue(subjects(inbox).containsAll(Arrays.asList("Promo Liga", "Film baru")));
        // The adapter's items are the stored messages: only the push sent with a deeplink entry
        // keeps that address, and the data-only one stores null.
        for (PushMessage kept : ((InboxAdapter) inbox.recyclerView.getAdapter()).items) {
            assertEquals(kept.subject.equals("Promo Liga") ? "https://fmx.example/promo" : null, kept.deeplink);
        }
    }

    @Test
    public void aTrackingHostNamedInAPushThatAsksForCredentialsGetsNone() throws Exception {
        List<String> authorizations = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free loopback port, which the push below reads back
        // through getAddress.
        HttpServer tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request's Authorization header is recorded, with String.valueOf turning a missing
        // header into the text "null", and every request gets 401 with a Basic challenge and no
        // body (length -1).
        tracker.createContext("/", exchange -> {
            authorizations.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"tracking\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        tracker.start();
        try {
            NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            deliver(message("Promo Liga", "Nonton gratis malam ini", "trackingURL", "http://127.0.0.1:" + tracker.getAddress().getPort() + "/open"));
            // the notification is shown once the tracking request is answered
            waitUntil("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
            // A single "null" entry means one request went out without credentials and the 401
            // challenge was not answered by a retry carrying an Authorization header.
            assertEquals(List.of("null"), authorizations);
        } finally {
            // Stopping in finally frees the port even when the wait or an assertion fails.
            tracker.stop(0);
        }
    }

    @Test
    public void inboxListsNewestFirstWithAHeaderPerDay() {
        FirebaseManager.ThisFirebaseMessagingService service = pushService();
        // One day is 24 × 3600 × 1000 = 86,400,000 ms; the messages fall at morning minus a day,
        // at morning, and one hour (3,600,000 ms) after morning.
        long day = 24 * 3600 * 1000L;
        long morning = 1709280000000L; // 1 March 2024
        // As the assertions read them back, the fourth argument is the additional line, the fifth
        // the time in milliseconds and the last a deep link or null.
        InboxStore.save(service.tokenStore, "morning", "m", null, morning, null);
        InboxStore.save(service.tokenStore, "day before", "d", null, morning - day, null);
        InboxStore.save(service.tokenStore, "evening", "e", "Berlaku hari ini", morning + 3600 * 1000L, null);

        InboxFragment inbox = openInbox(main);
        waitUntil("three messages", () -> rows(inbox).size() == 3);
        assertEquals(Arrays.asList("evening", "morning", "day before"), subjects(inbox));
        List<InboxAdapter.ViewHolder> rows = rows(inbox);
        SimpleDateFormat date = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        // A header shows only where a row's day differs from the row above: row 0 opens the list,
        // row 1 shares its day so its header is GONE, and row 2 starts the previous day.
        assertEquals(View.VISIBLE, rows.get(0).header.getVisibility());
        assertEquals(date.format(morning), rows.get(0).header.getText().toString());
        assertEquals(View.GONE, rows.get(1).header.getVisibility());
        assertEquals(View.VISIBLE, rows.get(2).header.getVisibility());
        assertEquals(date.format(morning - day), rows.get(2).header.getText().toString());
        assertEquals("Berlaku hari ini", rows.get(0).additionalText.getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(morning), rows.get(1).time.getText().toString());
    }

    @Test
    public void rowOpensItsDeepLink() {
        FirebaseManager.ThisFirebaseMessagingService service = pushService();
        // With times 1000 and 2000 the newest-first order puts the linked promo at row 0 and the
        // unlinked message at row 1.
        InboxStore.save(service.tokenStore, "no link", "n", null, 1000L, null);
        InboxStore.save(service.tokenStore, "promo", "p", null, 2000L, "https://fmx.example/promo");
        installBrowser();

        InboxFragment inbox = openInbox(main);
        waitUntil("two messages", () -> rows(inbox).size() == 2);
        click(rows(inbox).get(1).itemView);
        // The row without a deep link starts nothing, which also leaves the next read below to
        // return only the promo's intent.
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(rows(inbox).get(0).itemView);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://fmx.example/promo", opened.getDataString());
    }

    @Test
    public void selectSelectAllAndDeleteWithConfirmation() {
        FirebaseManager.ThisFirebaseMessagingService service = pushService();
        for (int i = 1; i <= 3; i++) {
            // Times 1000, 2000 and 3000 ms give the newest-first rows message 3, message 2,
            // message 1.
            InboxStore.save(service.tokenStore, "message " + i, "text", null, i * 1000L, null);
        }
        InboxFragment inbox = openInbox(main);
        waitUntil("three messages", () -> rows(inbox).size() == 3);
        MainFragment home = fragment(main, MainFragment.class);

        // nothing selected: no confirmation
        click(inbox.buttonDelete);
        // With nothing selected, no dialog is added under the confirmation tag in the home
        // fragment's child manager.
        assertNull(home.getChildFragmentManager().findFragmentByTag("REMOVE_PUSH_MESSAGE"));

        // select all, then again for none
        click(inbox.buttonSelectAll);
        for (InboxAdapter.ViewHolder row : rows(inbox)) {
            assertTrue(row.selector.isSelected());
        }
        click(inbox.buttonSelectAll);
        for (InboxAdapter.ViewHolder row : rows(inbox)) {
            assertFalse(row.selector.isSelected());
        }

        // select two rows; cancel keeps them, OK deletes them
        click(rows(inbox).get(0).selector);
        click(rows(inbox).get(2).selector);
        click(inbox.buttonDelete);
        ErrorDialog confirm = (ErrorDialog) home.getChildFragmentManager().findFragmentByTag("REMOVE_PUSH_MESSAGE");
        // Cancelling deletes nothing and keeps the selection, so the next delete click asks again.
        click(confirm.getView().findViewById(R.id.negative_button));
        assertEquals(3, rows(inbox).size());
        click(inbox.buttonDelete);
        confirm = (ErrorDialog) home.getChildFragmentManager().findFragmentByTag("REMOVE_PUSH_MESSAGE");
        assertEquals(app().getString(R.string.ask_delete_message), ((TextView) confirm.getView().findViewById(R.id.message)).getText().toString());
        click(confirm.getView().findViewById(R.id.positive_button));
        waitUntil("one message left", () -> rows(inbox).size() == 1);
        assertEquals(Arrays.asList("message 2"), subjects(inbox));
    }
}
