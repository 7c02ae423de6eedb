/*
 * Stand-in for the app's news API server (its REST server can't be had here): a small HTTP server
 * on 127.0.0.1 that answers every path of com.caldevan.api.ApiService from stubs/data/news.json.
 * Each answer is computed from that data (pages of 5, search, category and tag filters, look-ups by
 * id and slug); what is posted (newsletter emails, feedback, settings per device) is kept while the
 * server runs. Image URLs point back to this server, which serves stubs/data/placeholder.png.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Construction reads the data file, indexes categories, tags and authors by slug, and sorts the
 * articles by descending publish string. It then binds to the loopback address and starts serving,
 * so the server is live once start returns. handle strips the outer slashes and any trailing
 * format/json from the path, then routes on the first path segment through answer. A null answer
 * becomes a 404 error reply, and any RuntimeException becomes a 500 reply carrying the exception
 * text. Page numbers come from a path segment or a form field, and anything that is not an integer
 * reads as page 0. Posted state lives only in memory.
 */
public class NewsApiServer {

    private static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final JsonObject data;
    private final byte[] image;
    /** Articles, newest first. */
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> tags = new HashMap<>();
    private final Map<String, JsonObject> authors = new HashMap<>();
    // Posted state; the server's single dispatcher thread is the only one touching it.
    private final Set<String> subscribers = new HashSet<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<String, JsonObject> settings = new HashMap<>();

    private NewsApiServer(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("caldevan.basedir", "."), "stubs", "data");
        data = new JsonParser().parse(new String(Files.readAllBytes(dir.resolve("news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        image = Files.readAllBytes(dir.resolve("placeholder.png"));
        index("categories", categories);
        index("tags", tags);
        index("authors", authors);
        for (JsonElement e : data.getAsJsonArray("articles")) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort(Comparator.comparing((JsonObject a) -> str(a, "publish")).reversed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given port of 127.0.0.1; 0 picks a free port. */
    public static NewsApiServer start(int port) throws IOException {
        return new NewsApiServer(port);
    }

    /** Base URL of the API, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        NewsApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.url());
    }

    private void index(String key, Map<String, JsonObject> bySlug) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            bySlug.put(str(e.getAsJsonObject(), "slug"), e.getAsJsonObject());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            String[] p = path.replaceAll("/?format/json$", "").split("/");
            if (p[0].equals("images")) {
                send(ex, 200, "image/png", image);
                return;
            }
            Map<String, String> form = "POST".equals(ex.getRequestMethod()) ? form(ex) : Collections.emptyMap();
            String host = ex.getRequestHeaders().getFirst("Host");
            JsonElement answer = answer(p, form, host == null ? url() : "http://" + host + "/");
            int code = answer == null ? 404 : 200;
            if (answer == null) {
                answer = reply(true, "Unknown path: /" + path);
            }
            send(ex, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    reply(true, e.toString()).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String[] p, Map<String, String> form, String base) {
        switch (p[0]) {
            case "homearticles":
                return home(number(arg(p, 2)), base);
            case "topnavigation":
                return menu(base);
            case "search":
                return search(form.getOrDefault("search_keyword", ""), number(form.get("page")), base);
            case "articledetails":
                return detail(arg(p, 2), base);
            case "staticpages":
                return data.get("static_pages");
            case "catarticles":
                return listPage(inCategory(arg(p, 2)), number(arg(p, 4)), base, true);
            case "tagarticles":
                return listPage(tagged(arg(p, 2)), number(arg(p, 4)), base, false);
            case "newsletter_subscription":
                return subscribe(form.getOrDefault("subscriber_email", ""));
            case "save_feedback":
                return saveFeedback(form);
            case "fetch_article_id":
                return articleId(arg(p, 2));
            case "fetch_settings":
                return settings.getOrDefault(arg(p, 2), data.getAsJsonObject("default_settings"));
            case "save_settings":
                return saveSettings(form.getOrDefault("settings", ""));
            default:
                return null;
        }
    }

    // ---- answers ----

    /** Home feed: every article paged; top and trending stories only on the first page (0). */
    private JsonObject home(int page, String base) {
        JsonObject o = listPage(articles, page, base, true);
        JsonArray top = new JsonArray();
        JsonArray trending = new JsonArray();
        for (JsonObject a : page == 0 ? articles : Collections.<JsonObject>emptyList()) {
            if (flag(a, "top")) {
                top.add(story(a, base));
            }
            if (flag(a, "trending")) {
                trending.add(story(a, base));
            }
        }
        o.add("top_articles", top);
        JsonObject section = new JsonObject();
        section.addProperty("section_title", str(data, "trending_title"));
        section.add("articles", trending);
        o.add("trending_articles", section);
        return o;
    }

    /** all_articles of one page and total_pages (a number, or a string as NewsResponse/TagsListResponse read it). */
    private JsonObject listPage(List<JsonObject> list, int page, String base, boolean numericTotal) {
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < list.size() && i < (page + 1) * PAGE_SIZE; i++) {
            items.add(listItem(list.get(i), base));
        }
        int total = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonObject o = new JsonObject();
        o.add("all_articles", items);
        if (numericTotal) {
            o.addProperty("total_pages", total);
        } else {
            o.addProperty("total_pages", String.valueOf(total));
        }
        return o;
    }

    private JsonObject search(String keyword, int page, String base) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles) {
            if (!k.isEmpty() && (str(a, "title").toLowerCase(Locale.ROOT).contains(k)
                    || str(a, "body").toLowerCase(Locale.ROOT).contains(k))) {
                found.add(a);
            }
        }
        JsonObject o = listPage(found, page, base, false);
        if (k.isEmpty()) {
            o.addProperty("error", "Please enter a search keyword.");
        } else if (found.isEmpty()) {
            o.addProperty("error", "No articles found for \"" + keyword.trim() + "\".");
        }
        return o;
    }

    /** Articles of a category, a top-level category including its sub-categories. */
    private List<JsonObject> inCategory(String slug) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : articles) {
            JsonObject c = categories.get(str(a, "category"));
            if (slug.equals(str(a, "category")) || (c != null && slug.equals(str(c, "parent")))) {
                list.add(a);
            }
        }
        return list;
    }

    private List<JsonObject> tagged(String slug) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : articles) {
            for (JsonElement t : a.getAsJsonArray("tags")) {
                if (t.getAsString().equals(slug)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    private JsonObject detail(String id, String base) {
        int i = 0;
        while (i < articles.size() && !str(articles.get(i), "id").equals(id)) {
            i++;
        }
        JsonObject o = new JsonObject();
        if (i == articles.size()) {
            o.addProperty("error", "No article found with id " + id + ".");
            return o;
        }
        JsonObject a = articles.get(i);
        JsonObject d = new JsonObject();
        d.addProperty("article_id", str(a, "id"));
        d.addProperty("article_title", str(a, "title"));
        d.addProperty("article_slug", str(a, "slug"));
        d.addProperty("article_body", str(a, "body"));
        d.addProperty("article_publish", str(a, "publish"));
        d.addProperty("img_full_path", imageUrl(a, base));
        d.addProperty("image_caption", str(a, "caption"));
        d.addProperty("photo_credit", str(a, "credit"));
        d.addProperty("show_on_article_page", a.has("show_image") ? str(a, "show_image") : "1");
        d.addProperty("has_video", a.has("has_video") ? a.get("has_video").getAsInt() : 0);
        d.addProperty("external_url", str(a, "external_url"));
        d.addProperty("social_link", webUrl(a));
        JsonObject c = categories.get(str(a, "category"));
        JsonArray cats = new JsonArray();
        if (categories.containsKey(str(c, "parent"))) {
            cats.add(category(categories.get(str(c, "parent"))));
        }
        cats.add(category(c));
        d.add("category_details", cats);
        JsonArray tagList = new JsonArray();
        for (JsonElement t : a.getAsJsonArray("tags")) {
            JsonObject tag = tags.get(t.getAsString());
            JsonObject td = new JsonObject();
            td.addProperty("tag_id", str(tag, "id"));
            td.addProperty("tag_name", str(tag, "name"));
            td.addProperty("tag_slug", str(tag, "slug"));
            tagList.add(td);
        }
        d.add("tag_details", tagList);
        d.add("author_details", authorList(a));
        if (i + 1 < articles.size()) {
            d.addProperty("next_article_id", str(articles.get(i + 1), "id"));
        }
        if (i > 0) {
            d.addProperty("prev_article_id", str(articles.get(i - 1), "id"));
        }
        o.add("article_details", d);
        return o;
    }

    private JsonObject articleId(String slug) {
        JsonObject o = new JsonObject();
        for (JsonObject a : articles) {
            if (str(a, "slug").equals(slug)) {
                o.addProperty("article_id", str(a, "id"));
            }
        }
        o.addProperty("status", o.has("article_id"));
        return o;
    }

    /** The side menu: data's menu entries, a category entry listing its sub-categories (and extra web items). */
    private JsonArray menu(String base) {
        JsonArray menu = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("menu")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject c = categories.get(str(m, "category"));
            JsonObject item = navItem(m, c, base, "item_isactive");
            if (c != null) {
                JsonArray children = new JsonArray();
                for (JsonObject sub : categories.values()) {
                    if (str(c, "slug").equals(str(sub, "parent"))) {
                        children.add(navItem(new JsonObject(), sub, base, "item_is_active"));
                    }
                }
                if (m.has("extra")) {
                    for (JsonElement x : m.getAsJsonArray("extra")) {
                        children.add(navItem(x.getAsJsonObject(), null, base, "item_is_active"));
                    }
                }
                if (children.size() > 0) {
                    item.add("child_items", children);
                }
            }
            menu.add(item);
        }
        return menu;
    }

    private JsonObject navItem(JsonObject m, JsonObject category, String base, String activeKey) {
        String title = category != null ? str(category, "name") : str(m, "title");
        String id = category != null ? str(category, "id") : "nav-" + title.toLowerCase(Locale.ROOT).replace(' ', '-');
        JsonObject o = new JsonObject();
        o.addProperty("item_id", id);
        o.addProperty("item_title", title);
        o.addProperty("item_url", category != null ? str(category, "slug") : str(m, "url"));
        o.addProperty("item_webview", m.has("webview") ? m.get("webview").getAsInt() : 0);
        o.addProperty("item_icon", base + "images/menu-" + id + ".png");
        o.addProperty("active_item_icon", base + "images/menu-" + id + "-active.png");
        o.addProperty("show_icon", m.has("icon") ? m.get("icon").getAsInt() : 0);
        o.addProperty(activeKey, false);
        return o;
    }

    private JsonObject subscribe(String email) {
        String e = email.trim().toLowerCase(Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return reply(true, "Please enter a valid email address.");
        }
        if (!subscribers.add(e)) {
            JsonObject o = reply(true, e + " is already subscribed to our newsletter.");
            o.addProperty("web_url", str(data, "newsletter_manage_url"));
            return o;
        }
        return reply(false, "Thank you! " + e + " is now subscribed to our newsletter.");
    }

    private JsonObject saveFeedback(Map<String, String> form) {
        String text = form.getOrDefault("feedback", "").trim();
        if (text.isEmpty()) {
            return reply(true, "Please write your feedback before sending it.");
        }
        feedback.add(new String[]{form.get("device_id"), form.get("device_type"), text});
        return reply(false, "Thank you for your feedback.");
    }

    /** Keeps the "options" of the posted settings JSON for its device_id; fetch_settings answers them. */
    private JsonObject saveSettings(String json) {
        JsonObject s;
        try {
            s = new JsonParser().parse(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return reply(true, "Settings are not valid JSON.");
        }
        if (str(s, "device_id").isEmpty() || !s.has("options") || !s.get("options").isJsonObject()) {
            return reply(true, "Settings need a device_id and options.");
        }
        settings.put(str(s, "device_id"), s.getAsJsonObject("options"));
        return reply(false, "Settings saved.");
    }

    // ---- article shapes ----

    /** One entry of all_articles (AllArticle, NewsResponse.NewsData, TagsListResponse.TagsData). */
    private JsonObject listItem(JsonObject a, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("article_id", str(a, "id"));
        o.addProperty("article_title", str(a, "title"));
        o.addProperty("article_summary", str(a, "summary"));
        o.addProperty("article_slug", str(a, "slug"));
        o.addProperty("article_publish", str(a, "publish"));
        o.addProperty("img_full_path", imageUrl(a, base));
        o.addProperty("external_url", str(a, "external_url"));
        o.addProperty("web_view", webView(a));
        o.add("authors", authorList(a));
        o.add("category_details", category(categories.get(str(a, "category"))));
        return o;
    }

    /** One top or trending story (TopArticle, TrendingArticle.Articles). */
    private JsonObject story(JsonObject a, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("story_title", str(a, "title"));
        o.addProperty("story_url", webView(a) == 1 ? str(a, "external_url") : webUrl(a));
        o.addProperty("story_image", imageUrl(a, base));
        o.addProperty("story_article_id", str(a, "id"));
        o.addProperty("story_created", str(a, "publish"));
        o.addProperty("web_view", webView(a));
        o.addProperty("has_video", a.has("has_video") ? a.get("has_video").getAsInt() : 0);
        o.addProperty("img_full_path", imageUrl(a, base));
        o.addProperty("article_body", str(a, "summary"));
        o.addProperty("article_publish", str(a, "publish"));
        o.add("authors", authorList(a));
        o.add("category_details", category(categories.get(str(a, "category"))));
        return o;
    }

    private JsonArray authorList(JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement slug : a.getAsJsonArray("authors")) {
            JsonObject au = authors.get(slug.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("author_id", str(au, "id"));
            o.addProperty("author_name", str(au, "name"));
            o.addProperty("author_slug", str(au, "slug"));
            list.add(o);
        }
        return list;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("category_id", str(c, "id"));
        o.addProperty("cat_display_name", str(c, "name"));
        o.addProperty("category_slug", str(c, "slug"));
        return o;
    }

    private static String imageUrl(JsonObject a, String base) {
        return base + "images/article-" + str(a, "id") + ".png";
    }

    /** The article's page on the news site (shared link; deep links end in its slug). */
    private String webUrl(JsonObject a) {
        return str(data, "site_url") + str(a, "category") + "/" + str(a, "slug");
    }

    private static int webView(JsonObject a) {
        return a.has("web_view") ? a.get("web_view").getAsInt() : 0;
    }

    // ---- helpers ----

    private static JsonObject reply(boolean error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String arg(String[] p, int i) {
        return i < p.length ? p[i] : "";
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int i = pair.indexOf('=');
                form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
