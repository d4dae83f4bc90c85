// Part of the stub server (see StubServer): builds an area's GraphHopper 1.0 graph and its base map (map.map, see
// MapFileWriter) from its OSM footpaths, serves them zipped as map-gh/..., and draws the placeholder pictures the
// data names.
package stubserver;

import com.graphhopper.GraphHopper;
import com.graphhopper.config.Profile;
import com.graphhopper.reader.osm.GraphHopperOSM;
import com.graphhopper.routing.util.EncodingManager;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class MapFiles {

    static final File OUT = new File("target/stub-server");
    private static final Map<String, byte[]> zips = new HashMap<>();

    static GraphHopper hopper(File dir) {
        GraphHopper gh = new GraphHopperOSM().forMobile();
        gh.setGraphHopperLocation(dir.getPath());
        gh.setEncodingManager(EncodingManager.create("foot"));
        gh.setProfiles(new Profile("foot").setVehicle("foot").setWeighting("fastest"));
        gh.setMinNetworkSize(1);
        return gh;
    }

    // Built once per server run into target/stub-server/<map>-gh, then zipped with entries map-gh/<file>
    // (the app opens the area "map": graph files and map-gh/map.map).
    static synchronized byte[] zip(String map) throws IOException {
        if (!zips.containsKey(map)) {
            File dir = new File(OUT, map + "-gh");
            if (dir.exists()) {
                for (File f : dir.listFiles()) {
                    f.delete();
                }
            }
            GraphHopper gh = hopper(dir);
            File osm = new File(StubServer.DATA_DIR, map + ".osm");
            gh.setDataReaderFile(osm.getPath());
            gh.importOrLoad();
            gh.close();
            try {
                MapFileWriter.write(osm, new File(dir, "map.map"));
            } catch (Exception e) {
                throw new IOException(e);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("map-gh/"));
                zip.closeEntry();
                for (File f : dir.listFiles()) {
                    zip.putNextEntry(new ZipEntry("map-gh/" + f.getName()));
                    Files.copy(f.toPath(), zip);
                    zip.closeEntry();
                }
            }
            Files.write(new File(OUT, map + ".zip").toPath(), bytes.toByteArray());
            zips.put(map, bytes.toByteArray());
        }
        return zips.get(map);
    }

    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // A flat 64×64 square takes the place of a real picture; its hue is the name's hash mod
        // 360, so the same name always gets the same colour.
        int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
