/*
 * Serves the start-up, banner, article, reminder, real-name, feedback and page routes from one
 * JSON object loaded once in the constructor, and register binds each path to a method of the
 * single instance. Version, notice and close-site values are copied into fields at construction,
 * so home reports any later change to those fields, not to the JSON. addArticle writes into the
 * loaded JSON itself and gives an id one past the largest id under any key. abs prefixes data
 * paths that start with "/" with the server's URL. news keeps only cards with a positive repayment
 * day within remindDays (via BankApi.daysUntil), and image draws a 320×160 PNG in the colour of a
 * six-hex-digit file name, grey otherwise.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * The start-up info (versions, site closed, notice), banners, articles, repayment reminders,
 * real-name status, feedback and the web pages. Content: data/index.json; tests change the
 * public fields at run time.
 */
public class IndexApi {
    private final StubServer s;
    private String androidVersion, androidLowestVersion;
    public String updateContent;
    public boolean closeSite;
    public String closeSiteMsg, systemNotification;
    /** user/news lists the cards whose repayment day is at most this many days away. */
    private final int remindDays;
    /** Each feedback text sent, in order. */
    public final List<String> feedback = new ArrayList<>();
    private final JsonObject d;

    private IndexApi(StubServer s) {
        this.s = s;
        d = StubServer.data("index");
        setVersions(d.get("androidVersion").getAsString(), d.get("androidLowestVersion").getAsString());
        updateContent = d.get("updateContent").getAsString();
        closeSite = d.get("closeSite").getAsBoolean();
        closeSiteMsg = d.get("closeSiteMsg").getAsString();
        systemNotification = d.get("systemNotification").getAsString();
        remindDays = d.get("remindDays").getAsInt();
    }

    static void register(StubServer s) {
        IndexApi a = s.add(new IndexApi(s));
        s.route("/index/home", a::home);
        s.route("/index/banner", a::banner);
        s.route("/index/acticle", a::acticle);
        s.route("/user/news", a::news);
        s.route("/index/check_auth", a::checkAuth);
        s.route("/index/feedback", a::feedback);
        s.route("/download/app.apk", r -> new StubServer.Raw("application/vnd.android.package-archive",
                a.d.get("apk").getAsString().getBytes(StandardCharsets.UTF_8)));
        s.route("/img/", IndexApi::image);
        for (Map.Entry<String, JsonElement> e : a.d.getAsJsonObject("pages").entrySet()) {
            String html = e.getValue().getAsString();
            s.route(e.getKey(), r -> new StubServer.Raw("text/html", html));
        }
    }

    /** The latest version and the lowest version that may still run (below it the update is forced). */
    public void setVersions(String latest, String lowest) {
        androidVersion = latest;
        androidLowestVersion = lowest;
    }

    /** Adds an article under a key ("news", "useExplain") and returns its id. */
    public int addArticle(String key, String title, String content) {
        JsonObject a = new JsonObject();
        int id = 1;
        for (Map.Entry<String, JsonElement> e : articles().entrySet()) {
            id = Math.max(id, maxId(e.getValue().getAsJsonArray()) + 1);
        }
        a.addProperty("id", id);
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("created_at", StubServer.now());
        if (!articles().has(key)) {
            articles().add(key, new JsonArray());
        }
        articles().getAsJsonArray(key).add(a);
        return id;
    }

    public int maxArticleId(String key) {
        return articles().has(key) ? maxId(articles().getAsJsonArray(key)) : 0;
    }

    private JsonObject articles() {
        return d.getAsJsonObject("articles");
    }

    private static int maxId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max;
    }

    /** A path on this server made absolute; "" and full URLs stay as they are. */
    private String abs(String path) {
        return path.startsWith("/") ? s.url() + path : path;
    }

    Object home(Request r) {
        return ok(map("androidVersion", androidVersion,
                "androidLowestVersion", androidLowestVersion,
                "androidDownload", abs(d.get("androidDownload").getAsString()),
                "updateContent", updateContent,
                "systemNotification", systemNotification,
                "closeSite", closeSite,
                "closeSiteMsg", closeSiteMsg));
    }

    Object banner(Request r) {
        r.user();
        List<Object> banners = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(map("image", abs(b.get("image").getAsString()), "url", abs(b.get("url").getAsString())));
        }
        JsonObject link = d.getAsJsonObject("link");
        return ok(map("banner", banners,
                "link", map("loanApplication", abs(link.get("loanApplication").getAsString()),
                        "onlineCard", abs(link.get("onlineCard").getAsString()))));
    }

    /** Articles of the key, ten a page; "num" is the page, from 0. */
    Object acticle(Request r) {
        List<JsonElement> all = new ArrayList<>();
        if (articles().has(r.p("key"))) {
            articles().getAsJsonArray(r.p("key")).forEach(all::add);
        }
        return ok(StubServer.page(all, r.p("num").matches("\\d{1,6}") ? Integer.parseInt(r.p("num")) : 0));
    }

    /** Repayment reminders: the user's cards whose repayment day comes within remindDays. */
    Object news(Request r) {
        User u = r.user();
        List<Object> due = new ArrayList<>();
        for (Map<String, Object> card : u.cards) {
            int day = Integer.parseInt(String.valueOf(card.get("bank_card_repayment_date")));
            int left = BankApi.daysUntil(day);
            if (day > 0 && left <= remindDays) {
                due.add(map("bank_card_name", card.get("bank_card_name"),
                        "bank_card_number", card.get("bank_card_number"),
                        "bank_card_repayment_date", day,
                        "remaining_time", left));
            }
        }
        return ok(due);
    }

    /** Real-name status: the code is the status (0 none, 5 verified, 10 refused). */
    Object checkAuth(Request r) {
        User u = r.user();
        String msg = u.auth == User.AUTH_OK ? "已实名认证"
                : u.auth == User.AUTH_REFUSED ? "实名认证未通过：" + u.authReason
                : u.auth == User.AUTH_NONE ? "您还未实名认证，请先实名认证" : "实名认证审核中";
        return StubServer.reply(u.auth, msg, new ArrayList<Object>());
    }

    Object feedback(Request r) {
        r.user();
        r.need(!r.p("content").isEmpty(), "请填写反馈内容");
        feedback.add(r.p("content"));
        return ok("反馈成功，感谢您的宝贵意见", new ArrayList<Object>());
    }

    /** /img/RRGGBB.png: a solid placeholder of that colour. */
    static Object image(Request r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(name.matches("[0-9a-fA-F]{6}\\.png") ? Integer.parseInt(name.substring(0, 6), 16) : 0x808080));
        g.fillRect(0, 0, 320, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }
}
