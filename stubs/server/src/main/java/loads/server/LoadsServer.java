// Stands in for the app's backend server (api.loadboard.example, api.loadsboard.example) and Google's geocode and directions web API.
package loads.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.*;
import loads.server.Store.*;

/**
 * Serves /mobileloadsapi/... and /maps/api/... on any host, over http and https, computing every answer from the
 * {@link Store}. The http port is a small relay that percent-encodes raw UTF-8 in the request line (the JDK server
 * rejects it) and passes one request per connection to an internal HttpServer.
 */
public class LoadsServer {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final Charset L1 = Charset.forName("ISO-8859-1"), U8 = Charset.forName("UTF-8");
  static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"),
      TOKEN = Pattern.compile("oauth_token\\s*=\\s*\"?([^\",\\s]*)"), SECRET = Pattern.compile("oauth_token_secret\\s*=\\s*\"?([^\",\\s]*)");
  /** CargoItem flags and sizes sent as "0" when the cargo has no value. */
  static final String[] FLAGS = ("offers_car_nds offers_cargo_is_pre_pay offers_cargo_pay_after_unloading offers_cargo_is_pay_after_n_days"
      + " offers_car_is_monetarycard offers_cargo_is_bargain offers_dogruz offers_sborgruz offers_dogruz_coupler offers_gidrolift_pneumahod"
      + " offers_conics is_tir is_adr offers_tir offers_ekmt offers_cmr offers_t1 offers_medical_card offers_pack_type offers_count_pack_type"
      + " offers_count_strap cargo_rate_direct offers_length offers_width offers_height").split(" ");
  private static LoadsServer instance;
  private final Store store = new Store();
  private ExecutorService pool;
  private HttpServer inner;
  private HttpsServer https;
  private ServerSocket front;

  static final class Fail extends RuntimeException {
    final int code;
    final JsonObject body;
    Fail(int c, String m) { super(m); code = c; body = obj("code", c, "message", m); }
  }

  record Raw(String type, byte[] bytes) {}

  public static void main(String[] args) throws InterruptedException {
    startOnce();
    System.out.println("Loads server on 127.0.0.1: http " + Integer.getInteger("loads.server.http", 80) + ", https " + Integer.getInteger("loads.server.https", 443));
    Thread.currentThread().join();
  }

  /** Starts the server once per JVM (ports from loads.server.http / loads.server.https) and returns it. */
  public static synchronized LoadsServer startOnce() {
    if (instance == null) {
      LoadsServer s = new LoadsServer();
      try { s.start(); } catch (Exception e) { s.stop(); throw new IllegalStateException("Loads server did not start: " + e, e); }
      instance = s;
    }
    return instance;
  }

  public Store store() { return store; }

  public void stop() {
    try { if (front != null) front.close(); } catch (IOException ignored) {}
    if (inner != null) inner.stop(0);
    if (https != null) https.stop(0);
    if (pool != null) pool.shutdownNow();
    synchronized (LoadsServer.class) { if (instance == this) instance = null; }
  }

  private void start() throws Exception {
    pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "loads-server"); t.setDaemon(true); return t; });
    InetAddress lo = InetAddress.getByName("127.0.0.1");
    inner = HttpServer.create(new InetSocketAddress(lo, 0), 100);
    front = new ServerSocket(Integer.getInteger("loads.server.http", 80), 100, lo);
    https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("loads.server.https", 443)), 100);
    https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    for (HttpServer s : List.of(inner, https)) { s.createContext("/", this::handle); s.setExecutor(pool); s.start(); }
    Thread t = new Thread(() -> { while (!front.isClosed()) try { Socket c = front.accept(); pool.execute(() -> relay(c)); } catch (IOException ignored) {} }, "loads-server-http");
    t.setDaemon(true);
    t.start();
  }

  private static SSLContext sslContext() throws Exception {
    String path = System.getProperty("loads.server.keystore");
    File f = new File(path != null ? path : "stubs/server/target/server.p12");
    if (path == null && !f.isFile()) f = new File("target/server.p12");
    if (path == null && !f.isFile()) // beside target/classes or the jar
      f = new File(new File(LoadsServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "server.p12");
    if (!f.isFile()) throw new FileNotFoundException(f + " (build stubs/server or set -Dloads.server.keystore)");
    char[] pw = System.getProperty("loads.server.keystore.password", "changeit").toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(f)) { ks.load(in, pw); }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, pw);
    SSLContext c = SSLContext.getInstance("TLS");
    c.init(kmf.getKeyManagers(), null, null);
    return c;
  }

  private void relay(Socket c) {
    try (c; Socket b = new Socket(InetAddress.getByName("127.0.0.1"), inner.getAddress().getPort())) {
      InputStream in = new BufferedInputStream(c.getInputStream());
      String line = readLine(in);
      if (line == null) return;
      StringBuilder head = new StringBuilder(fixRequestLine(line)).append("\r\n");
      while ((line = readLine(in)) != null && !line.isEmpty())
        if (!line.toLowerCase(Locale.ROOT).matches("(proxy-)?connection:.*|keep-alive:.*|x-loads-relay:.*")) head.append(line).append("\r\n");
      OutputStream bo = b.getOutputStream();
      bo.write(head.append("X-Loads-Relay: 1\r\nConnection: close\r\n\r\n").toString().getBytes(L1));
      bo.flush();
      pool.execute(() -> { try { in.transferTo(bo); } catch (IOException ignored) {} });
      b.getInputStream().transferTo(c.getOutputStream());
    } catch (IOException ignored) {}
  }

  private static String readLine(InputStream in) throws IOException {
    int ch = in.read();
    StringBuilder s = new StringBuilder();
    for (; ch != -1 && ch != '\n'; ch = in.read()) if (ch != '\r' && s.append((char) ch).length() > 65536) throw new IOException("line too long");
    return ch == -1 && s.length() == 0 ? null : s.toString();
  }

  /** Percent-encodes what java.net.URI rejects in the request target: raw bytes >= 0x7f, spaces, bad escapes. */
  static String fixRequestLine(String line) {
    int a = line.indexOf(' '), z = line.lastIndexOf(' ');
    if (a < 0 || z <= a) return line;
    StringBuilder t = new StringBuilder(line.substring(0, a + 1));
    for (int i = a + 1; i < z; i++) {
      char ch = line.charAt(i);
      boolean badPct = ch == '%' && !(i + 2 < z && hex(line.charAt(i + 1)) && hex(line.charAt(i + 2)));
      t.append(ch > 0x7e || ch <= 0x20 || "\"<>\\^`{|}".indexOf(ch) >= 0 || badPct ? String.format("%%%02X", ch & 0xff) : String.valueOf(ch));
    }
    return t + line.substring(z);
  }

  static boolean hex(char c) { return Character.digit(c, 16) >= 0; }

  // ---- requests ----

  final class Req {
    final String method, path, type, auth;
    final Map<String, String> q;
    final byte[] raw;
    JsonElement body = JsonNull.INSTANCE;
    User user;

    Req(HttpExchange ex) throws IOException {
      method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
      path = dec(ex.getRequestURI().getRawPath(), false).replaceAll("/+", "/").replaceAll("^/|/$", "");
      q = parseForm(ex.getRequestURI().getRawQuery());
      raw = ex.getRequestBody().readAllBytes();
      type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
      auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
      String text = new String(raw, U8).trim();
      if (type.toLowerCase(Locale.ROOT).contains("multipart/") || text.isEmpty()) return;
      if (!text.matches("(?s)[\\[{\"].*") && (text.contains("=") || type.contains("form-urlencoded"))) {
        JsonObject o = new JsonObject();
        parseForm(new String(raw, L1)).forEach(o::addProperty);
        body = o;
      } else try { body = unwrap(JsonParser.parseString(text)); } catch (JsonParseException e) { throw new Fail(400, "Некорректный JSON в теле запроса"); }
    }

    JsonObject obj() { return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
    String s(String k) { return str(obj().get(k)); }
    String q(String k) { String v = q.get(k); return v == null || v.isBlank() ? null : v.trim(); }
  }

  private void handle(HttpExchange ex) throws IOException {
    int status = 200;
    Object res;
    try {
      Req r = new Req(ex);
      synchronized (store) { res = route(r); }
    } catch (Fail f) {
      status = f.code;
      res = f.body;
    } catch (Exception e) {
      e.printStackTrace();
      status = 500;
      res = obj("code", 500, "message", "Внутренняя ошибка сервера: " + e);
    }
    byte[] b = res instanceof Raw raw ? raw.bytes() : GSON.toJson((JsonElement) res).getBytes(U8);
    ex.getResponseHeaders().set("Content-Type", res instanceof Raw raw ? raw.type() : "application/json; charset=utf-8");
    if (ex.getRequestHeaders().containsKey("X-Loads-Relay")) ex.getResponseHeaders().set("Connection", "close");
    ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
    try (OutputStream o = ex.getResponseBody()) { o.write(b); }
  }

  private Object route(Req r) {
    String p = r.path, m = r.method;
    // The Google paths are answered before any token check, and no key parameter is ever read.
    // Google's geocode and directions services require an API key and answer REQUEST_DENIED
    // without a valid one.
    if (p.equals("maps/api/geocode/json")) return geocode(r);
    if (p.equals("maps/api/directions/json")) return directions(r);
    String[] seg = (p + "/").split("/");
    String head = seg[0].equals("mobileloadsapi") && seg.length > 1 ? seg[1] : "?", arg = seg.length > 2 ? seg[2] : null;
    switch (head) { // no tokens needed
      case "users": allow(r, "POST"); return register(r);
      case "authorize": allow(r, "POST"); return login(r);
      case "recovery": allow(r, "POST"); return recovery(r);
      case "buildversion": return obj("version", store.buildVersion);
      case "countries": return countries(r);
      case "photos": return photoFile(arg);
      case "paypage": return payPage(r);
      default:
    }
    if (!head.matches("profile|password|searchofferscargo|offerscargo|offersfavorites|offersphoned|mapsapi|filters|vip|payments|vipgoogle"
        + "|sendreport|trackposition|carparams|photo")) throw new Fail(404, "Неизвестный адрес: /" + p);
    r.user = auth(r);
    boolean get = m.equals("GET");
    switch (head) {
      case "profile": if (get) return profile(r.user); allow(r, "PUT", "POST"); return updateProfile(r);
      case "password": allow(r, "POST"); return password(r);
      case "searchofferscargo": return search(r);
      case "offerscargo": return arg != null ? cargo(r, arg) : get ? myCargos(r.user) : addCargo(r);
      case "offersfavorites": allow(r, "POST", "DELETE"); return mark(r, m.equals("POST") ? r.s("offers_id") : r.q("id"), m);
      case "offersphoned": allow(r, "POST"); return mark(r, r.s("offers_id"), "phoned");
      case "mapsapi": return placeDetails(r);
      case "filters": return get ? filters(r) : toggleFilter(r);
      case "vip": return get ? plans(r.user) : payItem(r);
      case "payments": return get ? payments(r.user) : rebilling(r);
      case "vipgoogle": allow(r, "POST"); return googlePurchase(r);
      case "sendreport": allow(r, "POST"); return report(r);
      case "trackposition": allow(r, "POST"); return track(r);
      case "carparams": if (get) return carParams(r.user); allow(r, "POST", "PUT"); return setCarParams(r);
      default: allow(r, "POST", "PUT"); return uploadPhoto(r);
    }
  }

  static void allow(Req r, String... methods) {
    if (!Arrays.asList(methods).contains(r.method)) throw new Fail(405, "Метод " + r.method + " не поддерживается для /" + r.path);
  }

  private User auth(Req r) {
    String token = null, secret = null;
    Matcher t = TOKEN.matcher(r.auth), s = SECRET.matcher(r.auth);
    if (r.auth.regionMatches(true, 0, "Bearer ", 0, 7)) token = r.auth.substring(7).trim();
    else if (t.find()) { token = dec(t.group(1), false); secret = s.find() ? dec(s.group(1), false) : null; }
    Token tok = token == null ? null : store.tokens.get(token);
    User u = tok == null ? null : store.users.get(tok.userId);
    if (u == null || secret != null && !secret.isEmpty() && !secret.equals(tok.secret))
      throw new Fail(401, token == null ? "Требуется авторизация" : "Сессия недействительна, войдите снова");
    return u;
  }

  // ---- users ----

  private JsonObject register(Req r) {
    String email = trim(r.s("email")), pw = r.s("password");
    if (email == null || !EMAIL.matcher(email).matches()) throw new Fail(400, "Укажите корректный email");
    if (pw == null || pw.isEmpty()) throw new Fail(400, "Укажите пароль");
    if (store.userByEmail(email) != null) throw new Fail(409, "Пользователь с email " + email + " уже зарегистрирован");
    User u = new User();
    u.id = String.valueOf(Store.SEQ.getAndIncrement());
    u.email = email.toLowerCase(Locale.ROOT);
    u.salt = Store.randomToken(8);
    u.passwordHash = Store.hash(u.salt, pw);
    u.firstName = nz(r.s("firstName"));
    u.lastName = nz(r.s("lastName"));
    u.accountName = (u.firstName + " " + u.lastName).trim();
    u.car = nz(r.s("car"));
    u.callsign = nz(r.s("callsign"));
    u.gender = gender(r.s("gender"));
    u.placework = nz(r.s("placework"));
    u.placeId = nz(first(r.s("city_id"), r.s("place_id")));
    u.phone = nz(first(r.s("phone_number"), r.s("phone")));
    u.birthday = nz(r.s("birthday"));
    u.dateReg = Store.now();
    store.users.put(u.id, u);
    return tokens(u);
  }

  private JsonObject tokens(User u) {
    Token t = store.issueToken(u);
    return obj("userId", u.id, "oauth_token", t.token, "oauth_token_secret", t.secret);
  }

  private JsonObject login(Req r) {
    User u = store.userByEmail(first(r.s("email"), r.s("login")));
    if (u == null || r.s("password") == null || !Store.hash(u.salt, r.s("password")).equals(u.passwordHash))
      throw new Fail(401, "Неверный email или пароль");
    return tokens(u);
  }

  private JsonObject profile(User u) {
    return obj("userId", u.id, "accountId", u.id, "accountName", u.accountName, "firstName", u.firstName, "lastName", u.lastName,
        "email", u.email, "phone", u.phone, "gender", u.gender, "birthday", u.birthday, "callsign", u.callsign, "car", u.car,
        "placework", u.placework, "place_id", u.placeId, "city_name", store.fullName(u.placeId), "avatar", u.avatar, "dateReg", u.dateReg,
        "isVip", u.isVip(), "vipExpire", u.vipExpire > 0 ? iso(u.vipExpire) : null, "user_id", u.id, "account_id", u.id,
        "account_name", u.accountName, "date_reg", u.dateReg, "is_vip", u.isVip());
  }

  private JsonObject updateProfile(Req r) {
    User u = r.user;
    String email = trim(r.s("email"));
    if (email != null && !email.equalsIgnoreCase(u.email)) {
      if (!EMAIL.matcher(email).matches()) throw new Fail(400, "Укажите корректный email");
      if (store.userByEmail(email) != null) throw new Fail(409, "Email " + email + " уже используется другим аккаунтом");
      u.email = email.toLowerCase(Locale.ROOT);
    }
    u.accountName = first(r.s("accountName"), u.accountName);
    u.birthday = first(r.s("birthday"), u.birthday);
    u.gender = r.s("gender") != null ? gender(r.s("gender")) : u.gender;
    u.callsign = first(r.s("callsign"), u.callsign);
    u.car = first(r.s("car"), u.car);
    u.placework = first(r.s("placework"), u.placework);
    u.placeId = first(r.s("city_id"), r.s("place_id"), u.placeId);
    u.phone = first(r.s("phone"), r.s("phone_number"), u.phone);
    return new JsonObject();
  }

  private JsonObject recovery(Req r) {
    User u = store.userByEmail(trim(r.s("login")));
    if (u == null) {
      Fail f = new Fail(404, "Пользователь " + nz(r.s("login")) + " не найден");
      put(f.body, "result", false, "route", "", "email", nz(r.s("login")));
      throw f;
    }
    Reset reset = new Reset();
    reset.userId = u.id;
    store.resets.add(reset);
    return obj("code", 200, "route", "", "result", true, "message", "Ссылка для смены пароля отправлена на " + u.email, "email", u.email);
  }

  private JsonObject password(Req r) {
    User u = r.user;
    String old = r.s("password"), nw = r.s("password_new");
    String err = old == null || !Store.hash(u.salt, old).equals(u.passwordHash) ? "Неверный текущий пароль"
        : nw == null || nw.isEmpty() ? "Введите новый пароль" : !nw.equals(r.s("password_repeat")) ? "Новый пароль и повтор не совпадают" : null;
    if (err != null) return obj("result", false, "message", err);
    u.passwordHash = Store.hash(u.salt, nw);
    return obj("result", true, "message", "Пароль изменён");
  }

  static String gender(String g) {
    String s = Store.norm(g);
    return s.matches("[wfж].*") ? "woman" : s.isEmpty() ? "" : "man";
  }

  // ---- cargo ----

  private JsonObject search(Req r) {
    User u = r.user;
    store.searches.add(r.q);
    List<Cargo> found = new ArrayList<>();
    String ids = r.q("ids");
    if (ids != null) {
      for (String id : ids.split("[,;\\s]+")) {
        Cargo c = store.cargos.get(Store.parseLong(id));
        if (c != null && c.active && !found.contains(c)) found.add(c);
      }
    } else {
      String from = r.q("place_id_from"), to = r.q("place_id_to");
      long df = time(r.q("date_from")), dt = time(r.q("date_to")), ct = Store.parseLong(r.q("car_type")), lt = mask(r.q("loadtypes"));
      double wMin = bound(r.q("weight_min"), -1), wMax = bound(r.q("weight_max"), 1), vMin = bound(r.q("v_qube_min"), -1), vMax = bound(r.q("v_qube_max"), 1);
      for (Cargo c : store.cargos.values()) {
        Mark m = store.mark(u.id, c.id, false);
        boolean viewed = m != null && m.viewedAt > 0, phoned = m != null && m.phonedAt > 0, fav = m != null && m.favourite;
        if (c.active && near(c.placeFrom, from, r.q("radius_from")) && near(c.placeTo, to, r.q("radius_to"))
            && (df == 0 || day(c.loadTo) >= day(df)) && (dt == 0 || day(c.loadFrom) <= day(dt))
            && c.weight >= wMin && c.weight <= wMax && c.vQube >= vMin && c.vQube <= vMax
            && (ct == 0 || c.carType == 0 || (c.carType & ct) != 0) && (lt == 0 || c.loadTypes == 0 || c.loadTypes == 65536 || (c.loadTypes & lt) != 0)
            && !(on(r.q("only_new")) && viewed) && (viewed || !on(r.q("viewed"))) && (phoned || !on(r.q("phoned"))) && (fav || !on(r.q("faved"))))
          found.add(c);
      }
      found.sort(Comparator.comparingLong((Cargo c) -> -c.createdAt).thenComparingLong(c -> -c.id));
      if (Store.parseLong(r.q("offset")) == 0 && (from != null || to != null)) saveFilter(u, from, to);
    }
    int offset = (int) Math.max(0, Store.parseLong(r.q("offset")));
    long limit = r.q("limit") == null ? ids != null ? Integer.MAX_VALUE : 50 : Math.max(1, Math.min(200, Store.parseLong(r.q("limit"))));
    JsonArray data = new JsonArray();
    for (int i = offset; i < found.size() && i - offset < limit; i++) data.add(item(found.get(i), u));
    return obj("count", String.valueOf(found.size()), "data", data);
  }

  static boolean on(String v) { return "1".equals(v) || "true".equalsIgnoreCase(v); }

  /** The cargo's place is the wanted one, lies inside it, or (wanted is a city) within radius km of it. */
  private boolean near(String cargoPlace, String wanted, String radius) {
    if (wanted == null || store.inside(cargoPlace, wanted)) return true;
    Place w = store.place(wanted), c = store.place(cargoPlace);
    double km = dbl(radius);
    return w != null && c != null && "city".equals(w.type) && km > 0 && Store.km(w.lat, w.lng, c.lat, c.lng) <= km;
  }

  private void saveFilter(User u, String from, String to) {
    for (Filter f : store.filters)
      if (f.userId.equals(u.id) && Objects.equals(f.placeFrom, from) && Objects.equals(f.placeTo, to)) { f.updatedAt = Store.now(); return; }
    Filter f = new Filter();
    f.id = Store.SEQ.getAndIncrement();
    f.userId = u.id;
    f.placeFrom = from;
    f.placeTo = to;
    f.updatedAt = Store.now();
    store.filters.add(f);
  }

  /** A stored cargo as the app's CargoItem, seen by user u. */
  private JsonObject item(Cargo c, User u) {
    Map<String, String> f = c.fields;
    JsonObject j = new JsonObject();
    f.forEach((k, v) -> { if (!k.matches("gp_.*|offers_(from|to)_time_.*")) j.addProperty(k, v); });
    for (String k : FLAGS) j.addProperty(k, flag(f.get(k)));
    Place pf = store.place(c.placeFrom), pt = store.place(c.placeTo);
    User o = store.users.getOrDefault(c.ownerId, new User());
    Mark m = store.mark(u.id, c.id, false);
    String price = nz(f.get("cargo_rate_price")), nds = nz(f.get("offers_car_nds")), loads = store.maskLabels("loadtypes", c.loadTypes),
        contact = nz(first(f.get("gp_fio"), o.accountName)), company = nz(first(f.get("gp_firmname"), o.placework)),
        mobile = nz(first(f.get("gp_cell"), o.phone)), email = nz(first(f.get("gp_email"), o.email)), skype = nz(f.get("gp_skype"));
    return put(j, "id", String.valueOf(c.id), "date_added", dt(c.createdAt), "offers_cargo_name", nz(f.get("offers_cargo_name")),
        "description", nz(f.get("description")), "weight", num(c.weight), "v_qube", num(c.vQube), "place_from", c.placeFrom, "place_to", c.placeTo,
        "city_name_from", city(pf, c.labelFrom), "city_name_to", city(pt, c.labelTo),
        "region_name_from", name(store.up(pf, "region")), "region_name_to", name(store.up(pt, "region")),
        "country_from", name(store.up(pf, "country")), "country_to", name(store.up(pt, "country")),
        "gp_city_from", first(f.get("gp_city_from"), city(pf, c.labelFrom)), "gp_city_to", first(f.get("gp_city_to"), city(pt, c.labelTo)),
        "latitude_from", pf == null ? 0 : pf.lat, "longitude_from", pf == null ? 0 : pf.lng, "latitude_to", pt == null ? 0 : pt.lat,
        "longitude_to", pt == null ? 0 : pt.lng,
        "cargo_route_distance", pf == null || pt == null ? "" : String.valueOf(Math.round(Store.km(pf.lat, pf.lng, pt.lat, pt.lng) * 1.25)),
        "load_date_from", c.loadFrom, "load_date_to", c.loadTo, "offers_from_time_unloading", dt(c.loadTo),
        "offers_type_of_car", first(f.get("offers_type_of_car"), c.carType == 0 ? "" : String.valueOf(c.carType)),
        "car_type_name", first(store.maskLabels("car_type", c.carType), f.get("car_type_name")),
        "load_type_name", loads, "unload_type_name", "", "offer_unload_type_concat", loads,
        "cargo_rate_price", price, "cargo_rate_pricends", "1".equals(nds) ? price : "", "cargo_rate_pricenonds", "0".equals(nds) ? price : "",
        "cargo_rate_currency", currency(c, true), "offers_currency_type_id", currency(c, false),
        "cargo_rate_paydays", flag(f.get("offers_cargo_is_pay_after_n_days")), "cargo_rate_prepay", flag(f.get("offers_cargo_is_pre_pay")),
        "cargo_rate_payonunload", flag(f.get("offers_cargo_pay_after_unloading")), "offers_cargo_is_direct_contract", flag(f.get("cargo_rate_direct")),
        "offers_dogruzpossible", "1".equals(f.get("offers_dogruz")) ? "1" : "0",
        "company_name", company, "company_id", nz(o.id), "contact_name", contact, "phone_work", nz(first(f.get("gp_phone"), o.phone)),
        "phone_mobile", mobile, "account_email", email, "offer_account_id", nz(o.id),
        "is_viewed", m != null && m.viewedAt > 0 ? "1" : "0", "is_phoned", m != null && m.phonedAt > 0 ? "1" : "0",
        "is_favorites", m != null && m.favourite ? "1" : "0", "is_vip", u.isVip(), "is_active", c.active ? "1" : "0",
        "contacts", obj("gender", o.gender == null || o.gender.isEmpty() ? "man" : o.gender, "user_avatar", nz(o.avatar),
            "contact_name", contact, "company_name", company, "skype", skype, "phone_mobile", mobile, "account_email", email));
  }

  private String city(Place p, String label) { return p != null ? p.name : label == null ? "" : label.split(",")[0].trim(); }

  static String name(Place p) { return p == null ? "" : p.name; }

  /** The cargo's currency code (RUB) or id (28), either derived from the other when only one was sent. */
  private String currency(Cargo c, boolean code) {
    String cd = nz(c.fields.get("cargo_rate_currency")).toUpperCase(Locale.ROOT), id = nz(c.fields.get("currency_type"));
    for (Option o : store.dicts.get("cargo_rate_currency"))
      if (o.label.equals(cd) && id.isEmpty() || o.value.equals(id) && cd.isEmpty()) return code ? o.label : o.value;
    return code ? cd : id;
  }

  private JsonObject myCargos(User u) {
    JsonArray a = new JsonArray();
    for (Cargo c : store.cargosOf(u.id)) {
      if (!c.active) continue;
      JsonObject j = new JsonObject();
      for (String k : "offers_cargo_is_pre_pay offers_car_nds offers_dogruz cargo_rate_price offers_cargo_name description car_type loadtypes".split(" "))
        j.addProperty(k, "");
      c.fields.forEach(j::addProperty);
      a.add(put(j, "offers_id", String.valueOf(c.id), "from", obj("label", label(c.placeFrom, c.labelFrom), "value", c.placeFrom),
          "to", obj("label", label(c.placeTo, c.labelTo), "value", c.placeTo), "offers_from_time_loading", dt(c.loadFrom),
          "offers_from_time_unloading", dt(c.loadTo), "weight", c.weight, "v_qube", c.vQube,
          "car_type_name", first(c.fields.get("car_type_name"), store.maskLabels("car_type", c.carType)),
          "cargo_rate_currency", currency(c, true), "currency_type", currency(c, false)));
    }
    return obj("count", String.valueOf(a.size()), "data", a);
  }

  private String label(String placeId, String label) { return nz(first(store.fullName(placeId), label, placeId)); }

  private JsonObject addCargo(Req r) {
    allow(r, "POST");
    if (!r.body.isJsonObject()) throw new Fail(400, "Не заполнены данные груза");
    Cargo c = new Cargo();
    c.ownerId = r.user.id;
    c.createdAt = Store.now();
    apply(c, r.obj());
    if (c.placeFrom.isEmpty() || c.placeTo.isEmpty()) throw new Fail(400, "Укажите пункты загрузки и выгрузки");
    if (c.loadFrom == 0) throw new Fail(400, "Укажите дату загрузки");
    c.id = Store.SEQ.getAndIncrement();
    c.active = true;
    c.fields.put("is_active", "1");
    store.cargos.put(c.id, c);
    return obj("offers_id", String.valueOf(c.id));
  }

  /** Merges the keys present in an AddCargo body into the cargo and recomputes its typed fields. */
  private void apply(Cargo c, JsonObject b) {
    b.entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive()) c.fields.put(e.getKey(), e.getValue().getAsString()); });
    for (String k : new String[]{"offers_id", "city_name_from", "city_name_to"}) c.fields.remove(k);
    JsonObject from = b.get("from") instanceof JsonObject o ? o : new JsonObject(), to = b.get("to") instanceof JsonObject o ? o : new JsonObject();
    c.placeFrom = nz(first(trim(c.fields.get("place_id_from")), str(from.get("value")), c.placeFrom));
    c.placeTo = nz(first(trim(c.fields.get("place_id_to")), str(to.get("value")), c.placeTo));
    c.labelFrom = first(str(b.get("city_name_from")), str(from.get("label")), c.labelFrom);
    c.labelTo = first(str(b.get("city_name_to")), str(to.get("label")), c.labelTo);
    c.fields.put("place_id_from", c.placeFrom);
    c.fields.put("place_id_to", c.placeTo);
    c.loadFrom = time(c.fields.get("offers_from_time_loading"));
    c.loadTo = Math.max(c.loadFrom, time(c.fields.get("offers_from_time_unloading")));
    c.weight = Math.max(0, dbl0(c.fields.get("weight")));
    c.vQube = Math.max(0, dbl0(c.fields.get("v_qube")));
    c.carType = Store.parseLong(c.fields.get("car_type"));
    c.loadTypes = mask(c.fields.get("loadtypes"));
    c.active = !"0".equals(c.fields.get("is_active"));
    c.updatedAt = Store.now();
  }

  private JsonObject cargo(Req r, String arg) {
    Cargo c = store.cargos.get(Store.parseLong(arg));
    if (c == null || !c.active && r.method.equals("GET")) throw new Fail(404, "Груз " + arg + " не найден");
    if (r.method.equals("GET")) {
      store.mark(r.user.id, c.id, true).viewedAt = Store.now();
      return item(c, r.user);
    }
    allow(r, "PUT", "POST", "DELETE");
    if (!c.ownerId.equals(r.user.id)) throw new Fail(403, "Можно изменять только свои грузы");
    if (r.method.equals("DELETE")) c.active = false;
    else if (!r.body.isJsonObject()) throw new Fail(400, "Не заполнены данные груза");
    else apply(c, r.obj());
    c.fields.put("is_active", c.active ? "1" : "0");
    return obj("offers_id", String.valueOf(c.id));
  }

  /** what: POST (favourite on), DELETE (favourite off) or phoned. */
  private JsonObject mark(Req r, String id, String what) {
    Cargo c = id == null ? null : store.cargos.get(Store.parseLong(id));
    if (c == null) throw new Fail(404, "Груз " + nz(id) + " не найден");
    Mark m = store.mark(r.user.id, c.id, true);
    if (!what.equals("phoned")) m.favourite = what.equals("POST");
    else if ((m.phonedAt = Store.now()) > 0 && m.viewedAt == 0) m.viewedAt = m.phonedAt;
    return new JsonObject();
  }

  // ---- places, filters ----

  private JsonArray countries(Req r) {
    JsonArray a = new JsonArray();
    if (r.q("cityname") != null)
      for (Place p : store.findPlaces(r.q("cityname"), on(r.q("is_city")), 20)) a.add(obj("city_id", p.id, "name", store.fullName(p)));
    return a;
  }

  private JsonObject placeDetails(Req r) {
    Place p = findPlace(r.q("place_id"));
    if (p == null) throw new Fail(404, "Место " + nz(r.q("place_id")) + " не найдено");
    return obj("place_id", p.id, "city_id", p.id, "name", store.fullName(p));
  }

  /** By place id, else the best name match. */
  private Place findPlace(String idOrName) {
    if (idOrName == null) return null;
    Place p = store.place(idOrName);
    List<Place> l = p != null ? List.of(p) : store.findPlaces(idOrName, false, 1);
    return l.isEmpty() ? null : l.get(0);
  }

  private JsonObject filters(Req r) {
    List<Filter> l = new ArrayList<>();
    for (Filter f : store.filters) if (f.userId.equals(r.user.id)) l.add(f);
    l.sort(Comparator.comparingLong((Filter f) -> -f.updatedAt).thenComparingLong(f -> -f.id));
    JsonArray a = new JsonArray();
    for (Filter f : l.subList(0, (int) Math.min(l.size(), r.q("limit") == null ? 150 : Math.max(1, Store.parseLong(r.q("limit")))))) {
      String fn = first(store.fullName(f.placeFrom), f.placeFrom), tn = first(store.fullName(f.placeTo), f.placeTo);
      a.add(obj("id", String.valueOf(f.id), "place_id_from", f.placeFrom, "place_id_to", f.placeTo, "from_name", fn, "to_name", tn,
          "name", (fn == null ? "Любой" : fn.split(",")[0]) + " – " + (tn == null ? "Любой" : tn.split(",")[0]), "is_active", f.active,
          "updated_at", iso(f.updatedAt)));
    }
    return obj("count", String.valueOf(a.size()), "data", a);
  }

  private JsonObject toggleFilter(Req r) {
    allow(r, "POST");
    String id = first(r.s("filter_id"), r.s("id"));
    for (Filter f : store.filters)
      if (String.valueOf(f.id).equals(id) && f.userId.equals(r.user.id)) return obj("result", true, "is_active", f.active = !f.active);
    throw new Fail(404, "Фильтр " + nz(id) + " не найден");
  }

  // ---- payments: a billing service; nothing sent here makes anyone VIP ----

  private JsonArray plans(User u) {
    JsonArray a = new JsonArray();
    for (Plan p : store.plans) {
      JsonArray methods = new JsonArray();
      for (int i = 0; i < store.payMethods.size(); i++)
        methods.add(obj("label", store.payMethods.get(i), "link", store.baseUrl + "/paypage?s=" + u.payToken + "&item=" + p.item + "&m=" + i));
      a.add(obj("item", p.item, "name", p.name, "type", p.type, "period", p.period, "amount", p.amount,
          "currency", obj("code", p.currencyCode, "name", p.currencyName), "is_default", p.isDefault, "methods", methods,
          "info", obj("month_amount", p.monthAmount, "text", p.text), "bonus", p.bonus));
    }
    return a;
  }

  private JsonObject payItem(Req r) {
    allow(r, "POST");
    Plan p = store.plan((int) Store.parseLong(r.s("item")));
    if (p == null) throw new Fail(404, "Тариф " + nz(r.s("item")) + " не найден");
    Payment pay = new Payment(r.user.id, p.item, p.amount, "AC", "new");
    pay.raw = r.body.toString();
    store.payments.add(pay);
    return obj("proxy", store.baseUrl + "/paypage?s=" + r.user.payToken + "&item=" + p.item + "&order=" + pay.id,
        "data", obj("scid", 0, "shopId", 0, "sum", p.amount, "customerNumber", r.user.id, "orderNumber", pay.id));
  }

  private Raw payPage(Req r) {
    Plan p = store.plan((int) Store.parseLong(r.q("item")));
    if (p == null || store.users.values().stream().noneMatch(u -> u.payToken.equals(r.q("s")))) throw new Fail(404, "Платёж не найден");
    return new Raw("text/html; charset=utf-8", ("<!doctype html><meta charset=utf-8><title>Оплата</title><h2>VIP «" + p.name + "»</h2><p>"
        + p.amount + " " + p.currencyName + "</p><p>Платёжная служба сейчас не принимает оплату. Деньги не списаны.</p>").getBytes(U8));
  }

  private JsonObject payments(User u) {
    List<Payment> l = store.paymentsOf(u.id);
    JsonArray items = new JsonArray();
    int item = u.currentItem;
    for (Payment p : l) {
      items.add(obj("id", String.valueOf(p.id), "date_created", iso(p.createdAt), "date_completed", p.completedAt > 0 ? iso(p.completedAt) : null,
          "type", p.type, "type_name", "GG".equals(p.type) ? "Google Play" : "Банковская карта", "item_name", planName(store.plan(p.item)),
          "item", p.item, "amount", p.amount, "status", p.status,
          "status_name", "success".equals(p.status) ? "Оплачен" : "fail".equals(p.status) ? "Не оплачен" : "Ожидает оплаты"));
      if (item == 0 && "success".equals(p.status)) item = p.item;
    }
    JsonObject res = obj("count", l.size(), "items", items);
    if (u.isVip()) {
      Plan plan = store.plan(item);
      for (Plan x : store.plans) if (plan == null && x.isDefault) plan = x;
      res.add("current", obj("item_name", planName(plan), "item", plan == null ? "" : String.valueOf(plan.item), "expire", iso(u.vipExpire),
          "rebilling", rebilling(u)));
    }
    return res;
  }

  static String planName(Plan p) { return p == null ? "VIP" : "VIP «" + p.name + "»"; }

  static JsonElement rebilling(User u) { return "not_supported".equals(u.rebilling) ? new JsonPrimitive(false) : obj("status", u.rebilling); }

  /** Sets (or, with no recognisable value, toggles) rebilling of an active subscription; false when there is none. */
  private JsonElement rebilling(Req r) {
    User u = r.user;
    if (!u.isVip() || "not_supported".equals(u.rebilling)) return new JsonPrimitive(false);
    String v = Store.norm(r.body.isJsonPrimitive() ? r.body.getAsString() : first(r.s("rebilling"), r.s("status")));
    u.rebilling = v.startsWith("enable") ? "enabled" : v.startsWith("disable") ? "disabled" : u.rebilling.equals("enabled") ? "disabled" : "enabled";
    return rebilling(u);
  }

  /** Stores a Google Play purchase (once per orderId / purchaseToken) as an unconfirmed payment. */
  private JsonObject googlePurchase(Req r) {
    JsonElement pe = r.obj().get("purchase");
    if (pe != null && pe.isJsonPrimitive()) try { pe = unwrap(JsonParser.parseString(pe.getAsString())); } catch (JsonParseException ignored) {}
    JsonObject p = pe instanceof JsonObject o ? o : r.obj();
    String order = str(p.get("orderId")), token = str(p.get("purchaseToken")), product = Store.norm(str(p.get("productId")));
    if (order == null && token == null) throw new Fail(400, "Нет данных покупки (orderId / purchaseToken)");
    for (Payment x : store.payments)
      if (x.userId.equals(r.user.id) && (token != null && token.equals(x.purchaseToken) || order != null && order.equals(x.orderId)))
        return obj("result", "success".equals(x.status), "status", x.status, "id", String.valueOf(x.id));
    Plan plan = null;
    int best = 0; // the longest matching keyword wins: "3month" before "month"
    for (Plan x : store.plans) for (String k : x.products) if (product.contains(k) && k.length() > best) { plan = x; best = k.length(); }
    Payment pay = new Payment(r.user.id, plan == null ? 0 : plan.item, plan == null ? 0 : plan.amount, "GG", "new");
    pay.orderId = order;
    pay.purchaseToken = token;
    pay.raw = r.body.toString();
    store.payments.add(pay);
    return obj("result", false, "status", pay.status, "id", String.valueOf(pay.id), "message", "Покупка сохранена и ждёт подтверждения платёжной службы");
  }

  // ---- report, tracking, car parameters ----

  private JsonObject report(Req r) {
    Report rep = new Report();
    rep.userId = r.user.id;
    rep.body = nz(r.s("body"));
    store.reports.add(rep);
    return new JsonObject();
  }

  private JsonObject track(Req r) {
    if (r.s("latitude") == null || r.s("longitude") == null) throw new Fail(400, "Нужны latitude и longitude");
    Position p = new Position();
    p.userId = r.user.id;
    p.lat = dbl0(r.s("latitude"));
    p.lng = dbl0(r.s("longitude"));
    store.positions.add(p);
    return new JsonObject();
  }

  static final List<String> CAR_KEYS = List.of(("car_status offers_car_type car_type loadtypes offers_adr cargo_rate_currency add_day"
      + " cargo_rate_price weight v_qube offers_length offers_width offers_height offers_car_nds offers_tir offers_ekmt description"
      + " city_from city_to date_from").split(" "));
  static final Map<String, String> CAR_ALIASES = Map.of("car", "offers_car_type", "currencyType", "cargo_rate_currency",
      "place_id_from", "city_from", "place_id_to", "city_to", "date_load_time", "date_from");

  private JsonObject carParams(User u) {
    CarParams cp = store.carParams.computeIfAbsent(u.id, k -> new CarParams());
    JsonObject j = obj("id", cp.id, "offers_conics", 0, "offers_dogruz_coupler", 0, "offers_gidrolift_pneumahod", 0);
    for (String k : CAR_KEYS) {
      // A truck whose status was never set is free ("1"): the app reads the first status value as given.
      String v = cp.values.get(k) == null && k.equals("car_status") ? "1" : cp.values.get(k);
      JsonArray value = new JsonArray();
      if (v != null && store.dicts.containsKey(k)) for (String x : v.split("\\s*,\\s*")) if (k.equals("add_day")) value.add((int) dbl0(x)); else value.add(x);
      put(j, k, store.dicts.containsKey(k) ? field(k, value) : k.equals("date_from") ? (Object) Store.parseLong(v) : v);
    }
    return put(j, "city_from_name", store.fullName(cp.values.get("city_from")), "city_to_name", store.fullName(cp.values.get("city_to")));
  }

  private JsonObject field(String dict, JsonArray value) {
    JsonArray values = new JsonArray();
    for (Option o : store.dicts.get(dict)) values.add(obj("value", o.value, "label", o.label));
    return obj("value", value, "values", values);
  }

  static JsonArray list(String... v) {
    JsonArray a = new JsonArray();
    for (String s : v) if (s != null && !s.isEmpty()) a.add(s);
    return a;
  }

  /** Merges one of the partial forms (status, car, rate, direction, note): "" clears a key; the first car form sets the id. */
  private JsonObject setCarParams(Req r) {
    CarParams cp = store.carParams.computeIfAbsent(r.user.id, k -> new CarParams());
    boolean car = false;
    for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
      StringJoiner arr = new StringJoiner(",");
      if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(x -> arr.add(nz(str(x))));
      String v = trim(e.getValue().isJsonArray() ? arr.toString() : str(e.getValue())), k = CAR_ALIASES.getOrDefault(e.getKey(), e.getKey());
      if (!CAR_KEYS.contains(k) || e.getValue().isJsonNull()) continue;
      car |= k.matches("offers_car_type|car_type|loadtypes|weight|v_qube|offers_(length|width|height|tir|ekmt|adr)");
      if (v == null) cp.values.remove(k);
      else cp.values.put(k, k.equals("date_from") ? String.valueOf(time(v)) : v);
    }
    if (car && cp.id == null) cp.id = String.valueOf(Store.SEQ.getAndIncrement());
    return new JsonObject();
  }

  // ---- photos ----

  /** Multipart: the part named photo, else the first file part; any other body is taken as the image itself. */
  private JsonObject uploadPhoto(Req r) {
    byte[] img = r.raw;
    String type = r.type;
    Matcher bm = Pattern.compile("(?i)multipart/.*boundary=\"?([^\";]+)").matcher(r.type);
    if (bm.find()) {
      byte[] delim = ("\r\n--" + bm.group(1)).getBytes(L1), data = ("\r\n" + new String(r.raw, L1)).getBytes(L1);
      img = null;
      for (int pos = indexOf(data, delim, 0), next; pos >= 0; pos = next) {
        int hs = pos + delim.length + 2, he = indexOf(data, "\r\n\r\n".getBytes(L1), hs);
        if (he < 0 || (next = indexOf(data, delim, he + 4)) < 0) break;
        String headers = new String(data, hs, he - hs, U8);
        boolean named = headers.matches("(?is).*[^e]name=\"photo\".*");
        if (img == null && headers.contains("filename=") || named) {
          img = Arrays.copyOfRange(data, he + 4, next);
          Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
          type = ct.find() ? ct.group(1) : "";
          if (named) break;
        }
      }
    }
    if (img == null || img.length == 0) throw new Fail(400, "Нет файла photo в запросе");
    Photo ph = new Photo();
    ph.name = r.user.id + "-" + Store.randomToken(6) + ".jpg";
    ph.contentType = type.startsWith("image/") ? type : "image/jpeg";
    ph.ownerId = r.user.id;
    ph.bytes = img;
    store.photos.put(ph.name, ph);
    r.user.avatar = store.baseUrl + "/photos/" + ph.name;
    return obj("photo", r.user.avatar);
  }

  private Raw photoFile(String name) {
    Photo p = name == null ? null : store.photos.get(name);
    if (p == null) throw new Fail(404, "Фото не найдено");
    return new Raw(p.contentType, p.bytes);
  }

  static int indexOf(byte[] a, byte[] b, int from) {
    outer:
    for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
      for (int k = 0; k < b.length; k++) if (a[i + k] != b[k]) continue outer;
      return i;
    }
    return -1;
  }

  // ---- Google geocode / directions, emulated over the place table ----

  /** latlng: the nearest city (300 km at most), then its region and country; place_id / address: that one place. */
  private JsonObject geocode(Req r) {
    // Reverse lookups only snap to the nearest city in the stored place table within 300 km and
    // then list its parents. Every geometry is marked APPROXIMATE, and language and key parameters
    // are ignored. Google's geocoder resolves against its full map data and can return
    // street-level addresses.
    List<Place> res = new ArrayList<>();
    double[] ll = r.q("latlng") == null ? null : latLng(r.q("latlng"));
    for (Place p = ll == null ? null : store.nearestCity(ll[0], ll[1], 300); p != null; p = store.parent(p)) res.add(p);
    if (r.q("latlng") == null) res.add(r.q("place_id") != null ? store.place(r.q("place_id")) : findPlace(r.q("address")));
    res.removeIf(Objects::isNull);
    JsonArray results = new JsonArray();
    for (Place x : res) {
      JsonArray comps = new JsonArray();
      for (Place c = x; c != null; c = store.parent(c))
        comps.add(obj("long_name", c.name, "short_name", c.code.isEmpty() ? c.name : c.code, "types", types(c)));
      results.add(obj("place_id", x.id, "formatted_address", store.fullName(x), "types", types(x), "address_components", comps,
          "geometry", obj("location", obj("lat", x.lat, "lng", x.lng), "location_type", "APPROXIMATE")));
    }
    return obj("status", results.isEmpty() ? "ZERO_RESULTS" : "OK", "results", results);
  }

  static JsonArray types(Place p) {
    return list("city".equals(p.type) ? "locality" : "region".equals(p.type) ? "administrative_area_level_1" : "country", "political");
  }

  /** One leg: great-circle distance x 1.25 as the road, driven at 60 km/h. */
  private JsonObject directions(Req r) {
    // No road routing happens here, unlike Google's directions service, which routes over real
    // roads and returns steps and an encoded polyline. Distance is the straight-line km times
    // 1.25, in metres, driven at 0.06 s per metre. The result is one leg with no steps, an empty
    // overview polyline and no alternatives, with Russian text fields. Example: points 100 km
    // apart give 125000 m, "125 км", 7500 s and "2 ч 5 мин".
    double[] a = point(r.q("origin")), b = point(r.q("destination"));
    if (a == null || b == null) return obj("status", r.q("origin") == null || r.q("destination") == null ? "INVALID_REQUEST" : "NOT_FOUND", "routes", new JsonArray());
    long m = Math.round(Store.km(a[0], a[1], b[0], b[1]) * 1250), s = Math.round(m * 0.06);
    String dur = (s >= 86400 ? s / 86400 + " д " : "") + (s % 86400 >= 3600 ? s % 86400 / 3600 + " ч " : "") + s % 3600 / 60 + " мин";
    JsonArray legs = new JsonArray(), routes = new JsonArray();
    legs.add(obj("distance", obj("value", m, "text", Math.round(m / 1000.0) + " км"), "duration", obj("value", s, "text", dur),
        "start_location", obj("lat", a[0], "lng", a[1]), "end_location", obj("lat", b[0], "lng", b[1]), "steps", new JsonArray()));
    routes.add(obj("legs", legs, "overview_polyline", obj("points", "")));
    return obj("status", "OK", "routes", routes);
  }

  private double[] point(String s) {
    if (s == null || latLng(s) != null) return s == null ? null : latLng(s);
    Place p = findPlace(s.replaceFirst("^place_id:", ""));
    return p == null ? null : new double[]{p.lat, p.lng};
  }

  static double[] latLng(String s) {
    String[] p = s.split(",");
    return p.length == 2 && dbl(p[0]) > -1e9 && dbl(p[1]) > -1e9 ? new double[]{dbl(p[0]), dbl(p[1])} : null;
  }

  // ---- helpers ----

  /** A JsonObject from key/value pairs (String, Number, Boolean, JsonElement or null). */
  static JsonObject obj(Object... kv) { return put(new JsonObject(), kv); }

  static JsonObject put(JsonObject o, Object... kv) {
    for (int i = 0; i < kv.length; i += 2) {
      Object v = kv[i + 1];
      o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
          : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(v.toString()));
    }
    return o;
  }

  /** Drops org.json's {"nameValuePairs":...} wrappers at every level. */
  static JsonElement unwrap(JsonElement e) {
    if (e instanceof JsonObject o) {
      if (o.size() == 1 && o.has("nameValuePairs")) return unwrap(o.get("nameValuePairs"));
      JsonObject r = new JsonObject();
      o.entrySet().forEach(x -> r.add(x.getKey(), unwrap(x.getValue())));
      return r;
    }
    return e;
  }

  static String str(JsonElement e) {
    return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString()
        : e instanceof JsonObject o && o.has("text") ? str(o.get("text")) : e.toString();
  }

  static Map<String, String> parseForm(String raw) {
    Map<String, String> m = new LinkedHashMap<>();
    if (raw != null) for (String kv : raw.split("&")) {
      int i = kv.indexOf('=');
      if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i), true).trim(), i < 0 ? "" : dec(kv.substring(i + 1), true));
    }
    return m;
  }

  /** Lenient: %XX escapes and raw bytes (chars up to 0xFF, as read off the wire) together form UTF-8. */
  static String dec(String s, boolean plus) {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) && hex(s.charAt(i + 2))) { b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
      else if (c == '+' && plus) b.write(' ');
      else if (c <= 0xff) b.write(c);
      else b.writeBytes(String.valueOf(c).getBytes(U8));
    }
    return b.toString(U8);
  }

  /** Unix seconds from seconds/millis text, "yyyy-MM-dd[ HH:mm[:ss]]" or ISO-8601; 0 when absent or unreadable. Date texts are read and written in
   *  the default zone, as the app's SimpleDateFormat("yyyy-MM-dd HH:mm:ss") reads them. */
  private long time(String s) {
    if (s == null || (s = s.trim()).isEmpty()) return 0;
    try {
      if (s.matches("-?\\d+(\\.\\d+)?")) { long v = (long) Double.parseDouble(s); return v > 100_000_000_000L ? v / 1000 : v; }
      if (s.matches("\\d{4}-\\d\\d-\\d\\d")) return LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
      if (s.matches("\\d{4}-\\d\\d-\\d\\d[ T]\\d\\d:\\d\\d(:\\d\\d)?")) return LocalDateTime.parse(s.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toEpochSecond();
      return OffsetDateTime.parse(s.replace(' ', 'T')).toEpochSecond();
    } catch (RuntimeException e) { return 0; }
  }

  private long day(long s) { return Instant.ofEpochSecond(s).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay(); }

  private String dt(long s) { return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(s).atZone(ZoneId.systemDefault())); }

  static String iso(long s) { return Instant.ofEpochSecond(s).toString(); }

  static long mask(String codes) {
    long m = 0;
    if (codes != null) for (String c : codes.split("[,;\\s]+")) m |= Store.parseLong(c);
    return m;
  }

  /** The number, or -infinity when absent or not a number. */
  static double dbl(String s) {
    try { return Double.parseDouble(s.trim().replace(',', '.')); } catch (RuntimeException e) { return Double.NEGATIVE_INFINITY; }
  }

  static double dbl0(String s) { return dbl(s) == Double.NEGATIVE_INFINITY ? 0 : dbl(s); }

  /** A range bound: the number, or infinity of the given sign when absent or not a number. */
  static double bound(String s, int sign) { return dbl(s) == Double.NEGATIVE_INFINITY ? sign * Double.POSITIVE_INFINITY : dbl(s); }

  static String num(double d) {
    return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
  }

  static String flag(String v) { return v == null || v.isEmpty() ? "0" : v; }

  static String nz(String s) { return s == null ? "" : s; }

  static String trim(String s) { return s == null || s.isBlank() ? null : s.trim(); }

  static String first(String... v) {
    for (String s : v) if (s != null && !s.isEmpty()) return s;
    return null;
  }
}
