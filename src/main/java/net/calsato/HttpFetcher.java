/*
 * Shared HTTP GET helper and cancellation hook for the fetchers that extend it.
 */
package net.calsato;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

	public AsyncTask<?, ?, ?> task;
	
	/**
	 * Lines are joined without separators because readLine strips line ends, so a body "a\nb"
	 * comes back as "ab". For HTTP error statuses getInputStream throws an IOException, which the
	 * callers map to user messages.
	 */
	public static String readUrl(String urlString) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setRequestMethod("GET");
		conn.getRequestMethod();
	    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    String inputLine;
	    StringBuffer response = new StringBuffer();
	 
	    try {
	        while ((inputLine = reader.readLine()) != null) {
	            response.append(inputLine);
	        }
	    } finally {
	        reader.close();
	    }
	    return response.toString();
	}
	
	/**
	 * Does nothing unless a task was stored in task and it is not already cancelled.
	 */
	public final void cancel() {
		if (task != null && !task.isCancelled())
			task.cancel(true);
	}
	
}
