/*
 * Stand-in for the store server http://library.example/ (the real one cannot be reached here).
 * A small working HTTP server on 127.0.0.1 port 80 that answers the URLs the app calls, computing
 * each answer from stubs/server/catalog.json, and serves each book's zip, built from the folder
 * stubs/server/books/<zip base name>/, with Content-Length, HEAD and Range (206). The JVM reaches
 * it under the store's own host name through -Djdk.net.hosts.file=stubs/hosts.
 */
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreServer {
	/** The 22 keys of a book in the BookInfo answers. */
	static final String[] BOOK_KEYS = { "ID", "BookNum", "BookName", "BookAuthor", "BookPress", "BookPubDate",
			"BookPrice", "BundleID", "BookClass", "BookCover", "BookCoverGray", "IPadFile", "IPhoneFile", "APadFile",
			"APhoneFile", "IPadFileTrial", "IPhoneFileTrial", "APadFileTrial", "APhoneFileTrial", "BookCommentCount",
			"BookScore", "FileType" };
	static final File DIR = new File("stubs/server");
	private static HttpServer server;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("store stand-in on http://library.example/ (127.0.0.1:80)");
	}

	/** Starts the server once per JVM; a server already bound to the port is taken as running. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 16);
		} catch (BindException alreadyRunning) {
			return;
		}
		server.createContext("/", StoreServer::handle);
		server.start();
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (path.startsWith("/UploadFile/Books/IPadFiles/")) {
				sendBytes(ex, bookZip(path.substring(path.lastIndexOf('/') + 1)), "application/zip");
			} else if (path.startsWith("/UploadFile/Images/") || path.startsWith("/UploadFile/Adverts/")) {
				File f = new File(DIR, "images/" + new File(path).getName());
				sendBytes(ex, f.isFile() ? Files.readAllBytes(f.toPath()) : null, "image/png");
			} else if (path.equals("/shelf.txt")) {
				sendBytes(ex, shelf().getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
			} else if (path.startsWith("/json/")) {
				JSONObject answer = answer(path.substring(6), q);
				sendBytes(ex, answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8),
						"application/json; charset=utf-8");
			} else {
				sendBytes(ex, null, "text/plain");
			}
		} catch (Exception e) {
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** The reader's book shelf: a line a book, title, author, cover and package address tab-separated. */
	static String shelf() throws Exception {
		JSONObject catalog = new JSONObject(new String(Files.readAllBytes(new File(DIR, "catalog.json").toPath()),
				StandardCharsets.UTF_8));
		StringBuilder out = new StringBuilder();
		for (JSONObject b : list(catalog.getJSONArray("BookInfo")))
			out.append(b.getString("BookName")).append('\t').append(b.getString("BookAuthor"))
					.append("\thttp://library.example/UploadFile/Images/").append(b.getString("BookCover"))
					.append("\thttp://library.example/UploadFile/Books/IPadFiles/").append(b.getString("APhoneFile")).append('\n');
		return out.toString();
	}

	/** The JSON answer of one json/*.aspx page, or null for a page the store does not have. */
	static JSONObject answer(String page, Map<String, String> q) throws Exception {
		JSONObject catalog = new JSONObject(new String(Files.readAllBytes(new File(DIR, "catalog.json").toPath()),
				StandardCharsets.UTF_8));
		List<JSONObject> books = list(catalog.getJSONArray("BookInfo"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		String root = "BookInfo";
		switch (page) {
		case "GetBookByColumn.aspx":
			for (JSONObject b : books)
				if (b.getJSONArray("Columns").toString().contains("\"" + q.get("Column") + "\""))
					out.add(book(b));
			out = page(out, q);
			break;
		case "GetBookByClass.aspx":
			// OrderType 0: newest first, 1: most viewed, 2: most downloaded
			int order = Integer.parseInt(q.get("OrderType"));
			books.sort(order == 0 ? Comparator.comparing((JSONObject b) -> b.optString("BookPubDate")).reversed()
					: Comparator.comparingInt((JSONObject b) -> -b.optInt(order == 1 ? "Views" : "Downloads")));
			for (JSONObject b : books)
				if (b.getString("BookClass").startsWith(q.get("Class")))
					out.add(book(b));
			out = page(out, q);
			break;
		case "GetBookInfoByNumber.aspx":
		case "GetBookBriefByNumber.aspx":
			for (JSONObject b : books)
				if (b.getString("BookNum").equals(q.get("Value")))
					out.add(page.startsWith("GetBookInfo") ? book(b)
							: new JSONObject().put("BookBrief", b.getString("BookBrief")));
			break;
		case "GetBookAdvert.aspx":
			root = "BookAdvert";
			for (JSONObject a : list(catalog.getJSONArray("BookAdvert")))
				if (a.getString("Class").equals(q.get("Class")))
					out.add(a);
			break;
		case "GetBookClass.aspx":
			root = "ClassValue";
			for (JSONObject c : list(catalog.getJSONArray("ClassValue")))
				if (c.getString("ClassValue").startsWith(q.get("Class")))
					out.add(c);
			break;
		default:
			return null;
		}
		return new JSONObject().put(root, new JSONArray(out));
	}

	static JSONObject book(JSONObject b) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : BOOK_KEYS)
			o.put(k, b.getString(k));
		return o;
	}

	static List<JSONObject> page(List<JSONObject> all, Map<String, String> q) {
		int size = Integer.parseInt(q.get("PageSize")), from = (Integer.parseInt(q.get("Page")) - 1) * size;
		return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
	}

	static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	/** The zip of books/<base name>/, the same bytes each time (fixed entry times, sorted names). */
	static byte[] bookZip(String zipName) throws IOException {
		File folder = new File(DIR, "books/" + zipName.replaceAll("\\.zip$", ""));
		if (!zipName.endsWith(".zip") || !folder.isDirectory())
			return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		addToZip(zip, folder, "");
		zip.close();
		return bytes.toByteArray();
	}

	static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files) {
			ZipEntry e = new ZipEntry(prefix + f.getName() + (f.isDirectory() ? "/" : ""));
			e.setTime(0);
			zip.putNextEntry(e);
			if (f.isFile())
				zip.write(Files.readAllBytes(f.toPath()));
			zip.closeEntry();
			if (f.isDirectory())
				addToZip(zip, f, prefix + f.getName() + "/");
		}
	}

	/** 404 for null; else 200, or 206 for a "Range: bytes=a-b" header; HEAD sends the headers only. */
	static void sendBytes(HttpExchange ex, byte[] body, String type) throws IOException {
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		int from = 0, to = body.length - 1, code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
		if (m != null && m.matches()) {
			from = Integer.parseInt(m.group(1));
			if (!m.group(2).isEmpty())
				to = Math.min(to, Integer.parseInt(m.group(2)));
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
			ex.sendResponseHeaders(code, -1);
			return;
		}
		ex.sendResponseHeaders(code, to - from + 1);
		OutputStream os = ex.getResponseBody();
		os.write(body, from, to - from + 1);
		os.close();
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return q;
	}
}
