/*
 * Drives MapActivity on area 1 of the stub server after setUp has fetched, downloaded and unzipped
 * its map as FragmentHome does, then waits for the map view, five spot markers and the fence ring.
 * The user's position is moved by writing MainApplication.spLat and splon through at().
 * MapActivity's own loops notice each change, so tests wait on MainApplication.isSport (inside the
 * fence) or on texts appearing in spoken(). Map layers are found by exact class and then by their
 * order in the layer list. MapActivity.dhzt, which turns true while navigating, is reset before
 * and after each test.
 */
package com.jalrabex.topsroboteer.activity;

import static com.jalrabex.topsroboteer.TestSupport.spoken;
import static com.jalrabex.topsroboteer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.VoiceWakeuper;
import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.TestSupport;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.fragment.FragmentHome;
import com.jalrabex.topsroboteer.map.MapHandler;
import com.jalrabex.topsroboteer.utils.ConFile;
import com.jalrabex.topsroboteer.utils.Content;
import com.jalrabex.topsroboteer.utils.OkHttp3Utils;
import com.jalrabex.topsroboteer.utils.OkHttpClick;
import com.jalrabex.topsroboteer.utils.ShareUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.android.MapView;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapElement;
import org.oscim.core.MercatorProjection;
import org.oscim.core.Point;
import org.oscim.layers.Layer;
import org.oscim.layers.PathLayer;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.tile.MapTile;
import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.tiling.ITileDataSink;
import org.oscim.tiling.ITileDataSource;
import org.oscim.tiling.QueryResult;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;

/** MapActivity, MapHandler and SportListActivity on 西溪湿地 (area 1 of the stub server): L-shaped footpath grid, concave fence. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * The intro of 秋雪庵; counting it in spoken() checks that it is spoken exactly twice.
     */
    private static final String INTRO = "秋雪庵始建于宋代，深秋芦花似雪，因此得名。";
    private ActivityController<MapActivity> controller;
    private MapActivity activity;

    /**
     * Collects one answer. The field is volatile because an OkHttp thread writes it while waitFor
     * reads it on the test thread. A failure stores a non-null "fail ..." text, so the wait ends
     * and the error shows up in what follows.
     */
    static class Answer implements OkHttpClick {
        volatile String body;
        public void success(Call call, String response, String url) { body = response; }
        public void fail(Call call, IOException e, String url) { body = "fail " + e; }
    }

    @Before
    public void setUp() throws IOException {
        // Mounted storage lets the download and the unzip write under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestSupport.guestLogin();
        // Reset so each test starts not navigating and outside the area, and the waits on isSport
        // see a fresh change.
        MapActivity.dhzt = false;
        MainApplication.isSport = false;
        // A point inside the fence; the popup test measures straight distances from it.
        at(30.2689, 120.0985);
        // what FragmentHome does before opening the map: queryMapRes, download the zip once, unzip it
        Answer res = new Answer();
        Content.setMap("1", res);
        waitFor(() -> res.body != null);
        // The resUrl of the first map resource is the zip to download, and its file name comes
        // from that URL.
        String url = JSONObject.parseObject(res.body).getJSONArray("data").getJSONObject(0).getString("resUrl");
        String name = OkHttp3Utils.getNameFromUrl(url);
        Answer file = new Answer();
        OkHttp3Utils.downFile(null, url, FragmentHome.filePath, name, file);
        waitFor(() -> file.body != null);
        String dir = Environment.getExternalStorageDirectory() + FragmentHome.filePath;
        // Unzips next to the zip, giving the map-gh/map.map that the base map layer reads.
        ConFile.upZipFile(new File(dir + name), dir);

        controller = Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("sportId", "1")).setup();
        activity = controller.get();
        // Ready once the MapView is in mapContainer, all five spots are marked and the fence ring
        // has points.
        waitFor(() -> activity.mapContainer.getChildCount() > 0 && markers(0).size() == 5 && path(0).size() > 0);
    }

    @After
    public void tearDown() {
        // Leaves through back, which clears the markers, unless the test already finished or
        // destroyed the activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.onBackPressed();
        }
        MapActivity.dhzt = false;
    }

    private static void at(double lat, double lon) {
        MainApplication.spLat = lat;
        MainApplication.splon = lon;
    }

    private MapView mapView() {
        return (MapView) activity.mapContainer.getChildAt(0);
    }

    private List<Layer> layers(Class<?> cls) {
        // The match is on the exact class, so subclasses are not counted; order follows the map's
        // layer list.
        return mapView().map().layers().stream().filter(l -> l.getClass() == cls).collect(Collectors.toList());
    }

    /** 0 scenic spots, 1 parking, 2 toilets, 3 position */
    private List<MarkerInterface> markers(int group) {
        return ((ItemizedLayer) layers(ItemizedLayer.class).get(group)).getItemList();
    }

    /** 0 fence ring, 1 spots' route line, 2 navigation route */
    private List<GeoPoint> path(int n) {
        return ((PathLayer) layers(PathLayer.class).get(n)).getPoints();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitSpoken(String text) {
        waitFor(() -> spoken().contains(text));
    }

    /** A tap on the map at the marker's screen point, through the MapView's own gesture handling. */
    private View tapMarker(double lat, double lon) {
        // The viewport turns the marker's point into screen pixels, and a down and an up 50 ms
        // apart at that spot make the MapView's gesture handling see a tap. Idling 500 ms lets the
        // tap handling show its popup, whose content view is returned.
        Point p = new Point();
        mapView().map().viewport().toScreenPoint(new GeoPoint(lat, lon), false, p);
        long t = SystemClock.uptimeMillis();
        mapView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) p.x, (float) p.y, 0));
        mapView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) p.x, (float) p.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String text(View root, int id) {
        // A null root means the activity's own views.
        return ((TextView) (root == null ? activity.findViewById(id) : root.findViewById(id))).getText().toString();
    }

    @Test
    public void fenceRingAndConcaveInsideCheck() {
        // the base map from the zip (map-gh/map.map), first under the fence, routes and markers; 16 footpaths
        MapFileTileSource map = (MapFileTileSource) ((VectorTileLayer) mapView().map().layers().get(1)).getTileSource();
        // Layer 1 is the vector base map, read from the unzipped file.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "jxzy_map/map-gh/map.map").getAbsolutePath(),
                map.getOption("file"));
        // BoundingBox's int constructor takes microdegrees, so 30267400 is 30.2674°.
        assertEquals(new BoundingBox(30267400, 120096900, 30273100, 120103100), map.getMapInfo().boundingBox);
        List<String> got = new ArrayList<>();
        ITileDataSource db = map.getDataSource();
        // Queries the zoom-14 tile that holds the start point; the sink records each element's
        // type, highway and name tags, and the result name last.
        db.query(new MapTile(MercatorProjection.longitudeToTileX(120.0985, (byte) 14),
                MercatorProjection.latitudeToTileY(30.2689, (byte) 14), 14), new ITileDataSink() {
            public void process(MapElement e) { got.add(e.type + " " + e.tags.getValue("highway") + " " + e.tags.getValue("name")); }
            public void setTileImage(Bitmap bitmap) { }
            public void completed(QueryResult result) { got.add(result.name()); }
        });
        db.dispose();
        // The last entry must be the SUCCESS result; the 16 left are the footpaths.
        assertEquals("SUCCESS", got.remove(got.size() - 1));
        assertEquals(16, got.size());
        assertTrue(got.containsAll(List.of("LINE footway 南堤", "LINE footway 东门路")));
        List<GeoPoint> ring = path(0);
        // Seven points with the last equal to the first make a closed ring of six corners.
        assertEquals(7, ring.size());
        assertEquals(ring.get(0), ring.get(6));
        assertEquals(new GeoPoint(30.2701, 120.1000), ring.get(3));
        waitFor(() -> MainApplication.isSport);
        // the position comes from Android's location provider once the permission is granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After the grant, pausing and resuming lets the activity start listening for location
        // updates, as the fix that follows shows.
        controller.pause().resume();
        Location notch = new Location(LocationManager.GPS_PROVIDER); // in the notch of the L
        notch.setLatitude(30.2716);
        notch.setLongitude(120.1015);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(notch);
        waitFor(() -> MainApplication.splon == 120.1015);
        // 30.2716,120.1015 lies inside the map's box but in the notch of the fence, so isSport
        // turns false; moving west to 120.0985 at the same latitude brings it back inside, so the
        // check follows the concave outline and not a bounding box.
        waitFor(() -> !MainApplication.isSport);
        at(30.2716, 120.0985);
        waitFor(() -> MainApplication.isSport);
    }

    @Test
    public void markerGroupsToggleFromMenu() {
        // Spot titles start with the name before a "-"; the first is 福堤.
        assertEquals("福堤", ((MarkerItem) markers(0).get(0)).getTitle().split("-")[0]);
        // imageJdlb hides all five spots, and a second click restores them.
        click(R.id.imageJdlb);
        assertEquals(0, markers(0).size());
        click(R.id.imageJdlb);
        assertEquals(5, markers(0).size());
        waitFor(() -> MainApplication.isSport);
        activity.onViewClicked(activity.findViewById(R.id.imageXyyz)); // parking and toilets asked for at once:
        activity.onViewClicked(activity.findViewById(R.id.imageWsj)); // each answer fills its own group
        waitFor(() -> markers(1).size() == 2 && markers(2).size() == 2);
        // The second toilet sits at 30.2716,120.0985.
        assertEquals(new GeoPoint(30.2716, 120.0985), markers(2).get(1).getPoint());
        click(R.id.imageWsj);
        assertEquals(0, markers(2).size());
        View park = tapMarker(30.2680, 120.0985);
        assertEquals("南门停车场", text(park, R.id.tv1));
        // From the start point 30.2689,120.0985 the car park at 30.2680 is 0.0009° of latitude,
        // about 100 m, due south; the pattern accepts a shown distance of 100 to 299 m.
        assertTrue(text(park, R.id.tv3), text(park, R.id.tv3).matches("距离目的地：[1-2][0-9]{2}米"));
        park.findViewById(R.id.imageClose).performClick();
        click(R.id.imageXyyz);
        assertEquals(0, markers(1).size());
        click(R.id.imageWsj); // shown again from the loaded list
        View toilet = tapMarker(30.2716, 120.0985);
        assertEquals("位于西溪梅墅东侧，开放时间八点至十八点。", text(toilet, R.id.tv2));
        toilet.findViewById(R.id.imageClose).performClick();
        click(R.id.imageWsj);
        // imageJdlx draws the spots' route line from 30.2680,120.0975 to 30.2725,120.0975 through
        // 30.2698,120.1025; a second click removes it.
        click(R.id.imageJdlx);
        waitFor(() -> path(1).size() >= 5);
        List<GeoPoint> line = path(1);
        assertEquals(new GeoPoint(30.2680, 120.0975), line.get(0));
        assertEquals(new GeoPoint(30.2725, 120.0975), line.get(line.size() - 1));
        assertTrue(line.contains(new GeoPoint(30.2698, 120.1025)));
        click(R.id.imageJdlx);
        assertEquals(0, path(1).size());
    }

    @Test
    public void tapSpotPopupNavigateArriveAndIntroOnce() throws InterruptedException {
        waitFor(() -> MainApplication.isSport);
        View pop = tapMarker(30.2680, 120.1025);
        assertEquals("秋雪庵", text(pop, R.id.tv1));
        assertEquals(INTRO, text(pop, R.id.tv2));
        // The shown distance follows the footpaths. Straight from the start point, 0.0009°
        // north–south is about 100 m and 0.004° east–west at latitude 30.27° about 385 m, about
        // 397 m in all, so the path must exceed about 447 m and stay under 520 m.
        int metres = Integer.parseInt(text(pop, R.id.tv3).replaceAll("\\D", ""));
        double straight = MapHandler.getMapHandler().getDistance(30.2689, 120.0985, 30.2680, 120.1025);
        assertTrue(metres + " vs " + straight, metres > straight + 50 && metres < 520);
        // imageYy speaks the intro; imageDh starts navigation, which says 开始导航, sets dhzt,
        // relabels tvDh and ends the route at the spot.
        pop.findViewById(R.id.imageYy).performClick();
        assertTrue(spoken().contains(INTRO));
        pop.findViewById(R.id.imageDh).performClick();
        assertTrue(spoken().contains("开始导航"));
        assertTrue(MapActivity.dhzt);
        assertEquals("结束导航", text(null, R.id.tvDh));
        assertEquals(new GeoPoint(30.2680, 120.1025), path(2).get(path(2).size() - 1));
        // Reaching the spot ends navigation with the spot's own arrival message, clears the route
        // and skips the generic end message.
        at(30.2680, 120.1025);
        waitSpoken("您已到达秋雪庵附近，本次导航结束!");
        assertFalse(MapActivity.dhzt);
        assertEquals(0, path(2).size());
        assertFalse(spoken().contains("您已到达终点结束导航"));
        // The second intro comes without being asked once the position is at the spot.
        waitFor(() -> spoken().stream().filter(s -> s.equals(INTRO)).count() == 2);
        // Real time passes because the position loops run on their own threads; a repeated intro
        // would have shown by now.
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle(); // once from the speaker icon, once within 10 m:
        assertEquals(2, spoken().stream().filter(s -> s.equals(INTRO)).count());
    }

    @Test
    public void navigationPickedInSportListThenEnded() {
        waitFor(() -> MainApplication.isSport);
        // imageEnd while not navigating opens SportListActivity; MapActivity is paused while the
        // list is in front.
        click(R.id.imageEnd);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportListActivity.class.getName(), next.getComponent().getClassName());
        controller.pause();
        SportListActivity list = Robolectric.buildActivity(SportListActivity.class, next).setup().get();
        RecyclerView rec = list.findViewById(R.id.rec);
        waitFor(() -> rec.getAdapter() != null && rec.getChildCount() >= 2);
        // Row 1 shows a distance of 400 to 499 m with two decimals, in line with the footpath
        // distance to 秋雪庵.
        assertTrue(text(rec.getChildAt(1), R.id.tvJingdian).matches("4[0-9]{2}\\.[0-9]{2}米"));
        rec.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        // The pick is taken up on resume: navigation to 秋雪庵 starts and 开始导航 is spoken.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(spoken().contains("开始导航"));
        assertTrue(MapActivity.dhzt);
        assertEquals(new GeoPoint(30.2680, 120.1025), path(2).get(path(2).size() - 1));
        // imageEnd while navigating ends it, says 结束导航 and clears the route.
        click(R.id.imageEnd);
        assertTrue(spoken().contains("结束导航"));
        assertFalse(MapActivity.dhzt);
        assertEquals(0, path(2).size());
    }

    @Test
    public void multiStopRouteAnnouncesEachStopAndEnd() {
        // Navigation starts toward the second toilet, then the spots' route line is chosen; each
        // stop along it is announced by its number in turn, and its last point ends navigation and
        // removes the line.
        waitFor(() -> MainApplication.isSport);
        click(R.id.imageWsj);
        waitFor(() -> markers(2).size() == 2);
        tapMarker(30.2716, 120.0985).findViewById(R.id.imageDh).performClick();
        assertTrue(MapActivity.dhzt);
        click(R.id.imageJdlx);
        waitFor(() -> path(1).size() > 0);
        double[][] stops = {{30.2680, 120.0975}, {30.2680, 120.1025}, {30.2698, 120.1025}, {30.2707, 120.0995}};
        for (int i = 0; i < stops.length; i++) {
            at(stops[i][0], stops[i][1]);
            waitSpoken("您已到达第" + (i + 1) + "个景点");
        }
        at(30.2725, 120.0975);
        waitSpoken("您已到达终点，导航结束");
        assertFalse(MapActivity.dhzt);
        assertEquals(0, path(1).size());
    }

    @Test
    public void outsideTheAreaNavigationAndLocateRefused() {
        waitFor(() -> MainApplication.isSport);
        // 30.2800,120.1100 is north-east of the map's box, so isSport turns false.
        at(30.2800, 120.1100);
        waitFor(() -> !MainApplication.isSport);
        click(R.id.iamgeDw);
        // Locating is refused with a spoken message.
        assertTrue(spoken().contains("此功能只能在景区使用"));
        View pop = tapMarker(30.2725, 120.0975);
        // Outside the area the popup shows no distance, and its navigate button is refused.
        assertEquals("您当前不在该景区\n无法获取实时距离", text(pop, R.id.tv3));
        pop.findViewById(R.id.imageDh).performClick();
        assertTrue(spoken().contains("导航功能只能在景区使用"));
        assertFalse(MapActivity.dhzt);
        click(R.id.imageEnd);
        controller.pause();
        // SeletSport holds a picked spot as longitude then latitude; taking it up on resume meets
        // the same refusal, so the message is spoken a second time and tvDh keeps 开始导航.
        ShareUtils.putString("SeletSport", "120.1025,30.2680");
        controller.resume();
        assertEquals(2, spoken().stream().filter("导航功能只能在景区使用"::equals).count());
        assertEquals("开始导航", text(null, R.id.tvDh));
    }

    @Test
    public void locateMenuCollapseAndBackClears() {
        waitFor(() -> MainApplication.isSport);
        at(30.2698, 120.0985);
        // iamgeDw places the position marker, group 3, at the current point.
        click(R.id.iamgeDw);
        assertEquals(new GeoPoint(30.2698, 120.0985), markers(3).get(0).getPoint());
        // imageXl collapses the menu linManu, and a second click shows it again.
        click(R.id.imageXl);
        assertEquals(View.GONE, activity.findViewById(R.id.linManu).getVisibility());
        click(R.id.imageXl);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linManu).getVisibility());
        click(R.id.imageWsj);
        waitFor(() -> markers(2).size() == 2);
        // Back finishes the activity and empties the spot and toilet groups.
        click(R.id.imageBack);
        assertTrue(activity.isFinishing());
        assertEquals(0, markers(0).size());
        assertEquals(0, markers(2).size());
    }

    @Test
    public void destroyedOtherThanByBackEndsItsLoops() {
        controller.pause().stop().destroy(); // as the system ends it
        String name = MapActivity.class.getName();
        // Passes once no live thread has MapActivity or one of its nested or anonymous classes on
        // its stack, so destroying the activity ends its loops.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().equals(name) || f.getClassName().startsWith(name + "$"))));
    }

    @Test
    public void voiceAssistantWakeRecogniseAnswer() {
        // A wake-up result makes the assistant answer 在呢.
        VoiceWakeuper.getWakeuper().deliverWakeup("{\"sst\":\"wakeup\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spoken().contains("在呢"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // dictation starts after 在呢
        // Two dictation pieces, the second flagged as the last, are joined into tvYy.
        SpeechRecognizer.getRecognizer().deliverResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"西溪湿地\"}]}]}", false);
        SpeechRecognizer.getRecognizer().deliverResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"在哪里\"}]}]}", true);
        assertEquals("西溪湿地在哪里", text(null, R.id.tvYy));
        shadowOf(Looper.getMainLooper()).idle();
        AIUIAgent agent = AIUIAgent.getLastAgent();
        List<AIUIMessage> sent = agent.getSentMessages(); // a wake-up command, answered by the agent, then the whole text once
        // The joined text is written exactly once.
        assertEquals(1, sent.stream().filter(m -> m.msgType == AIUIConstant.CMD_WRITE).count());
        assertEquals(AIUIConstant.CMD_WAKEUP, sent.get(sent.size() - 2).msgType);
        AIUIMessage write = sent.get(sent.size() - 1);
        assertEquals(AIUIConstant.CMD_WRITE, write.msgType);
        assertEquals("西溪湿地在哪里", new String(write.data));
        Bundle data = new Bundle();
        // The result event names content c1 under the nlp sub type, and the bundle's c1 bytes
        // carry the answer, which is then spoken while tvYy is cleared.
        data.putByteArray("c1", "{\"intent\":{\"text\":\"西溪湿地在哪里\",\"answer\":{\"text\":\"西溪湿地在杭州西湖区\"}}}".getBytes());
        agent.deliverEvent(new AIUIEvent(AIUIConstant.EVENT_RESULT, 0, 0,
                "{\"data\":[{\"params\":{\"sub\":\"nlp\"},\"content\":[{\"cnt_id\":\"c1\"}]}]}", data));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spoken().contains("西溪湿地在杭州西湖区"));
        assertEquals("", text(null, R.id.tvYy));
    }
}
