package portalserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the portal's backend server, which cannot be had here. It runs on the JDK's own
 * HTTP server on localhost and answers the app's XML requests (a {@code <dns>} root with a
 * {@code <sort>} and one element per field) from the data in portal-data.xml: a {@code <kind>}
 * per sort. A list kind answers the items whose fields equal each non-empty request field that
 * they also carry; keyword must be contained in title or content; begin_time and end_time bound
 * the item's date; page and page_size take that slice. Its sign-in is a plain stand-in that
 * accepts the users its data lists. The message request names no last message, so it hands
 * each message to each user once while it runs. Files under /files/ are served from the files
 * folder.
 */
public class PortalServer {
	public static final int PORT = 18574;
	/** The request fields of each start-up statistics visit, in arrival order. */
	public static final List<Map<String, String>> visits = Collections
			.synchronizedList(new ArrayList<Map<String, String>>());
	private static HttpServer server;
	private static Document data;
	/** The messages handed on since the start, as mobile/id. */
	private static final Set<String> delivered = new HashSet<String>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("portal server on http://localhost:" + PORT + "/");
	}

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		InputStream in = PortalServer.class.getResourceAsStream("portal-data.xml");
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		delivered.clear();
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", PortalServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Stops the server, so that requests fail until the next start. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		byte[] body = null;
		String type = "text/xml; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				InputStream in = PortalServer.class.getResourceAsStream("files/"
						+ path.substring(7).replace("/", ""));
				body = in == null ? null : in.readAllBytes();
				type = "image/png";
			} else if ("POST".equals(ex.getRequestMethod())) {
				Element request = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().parse(ex.getRequestBody())
						.getDocumentElement();
				Map<String, String> fields = new LinkedHashMap<String, String>();
				for (Element e : children(request)) {
					fields.put(e.getTagName(), e.getTextContent().trim());
				}
				String reply = answer(fields);
				body = reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	private static synchronized String answer(Map<String, String> fields) {
		String sort = fields.getOrDefault("sort", "");
		Element kind = kind(sort);
		if (kind == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><dns>");
		if (sort.equals("common2")) {
			boolean newer = number(fields.get("version"), 0) < number(text(kind, "version"), 0);
			field(sb, "update", newer ? "yes" : "no");
			field(sb, "describe", text(kind, newer ? "update_describe" : "latest_describe"));
			field(sb, "url", text(kind, "url"));
		} else if (sort.equals("online")) {
			visits.add(fields);
			field(sb, "result", "yes");
		} else if (sort.equals("login") || sort.equals("blog_set")) {
			Element user = null;
			for (Element e : children(kind(kind.getAttribute("users").isEmpty() ? sort
					: kind.getAttribute("users")))) {
				if (text(e, "mobile").equals(fields.get("mobile"))
						&& (sort.equals("blog_set") || text(e, "password").equals(
								fields.get("password")))) {
					user = e;
				}
			}
			if (sort.equals("login")) {
				field(sb, "result", user != null && !text(user, "password").isEmpty() ? "yes" : "no");
			} else if (user != null) {
				String nick = fields.getOrDefault("nick_name", "");
				if (!nick.isEmpty()) {
					child(user, "nick_name").setTextContent(nick);
				}
				field(sb, "nick_name", text(user, "nick_name"));
			}
		} else {
			List<Element> found = new ArrayList<Element>();
			for (Element item : items(kind)) {
				if (matches(item, fields) && (!sort.equals("message")
						|| delivered.add(fields.get("mobile") + "/" + text(item, "id")))) {
					found.add(item);
				}
			}
			int size = number(fields.get("page_size"), 0);
			int page = number(fields.get("page"), 0);
			if (size > 0 && page > 0) {
				found = found.subList(Math.min(found.size(), (page - 1) * size),
						Math.min(found.size(), page * size));
			}
			for (Element item : found) {
				write(sb, item);
			}
		}
		return sb.append("</dns>").toString();
	}

	/** The kind's own items, or those of the kinds its "from" names, each item with its category's fields. */
	private static List<Element> items(Element kind) {
		if (kind.getAttribute("from").isEmpty()) {
			return children(kind);
		}
		List<Element> items = new ArrayList<Element>();
		for (String from : kind.getAttribute("from").split(" ")) {
			for (Element category : children(kind(from))) {
				for (Element item : children(category)) {
					if (!item.getTagName().equals("item")) {
						continue;
					}
					Element copy = (Element) item.cloneNode(true);
					for (Element f : children(category)) {
						if (!f.getTagName().equals("item") && child(copy, f.getTagName()) == null) {
							copy.appendChild(f.cloneNode(true));
						}
					}
					items.add(copy);
				}
			}
		}
		return items;
	}

	private static boolean matches(Element item, Map<String, String> fields) {
		for (Map.Entry<String, String> f : fields.entrySet()) {
			String key = f.getKey();
			String value = f.getValue();
			if (value.isEmpty() || key.equals("sort") || key.equals("page")
					|| key.equals("page_size")) {
				continue;
			}
			if (key.equals("keyword")) {
				if (!text(item, "title").contains(value) && !text(item, "content").contains(value)) {
					return false;
				}
			} else if (key.equals("begin_time") || key.equals("end_time")) {
				int cmp = compareDates(text(item, "date"), value);
				if (key.equals("begin_time") ? cmp < 0 : cmp > 0) {
					return false;
				}
			} else if (child(item, key) != null && !text(item, key).equals(value)) {
				return false;
			}
		}
		return true;
	}

	/** Compares dates written as year-month-day, with or without leading zeros. */
	private static int compareDates(String a, String b) {
		String[] x = a.split("[- ]");
		String[] y = b.split("[- ]");
		for (int i = 0; i < 3; i++) {
			int d = Integer.compare(number(i < x.length ? x[i] : "", 0),
					number(i < y.length ? y[i] : "", 0));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static Element kind(String sort) {
		for (Element e : children(data.getDocumentElement())) {
			if (e.getAttribute("sort").equals(sort)) {
				return e;
			}
		}
		return null;
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Element child(Element parent, String name) {
		for (Element e : children(parent)) {
			if (e.getTagName().equals(name)) {
				return e;
			}
		}
		return null;
	}

	private static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static void field(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>').append(escape(value)).append("</")
				.append(name).append('>');
	}

	private static void write(StringBuilder sb, Element e) {
		List<Element> kids = children(e);
		if (kids.isEmpty()) {
			field(sb, e.getTagName(), e.getTextContent().trim());
			return;
		}
		sb.append('<').append(e.getTagName()).append('>');
		for (Element k : kids) {
			write(sb, k);
		}
		sb.append("</").append(e.getTagName()).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
