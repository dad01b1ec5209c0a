/*
 * A Robolectric test of the welcome ads screen shown after sign-in. It covers the greeting and
 * last-login line, stepping through the ads with the close button, a tap opening the shown ad's
 * link, and leaving for MainActivity once no ad is left. Progress is read from the reports the
 * backend received, filtered by log type, so each step waits for the report count to grow.
 */
package com.alterix.fmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.app;
import static support.AppDriver.backend;
import static support.AppDriver.click;
import static support.AppDriver.next;
import static support.HomeSteps.await;
import static support.HomeSteps.text;

import android.content.Intent;
import android.view.View;

import com.bestv.fmgotablet.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.HomeSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class WelcomeAdsTest {

    /** The welcome ads' reports (wv_general), as "product sts_detail url_link". */
    private static List<String> adReports() {
        // Reports keep the order the backend received them. A missing key joins as the text
        // "null", as in the expected strings below.
        return backend().reports().stream()
                .filter(report -> "webview_welcomeads_tab".equals(report.get("log_type")))
                .map(report -> report.get("product_id") + " " + report.get("sts_detail") + " " + report.get("url_link"))
                .collect(Collectors.toList());
    }

    @Test
    public void welcomeGreetsTheUserShowsEachAdAndClosesToTheHomeScreen() {
        // The date is computed with the screen's pattern, so the last-login line is compared with
        // the test's own date under the default locale.
        String today = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault()).format(new Date());
        WelcomeAdsActivity welcome = HomeSteps.toWelcome("budi.santoso", "Budi#2024");

        assertEquals("Hi 10000001!", text(welcome.getWindow().getDecorView(), R.id.textview_id));
        // the first sign-in on this device: no earlier login stored, so today
        assertEquals("last login " + today, text(welcome.getWindow().getDecorView(), R.id.textview_last_login));

        // the first ad of welcomeads.xml shows, its image loaded and reported as seen, and stays
        // (the catalog's count, 5000, is the rotation interval in ms)
        ImageAdsView ads = welcome.findViewById(R.id.imageview_welcome_ads);
        await("the first ad shown", () -> !adReports().isEmpty());
        long shown = System.currentTimeMillis();
        // Holding for more than a second with still only one report shows that the first ad does
        // not move on early.
        await("a second of the first ad", () -> System.currentTimeMillis() - shown > 1000);
        // sts_detail false with no link marks the ad as seen, not tapped.
        assertEquals(List.of("PROMO_MOVIES false null"), adReports());
        assertEquals(View.VISIBLE, ads.getVisibility());

        // close steps to the next ad
        View close = welcome.findViewById(R.id.img_close_button);
        click(close);
        await("the second ad shown", () -> adReports().size() == 2);
        assertEquals("PROMO_SPORTS false null", adReports().get(1));
        // Closing while an ad is still left must start no activity.
        assertNull("still on the ads", shadowOf(app()).peekNextStartedActivity());

        // a tap on the ad shown opens its link and is reported
        String base = backend().url();
        // posterImageView is the image the user taps. The tap starts an ACTION_VIEW intent for the
        // ad's link under the backend's url.
        click(ads.posterImageView);
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(base + "/files/promo/sports.txt", link.getDataString());
        await("the tap reported", () -> adReports().size() == 3);
        // A tap report has sts_detail true and carries the link that was opened.
        assertEquals("PROMO_SPORTS true " + base + "/files/promo/sports.txt", adReports().get(2));

        // no ad is left: close leaves for the home screen
        click(close);
        // The second ad was the last, so close now starts MainActivity.
        next(MainActivity.class);
    }
}
