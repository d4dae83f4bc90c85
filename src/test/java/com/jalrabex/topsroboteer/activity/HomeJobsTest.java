/*
 * Drives HomeActivity, its three tab fragments and the screens they open inside Robolectric
 * against the stub server, after a login that puts a token into ShareUtils. Each activity is built
 * from the intent the previous screen started, and the main looper is idled after each click so
 * posted work and fragment transactions have run. Rows are read by creating and binding view
 * holders straight from each adapter, so no layout pass is needed. Answers arrive on OkHttp
 * threads, so anything they change is awaited through TestSupport.waitFor, which keeps running the
 * looper until the condition holds or 15 s pass.
 */
package com.jalrabex.topsroboteer.activity;

import static com.jalrabex.topsroboteer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.TestSupport;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.fragment.FragmentHome;
import com.jalrabex.topsroboteer.fragment.FragmentMine;
import com.jalrabex.topsroboteer.fragment.FragmentMsg;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import stubserver.StubServer;

/** HomeActivity's tabs, FragmentHome, CityActivity, FragmentMsg and FragmentMine against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Kept so a test can pause and resume HomeActivity, which makes it reload after CityActivity
     * finishes, and so fixInBeijing can reach its LocationManager; startHome must therefore run
     * before either.
     */
    private ActivityController<HomeActivity> home;

    /**
     * These static fields are read when HomeActivity starts, so they are set first: every test
     * opens on 杭州, and distances are measured from the point near 西溪湿地, which puts 西溪湿地 ahead of
     * 西湖景区 in the default order.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        MainApplication.ADRESS = "杭州";
        // Null means no fix yet; CityActivity then shows 正在定位…, and fixInBeijing waits for the
        // field to become non-null.
        MainApplication.LOCATE_CITY = null;
        MainApplication.spLat = 30.2680; // at 西溪湿地
        MainApplication.splon = 120.0975;
    }

    private HomeActivity startHome() {
        // setup() runs create, start and resume; the extra idle lets posted tasks such as the
        // first fragment transaction finish before a test looks for fragments.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return home.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle(); // ButterKnife's debouncing click listener is enabled again by a posted runnable
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row see two
     * successive starts; if nothing was started, this fails with a NullPointerException. The
     * intent is passed to buildActivity so its extras reach the new activity.
     */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Fragment> T fragment(HomeActivity a, Class<T> cls) {
        // Returns the first added fragment of that class, or null; null is how
        // tabsShowOneFragmentAtATime shows that FragmentMsg is added only when its tab is first
        // tapped.
        return a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast)
                .findFirst().orElse(null);
    }

    /** Texts of the given id in the rows of a RecyclerView (footer row skipped). */
    private static List<String> rows(RecyclerView rec, int id) {
        List<String> texts = new ArrayList<>();
        // Gives an empty list while no adapter is set. Only view type 0 counts as a data row, so
        // two areas plus a footer give 3 items and 2 names.
        for (int i = 0; rec.getAdapter() != null && i < rec.getAdapter().getItemCount(); i++) {
            if (rec.getAdapter().getItemViewType(i) == 0) {
                texts.add(text(bind(rec, i).itemView, id));
            }
        }
        return texts;
    }

    private static RecyclerView.ViewHolder bind(RecyclerView rec, int position) {
        RecyclerView.Adapter adapter = rec.getAdapter();
        // createViewHolder and bindViewHolder run the adapter's own create and bind code, so a
        // click on the returned itemView reaches the listeners the adapter installs there, even
        // though the holder is never attached to rec.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rec, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(Object root, int id) {
        // A root that is neither an Activity nor a View throws ClassCastException. Searching a
        // fragment's own view matters because FragmentHome and FragmentMsg both hold an R.id.rec.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void search(EditText ed, String text) {
        // onEditorAction with IME_ACTION_SEARCH delivers the keyboard's search key to the field's
        // editor action listener; callers then wait for the list to change.
        ed.setText(text);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** One request through Content, its answer parsed. */
    private static JSONObject call(java.util.function.Consumer<OkHttpClick> request) {
        // A one-element array lets the callback, which runs on an OkHttp thread, hand the body
        // back; null means no answer yet. A failure stores "{}", so the wait still ends and the
        // parsed object is empty.
        String[] body = new String[1];
        request.accept(new OkHttpClick() {
            public void success(Call call, String string, String url) {
                body[0] = string;
            }

            public void fail(Call call, IOException e, String url) {
                body[0] = "{}";
            }
        });
        waitFor(() -> body[0] != null);
        return JSONObject.parseObject(body[0]);
    }

    @Test
    public void tabsShowOneFragmentAtATime() {
        TestSupport.guestLogin();
        HomeActivity a = startHome();
        // At start only FragmentHome is added; switching tabs hides the previous fragment instead
        // of removing it.
        assertTrue(fragment(a, FragmentHome.class).isVisible());
        assertNull(fragment(a, FragmentMsg.class));
        click(a.findViewById(R.id.tabMsg));
        assertTrue(fragment(a, FragmentMsg.class).isVisible());
        assertTrue(fragment(a, FragmentHome.class).isHidden());
        // The selected tab's text takes this blue.
        assertEquals(Color.parseColor("#2C7BF5"), ((TextView) a.findViewById(R.id.tabMsg)).getCurrentTextColor());
        click(a.findViewById(R.id.tabMine));
        assertTrue(fragment(a, FragmentMine.class).isVisible());
        assertTrue(fragment(a, FragmentMsg.class).isHidden());
        click(a.findViewById(R.id.tabHome));
        assertTrue(fragment(a, FragmentHome.class).isVisible());
        // Three fragments after returning to the home tab: each tab's fragment is added once and
        // reused when shown again.
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void homeShowsCityWeatherAndAreasSortedAndSearched() {
        TestSupport.guestLogin();
        HomeActivity a = startHome();
        RecyclerView rec = a.findViewById(R.id.rec);
        // the adapter shares the list the response thread fills: wait for the label the handler sets with it
        waitFor(() -> text(a, R.id.tvDuNum).equals("12") && text(a, R.id.tvBiqian).equals("人间天堂"));
        // The address label shows MainApplication.ADRESS as set in setUp.
        assertEquals("杭州", text(a, R.id.tvAdress));
        ImageView weather = a.findViewById(R.id.imageWeather);
        // getCreatedFromResId reports which drawable resource the ImageView was given for 杭州's
        // weather.
        assertEquals(R.mipmap.tq1, shadowOf(weather.getDrawable()).getCreatedFromResId());
        // by distance from 西溪湿地 first
        assertEquals(List.of("西溪湿地", "西湖景区"), rows(rec, R.id.tvName));
        // The sort by heat is awaited, while the switch back to distance at linJuli is asserted
        // right after the click.
        click(a.findViewById(R.id.linRedu));
        waitFor(() -> rows(rec, R.id.tvName).get(0).equals("西湖景区"));
        assertEquals(List.of("西湖景区", "西溪湿地"), rows(rec, R.id.tvName));
        click(a.findViewById(R.id.linJuli));
        assertEquals(List.of("西溪湿地", "西湖景区"), rows(rec, R.id.tvName));

        EditText edSport = a.findViewById(R.id.edSport);
        // Searching "拙政" finds 拙政园, and the label changes along with the list, so waiting on 园林之城
        // also covers the new rows.
        search(edSport, "拙政");
        waitFor(() -> text(a, R.id.tvBiqian).equals("园林之城"));
        assertEquals(List.of("拙政园"), rows(rec, R.id.tvName));
        search(edSport, "没有这个景区");
        // A name that matches nothing empties the list rather than keeping the previous rows.
        waitFor(() -> rows(rec, R.id.tvName).isEmpty());
    }

    @Test
    public void cityPickerSetsAdressAndHomeReloads() {
        TestSupport.guestLogin();
        HomeActivity a = startHome();
        click(a.findViewById(R.id.linAdress));
        CityActivity city = open(CityActivity.class, a);
        assertEquals("正在定位…", text(city, R.id.tvLocate)); // no fix yet
        android.widget.ListAdapter hot = ((android.widget.GridView) city.findViewById(R.id.gridHot)).getAdapter();
        // Hot cities come in this fixed order.
        assertEquals(List.of("北京", "苏州", "杭州"), List.of(hot.getItem(0), hot.getItem(1), hot.getItem(2)));
        ListView list = city.findViewById(R.id.listCity);
        List<String> shown = new ArrayList<>();
        // Positions start after the header views, which the ListView counts before the data rows;
        // getView with a null convertView inflates each row, so rows that would be off screen are
        // read too.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // A letter row heads each group (B, G, H, N, S, W), with the cities of that initial under
        // it.
        assertEquals(List.of("B", "北京", "G", "广州", "H", "杭州", "N", "南京", "宁波", "S", "上海", "深圳", "苏州",
                "W", "温州", "无锡"), shown);
        // The first data position is the letter row B.
        assertFalse(list.getAdapter().isEnabled(list.getHeaderViewsCount())); // letter rows are not picks
        int suzhou = list.getHeaderViewsCount() + shown.indexOf("苏州");
        // Position and id are both the list index; the click sets MainApplication.ADRESS and
        // finishes CityActivity.
        list.performItemClick(list.getAdapter().getView(suzhou, null, list), suzhou, suzhou);
        assertEquals("苏州", MainApplication.ADRESS);
        assertTrue(city.isFinishing());

        // Returning from CityActivity is reproduced by pausing and resuming HomeActivity; the
        // waits below show that the resume reloads areas and weather for the new city.
        home.pause().resume();
        RecyclerView rec = a.findViewById(R.id.rec);
        waitFor(() -> rows(rec, R.id.tvName).equals(List.of("拙政园")));
        assertEquals("苏州", text(a, R.id.tvAdress));
        waitFor(() -> text(a, R.id.tvDuNum).equals("15"));

        // in 北京, not the chosen 苏州: the located-city row shows it, a tap picks it
        Address beijing = new Address(Locale.CHINA);
        // The geocoder gives 北京市, while the located row shows 北京 without the trailing 市.
        beijing.setLocality("北京市");
        fixInBeijing(List.of(beijing));
        click(a.findViewById(R.id.linAdress));
        city = open(CityActivity.class, a);
        assertEquals("北京", text(city, R.id.tvLocate));
        // A tap on the located-city row picks it just as a list row would.
        click(city.findViewById(R.id.tvLocate));
        assertEquals("北京", MainApplication.ADRESS);
        assertTrue(city.isFinishing());
        home.pause().resume();
        assertEquals("北京", text(a, R.id.tvAdress));
        // 北京 has weather but no areas, so the list ends up empty.
        waitFor(() -> text(a, R.id.tvDuNum).equals("3") && rows(rec, R.id.tvName).isEmpty());
    }

    @Test
    public void cityPickerShowsLocateFailedWithoutGeocoderAnswer() {
        // With an empty geocoder answer the located row reads 定位失败, and tapping it neither changes
        // MainApplication.ADRESS nor closes the picker.
        TestSupport.guestLogin();
        HomeActivity a = startHome();
        fixInBeijing(List.of());
        click(a.findViewById(R.id.linAdress));
        CityActivity city = open(CityActivity.class, a);
        assertEquals("定位失败", text(city, R.id.tvLocate));
        click(city.findViewById(R.id.tvLocate));
        assertEquals("杭州", MainApplication.ADRESS);
        assertFalse(city.isFinishing());
    }

    /** A first fix in 北京 from the location provider; the geocoder answers the given addresses. */
    private void fixInBeijing(List<Address> answer) {
        // Permission is granted before initLocation so the application can listen for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainApplication.getInstance().initLocation();
        // The geocoder answer is set before the fix arrives, so the lookup that fix leads to
        // returns it.
        shadowOf(MainApplication.getInstance().geocoder).setFromLocation(answer);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        // simulateLocation hands the fix to the registered listeners; it goes through home, so
        // startHome must have run.
        shadowOf((LocationManager) home.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // LOCATE_CITY becomes non-null even when the geocoder answers nothing, which the 定位失败 test
        // relies on.
        waitFor(() -> MainApplication.LOCATE_CITY != null);
    }

    @Test
    public void openingAnAreaDownloadsItsMapOnceAndOpensMapActivity() {
        // 西溪湿地 is opened twice: the first open downloads and unzips its map, the second finds the
        // zip and skips the download, and each open raises the area's heat on the server by one.
        TestSupport.guestLogin();
        HomeActivity a = startHome();
        RecyclerView rec = a.findViewById(R.id.rec);
        waitFor(() -> rows(rec, R.id.tvName).size() == 2);
        // The heat before any click is the baseline; StubServer.heatOf returns it as a string.
        int heat = Integer.parseInt(StubServer.heatOf(1));
        File zip = new File(Environment.getExternalStorageDirectory(), "jxzy_map/xixi.zip");
        for (int round = 1; round <= 2; round++) {
            long before = zip.lastModified();
            bind(rec, 0).itemView.performClick(); // 西溪湿地
            // The activity starts only after the download finishes on an OkHttp thread; peek
            // leaves the intent in place for the next line to take.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("1", intent.getStringExtra("sportId"));
            // The zip is unzipped to map-gh before MapActivity opens.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "jxzy_map/map-gh").isDirectory());
            if (round == 2) {
                assertEquals(before, zip.lastModified()); // not downloaded again
            }
            // Copied to a final local for the lambda; with a baseline of 7, round 1 waits for "8"
            // and round 2 for "9".
            final int expected = heat + round;
            waitFor(() -> StubServer.heatOf(1).equals("" + expected));
        }
    }

    @Test
    public void openingAnAreaToldWhenItsMapCannotBeSaved() throws IOException {
        TestSupport.guestLogin();
        HomeActivity a = startHome();
        RecyclerView rec = a.findViewById(R.id.rec);
        waitFor(() -> rows(rec, R.id.tvName).size() == 2);
        File dir = new File(Environment.getExternalStorageDirectory(), "jxzy_map");
        assertTrue(dir.createNewFile()); // a file where the maps' folder goes: the download can't be saved
        bind(rec, 0).itemView.performClick();
        // The failure is reported with the 地图下载失败 toast.
        waitFor(() -> "地图下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The last dialog shown is no longer showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesCountSearchReadAndClear() {
        // A user name made unique with System.nanoTime makes the server hand out its starting
        // messages: three titles, two of them unread.
        JSONObject login = call(c -> Content.loginT("home" + System.nanoTime(), c)); // a new user: fresh messages
        // Only the token is stored here, where guestLogin also stores userId and phone.
        ShareUtils.putString("tokenId", login.getJSONObject("data").getString("longinTokenId"));
        HomeActivity a = startHome();
        click(a.findViewById(R.id.tabMsg));
        View msg = fragment(a, FragmentMsg.class).getView();
        RecyclerView rec = msg.findViewById(R.id.rec);
        EditText edSearch = msg.findViewById(R.id.edSearch);
        // tvMsgNum shows the unread count of the listed messages in parentheses.
        waitFor(() -> text(msg, R.id.tvMsgNum).equals("(2)"));
        assertEquals(List.of("欢迎使用智慧导览", "西溪湿地夜游开放", "防汛安全提示"), rows(rec, R.id.tvName));

        search(edSearch, "夜游");
        waitFor(() -> rows(rec, R.id.tvName).equals(List.of("西溪湿地夜游开放")));
        // The count follows the filtered list: the one match is unread, so (1).
        assertEquals("(1)", text(msg, R.id.tvMsgNum));
        click(bind(rec, 0).itemView);
        MsgDetailActivity detail = open(MsgDetailActivity.class, a);
        assertEquals("西溪湿地夜游开放", text(detail, R.id.tvTitle));
        assertFalse(text(detail, R.id.tvContent).isEmpty());
        click(detail.findViewById(R.id.imageBack));
        assertTrue(detail.isFinishing());
        waitFor(() -> text(msg, R.id.tvMsgNum).equals("(0)")); // the read state shows without another query
        search(edSearch, "");
        // With the search cleared all three messages return and one is still unread, since opening
        // the detail marked the other as read.
        waitFor(() -> text(msg, R.id.tvMsgNum).equals("(1)") && rows(rec, R.id.tvName).size() == 3);

        // tvClear empties the list and the count.
        click(msg.findViewById(R.id.tvClear));
        waitFor(() -> text(msg, R.id.tvMsgNum).equals("(0)") && rows(rec, R.id.tvName).isEmpty());
        // A fresh query with an empty keyword confirms on the server that no messages remain.
        assertTrue(call(c -> Content.setMsglist("", c)).getJSONObject("data").getJSONArray("list").isEmpty());
    }

    @Test
    public void mineShowsUserAndOpensHelpAboutFeedbackAgreementsAndLogout() {
        // The returned token is used to look up this user's feedback on the server.
        String token = TestSupport.guestLogin();
        HomeActivity a = startHome();
        click(a.findViewById(R.id.tabMine));
        View mine = fragment(a, FragmentMine.class).getView();
        assertEquals(ShareUtils.getString("userId", "-"), text(mine, R.id.tvUid));
        // A guest has no phone, so 游客登录 is shown in its place.
        assertEquals("游客登录", text(mine, R.id.tvPhone));

        click(mine.findViewById(R.id.linFaq));
        HelpActivity help = open(HelpActivity.class, a);
        RecyclerView helpRec = help.findViewById(R.id.rec);
        // The help list loads three questions; tapping one opens MsgDetailActivity with the
        // question as the title extra and the answer as the content extra.
        waitFor(() -> rows(helpRec, R.id.tvName).size() == 3);
        assertEquals("如何下载景区地图", rows(helpRec, R.id.tvName).get(0));
        click(bind(helpRec, 0).itemView);
        Intent answer = shadowOf(help).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("如何下载景区地图", answer.getStringExtra("title"));
        assertTrue(answer.getStringExtra("content").length() > 10);

        click(mine.findViewById(R.id.linAbout));
        AboutActivity about = open(AboutActivity.class, a);
        assertEquals("版本 1.0", text(about, R.id.tvVersion));

        click(mine.findViewById(R.id.linFeeback));
        FeedBackActivity feedBack = open(FeedBackActivity.class, a);
        // Submitting empty text only shows a toast and leaves the stored feedback unchanged.
        String before = StubServer.feedbackOf(token);
        click(feedBack.findViewById(R.id.btnSubmit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.feedbackOf(token));
        // System.nanoTime makes the text unique, so finding it on the server proves this
        // submission arrived.
        String text = "地图下载很快" + System.nanoTime();
        ((EditText) feedBack.findViewById(R.id.edFeedback)).setText(text);
        click(feedBack.findViewById(R.id.btnSubmit));
        waitFor(feedBack::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(text, StubServer.feedbackOf(token));

        // lin1 and lin2 open XieyiActivity with type "1" and "2"; each pair gives the expected
        // title and a word the body contains.
        String[][] agreements = {{"用户协议", "本协议"}, {"隐私政策", "隐私"}};
        int[] rows = {R.id.lin1, R.id.lin2};
        for (int i = 0; i < 2; i++) {
            click(mine.findViewById(rows[i]));
            XieyiActivity xieyi = open(XieyiActivity.class, a);
            assertEquals("" + (i + 1), xieyi.getIntent().getStringExtra("type"));
            assertEquals(agreements[i][0], text(xieyi, R.id.tv));
            assertTrue(text(xieyi, R.id.tv1).contains(agreements[i][1]));
            click(xieyi.findViewById(R.id.imageBack));
            assertTrue(xieyi.isFinishing());
        }

        click(mine.findViewById(R.id.btnLoginOut));
        // Logout writes an empty token rather than removing it, since the "-" default never comes
        // back, and starts LoginActivity.
        assertEquals("", ShareUtils.getString("tokenId", "-"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
