/*
 * Robolectric tests of the app's helpers: device id, file saving, the wait dialog, zip extraction,
 * distance, speech result parsing, the list adapter with an extra row, and HTTP download. The
 * download test starts TestSupport's server and blocks in download() until one of the OkHttpClick
 * callbacks has set a result.
 */
package com.jalrabex.topsroboteer.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.topsroboteer.R;
import com.jalrabex.topsroboteer.TestSupport;
import com.jalrabex.topsroboteer.base.BaseRecyclerAdapter;
import com.jalrabex.topsroboteer.base.BaseViewHolder;
import com.jalrabex.topsroboteer.kdxf.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void deviceIdIsStableWithoutWifiMac() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setAccessWifiStatePermission(false);
        // Without Wi-Fi state permission the id is "aid" plus the UUID kept in ShareUtils. It must
        // stay the same once permission is granted, since the only MAC then readable is the fixed
        // placeholder.
        String id = GetDeviceId.getDeviceId(app);
        assertEquals("aid" + ShareUtils.getString("UUID", ""), id);
        assertTrue(id.length() > 30);
        shadowOf(wifi).setAccessWifiStatePermission(true);
        assertEquals("02:00:00:00:00:00", wifi.getConnectionInfo().getMacAddress()); // what Android 6+ gives apps
        assertEquals(id, GetDeviceId.getDeviceId(app));
    }

    @Test
    public void fileSaveReadAndExists() throws IOException {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/a/b";
        // Folders a and b don't exist yet, so save has to create them.
        FileUtil.save(dir, "x.bin", new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtil.read(dir + "/x.bin"));
        assertTrue(FileUtil.fileIsExists(dir + "/x.bin"));
        assertFalse(FileUtil.fileIsExists(dir + "/y.bin"));
    }

    @Test
    public void waitDialogShowsMessageAndCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument sets whether the dialog can be cancelled, and the message must appear
        // in dialog_content_tv.
        Dialog fixed = DialogMaker.showCommenWaitDialog(activity, "正在加载地图", null, false);
        fixed.show();
        assertEquals("正在加载地图", ((TextView) fixed.findViewById(R.id.dialog_content_tv)).getText().toString());
        assertFalse(shadowOf(fixed).isCancelable());
        assertTrue(shadowOf(DialogMaker.showCommenWaitDialog(activity, "x", null, true)).isCancelable());
    }

    @Test
    public void upZipExtractsNestedFolders() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(dir, "m.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // Only map-gh has a directory entry, so the extractor must create map-gh/sub itself before
        // writing nodes.
        out.putNextEntry(new ZipEntry("map-gh/"));
        out.putNextEntry(new ZipEntry("map-gh/sub/nodes"));
        out.write(new byte[]{7, 8, 9});
        out.close();
        ConFile.upZipFile(zip, dir + "/out/");
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(dir, "out/map-gh/sub/nodes").toPath()));
    }

    @Test
    public void distanceIsInKilometres() {
        // This is one degree of latitude along a meridian: 6371 km × π/180 ≈ 111.195 km, within
        // the 0.01 tolerance of 111.19.
        assertEquals(111.19, LocationUtils.DistanceOfTwoPoints(30, 120, 31, 120), 0.01);
    }

    @Test
    public void parseIatResult() {
        // The first cw word of each ws entry is joined in order, giving "你好" + "。". Truncated JSON
        // must give an empty string rather than throw.
        assertEquals("你好。", JsonParser.parseIatResult(
                "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"你好\"}]},{\"cw\":[{\"w\":\"。\"}]}]}"));
        assertEquals("", JsonParser.parseIatResult("{\"ws\":[{\"cw\":"));
    }

    @Test
    public void itemClickReportsDataPositionWithFooter() {
        // Holds the reported position and item; a null position means the listener never ran.
        final Object[] clicked = new Object[2];
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(RuntimeEnvironment.getApplication(), true) {
            @Override
            public int inflaterItemLayout(int viewType) {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void bindData(BaseViewHolder holder, int position, String data) {
                ((TextView) holder.itemView).setText(data);
            }
        };
        adapter.setData(Arrays.asList("a", "b", "c"));
        adapter.setOnItemClickListener((view, position, object) -> {
            clicked[0] = position;
            clicked[1] = object;
        });
        // The true flag adds one row after the three items, so the count is 4 and position 3 is
        // that extra row.
        assertEquals(4, adapter.getItemCount());
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        BaseViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(footer, 3);
        // A click on the extra row must not reach the listener.
        footer.itemView.performClick();
        assertEquals(null, clicked[0]);
        BaseViewHolder item = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(item, 1);
        item.itemView.performClick();
        // Clicks on item rows report the data position and the item at it.
        assertEquals(1, clicked[0]);
        assertEquals("b", clicked[1]);
    }

    @Test
    public void downFileSavesServedFileOrFails() throws IOException {
        TestSupport.startServer();
        assertEquals(Environment.getExternalStorageDirectory() + "/dl/xixi.zip", download("files/xixi.zip"));
        byte[] saved = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "dl/xixi.zip").toPath());
        // A downloaded zip starts with the zip signature bytes "PK", and a file the server doesn't
        // have must end in fail.
        assertEquals("PK", new String(saved, 0, 2));
        assertEquals("fail", download("files/none.zip"));
    }

    private static String download(String rest) {
        // One-slot holder the anonymous callback can write. downFile reports through the callback,
        // so the method waits until the slot is set.
        final String[] result = new String[1];
        // The file goes to "/dl/" under external storage, named by getNameFromUrl, which yields
        // xixi.zip for files/xixi.zip per the path checked above.
        OkHttp3Utils.downFile(null, Content.TEST_URL + rest, "/dl/", OkHttp3Utils.getNameFromUrl(rest), new OkHttpClick() {
            @Override
            public void success(Call call, String response, String url) {
                result[0] = response;
            }

            @Override
            public void fail(Call call, IOException e, String url) {
                result[0] = "fail";
            }
        });
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }
}
