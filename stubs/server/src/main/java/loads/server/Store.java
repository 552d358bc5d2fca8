// Stands in for the app's backend server (com.drasavik.loads): its in-memory data (entities, seed, lookups).
package loads.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the server knows. Handlers work under {@code synchronized (store)}; tests may read the
 * public collections and change public fields (e.g. {@code userByEmail(e).vipExpire}) directly.
 * Times are unix seconds.
 */
public class Store {
  public static final AtomicLong SEQ = new AtomicLong(1);
  private static final SecureRandom RND = new SecureRandom();

  public static class User {
    public String id, email, salt, passwordHash, firstName, lastName, accountName, phone, gender,
        birthday, callsign, car, placework, placeId, avatar = "", payToken = randomToken(12);
    public long dateReg;
    /** Unix seconds; VIP while greater than now. Only tests set it. */
    public volatile long vipExpire;
    public int currentItem;
    /** enabled | disabled | not_supported */
    public String rebilling = "disabled";
    public boolean isVip() { return vipExpire > now(); }
  }
  public static class Token { public String token, secret, userId; public long createdAt; }
  public static class Place {
    public String id, type, name, parentId, code;
    public double lat, lng;
    public long population;
  }
  public static class Cargo {
    public long id, loadFrom, loadTo, createdAt, updatedAt, carType, loadTypes;
    public String ownerId, placeFrom = "", placeTo = "", labelFrom, labelTo;
    public double weight, vQube;
    public boolean active = true;
    /** Every scalar AddCargo key as sent (merged on edit). */
    public final Map<String, String> fields = new LinkedHashMap<>();
  }
  /** Per user and cargo: viewed / phoned times (0 = never) and the favourite flag. */
  public static class Mark { public String userId; public long cargoId, viewedAt, phonedAt; public boolean favourite; }
  public static class Filter { public long id; public String userId, placeFrom, placeTo; public boolean active; public long updatedAt; }
  /** Car parameters by CarParamsResponse key (car_status, offers_car_type, car_type, loadtypes as "1,4", offers_adr,
   *  cargo_rate_currency, add_day, cargo_rate_price, weight, ..., city_from, city_to, date_from); id set by the first car form. */
  public static class CarParams { public String id; public final Map<String, String> values = new ConcurrentHashMap<>(); }
  public static class Plan {
    public int item, period, amount;
    public String name, type, currencyCode, currencyName, monthAmount, text, bonus;
    public boolean isDefault;
    public List<String> products = new ArrayList<>();
  }
  public static class Payment {
    public long id = SEQ.getAndIncrement(), createdAt = now(), completedAt;
    /** type AC (card/web) or GG (Google Play); status new | success | fail. */
    public String userId, type = "AC", status = "new", orderId, purchaseToken, raw;
    public int item, amount;
    public Payment(String userId, int item, int amount, String type, String status) {
      this.userId = userId; this.item = item; this.amount = amount; this.type = type; this.status = status;
      if ("success".equals(status)) completedAt = createdAt;
    }
  }
  public static class Report { public String userId, body; public long ts = now(); }
  public static class Position { public String userId; public double lat, lng; public long ts = now(); }
  public static class Photo { public String name, contentType, ownerId; public byte[] bytes; }
  public static class Reset { public String userId, token = randomToken(16); public long ts = now(); }
  public static class Option { public final String value, label; Option(String v, String l) { value = v; label = l; } }

  public final Map<String, User> users = new ConcurrentHashMap<>();
  public final Map<String, Token> tokens = new ConcurrentHashMap<>();
  public final Map<String, Place> places = Collections.synchronizedMap(new LinkedHashMap<>());
  public final Map<Long, Cargo> cargos = new ConcurrentHashMap<>();
  public final List<Mark> marks = new CopyOnWriteArrayList<>();
  public final List<Filter> filters = new CopyOnWriteArrayList<>();
  /** The parameters of each cargo search, as received. */
  public final List<Map<String, String>> searches = new CopyOnWriteArrayList<>();
  /** By user id. */
  public final Map<String, CarParams> carParams = new ConcurrentHashMap<>();
  public final List<Plan> plans = new CopyOnWriteArrayList<>();
  public final List<String> payMethods = new CopyOnWriteArrayList<>();
  public final List<Payment> payments = new CopyOnWriteArrayList<>();
  public final List<Report> reports = new CopyOnWriteArrayList<>();
  public final List<Position> positions = new CopyOnWriteArrayList<>();
  public final Map<String, Photo> photos = new ConcurrentHashMap<>();
  public final List<Reset> resets = new CopyOnWriteArrayList<>();
  /** car_status, offers_car_type, car_type, loadtypes, offers_adr, cargo_rate_currency, add_day. */
  public final Map<String, List<Option>> dicts = new LinkedHashMap<>();
  public volatile String buildVersion = "1.3.39";
  public volatile String baseUrl = "https://api.loadsboard.example/mobileloadsapi";

  public Store() {
    JsonObject s = JsonParser.parseReader(new InputStreamReader(
        Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    buildVersion = s.get("buildVersion").getAsString();
    for (JsonElement e : s.getAsJsonArray("places")) {
      JsonArray a = e.getAsJsonArray();
      Place p = new Place();
      p.id = a.get(0).getAsString(); p.type = a.get(1).getAsString(); p.name = a.get(2).getAsString();
      p.parentId = a.get(3).getAsString().isEmpty() ? null : a.get(3).getAsString(); p.code = a.get(4).getAsString();
      p.lat = a.get(5).getAsDouble(); p.lng = a.get(6).getAsDouble(); p.population = a.get(7).getAsLong();
      places.put(p.id, p);
    }
    for (Map.Entry<String, JsonElement> d : s.getAsJsonObject("dicts").entrySet()) {
      List<Option> l = new ArrayList<>();
      for (JsonElement e : d.getValue().getAsJsonArray())
        l.add(new Option(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()));
      dicts.put(d.getKey(), l);
    }
    for (JsonElement e : s.getAsJsonArray("payMethods")) payMethods.add(e.getAsString());
    for (JsonElement e : s.getAsJsonArray("plans")) plans.add(LoadsServer.GSON.fromJson(e, Plan.class));
  }

  public static long now() { return System.currentTimeMillis() / 1000; }

  public static String randomToken(int bytes) {
    byte[] b = new byte[bytes];
    RND.nextBytes(b);
    return HexFormat.of().formatHex(b);
  }

  public static String hash(String salt, String password) {
    try {
      return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
          .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  public User userByEmail(String email) {
    if (email == null) return null;
    for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
    return null;
  }

  public Token issueToken(User u) {
    Token t = new Token();
    t.token = randomToken(16); t.secret = randomToken(16); t.userId = u.id; t.createdAt = now();
    tokens.put(t.token, t);
    return t;
  }

  /** The mark of this user on this cargo; created on demand when {@code create}, else may be null. */
  public Mark mark(String userId, long cargoId, boolean create) {
    for (Mark m : marks) if (m.cargoId == cargoId && m.userId.equals(userId)) return m;
    if (!create) return null;
    Mark m = new Mark();
    m.userId = userId; m.cargoId = cargoId;
    marks.add(m);
    return m;
  }

  public List<Cargo> cargosOf(String userId) {
    List<Cargo> l = new ArrayList<>();
    for (Cargo c : cargos.values()) if (c.ownerId.equals(userId)) l.add(c);
    l.sort(Comparator.comparingLong((Cargo c) -> -c.id));
    return l;
  }

  public List<Payment> paymentsOf(String userId) {
    List<Payment> l = new ArrayList<>();
    for (Payment p : payments) if (userId.equals(p.userId)) l.add(p);
    l.sort(Comparator.comparingLong((Payment p) -> -p.createdAt).thenComparingLong(p -> -p.id));
    return l;
  }

  public Plan plan(int item) {
    for (Plan p : plans) if (p.item == item) return p;
    return null;
  }

  public Place place(String id) { return id == null ? null : places.get(id); }

  public Place parent(Place p) { return p == null ? null : place(p.parentId); }

  /** The ancestor (or the place itself) of the given type. */
  public Place up(Place p, String type) {
    for (int i = 0; p != null && i < 5; i++, p = parent(p)) if (type.equals(p.type)) return p;
    return null;
  }

  /** "City, Region, Country" (fewer parts for regions and countries), e.g. "Москва, Москва, Россия". */
  public String fullName(Place p) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; p != null && i < 5; i++, p = parent(p)) b.append(b.length() > 0 ? ", " : "").append(p.name);
    return b.toString();
  }

  public String fullName(String placeId) {
    Place p = place(placeId);
    return p == null ? null : fullName(p);
  }

  /** True when the place is the wanted one or lies inside it (parent chain). */
  public boolean inside(String placeId, String wanted) {
    for (Place p = place(placeId); p != null; p = parent(p)) if (p.id.equals(wanted)) return true;
    return wanted.equals(placeId);
  }

  public static double km(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** Nearest city to a point, or null beyond maxKm. */
  public Place nearestCity(double lat, double lng, double maxKm) {
    Place best = null;
    double bestKm = maxKm;
    for (Place p : places.values())
      if ("city".equals(p.type) && km(lat, lng, p.lat, p.lng) <= bestKm) { best = p; bestKm = km(lat, lng, p.lat, p.lng); }
    return best;
  }

  /** Places whose own name has, for every query word, a word starting with it (case-insensitive, ё = е). */
  public List<Place> findPlaces(String query, boolean citiesOnly, int limit) {
    String[] q = norm(query).split("[\\s,]+");
    List<Place> l = new ArrayList<>();
    for (Place p : places.values()) {
      if (citiesOnly && !"city".equals(p.type)) continue;
      String[] words = norm(p.name).split("[\\s,\\-]+");
      boolean all = true;
      for (String w : q) {
        if (w.isEmpty()) continue;
        boolean any = norm(p.name).startsWith(w);
        for (String x : words) any |= x.startsWith(w);
        all &= any;
      }
      if (all && q.length > 0) l.add(p);
    }
    l.sort(Comparator.comparingInt((Place p) -> "city".equals(p.type) ? 0 : 1)
        .thenComparingLong(p -> -p.population).thenComparing(p -> p.name));
    return l.size() > limit ? l.subList(0, limit) : l;
  }

  static String norm(String s) { return s == null ? "" : s.trim().toLowerCase(Locale.ROOT).replace('ё', 'е'); }

  public String label(String dict, String value) {
    for (Option o : dicts.getOrDefault(dict, List.of())) if (o.value.equals(value)) return o.label;
    return null;
  }

  /** Labels for a mask: the exact dictionary entry if there is one, else the labels of its single-bit codes. */
  public String maskLabels(String dict, long mask) {
    if (mask == 0) return "";
    String exact = label(dict, Long.toString(mask));
    if (exact != null) return exact;
    StringJoiner j = new StringJoiner(", ");
    for (Option o : dicts.getOrDefault(dict, List.of())) {
      long v = parseLong(o.value);
      if (Long.bitCount(v) == 1 && (mask & v) != 0) j.add(o.label);
    }
    return j.toString();
  }

  static long parseLong(String s) {
    try { return s == null || s.isBlank() ? 0 : Long.parseLong(s.trim()); }
    catch (NumberFormatException e) {
      try { return (long) Double.parseDouble(s.trim().replace(',', '.')); } catch (NumberFormatException e2) { return 0; }
    }
  }
}
