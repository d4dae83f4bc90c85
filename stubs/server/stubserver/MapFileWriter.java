// A small writer of mapsforge's binary map format (version 3) for the stub server: an area's .osm as vtm's base map.
package stubserver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

// One zoom interval (base zoom 14, zooms 12..21), one sub-file; ways (and nodes with tags as POIs) with their tags,
// names in the name field; single-delta way coordinates; no debug signatures.
class MapFileWriter {
    private static final int BASE = 14, MIN = 12, MAX = 21;

    /** A way or a POI: its points (lat, lon in microdegrees), tag ids and name. */
    private static class Feature {
        final List<int[]> points = new ArrayList<>();
        final List<Integer> tags = new ArrayList<>();
        String name;
    }

    static void write(File osm, File out) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(osm).getDocumentElement();
        Map<String, int[]> nodes = new HashMap<>();
        Map<String, Integer> poiTags = new LinkedHashMap<>(), wayTags = new LinkedHashMap<>();
        List<Feature> pois = new ArrayList<>(), ways = new ArrayList<>();
        int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        NodeList list = root.getElementsByTagName("node");
        for (int i = 0; i < list.getLength(); i++) {
            Element n = (Element) list.item(i);
            int[] p = {micro(n.getAttribute("lat")), micro(n.getAttribute("lon"))};
            nodes.put(n.getAttribute("id"), p);
            box = new int[]{Math.min(box[0], p[0]), Math.min(box[1], p[1]), Math.max(box[2], p[0]), Math.max(box[3], p[1])};
            Feature f = feature(n, poiTags);
            if (f.name != null || !f.tags.isEmpty()) {
                f.points.add(p);
                pois.add(f);
            }
        }
        Element b = (Element) root.getElementsByTagName("bounds").item(0);
        if (b != null) {
            box = new int[]{micro(b.getAttribute("minlat")), micro(b.getAttribute("minlon")),
                    micro(b.getAttribute("maxlat")), micro(b.getAttribute("maxlon"))};
        }
        list = root.getElementsByTagName("way");
        for (int i = 0; i < list.getLength(); i++) {
            Feature f = feature((Element) list.item(i), wayTags);
            NodeList nds = ((Element) list.item(i)).getElementsByTagName("nd");
            for (int j = 0; j < nds.getLength(); j++) {
                f.points.add(nodes.get(((Element) nds.item(j)).getAttribute("ref")));
            }
            ways.add(f);
        }

        // sub-file: tile index, then per tile (row by row) its zoom table, POIs and ways
        int x0 = tileX(box[1]), x1 = tileX(box[3]), y0 = tileY(box[2]), y1 = tileY(box[0]);
        int tiles = (x1 - x0 + 1) * (y1 - y0 + 1);
        ByteArrayOutputStream data = new ByteArrayOutputStream(), index = new ByteArrayOutputStream();
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                long offset = tiles * 5L + data.size();
                for (int k = 4; k >= 0; k--) {
                    index.write((int) (offset >> (8 * k)));
                }
                int top = (int) (latitude(y) * 1E6), left = (int) ((360.0 * x / (1 << BASE) - 180) * 1E6);
                ByteArrayOutputStream poiBytes = new ByteArrayOutputStream(), wayBytes = new ByteArrayOutputStream();
                int nPois = 0, nWays = 0;
                for (Feature f : pois) {
                    if (tileX(f.points.get(0)[1]) == x && tileY(f.points.get(0)[0]) == y) {
                        signed(poiBytes, f.points.get(0)[0] - top);
                        signed(poiBytes, f.points.get(0)[1] - left);
                        properties(poiBytes, f);
                        nPois++;
                    }
                }
                for (Feature f : ways) {
                    int minX = Integer.MAX_VALUE, maxX = 0, minY = Integer.MAX_VALUE, maxY = 0;
                    for (int[] p : f.points) {
                        minX = Math.min(minX, tileX(p[1]));
                        maxX = Math.max(maxX, tileX(p[1]));
                        minY = Math.min(minY, tileY(p[0]));
                        maxY = Math.max(maxY, tileY(p[0]));
                    }
                    if (f.points.size() < 2 || x < minX || x > maxX || y < minY || y > maxY) {
                        continue;
                    }
                    ByteArrayOutputStream way = new ByteArrayOutputStream();
                    // Every bit of the 16-bit sub-tile bitmap is set, whereas the mapsforge writer
                    // sets only the bits of the 4×4 sub-tiles a way crosses. Ways are not clipped
                    // either, and each is written whole into every tile its point box covers.
                    way.write(0xff); // sub-tile bitmap: all 16 sub-tiles
                    way.write(0xff);
                    properties(way, f);
                    unsigned(way, 1); // one coordinate block
                    unsigned(way, f.points.size());
                    int lat = top, lon = left;
                    for (int[] p : f.points) {
                        signed(way, p[0] - lat);
                        signed(way, p[1] - lon);
                        lat = p[0];
                        lon = p[1];
                    }
                    unsigned(wayBytes, way.size());
                    way.writeTo(wayBytes);
                    nWays++;
                }
                unsigned(data, nPois);
                unsigned(data, nWays);
                // All POIs and ways are counted in the zoom 12 row and later rows add 0. Mapsforge
                // readers sum these rows, so every feature shows from zoom 12 up, unlike the
                // mapsforge writer, which places each feature by its own minimum zoom.
                for (int z = MIN + 1; z <= MAX; z++) {
                    unsigned(data, 0);
                    unsigned(data, 0);
                }
                unsigned(data, poiBytes.size());
                poiBytes.writeTo(data);
                wayBytes.writeTo(data);
            }
        }

        ByteArrayOutputStream h = new ByteArrayOutputStream();
        ByteBuffer fixed = ByteBuffer.allocate(38).putInt(3).putLong(0).putLong(System.currentTimeMillis());
        fixed.putInt(box[0]).putInt(box[1]).putInt(box[2]).putInt(box[3]).putShort((short) 256);
        h.write(fixed.array());
        string(h, "Mercator");
        h.write(0); // flags: no debug information, no optional fields
        for (Map<String, Integer> tags : List.of(poiTags, wayTags)) {
            h.write(ByteBuffer.allocate(2).putShort((short) tags.size()).array());
            for (String tag : tags.keySet()) {
                string(h, tag);
            }
        }
        h.write(new byte[]{1, BASE, MIN, MAX});
        h.write(new byte[16]);
        long start = 24 + h.size(), size = index.size() + data.size();
        ByteBuffer header = ByteBuffer.wrap(h.toByteArray()).putLong(4, start + size);
        header.putLong(h.size() - 16, start).putLong(h.size() - 8, size);

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write("mapsforge binary OSM".getBytes(StandardCharsets.US_ASCII));
        file.write(ByteBuffer.allocate(4).putInt(h.size()).array());
        file.write(header.array());
        index.writeTo(file);
        data.writeTo(file);
        Files.write(out.toPath(), file.toByteArray());
    }

    private static int micro(String degrees) {
        return (int) Math.round(Double.parseDouble(degrees) * 1E6);
    }

    private static Feature feature(Element e, Map<String, Integer> ids) {
        Feature f = new Feature();
        NodeList tags = e.getElementsByTagName("tag");
        for (int i = 0; i < tags.getLength(); i++) {
            Element t = (Element) tags.item(i);
            if (t.getAttribute("k").equals("name")) {
                f.name = t.getAttribute("v");
            } else {
                f.tags.add(ids.computeIfAbsent(t.getAttribute("k") + "=" + t.getAttribute("v"), k -> ids.size()));
            }
        }
        return f;
    }

    // layer 0 (+5) and tag count, tag ids, then the name flag and name
    private static void properties(ByteArrayOutputStream out, Feature f) {
        out.write(5 << 4 | f.tags.size());
        for (int id : f.tags) {
            unsigned(out, id);
        }
        // Only the name bit (0x80) of the feature byte can be set, so no house number, ref, label
        // position or double-delta coordinates are written, unlike the mapsforge writer, which may
        // set those.
        out.write(f.name != null ? 0x80 : 0);
        if (f.name != null) {
            string(out, f.name);
        }
    }

    private static int tileX(int lon) {
        return (int) Math.min((lon / 1E6 + 180) / 360 * (1 << BASE), (1 << BASE) - 1);
    }

    private static int tileY(int lat) {
        double s = Math.sin(lat / 1E6 * Math.PI / 180);
        return (int) Math.min(Math.max((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * (1 << BASE), 0), (1 << BASE) - 1);
    }

    private static double latitude(int tileY) {
        return 90 - 360 * Math.atan(Math.exp(-(0.5 - (double) tileY / (1 << BASE)) * 2 * Math.PI)) / Math.PI;
    }

    private static void unsigned(ByteArrayOutputStream out, int v) {
        for (; v > 0x7f; v >>>= 7) {
            out.write(v & 0x7f | 0x80);
        }
        out.write(v);
    }

    private static void signed(ByteArrayOutputStream out, int v) {
        int a = Math.abs(v);
        for (; a > 0x3f; a >>>= 7) {
            out.write(a & 0x7f | 0x80);
        }
        out.write(v < 0 ? a | 0x40 : a);
    }

    private static void string(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        unsigned(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
