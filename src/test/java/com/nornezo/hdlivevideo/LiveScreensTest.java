/*
 * Drives MainActivity and WasuDetailPlayerActivity end to end against ApiServer, which is started
 * on a directory of canned replies before each launch. launch waits until the pager has an
 * adapter. grid digs the channel grid out of the pager's current page, and await pumps the main
 * looper so that replies and animations land. Some tests restart ApiServer on another directory
 * partway through, so a later refresh returns different data or fails. The server state therefore
 * carries across screens within one test.
 */
package com.nornezo.hdlivevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornezo.models.datas.AssetItem;
import com.nornezo.player.VodPlayerActivity;
import com.nornezo.stub.ApiServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The live screens against the stub API server, as the launcher opens them. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    /**
     * Runs the main looper with its clock moving until done: the pull-to-refresh header animates by
     * posting itself until its time is up, so the looper is never idle while it runs.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Up to 400 rounds, each sleeping 10 ms of real time, give the work about four seconds
        // plus task time before the assertion below fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // The real sleep gives other threads time to run, while SystemClock.sleep advances
            // Robolectric's clock by 50 ms so that delayed posts become due.
            Thread.sleep(10);
            SystemClock.sleep(50);
            // The cap of 50 tasks per round keeps a header that keeps reposting itself from
            // trapping this inner loop.
            for (int n = 0; n < 50 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
        }
        // The check runs once more so that a timeout fails with a message instead of letting the
        // test go on with stale views.
        assertTrue("timed out", done.getAsBoolean());
    }

    static GridView grid(Activity activity) {
        // The grid is looked up under the pager, so this returns null until a page has been built,
        // and callers wait for that.
        return ((ViewPager) activity.findViewById(R.id.pager1)).findViewById(R.id.grid_series);
    }

    static MainActivity launch(String dataDir) throws Exception {
        // The server is started before the activity is built, so it is already serving when
        // setup() takes the activity through its start.
        ApiServer.start(new File(dataDir));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager1);
        // Even a bad reply leaves an adapter set (see malformedReplyLeavesTheEmptyView), so this
        // wait ends once any category reply has been handled.
        await(() -> pager.getAdapter() != null);
        return activity;
    }

    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child of the title row is assumed to be a TextView, and any other view would
            // throw ClassCastException.
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void categoriesAreTabsInKeyOrderAndRefreshReplacesThem() throws Exception {
        MainActivity activity = launch("stubs/api");
        ViewPager pager = activity.findViewById(R.id.pager1);
        ViewGroup titles = activity.findViewById(R.id.layout01);
        // keys 2, 3, 10; the empty category and the excluded channel are left out
        assertEquals(Arrays.asList("央视", "卫视", "地方台"), texts(titles));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout03).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // the loading dialog came and went
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tab titles are clickable and select their page by position.
        titles.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // The adapter object is kept so that the wait below can tell when the refresh has
        // installed a new one, because a reply replaces the adapter rather than updating it.
        Object before = pager.getAdapter();
        // Restarting the server on a one-category directory makes the refresh return different
        // data from the launch.
        ApiServer.start(new File("src/test/resources/api-one"));
        ((PtrFrameLayout) activity.findViewById(R.id.ptrFrameLayout)).autoRefresh(true);
        await(() -> pager.getAdapter() != before);
        assertEquals(Arrays.asList("新闻"), texts(titles));
        assertEquals(View.GONE, activity.findViewById(R.id.layout03).getVisibility());
        // the page shown is the new one; its channel has neither picture nor logo
        await(() -> grid(activity) != null && grid(activity).getAdapter() != null
                && "新闻频道".equals(((AssetItem) grid(activity).getAdapter().getItem(0)).title));
        // getView with a null convertView builds a fresh row, so the check does not depend on
        // which rows the grid has laid out.
        TextView title = grid(activity).getAdapter().getView(0, null, grid(activity)).findViewById(R.id.tvTitle);
        assertEquals("新闻频道", title.getText().toString());
    }

    @Test
    public void malformedReplyLeavesTheEmptyView() throws Exception {
        // The pager still gets an adapter, so launch returns, but with no pages.
        MainActivity activity = launch("src/test/resources/api-bad");
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager1)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    static Intent openFirstChannel(MainActivity activity) throws Exception {
        await(() -> grid(activity) != null);
        // The click goes straight to the grid's item listener for position 0, without touching a
        // laid-out row.
        grid(activity).performItemClick(null, 0, 0);
        // The shadow only records the started intent and does not run it, so callers build the
        // next activity from it themselves.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void channelOpensItsScheduleAndPlays() throws Exception {
        MainActivity activity = launch("stubs/api");
        await(() -> grid(activity) != null);
        GridView grid = grid(activity);
        Adapter channels = grid.getAdapter();
        assertEquals(2, channels.getCount());
        TextView title = channels.getView(0, null, grid).findViewById(R.id.tvTitle);
        assertEquals("CCTV-1 综合", title.getText().toString());

        Intent opened = openFirstChannel(activity);
        assertEquals(WasuDetailPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen receives the whole AssetItem as a Serializable under "DETAIL", not
        // only its id.
        assertEquals("101", ((AssetItem) opened.getSerializableExtra("DETAIL")).id);

        // Building the detail activity from the recorded intent is how the test follows the
        // navigation.
        WasuDetailPlayerActivity detail = Robolectric.buildActivity(WasuDetailPlayerActivity.class, opened).setup().get();
        ViewGroup days = detail.findViewById(R.id.detail_filter);
        ListView list = detail.findViewById(R.id.live_detail_listview);
        // The three day filters appear once the schedule reply is in, and the list then holds the
        // first day's six programmes.
        await(() -> days.getChildCount() == 3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_live_filter).getVisibility());
        assertEquals(6, list.getAdapter().getCount());
        // the playing row is the last programme that has started
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        String[] starts = {"00:00", "06:00", "12:00", "18:00", "20:00", "22:30"};
        // The loop leaves playing at the index of the last start strictly before now, and string
        // order works because every time is zero-padded HH:mm. At 19:00, the starts 06:00, 12:00
        // and 18:00 are earlier and 20:00 is not, so playing is 3. At exactly 06:00, or before it,
        // playing stays 0.
        int playing = 0;
        while (playing + 1 < starts.length && starts[playing + 1].compareTo(now) < 0) {
            playing++;
        }
        for (int i = 0; i < starts.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(i == playing, row.findViewById(R.id.item_live_playing).getVisibility() == View.VISIBLE);
        }
        // On the second day there are five programmes, and the first row's marker is invisible
        // rather than gone.
        days.getChildAt(1).performClick();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list)
                .findViewById(R.id.item_live_playing).getVisibility());

        detail.findViewById(R.id.detail_play).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The URL must have a 12-digit segment and a 32-hex-digit segment ahead of the channel's
        // index.m3u8, with anything allowed after it.
        assertTrue(play.getStringExtra("URL"),
                play.getStringExtra("URL").matches("http://live\\.media\\.example/\\d{12}/[0-9a-f]{32}/cctv1/index\\.m3u8.*"));
        assertEquals("CCTV-1 综合", play.getStringExtra("NAME"));
        assertTrue(play.getBooleanExtra("LIVE", false));
    }

    @Test
    public void scheduleRefreshShowsTheFirstDayAgainAndClosesOnFailure() throws Exception {
        // The detail screen is reached through the same launch and first-channel click as in the
        // test above.
        WasuDetailPlayerActivity detail = Robolectric.buildActivity(WasuDetailPlayerActivity.class,
                openFirstChannel(launch("stubs/api"))).setup().get();
        ViewGroup days = detail.findViewById(R.id.detail_filter);
        ListView list = detail.findViewById(R.id.live_detail_listview);
        PtrFrameLayout ptr = detail.findViewById(R.id.ptr_wasu_detail_live);
        await(() -> days.getChildCount() == 3);
        // Switching to the second day first lets the refresh show that the first day's six rows
        // come back.
        days.getChildAt(1).performClick();

        ptr.autoRefresh(true);
        // the header is back up once the content is
        await(() -> list.getAdapter().getCount() == 6 && ptr.getContentView().getTop() == 0);

        // no schedule for the channel now: the request fails
        ApiServer.start(new File("src/test/resources/api-one"));
        ptr.autoRefresh(true);
        // Waiting for refreshing to start and then stop shows that the failed request still ends
        // the refresh instead of leaving it running.
        await(ptr::isRefreshing);
        await(() -> !ptr.isRefreshing());
    }
}
