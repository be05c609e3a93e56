/*
 * Answers each request by the last path segment, lowercased: handle merges query and form-body
 * parameters (body values win), serves one fixed PNG for any /uploads/ path, and sends JSON built
 * by hand through quote. Login checks an MD5 of username, datetime and password. Pcode, repass and
 * reg sign with KEY. Repass and reg also go through refuse, which matches the code that pcode
 * stored for that mobile and printed to stdout. Each datetime must parse within ten minutes of the
 * local clock. Handle and code are synchronized, so the maps are used by one caller at a time.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's web server (the hosts under heartapp.example): news lists, the company
 * name, login, the SMS code (printed here in place of the SMS gateway), password reset,
 * registration and the list thumbnails. It runs in-process on a free loopback port and the app
 * reaches it through the JVM's http.proxyHost / http.proxyPort. Its data comes from
 * stubs/server-data.txt; accounts and sent codes live in memory.
 */
public class HeartServer {

	static final String KEY = "SIGN_KEY_PLACEHOLDER";

	final HttpServer server;
	final List<String[]> news = new ArrayList<>();
	final Map<String, String> companies = new HashMap<>();
	// username -> {password, mobile, realname}
	final Map<String, String[]> accounts = new HashMap<>();
	// mobile -> the last code sent to it
	final Map<String, String> codes = new HashMap<>();
	final Random random = new Random();

	public HeartServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server-data.txt"), UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals("news")) {
				news.add(f);
			} else if (f[0].equals("company")) {
				companies.put(f[1], f[2]);
			} else if (f[0].equals("account")) {
				accounts.put(f[1], new String[] { f[2], f[3], f[4] });
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The code last sent to this mobile, as the user would read it off the SMS. */
	public synchronized String code(String mobile) {
		return codes.get(mobile);
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		p.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
		if (path.startsWith("/uploads/")) {
			send(ex, "image/png", Files.readAllBytes(Paths.get("stubs/thumb.png")));
			return;
		}
		String reply;
		switch (path.substring(path.lastIndexOf('/') + 1).toLowerCase()) {
		case "newslist":
			reply = newslist(p.get("mid"));
			break;
		case "company":
			String org = companies.get(p.get("uid"));
			reply = org == null ? "{\"retcode\":\"404\"}"
					: "{\"retcode\":\"200\",\"data\":[{\"orgname\":" + quote(org) + "}]}";
			break;
		case "login":
			reply = login(p);
			break;
		case "pcode":
			reply = pcode(p);
			break;
		case "repass":
			reply = repass(p);
			break;
		case "reg":
			reply = reg(p);
			break;
		default:
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		send(ex, "application/json; charset=utf-8", reply.getBytes(UTF_8));
	}

	String newslist(String mid) {
		StringBuilder data = new StringBuilder();
		for (String[] f : news) {
			if (f[1].equals(mid)) {
				data.append(data.length() == 0 ? "" : ",").append("{\"nid\":").append(quote(f[2]))
						.append(",\"title\":").append(quote(f[3]))
						.append(",\"thumb\":").append(quote("http://xl.heartapp.example/uploads/" + f[2] + ".png"))
						.append(",\"intro\":").append(quote(f[4])).append("}");
			}
		}
		return data.length() == 0 ? "{\"retcode\":\"404\",\"data\":[]}"
				: "{\"retcode\":\"200\",\"data\":[" + data + "]}";
	}

	String login(Map<String, String> p) {
		String[] account = accounts.get(p.get("username"));
		boolean signed = md5(p.get("username") + p.get("datetime") + p.get("password")).equals(p.get("sign"));
		if (!signed || !fresh(p.get("datetime")) || account == null || !account[0].equals(p.get("password"))) {
			return "{\"recode\":\"400\"}";
		}
		return "{\"recode\":\"200\",\"realname\":" + quote(account[2]) + "}";
	}

	String pcode(Map<String, String> p) {
		String mobile = p.get("mobile");
		if (!md5(p.get("datetime") + mobile + KEY).equals(p.get("sign")) || !fresh(p.get("datetime"))) {
			return "{\"retcode\":\"401\"}";
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("[SMS to " + mobile + "] code " + code);
		return "{\"retcode\":\"200\"}";
	}

	/** Sign and code of a reset or registration: null when both hold, else the reply that refuses. */
	String refuse(Map<String, String> p) {
		String mobile = p.get("mobile");
		if (!md5(mobile + p.get("datetime") + p.get("password") + KEY).equals(p.get("sign")) || !fresh(p.get("datetime"))) {
			return "{\"retcode\":\"401\"}";
		}
		if (p.get("code") == null || !p.get("code").equals(codes.get(mobile))) {
			return "{\"retcode\":\"402\"}";
		}
		return null;
	}

	String repass(Map<String, String> p) {
		String refused = refuse(p);
		if (refused != null) {
			return refused;
		}
		for (String[] account : accounts.values()) {
			if (account[1].equals(p.get("mobile"))) {
				account[0] = p.get("password");
				codes.remove(p.get("mobile"));
				return "{\"retcode\":\"200\"}";
			}
		}
		return "{\"retcode\":\"404\"}";
	}

	String reg(Map<String, String> p) {
		String refused = refuse(p);
		if (refused != null) {
			return refused;
		}
		String username = p.get("username");
		if (username == null || username.isEmpty() || accounts.containsKey(username)) {
			return "{\"retcode\":\"409\"}";
		}
		accounts.put(username, new String[] { p.get("password"), p.get("mobile"), username });
		codes.remove(p.get("mobile"));
		return "{\"retcode\":\"200\"}";
	}

	/** A request's datetime (yyyyMMddHHmmss at its start, local time) is within ten minutes of this clock. */
	static boolean fresh(String datetime) {
		try {
			long sent = new SimpleDateFormat("yyyyMMddHHmmss").parse(datetime.substring(0, 14)).getTime();
			return Math.abs(sent - System.currentTimeMillis()) < 600000;
		} catch (ParseException | RuntimeException e) {
			return false;
		}
	}

	static Map<String, String> params(String encoded) {
		Map<String, String> p = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		return p;
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
