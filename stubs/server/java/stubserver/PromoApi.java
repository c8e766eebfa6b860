package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

/**
 * Promotion material: the categories and the pictures of each, from data/promo.json. The pictures
 * are IndexApi's /img/RRGGBB.png placeholders, answered as absolute URLs.
 */
public class PromoApi {
    private final StubServer s;
    private final List<JsonObject> categories = new ArrayList<>();

    private PromoApi(StubServer s) {
        this.s = s;
        for (JsonElement e : StubServer.data("promo").getAsJsonArray("categories")) {
            categories.add(e.getAsJsonObject());
        }
    }

    static void register(StubServer s) {
        PromoApi a = s.add(new PromoApi(s));
        s.route("/index/extensionCate", a::categories);
        s.route("/index/extension", a::pictures);
    }

    /** The picture URLs of the category with this id, as the app gets them; null for no such category. */
    public List<String> images(int cateId) {
        for (JsonObject c : categories) {
            if (c.get("id").getAsInt() == cateId) {
                List<String> urls = new ArrayList<>();
                for (JsonElement i : c.getAsJsonArray("images")) {
                    urls.add(s.url() + i.getAsString());
                }
                return urls;
            }
        }
        return null;
    }

    Object categories(Request r) {
        r.user();
        List<Object> list = new ArrayList<>();
        for (JsonObject c : categories) {
            list.add(map("id", c.get("id").getAsInt(), "name", c.get("name").getAsString()));
        }
        return ok(list);
    }

    Object pictures(Request r) {
        r.user();
        String id = r.p("cate_id");
        List<String> urls = id.matches("\\d{1,9}") ? images(Integer.parseInt(id)) : null;
        r.need(urls != null, "素材分类不存在");
        List<Object> list = new ArrayList<>();
        for (String u : urls) {
            list.add(map("image", u));
        }
        return ok(list);
    }
}
