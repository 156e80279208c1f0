/*
 * Runs the screens end to end under Robolectric against a local ShopServer started on the app's
 * base URL port, with the last GPS location set before each test. Helpers open activities with
 * string extras, read the text of view trees, click buttons by part of their text and read the
 * latest toast or dialog. Since answers arrive asynchronously, every check after an action goes
 * through await, which drives the main looper until a condition holds. The tests cover
 * scan-and-buy, service detail and collection, booking, order lists, cancelling, refunds and a
 * stopped server.
 */
package app.zalletix.a15921;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a15921.core.AppSession;
import app.zalletix.a15921.presenter.customer.ScanBuyPresenter;
import app.zalletix.a15921.server.ShopServer;
import app.zalletix.a15921.view.customer.ServiceCollectActivity;
import app.zalletix.a15921.view.customer.scanbuy.ScanBuyActivity;
import app.zalletix.a15921.view.storeService.MineServiceDetailActivity;
import app.zalletix.a15921.view.storeService.ServiceDetailActivity;
import app.zalletix.a15921.view.storeService.ServiceOrderDetailActivity;
import app.zalletix.a15921.view.storeService.ServiceOrderListActivity;
import app.zalletix.a15921.view.storeService.ServiceRefundApplyActivity;
import app.zalletix.a15921.view.storeService.ServiceSubmitOrderActivity;
import app.zalletix.a15921.view.storeService.ServiceSubscribeSuccessActivity;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private ShopServer server;

    @Before
    public void startServerAtWestLake() throws IOException {
        // The server listens on the port taken from AppSession's base URL, so the app's own
        // requests reach it unchanged.
        server = ShopServer.start(URI.create(AppSession.getBaseUrl()).getPort());
        // ScanBuyActivity reads this as the last GPS fix, so the first load asks for stores near
        // longitude 120.16, latitude 30.25.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(120.16);
        location.setLatitude(30.25);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls for up to 10 seconds: each round runs the tasks queued on the main looper, where
     * responses are delivered, then sleeps 10 ms; when the time is up the test fails with "timed
     * out".
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    /**
     * Collects text depth-first, one line per TextView; buttons are TextViews, so a row with "Nail
     * Care" and "Remove" gives "Nail Care\nRemove\n", and views that are neither give "".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String texts(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the first TextView in depth-first order whose text contains part, and is true only if
     * performClick ran a listener; "x1" finds a cart label such as "Green Tea 250g x1  12.50  +".
     */
    private static boolean click(View view, String part) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(part) && view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), part)) {
                return true;
            }
        }
        return false;
    }

    private static void click(Activity activity, int id, String part) {
        // On failure the message lists every text under the view, showing what could have been
        // clicked.
        assertTrue(part + " not in " + texts(activity, id), click(activity.findViewById(id), part));
    }

    /**
     * Extras are key, value pairs; setup takes the activity through create, start and resume, so
     * onCreate's first request is already sent.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Treats the last child of the content frame as the loading indicator and waits until it is
     * GONE, so a screen counts as loaded whether its request succeeded or failed.
     */
    private static void loaded(Activity... screens) {
        for (Activity screen : screens) {
            ViewGroup content = screen.findViewById(android.R.id.content);
            View bar = content.getChildAt(content.getChildCount() - 1);
            await(() -> bar.getVisibility() == View.GONE);
        }
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so equals checks in await never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog was shown or the latest one was dismissed.
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent started(Activity activity) {
        // Waits for a started activity, then takes it off the queue so the next call sees a later
        // one.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private ScanBuyActivity scanScreen() {
        ScanBuyActivity activity = open(ScanBuyActivity.class);
        // The statistics line is written only from cart data, so a non-empty line means the first
        // combined load has been shown.
        await(() -> text(activity, R.id.statistics).length() > 0);
        return activity;
    }

    private void scan(ScanBuyActivity activity, String code, String goods) {
        // Waits for the scan button to be enabled again after the previous scan, then compares the
        // goods list exactly; "" suits link scans that show no goods.
        await(() -> activity.findViewById(R.id.scan_button).isEnabled());
        type(activity, R.id.scan_input, code);
        activity.findViewById(R.id.scan_button).performClick();
        await(() -> texts(activity, R.id.goods_list).equals(goods));
    }

    private void add(ScanBuyActivity activity, String sku) {
        // Scans the barcode whose lookup lists Green Tea at 12.50, taps it to load its SKUs and
        // then taps the wanted SKU, adding one unit.
        scan(activity, "6901234567890", "Green Tea  12.50\n");
        click(activity, R.id.goods_list, "Green Tea");
        await(() -> texts(activity, R.id.goods_list).contains(sku));
        click(activity, R.id.goods_list, sku);
    }

    @Test
    public void scanScreenOpensAtTheNearestStoreAndListsARegionsStores() {
        ScanBuyActivity activity = scanScreen();
        assertEquals("Store: West Lake Store", text(activity, R.id.store_name));
        assertEquals("West Lake Store\nRiverside Store\n", texts(activity, R.id.store_list));
        assertEquals("0 items, total 0.00", text(activity, R.id.statistics));
        activity.findViewById(R.id.regions).performClick();
        await(() -> texts(activity, R.id.region_list).equals("Xihu\nBinjiang\n"));
        click(activity, R.id.region_list, "Binjiang");
        await(() -> texts(activity, R.id.store_list).equals("Riverside Store\n"));
        assertEquals("Store: Riverside Store", text(activity, R.id.store_name));

        ScanBuyPresenter presenter = new ScanBuyPresenter(activity);
        presenter.attachView(activity);
        presenter.loadScanBuyData("1001", "0999", "0", "0", "", "", "", "", "", "");
        await(() -> dialog().equals("No store near you"));
    }

    @Test
    public void scannedGoodsGoToTheCartWithinStock() {
        ScanBuyActivity activity = scanScreen();
        add(activity, "250g");
        await(() -> text(activity, R.id.statistics).equals("1 items, total 12.50"));
        assertEquals("Added: Green Tea 12.50", text(activity, R.id.notice));
        click(activity, R.id.cart_list, "x1");
        await(() -> text(activity, R.id.statistics).equals("2 items, total 25.00"));
        click(activity, R.id.cart_list, "-");
        await(() -> text(activity, R.id.statistics).equals("1 items, total 12.50"));
        click(activity, R.id.cart_list, "Remove");
        await(() -> text(activity, R.id.statistics).equals("0 items, total 0.00"));
    }

    @Test
    public void settlingOpensTheOrderCheckOrTellsWhy() {
        ScanBuyActivity activity = scanScreen();
        activity.findViewById(R.id.settle).performClick();
        await(() -> toast().equals("Your cart is empty"));
        add(activity, "500g");
        AppSession.customer = new AppSession.Customer(1002);
        ScanBuyActivity other = scanScreen();
        add(other, "500g");
        await(() -> text(other, R.id.statistics).startsWith("1 items"));
        other.findViewById(R.id.settle).performClick();
        assertEquals(AppSession.getBaseUrl() + "orderCheck?storeId=11", started(other).getDataString());
        activity.findViewById(R.id.settle).performClick();
        await(() -> dialog().equals("Green Tea 500g: 1 wanted, 0 left"));
    }

    @Test
    public void scannedLinksRouteToCouponsGoodsOrTheBrowser() {
        ScanBuyActivity activity = scanScreen();
        String shop = AppSession.getBaseUrl() + "scan?";
        scan(activity, shop + "couponId=C10", "");
        await(() -> toast().equals("Coupon received: 5 off any tea"));
        scan(activity, shop + "businessItemId=9", "");
        scan(activity, shop + "businessItemId=9&storeNo=S011", "");
        scan(activity, shop + "productCode=P", "");
        scan(activity, "https://example.org/page", "");
        assertEquals("https://example.org/page", started(activity).getDataString());
        scan(scanScreen(), shop + "businessItemId=9001&storeNo=S012", "Green Tea 250g (10)\n");
        scan(scanScreen(), shop + "businessItemId=9001", "Green Tea 250g (3)\nGreen Tea 500g (1)\n");
        scan(scanScreen(), shop + "productCode=P-CUP&storeNo=S011", "Tea Cup White (5)\n");
    }

    private ServiceDetailActivity detail(String serviceId, String storeId) {
        ServiceDetailActivity activity = open(ServiceDetailActivity.class, "serviceId", serviceId, "storeId", storeId);
        // Ready when either the detail text or a dialog has appeared, since a store that lacks the
        // service answers with a dialog.
        await(() -> text(activity, R.id.detail).length() > 0 || !dialog().isEmpty());
        return activity;
    }

    @Test
    public void serviceDetailShowsOrTellsWhyNot() {
        assertEquals("Foot Massage\n88.00", text(detail("501", "11"), R.id.detail));
        ServiceDetailActivity unknown = detail("599", "11");
        assertEquals("This service can't be had", text(unknown, R.id.detail));
        assertFalse(unknown.findViewById(R.id.book).isEnabled());
        detail("502", "12");
        assertEquals("Riverside Store doesn't offer Nail Care. Switch to another store?", dialog());
    }

    @Test
    public void collectedServicesListAndLeaveTheFavourites() {
        Button collect = (Button) detail("502", "11").findViewById(R.id.collect);
        collect.performClick();
        await(() -> collect.getText().toString().equals("Uncollect"));
        detail("501", "11").findViewById(R.id.collect).performClick();
        ServiceCollectActivity favourites = open(ServiceCollectActivity.class);
        await(() -> texts(favourites, R.id.list).equals("Nail Care\nRemove\nFoot Massage\nRemove\n"));
        click(favourites, R.id.list, "Remove");
        await(() -> texts(favourites, R.id.list).equals("Foot Massage\nRemove\n"));
        collect.performClick();
        await(() -> collect.getText().toString().equals("Collect"));
        click(favourites, R.id.list, "Foot Massage");
        assertEquals("501", started(favourites).getStringExtra("serviceId"));
        server.stop();
        click(favourites, R.id.list, "Remove");
        loaded(favourites);
        favourites.findViewById(R.id.refresh).performClick();
        loaded(favourites);
    }

    private ServiceSubmitOrderActivity booking(String serviceId, String storeId, String persons) {
        ServiceSubmitOrderActivity activity = open(ServiceSubmitOrderActivity.class, "serviceId", serviceId, "storeId", storeId);
        type(activity, R.id.time, "2026-12-20 10:00");
        // With persons given, Check is pressed and the test waits for both the exact person list
        // and the free count, because the two answers arrive separately.
        if (persons != null) {
            activity.findViewById(R.id.check).performClick();
            await(() -> texts(activity, R.id.person_list).equals(persons) && text(activity, R.id.check_result).length() > 0);
        }
        return activity;
    }

    private void book(ServiceSubmitOrderActivity activity, String person) {
        click(activity, R.id.person_list, person);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void bookingOpensTheSuccessScreenOrShowsTheServersReason() {
        ServiceSubmitOrderActivity first = booking("501", "11", "Lin\nZhou\n");
        assertEquals("2 service persons free", text(first, R.id.check_result));
        ServiceSubmitOrderActivity second = booking("502", "11", "Lin\nZhou\n");
        book(first, "Lin");
        ServiceSubscribeSuccessActivity success = open(ServiceSubscribeSuccessActivity.class, "orderId", started(first).getStringExtra("orderId"));
        await(() -> text(success, R.id.detail).equals("Foot Massage\nWest Lake Store\n2026-12-20 10:00\nunpaid"));

        book(second, "Lin");
        await(() -> dialog().equals("Lin is already booked at 2026-12-20 10:00"));
        ServiceSubmitOrderActivity two = booking("502", "11", "Zhou\n");
        type(two, R.id.counts, "2");
        two.findViewById(R.id.submit).performClick();
        await(() -> dialog().equals("Only 1 service persons are free at 2026-12-20 10:00"));
        book(booking("501", "11", "Zhou\n"), "Zhou");
        await(() -> dialog().matches("Order SO\\d+ of Foot Massage waits for payment"));
        booking("502", "12", null).findViewById(R.id.submit).performClick();
        await(() -> dialog().equals("Riverside Store doesn't offer this service. Switch to another store?"));
        booking("501", "99", null).findViewById(R.id.check).performClick();
        await(() -> dialog().equals("This store offers no services. Switch to another store?"));
    }

    private static ServiceOrderListActivity list(boolean refunds) {
        // The intent carries only the refund flag; Robolectric sets the component for the activity
        // it builds.
        return Robolectric.buildActivity(ServiceOrderListActivity.class, new Intent().putExtra("refund", refunds)).setup().get();
    }

    private static int rows(ServiceOrderListActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.list)).getChildCount();
    }

    @Test
    public void orderListPagesAndRefreshesFromPageOne() {
        for (int i = 0; i < 10; i++) {
            ServiceSubmitOrderActivity booking = booking("502", "11", null);
            booking.findViewById(R.id.submit).performClick();
            ServiceOrderDetailActivity order = open(ServiceOrderDetailActivity.class, "orderId", started(booking).getStringExtra("orderId"));
            order.findViewById(R.id.cancel).performClick();
            await(() -> text(order, R.id.detail).endsWith("cancelled"));
        }
        ServiceOrderListActivity activity = list(false);
        await(() -> rows(activity) == 10);
        assertTrue(texts(activity, R.id.list).startsWith("Foot Massage  paid\nNail Care  cancelled\n"));
        activity.findViewById(R.id.more).performClick();
        await(() -> rows(activity) == 11);
        assertFalse(activity.findViewById(R.id.more).isEnabled());
        activity.findViewById(R.id.refresh).performClick();
        await(() -> rows(activity) == 10);
        click(activity, R.id.list, "Foot Massage");
        assertEquals("9100", started(activity).getStringExtra("orderId"));
    }

    @Test
    public void myServiceAndOrderDetailShowThenTheOrderCancelsOnce() {
        MineServiceDetailActivity mine = open(MineServiceDetailActivity.class, "orderId", "9100");
        await(() -> text(mine, R.id.detail).equals("Foot Massage\nWest Lake Store\npaid\nSC91001"));
        ServiceOrderDetailActivity activity = open(ServiceOrderDetailActivity.class, "orderId", "9100");
        await(() -> text(activity, R.id.detail).equals("Foot Massage\nWest Lake Store\n88.00\npaid"));
        activity.findViewById(R.id.cancel).performClick();
        await(() -> text(activity, R.id.detail).endsWith("\ncancelled"));
        activity.findViewById(R.id.cancel).performClick();
        await(() -> toast().equals("An order that is cancelled can't be cancelled"));
    }

    @Test
    public void screensStopWaitingWhenTheServerDoesNotAnswer() {
        server.stop();
        list(false);
        list(true);
        await(() -> ShadowToast.shownToastCount() == 2);
        ScanBuyActivity scan = open(ScanBuyActivity.class);
        ServiceOrderDetailActivity order = open(ServiceOrderDetailActivity.class, "orderId", "9100");
        loaded(scan, order, open(MineServiceDetailActivity.class, "orderId", "9100"));
        scan.findViewById(R.id.settle).performClick();
        order.findViewById(R.id.cancel).performClick();
        loaded(scan, order);
    }

    private void submitRefund(ServiceRefundApplyActivity activity, String amount) {
        type(activity, R.id.amount, amount);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void refundIsAppliedForWithinThePaidSumThenModified() {
        ServiceRefundApplyActivity apply = open(ServiceRefundApplyActivity.class, "orderId", "9100");
        await(() -> texts(apply, R.id.code_list).equals("SC91001\n"));
        assertEquals("Foot Massage\n88.00", text(apply, R.id.detail));
        click(apply, R.id.code_list, "SC91001");
        submitRefund(apply, "100");
        await(() -> toast().equals("The refund must be more than 0 and at most 88.00"));
        submitRefund(apply, "50");
        await(apply::isFinishing);
        ServiceOrderDetailActivity order = open(ServiceOrderDetailActivity.class, "orderId", "9100");
        await(() -> text(order, R.id.detail).endsWith("\nrefunding"));

        ServiceOrderListActivity refunds = list(true);
        await(() -> texts(refunds, R.id.list).equals("Foot Massage  refund of 50.00 applied\n"));
        click(refunds, R.id.list, "Foot Massage");
        ServiceRefundApplyActivity change = open(ServiceRefundApplyActivity.class, "moneyId", started(refunds).getStringExtra("moneyId"));
        await(() -> text(change, R.id.amount).equals("50.00"));
        submitRefund(change, "60");
        await(change::isFinishing);
        ServiceOrderListActivity changed = list(true);
        await(() -> texts(changed, R.id.list).equals("Foot Massage  refund of 60.00 applied\n"));
    }
}
