/*
 * Holds the state of one map screen in a lazily created singleton. init attaches the view, loads
 * an offline tile file and stacks the path and marker layers; loadMap loads a walking road network
 * that is used for routing. Marker methods add titled points to three tappable layers, which
 * report taps to one listener. Route methods ask the router for the best foot path and draw it on
 * a path layer. updateCurrentLocation moves the location marker and, during single or multi-stop
 * navigation, calls back into the activity when the user comes within 15 metres of a target. init
 * must run before any layer method, and routing returns nothing until loadMap succeeds.
 */
package com.jalrabex.topsroboteer.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.graphhopper.GHRequest;
import com.graphhopper.GHResponse;
import com.graphhopper.GraphHopper;
import com.graphhopper.ResponsePath;
import com.graphhopper.config.Profile;
import com.graphhopper.routing.util.EncodingManager;
import com.graphhopper.util.PointList;
import com.graphhopper.util.shapes.BBox;
import com.graphhopper.util.shapes.GHPoint;
import com.jalrabex.topsroboteer.activity.MapActivity;
import com.jalrabex.topsroboteer.base.MainApplication;
import com.jalrabex.topsroboteer.utils.LogUtils;

import org.oscim.android.MapView;
import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.layers.PathLayer;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;
import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.layers.tile.vector.labeling.LabelLayer;
import org.oscim.theme.VtmThemes;
import org.oscim.tiling.source.mapfile.MapFileTileSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapHandler {
    /**
     * In metres, the same unit getDistance returns, so arrival means being closer than 15 m to the
     * target.
     */
    private static final double ARRIVE_DISTANCE = 15;
    /**
     * The single shared instance, created on the first getMapHandler call without locking.
     */
    private static MapHandler mapHandler;

    private MapView mapView;
    private GraphHopper hopper;
    /**
     * jdLayer, jgLayer and toiletLayer are tappable; locationLayer only shows the user's position
     * and ignores taps.
     */
    private ItemizedLayer jdLayer, jgLayer, toiletLayer, locationLayer;
    /**
     * Stacked in the order they are added: ring (red, width 4) under the route line (blue, 6)
     * under the navigation path (green, 8), and all of them under the markers.
     */
    private PathLayer ringLayer, jdlxLayer, naviLayer;
    private OnItemClickListener onItemClickListener;
    /**
     * Target of single navigation; it is non-null only from setEndPoint(..., true) until arrival,
     * clearAll or init.
     */
    private GeoPoint naviEnd;
    /**
     * Stops of multi-stop navigation and the index of the next stop to reach; a null mutiPoints
     * means no tour is running.
     */
    private List<GHPoint> mutiPoints;
    private int mutiNext;

    public interface OnItemClickListener {
        void onClick(MarkerItem markerItem);
    }

    public interface MapUiCallback {
        void onIsSingleNaviFinished();

        /**
         * Receives the index of the next stop, not the one just reached: arriving at stop 0 of
         * three passes 1.
         */
        void onMutiNaviArriveOneSpot(int p);

        /**
         * Receives the full stop list once the last stop is reached; the navigation state has
         * already been cleared by then.
         */
        void onIsMutiNaviFinished(List<GHPoint> routePoint);
    }

    public static MapHandler getMapHandler() {
        if (mapHandler == null) {
            mapHandler = new MapHandler();
        }
        return mapHandler;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Casts the view's context to MapActivity to add the view to its container, so any other host
     * context throws ClassCastException. The tile file is expected at mapsFolder/area-gh/area.map,
     * so area "park" gives park-gh/park.map. Without that file the layers are still created, over
     * an empty base.
     */
    public void init(MapView mapView, String area, File mapsFolder) {
        this.mapView = mapView;
        ((MapActivity) mapView.getContext()).mapContainer.addView(mapView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        File mapFile = new File(mapsFolder, area + "-gh/" + area + ".map");
        if (mapFile.exists()) {
            MapFileTileSource tileSource = new MapFileTileSource();
            tileSource.setMapFile(mapFile.getAbsolutePath());
            VectorTileLayer baseLayer = mapView.map().setBaseMap(tileSource);
            mapView.map().setTheme(VtmThemes.DEFAULT);
            // Labels need their own layer over the base tiles, or the vector map shows no names.
            mapView.map().layers().add(new LabelLayer(mapView.map(), baseLayer));
        } else {
            LogUtils.d("没有底图: " + mapFile);
        }
        ringLayer = new PathLayer(mapView.map(), Color.RED, 4);
        jdlxLayer = new PathLayer(mapView.map(), Color.BLUE, 6);
        naviLayer = new PathLayer(mapView.map(), Color.GREEN, 8);
        jdLayer = markerLayer(Color.RED, true);
        jgLayer = markerLayer(Color.BLUE, true);
        toiletLayer = markerLayer(Color.GREEN, true);
        locationLayer = markerLayer(Color.MAGENTA, false);
        mapView.map().layers().addAll(Arrays.asList(ringLayer, jdlxLayer, naviLayer, jdLayer, jgLayer, toiletLayer, locationLayer));
        // Resets navigation so that targets from a previous map cannot trigger arrival callbacks.
        naviEnd = null;
        mutiPoints = null;
        mapView.map().updateMap(true);
    }

    /**
     * Draws a 40x40 bitmap with a filled circle of radius 18 at its centre, which leaves a 2-pixel
     * margin, and anchors it at the centre so the dot sits on the coordinate. A non-tappable layer
     * gets no gesture listener.
     */
    private ItemizedLayer markerLayer(int color, boolean tappable) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(20, 20, 18, paint);
        MarkerSymbol symbol = new MarkerSymbol(new AndroidBitmap(bitmap), MarkerSymbol.HotspotPlace.CENTER);
        return new ItemizedLayer(mapView.map(), new ArrayList<MarkerInterface>(), symbol,
                !tappable ? null : new ItemizedLayer.OnItemGestureListener<MarkerInterface>() {
                    @Override
                    public boolean onItemSingleTapUp(int index, MarkerInterface item) {
                        // The listener field is read at tap time, so setOnItemClickListener works
                        // whether it is called before or after init.
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick((MarkerItem) item);
                        }
                        // Returning true consumes the tap even when no listener is set, so the tap
                        // does not reach the map underneath.
                        return true;
                    }

                    @Override
                    public boolean onItemLongPress(int index, MarkerInterface item) {
                        // Long presses are not handled and pass on.
                        return false;
                    }
                });
    }

    /**
     * Closes any earlier road network first. If the folder is missing or the load fails, hopper
     * stays null and the routing methods return null instead of using the old area.
     */
    public void loadMap(File folder, Activity activity) {
        if (hopper != null) {
            hopper.close();
            hopper = null;
        }
        if (!folder.exists()) {
            LogUtils.d("没有路网数据: " + folder);
            return;
        }
        try {
            GraphHopper gh = new GraphHopper().forMobile();
            gh.setGraphHopperLocation(folder.getAbsolutePath());
            gh.setEncodingManager(EncodingManager.create("foot"));
            gh.setProfiles(new Profile("foot").setVehicle("foot").setWeighting("fastest"));
            // A false result from load leaves hopper null; hopper is set only when the load
            // succeeds.
            if (gh.load(folder.getAbsolutePath())) {
                hopper = gh;
            } else {
                LogUtils.d("路网加载失败: " + folder);
            }
        } catch (Exception e) {
            LogUtils.d("路网加载失败: " + e);
        }
    }

    /**
     * Centres on the midpoint of the road network's bounding box (latitudes 30.0 to 30.2 give
     * 30.1) and sets zoom 16. With no network loaded, only the zoom changes.
     */
    public void initWholeMapScale() {
        MapPosition position = mapView.map().getMapPosition();
        if (hopper != null) {
            BBox bounds = hopper.getGraphHopperStorage().getBounds();
            position.setPosition((bounds.minLat + bounds.maxLat) / 2, (bounds.minLon + bounds.maxLon) / 2);
        }
        position.setZoom(16);
        mapView.map().setMapPosition(position);
    }

    /**
     * Each add triggers a redraw, so adding many markers redraws once per marker.
     */
    private void addMarker(ItemizedLayer layer, GeoPoint point, String title) {
        layer.addItem(new MarkerItem(title, "", point));
        mapView.map().updateMap(true);
    }

    private void clearMarkers(ItemizedLayer layer) {
        layer.removeAllItems();
        mapView.map().updateMap(true);
    }

    public void setJDMakers(Activity activity, GeoPoint point, String title) {
        addMarker(jdLayer, point, title);
    }

    public void clearJd() {
        clearMarkers(jdLayer);
    }

    public void setJGMakers(Activity activity, GeoPoint point, String title) {
        addMarker(jgLayer, point, title);
    }

    public void clearyz() {
        clearMarkers(jgLayer);
    }

    public void setToiletMakers(Activity activity, GeoPoint point, String title) {
        addMarker(toiletLayer, point, title);
    }

    public void clearcs() {
        clearMarkers(toiletLayer);
    }

    /**
     * Routes through all the points in list order with the foot profile. Returns null when no
     * network is loaded or the router reports errors, such as points that cannot be matched to the
     * graph.
     */
    private ResponsePath best(List<GHPoint> points) {
        if (hopper == null) {
            return null;
        }
        GHResponse rsp = hopper.route(new GHRequest(points).setProfile("foot"));
        if (rsp.hasErrors()) {
            LogUtils.d("路线规划失败: " + rsp.getErrors());
            return null;
        }
        return rsp.getBest();
    }

    /**
     * Converts the best path's geometry to map points in order. A null result passes through, so
     * drawPath clears the layer instead of drawing.
     */
    private List<GeoPoint> route(List<GHPoint> points) {
        ResponsePath path = best(points);
        if (path == null) {
            return null;
        }
        PointList pl = path.getPoints();
        List<GeoPoint> list = new ArrayList<>();
        for (int i = 0; i < pl.size(); i++) {
            list.add(new GeoPoint(pl.getLat(i), pl.getLon(i)));
        }
        return list;
    }

    /**
     * A null list clears the layer, so a failed route removes any earlier line instead of leaving
     * it on screen.
     */
    private void drawPath(PathLayer layer, List<GeoPoint> points) {
        if (points == null) {
            layer.clearPath();
        } else {
            layer.setPoints(points);
        }
        mapView.map().updateMap(true);
    }

    /** 多点导航：画出依次经过这些点的路线，并逐个检查到达 */
    public void startMutiNavi(Activity activity, List<GHPoint> points) {
        // The route is drawn through all the points in order, but arrival is checked against the
        // raw points, not the drawn line.
        drawPath(jdlxLayer, route(points));
        // The copy means later changes to the caller's list cannot move the targets; checking
        // starts at index 0.
        mutiPoints = new ArrayList<>(points);
        mutiNext = 0;
    }

    /**
     * Stops the multi-stop arrival checks as well as clearing the line.
     */
    public void clearJdlx() {
        mutiPoints = null;
        drawPath(jdlxLayer, null);
    }

    /**
     * Draws the points as given, with no routing; null clears the ring.
     */
    public void DrawRing(Activity activity, List<GeoPoint> points) {
        drawPath(ringLayer, points);
    }

    /**
     * The activity must implement MapUiCallback, because the cast below runs on every call, even
     * when no navigation is active. The single location marker is replaced with one rotated by the
     * given angle.
     */
    public void updateCurrentLocation(Activity activity, double lat, double lon, double rotation) {
        MarkerItem item = new MarkerItem("", "", new GeoPoint(lat, lon));
        item.setRotation((float) rotation);
        locationLayer.removeAllItems();
        locationLayer.addItem(item);
        mapView.map().updateMap(true);

        MapUiCallback callback = (MapUiCallback) activity;
        // naviEnd is cleared before the callback, so the same arrival fires only once, and a
        // callback that starts new navigation is not wiped out.
        if (naviEnd != null && getDistance(lat, lon, naviEnd.getLatitude(), naviEnd.getLongitude()) < ARRIVE_DISTANCE) {
            naviEnd = null;
            callback.onIsSingleNaviFinished();
        }
        if (mutiPoints != null) {
            // Only the next stop is checked, so passing near a later stop first does not count.
            // With three stops, reaching index 0 reports 1, index 1 reports 2, and index 2
            // finishes with the whole list.
            GHPoint next = mutiPoints.get(mutiNext);
            if (getDistance(lat, lon, next.getLat(), next.getLon()) < ARRIVE_DISTANCE) {
                mutiNext++;
                if (mutiNext < mutiPoints.size()) {
                    callback.onMutiNaviArriveOneSpot(mutiNext);
                } else {
                    // The list is kept for the callback and the state is cleared before calling
                    // back, so the callback can start a new tour.
                    List<GHPoint> points = mutiPoints;
                    mutiPoints = null;
                    callback.onIsMutiNaviFinished(points);
                }
            }
        }
    }

    /**
     * Two-point route from the position stored on the application (spLat, splon) to the given
     * point. That position is read at call time; updateCurrentLocation does not change it.
     */
    private List<GHPoint> fromHere(GeoPoint point) {
        return Arrays.asList(new GHPoint(MainApplication.spLat, MainApplication.splon),
                new GHPoint(point.getLatitude(), point.getLongitude()));
    }

    /**
     * The route is always drawn, but only startNavi true arms arrival checking, so a preview
     * leaves any earlier target in place.
     */
    public void setEndPoint(Activity activity, GeoPoint point, boolean startNavi) {
        drawPath(naviLayer, route(fromHere(point)));
        if (startNavi) {
            naviEnd = point;
        }
    }

    /**
     * Uses the position stored on the application, not the last reported location, and returns
     * false when no target is armed. An arrival seen in updateCurrentLocation clears naviEnd, so
     * after that this returns false.
     */
    public boolean isNavFinished(Activity activity) {
        return naviEnd != null && getDistance(MainApplication.spLat, MainApplication.splon,
                naviEnd.getLatitude(), naviEnd.getLongitude()) < ARRIVE_DISTANCE;
    }

    /**
     * Returns metres along the walking route, or straight-line metres when routing fails or no
     * network is loaded; the caller cannot tell which of the two it got.
     */
    public double getRouteDistance(Activity activity, GeoPoint point) {
        ResponsePath path = best(fromHere(point));
        return path != null ? path.getDistance()
                : getDistance(MainApplication.spLat, MainApplication.splon, point.getLatitude(), point.getLongitude());
    }

    /**
     * Haversine great-circle distance in metres on a sphere of radius 6,371,000 m; one degree of
     * latitude along a meridian comes to about 111,195 m.
     */
    public double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Removes the markers and both route lines and stops both kinds of navigation, but keeps the
     * ring and the location marker. The marker layers are emptied without their own redraw; the
     * final drawPath call redraws once for everything.
     */
    public void clearAll(Activity activity) {
        naviEnd = null;
        mutiPoints = null;
        jdLayer.removeAllItems();
        jgLayer.removeAllItems();
        toiletLayer.removeAllItems();
        naviLayer.clearPath();
        drawPath(jdlxLayer, null);
    }
}
