package com.huawei.hms.maps.provider.client;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.maps.foundation.cache.AppInfoCache;
import com.huawei.hms.maps.foundation.cache.GrsUrlCache;
import com.huawei.hms.maps.foundation.consts.ErrorCodes;
import com.huawei.hms.maps.provider.client.customlayer.CustomLayerClient;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerRequestDTO;
import com.huawei.hms.maps.provider.client.customstyle.CustomStyleClient;
import com.huawei.hms.maps.provider.client.dataversion.DataVersionClient;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;
import com.huawei.hms.maps.provider.client.layerstyle.LayerStyleClient;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleRequestDTO;
import com.huawei.hms.maps.provider.client.mapstyle.MapStyleClient;
import com.huawei.hms.maps.provider.client.mapstyle.dto.GetMapStyleResponseDTO;
import com.huawei.hms.maps.provider.client.tile.LayerTileReportClient;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/** The six map provider clients against a loopback server standing in for the map service. */
public class ProviderClientsTest {
    private static final String OK = "{\"returnCode\":\"0\"}";
    private static HttpServer server;
    private static final ArrayDeque<Object[]> answers = new ArrayDeque<>();
    /** Per request: method + URI, x-requestId, Content-Type, body. */
    private static final List<String[]> seen = new CopyOnWriteArrayList<>();
    private static final List<LogRecord> logs = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.add(new String[] {ex.getRequestMethod() + " " + ex.getRequestURI(),
                ex.getRequestHeaders().getFirst("x-requestId"), ex.getRequestHeaders().getFirst("Content-Type"),
                new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            Object[] a = answers.poll(); // none queued: 404
            byte[] out = a == null ? new byte[0] : ((String) a[1]).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(a == null ? 404 : (int) a[0], out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("hms.map.siteUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("hms.map.appId", "app-1");
        Logger.getLogger("").addHandler(new Handler() {
            @Override public void publish(LogRecord r) { logs.add(r); }
            @Override public void flush() { }
            @Override public void close() { }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void reset() {
        answers.clear();
        seen.clear();
        logs.clear();
        GrsUrlCache.setMapStyleUrl(null);
        AppInfoCache.setAppId(null);
    }

    private static void answer(int status, String body) {
        answers.add(new Object[] {status, body});
    }

    private static String log(String logger, Level level) {
        return logs.stream().filter(r -> r.getLoggerName().equals(logger) && r.getLevel() == level)
                .map(LogRecord::getMessage).collect(Collectors.joining("\n"));
    }

    private static JsonObject sentBody(int i) {
        return JsonParser.parseString(seen.get(i)[3]).getAsJsonObject();
    }

    @Test
    public void mapStyleReturnsTheServedContentAfterOneRetry() {
        answer(500, "busy");
        answer(200, "{\"version\":8}");
        GetMapStyleResponseDTO rsp = MapStyleClient.fetchMapStyle("v1");
        assertEquals("0", rsp.getReturnCode());
        assertEquals("{\"version\":8}", rsp.getStyleContent());
        assertEquals(2, seen.size());
        assertEquals("GET /mapApi/v1/mapStyle/get?dataVersion=v1", seen.get(1)[0]);
        assertFalse(seen.get(1)[1].isEmpty());
        assertEquals(seen.get(0)[1], seen.get(1)[1]);
    }

    @Test
    public void mapStyleRejectsAMissingVersionOrAddressWithoutSending() {
        assertEquals(ErrorCodes.INVALID_REQUEST.getReturnCode(), MapStyleClient.fetchMapStyle("").getReturnCode());
        GrsUrlCache.setMapStyleUrl("");
        assertEquals(ErrorCodes.EMPTY_SERVICE_URL.getReturnCode(), MapStyleClient.fetchMapStyle("v1").getReturnCode());
        assertEquals(0, seen.size());
    }

    @Test
    public void dataVersionSendsAppAndRequestIdAndMapsServiceErrors() {
        answer(200, "{\"returnCode\":\"0\",\"dataVersion\":\"2024.06\"}");
        QueryDataVersionResponseDTO rsp = DataVersionClient.getDataVersion();
        assertEquals("0", rsp.getReturnCode());
        assertEquals("2024.06", rsp.getDataVersion());
        assertEquals("app-1", sentBody(0).get("appId").getAsString());

        answer(200, "{\"returnCode\":\"070001\",\"returnDesc\":\"no data\"}");
        rsp = DataVersionClient.getDataVersion();
        assertEquals("070001", rsp.getReturnCode());
        assertNull(rsp.getDataVersion());

        AppInfoCache.setAppId("");
        assertEquals(ErrorCodes.INVALID_REQUEST.getReturnCode(), DataVersionClient.getDataVersion().getReturnCode());
        assertEquals(2, seen.size());
    }

    @Test
    public void customStylePushesTheOutcomeOfEachDownload() {
        CustomStyleClient client = new CustomStyleClient();
        answer(200, OK);
        assertEquals("0", client.downloadStyle("s1", "p1").getReturnCode());
        String pushed = log("LogPusher", Level.INFO);
        assertTrue(pushed, pushed.contains("\"DOWNLOAD_STYLE_FILE\":\"true\"") && pushed.contains("\"styleId\":\"s1\""));
        assertTrue(pushed, pushed.contains("\"previewId\":\"p1\""));

        logs.clear();
        assertEquals(ErrorCodes.REQUEST_REJECTED.getReturnCode(), client.downloadStyle("s2", null).getReturnCode());
        pushed = log("LogPusher", Level.INFO);
        assertTrue(pushed, pushed.contains("\"DOWNLOAD_STYLE_FILE\":\"false\"") && pushed.contains("020003"));
    }

    @Test
    public void customLayerMapsBadJsonToUnexpectedError() {
        answer(200, "<html>oops</html>");
        assertEquals(ErrorCodes.UNEXPECTED_ERROR.getReturnCode(),
                new CustomLayerClient().requestCustomLayer(new CustomLayerRequestDTO()).getReturnCode());
    }

    @Test
    public void layerStyleDropsIgnorableErrorsAndLogsOthers() {
        LayerStyleClient client = new LayerStyleClient();
        answer(204, "");
        assertNull(client.requestLayerStyle(new LayerStyleRequestDTO()).getReturnCode());
        assertEquals("", log("LayerStyleClient", Level.SEVERE));
        assertEquals("application/json", seen.get(0)[2]);

        answer(200, "{\"returnCode\":\"050001\",\"returnDesc\":\"no layer 12345\"}");
        assertNull(client.requestLayerStyle(new LayerStyleRequestDTO()).getReturnCode());
        assertEquals("no layer ****", log("LayerStyleClient", Level.SEVERE));
    }

    @Test
    public void tileReportSendsTheQueuedTiles() {
        answer(200, OK);
        List<LayerTileInfo> queue = Arrays.asList(new LayerTileInfo("roads", 1, 2, 3), new LayerTileInfo("poi", 4, 5, 6));
        assertEquals("0", new LayerTileReportClient().reportTiles(queue).getReturnCode());
        JsonArray tiles = sentBody(0).getAsJsonArray("layerTiles");
        assertEquals(2, tiles.size());
        assertEquals("poi", tiles.get(1).getAsJsonObject().get("layerId").getAsString());
    }
}
