// Stand-in for the cloud account web service (DDNSServerService.asmx) that NetworkSettingActivity,
// ModifyPasswordActivity and ResetPasswordActivity call. Not part of the app. Run on its own:
//   java stubs/AccountService.java [usersFile]      (default stubs/users.txt)
// It listens on 127.0.0.1:8888 and keeps its accounts in the users file, one per line:
//   name password MAC=Alias,MAC=Alias
// which it reads at start and rewrites when a password changes. GetIdentify issues a code, which the
// user types into the reset screen; ResetPassword then sets a new random password. Both are printed
// here (a real service would mail them).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccountService {

	static Path usersFile;
	static final Map<String, String[]> users = new LinkedHashMap<>(); // name -> {password, devices}
	static final Map<String, String> identifies = new HashMap<>(); // name -> code issued by GetIdentify
	static final Random random = new Random();

	public static void main(String[] args) throws IOException {
		usersFile = Paths.get(args.length > 0 ? args[0] : "stubs/users.txt");
		for (String line : Files.readAllLines(usersFile, StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+", 3);
			if (f.length >= 2 && !f[0].startsWith("#"))
				users.put(f[0], new String[] { f[1], f.length > 2 ? f[2] : "" });
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
		server.createContext("/DDNSServerService.asmx/", AccountService::handle);
		server.start();
		System.out.println("Account service on http://127.0.0.1:8888/DDNSServerService.asmx/ with " + users.size()
				+ " users from " + usersFile);
	}

	static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String call = path.substring(path.lastIndexOf('/') + 1);
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = params(query == null ? body : query + "&" + body);
		String user = p.getOrDefault("userName", "");
		String[] account = users.get(user);
		boolean passwordRight = account != null && account[0].equals(p.get("password"));
		String xml;
		switch (call) {
		case "UserLogin":
		case "UserLogout":
			xml = tag("unsignedByte", account == null ? "4" : !passwordRight ? "5" : p.getOrDefault("terminalType", "3"));
			break;
		case "GetDeviceList":
			StringBuilder devices = new StringBuilder();
			if (passwordRight)
				for (String d : account[1].split(",")) {
					String[] mac = d.split("=", 2);
					if (mac.length == 2)
						devices.append("<DeviceList><MACAddress>").append(esc(mac[0].trim())).append("</MACAddress><Alias>")
								.append(esc(mac[1].trim())).append("</Alias></DeviceList>");
				}
			xml = tag("ArrayOfDeviceList", devices.toString());
			break;
		case "GetServerList":
			xml = tag("ArrayOfServerList", "<ServerList><Alias>Local</Alias><ServerName>127.0.0.1</ServerName></ServerList>");
			break;
		case "ModifyPassword":
			boolean changed = account != null && account[0].equals(p.get("oldPassword"))
					&& !p.getOrDefault("newPassword", "").isEmpty() && !p.get("newPassword").contains(" ");
			if (changed) {
				account[0] = p.get("newPassword");
				save();
			}
			xml = tag("boolean", String.valueOf(changed));
			break;
		case "GetIdentify":
			String code = String.valueOf(100000 + random.nextInt(900000));
			if (account != null)
				identifies.put(user, code);
			xml = tag("int", code);
			break;
		case "ResetPassword":
			String result;
			if (account == null)
				result = "1";
			else if (!p.getOrDefault("identify", "").equals(identifies.remove(user)))
				result = "3";
			else {
				account[0] = String.valueOf(100000 + random.nextInt(900000));
				save();
				System.out.println("New password for " + user + ": " + account[0]);
				result = "0";
			}
			xml = tag("unsignedByte", result);
			break;
		default:
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		System.out.println(call + " " + user + " -> " + xml);
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static Map<String, String> params(String form) {
		Map<String, String> p = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty())
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return p;
	}

	static String tag(String name, String content) {
		return "<" + name + " xmlns=\"http://tempuri.org/\">" + content + "</" + name + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void save() throws IOException {
		List<String> lines = new ArrayList<>();
		lines.add("# name password MAC=Alias,MAC=Alias");
		for (Map.Entry<String, String[]> e : users.entrySet())
			lines.add(e.getKey() + " " + e.getValue()[0] + " " + e.getValue()[1]);
		Files.write(usersFile, lines, StandardCharsets.UTF_8);
	}
}
