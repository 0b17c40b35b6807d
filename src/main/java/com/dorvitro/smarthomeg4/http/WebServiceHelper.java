/*
 * Sends one HTTP request to the account web service and returns the body as UTF-8 text. The params
 * are URL-encoded into a single query string. Method 1 appends that string to the URL; method 2
 * sends a POST with it as a form body. Any other method sends a plain GET without the params. Both
 * connect and read time out after 10 s. A non-200 status or any exception gives null, and the
 * connection is disconnected in every case.
 */
package com.dorvitro.smarthomeg4.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls the account web service. Method 1 sends a GET with the params in the query, 2 posts them
 * form-encoded. Returns the response body, or null when the call fails.
 */
public class WebServiceHelper {

	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// The separator goes only between pairs. For example, a=1 and b="x y" give
					// "a=1&b=x+y", because URLEncoder turns a space into '+'.
					if (query.length() > 0)
						query.append('&');
					query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			// Adds no "?" when there are no params, so the URL is used unchanged.
			if (method == 1 && query.length() > 0)
				url += "?" + query;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (method == 2) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode is what actually sends the request and reads the status line. Any
			// status other than 200, including redirects that were not followed, yields null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				body.write(buffer, 0, n);
			in.close();
			// Decoding once the whole body has arrived keeps a multi-byte character that was split
			// across two 4096-byte reads intact.
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs after the early null returns as well as after success.
			if (connection != null)
				connection.disconnect();
		}
	}
}
