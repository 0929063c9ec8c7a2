// Stand-in for the global scorecard server: keeps the scores sent to it in memory and answers each
// request with the table, best first, and the sender's rank, as plain text lines.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer
{
	public static void main(String[] args) throws Exception
	{
		final List<Object[]> table = new ArrayList<>();
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			final Map<String, String> query = new HashMap<>();
			final String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&"))
				query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			final StringBuilder reply = new StringBuilder();
			synchronized (table)
			{
				Object[] sent = null;
				if (query.containsKey("score"))
				{
					table.add(sent = new Object[]{Integer.valueOf(query.get("score")), query.get("country")});
					table.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
				}
				for (Object[] row : table)
					reply.append(table.indexOf(row) + 1).append(". ").append(row[1]).append(' ').append(row[0]).append('\n');
				if (sent != null) reply.append("YOUR RANK: ").append(table.indexOf(sent) + 1).append('\n');
			}
			final byte[] body = reply.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}
}
