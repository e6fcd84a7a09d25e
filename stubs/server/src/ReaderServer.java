/*
 * Stand-in for the reader SDK's backends, which can't be had here: the XML delivery queue that
 * HttpRequestHelper posts to (<nd><request type='...'>, .../DeliveryQueue.ashx or any path), the
 * issue licence and content downloads its answers point to, and the JSON online services that
 * JsonRequestHelper and the Retrofit services call (base R.string.online_services or the
 * online-view URL of get-base-urls), and the site and user service of the legacy purchase form (et/, seg/: its
 * packages, countries, document types, user data). Every answer is computed from the request and the data
 * folder (service, config, accounts, titles, issues with their articles and smart layout, books, games, gift
 * campaigns, subscriptions and their trial promotion); what clients send (devices, accounts, granted issues,
 * messages, favourites, bookmarks, votes, comments, read reports, gifted access, claimed gifts, trials, free titles' orders, external
 * sign-in keys, site users) is kept while it runs. Billing answers unpaid: a paid title's issue stays IssueBuyingRequired
 * (unless sponsored access is live or a promotion's free trial runs), a store purchase is refused.
 *
 * Run: java stubs/server/src/ReaderServer.java [port] [data-dir]   (127.0.0.1, default 8080)
 * (a third argument --until-stdin-closes, as ReaderServerRule passes it, stops it when its stdin ends)
 */

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A thread per accepted socket runs serve, which passes each request to handle; handle routes it
 * under a lock on the server, so all state here changes one request at a time. Routing order
 * matters: a POST body starting with '<' goes to the XML queue whatever its path, then come the
 * content, site, media, thumbnail and image prefixes, and the rest goes to online. The flows chain
 * state: registering yields an activation number, get-issues grants an issue, a licence turns that
 * grant into the content key downloads need, and get-signin-token, or a ticket exchanged at auth,
 * yields the accessToken most online calls require.
 */
public class ReaderServer {

    static final int PAGE_W = 800, PAGE_H = 1120;
    static final String ONLINE_PREFIX = "online-services/";
    /**
     * First path segments that name a JSON service base: R.string.online_services, and the
     * get-base-urls service names the bundled resources/get-base-urls.xml points at this server.
     */
    static final List<String> JSON_BASES = List.of("online-services", "online-view", "online", "publications-catalog-service",
            "book-services", "book-catalog-services", "book-access-services", "book-purchase-services", "book-users-services",
            "book-events-services", "game-play-services");

    // ---------------------------------------------------------------- data folder

    static class Article {
        String id, issueId, title, body;
        int page, number;
        File file; // <page>-<number>.txt; beside it <page>-<number>.<lang>.txt (a translation) and .properties (image.N=caption|byline)
        Properties extra = new Properties();
    }

    static class Issue {
        String id, cid, date; // date yyyy-MM-dd
        int pages;
        final List<Article> articles = new ArrayList<>();
        Properties media = new Properties(); // its pages' media panels (media.properties): N.page, N.rect, N.type, N.files
    }

    static class Title {
        String cid;
        Properties p;
        final TreeMap<String, Issue> issues = new TreeMap<>(); // by date, oldest first

        String get(String key) {
            return p.getProperty(key, "");
        }

        boolean free() {
            return "1".equals(get("free"));
        }
    }

    static class Account {
        String user, password, first, last;
        long number;
        final Map<String, String> settings = new LinkedHashMap<>();
        final Set<String> favourites = new LinkedHashSet<>();
        final Map<String, Bookmarks> collections = new LinkedHashMap<>(); // the reader's bookmark collections by id
        String trialProduct; // the subscription of the account's free trial (update-credit-card), null before one
        long trialUntil; // epoch seconds
        long passwordChanged; // epoch seconds; 0 for an account of an external sign-in, which has no password of its own
        final Map<String, String> linked = new LinkedHashMap<>(); // external sign-ins linked to the account: provider -> the name it signed in with
    }

    static class Bookmarks {
        String id, name;
        boolean isPublic;
        final Set<String> articles = new LinkedHashSet<>();
        final Map<String, String> pageSets = new LinkedHashMap<>(); // page set id -> the day it was filed here (yyyy-MM-dd)
    }

    static class Message {
        long id;
        String type;
        Issue issue;
        Date sent = new Date();
    }

    static class Activation {
        String number, id, deviceId, clientNumber, clientName, serviceName;
        Account account; // null for a device account
        long created = now(), lastActive = now();
        final Set<String> granted = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        final LinkedHashMap<String, String> lastRead = new LinkedHashMap<>(); // cid -> issue id
        final List<String> searches = new ArrayList<>();
        final List<String> readArticles = new ArrayList<>(); // the read statistics the page view sends (ReadArticles/Add)
        long giftedUntil; // epoch seconds: access gifted by manage-gifted-access (a sign-in token) runs till then
        int onboarding; // the reader's onboarding status as the app last sent it: 0 not completed, 1 completed, 2 cancelled
        String hotspot; // the sponsored hotspot (its MAC) where get-hotspot-status last found the reader, if any
        final Map<Long, String> orders = new LinkedHashMap<>(); // the reader's subscriptions of free titles (create-order2): item-id -> cid
    }

    static class Post {
        long id, parent, time;
        String articleId, subject, text;
        Activation author;
        boolean deleted;
        final Map<String, Integer> votes = new HashMap<>();
    }

    final File dataDir;
    final Properties service, config, hotspots, subscriptions, games, campaigns;
    final Map<String, Title> titles = new LinkedHashMap<>();
    final Map<String, Issue> issuesById = new HashMap<>();
    final Map<String, Article> articlesById = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Properties> books = new TreeMap<>(); // by id
    final Map<String, Account> authKeys = new HashMap<>(); // keys of external sign-ins -> their account, for register-by-key
    final Map<String, Set<String>> claims = new HashMap<>(); // campaign id -> the readers (account or activation) who claimed it
    final Map<String, String[]> pageSets = new LinkedHashMap<>(); // page set id -> {reader, issue id, pages "1,2"}

    // state kept while the server runs
    final Map<String, Activation> activations = new LinkedHashMap<>();
    final Map<String, Activation> tickets = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, String> contentKeys = new HashMap<>(); // key -> issue id
    final Map<String, Map<Activation, Integer>> articleVotes = new HashMap<>();
    final Map<String, List<Post>> posts = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    long nextId = 1;

    ReaderServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        service = load(new File(dataDir, "service.properties"));
        config = load(new File(dataDir, "config.properties"));
        hotspots = load(new File(dataDir, "hotspots.properties"));
        subscriptions = load(new File(dataDir, "subscriptions.properties"));
        games = load(new File(dataDir, "games.properties"));
        campaigns = load(new File(dataDir, "campaigns.properties"));
        Properties acc = load(new File(dataDir, "accounts.properties"));
        for (String user : acc.stringPropertyNames()) {
            String[] f = (acc.getProperty(user) + ",,,").split(",", -1);
            Account a = addAccount(user, f[0], f[1], f[2]);
            for (String device : f[3].split(";")) {
                if (!device.isBlank()) {
                    newActivation(a, "data-" + device.trim(), "0", device.trim(), serviceName());
                }
            }
        }
        File[] bookFiles = new File(dataDir, "books").listFiles((d, n) -> n.endsWith(".properties"));
        for (File f : bookFiles == null ? new File[0] : bookFiles) {
            Properties b = load(f);
            b.setProperty("id", f.getName().replace(".properties", ""));
            books.put(b.getProperty("id"), b);
        }
        File[] titleFiles = new File(dataDir, "titles").listFiles((d, n) -> n.endsWith(".properties"));
        Arrays.sort(titleFiles);
        for (File f : titleFiles) {
            Title t = new Title();
            t.cid = f.getName().replace(".properties", "").toLowerCase(Locale.US);
            t.p = load(f);
            titles.put(t.cid, t);
            File[] dates = new File(dataDir, "issues/" + t.cid).listFiles(File::isDirectory);
            for (File d : dates == null ? new File[0] : dates) {
                Issue issue = new Issue();
                issue.cid = t.cid;
                issue.date = d.getName();
                issue.id = t.cid + issue.date.replace("-", "") + "00000000000001";
                File[] texts = d.listFiles((x, n) -> n.matches("\\d+-\\d+\\.txt"));
                Arrays.sort(texts);
                for (File a : texts) {
                    String[] pn = a.getName().replace(".txt", "").split("-");
                    String[] text = Files.readString(a.toPath(), StandardCharsets.UTF_8).split("\n", 2);
                    Article article = new Article();
                    article.page = Integer.parseInt(pn[0]);
                    article.number = Integer.parseInt(pn[1]);
                    article.issueId = issue.id;
                    article.id = issue.id + "_" + article.page + "_" + article.number;
                    article.title = text[0].trim();
                    article.body = text.length > 1 ? text[1].trim() : "";
                    article.file = a;
                    File extra = new File(d, a.getName().replace(".txt", ".properties"));
                    if (extra.exists()) {
                        article.extra = load(extra);
                    }
                    issue.articles.add(article);
                    issue.pages = Math.max(issue.pages, article.page);
                    articlesById.put(article.id, article);
                }
                if (new File(d, "media.properties").exists()) {
                    issue.media = load(new File(d, "media.properties"));
                }
                t.issues.put(issue.date, issue);
                issuesById.put(issue.id, issue);
            }
        }
    }

    static Properties load(File f) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    Account addAccount(String user, String password, String first, String last) {
        Account a = new Account();
        a.user = user;
        a.password = password;
        a.first = first;
        a.last = last;
        a.number = 1000 + accounts.size() + 1;
        a.passwordChanged = now();
        accounts.put(user.toLowerCase(Locale.US), a);
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newKey() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ---------------------------------------------------------------- HTTP

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ReaderServer server = new ReaderServer(data);
        // a test's own config file, where there is one, over the data folder's
        if (args.length > 3 && new File(args[3]).exists()) {
            server.config.putAll(load(new File(args[3])));
        }
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("ReaderServer on http://127.0.0.1:" + port + "/ with " + server.titles.size() + " titles, "
                + server.issuesById.size() + " issues from " + data.getAbsolutePath());
        // a thread a connection: clients keep their connections open between requests
        ExecutorService pool = Executors.newCachedThreadPool();
        if (args.length > 2 && args[2].equals("--until-stdin-closes")) {
            // started by a test: it ends with the test's JVM, even one that is killed
            Thread watch = new Thread(() -> {
                try {
                    while (System.in.read() >= 0) {
                        // nothing is sent on stdin: only its end counts
                    }
                } catch (IOException e) {
                    System.out.println("stdin: " + e);
                }
                System.exit(0);
            }, "stdin-watch");
            watch.setDaemon(true);
            watch.start();
        }
        while (true) {
            Socket client = socket.accept();
            pool.execute(() -> server.serve(client));
        }
    }

    /**
     * A plain HTTP/1.1 connection: requests one after another (keep-alive), bodies by Content-Length or chunked. The
     * request target is taken as sent (the JDK's own server refuses the '|' that licence URLs carry in their query),
     * in origin form or, from a client that uses this server as its proxy, in absolute form.
     */
    void serve(Socket client) {
        try (Socket c = client; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            c.setSoTimeout(120_000);
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                String[] start = line.split(" ", 3);
                Map<String, String> headers = new HashMap<>();
                for (String h; !(h = readLine(in)).isEmpty(); ) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.US), h.substring(colon + 1).trim());
                }
                byte[] body;
                if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                    ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                    for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                        chunks.write(in.readNBytes(size));
                    }
                    while (!readLine(in).isEmpty()) {
                        // trailer lines
                    }
                    body = chunks.toByteArray();
                } else {
                    body = in.readNBytes(intOr(headers.get("content-length"), 0));
                }
                String target = start[1], host = headers.getOrDefault("host", "127.0.0.1");
                if (target.startsWith("http://")) {
                    int slash = target.indexOf('/', 7);
                    host = slash < 0 ? target.substring(7) : target.substring(7, slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                Reply reply = handle(start[0], target, host, headers, body);
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.code).append(reply.code < 300 ? " OK" : " Error")
                        .append("\r\nContent-Type: ").append(reply.type).append("\r\nContent-Length: ").append(reply.body.length).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                // A HEAD request (the host probe of PRHostResolver) gets the status without a body.
                if (!"HEAD".equals(start[0])) {
                    out.write(reply.body);
                }
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("connection: " + e);
        }
    }

    /** One CRLF-ended header line, or null at the end of the stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    static class Reply {
        int code = 200;
        String type;
        byte[] body;

        static Reply of(int code, String type, String body) {
            return of(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply of(int code, String type, byte[] body) {
            Reply r = new Reply();
            r.code = code;
            r.type = type;
            r.body = body;
            return r;
        }
    }

    Reply handle(String method, String target, String host, Map<String, String> headers, byte[] body) {
        Reply reply;
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        String text = new String(body, StandardCharsets.UTF_8);
        String base = "http://" + host + "/";
        Map<String, List<String>> query = parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null);
        try {
            synchronized (this) {
                if ("POST".equals(method) && text.trim().startsWith("<")) {
                    reply = Reply.of(200, "text/xml; charset=utf-8", xml(text, base));
                } else if (path.startsWith("/content/")) {
                    reply = content(path.substring("/content/".length()), query, base);
                } else if (path.startsWith("/seg/") || path.startsWith("/et/")) {
                    reply = site(path.substring(1), headers.getOrDefault("authorization", ""), text, base);
                } else if (path.startsWith("/mediaservice/")) {
                    reply = media(URLDecoder.decode(path.substring("/mediaservice/".length()), StandardCharsets.UTF_8));
                } else if (path.startsWith("/thumbnails")) {
                    reply = thumbnail(query);
                } else if (path.startsWith("/images/masthead-") && titles.containsKey(path.replaceAll("^/images/masthead-|-(white|color)(\\.\\w+)?$", ""))) {
                    // A masthead is its title's name as a strip, at the height the app asks for (height=, in pixels).
                    BufferedImage label = renderLabel(titles.get(path.replaceAll("^/images/masthead-|-(white|color)(\\.\\w+)?$", "")).get("title"));
                    reply = Reply.of(200, "image/png", png(scale(label.getSubimage(0, 95, 400, 50), 400 * intOr(param(query, "height"), 50) / 50)));
                } else if (path.startsWith("/images/")) {
                    String image = path.substring(8).replaceAll("\\.\\w+$", "");
                    Title masthead = image.matches("masthead-.+-(white|color)") ? titles.get(image.substring(9, image.lastIndexOf('-'))) : null;
                    // a campaign's logo is its channel's name, as a masthead is its title's
                    String logo = image.startsWith("gifts-images/campaign-") ? campaigns.getProperty(image.substring(22) + ".owner-name") : null;
                    reply = Reply.of(200, "image/png", png(renderLabel(masthead != null ? masthead.get("title") : logo != null ? logo : image)));
                } else {
                    String p = path.replaceFirst("^/+", "");
                    String first = p.contains("/") ? p.substring(0, p.indexOf('/')) : p;
                    if (JSON_BASES.contains(first)) {
                        p = p.substring(first.length()).replaceFirst("^/+", "");
                    }
                    if (text.contains("=") && !text.trim().startsWith("{") && !text.trim().startsWith("[")) {
                        parseQuery(text).forEach((k, v) -> query.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
                    }
                    reply = online(method, p, query, text, base);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.of(500, "application/json", "{\"Message\":" + q(String.valueOf(e)) + "}");
        }
        String answer = new String(reply.body, StandardCharsets.ISO_8859_1);
        int error = answer.indexOf("<error-code>");
        System.out.println(method + " " + target + (text.startsWith("<") ? " [" + requestType(text) + "]" : "") + " -> " + reply.code
                + (error < 0 ? "" : " error " + answer.substring(error + 12, answer.indexOf('<', error + 12))));
        return reply;
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k.toLowerCase(Locale.US), x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    static String param(Map<String, List<String>> query, String name) {
        List<String> v = query.get(name.toLowerCase(Locale.US));
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    // ---------------------------------------------------------------- XML delivery queue

    static String requestType(String text) {
        int at = text.indexOf("type='");
        char quote = '\'';
        if (at < 0) {
            at = text.indexOf("type=\"");
            quote = '"';
        }
        return at < 0 ? "" : text.substring(at + 6, text.indexOf(quote, at + 6));
    }

    static class XmlError extends Exception {
        final int code;

        XmlError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    String xml(String text, String base) throws Exception {
        Element nd = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Element request = child(nd, "request");
        String type = request.getAttribute("type");
        StringBuilder out = new StringBuilder();
        try {
            // Unregistering an activation this server does not know (any more) is already done: no 204 for it.
            Activation act = type.equals("unregister") ? null : authenticated(request);
            out.append(command(type, request, act, base));
        } catch (XmlError e) {
            out.setLength(0);
            out.append(tag("error-code", String.valueOf(e.code))).append(tag("error-message", e.getMessage()));
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><nd><response>" + out + "</response></nd>";
    }

    /** The activation named by the request's auth block; an unknown one is error 204. */
    Activation authenticated(Element request) throws XmlError {
        Element auth = child(request, "authentication");
        String number = text(auth, "activation-number");
        if (number.isEmpty()) {
            return null;
        }
        Activation act = activations.get(number);
        if (act == null) {
            throw new XmlError(204, "Activation " + number + " is not valid");
        }
        act.lastActive = now();
        return act;
    }

    static Activation require(Activation act) throws XmlError {
        if (act == null) {
            throw new XmlError(203, "Authentication required");
        }
        return act;
    }

    String serviceName() {
        return service.getProperty("name");
    }

    String command(String type, Element rq, Activation act, String base) throws Exception {
        switch (type) {
            case "ping":
                return tag("status", "ok");
            case "get-base-urls":
                return JSON_BASES.stream().filter(n -> n.contains("-") && !n.equals("online-services"))
                        .map(n -> "<service name='" + n + "' version='1'><url>" + x(base + (n.equals("online-view") ? ONLINE_PREFIX : n + "/")) + "</url></service>")
                        .collect(Collectors.joining());
            case "get-config": {
                StringBuilder sb = new StringBuilder();
                for (String k : new TreeMap<>(config).keySet().stream().map(String::valueOf).collect(Collectors.toList())) {
                    sb.append("<string name='").append(x(k)).append("'>").append(x(config.getProperty(k))).append("</string>");
                }
                return sb.toString();
            }
            case "get-service-info":
                return tag("servicename", serviceName()) + tag("authorizedRequire", service.getProperty("authorized-require", "0"));
            case "get-thumbnail-urls":
                return "<thumbnailUrls><thumbnailUrl>" + x(base + "thumbnails") + "</thumbnailUrl></thumbnailUrls>";
            case "get-images-url":
                return tag("images-url", base + "images/");
            case "register-device":
                return activation(newActivation(rq, null, text(child(rq, "authentication"), "device-id")), base);
            case "universal-register":
                return universalRegister(rq, base);
            case "register-by-key": {
                // A key that an external sign-in (ExternalAuth/AuthorizeToken or AuthorizeExtAuth) gave for an account, used once.
                Account a = authKeys.remove(text(child(rq, "authentication"), "ticket-key"));
                if (a == null) {
                    throw new XmlError(101, "Ticket key " + text(child(rq, "authentication"), "ticket-key") + " is not known");
                }
                return activation(newActivation(rq, a, text(child(rq, "authentication"), "device-username")), base);
            }
            case "unregister": {
                activations.remove(text(child(rq, "authentication"), "activation-number"));
                return tag("status", "ok");
            }
            case "get-activations":
                // The devices of this account as bare <activation> elements, the shape getActivations reads.
                return userActivations(require(act)).replaceAll("</?user-activations>|<user-name>[^<]*</user-name>", "");
            case "get-auth-ticket": {
                String ticket = newKey();
                tickets.put(ticket, require(act));
                return tag("auth-ticket", ticket) + tag("expiration-date", gmt("yyyy-MM-dd HH:mm:ss", new Date(System.currentTimeMillis() + 3600_000)));
            }
            case "sign-up":
            case "register-account": {
                String user = first(rq, "user-name", "email", "email-address", "e-mail", "login");
                String password = first(rq, "user-password", "password");
                if (user.isEmpty() || password.isEmpty()) {
                    throw new XmlError(102, "User name and password are required");
                }
                if (accounts.containsKey(user.toLowerCase(Locale.US))) {
                    throw new XmlError(103, "An account for " + user + " already exists");
                }
                Account a = addAccount(user, password, first(rq, "first-name"), first(rq, "last-name"));
                if (act != null) {
                    act.account = a;
                }
                return tag("status", "ok") + profile(a);
            }
            case "get-user-profile":
                return profile(accountOf(require(act)));
            case "set-user-settings": {
                Account a = accountOf(require(act));
                for (Element e : children(rq)) {
                    if (!e.getTagName().equals("service-name") && !e.getTagName().equals("authentication")) {
                        a.settings.put(e.getTagName(), e.getTextContent());
                    }
                }
                return profile(a);
            }
            case "get-titles":
                return titlesXml(act);
            case "get-titles-view":
                return titlesView();
            case "get-issue-dates":
                return issueDates(List.of(first(rq, "CID")), first(rq, "end-date"), intOr(first(rq, "limit"), 0), 0);
            case "get-multiple-issue-dates":
                return issueDates(Arrays.asList(first(rq, "CIDs").split(",")), first(rq, "end-date"), intOr(first(rq, "page-size"), 0), intOr(first(rq, "skip"), 0));
            case "get-latest-issue-info": {
                StringBuilder sb = new StringBuilder("<cids>");
                List<String> cids = texts(rq, "cid");
                for (Title t : titles.values()) {
                    if ((cids.isEmpty() || cids.contains(t.cid)) && !t.issues.isEmpty()) {
                        Issue i = t.issues.lastEntry().getValue();
                        sb.append("<cid cid='").append(t.cid).append("' date='").append(i.date).append("' activated='").append(i.date)
                                .append(" 06:00:00' layout-version='1' issue-version='1' width='").append(PAGE_W).append("' height='")
                                .append(PAGE_H).append("' sound-disabled='0'/>");
                    }
                }
                return sb.append("</cids>").toString();
            }
            case "get-issues":
                return getIssues(rq, require(act));
            case "get-messages":
                return messages(rq, require(act), base);
            case "delete-messages": {
                Set<Long> ids = new LinkedHashSet<>();
                for (Element m : descendants(rq, "message")) {
                    ids.add(Long.parseLong(m.getAttribute("id")));
                }
                require(act).messages.removeIf(m -> ids.contains(m.id));
                return tag("deleted", String.valueOf(ids.size()));
            }
            case "renew-download-license": {
                Issue issue = issue(first(rq, "CID"), first(rq, "issueDate"));
                if (issue == null || !require(act).granted.contains(issue.id)) {
                    throw new XmlError(3, "IssueBuyingRequired");
                }
                return tag("expiration-date", gmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", expiry()))
                        + tag("max-screenshot", service.getProperty("max-screenshot", "10")) + tag("TTS-enable", "1");
            }
            case "manage-gifted-access": {
                // The body is one element naming the token's kind (e.g. <jwt>token</jwt>): a partner's token
                // (service.properties partner-tokens) or a campaign's (campaigns <id>.token) opens sponsored reading
                // for the licence days; any other is refused.
                Element token = children(rq).stream().filter(e -> !e.getTagName().equals("service-name")
                        && !e.getTagName().equals("authentication")).findFirst().orElse(null);
                String text = token == null ? "" : token.getTextContent().trim();
                if (text.isEmpty()) {
                    return tag("error", "A sign-in token is required");
                }
                if (!Arrays.asList(service.getProperty("partner-tokens", "").split(",")).contains(text)
                        && campaigns.stringPropertyNames().stream().noneMatch(k -> k.endsWith(".token") && campaigns.getProperty(k).equals(text))) {
                    return tag("error", "InvalidToken");
                }
                require(act).giftedUntil = expiry().getTime() / 1000;
                return tag("status", "ok");
            }
            case "get-bloom-filter":
                return tag("bf", bloomFilter(hotspots.stringPropertyNames()));
            case "get-hotspot-status": {
                // Sponsored access (hotzone) is live on a sponsored hotspot's Wi-Fi (the router's or a scanned MAC), inside its
                // geofence (geo-fence-id hs-<mac>), or while gifted access lasts, till the licence days' end: sponsorship 1 = active.
                // hotzone-enabled: the service has hotzones (its data lists hotspots), wherever the reader is.
                String mac = Arrays.stream((first(rq, "CurrentMACAddress") + "," + first(rq, "HotSpotMACAddresses") + ","
                        + first(rq, "geo-fence-id").replaceFirst("^hs-", "")).split(","))
                        .map(String::trim).filter(hotspots::containsKey).findFirst().orElse(null);
                if (mac != null && require(act).giftedUntil <= now()) {
                    act.giftedUntil = expiry().getTime() / 1000;
                }
                boolean live = require(act).giftedUntil > now();
                act.hotspot = mac;
                String[] spot = mac != null ? (hotspots.getProperty(mac) + ",").split(",", -1) : null;
                return "<account-status hotzone-enabled='" + (hotspots.isEmpty() ? 0 : 1) + "' sponsorship='" + (live ? 1 : 0) + "' hotzone-id='"
                        + (!live ? "" : spot != null ? "hs-" + mac : "gift-" + act.number) + "' hotzone-name='"
                        + x(!live ? "" : spot != null ? spot[0] : service.getProperty("display-name")) + "' hotzone-message='"
                        + x(spot != null ? spot[1] : "") + "' notification-enabled='" + (spot != null && live ? 1 : 0) + "' current-country='" + x(config.getProperty("catalog.default-country", ""))
                        + "' radiant-expiration='" + (live ? act.giftedUntil : 0) + "'><hotzone-locations/></account-status>"
                        + tag("call-interval", service.getProperty("hotspot-call-interval", "300"));
            }
            case "get-newspaper-radio":
                return radio(rq, require(act), base);
            case "get-subscription-status": {
                require(act);
                // No purchase is ever made here: an account has a subscription only while a promotion's free trial runs.
                boolean trial = act.account != null && act.account.trialUntil > now();
                String product = trial ? act.account.trialProduct : "";
                return "<account-status subscription-plan='" + x(subscriptions.getProperty(trial ? product + ".name" : "no-subscription", "")) + "' subscription-id='"
                        + x(product) + "' subscription-status='" + (trial ? 1 : 0) + "' remaining-free-credits='0' balance-in-issues='0' trial='"
                        + (trial ? 1 : 0) + "'" + (trial ? " expiration-date='" + new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        .format(new Date(act.account.trialUntil * 1000)) + "'" : "") + "/><bundles/>";
            }
            case "get-signin-token": {
                // A token that signs the reader in to the web content (puzzles) as the activation: an online-services token.
                String token = newKey();
                tokens.put(token, require(act));
                return tag("token", token);
            }
            case "get-subscriptions-list": {
                // Every subscription; the one a promotion code in the request names carries its promo-info.
                String[] promo = subscriptions.getProperty("promo." + first(rq, "promocode"), ",,").split(",", -1);
                StringBuilder out = new StringBuilder();
                for (String id : subscriptions.stringPropertyNames().stream().filter(k -> k.endsWith(".name")).map(k -> k.substring(0, k.length() - 5))
                        .sorted().collect(Collectors.toList())) {
                    out.append("<subscription>").append(tag("product-id", id)).append(tag("subscription-name", subscriptions.getProperty(id + ".name")));
                    for (String f : List.of("price", "additional-issue-price", "issue-balance", "back-issues", "max-auto-downloads")) {
                        out.append(tag(f, subscriptions.getProperty(id + "." + f, "0")));
                    }
                    out.append(tag("max-monitoring-alerts", "0")).append(tag("reading-map-option", "0")).append(tag("is-renewed", "1"))
                            .append(tag("is-print-subscription", "0")).append(tag("is-featured", subscriptions.getProperty(id + ".featured", "0")))
                            .append(tag("is-popular", subscriptions.getProperty(id + ".popular", "0")));
                    if (promo[0].equals(id)) {
                        out.append("<promo-info duration='").append(promo[1]).append("' product-id='").append(x(id)).append("' price='")
                                .append(promo[2]).append("'/>");
                    }
                    out.append("</subscription>");
                }
                return out.toString();
            }
            case "update-credit-card": {
                // The account's billing record: no card is charged here, so only a promotion's free trial of its subscription starts.
                Account account = require(act).account;
                if (account == null) {
                    throw new XmlError(203, "A signed-in account is required");
                }
                String product = first(rq, "product-id");
                String[] promo = subscriptions.getProperty("promo." + first(rq, "promocode"), ",,").split(",", -1);
                if (!subscriptions.containsKey(product + ".name")) {
                    throw new XmlError(405, "Unknown subscription '" + product + "'");
                }
                if (!"1".equals(first(rq, "is-for-trial")) || !promo[0].equals(product) || account.trialProduct != null) {
                    throw new XmlError(402, "Payments are not taken by this server: only a promotion's first free trial starts");
                }
                account.trialProduct = product;
                account.trialUntil = now() + Long.parseLong(promo[1]) * 86_400L;
                return tag("status", "OK") + tag("challengeUrl", "") + tag("orderId", String.valueOf(nextId++));
            }
            case "get-subscriptions": {
                // The reader's orders (auto-delivery subscriptions), one element each.
                StringBuilder out = new StringBuilder();
                require(act).orders.forEach((id, cid) -> out.append("<subscription item-id='").append(id).append("' cid='").append(x(cid))
                        .append("' title='").append(x(titles.get(cid).get("title"))).append("' country='").append(x(titles.get(cid).get("country")))
                        .append("' language='").append(x(titles.get(cid).get("language"))).append("'/>"));
                return out.toString();
            }
            case "delete-order":
                if (require(act).orders.remove(Long.parseLong(first(rq, "item-id").trim())) == null) {
                    throw new XmlError(404, "No order " + first(rq, "item-id"));
                }
                return tag("status", "OK");
            case "get-user-bundles-titles":
            case "get-active-user-bundles":
                require(act);
                return "<user-bundles/><subscriptions/>";
            case "get-bundles": {
                // The bundles of subscriptions.properties (bundle.<product-id>.<attribute of the bundle element>, .cids: the
                // titles it covers), each active and in the one bundle group, so that the payment options offer it.
                List<String> ids = subscriptions.stringPropertyNames().stream().filter(k -> k.startsWith("bundle.") && k.endsWith(".cids"))
                        .map(k -> k.substring(7, k.length() - 5)).sorted().collect(Collectors.toList());
                StringBuilder out = new StringBuilder("<bundles>");
                for (String id : ids) {
                    String prefix = "bundle." + id + ".";
                    out.append("<bundle product-id='").append(x(id)).append("' status='1'");
                    subscriptions.stringPropertyNames().stream().filter(k -> k.startsWith(prefix) && !k.endsWith(".cids")).sorted()
                            .forEach(k -> out.append(' ').append(k.substring(prefix.length())).append("='").append(x(subscriptions.getProperty(k))).append('\''));
                    out.append("><cids>");
                    for (String cid : subscriptions.getProperty(prefix + "cids").split(",")) {
                        // issue-date (yyyyMMdd): the title's latest issue; issue-weekdays: every day for a daily, else that day
                        Title t = titles.get(cid.trim());
                        String last = t == null || t.issues.isEmpty() ? "" : t.issues.lastKey();
                        out.append("<item cid='").append(x(cid.trim())).append("' issue-date='").append(last.replace("-", ""))
                                .append("' issue-weekdays='").append(t != null && "Daily".equals(t.get("schedule")) || last.isEmpty() ? "AllDays"
                                        : java.time.LocalDate.parse(last).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.US)).append("'/>");
                    }
                    out.append("</cids></bundle>");
                }
                return out.append("</bundles><bundle-groups><bundle-group bundleIds='").append(x(String.join(",", ids))).append("'/></bundle-groups>").toString();
            }
            case "create-order2": {
                // A subscription to a title: a free title's costs nothing and is taken; a paid one would need a payment.
                Title t = titles.get(first(rq, "CID"));
                if (t == null) {
                    throw new XmlError(404, "Unknown title '" + first(rq, "CID") + "'");
                }
                if (!t.free()) {
                    throw new XmlError(402, "Payments are not taken by this server");
                }
                require(act).orders.put(nextId++, t.cid);
                if (!t.issues.isEmpty()) {
                    // The order delivers the title's latest issue to the reader's queue, which the next get-messages syncs.
                    act.granted.add(t.issues.lastEntry().getValue().id);
                    queue(act, t.issues.lastEntry().getValue());
                }
                return tag("status", "AddOrder OK");
            }
            case "purchase-bundle":
                throw new XmlError(402, "Payments are not taken by this server");
            default:
                throw new XmlError(501, "Request type '" + type + "' is not served by the reader stand-in");
        }
    }

    Activation newActivation(Element rq, Account account, String deviceId) {
        return newActivation(account, deviceId, text(child(rq, "authentication"), "client-number"), first(rq, "client-name"),
                first(rq, "service-name").isEmpty() ? serviceName() : first(rq, "service-name"));
    }

    Activation newActivation(Account account, String deviceId, String clientNumber, String clientName, String serviceName) {
        Activation a = new Activation();
        a.number = String.valueOf(100000000L + activations.size() * 7919L + random.nextInt(7919));
        a.id = newKey();
        a.deviceId = deviceId;
        a.account = account;
        a.clientNumber = clientNumber;
        a.clientName = clientName;
        a.serviceName = serviceName;
        activations.put(a.number, a);
        return a;
    }

    String activation(Activation a, String base) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag("activation-number", a.number)).append(tag("activation-id", a.id))
                .append(tag("service-url", base + "productive/DeliveryQueue.ashx"))
                .append(tag("baseapplication-url", base + ONLINE_PREFIX))
                .append(tag("service-name", a.serviceName)).append(tag("display-service-name", service.getProperty("display-name")));
        if (a.account != null) {
            sb.append(profile(a.account));
        } else {
            sb.append(tag("user-name", "device-" + a.deviceId));
        }
        return sb.toString();
    }

    String universalRegister(Element rq, String base) throws XmlError {
        Element auth = child(rq, "authentication");
        String user = text(auth, "user-name");
        Account a = accounts.get(user.toLowerCase(Locale.US));
        if (a == null || !a.password.equals(text(auth, "user-password"))) {
            throw new XmlError(101, "Invalid user name or password");
        }
        if (first(rq, "service-name").isEmpty()) {
            // Without a service name the account's services are listed for the user to pick.
            return "<service-name display-service-name='" + x(service.getProperty("display-name")) + "'>" + x(serviceName()) + "</service-name>"
                    + "<account-status need-email-persmissions='0'/>";
        }
        return activation(newActivation(rq, a, text(auth, "device-username")), base);
    }

    Account accountOf(Activation act) throws XmlError {
        if (act.account == null) {
            throw new XmlError(206, "A device activation has no user profile");
        }
        return act.account;
    }

    String profile(Account a) {
        StringBuilder s = new StringBuilder();
        a.settings.forEach((k, v) -> s.append(tag(k, v)));
        return "<user-profile>" + tag("first-name", a.first) + tag("last-name", a.last) + tag("user-name", a.user)
                + tag("logon-name", a.user) + tag("profile-photo-url", "") + tag("account-number", String.valueOf(a.number))
                + tag("internal-ref-number", "A" + a.number) + s + "</user-profile>";
    }

    String userActivations(Activation act) {
        StringBuilder sb = new StringBuilder("<user-activations>");
        sb.append(tag("user-name", act.account != null ? act.account.user : "device-" + act.deviceId));
        for (Activation a : activations.values()) {
            if (a == act || (act.account != null && a.account == act.account)) {
                sb.append("<activation activation-number='").append(a.number).append("' client-number='").append(x(a.clientNumber))
                        .append("' client-name='").append(x(a.clientName)).append("' last-active-at='").append(a.lastActive)
                        .append("' created-at='").append(a.created).append("'/>");
            }
        }
        return sb.append("</user-activations>").toString();
    }

    String titlesXml(Activation act) {
        StringBuilder sb = new StringBuilder();
        Set<String> categories = new LinkedHashSet<>();
        for (Title t : titles.values()) {
            Issue latest = t.issues.isEmpty() ? null : t.issues.lastEntry().getValue();
            boolean favourite = act != null && act.account != null && act.account.favourites.contains(t.cid);
            categories.add(t.get("category"));
            sb.append("<newspaper cid='").append(t.cid).append("' title='").append(x(t.get("title"))).append("' type='").append(t.get("type"))
                    .append("' parent-cid='").append(t.cid).append("' parent-name='' supplement-name='' regional-parent-cid='' regional-parent-name='' alternative-names=''")
                    .append(" reading-allowed='1' printing-allowed='1' export-allowed='0' enable-smart='").append(t.issues.values().stream().anyMatch(i -> !i.articles.isEmpty()) ? 1 : 0)
                    .append("' image-background-color='FFFFFF'")
                    .append(" media='Print' is-right-to-left='0' rate='0' schedule='").append(t.get("schedule")).append("' subscribed='0'")
                    .append(" countryISOCode='").append(t.get("country")).append("' language='").append(x(t.get("language")))
                    .append("' languageISOCode='").append(t.get("language-iso")).append("' is-favorite='").append(favourite ? 1 : 0)
                    .append("' is-free='").append(t.free() ? 1 : 0).append("' is-language-supported='1' preview-width='").append(PAGE_W)
                    .append("' preview-height='").append(PAGE_H).append("' slug='").append(t.get("slug"))
                    .append(latest == null ? "" : "' latest-issue-date='" + latest.date).append("'>")
                    .append("<countries><country ISOCode='").append(t.get("country")).append("' name='").append(x(t.get("country-name")))
                    .append("'/></countries><categories><category name='").append(x(t.get("category"))).append("' display-name='")
                    .append(x(t.get("category"))).append("' slug='").append(x(t.get("category").toLowerCase(Locale.US))).append("'/></categories>")
                    .append("</newspaper>");
        }
        sb.append("<categories>");
        int order = 0;
        for (String c : categories) {
            sb.append("<category id='").append(++order).append("' name='").append(x(c)).append("' display-name='").append(x(c))
                    .append("' slug='").append(x(c.toLowerCase(Locale.US))).append("' order='").append(order).append("'/>");
        }
        sb.append("</categories>");
        sb.append(tag("FeaturedTitles", titles.values().stream().filter(t -> !t.issues.isEmpty()).map(t -> t.cid).collect(Collectors.joining(","))));
        return sb.toString();
    }

    /** The custom catalogue view: one section per category, each publication with its category. */
    String titlesView() {
        StringBuilder details = new StringBuilder("<details>");
        Map<String, List<String>> sections = new LinkedHashMap<>();
        for (Title t : titles.values()) {
            details.append("<publication>").append(tag("maincid", t.cid)).append(tag("tag", t.get("slug")))
                    .append(tag("categories", t.get("category"))).append(tag("supplements", "")).append(tag("editions", ""))
                    .append(tag("night_edition", "")).append("</publication>");
            sections.computeIfAbsent(t.get("category"), k -> new ArrayList<>()).add(t.cid);
        }
        StringBuilder out = new StringBuilder("<catalogueView>").append(details).append("</details><sections>");
        sections.forEach((name, cids) -> out.append("<section>").append(tag("title", name)).append(tag("content", String.join(",", cids))).append("</section>"));
        return out.append("</sections></catalogueView>").toString();
    }

    String issueDates(List<String> cids, String endDate, int limit, int skip) {
        List<Issue> list = new ArrayList<>();
        for (String cid : cids) {
            Title t = titles.get(cid.trim().toLowerCase(Locale.US));
            if (t != null) {
                for (Issue i : t.issues.descendingMap().values()) {
                    if (endDate.isEmpty() || i.date.compareTo(endDate) <= 0) {
                        list.add(i);
                    }
                }
            }
        }
        list.sort((a, b) -> b.date.compareTo(a.date));
        StringBuilder sb = new StringBuilder();
        list.stream().skip(skip).limit(limit > 0 ? limit : Long.MAX_VALUE).forEach(i ->
                sb.append("<date cid='").append(i.cid).append("' issue-version='1' expunge-version='0'>").append(i.date).append("</date>"));
        return sb.toString();
    }

    Issue issue(String cid, String date) {
        Title t = titles.get(cid.toLowerCase(Locale.US));
        return t == null ? null : t.issues.get(date);
    }

    String getIssues(Element rq, Activation act) throws XmlError {
        String cid = first(rq, "CID").toLowerCase(Locale.US);
        String date = first(rq, "issueDate");
        Title t = titles.get(cid);
        Issue issue = issue(cid, date);
        StringBuilder sb = new StringBuilder("<issue cid='").append(x(cid)).append("' date='").append(x(date)).append("'");
        if (t == null || issue == null) {
            return sb.append(" result='1' result-description='IssueNotFound'/>").toString();
        }
        sb.append(" issue-title='").append(x(t.get("title"))).append("' price='").append(t.get("price"))
                .append("' price-currency='").append(t.get("currency")).append("'");
        if (!t.free() && !act.granted.contains(issue.id) && act.giftedUntil <= now() && (act.account == null || act.account.trialUntil <= now())) {
            // The licence check stays: a paid title's issue needs a purchase (none is taken here), live sponsored access or a
            // running free trial of a subscription.
            return sb.append(" result='3' result-description='IssueBuyingRequired'/><products/>").toString();
        }
        // A status check (emulate, the order screen's) neither grants nor queues the issue.
        if (!"1".equals(first(rq, "emulate"))) {
            act.granted.add(issue.id);
            if (!"1".equals(first(rq, "skip-message-queue"))) {
                queue(act, issue);
            }
        }
        return sb.append(" result='0' result-description='Ok' issue-id='").append(issue.id).append("'/>").toString();
    }

    /** The granted issue is queued as a "newspaper" message, which get-messages delivers. */
    void queue(Activation act, Issue issue) {
        Message m = new Message();
        m.id = nextId++;
        m.type = "newspaper";
        m.issue = issue;
        act.messages.removeIf(old -> old.issue == issue);
        act.messages.add(m);
    }

    /** An issue read aloud: its pages, and its articles grouped by the section (first article title) of their page. */
    String radio(Element rq, Activation act, String base) throws XmlError {
        Issue issue = issue(first(rq, "cid"), first(rq, "issueDate"));
        if (issue == null) {
            throw new XmlError(2, "IssueNotFound");
        }
        if (!titles.get(issue.cid).free() && !act.granted.contains(issue.id) && act.giftedUntil <= now()) {
            throw new XmlError(3, "IssueBuyingRequired");
        }
        StringBuilder pages = new StringBuilder("<pages>"), sections = new StringBuilder("<sections>");
        for (int p = 1; p <= issue.pages; p++) {
            int page = p;
            List<Article> onPage = issue.articles.stream().filter(a -> a.page == page).collect(Collectors.toList());
            pages.append("<page page-number='").append(p).append("' page-name='").append(p).append("' page-width='").append(PAGE_W)
                    .append("' page-height='").append(PAGE_H).append("'/>");
            sections.append("<section name='").append(x(onPage.isEmpty() ? "" : onPage.get(0).title)).append("'><articles>");
            int height = (PAGE_H - 180) / Math.max(1, onPage.size());
            for (int i = 0; i < onPage.size(); i++) {
                Article a = onPage.get(i);
                sections.append("<article article-id='").append(x(a.id)).append("' article-id-long='").append(x(a.id)).append("' article-key='")
                        .append(x(a.id)).append("' title='").append(x(a.title)).append("' article-x='40' article-y='").append(180 + i * height)
                        .append("' article-width='").append(PAGE_W - 80).append("' article-height='").append(height)
                        .append("' article-audio-url='").append(x(base + "content/audio?article=" + a.id)).append("' user-vote='")
                        .append(myVote(a.id, act)).append("' like-it-votes='").append(votes(a.id, 1)).append("' hate-it-votes='")
                        .append(votes(a.id, -1)).append("' page-number='").append(a.page).append("'/>");
            }
            sections.append("</articles></section>");
        }
        return "<issue cid='" + issue.cid + "' date='" + issue.date + "' free-play-duration='" + service.getProperty("radio-free-seconds", "60")
                + "' free-articles='" + service.getProperty("radio-free-articles", "1") + "' vote-disabled='0'/>"
                + tag("page-image-url", base + "thumbnails?issue=" + issue.id) + pages + "</pages>" + sections + "</sections>";
    }

    /**
     * The keys as a Bloom filter in the layout the client's BloomFilter loads (pybloom's file): little-endian header
     * (error rate, slices, bits a slice, capacity, count), then the bits, most significant first; in every slice a key
     * sets the bit its salted MD5 words (16-bit, little-endian) name. As hex text.
     */
    static String bloomFilter(Set<String> keys) throws Exception {
        int slices = 7, bitsPerSlice = 1024;
        byte[] salt = java.security.MessageDigest.getInstance("MD5").digest(new byte[4]); // the digest of index 0, one salt serves 8 slices
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(40 + slices * bitsPerSlice / 8).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        out.putDouble(0.01).putLong(slices).putLong(bitsPerSlice).putLong(Math.max(keys.size(), 100)).putLong(keys.size());
        for (String key : keys) {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(salt);
            java.nio.ByteBuffer words = java.nio.ByteBuffer.wrap(md5.digest(key.getBytes(StandardCharsets.UTF_8))).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (int slice = 0; slice < slices; slice++) {
                int bit = slice * bitsPerSlice + (words.getShort() & 0xffff) % bitsPerSlice;
                out.put(40 + (bit >>> 3), (byte) (out.get(40 + (bit >>> 3)) | (0x80 >>> (bit & 7))));
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : out.array()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    Date expiry() {
        return new Date(System.currentTimeMillis() + Long.parseLong(service.getProperty("license-days", "30")) * 86_400_000L);
    }

    String messages(Element rq, Activation act, String base) {
        StringBuilder sb = new StringBuilder();
        List<Element> opens = descendants(rq, "open");
        if (!opens.isEmpty()) {
            sb.append("<open-reports-result>");
            for (Element open : opens) {
                Issue i = issuesById.get(open.getAttribute("issueid"));
                if (i != null) {
                    act.lastRead.remove(i.cid);
                    act.lastRead.put(i.cid, i.id);
                }
                sb.append("<open guid='").append(x(open.getAttribute("guid"))).append("' status='").append(i != null ? 1 : 0).append("'/>");
            }
            sb.append("</open-reports-result>");
        }
        for (Message m : act.messages) {
            Issue i = m.issue;
            Title t = titles.get(i.cid);
            sb.append("<message id='").append(m.id).append("' type='").append(m.type).append("' sent-time='")
                    .append(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(m.sent)).append("'>")
                    .append(tag("title", t.get("title"))).append(tag("issue-id", i.id)).append(tag("pages", String.valueOf(i.pages)))
                    .append(tag("enable-smart", String.valueOf(!i.articles.isEmpty()))).append(tag("country", t.get("country"))).append(tag("language", t.get("language-iso")))
                    .append(tag("get-license-url3", base + "content/license?issue=" + i.id))
                    .append(tag("comments-disabled", "0")).append(tag("vote", "0"))
                    .append(tag("expiration-date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(expiry())))
                    .append("</message>");
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- the site's user service and packages

    /** A user of the site's user service, known by the bearer token of its session. */
    static class SiteUser {
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    final Map<String, SiteUser> siteUsers = new HashMap<>();

    /**
     * The site (et/: subscription packages) and its user service (seg/: countries, document types, the bearer's user
     * data and its updates, store purchases). A bearer that is an account's user name starts with that account's
     * names; what update and update-email send is kept for the bearer. Billing answers unpaid: no store purchase is
     * verified here, so registering one is refused.
     */
    Reply site(String path, String authorization, String body, String base) throws IOException {
        if (path.equals("et/api/v1/packages")) {
            File[] files = new File(dataDir, "site/packages").listFiles((d, n) -> n.endsWith(".properties"));
            Arrays.sort(files);
            List<String> out = new ArrayList<>();
            for (File f : files) {
                Properties p = load(f);
                out.add("{" + p.stringPropertyNames().stream().sorted().map(k -> q(k) + ":" + (k.equals("activarSoloColombia") || k.equals("promocion")
                        ? String.valueOf(intOr(p.getProperty(k), 0)) : q(k.equals("urlImagen") ? base + p.getProperty(k) : p.getProperty(k))))
                        .collect(Collectors.joining(",")) + "}");
            }
            return ok("[" + String.join(",", out) + "]");
        }
        if (path.equals("seg/api/v1/countries")) {
            Properties p = load(new File(dataDir, "site/countries.properties"));
            return ok("{\"countries\":[" + p.stringPropertyNames().stream().sorted(java.util.Comparator.comparing(n -> intOr(p.getProperty(n).split(",")[1], 0)))
                    .map(n -> "{\"phone_code\":" + intOr(p.getProperty(n).split(",")[0], 0) + ",\"priority\":" + intOr(p.getProperty(n).split(",")[1], 0)
                            + ",\"country_name\":" + q(n) + ",\"url\":" + q(base + "images/flag-" + n.toLowerCase(Locale.ROOT).replace(' ', '-')) + "}")
                    .collect(Collectors.joining(",")) + "]}");
        }
        if (path.equals("seg/api/v1/document-types")) {
            Properties p = load(new File(dataDir, "site/document-types.properties"));
            return ok("{\"data\":{\"code\":200,\"result\":\"success\",\"message\":\"OK\",\"data\":[" + p.stringPropertyNames().stream()
                    .sorted(java.util.Comparator.comparing(ReaderServer::intOr0)).map(id -> {
                        String[] f = p.getProperty(id).split(",");
                        return "{\"document_type_id\":" + id + ",\"name\":" + q(f[0]) + ",\"realId\":" + q(f[1]) + ",\"min\":" + f[2] + ",\"max\":" + f[3] + "}";
                    }).collect(Collectors.joining(",")) + "]}}");
        }
        String token = authorization.replaceFirst("(?i)^Bearer\\s*", "").trim();
        if (token.isEmpty()) {
            return siteError(401, "Unauthorized", "A session token is required");
        }
        SiteUser user = siteUsers.computeIfAbsent(token, t -> {
            SiteUser u = new SiteUser();
            Account a = accounts.get(t.toLowerCase(Locale.US));
            for (String k : List.of("first_name", "last_name", "document", "email", "telefono")) {
                u.fields.put(k, "");
            }
            u.fields.put("document_type_id", "1");
            u.fields.put("phone_code", "57");
            if (a != null) {
                u.fields.put("first_name", a.first);
                u.fields.put("last_name", a.last);
                u.fields.put("email", a.user);
            }
            return u;
        });
        Map<String, String> sent = flatJson(body);
        switch (path) {
            case "seg/api/v1/user":
                return ok("{\"data\":{" + user.fields.entrySet().stream().map(e -> q(e.getKey()) + ":" + (e.getKey().endsWith("_id") || e.getKey().equals("phone_code")
                        ? String.valueOf(intOr(e.getValue(), 0)) : q(e.getValue()))).collect(Collectors.joining(",")) + "}}");
            case "seg/api/v1/user/update": {
                String phone = sent.getOrDefault("telefono", ""), document = sent.getOrDefault("document", "");
                String type = load(new File(dataDir, "site/document-types.properties")).getProperty(sent.getOrDefault("document_type_id", ""));
                if (!phone.matches("\\d*")) {
                    return siteRefusal(407, "InvalidPhone", "The phone takes digits only");
                }
                if (phone.length() < 7 || phone.length() > 10) {
                    return siteRefusal(411, "InvalidPhoneLength", "The phone has 7 to 10 digits");
                }
                if (type == null) {
                    return siteRefusal(408, "InvalidDocumentType", "Unknown document type");
                }
                String[] t = type.split(",");
                if (!document.matches(List.of("CC", "NI", "RU").contains(t[1]) ? "\\d*" : "[A-Za-z0-9]*")) {
                    return siteRefusal(409, "InvalidDocument", "The document has characters its type doesn't take");
                }
                if (document.length() < intOr(t[2], 0) || document.length() > intOr(t[3], 99)) {
                    return siteRefusal(410, "InvalidDocumentLength", "The document has " + t[2] + " to " + t[3] + " characters");
                }
                for (String k : List.of("document", "document_type_id", "first_name", "last_name", "telefono", "phone_code")) {
                    user.fields.put(k, sent.getOrDefault(k, user.fields.get(k)));
                }
                return ok("{\"data\":{\"code\":200,\"message\":\"Updated\",\"status\":\"success\"}}");
            }
            case "seg/api/v1/user/update-email": {
                String email = sent.getOrDefault("email", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+")) {
                    return siteRefusal(400, "InvalidEmail", "Not an e-mail address");
                }
                user.fields.put("email", email);
                return ok("{\"data\":{\"code\":200,\"message\":\"Updated\",\"status\":\"success\"}}");
            }
            case "seg/api/v1/subscriptions/android":
                return siteError(402, "PurchaseNotVerified", "The store purchase " + sent.getOrDefault("product_id", "") + " could not be verified");
            default:
                return siteError(404, "NotFound", "Path '" + path + "' is not served by the reader stand-in");
        }
    }

    static int intOr0(String s) {
        return intOr(s, 0);
    }

    /** A refused update: the user service answers it with a 200 whose "error" names the field's code, as the form reads it. */
    static Reply siteRefusal(int code, String name, String message) {
        return Reply.of(200, "application/json; charset=utf-8", "{\"error\":{\"code\":" + code + ",\"message\":" + q(message) + ",\"name\":" + q(name) + "}}");
    }

    static Reply siteError(int code, String name, String message) {
        return Reply.of(code, "application/json; charset=utf-8", "{\"error\":{\"code\":" + code + ",\"message\":" + q(message) + ",\"name\":" + q(name) + "}}");
    }

    /** The members of a flat JSON object, each as text (a string's value, or a number, true, false as written). */
    static Map<String, String> flatJson(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)").matcher(json);
        while (m.find()) {
            map.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(2));
        }
        return map;
    }

    // ---------------------------------------------------------------- licence and content

    Reply content(String what, Map<String, List<String>> query, String base) throws IOException {
        if (what.equals("audio") || what.startsWith("radio/")) {
            // audio?article=<id> (the radio list's address) or radio/<article AID>_<language>.mp3 (the layout's, under radio.baseUrl)
            Article a = what.equals("audio") ? articlesById.get(String.valueOf(param(query, "article"))) : articlesById.values().stream()
                    .filter(r -> what.startsWith("radio/" + java.util.UUID.nameUUIDFromBytes(r.id.getBytes(StandardCharsets.UTF_8)) + "_")).findFirst().orElse(null);
            return a == null ? Reply.of(404, "text/plain", "Unknown article") : Reply.of(200, "audio/wav", wav((a.title + " " + a.body).split("\\s+").length * 400));
        }
        if (what.equals("license")) {
            return Reply.of(200, "text/xml; charset=utf-8", license(param(query, "issue"), param(query, "activationNumber"), param(query, "thumbnailWidth"), base));
        }
        String issueId = contentKeys.get(param(query, "key"));
        Issue issue = issueId == null ? null : issuesById.get(issueId);
        if (issue == null) {
            return Reply.of(403, "text/plain", "No licence for this content key");
        }
        switch (what) {
            case "pdf":
                return Reply.of(200, "application/pdf", pdf(issue));
            case "layout":
                return Reply.of(200, "application/zip", layout(issue));
            case "pages":
            case "small-pages":
            case "zooms": {
                int width = what.equals("pages") ? intOr(param(query, "width"), 768) : what.equals("zooms") ? PAGE_W * 2 : 200;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                    for (int p = 1; p <= issue.pages; p++) {
                        boolean zoom = what.equals("zooms");
                        zip.putNextEntry(new ZipEntry("p" + p + (zoom ? "_bg.jpg" : ".png")));
                        BufferedImage page = scale(renderPage(issue, p), width);
                        ImageIO.write(page, zoom ? "jpg" : "png", zip);
                        zip.closeEntry();
                    }
                }
                return Reply.of(200, "application/zip", bos.toByteArray());
            }
            default:
                return Reply.of(404, "text/plain", "Unknown content " + what);
        }
    }

    String license(String issueId, String activationNumber, String thumbnailWidth, String base) {
        String ns = "<ActivationResponse xmlns=\"http://tempuri.org/\">";
        Activation act = activationNumber == null ? null : activations.get(activationNumber);
        Issue issue = issueId == null ? null : issuesById.get(issueId);
        if (act == null || issue == null || !act.granted.contains(issue.id)) {
            return ns + tag("StatusCode", "ActivationFailed") + "</ActivationResponse>";
        }
        String key = newKey();
        contentKeys.put(key, issue.id);
        String url = base + "content/%s?issue=" + issue.id + "&key=" + key;
        StringBuilder pages = new StringBuilder("<Pages>");
        for (int p = 1; p <= issue.pages; p++) {
            int page = p;
            String section = issue.articles.stream().filter(a -> a.page == page).findFirst().map(a -> a.title).orElse("");
            pages.append("<Page PageNumber='").append(p).append("' PageName='").append(p).append("' Section='").append(x(section))
                    .append("' W='").append(PAGE_W).append("' H='").append(PAGE_H).append("' ZoomScales='100,200'/>");
        }
        pages.append("</Pages>");
        Title t = titles.get(issue.cid);
        return ns + tag("StatusCode", "OK") + tag("Issue", issue.id) + tag("EncryptionType", "0")
                + tag("ExpirationTime", gmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", expiry())) + tag("LayoutVersion", "1") + tag("ExpungeVersion", "0")
                + "<DocumentOptions>" + tag("MaxNumberOfScreenshot", service.getProperty("max-screenshot", "10")) + tag("EnableTTS", "true") + "</DocumentOptions>"
                + "<DocumentInfo>" + tag("IsRightToLeft", "1".equals(t.get("rtl")) ? "true" : "false") + pages + "</DocumentInfo>"
                + "<DownloadUrls>" + tag("Url", String.format(url, "pdf")) + "</DownloadUrls>"
                + (issue.articles.isEmpty() ? "" : "<SmartLayoutUrls>" + tag("Url", String.format(url, "layout")) + "</SmartLayoutUrls>")
                + "<ThumbnailUrlsByWidth>" + tag("Url", String.format(url, "pages") + "&width=" + intOr(thumbnailWidth, 768)) + "</ThumbnailUrlsByWidth>"
                + "<ThumbnailUrlsByHeight>" + tag("Url", String.format(url, "small-pages")) + "</ThumbnailUrlsByHeight>"
                + "<ZoomUrls>" + tag("Url", String.format(url, "zooms")) + "</ZoomUrls>"
                + "</ActivationResponse>";
    }

    /**
     * The smart layout of an issue (its SmartLayoutUrls): a zip whose layout.xml lists the pages and, on each, its
     * articles (key, region, title, area), and one text file an article with its body's lines.
     */
    byte[] layout(Issue issue) throws IOException {
        Title t = titles.get(issue.cid);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><issue ID='").append(issue.id).append("' title='")
                .append(x(t.get("title"))).append("' language='").append(t.get("language-iso")).append("' version='1'>");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            for (int p = 1; p <= issue.pages; p++) {
                int page = p;
                List<Article> onPage = issue.articles.stream().filter(a -> a.page == page).collect(Collectors.toList());
                xml.append("<page number='").append(p).append("' name='").append(p).append("' section='")
                        .append(x(onPage.isEmpty() ? "" : onPage.get(0).title)).append("' rect='0 0 ").append(PAGE_W).append(' ').append(PAGE_H)
                        .append("' zoom_scales='100,200'>");
                mediaRegions(issue, p, xml, zip);
                int band = (PAGE_H - 200) / Math.max(1, onPage.size());
                for (int i = 0; i < onPage.size(); i++) {
                    Article a = onPage.get(i);
                    String area = "40 " + (160 + i * band) + " " + (PAGE_W - 80) + " " + (band - 20), file = "text/" + a.id + ".txt";
                    xml.append("<article AID='").append(java.util.UUID.nameUUIDFromBytes(a.id.getBytes(StandardCharsets.UTF_8)))
                            .append("' region-id='").append(a.page).append('-').append(a.number).append("' article-key='").append(a.id).append("'>")
                            .append("<title>").append(tag("text", a.title)).append(tag("rect", area)).append("</title>")
                            .append(tag("rect", area)).append("<text file='").append(file).append("'/>");
                    // Its pictures: the first across the article's upper half, the others in its lower quarter
                    for (int n = 1; a.extra.containsKey("image." + n); n++) {
                        String[] image = a.extra.getProperty("image." + n).split("\\|", 2);
                        xml.append("<image regionguid='").append(imageGuid(a, n))
                                .append("' id='").append(n).append("'>").append(tag("rect", Arrays.stream(imageRect(n, 160 + i * band, band)).mapToObj(String::valueOf).collect(Collectors.joining(" "))))
                                .append("<caption>").append(tag("text", image[0])).append("</caption><byline>")
                                .append(tag("text", image.length > 1 ? image[1] : "")).append("</byline></image>");
                    }
                    xml.append("</article>");
                    zip.putNextEntry(new ZipEntry(file));
                    zip.write(a.body.getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                xml.append("</page>");
            }
            zip.putNextEntry(new ZipEntry("layout.xml"));
            zip.write(xml.append("</issue>").toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bos.toByteArray();
    }

    /**
     * A page's media panels (the issue's media.properties) in its smart layout: a region each (its rect and media
     * object N), and the zip's media_N.xml (its panel) and mediaContent_N.xml (the descriptor's id ISSUE-N, version 1,
     * at the media service, mediaservice/ISSUE-N_1.xml).
     */
    static void mediaRegions(Issue issue, int page, StringBuilder xml, ZipOutputStream zip) throws IOException {
        StringBuilder regions = new StringBuilder();
        for (int n = 1; issue.media.containsKey(n + ".page"); n++) {
            if (Integer.parseInt(issue.media.getProperty(n + ".page")) != page) {
                continue;
            }
            regions.append("<mediaRegion>").append(tag("rect", issue.media.getProperty(n + ".rect"))).append(tag("mediaObjectId", String.valueOf(n)))
                    .append("</mediaRegion>");
            zip.putNextEntry(new ZipEntry("media_" + n + ".xml"));
            zip.write(("<root><view><mainPanel><panel refType='MediaContent' refId='" + n + "'/></mainPanel></view></root>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("mediaContent_" + n + ".xml"));
            zip.write(("<mediaContent type='" + issue.media.getProperty(n + ".type") + "' version='1' id='" + issue.id + "-" + n + "'/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        if (regions.length() > 0) {
            xml.append("<mediaRegions>").append(regions).append("</mediaRegions>");
        }
    }

    /**
     * The media service: a panel's descriptor (ISSUE-N_1.xml: its thumbnail and its files, a gallery's pictures or a
     * video's file) and the files below it (ISSUE-N_1.xml/NAME): a picture is a card with its name, any other file
     * is read from the issue's media folder.
     */
    Reply media(String path) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.+)-(\\d+)_1\\.xml(?:/(.+))?").matcher(path);
        Issue issue = m.matches() ? issuesById.get(m.group(1)) : null;
        String files = issue == null ? null : issue.media.getProperty(m.group(2) + ".files");
        if (files == null) {
            return Reply.of(404, "text/plain", "Unknown media " + path);
        }
        List<String> names = Arrays.asList(files.split("\\|"));
        if (m.group(3) == null) {
            boolean video = "video".equals(issue.media.getProperty(m.group(2) + ".type"));
            return Reply.of(200, "text/xml; charset=utf-8", "<root>" + tag("thumbnail", video ? "Video.png" : "Gallery.png") + (video ? tag("file", names.get(0))
                    : "<files>" + names.stream().map(n -> tag("file", n)).collect(Collectors.joining()) + "</files>") + "</root>");
        }
        String name = m.group(3);
        if (name.endsWith(".png")) {
            return Reply.of(200, "image/png", png(renderLabel(name.substring(0, name.length() - 4))));
        }
        File file = new File(dataDir, "issues/" + issue.cid + "/" + issue.date + "/media/" + name);
        return names.contains(name) && file.isFile() ? Reply.of(200, "application/octet-stream", Files.readAllBytes(file.toPath()))
                : Reply.of(404, "text/plain", "Unknown media file " + name);
    }

    Reply thumbnail(Map<String, List<String>> query) throws IOException {
        String region = param(query, "regionguid");
        if (region != null) {
            // An article's picture (its smart layout region): a card with its caption
            for (Article a : articlesById.values()) {
                for (int n = 1; a.extra.containsKey("image." + n); n++) {
                    if (region.equals(imageGuid(a, n).toString())) {
                        return Reply.of(200, "image/png", png(renderLabel(a.extra.getProperty("image." + n).split("\\|")[0])));
                    }
                }
            }
            return Reply.of(404, "text/plain", "Unknown region " + region);
        }
        Issue issue = issuesById.get(String.valueOf(param(query, "issue")));
        if (issue == null) {
            String cid = String.valueOf(param(query, "cid")).toLowerCase(Locale.US);
            Title t = titles.get(cid);
            if (t == null || t.issues.isEmpty()) {
                return Reply.of(404, "text/plain", "Unknown title " + cid);
            }
            String date = param(query, "date");
            issue = date == null ? t.issues.lastEntry().getValue()
                    : t.issues.get(date.length() == 8 ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : date);
            if (issue == null) {
                return Reply.of(404, "text/plain", "No issue of " + cid + " on " + date);
            }
        }
        int page = Math.max(1, Math.min(issue.pages, intOr(param(query, "page"), 1)));
        BufferedImage image = renderPage(issue, page);
        int width = intOr(param(query, "width"), 0), height = intOr(param(query, "height"), 0);
        if (width <= 0 && height > 0) {
            width = height * PAGE_W / PAGE_H;
        }
        return Reply.of(200, "image/png", png(width > 0 ? scale(image, width) : image));
    }

    BufferedImage renderPage(Issue issue, int page) {
        BufferedImage im = new BufferedImage(PAGE_W, PAGE_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, PAGE_W, PAGE_H);
        g.setColor(Color.BLACK);
        Title t = titles.get(issue.cid);
        g.setFont(new Font(Font.SERIF, Font.BOLD, 48));
        g.drawString(t.get("title"), 40, 80);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        g.drawString(issue.date + "  ·  " + page + " / " + issue.pages, 40, 115);
        g.drawLine(40, 130, PAGE_W - 40, 130);
        int y = 180;
        for (Article a : issue.articles) {
            if (a.page == page) {
                y = wrap(g, a.title, new Font(Font.SERIF, Font.BOLD, 30), y);
                y = wrap(g, a.body, new Font(Font.SERIF, Font.PLAIN, 20), y + 10) + 30;
            }
        }
        g.dispose();
        return im;
    }

    static int wrap(Graphics2D g, String text, Font font, int y) {
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (fm.stringWidth(line + " " + word) > PAGE_W - 80 && line.length() > 0) {
                    g.drawString(line.toString(), 40, y);
                    y += fm.getHeight();
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            g.drawString(line.toString(), 40, y);
            y += fm.getHeight();
        }
        return y;
    }

    static BufferedImage renderLabel(String label) {
        BufferedImage im = new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(0x2E5E8C));
        g.fillRect(0, 0, 400, 240);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(label, 20, 130);
        g.dispose();
        return im;
    }

    static BufferedImage scale(BufferedImage src, int width) {
        int height = Math.max(1, src.getHeight() * width / src.getWidth());
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bos);
        return bos.toByteArray();
    }

    /** An article's picture N in its area (from top, band high): x y width height on the page; the first across the upper half, the others in the lower quarter. */
    static int[] imageRect(int n, int top, int band) {
        return n == 1 ? new int[] {40, top, PAGE_W - 80, (band - 20) / 2} : new int[] {40 + (n - 2) * 160, top + (band - 20) * 3 / 4, 150, (band - 20) / 4};
    }

    /** A plain PDF, one page per issue page, with the page's article pictures, titles and texts. */
    byte[] pdf(Issue issue) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null); // page tree, filled below
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        List<Integer> kids = new ArrayList<>();
        for (int p = 1; p <= issue.pages; p++) {
            StringBuilder s = new StringBuilder("BT /F1 20 Tf 40 " + (PAGE_H - 60) + " Td 24 TL ");
            s.append('(').append(pdfText(titles.get(issue.cid).get("title") + "  " + issue.date + "  " + p)).append(") Tj ET ");
            // each article in its layout area (as layout() places it): its title and text below its first picture, then its
            // pictures over them, a tinted card with its caption each
            int page = p;
            List<Article> onPage = issue.articles.stream().filter(a -> a.page == page).collect(Collectors.toList());
            int band = (PAGE_H - 200) / Math.max(1, onPage.size());
            for (int i = 0; i < onPage.size(); i++) {
                Article a = onPage.get(i);
                int top = 160 + i * band + 24;
                StringBuilder pictures = new StringBuilder();
                for (int n = 1; a.extra.containsKey("image." + n); n++) {
                    int[] r = imageRect(n, 160 + i * band, band);
                    String caption = a.extra.getProperty("image." + n).split("\\|")[0];
                    int size = Math.min(20, (r[2] - 16) * 9 / 5 / caption.length()); // about half a size a letter, across the card
                    pictures.append("0.8 0.87 0.95 rg ").append(r[0]).append(' ').append(PAGE_H - r[1] - r[3]).append(' ').append(r[2]).append(' ').append(r[3])
                            .append(" re f 0 g BT /F1 ").append(size).append(" Tf ").append(r[0] + 8).append(' ').append(PAGE_H - r[1] - size - 8)
                            .append(" Td (").append(pdfText(caption)).append(") Tj ET ");
                    top = n == 1 ? r[1] + r[3] + 24 : top;
                }
                s.append("BT /F1 20 Tf 40 ").append(PAGE_H - top).append(" Td 24 TL (").append(pdfText(a.title)).append(") Tj T* ");
                for (String line : (a.body).split("(?<=\\G.{70})|\n")) {
                    s.append('(').append(pdfText(line)).append(") Tj T* ");
                }
                s.append("ET ").append(pictures);
            }
            objects.add("<< /Length " + s.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + s + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_W + " " + PAGE_H + "] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            kids.add(objects.size());
        }
        objects.set(1, "<< /Type /Pages /Count " + kids.size() + " /Kids [" + kids.stream().map(k -> k + " 0 R").collect(Collectors.joining(" ")) + "] >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> out.append(String.format("%010d 00000 n \n", o)));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A mono 8 kHz 8-bit PCM WAV of silence lasting the given milliseconds. */
    static byte[] wav(int millis) {
        int n = 8 * millis;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return b.array();
    }

    static String pdfText(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replace("·", "-");
    }

    // ---------------------------------------------------------------- JSON online services

    Activation tokenOwner(Map<String, List<String>> query) {
        String token = param(query, "accessToken");
        return token == null ? null : tokens.get(token);
    }

    Reply online(String method, String path, Map<String, List<String>> query, String body, String base) throws Exception {
        String p = path.replaceAll("/+$", "");
        if (p.equals("auth")) {
            Activation act = tickets.remove(String.valueOf(param(query, "ticket")));
            if (act == null) {
                return error(401, "Unknown or used ticket");
            }
            String token = newKey();
            tokens.put(token, act);
            return ok("{\"Token\":" + q(token) + ",\"ExpiresIn\":3600}");
        }
        if (p.isEmpty()) {
            return ok("{\"service\":" + q(serviceName()) + ",\"titles\":" + titles.size() + ",\"issues\":" + issuesById.size()
                    + ",\"activations\":" + activations.size() + "}");
        }
        if (p.equals("config") || p.equals("v1/clientconfig")) {
            String nested = nested(new TreeMap<>(config), "", base);
            return ok(p.equals("config") ? "{\"config\":" + nested + "}" : nested);
        }
        if (p.startsWith("read/")) {
            // The page a direct link opens: the article as plain HTML.
            Article a = articlesById.get(p.substring(5));
            return a == null ? error(404, "Unknown article") : Reply.of(200, "text/html; charset=utf-8", "<html><body><h1>" + x(a.title) + "</h1><p>"
                    + x(a.body).replace("\n\n", "</p><p>") + "</p></body></html>");
        }
        Activation act = tokenOwner(query);
        if (act == null) {
            return error(401, "A valid accessToken is required");
        }
        String lower = p.toLowerCase(Locale.US);
        if (lower.equals("v1/books") || lower.startsWith("v1/books/")) {
            return books(lower, body);
        }
        if (lower.startsWith("games/v1/")) {
            return games(lower.substring("games/v1/".length()), query, body);
        }
        switch (lower) {
            case "sponsorshipmanager/getgeofencinghotzonelocations":
            case "sponsorshipmanager/searchhotzonelocations":
            case "sponsorshipmanager/searchhotzoneclusters": {
                // The sponsored hotspots with a place (name,message,lat,lng,radius) inside the asked box, if one is asked,
                // whose name holds the pattern, with their distance in metres from the reader (myLat/myLng), if given.
                List<String> out = new ArrayList<>();
                for (String mac : new TreeSet<>(hotspots.stringPropertyNames())) {
                    String[] s = (hotspots.getProperty(mac) + ",,,,").split(",", -1);
                    double lat = Double.parseDouble(s[2].isEmpty() ? "NaN" : s[2]), lng = Double.parseDouble(s[3].isEmpty() ? "NaN" : s[3]);
                    String ne = param(query, "northEastLat"), pattern = param(query, "pattern"), myLat = param(query, "myLat");
                    if (Double.isNaN(lat) || ne != null && (lat > Double.parseDouble(ne) || lat < Double.parseDouble(param(query, "southWestLat"))
                            || lng > Double.parseDouble(param(query, "northEastLng")) || lng < Double.parseDouble(param(query, "southWestLng")))
                            || pattern != null && !s[0].toLowerCase(Locale.ROOT).contains(pattern.toLowerCase(Locale.ROOT))) {
                        continue;
                    }
                    long distance = myLat == null ? 0 : Math.round(6371000 * Math.acos(Math.min(1, Math.sin(Math.toRadians(lat))
                            * Math.sin(Math.toRadians(Double.parseDouble(myLat))) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(
                            Double.parseDouble(myLat))) * Math.cos(Math.toRadians(lng - Double.parseDouble(param(query, "myLng")))))));
                    out.add("{\"Id\":" + q("hs-" + mac) + ",\"Title\":" + q(s[0]) + ",\"Description\":" + q(s[1]) + ",\"Lat\":" + lat
                            + ",\"Lng\":" + lng + ",\"Radius\":" + intOr(s[4], 100) + ",\"Distance\":" + distance + ",\"TotalLocations\":1}");
                }
                return ok("[" + String.join(",", out) + "]");
            }
            case "sponsorshipmanager/getnotificationtitles": {
                // The welcome texts of the sponsored hotspot where the reader is: its name and message, the access's end.
                String[] spot = act.hotspot == null ? null : (hotspots.getProperty(act.hotspot) + ",").split(",", -1);
                if (spot == null) {
                    return error(404, "Not at a sponsored hotspot");
                }
                return ok("{\"WelcomeMessageTitle\":" + q("Welcome to " + spot[0]) + ",\"WelcomeMessageBody\":" + q(spot[1])
                        + ",\"SponsoredBy\":" + q(spot[0]) + ",\"BroughtBy\":" + q(spot[0]) + ",\"ComplimentaryAccess\":\"Complimentary access\","
                        + "\"ComplimentaryAccessRemainingTime\":" + q("Until " + gmt("yyyy-MM-dd HH:mm", new Date(act.giftedUntil * 1000))) + "}");
            }
            case "readarticles/add":
                // the page view's read statistics (a JSON body), kept with the reader's device: no content in the answer
                act.readArticles.add(body);
                return Reply.of(204, "application/json", new byte[0]);
            case "user/getlatestreadissues": {
                List<String> items = new ArrayList<>();
                new ArrayList<>(act.lastRead.values()).forEach(id -> {
                    Issue i = issuesById.get(id);
                    items.add(0, "{\"cid\":" + q(i.cid) + ",\"d\":" + q(i.date) + ",\"w\":" + PAGE_W + ",\"h\":" + PAGE_H + "}");
                });
                return ok("[" + String.join(",", items) + "]");
            }
            case "pagesmetadata": {
                Issue issue = issuesById.get(String.valueOf(param(query, "issue")));
                if (issue == null) {
                    return error(404, "Unknown issue");
                }
                List<String> pages = new ArrayList<>();
                for (String n : String.valueOf(param(query, "pagenumbers")).split(",")) {
                    int page = intOr(n, 0);
                    List<String> arts = issue.articles.stream().filter(a -> a.page == page).map(a -> "{\"RegionId\":" + q(a.page + "-" + a.number)
                            + ",\"ArticleId\":" + q(a.id) + ",\"Comments\":" + liveComments(a.id) + ",\"LikeIt\":" + votes(a.id, 1)
                            + ",\"HateIt\":" + votes(a.id, -1) + "}").collect(Collectors.toList());
                    if (page > 0) {
                        pages.add("{\"PageNumber\":" + page + ",\"Articles\":[" + String.join(",", arts) + "]}");
                    }
                }
                return ok("[" + String.join(",", pages) + "]");
            }
            case "articles/getitems": {
                List<String> out = new ArrayList<>();
                for (String id : String.valueOf(param(query, "articles")).split(",")) {
                    Article a = articlesById.get(id.trim());
                    if (a != null) {
                        out.add(article(a, act, base));
                    }
                }
                return ok("{\"Articles\":[" + String.join(",", out) + "]}");
            }
            case "articles/getarticle": {
                Article a = articlesById.get(String.valueOf(param(query, "key")));
                return a == null ? error(404, "Unknown article") : ok(translated(a, act, param(query, "lng"), base));
            }
            case "v1/articles": {
                // the text flow's translation: the articles asked for, each in the language asked for (lang)
                List<String> out = new ArrayList<>();
                for (String id : String.valueOf(param(query, "ids")).split(",")) {
                    Article a = articlesById.get(id.trim());
                    if (a != null) {
                        out.add(translated(a, act, param(query, "lang"), base));
                    }
                }
                return ok("[" + String.join(",", out) + "]");
            }
            case "issueinfo/getissueinfo": {
                Issue i = issuesById.get(String.valueOf(param(query, "issue")));
                return i == null ? error(404, "Unknown issue") : ok("{\"Issue\":" + q(i.id) + ",\"Cid\":" + q(i.cid) + ",\"Date\":" + q(i.date)
                        + ",\"Title\":" + q(titles.get(i.cid).get("title")) + ",\"Pages\":" + i.pages + ",\"Layout\":{\"LayoutVersion\":1}}");
            }
            case "contentrestrictions/issues": {
                List<String> out = new ArrayList<>();
                for (String id : String.valueOf(param(query, "issues")).split(",")) {
                    Issue i = issuesById.get(id);
                    if (i != null) {
                        boolean open = titles.get(i.cid).free() || act.granted.contains(i.id);
                        out.add("{\"issue\":" + q(i.id) + ",\"restrictions\":{\"readingAllowed\":" + open + ",\"actions\":[]}}");
                    }
                }
                return ok("[" + String.join(",", out) + "]");
            }
            case "externalauth/getrequestkey": {
                // The key the provider's sign-in page (ExternalAuth/RequestAuthorization) is opened with.
                return ok("{\"Key\":" + q(newKey()) + "}");
            }
            case "externalauth/authorizetoken":
            case "externalauth/authorizeextauth": {
                // A provider's sign-in token names the reader: an account's user name signs that account in; another token
                // gets a new account of its own (provider:token). No provider is asked: none can be reached from here.
                Map<String, String> sent = flatJson(body);
                String token = sent.getOrDefault("token", ""), provider = sent.getOrDefault(lower.endsWith("token") ? "provider" : "source", "");
                if (token.isEmpty() || token.equals("null")) {
                    return error(401, "A sign-in token is required");
                }
                boolean isNew = !accounts.containsKey(token.toLowerCase(Locale.US)) && !accounts.containsKey((provider + ":" + token).toLowerCase(Locale.US));
                Account a = accounts.containsKey(token.toLowerCase(Locale.US)) ? accounts.get(token.toLowerCase(Locale.US))
                        : isNew ? addAccount(provider + ":" + token, newKey(), provider, "Reader") : accounts.get((provider + ":" + token).toLowerCase(Locale.US));
                if (isNew) {
                    a.passwordChanged = 0;
                }
                // AuthorizeExtAuth keys its sign-in by the Key it sends (its return address), AuthorizeToken by a new one.
                String key = lower.endsWith("token") ? newKey() : sent.getOrDefault("Key", newKey());
                a.linked.put(provider, token);
                authKeys.put(key, a);
                return ok("{\"authKey\":" + q(key) + ",\"isUserNew\":" + isNew + "}");
            }
            case "externalauth/requestauthorization": {
                // The provider's sign-in page for the request key: its form posts back here the reader's user name and password;
                // an account's signs the key in and the page goes on to the app's return address (returnUrl), as the provider would.
                String user = String.valueOf(param(query, "user")), returnUrl = String.valueOf(param(query, "returnUrl"));
                Account a = accounts.get(user.toLowerCase(Locale.US));
                if ("POST".equals(method) && a != null && a.password.equals(param(query, "password"))) {
                    authKeys.put(String.valueOf(param(query, "key")), a);
                    a.linked.put(String.valueOf(param(query, "provider")), user);
                    String finish = x(returnUrl + (returnUrl.contains("?") ? "&" : "?") + "isUserNew=False");
                    return Reply.of(200, "text/html; charset=utf-8", "<html><head><meta http-equiv='refresh' content='0; url=" + finish
                            + "'></head><body><a href='" + finish + "'>Continue</a></body></html>");
                }
                String provider = String.valueOf(param(query, "provider"));
                return Reply.of(200, "text/html; charset=utf-8", "<html><body><h1>" + x(provider) + "</h1>"
                        + ("POST".equals(method) ? "<p>Invalid user name or password</p>" : "")
                        + "<form method='post'><input name='user' placeholder='User name'><input name='password' type='password' placeholder='Password'>"
                        + "<button type='submit'>Sign in</button></form></body></html>");
            }
            case "v1/accounts/current": {
                // DELETE: the reader's account goes, with its devices and what they hold; signing in with it then fails.
                Account a = act.account;
                if (a == null) {
                    return error(403, "A device has no account");
                }
                if (!"DELETE".equals(method)) {
                    return error(405, "Only DELETE is served");
                }
                accounts.values().remove(a);
                activations.values().removeIf(d -> d.account == a);
                authKeys.values().removeIf(k -> k == a);
                return Reply.of(204, "application/json", new byte[0]);
            }
            case "v1/accounts/current/password": {
                // PUT: a new password, given the current one where the account has one (an external sign-in's has none).
                Account a = act.account;
                if (a == null) {
                    return error(403, "A device has no account");
                }
                Map<String, String> sent = flatJson(body);
                if (a.passwordChanged != 0 && !a.password.equals(sent.get("currentPassword"))) {
                    return error(400, "The current password is wrong");
                }
                if (sent.getOrDefault("newPassword", "").isEmpty()) {
                    return error(400, "A new password is required");
                }
                a.password = sent.get("newPassword");
                a.passwordChanged = now();
                return Reply.of(204, "application/json", new byte[0]);
            }
            case "auth/recoverpassword": {
                // The recovery mail of an account's password goes to its address; an unknown account is an error.
                String user = String.valueOf(flatJson(body).get("logonName"));
                return accounts.containsKey(user.toLowerCase(Locale.US)) ? Reply.of(204, "application/json", new byte[0])
                        : error(404, "No account " + user);
            }
            case "subscriptions/trial/eligibility": {
                // A signed-in reader who has had no trial may start the first promotion's.
                String code = subscriptions.stringPropertyNames().stream().filter(k -> k.startsWith("promo.")).sorted().findFirst()
                        .map(k -> k.substring(6)).orElse(null);
                boolean eligible = act.account != null && act.account.trialProduct == null && code != null;
                return ok("{\"isEligible\":" + eligible + ",\"promoCode\":" + (eligible ? q(code) : "null") + ",\"notEligibleReason\":"
                        + (eligible ? 0 : act.account == null ? 1 : 2) + "}");
            }
            case "onboarding": {
                // The reader's onboarding status: PUT keeps the one sent, GET answers the one kept.
                if ("PUT".equals(method)) {
                    act.onboarding = intOr(flatJson(body).get("status"), act.onboarding);
                }
                return ok("{\"status\":" + act.onboarding + "}");
            }
            case "social/profiles/current": {
                // The reader's own profile: an account's names, a device's number.
                Account who = act.account;
                String nick = who != null && who.first != null ? (who.first + " " + who.last).trim() : "Reader " + act.number;
                return ok("{\"ProfileId\":" + q(who != null ? who.user : "device-" + act.deviceId) + ",\"Nickname\":" + q(nick)
                        + ",\"PhotoUrl\":\"\",\"Location\":\"\",\"IsProfilePrivate\":true,\"FollowedByCurrentUser\":false,\"IsCurrentUser\":true"
                        + ",\"AccountNumber\":" + (who != null ? who.number : -1) + "}");
            }
            case "v1/accounts/current/profile":
            case "v1/accounts/current/email":
            case "v1/accounts/current/notificationsettings": {
                // The reader's account details; PUT keeps what is sent (a device keeps them on its unnamed account).
                favourites(act);
                Account a = act.account;
                Map<String, String> sent = flatJson(body);
                if ("PUT".equals(method)) {
                    a.first = sent.getOrDefault("firstName", a.first);
                    a.last = sent.getOrDefault("lastName", a.last);
                    if (sent.containsKey("email") && accounts.remove(a.user.toLowerCase(Locale.US), a)) {
                        accounts.put(sent.get("email").toLowerCase(Locale.US), a); // signs in by the new address from now on
                    }
                    a.user = sent.getOrDefault("email", a.user);
                    for (String k : List.of("nickname", "enablePromotional", "enableNewsDigest")) {
                        if (sent.containsKey(k)) {
                            a.settings.put(k, sent.get(k));
                        }
                    }
                }
                return ok(lower.endsWith("notificationsettings")
                        ? "{\"enablePromotional\":" + "true".equals(a.settings.get("enablePromotional")) + ",\"enableNewsDigest\":"
                        + "true".equals(a.settings.get("enableNewsDigest")) + "}"
                        : "{\"email\":" + q(a.user) + ",\"firstName\":" + q(a.first) + ",\"lastName\":" + q(a.last) + ",\"nickname\":"
                        + q(a.settings.getOrDefault("nickname", "")) + ",\"photoUrl\":\"\",\"lastPasswordChangeDate\":"
                        + (a.passwordChanged == 0 ? "null" : q(gmt("yyyy-MM-dd'T'HH:mm:ss'Z'", new Date(a.passwordChanged * 1000)))) + "}");
            }
            case "catalog/navigationgroups":
                return ok(navigationGroups());
            case "catalog/publications":
                return ok(publications(query));
            case "mynewspapers/getmynewspapers": {
                List<String> out = new ArrayList<>();
                for (String cid : favourites(act)) {
                    Title t = titles.get(cid);
                    out.add("{\"Title\":" + q(t.get("title")) + ",\"CID\":" + q(cid) + ",\"Slug\":" + q(t.get("slug")) + "}");
                }
                return ok("[" + String.join(",", out) + "]");
            }
            case "mynewspapers/addbycid": {
                String cid = String.valueOf(param(query, "cid")).toLowerCase(Locale.US);
                if (!titles.containsKey(cid)) {
                    return error(404, "Unknown title " + cid);
                }
                favourites(act).add(cid);
                return ok("{\"CID\":" + q(cid) + "}");
            }
            case "mynewspapers/deletemynewspaper": {
                String cid = String.valueOf(param(query, "cid")).toLowerCase(Locale.US);
                if (!titles.containsKey(cid)) {
                    return error(404, "Unknown title " + cid);
                }
                favourites(act).remove(cid);
                return ok("{\"CID\":" + q(cid) + "}");
            }
            case "social/vote": {
                String id = String.valueOf(param(query, "id"));
                articleVotes.computeIfAbsent(id, k -> new HashMap<>()).put(act, intOr(param(query, "vote"), 0));
                return ok(voteJson(id, act));
            }
            case "social/get":
                return ok(voteJson(String.valueOf(param(query, "id")), act));
            case "articlecomments/getarticlethread":
                return ok(thread(String.valueOf(param(query, "articleid")), act));
            case "articlecomments/votecomment":
            case "articlecomments/voteforpost": {
                Post post = findPost(intOr(param(query, "postId"), -1));
                if (post == null) {
                    return error(404, "Unknown post");
                }
                post.votes.put(act.number, intOr(param(query, "vote"), 0));
                return ok(thread(post.articleId, act));
            }
            case "articlecomments/deletecomment": {
                Post post = findPost(intOr(param(query, "postId"), -1));
                if (post == null || post.author != act) {
                    return error(403, "Only the author deletes a comment");
                }
                post.deleted = true;
                return ok(thread(post.articleId, act));
            }
            case "articlecomments/abusereport":
                return ok("{\"Reported\":true}");
            case "v2/search":
                // the reading flow pages its "Items" by ContinuationToken (the page number) and Limit
                return ok(search(String.valueOf(param(query, "Query")), act, base, intOr(param(query, "ContinuationToken"), 0), intOr(param(query, "Limit"), 20)));
            case "fts/gethistory":
                return ok("[" + act.searches.stream().limit(intOr(param(query, "rowCount"), 10)).map(ReaderServer::q).collect(Collectors.joining(",")) + "]");
            case "fts/getrecommendation": {
                // the words of the articles that begin with what is typed; of several typed words, an article's words
                // that begin with them, each as it is there, a space apart ("valle c": "valle conductores")
                String[] typed = Arrays.stream(String.valueOf(param(query, "pattern")).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                        .filter(w -> !w.isEmpty()).toArray(String[]::new);
                return ok("[" + articlesById.values().stream().flatMap(a -> {
                            List<String> words = Arrays.asList((a.title + " " + a.body).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
                            List<String> lead = new ArrayList<>();
                            for (int n = 0; n < typed.length - 1; n++) {
                                String start = typed[n];
                                words.stream().filter(w -> w.startsWith(start)).findFirst().ifPresent(lead::add);
                            }
                            return typed.length == 0 || lead.size() < typed.length - 1 ? java.util.stream.Stream.<String>empty()
                                    : words.stream().filter(w -> w.startsWith(typed[typed.length - 1])).map(w -> String.join(" ", lead) + (lead.isEmpty() ? "" : " ") + w);
                        }).distinct().sorted().limit(intOr(param(query, "rowCount"), 8))
                        .map(ReaderServer::q).collect(Collectors.joining(",")) + "]");
            }
            case "personalization/v1/tags/search": {
                // the topics are the titles' categories, numbered from 1 in their order
                String needle = String.valueOf(param(query, "query")).toLowerCase(Locale.ROOT);
                List<String> topics = titles.values().stream().map(t -> t.get("category")).distinct().sorted().collect(Collectors.toList());
                return ok("{\"items\":[" + topics.stream().filter(c -> !needle.isBlank() && c.toLowerCase(Locale.ROOT).contains(needle))
                        .skip(intOr(param(query, "offset"), 0)).limit(intOr(param(query, "limit"), 150))
                        .map(c -> "{\"id\":" + (topics.indexOf(c) + 1) + ",\"displayName\":" + q(c) + "}").collect(Collectors.joining(",")) + "]}");
            }
            case "fts/removehistory":
                act.searches.clear();
                return ok("{}");
            default:
                if (lower.startsWith("articlecomments/") && "POST".equals(method)) {
                    String articleId = String.valueOf(param(query, "articleId"));
                    if (!articlesById.containsKey(articleId)) {
                        return error(404, "Unknown article");
                    }
                    Post post = new Post();
                    post.id = nextId++;
                    post.parent = intOr(param(query, "parentPostId"), 0);
                    post.time = System.currentTimeMillis();
                    post.articleId = articleId;
                    post.subject = String.valueOf(param(query, "subject"));
                    post.text = String.valueOf(param(query, "text"));
                    post.author = act;
                    posts.computeIfAbsent(articleId, k -> new ArrayList<>()).add(post);
                    return ok(thread(articleId, act));
                }
                if (lower.equals("profile/externalsystems") || lower.startsWith("profile/externalsystems/")) {
                    // The external sign-ins linked to the reader's account: listed, or one unlinked (DELETE .../<provider>).
                    if (act.account == null) {
                        return error(403, "A device has no account");
                    }
                    if ("DELETE".equals(method)) {
                        act.account.linked.remove(p.substring("profile/externalsystems/".length()));
                    }
                    return ok("[" + act.account.linked.entrySet().stream().map(e -> "{\"provider\":" + q(e.getKey()) + ",\"displayName\":"
                            + q(e.getValue()) + "}").collect(Collectors.joining(",")) + "]");
                }
                if (lower.equals("collections") || lower.startsWith("collections/")) {
                    // The reader's bookmark collections: listed, created (POST), renamed (PUT), deleted (DELETE).
                    favourites(act);
                    Map<String, Bookmarks> all = act.account.collections;
                    String id = lower.startsWith("collections/") ? p.substring("collections/".length()) : "";
                    Map<String, String> sent = flatJson(body);
                    if (id.isEmpty() && "POST".equals(method)) {
                        Bookmarks b = new Bookmarks();
                        b.id = "c" + nextId++;
                        all.put(b.id, b);
                        id = b.id;
                    }
                    Bookmarks b = all.get(id);
                    if (!id.isEmpty() && b == null) {
                        return error(404, "Unknown collection " + id);
                    }
                    if ("DELETE".equals(method)) {
                        all.remove(id);
                        return ok("{}");
                    }
                    if (b != null && ("POST".equals(method) || "PUT".equals(method))) {
                        b.name = sent.getOrDefault("name", b.name);
                        b.isPublic = "true".equals(sent.getOrDefault("isPublic", String.valueOf(b.isPublic)));
                    }
                    return ok(b != null ? collection(b) : "{\"items\":[" + all.values().stream().map(ReaderServer::collection).collect(Collectors.joining(",")) + "]}");
                }
                if (lower.startsWith("v1/articles/") && lower.endsWith("/collections")) {
                    // The collections an article is bookmarked in: read, set (PUT {"collections":[{"id":..}]}), cleared (DELETE).
                    favourites(act);
                    String article = p.substring("v1/articles/".length(), p.length() - "/collections".length());
                    Set<String> ids = ids(body);
                    for (Bookmarks b : act.account.collections.values()) {
                        if ("PUT".equals(method) || "DELETE".equals(method)) {
                            if (ids.contains(b.id)) {
                                b.articles.add(article);
                            } else {
                                b.articles.remove(article);
                            }
                        }
                    }
                    return ok("{\"collections\":[" + act.account.collections.values().stream().filter(b -> b.articles.contains(article))
                            .map(ReaderServer::collection).collect(Collectors.joining(",")) + "]}");
                }
                if (lower.startsWith("catalog/publications/") && lower.endsWith("/mastheads")) {
                    // The title's masthead, white and in colour, as images of the image server (config imageServer.download.url).
                    String cid = lower.substring("catalog/publications/".length(), lower.length() - "/mastheads".length());
                    return !titles.containsKey(cid) ? error(404, "Unknown title " + cid) : ok("{\"width\":400,\"height\":80,\"whiteImageId\":"
                            + q("masthead-" + cid + "-white") + ",\"colorImageId\":" + q("masthead-" + cid + "-color") + "}");
                }
                if (lower.matches("v1/analyticprofiles/(issues/[^/]+/\\d{8}|configuration/app)")) {
                    // Analytics is not rebuilt here: no custom analytics profile is configured for the app or an issue.
                    return ok("[]");
                }
                if (lower.equals("pagesets") || lower.startsWith("pagesets/")) {
                    return pageSets(method, p.substring("pagesets".length()).replaceFirst("^/", ""), query, body, act, base);
                }
                java.util.regex.Matcher campaign = java.util.regex.Pattern.compile("(?:v1/)?gifts/campaigns/([^/]+)/(promoblock|allocategift)").matcher(lower);
                if (campaign.matches()) {
                    return campaign(campaign.group(1), campaign.group(2), act);
                }
                if (lower.startsWith("catalog/publications/") && lower.endsWith("/owner")) {
                    // The channel that publishes a title: its owner's profile (a titles/* owner property); no owner, no channel.
                    Title t = titles.get(lower.substring("catalog/publications/".length(), lower.length() - "/owner".length()));
                    return t == null || t.get("owner").isEmpty() ? error(404, "No owner") : ok("{\"profileId\":" + q(t.get("owner"))
                            + ",\"nickname\":" + q(t.get("owner-name")) + ",\"photoUrl\":\"\",\"location\":" + q(t.get("country-name"))
                            + ",\"isProfilePrivate\":false,\"followedByCurrentUser\":false,\"isCurrentUser\":false}");
                }
                java.util.regex.Matcher feed = java.util.regex.Pattern.compile("users/([^/]+)/collections/([^/]+)/items|social/profiles/([^/]+)/feed").matcher(p);
                if (feed.matches()) {
                    // A collection's articles a page at a time (the token is where the next page starts; past the end, none): a channel's
                    // latest news or videos, a reader's bookmark collection (ALL = every bookmarked article); a profile's feed is its latest news.
                    String owner = URLDecoder.decode(feed.group(1) != null ? feed.group(1) : feed.group(3), StandardCharsets.UTF_8);
                    String id = feed.group(2) != null ? URLDecoder.decode(feed.group(2), StandardCharsets.UTF_8) : "latest-news";
                    Map<String, String> videos = id.equals("videos") ? videoPosts(owner, base) : Map.of();
                    List<String> articles = videos.isEmpty() ? collectionArticles(owner, id) : new ArrayList<>(videos.keySet());
                    int from = intOr(param(query, feed.group(1) != null ? "startToken" : "token"), 0), limit = intOr(param(query, "limit"), 18);
                    String items = articles.stream().skip(from).limit(limit).map(a -> pageSets.containsKey(a) ? pageSetItem(a) : "{\"Id\":" + q(a) + ",\"Type\":1"
                            + (videos.containsKey(a) ? ",\"Data\":" + videos.get(a) : "") + "}").collect(Collectors.joining(","));
                    String next = feed.group(1) != null || from + limit < articles.size() ? q(String.valueOf(from + limit)) : "null";
                    return ok(feed.group(1) != null ? "{\"Items\":[" + items + "],\"Meta\":{\"LastToken\":" + next + "}}"
                            : "{\"FeedItems\":[" + items + "],\"Token\":" + next + "}");
                }
                if (lower.startsWith("v1/publications/feed/")) {
                    // The home feed of the reader's publications (its favourite titles, or every title while it has none):
                    // the articles of their latest issues, a page at a time (the token is where the next page starts).
                    Set<String> mine = favourites(act);
                    List<String> articles = titles.values().stream().filter(t -> (mine.isEmpty() || mine.contains(t.cid)) && !t.issues.isEmpty())
                            .flatMap(t -> t.issues.lastEntry().getValue().articles.stream()).map(a -> a.id).collect(Collectors.toList());
                    int from = intOr(param(query, "token"), 0), limit = intOr(param(query, "limit"), 18);
                    List<String> page = articles.stream().skip(from).limit(limit).collect(Collectors.toList());
                    return ok("{\"items\":[" + page.stream().map(a -> "{\"Id\":" + q(a) + ",\"Type\":1}").collect(Collectors.joining(","))
                            + "],\"meta\":{\"lastToken\":" + q(String.valueOf(from + page.size())) + "}}");
                }
                if (lower.startsWith("user/") && lower.endsWith("/collections")) {
                    // A channel owner's public collections: its latest news, the articles of its titles' latest issues;
                    // a reader's bookmark collections: its public ones, all of them to the reader itself.
                    String owner = URLDecoder.decode(p.substring("user/".length(), p.length() - "/collections".length()), StandardCharsets.UTF_8);
                    long count = titles.values().stream().filter(t -> t.get("owner").equals(owner) && !t.issues.isEmpty())
                            .mapToLong(t -> t.issues.lastEntry().getValue().articles.size()).sum();
                    Account reader = accounts.get(owner.toLowerCase(Locale.US));
                    List<String> items = new ArrayList<>();
                    if (count > 0) {
                        items.add("{\"id\":\"latest-news\",\"name\":\"Latest news\",\"type\":2,\"isPublic\":true,\"contentCount\":\"" + count + "\"}");
                    }
                    if (reader != null) {
                        reader.collections.values().stream().filter(b -> b.isPublic || reader == act.account).map(ReaderServer::collection).forEach(items::add);
                    }
                    return ok("{\"items\":[" + String.join(",", items) + "]}");
                }
                if (lower.startsWith("v1/articles/") && lower.endsWith("/directlink")) {
                    String id = p.substring("v1/articles/".length(), p.length() - "/directlink".length());
                    return articlesById.containsKey(id) ? ok("{\"url\":" + q(base + ONLINE_PREFIX + "read/" + id) + "}") : error(404, "Unknown article");
                }
                if (lower.startsWith("v1/articles/")) {
                    Article a = articlesById.get(p.substring("v1/articles/".length()));
                    return a == null ? error(404, "Unknown article") : ok(article(a, act, base));
                }
                return error(404, "Path '" + p + "' is not served by the reader stand-in");
        }
    }

    /** The articles of a profile's collection: a title owner's latest news, or an account's bookmarks, page sets first (ALL: all of them). */
    List<String> collectionArticles(String profile, String id) {
        if (id.equals("latest-news")) {
            List<String> news = titles.values().stream().filter(t -> t.get("owner").equals(profile) && !t.issues.isEmpty())
                    .flatMap(t -> t.issues.lastEntry().getValue().articles.stream()).map(a -> a.id).collect(Collectors.toList());
            if (!news.isEmpty()) {
                return news;
            }
        }
        Account a = accounts.get(profile.toLowerCase(Locale.US));
        if (a == null) {
            return List.of();
        }
        return a.collections.values().stream().filter(b -> id.equalsIgnoreCase("all") || b.id.equals(id))
                .flatMap(b -> java.util.stream.Stream.concat(b.pageSets.keySet().stream(), b.articles.stream()))
                .distinct().collect(Collectors.toList());
    }

    /**
     * A channel's videos: the video panels of its titles' issues (media.properties), newest first, each a post by the
     * channel on its issue's date whose video markup names the panel's file and its thumbnail at the media service.
     */
    Map<String, String> videoPosts(String owner, String base) {
        Map<String, String> posts = new LinkedHashMap<>();
        titles.values().stream().filter(t -> t.get("owner").equals(owner)).flatMap(t -> t.issues.descendingMap().values().stream()).forEach(i -> {
            for (int n = 1; i.media.containsKey(n + ".page"); n++) {
                if ("video".equals(i.media.getProperty(n + ".type"))) {
                    String file = i.media.getProperty(n + ".files").split("\\|")[0], url = base + "mediaservice/" + i.id + "-" + n + "_1.xml/";
                    posts.put(i.id + "-video-" + n, "{\"Id\":" + q(i.id + "-video-" + n) + ",\"IssueId\":" + q(i.id) + ",\"Title\":" + q(i.media.getProperty(n + ".title", file))
                            + ",\"date\":" + q(i.date) + ",\"author\":{\"name\":" + q(titles.get(i.cid).get("owner-name")) + ",\"profileId\":" + q(owner) + "}"
                            + ",\"Blocks\":[{\"Role\":\"text\",\"Text\":\"\",\"Markups\":[{\"formatting\":7,\"attributes\":{\"html\":" + q("<video src='" + url + file + "'></video>")
                            + ",\"thumbnailUrl\":" + q(url + "Video.png") + ",\"videoId\":" + q(file) + "}}]}]}");
                }
            }
        });
        return posts;
    }

    Set<String> favourites(Activation act) {
        if (act.account == null) {
            act.account = new Account(); // a device keeps its favourites on an unnamed account
            act.account.user = "device-" + act.deviceId;
        }
        return act.account.favourites;
    }

    String article(Article a, Activation act, String base) {
        Issue i = issuesById.get(a.issueId);
        Title t = titles.get(i.cid);
        String paragraphs = Arrays.stream(a.body.split("\n\n")).map(s -> "{\"Role\":\"text\",\"Text\":" + q(s.trim()) + "}").collect(Collectors.joining(","));
        return "{\"Id\":" + q(a.id) + ",\"ArticleId\":" + q(a.id) + ",\"RegionId\":" + q(a.page + "-" + a.number) + ",\"IssueId\":" + q(i.id)
                + ",\"Cid\":" + q(i.cid) + ",\"IssueDate\":" + q(i.date) + ",\"Page\":" + a.page + ",\"Language\":" + q(t.get("language-iso"))
                + ",\"Newspaper\":" + q(t.get("title")) + ",\"Title\":" + q(a.title) + ",\"Text\":" + q(a.body)
                + ",\"Blocks\":[" + paragraphs + "]"
                + ",\"LikeItVotes\":" + votes(a.id, 1) + ",\"HateItVotes\":" + votes(a.id, -1) + ",\"Comments\":" + liveComments(a.id)
                + ",\"CurrentVote\":" + myVote(a.id, act) + ",\"Images\":[" + images(a, base) + "]}";
    }

    /** An article's pictures as the online services list them: id, caption, byline, size. */
    static String images(Article a, String base) {
        List<String> out = new ArrayList<>();
        for (int n = 1; a.extra.containsKey("image." + n); n++) {
            String[] image = a.extra.getProperty("image." + n).split("\\|", 2);
            out.add("{\"Id\":" + n + ",\"Url\":" + q(base + "thumbnails?regionguid=" + imageGuid(a, n) + "&file=" + a.issueId) + ",\"Title\":" + q(image[0]) + ",\"Byline\":" + q(image.length > 1 ? image[1] : "")
                    + ",\"Width\":" + (n == 1 ? 720 : 150) + ",\"Height\":" + (n == 1 ? 360 : 100) + "}");
        }
        return String.join(",", out);
    }

    /** The region an article's picture N has in the smart layout; its thumbnail is asked for by it. */
    static java.util.UUID imageGuid(Article a, int n) {
        return java.util.UUID.nameUUIDFromBytes((a.id + "#" + n).getBytes(StandardCharsets.UTF_8));
    }

    /** A collection the reader made: a user collection (type 2). */
    static String collection(Bookmarks b) {
        return "{\"id\":" + q(b.id) + ",\"name\":" + q(b.name) + ",\"isPublic\":" + b.isPublic + ",\"type\":2,\"contentCount\":"
                + q(String.valueOf(b.articles.size() + b.pageSets.size())) + "}";
    }

    /** The collection ids that a request body names ({"collections":[{"id":..}, ...]}). */
    static Set<String> ids(String body) {
        Set<String> ids = new LinkedHashSet<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    /**
     * An article in the language asked for (lng): its translation file beside it, in that language with its own
     * language as the original; without one, the article as it is.
     */
    String translated(Article a, Activation act, String lng, String base) throws IOException {
        File file = lng == null ? null : new File(a.file.getParentFile(), a.file.getName().replace(".txt", "." + lng.toLowerCase(Locale.US) + ".txt"));
        if (file == null || !file.exists()) {
            return article(a, act, base);
        }
        String[] text = Files.readString(file.toPath(), StandardCharsets.UTF_8).split("\n", 2);
        Article t = new Article();
        t.id = a.id; t.issueId = a.issueId; t.page = a.page; t.number = a.number; t.extra = a.extra;
        t.title = text[0].trim();
        t.body = text.length > 1 ? text[1].trim() : "";
        String json = article(t, act, base);
        return json.replaceFirst("\"Language\":\"[^\"]*\"", "\"Language\":" + q(lng) + ",\"OriginalLanguage\":"
                + q(titles.get(issuesById.get(a.issueId).cid).get("language-iso")));
    }

    int votes(String articleId, int sign) {
        return (int) articleVotes.getOrDefault(articleId, Map.of()).values().stream().filter(v -> Integer.signum(v) == sign).count();
    }

    int myVote(String articleId, Activation act) {
        return articleVotes.getOrDefault(articleId, Map.of()).getOrDefault(act, 0);
    }

    String voteJson(String id, Activation act) {
        return "{\"Vote\":" + myVote(id, act) + ",\"LikeItVotes\":" + votes(id, 1) + ",\"HateItVotes\":" + votes(id, -1) + "}";
    }

    long liveComments(String articleId) {
        return posts.getOrDefault(articleId, List.of()).stream().filter(p -> !p.deleted).count();
    }

    Post findPost(long id) {
        return posts.values().stream().flatMap(List::stream).filter(p -> p.id == id).findFirst().orElse(null);
    }

    String thread(String articleId, Activation act) {
        Article a = articlesById.get(articleId);
        List<String> list = new ArrayList<>();
        for (Post p : posts.getOrDefault(articleId, List.of())) {
            Account who = p.author.account;
            String nick = who != null ? (who.first + " " + who.last).trim() : "Reader " + p.author.number;
            list.add("{\"PostId\":" + q(String.valueOf(p.id)) + ",\"ParentPostId\":" + q(String.valueOf(p.parent)) + ",\"CommentKey\":" + q("c" + p.id)
                    + ",\"RawText\":" + q(p.deleted ? "" : p.text) + ",\"IsDeleted\":" + p.deleted + ",\"PostTimeStamp\":" + p.time
                    + ",\"UserAccountNumber\":" + (who != null ? who.number : 0) + ",\"LikeItVotes\":" + p.votes.values().stream().filter(v -> v > 0).count()
                    + ",\"HateItVotes\":" + p.votes.values().stream().filter(v -> v < 0).count() + ",\"CurrentVote\":" + p.votes.getOrDefault(act.number, 0)
                    + ",\"Artifacts\":[],\"UserProfile\":{\"Nickname\":" + q(nick) + ",\"PhotoUrl\":\"\",\"UserAccountNumber\":" + (who != null ? who.number : 0) + "}}");
        }
        return "{\"comments\":{\"ArticleId\":" + q(articleId) + ",\"ArticleTitle\":" + q(a != null ? a.title : "") + ",\"IssueId\":" + q(a != null ? a.issueId : "")
                + ",\"LikeItVotes\":" + votes(articleId, 1) + ",\"HateItVotes\":" + votes(articleId, -1) + ",\"CurrentArticleVote\":" + myVote(articleId, act)
                + ",\"PostsCount\":" + liveComments(articleId) + ",\"Posts\":[" + String.join(",", list) + "]}}";
    }

    String search(String text, Activation act, String base, int page, int limit) {
        String needle = text.toLowerCase(Locale.ROOT);
        if (!needle.isBlank()) {
            act.searches.remove(text);
            act.searches.add(0, text);
        }
        List<String> hits = articlesById.values().stream()
                .filter(a -> !needle.isBlank() && (a.title + " " + a.body).toLowerCase(Locale.ROOT).contains(needle))
                .sorted((x, y) -> y.issueId.compareTo(x.issueId))
                .skip((long) page * limit).limit(limit)
                .map(a -> article(a, act, base).replace("\"RegionId\":" + q(a.page + "-" + a.number), "\"RegionId\":" + q(a.id))).collect(Collectors.toList());
        // the search screen's repository reads the articles themselves from "items": each with its preview text and its issue
        List<String> found = new ArrayList<>();
        for (String hit : hits) {
            Article a = articlesById.get(hit.substring(7, hit.indexOf('"', 7)));
            Issue i = issuesById.get(a.issueId);
            found.add(hit.substring(0, hit.length() - 1) + ",\"title\":" + q(a.title) + ",\"text\":" + q(a.body.length() > 200 ? a.body.substring(0, 200) : a.body)
                    + ",\"issue\":{\"id\":" + q(i.id) + ",\"cid\":" + q(i.cid) + ",\"title\":" + q(titles.get(i.cid).get("title"))
                    + ",\"newspaper\":{\"cid\":" + q(i.cid) + ",\"name\":" + q(titles.get(i.cid).get("title")) + "}}}");
        }
        // the reading flow takes "Items" and fetches each hit by its RegionId (articles/GetItems resolves article ids)
        return "{\"Items\":[" + String.join(",", hits) + "],\"items\":[" + String.join(",", found) + "],\"continuationToken\":" + (page + 1) + "}";
    }

    String navigationGroups() {
        Map<String, List<Title>> byCountry = new LinkedHashMap<>();
        titles.values().forEach(t -> byCountry.computeIfAbsent(t.get("country"), k -> new ArrayList<>()).add(t));
        List<String> items = new ArrayList<>();
        int id = 0;
        for (Map.Entry<String, List<Title>> e : byCountry.entrySet()) {
            Title first = e.getValue().get(0);
            List<String> categories = new ArrayList<>();
            for (String c : e.getValue().stream().map(t -> t.get("category")).distinct().collect(Collectors.toList())) {
                long count = e.getValue().stream().filter(t -> t.get("category").equals(c)).count();
                categories.add(group(++id, c, c.toLowerCase(Locale.US), "", count, false, "[]"));
            }
            items.add(group(++id, first.get("country-name"), e.getKey().toLowerCase(Locale.US), e.getKey(), e.getValue().size(), true,
                    "[" + String.join(",", categories) + "]"));
        }
        return "{\"items\":[" + String.join(",", items) + "],\"meta\":{\"totalCount\":" + items.size() + "}}";
    }

    static String group(int id, String name, String slug, String iso, long count, boolean country, String categories) {
        return "{\"id\":" + id + ",\"name\":" + q(name) + ",\"displayName\":" + q(name) + ",\"slug\":" + q(slug) + ",\"iso\":" + q(iso)
                + ",\"publicationsCount\":" + count + ",\"titlePublicationCid\":null,\"isCountry\":" + country
                + ",\"displayNameLang\":null,\"categories\":" + categories + "}";
    }

    /** Publications filtered by the query's countries, languages, cid and text, newest issue first. */
    String publications(Map<String, List<String>> query) {
        String country = param(query, "countries"), language = param(query, "languages"), cid = param(query, "cid"), text = param(query, "q");
        List<String> items = new ArrayList<>();
        int id = 0;
        for (Title t : titles.values()) {
            id++;
            if ((country == null || country.equalsIgnoreCase(t.get("country"))) && (language == null || language.equalsIgnoreCase(t.get("language-iso")))
                    && (cid == null || cid.equalsIgnoreCase(t.cid)) && (text == null || t.get("title").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)))) {
                Issue latest = t.issues.isEmpty() ? null : t.issues.lastEntry().getValue();
                items.add("{\"id\":" + id + ",\"name\":" + q(t.get("title")) + ",\"cid\":" + q(t.cid) + ",\"slug\":" + q(t.get("slug"))
                        + ",\"isFree\":" + t.free() + ",\"type\":" + q(t.get("type")) + ",\"country\":" + q(t.get("country"))
                        + ",\"language\":" + q(t.get("language-iso")) + ",\"latestIssue\":" + (latest == null ? "null"
                        : "{\"id\":" + (latest.date.replace("-", "").hashCode() & 0xffff) + ",\"cid\":" + q(t.cid) + ",\"issueDate\":" + q(latest.date + "T00:00:00Z") + "}")
                        + "}");
            }
        }
        return "{\"items\":[" + String.join(",", items) + "],\"meta\":{\"totalCount\":" + items.size() + "}}";
    }

    // ---------------------------------------------------------------- page sets

    /**
     * The reader's page sets (saved groups of an issue's pages): listed by issue, created (POST, also by directlink/),
     * read, their pages replaced (PUT), the reader's collections they are filed in (set by the POST or a PUT of
     * ID/collections, an empty list takes one out of all; read by ids) and their direct link.
     */
    Reply pageSets(String method, String rest, Map<String, List<String>> query, String body, Activation act, String base) {
        String reader = act.account != null ? act.account.user : act.number;
        String pages = String.join(",", jsonList(body, "pages"));
        if (rest.isEmpty() && "GET".equals(method)) {
            String issue = String.valueOf(param(query, "issue"));
            return ok("[" + pageSets.entrySet().stream().filter(e -> e.getValue()[0].equals(reader) && e.getValue()[1].equals(issue))
                    .map(e -> pageSet(e.getKey())).collect(Collectors.joining(",")) + "]");
        }
        if (rest.isEmpty() || rest.equals("directlink")) {
            String issue = flatJson(body).getOrDefault("issue", "");
            if (!issuesById.containsKey(issue)) {
                return error(404, "Unknown issue " + issue);
            }
            String id = String.valueOf(nextId++);
            pageSets.put(id, new String[]{reader, issue, pages});
            file(act, id, body);
            return ok(rest.isEmpty() ? pageSet(id) : "{\"url\":" + q(base + ONLINE_PREFIX + "pagesets/" + id) + "}");
        }
        if (rest.equals("collections")) {
            return ok("{" + Arrays.stream(String.valueOf(param(query, "ids")).split(",")).filter(pageSets::containsKey)
                    .map(id -> q(id) + ":[" + (act.account == null ? "" : act.account.collections.values().stream().filter(b -> b.pageSets.containsKey(id))
                            .map(b -> "{\"id\":" + q(b.id) + ",\"createdDate\":" + q(b.pageSets.get(id)) + "}").collect(Collectors.joining(","))) + "]")
                    .collect(Collectors.joining(",")) + "}");
        }
        String id = rest.split("/")[0];
        String[] set = pageSets.get(id);
        if (set == null) {
            return error(404, "Unknown page set " + id);
        }
        if (rest.endsWith("/directlink")) {
            return ok("{\"url\":" + q(base + ONLINE_PREFIX + "pagesets/" + id) + "}");
        }
        if (rest.endsWith("/collections")) {
            if ("PUT".equals(method) && set[0].equals(reader)) {
                file(act, id, body);
            }
            return ok("{}");
        }
        if ("PUT".equals(method) && set[0].equals(reader)) {
            set[2] = pages;
        }
        return ok(pageSet(id));
    }

    /** Files the page set in the reader's collections that body names, and takes it out of the others. */
    void file(Activation act, String pageSet, String body) {
        Set<String> ids = ids(body);
        if (act.account != null) {
            for (Bookmarks b : act.account.collections.values()) {
                if (ids.contains(b.id)) {
                    b.pageSets.putIfAbsent(pageSet, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                } else {
                    b.pageSets.remove(pageSet);
                }
            }
        }
    }

    /** A page set as a collection's item: the page-set block (type 18), its pages and owner as the app reads them. */
    String pageSetItem(String id) {
        String[] set = pageSets.get(id);
        Issue issue = issuesById.get(set[1]);
        Account owner = accounts.get(set[0].toLowerCase(Locale.US));
        String pages = Arrays.stream(set[2].split(",")).filter(n -> !n.isEmpty()).map(n -> "{\"PageNumber\":" + n + ",\"PageWidth\":" + PAGE_W
                + ",\"PageHeight\":" + PAGE_H + ",\"CID\":" + q(issue.cid) + ",\"PublicationName\":" + q(titles.get(issue.cid).get("title"))
                + ",\"IssueDate\":" + q(issue.date) + ",\"IssueVersion\":1}").collect(Collectors.joining(","));
        return "{\"Id\":" + q(id) + ",\"Type\":18,\"Data\":{\"Pages\":[" + pages + "],\"Owner\":{\"Nickname\":"
                + q(owner == null ? "" : owner.settings.getOrDefault("nickname", owner.first + " " + owner.last)) + ",\"PhotoUrl\":\"\",\"EnAccountNumber\":"
                + q(owner == null ? set[0] : String.valueOf(owner.number)) + "}}}";
    }

    String pageSet(String id) {
        String[] set = pageSets.get(id);
        return "{\"id\":" + q(id) + ",\"issue\":" + q(set[1]) + ",\"pages\":[" + set[2] + "]}";
    }

    // ---------------------------------------------------------------- gift campaigns

    /** A gift campaign's promo block (its issue, owner, offer, the claims left and whether this reader claimed it), or a claim. */
    Reply campaign(String id, String what, Activation act) {
        String[] issueKey = campaigns.getProperty(id + ".issue", ":").split(":", -1);
        Issue issue = issue(issueKey[0], issueKey[1]);
        if (issue == null) {
            return error(404, "Unknown campaign " + id);
        }
        Set<String> claimed = claims.computeIfAbsent(id, k -> new LinkedHashSet<>());
        String reader = act.account != null ? act.account.user : act.number;
        int remaining = Integer.parseInt(campaigns.getProperty(id + ".claims", "0")) - claimed.size();
        if (what.equals("allocategift")) {
            if (!claimed.contains(reader) && remaining <= 0) {
                return error(409, "All gifts of campaign " + id + " are claimed");
            }
            claimed.add(reader);
            act.granted.add(issue.id);
            return ok("{\"campaignId\":" + q(id) + ",\"issueKey\":" + q(issue.id) + "}");
        }
        return ok("{\"campaignId\":" + q(id) + ",\"status\":40,\"giftItem\":{\"giftType\":1,\"key\":" + q(issue.cid + ":" + issue.date.replace("-", ""))
                + ",\"claimKey\":" + q(issue.cid + ":" + issue.date.replace("-", "")) + ",\"cid\":" + q(issue.cid) + ",\"issueKey\":" + q(issue.id)
                + ",\"issueDate\":" + q(issue.date + "T00:00:00") + ",\"firstPage\":{\"width\":" + PAGE_W + ",\"height\":" + PAGE_H + "}},"
                + "\"owner\":{\"profileId\":" + q(campaigns.getProperty(id + ".owner", "")) + ",\"nickname\":" + q(campaigns.getProperty(id + ".owner-name", ""))
                + ",\"photoUrl\":\"\"},\"user\":{\"claimed\":" + claimed.contains(reader) + ",\"hasAccess\":" + act.granted.contains(issue.id)
                + ",\"following\":" + (act.account != null && act.account.favourites.contains(issue.cid)) + ",\"canManage\":false,\"canShare\":true},"
                + "\"offer\":{\"logoImageId\":" + q("gifts-images/campaign-" + id) + ",\"text\":" + q(campaigns.getProperty(id + ".text", ""))
                + ",\"motto\":null},\"theme\":{\"cover\":{\"fileId\":null},\"colors\":{\"background\":\"#ecb29c\",\"text\":null,"
                + "\"buttons\":\"#7814df\"}},\"claims\":{\"remaining\":" + Math.max(0, remaining) + "},"
                + "\"videoAd\":{\"provider\":\"none\",\"parameters\":{},\"minWatchingTime\":0}}");
    }

    // ---------------------------------------------------------------- games

    /**
     * The puzzles (games/v1): categories, a category's titles, a title's latest daily issues (limit, newest first)
     * and the reader's status of given issues (none is played through this server, so none has one).
     */
    Reply games(String path, Map<String, List<String>> query, String body) {
        String meta = ",\"meta\":{\"total\":%d}}";
        if (path.equals("categories")) {
            List<String> items = games.stringPropertyNames().stream().filter(k -> k.startsWith("category.")).sorted().map(k -> {
                String[] f = games.getProperty(k).split("\\|", -1);
                return "{\"id\":" + k.substring(9) + ",\"displayName\":" + q(f[0]) + ",\"slug\":" + q(f[1]) + ",\"description\":" + q(f[2]) + "}";
            }).collect(Collectors.toList());
            return ok("{\"items\":[" + String.join(",", items) + "]" + String.format(meta, items.size()));
        }
        if (path.equals("titles")) {
            String category = String.valueOf(param(query, "categoryid"));
            List<String> items = games.stringPropertyNames().stream().filter(k -> k.startsWith("title.")).sorted()
                    .filter(k -> games.getProperty(k).split("\\|", -1)[3].equals(category)).map(k -> {
                        String[] f = games.getProperty(k).split("\\|", -1), c = games.getProperty("category." + f[3]).split("\\|", -1);
                        return "{\"id\":" + k.substring(6) + ",\"displayName\":" + q(f[0]) + ",\"slug\":" + q(f[1]) + ",\"language\":" + q(f[2])
                                + ",\"description\":" + q(f[4]) + ",\"cover\":{\"imageId\":" + q("game-" + f[1]) + ",\"contentType\":\"image/png\"}"
                                + ",\"categories\":[{\"id\":" + f[3] + ",\"displayName\":" + q(c[0]) + ",\"slug\":" + q(c[1]) + "}]}";
                    }).collect(Collectors.toList());
            return ok("{\"items\":[" + String.join(",", items) + "]" + String.format(meta, items.size()));
        }
        java.util.regex.Matcher issues = java.util.regex.Pattern.compile("titles/(\\d+)/issues").matcher(path);
        if (issues.matches()) {
            String title = games.getProperty("title." + issues.group(1));
            if (title == null) {
                return error(404, "Unknown game title");
            }
            List<String> items = new ArrayList<>();
            java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
            for (int i = 0; i < Math.max(1, intOr(param(query, "limit"), 1)); i++, day = day.minusDays(1)) {
                items.add("{\"id\":" + gameIssueId(Integer.parseInt(issues.group(1)), day) + ",\"titleId\":" + issues.group(1) + ",\"issueDate\":"
                        + q(day.toString()) + ",\"slug\":" + q(title.split("\\|", -1)[1] + "-" + day) + "}");
            }
            return ok("{\"items\":[" + String.join(",", items) + "]" + String.format(meta, items.size()));
        }
        if (path.equals("users/issues/status/resolve")) {
            return ok("{}");
        }
        return error(404, "Path 'games/v1/" + path + "' is not served by the reader stand-in");
    }

    static int gameIssueId(int title, java.time.LocalDate day) {
        return title * 1_000_000 + (day.getYear() % 100) * 10_000 + day.getMonthValue() * 100 + day.getDayOfMonth();
    }

    // ---------------------------------------------------------------- book catalog

    final Map<String, List<Properties>> bookSearches = new HashMap<>(); // continuation token -> the rest of a search's books

    /**
     * The book catalog (book-catalog-services): search filtered by the request's query, flags, categories and
     * languages, a page of its size at a time (continue with the token), grouped by category, a book by id and books by ids.
     */
    Reply books(String path, String body) {
        if (path.equals("v1/books")) {
            List<String> ids = jsonList(body, "ids");
            return ok("[" + books.values().stream().filter(b -> ids.contains(b.getProperty("id"))).map(this::book).collect(Collectors.joining(",")) + "]");
        }
        if (path.equals("v1/books/search/continue")) {
            List<Properties> rest = bookSearches.remove(String.valueOf(flatJson(body).get("continuationToken")));
            return rest == null ? error(404, "Unknown continuation token") : ok(bookPage(rest, intOr(flatJson(body).get("size"), 20), ""));
        }
        if (path.equals("v1/books/search") || path.equals("v1/books/search/grouped")) {
            String text = flatJson(body).getOrDefault("query", "null").toLowerCase(Locale.ROOT);
            List<String> flags = jsonList(body, "flag"), categories = jsonList(body, "category"), languages = jsonList(body, "language");
            List<Properties> found = books.values().stream()
                    .filter(b -> text.equals("null") || (b.getProperty("title") + " " + b.getProperty("author") + " " + b.getProperty("description"))
                            .toLowerCase(Locale.ROOT).contains(text))
                    .filter(b -> flags.isEmpty() || flags.stream().anyMatch(f -> Arrays.asList(b.getProperty("flags", "").split(",")).contains(f)))
                    .filter(b -> categories.isEmpty() || categories.contains(b.getProperty("category")))
                    .filter(b -> languages.isEmpty() || languages.contains(b.getProperty("language")))
                    .collect(Collectors.toList());
            String meta = "\"meta\":{\"total\":" + found.size() + ",\"aggregates\":{\"category\":[" + found.stream()
                    .collect(Collectors.groupingBy(b -> b.getProperty("category"), TreeMap::new, Collectors.toList())).values().stream()
                    .map(g -> "{\"id\":" + g.get(0).getProperty("category") + ",\"count\":" + g.size() + ",\"data\":" + bookCategory(g.get(0)) + "}")
                    .collect(Collectors.joining(",")) + "],\"language\":[" + found.stream()
                    .collect(Collectors.groupingBy(b -> b.getProperty("language"), TreeMap::new, Collectors.toList())).values().stream()
                    .map(g -> "{\"id\":" + q(g.get(0).getProperty("language")) + ",\"count\":" + g.size() + ",\"data\":{\"alpha2\":"
                            + q(g.get(0).getProperty("language")) + ",\"code\":" + q(g.get(0).getProperty("language")) + ",\"name\":"
                            + q(g.get(0).getProperty("language-name")) + "}}")
                    .collect(Collectors.joining(",")) + "]}}";
            int size = intOr(flatJson(body).get("size"), 20);
            if (path.endsWith("/grouped")) {
                return ok("{\"groups\":[" + found.stream().collect(Collectors.groupingBy(b -> b.getProperty("category"), TreeMap::new, Collectors.toList()))
                        .entrySet().stream().map(g -> "{\"id\":" + g.getKey() + "," + bookPage(g.getValue(), size, "").substring(1))
                        .collect(Collectors.joining(",")) + "]," + meta + "}");
            }
            return ok(bookPage(found, size, meta));
        }
        Properties b = books.get(path.substring("v1/books/".length()));
        return b == null ? error(404, "Unknown book") : ok(book(b));
    }

    /** The first size books as {"items":[...],"continuationToken":...}, the rest kept for the token; extra members after. */
    String bookPage(List<Properties> found, int size, String extra) {
        String token = null;
        if (found.size() > size) {
            token = newKey();
            bookSearches.put(token, new ArrayList<>(found.subList(size, found.size())));
        }
        return "{\"items\":[" + found.stream().limit(size).map(this::book).collect(Collectors.joining(",")) + "],\"continuationToken\":"
                + (token == null ? "null" : q(token)) + (extra.isEmpty() ? "" : "," + extra) + "}";
    }

    String book(Properties b) {
        String id = b.getProperty("id");
        return "{\"id\":" + id + ",\"title\":" + q(b.getProperty("title")) + ",\"subtitle\":" + q(b.getProperty("subtitle", ""))
                + ",\"description\":" + q(b.getProperty("description", "")) + ",\"language\":" + q(b.getProperty("language"))
                + ",\"pageCount\":" + intOr(b.getProperty("pages"), 0) + ",\"isFree\":" + "1".equals(b.getProperty("free"))
                + ",\"isSponsored\":false,\"cover\":{\"imageId\":" + q("book-" + id) + ",\"contentType\":\"image/png\"}"
                + ",\"contributors\":[{\"id\":" + id + "1,\"name\":" + q(b.getProperty("author")) + ",\"type\":\"person\",\"roles\":[\"A01\"]}]"
                + ",\"categories\":[" + bookCategory(b) + "],\"publisher\":{\"id\":" + (b.getProperty("publisher").hashCode() & 0xffff)
                + ",\"name\":" + q(b.getProperty("publisher")) + "}}";
    }

    static String bookCategory(Properties b) {
        return "{\"id\":" + b.getProperty("category") + ",\"name\":" + q(b.getProperty("category-name")) + ",\"slug\":" + q(b.getProperty("category-slug")) + "}";
    }

    /** The members of a JSON array named key in the body (strings or numbers), empty when absent or null. */
    static List<String> jsonList(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
        List<String> out = new ArrayList<>();
        if (m.find()) {
            for (String v : m.group(1).split(",")) {
                if (!v.isBlank()) {
                    out.add(v.trim().replaceAll("^\"|\"$", ""));
                }
            }
        }
        return out;
    }

    static Reply ok(String json) {
        return Reply.of(200, "application/json; charset=utf-8", json);
    }

    static Reply error(int code, String message) {
        return Reply.of(code, "application/json; charset=utf-8", "{\"Message\":" + q(message) + "}");
    }

    /** The dotted keys under the prefix as nested JSON objects; numbers and booleans as such, {base} filled in. */
    static String nested(TreeMap<Object, Object> map, String prefix, String base) {
        Map<String, String> members = new LinkedHashMap<>();
        for (Object key : map.keySet()) {
            String k = String.valueOf(key);
            if (k.startsWith(prefix)) {
                String rest = k.substring(prefix.length()), name = rest.contains(".") ? rest.substring(0, rest.indexOf('.')) : rest;
                String v = String.valueOf(map.get(key)).replace("{base}", base);
                members.putIfAbsent(name, rest.contains(".") ? nested(map, prefix + name + ".", base)
                        : v.matches("-?\\d+(\\.\\d+)?|true|false|\\[.*]") ? v : q(v));
            }
        }
        return "{" + members.entrySet().stream().map(e -> q(e.getKey()) + ":" + e.getValue()).collect(Collectors.joining(",")) + "}";
    }

    // ---------------------------------------------------------------- small helpers

    static String q(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }

    static String x(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    static String tag(String name, String value) {
        return "<" + name + ">" + x(value) + "</" + name + ">";
    }

    static String gmt(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        if (e != null) {
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    list.add((Element) n);
                }
            }
        }
        return list;
    }

    static Element child(Element e, String name) {
        return children(e).stream().filter(c -> c.getTagName().equals(name)).findFirst().orElse(null);
    }

    static String text(Element e, String name) {
        Element c = child(e, name);
        return c == null ? "" : c.getTextContent().trim();
    }

    static List<Element> descendants(Element e, String name) {
        List<Element> list = new ArrayList<>();
        for (Element c : children(e)) {
            if (c.getTagName().equals(name)) {
                list.add(c);
            }
            list.addAll(descendants(c, name));
        }
        return list;
    }

    /** The text of the first element, anywhere in the request, that has one of the names. */
    static String first(Element e, String... names) {
        for (String name : names) {
            List<Element> found = descendants(e, name);
            if (!found.isEmpty()) {
                return found.get(0).getTextContent().trim();
            }
        }
        return "";
    }

    static List<String> texts(Element e, String name) {
        return descendants(e, name).stream().map(c -> c.getTextContent().trim().toLowerCase(Locale.US)).collect(Collectors.toList());
    }
}
