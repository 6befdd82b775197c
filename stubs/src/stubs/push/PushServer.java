/*
 * Stand-in for the Lightstreamer server the app streams from (AppConfig.pushServerUrl,
 * http://push.streaming.example, adapter set AppConfig.connectionAdapter). It speaks the part of
 * Lightstreamer's public TLCP 2.1.0 over HTTP that ls-javase-client 4.3.7 uses: create_session and
 * bind_session (streaming and polling), control add / delete / destroy, MERGE updates and PROBE
 * keep-alives. It declines WebSocket, so the client stays on HTTP streaming.
 * Items (whatever adapter is named): imeonline_marketview_<isin lower-case> (book and trade fields of
 * each "exchangeSymbols" entry of the data file, moving every 2 s), worldprice_code_<code> (the
 * latest-dated "worldPrices" entry of each code, moving every 3 s), getclock (Value = current
 * time, every second), and any item given to publish(), such as <brokerId>_<username> with
 * Key=action Value=getbothorders.
 * Any non-empty user and password are accepted.
 */
package stubs.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class PushServer {

	private static final DateTimeFormatter TRADE_TIME = DateTimeFormatter.ofPattern("M/d/yyyy HH:mm:ss");
	private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");
	private static final String QUOTE = "imeonline_marketview_";
	private static final String WORLD = "worldprice_code_";

	private final HttpServer http;
	private final ExecutorService workers;
	private final ScheduledExecutorService timer;
	private final Random random = new Random();
	/** Current field values of every known item; guarded by this, like every Session's subs. */
	private final Map<String, Map<String, String>> items = new HashMap<>();
	/** worldprice item name -> the price its ChangeValue is measured from. */
	private final Map<String, Double> worldBase = new HashMap<>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();

	private PushServer(int port, Path dataFile) throws IOException {
		load(dataFile);
		ThreadFactory daemons = r -> {
			Thread t = new Thread(r, "push-stand-in");
			t.setDaemon(true);
			return t;
		};
		workers = Executors.newCachedThreadPool(daemons);
		timer = Executors.newSingleThreadScheduledExecutor(daemons);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("push.streaming.example"), port), 50);
		http.setExecutor(workers);
		http.createContext("/", this::handle);
		http.start();
		timer.scheduleAtFixedRate(this::tickClock, 0, 1, TimeUnit.SECONDS);
		timer.scheduleAtFixedRate(this::tickQuotes, 2, 2, TimeUnit.SECONDS);
		timer.scheduleAtFixedRate(this::tickWorldPrices, 3, 3, TimeUnit.SECONDS);
		timer.scheduleAtFixedRate(this::expireSessions, 10, 10, TimeUnit.SECONDS);
	}

	public static PushServer start(int port, Path dataFile) {
		try {
			return new PushServer(port, dataFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Pushes fields to the current subscribers of itemName (any adapter) and keeps them as its snapshot. */
	public void publish(String itemName, Map<String, String> fields) {
		update(itemName, new LinkedHashMap<>(fields));
	}

	// ---------------------------------------------------------------- data and its movement

	private void load(Path dataFile) throws IOException {
		JsonObject root;
		try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			root = new JsonParser().parse(r).getAsJsonObject();
		}
		String now = LocalDateTime.now().format(TRADE_TIME);
		for (JsonElement e : array(root, "exchangeSymbols")) {
			JsonObject o = e.getAsJsonObject();
			String isin = text(o, "isin", null);
			if (isin == null)
				continue;
			long latp = num(o, "lastTradedPrice", 10000);
			long lsp = num(o, "lastSettlementPrice", latp);
			long step = Math.max(1, latp / 500);
			Map<String, String> fields = new LinkedHashMap<>();
			for (int i = 1; i <= 3; i++) {
				fields.put("bp" + i, String.valueOf(num(o, "bidPrice" + i, latp - i * step)));
				fields.put("ap" + i, String.valueOf(num(o, "askPrice" + i, latp + i * step)));
				fields.put("bv" + i, String.valueOf(num(o, "bidVolume" + i, 10L * i)));
				fields.put("av" + i, String.valueOf(num(o, "askVolume" + i, 10L * i)));
			}
			fields.put("isin", isin);
			fields.put("latp", String.valueOf(latp));
			fields.put("lsp", String.valueOf(lsp));
			fields.put("tvu", String.valueOf(num(o, "tradesVolume", 0)));
			fields.put("htp", String.valueOf(num(o, "highTradedPrice", latp)));
			fields.put("lotp", String.valueOf(num(o, "lowTradedPrice", latp)));
			fields.put("oi", String.valueOf(num(o, "openInterests", 0)));
			fields.put("oic", String.valueOf(num(o, "openInterestsChanges", 0)));
			fields.put("tva", String.valueOf(num(o, "tradesValue", 0)));
			fields.put("ftp", String.valueOf(num(o, "firstTradedPrice", lsp)));
			fields.put("ltv", String.valueOf(latp - lsp));
			fields.put("ltvp", percent(latp - lsp, lsp));
			fields.put("lt", now);
			items.put(QUOTE + isin.toLowerCase(), fields);
		}
		Map<String, String> seededAt = new HashMap<>();
		for (JsonElement e : array(root, "worldPrices")) {
			JsonObject o = e.getAsJsonObject();
			String code = text(o, "code", null);
			String at = text(o, "tradeDateTime", "");
			// Each code starts from its latest-dated entry, as the REST worldPriceByType answers.
			if (code == null || seededAt.containsKey(code) && at.compareTo(seededAt.get(code)) <= 0)
				continue;
			seededAt.put(code, at);
			double price = dbl(o, "price", 100);
			double change = dbl(o, "changeValue", 0);
			Map<String, String> fields = new LinkedHashMap<>();
			fields.put("Price", decimal(price));
			fields.put("TradeDateTime", now);
			fields.put("ChangeValue", decimal(change));
			fields.put("ChangePercent", percent(change, price - change));
			fields.put("MaxPrice", decimal(dbl(o, "maxPrice", price)));
			fields.put("MinPrice", decimal(dbl(o, "minPrice", price)));
			items.put(WORLD + code, fields);
			worldBase.put(WORLD + code, price - change);
		}
	}

	private static JsonArray array(JsonObject root, String name) {
		JsonElement e = root.get(name);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static String text(JsonObject o, String name, String def) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? def : e.getAsString();
	}

	private static long num(JsonObject o, String name, long def) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? def : Math.round(e.getAsDouble());
	}

	private static double dbl(JsonObject o, String name, double def) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? def : e.getAsDouble();
	}

	private static String decimal(double d) {
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static String percent(double change, double base) {
		return base == 0 ? "0" : decimal(change * 100 / base);
	}

	private void tickClock() {
		Map<String, String> fields = new LinkedHashMap<>();
		fields.put("Value", LocalTime.now().format(CLOCK));
		update("getclock", fields);
	}

	private void tickQuotes() {
		List<String> names = new ArrayList<>();
		synchronized (this) {
			for (String name : items.keySet())
				if (name.startsWith(QUOTE) && items.get(name).containsKey("latp"))
					names.add(name);
		}
		for (String name : names) {
			if (random.nextBoolean())
				continue;
			Map<String, String> current;
			synchronized (this) {
				current = new HashMap<>(items.get(name));
			}
			long latp = Long.parseLong(current.get("latp"));
			long lsp = Long.parseLong(current.get("lsp"));
			long step = Math.max(1, latp / 500);
			long price = Math.max(1, latp + (random.nextInt(5) - 2) * step);
			long volume = 1 + random.nextInt(20);
			Map<String, String> changed = new LinkedHashMap<>();
			changed.put("latp", String.valueOf(price));
			changed.put("htp", String.valueOf(Math.max(price, Long.parseLong(current.get("htp")))));
			changed.put("lotp", String.valueOf(Math.min(price, Long.parseLong(current.get("lotp")))));
			changed.put("ltv", String.valueOf(price - lsp));
			changed.put("ltvp", percent(price - lsp, lsp));
			changed.put("tvu", String.valueOf(Long.parseLong(current.get("tvu")) + volume));
			changed.put("tva", String.valueOf(Long.parseLong(current.get("tva")) + volume * price));
			changed.put("lt", LocalDateTime.now().format(TRADE_TIME));
			for (int i = 1; i <= 3; i++) {
				changed.put("bp" + i, String.valueOf(Math.max(1, price - i * step)));
				changed.put("ap" + i, String.valueOf(price + i * step));
				changed.put("bv" + i, String.valueOf(1 + random.nextInt(50)));
				changed.put("av" + i, String.valueOf(1 + random.nextInt(50)));
			}
			update(name, changed);
		}
	}

	private void tickWorldPrices() {
		List<String> names;
		synchronized (this) {
			names = new ArrayList<>(worldBase.keySet());
		}
		for (String name : names) {
			if (random.nextBoolean())
				continue;
			Map<String, String> current;
			synchronized (this) {
				current = new HashMap<>(items.get(name));
			}
			double base = worldBase.get(name);
			double old = Double.parseDouble(current.get("Price"));
			// prices are whole rials, as the app's panel cells read them
			double price = Math.max(1, old + (random.nextInt(5) - 2) * Math.max(1, Math.rint(old / 2000)));
			Map<String, String> changed = new LinkedHashMap<>();
			changed.put("Price", decimal(price));
			changed.put("TradeDateTime", LocalDateTime.now().format(TRADE_TIME));
			changed.put("ChangeValue", decimal(price - base));
			changed.put("ChangePercent", percent(price - base, base));
			changed.put("MaxPrice", decimal(Math.max(price, Double.parseDouble(current.get("MaxPrice")))));
			changed.put("MinPrice", decimal(Math.min(price, Double.parseDouble(current.get("MinPrice")))));
			update(name, changed);
		}
	}

	/** Stores the changed fields and sends them, as an update of that item, to every subscription of it. */
	private synchronized void update(String name, Map<String, String> changed) {
		Map<String, String> state = items.computeIfAbsent(name, k -> new LinkedHashMap<>());
		state.putAll(changed);
		for (Session s : sessions.values())
			for (Sub sub : s.subs.values())
				for (int i = 0; i < sub.items.length; i++)
					if (sub.items[i].equals(name))
						sendUpdate(s, sub, i, changed);
	}

	/** One U line: fields not given here are "unchanged", except on the first update of the item. */
	private void sendUpdate(Session s, Sub sub, int i, Map<String, String> changed) {
		Map<String, String> state = items.get(sub.items[i]);
		StringBuilder line = new StringBuilder("U,").append(sub.id).append(',').append(i + 1).append(',');
		boolean any = false;
		for (int k = 0; k < sub.fields.length; k++) {
			if (k > 0)
				line.append('|');
			String v = changed != null ? changed.get(sub.fields[k]) : null;
			if (v == null && !sub.sent[i] && state != null)
				v = state.get(sub.fields[k]);
			if (v != null) {
				line.append(v.isEmpty() ? "$" : encode(v));
				any = true;
			}
		}
		if (any) {
			sub.sent[i] = true;
			s.send(line.toString());
		}
	}

	private static String encode(String v) {
		StringBuilder encoded = new StringBuilder();
		for (char c : v.toCharArray()) {
			if (c == '%' || c == '|' || c == '\r' || c == '\n' || c == '#' || c == '$' || c == '^' || c == '+')
				encoded.append('%').append(String.format("%02X", (int) c));
			else
				encoded.append(c);
		}
		return encoded.toString();
	}

	// ---------------------------------------------------------------- TLCP over HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			List<Map<String, String>> requests = params(ex);
			Map<String, String> p = requests.isEmpty() ? new HashMap<>() : requests.get(0);
			if (path.endsWith("/create_session.txt"))
				createSession(ex, p);
			else if (path.endsWith("/bind_session.txt"))
				bindSession(ex, p);
			else if (path.endsWith("/control.txt"))
				control(ex, requests);
			else if (path.endsWith(".txt"))
				reply(ex, requests.isEmpty() || p.get("LS_reqId") == null ? "" : "REQOK," + p.get("LS_reqId") + "\r\n");
			else {
				// WebSocket upgrade (GET /lightstreamer) and anything else: declined
				ex.sendResponseHeaders(404, -1);
			}
		} finally {
			ex.close();
		}
	}

	/** Query and body parameters; a body may carry several requests, one a line (control batches). */
	private static List<Map<String, String>> params(HttpExchange ex) throws IOException {
		Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		List<Map<String, String>> list = new ArrayList<>();
		for (String line : body.split("\r?\n")) {
			if (line.isEmpty())
				continue;
			Map<String, String> m = new HashMap<>(query);
			m.putAll(decode(line));
			list.add(m);
		}
		if (list.isEmpty())
			list.add(query);
		return list;
	}

	private static Map<String, String> decode(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null)
			return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	private static void reply(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/enriched; charset=UTF-8");
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0)
			ex.getResponseBody().write(bytes);
	}

	private void createSession(HttpExchange ex, Map<String, String> p) throws IOException {
		String user = p.getOrDefault("LS_user", "");
		String password = p.getOrDefault("LS_password", "");
		if (user.isEmpty() || password.isEmpty()) {
			reply(ex, "CONERR,1,User/password check failed\r\n");
			return;
		}
		Session s = new Session("S" + UUID.randomUUID().toString().replace("-", ""));
		sessions.put(s.id, s);
		serve(ex, s, p);
	}

	private void bindSession(HttpExchange ex, Map<String, String> p) throws IOException {
		Session s = sessions.get(p.getOrDefault("LS_session", ""));
		if (s == null) {
			reply(ex, "CONERR,20,Session not found\r\n");
			return;
		}
		serve(ex, s, p);
	}

	/** Writes CONOK and the session's pending lines; polling then ends with LOOP, streaming stays open. */
	private void serve(HttpExchange ex, Session s, Map<String, String> p) throws IOException {
		long keepalive = longParam(p, "LS_keepalive_millis", 5000);
		if (keepalive <= 0)
			keepalive = 5000;
		boolean polling = "true".equals(p.get("LS_polling"));
		Stream st = new Stream();
		s.attach(st);
		ex.getResponseHeaders().set("Content-Type", "text/enriched; charset=UTF-8");
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(200, 0);
		OutputStream out = ex.getResponseBody();
		try {
			// The request limit is always 50000 here, and CONOK is the only line sent before data.
			// A Lightstreamer server takes the limit from its configuration and follows CONOK with
			// lines such as SERVNAME, CLIENTIP and CONS.
			write(out, "CONOK," + s.id + ",50000," + keepalive + ",*");
			if (polling) {
				long idle = longParam(p, "LS_idle_millis", 0);
				String line = idle > 0 ? s.queue.poll(idle, TimeUnit.MILLISECONDS) : s.queue.poll();
				while (line != null) {
					write(out, line);
					line = s.queue.poll();
				}
				write(out, "LOOP," + longParam(p, "LS_polling_millis", 0));
				return;
			}
			long limit = longParam(p, "LS_content_length", Long.MAX_VALUE);
			long written = 0;
			long last = System.currentTimeMillis();
			while (!st.closed) {
				String line = s.queue.poll(Math.min(keepalive, 500), TimeUnit.MILLISECONDS);
				if (st.closed) {
					if (line != null)
						s.queue.offerFirst(line);
					break;
				}
				if (line == null) {
					if (System.currentTimeMillis() - last < keepalive)
						continue;
					line = "PROBE";
				}
				written += write(out, line);
				last = System.currentTimeMillis();
				if (written > limit) {
					write(out, "LOOP,0");
					break;
				}
			}
		} catch (InterruptedException | IOException e) {
			// the client went away or the server stops; the session waits for a rebind
		} finally {
			s.detach(st);
		}
	}

	private static long longParam(Map<String, String> p, String name, long def) {
		try {
			return p.containsKey(name) ? Long.parseLong(p.get(name)) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static int write(OutputStream out, String line) throws IOException {
		byte[] bytes = (line + "\r\n").getBytes(StandardCharsets.UTF_8);
		out.write(bytes);
		out.flush();
		return bytes.length;
	}

	private void control(HttpExchange ex, List<Map<String, String>> requests) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map<String, String> p : requests) {
			Session s = sessions.get(p.getOrDefault("LS_session", ""));
			if (s == null) {
				reply(ex, "ERROR,20,Session not found\r\n");
				return;
			}
			// Only add, delete and destroy have an effect here. Any other operation, such as
			// reconf, constrain or force_rebind, gets REQOK and is otherwise ignored, while a
			// Lightstreamer server carries it out.
			String op = p.getOrDefault("LS_op", "");
			int subId = (int) longParam(p, "LS_subId", 0);
			body.append("REQOK,").append(p.getOrDefault("LS_reqId", "")).append("\r\n");
			if (op.equals("add"))
				subscribe(s, subId, p);
			else if (op.equals("delete"))
				unsubscribe(s, subId);
			else if (op.equals("destroy")) {
				// Destroy closes the bound stream here without writing an END line first, whereas
				// a Lightstreamer server ends the stream with END before closing it.
				sessions.remove(s.id);
				s.close();
			}
		}
		reply(ex, body.toString());
	}

	/**
	 * LS_mode, LS_data_adapter and LS_requested_max_frequency are never read here. Every
	 * subscription is served as MERGE, any item name gets SUBOK, and any LS_snapshot value other
	 * than false sends one full update per known item. A Lightstreamer server handles RAW,
	 * DISTINCT and COMMAND subscriptions differently and can reject items through its adapters.
	 */
	private synchronized void subscribe(Session s, int subId, Map<String, String> p) {
		Sub sub = new Sub(subId, p.getOrDefault("LS_group", "").trim().split(" +"),
				p.getOrDefault("LS_schema", "").trim().split(" +"));
		s.subs.put(subId, sub);
		s.send("SUBOK," + subId + "," + sub.items.length + "," + sub.fields.length);
		String snapshot = p.getOrDefault("LS_snapshot", "false");
		if (snapshot.equals("false"))
			return;
		for (int i = 0; i < sub.items.length; i++)
			if (items.containsKey(sub.items[i]))
				sendUpdate(s, sub, i, null);
	}

	private synchronized void unsubscribe(Session s, int subId) {
		if (s.subs.remove(subId) != null)
			s.send("UNSUB," + subId);
	}

	private void expireSessions() {
		long now = System.currentTimeMillis();
		sessions.values().removeIf(s -> s.current == null && now - s.detachedAt > 60000);
	}

	private static final class Sub {
		final int id;
		final String[] items;
		final String[] fields;
		/** Whether item i has had an update yet: the first one carries every known field. */
		final boolean[] sent;

		Sub(int id, String[] items, String[] fields) {
			this.id = id;
			this.items = items;
			this.fields = fields;
			this.sent = new boolean[items.length];
		}
	}

	private static final class Stream {
		volatile boolean closed;
	}

	private static final class Session {
		final String id;
		final Map<Integer, Sub> subs = new LinkedHashMap<>();
		/** Lines waiting for the stream; kept while no stream is bound. */
		final LinkedBlockingDeque<String> queue = new LinkedBlockingDeque<>();
		volatile Stream current;
		volatile long detachedAt = System.currentTimeMillis();

		Session(String id) {
			this.id = id;
		}

		void send(String line) {
			queue.add(line);
		}

		synchronized void attach(Stream st) {
			if (current != null)
				current.closed = true;
			current = st;
		}

		synchronized void detach(Stream st) {
			st.closed = true;
			if (current == st) {
				current = null;
				detachedAt = System.currentTimeMillis();
			}
		}

		synchronized void close() {
			if (current != null)
				current.closed = true;
		}
	}
}
