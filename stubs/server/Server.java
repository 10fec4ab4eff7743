/* Stand-in for the app's backend, which can't be had: a small HTTP server (JDK only) that computes every answer
   from data.properties and the requests, and keeps tokens, collections, read records and ad reports in memory.
   Start it from the project's root: java stubs/server/Server.java 8080 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class Server {
    public static final Properties data = new Properties();
    public static final Map<String, String> tokens = new HashMap<>(), records = new HashMap<>();
    public static final Set<String> collections = new HashSet<>();

    public static void main(String[] args) throws IOException { start(Integer.parseInt(args[0])); }

    public static HttpServer start(int port) throws IOException {
        data.load(new InputStreamReader(new FileInputStream("stubs/server/data.properties"), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> q = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery(), path = exchange.getRequestURI().getPath();
            for (String pair : (query == null ? "" : query).split("&")) q.put(pair.replaceAll("=.*", ""), URLDecoder.decode(pair.replaceAll("^[^=]*=?", ""), "UTF-8"));
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/", json = answer(path.substring(1), q, host);
            byte[] body = path.equals("/img") ? Files.readAllBytes(Paths.get("stubs/server/img.png")) : path.equals("/apk") ? new byte[65536] : json == null ? null : json.replace("HOST/", host).getBytes("UTF-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static List<String> list(String key) { return Arrays.asList(data.getProperty(key, "").split(",")); }

    static String comicOf(String chapter) {
        for (String comic : list("comics")) if (list(comic + ".chapters").contains(chapter)) return comic;
        return "";
    }

    static int num(String chapter) { return list(comicOf(chapter) + ".chapters").indexOf(chapter); }

    static List<String> images(String chapter, String host) {
        List<String> images = new ArrayList<>();
        for (int page = 1; page <= Integer.parseInt(data.getProperty("pages")); page++) images.add(host + "img?chapter=" + chapter + "&page=" + page);
        return images;
    }

    static String ok(Object data) { return "{\"code\":0,\"msg\":\"成功\",\"data\":" + data + "}"; }

    static String fail(int code, String msg) { return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}"; }

    /** codes: 0 done, 1 VIP needed, 2 login expired or missing, 3 wrong account, 4 unknown comic */
    static String answer(String path, Map<String, String> q, String host) {
        String token = q.getOrDefault("token", ""), user = tokens.getOrDefault(token, ""), id = q.getOrDefault("id", "");
        String key = user + ":" + q.getOrDefault("comicId", id);
        List<String> chapters = list(comicOf(id) + ".chapters");
        StringJoiner items = new StringJoiner(",", "[", "]");
        switch (path) {
            case "detail":
                if (!data.containsKey(id)) return fail(4, "漫画不存在");
                for (String chapter : list(id + ".chapters"))
                    items.add("{\"id\":" + chapter + ",\"comicId\":" + id + ",\"comicChapterName\":\"第" + (num(chapter) + 1) + "话\"}");
                return ok("{\"comic\":" + data.getProperty(id) + ",\"comicChapter\":" + items + ",\"collectionState\":" + (collections.contains(key) ? 1 : 0) + "}");
            case "images":
                for (String chapter : list(id + ".chapters"))
                    if (num(chapter) < Integer.parseInt(data.getProperty("preload")) && !list("vip").contains(chapter))
                        items.add("{\"comicChapterId\":" + chapter + ",\"comicChapterNum\":" + num(chapter) + ",\"imgList\":[\"" + String.join("\",\"", images(chapter, host)) + "\"]}");
                return ok(items);
            case "recommend":
                for (String comic : list("comics")) if (!comic.equals(id)) items.add(data.getProperty(comic));
                return ok(items);
            case "record":
                return ok(records.containsKey(key) ? "{\"chapterId\":" + records.get(key) + "}" : null);
            case "saveRecord":
                records.put(key, q.get("chapterId"));
            case "report":
                return ok(null);
            case "chapter":
                if (!token.isEmpty() && user.isEmpty()) return fail(2, "登陆过期");
                if (list("vip").contains(id)) return fail(1, "需要vip");
                if (num(id) < 0) return fail(4, "章节不存在");
                for (String image : images(id, host)) items.add("{\"type\":0,\"imageUrl\":\"" + image + "\"}");
                return ok("{\"book\":" + data.getProperty(comicOf(id)) + ",\"chapterList\":[{\"chapterId\":" + id + ",\"chapterName\":\"第" + (num(id) + 1) + "话\",\"images\":" + items
                        + "}],\"currentChapterId\":" + id + ",\"lastComicChapterId\":" + (num(id) > 0 ? chapters.get(num(id) - 1) : -1)
                        + ",\"nextComicChapterId\":" + (num(id) < chapters.size() - 1 ? chapters.get(num(id) + 1) : -1) + "}");
            case "collect":
                if (user.isEmpty()) return fail(2, "登陆过期");
                if (!collections.remove(key)) collections.add(key);
                return ok(collections.contains(key) ? 1 : 0);
            case "signIn":
                String[] account = data.getProperty("user").split("\\|");
                if (!account[0].equals(q.get("account")) || !account[1].equals(q.get("password"))) return fail(3, "账号或密码错误");
                tokens.put(token = UUID.randomUUID().toString(), account[2]);
                return ok("{\"token\":\"" + token + "\",\"userId\":" + account[2] + "}");
            case "ad":
                return ok(data.getProperty("ad." + q.get("pos")));
            case "update":
                return ok(data.getProperty("update"));
            default:
                return null;
        }
    }
}
