/* Stand-in for the app's backend: answers from data.properties and the requests, keeping tokens, collections and
   read records in memory. From the project's root: java stubs/server/Server.java 8080 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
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
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&"))
                q.put(pair.replaceAll("=.*", ""), URLDecoder.decode(pair.replaceAll("^[^=]*=?", ""), "UTF-8"));
            String path = exchange.getRequestURI().getPath().substring(1), json = answer(path, q);
            byte[] body = path.equals("img") ? Files.readAllBytes(Paths.get("stubs/server/img.png")) : path.equals("apk") ? new byte[65536]
                    : json == null ? null : json.replace("HOST/", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/").getBytes("UTF-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static List<String> list(String key) { return Arrays.asList(data.getProperty(key, "").split(",")); }

    static String images(String chapter, String item) {
        StringJoiner images = new StringJoiner(",", "[", "]");
        for (int page = 1; page <= 3; page++) images.add(String.format(item, "HOST/img?chapter=" + chapter + "&page=" + page));
        return images.toString();
    }

    static String ok(Object data) { return "{\"code\":0,\"msg\":\"成功\",\"data\":" + data + "}"; }

    static String fail(int code, String msg) { return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}"; }

    /** id: a comic's or a chapter's; codes: 1 VIP needed, 2 login expired or missing, 3 wrong account, 4 no comic */
    static String answer(String path, Map<String, String> q) {
        String token = q.getOrDefault("token", ""), user = tokens.getOrDefault(token, ""), id = q.getOrDefault("id", ""), comic = id;
        for (String c : list("comics")) if (list(c + ".chapters").contains(id)) comic = c;
        String key = user + ":" + q.getOrDefault("comicId", comic);
        List<String> chapters = list(comic + ".chapters");
        int num = chapters.indexOf(id);
        StringJoiner items = new StringJoiner(",", "[", "]");
        switch (path) {
            case "detail":
                if (!data.containsKey(id)) return fail(4, "漫画不存在");
                for (int i = 0; i < chapters.size(); i++)
                    items.add("{\"id\":" + chapters.get(i) + ",\"comicId\":" + id + ",\"comicChapterName\":\"第" + (i + 1) + "话\"}");
                return ok("{\"comic\":" + data.getProperty(id) + ",\"comicChapter\":" + items + ",\"collectionState\":" + (collections.contains(key) ? 1 : 0) + "}");
            case "images": // the first two
                for (int i = 0; i < 2; i++)
                    items.add("{\"comicChapterId\":" + chapters.get(i) + ",\"comicChapterNum\":" + i + ",\"imgList\":" + images(chapters.get(i), "\"%s\"") + "}");
                return ok(items);
            case "recommend":
                for (String c : list("comics")) if (!c.equals(id)) items.add(data.getProperty(c));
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
                return ok("{\"book\":{\"id\":" + comic + "},\"chapterList\":[{\"chapterId\":" + id + ",\"chapterName\":\"第" + (num + 1) + "话\",\"images\":" + images(id, "{\"imageUrl\":\"%s\"}")
                        + "}],\"currentChapterId\":" + id + ",\"lastComicChapterId\":" + (num > 0 ? chapters.get(num - 1) : -1) + ",\"nextComicChapterId\":" + (num + 1 < chapters.size() ? chapters.get(num + 1) : -1) + "}");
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
            case "update":
                return ok(data.getProperty(path + q.getOrDefault("pos", "")));
            default:
                return null;
        }
    }
}
