/*
 * Starts a server through JobsTest, builds ScanBuyActivity under Robolectric, passes
 * JobsTest.await a check that the statistics view has text, prints the texts under the window's
 * decor view and stops the server; nothing is asserted.
 */
package app.zalletix.a15921;

import app.zalletix.a15921.view.customer.scanbuy.ScanBuyActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (README), not a test. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws IOException {
        JobsTest jobs = new JobsTest();
        jobs.startServerAtWestLake();
        // setup() takes the activity through create, start, resume and visible, so its window and
        // views exist for the lookups below.
        ScanBuyActivity activity = Robolectric.buildActivity(ScanBuyActivity.class).setup().get();
        JobsTest.await(() -> JobsTest.text(activity, R.id.statistics).length() > 0);
        System.out.println("Screen of ScanBuyActivity:\n" + JobsTest.texts(activity.getWindow().getDecorView()));
        jobs.stopServer();
    }
}
