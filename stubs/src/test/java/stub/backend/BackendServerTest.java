package stub.backend;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class BackendServerTest {
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        base = BackendServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        BackendServer.stop();
    }

    private static Map<String, Object> get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(base + "/" + pathAndQuery).openStream()) {
            return (Map<String, Object>) Json.parse(new String(in.readAllBytes(), UTF_8));
        }
    }

    private static List<Map<String, Object>> songs(Map<String, Object> answer) {
        return (List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("data");
    }

    @Test
    public void searchFiltersByInitialsAndPages() throws Exception {
        Map<String, Object> page = (Map<String, Object>) get("songs?filter%5B0%5D.matchType=right_like"
                + "&filter%5B0%5D.matchName=pinyin_code&filter%5B0%5D.matchValue=x&per_page=2&page=3").get("data");
        assertEquals(5L, page.get("total"));
        assertEquals(3L, page.get("last_page"));
        assertEquals(1, ((List<?>) page.get("data")).size());
    }

    @Test
    public void orderedListFollowsAddTopAndDelete() throws Exception {
        get("clearalreadysongs");
        List<Map<String, Object>> added = (List<Map<String, Object>>) get("addalreadysongs?codes=10001000,10002000").get("data");
        assertEquals("10002000", songs(get("prioralreadysongs?alid=" + added.get(1).get("id"))).get(0).get("code"));
        List<Map<String, Object>> left = songs(get("deletealreadysongs?alid=" + added.get(1).get("id")));
        assertEquals(1, left.size());
        assertEquals("10001000", songs(get("alreadysongs")).get(0).get("code"));
        assertEquals("1005", get("playsongsurl?songscode=10006000").get("status_code"));
    }
}
