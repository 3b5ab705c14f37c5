/*
 * Sends GET, POST and DELETE requests over Apache HttpClient, optionally with OAuth headers, and
 * returns a response only when the final status is 200. Each public method builds a request and
 * passes it to execute, which adds the headers once and then calls executeWithRetry. That method
 * resends on 5xx replies while retries remain and turns timeouts into ApiException. Any other
 * non-200 status becomes an ApiResponse thrown by buildApiResponse, which reads the body through
 * parseJson with a Gson limited to @Expose fields.
 */
package com.pelrinex.print.network;

import android.content.Context;
import android.util.Log;

import com.pelrinex.print.R;
import com.pelrinex.print.exceptions.ApiException;
import com.pelrinex.print.exceptions.ApiResponse;
import com.pelrinex.print.oauth.OAuthManager;
import com.pelrinex.print.util.Logger2;
import com.pelrinex.print.util.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class RestClient {
	public static final String TAG = "d";
	/**
	 * This counts retries after the first attempt, so a request that keeps getting 5xx replies is
	 * sent four times before its error is thrown.
	 */
	private int maxRetries = 3;
	/**
	 * The context is used only to look up the localized timeout message.
	 */
	private Context context;
	private Gson gson;

	public RestClient(Context androidContext) {
		context = androidContext;
		gson = new Gson();
	}

	private HttpClient createHttpClient() {
		return RestClient.buildHttpClient();
	}

	/**
	 * Both the socket and the connection timeouts are 15000 ms. The first DefaultHttpClient only
	 * supplies its scheme registry to a ThreadSafeClientConnManager, which backs the client that
	 * is returned.
	 */
	private static HttpClient buildHttpClient() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		final BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		httpclient.setParams(httpParams);
		ClientConnectionManager mgr = httpclient.getConnectionManager();
		return new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, mgr.getSchemeRegistry()),
				httpParams);
	}

	public HttpResponse get(String URL, boolean setAuthHeaders) throws Exception {
		Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Requesting GET to URL : " + URL);
		HttpGet httpGet = new HttpGet(URL);
		return execute(httpGet, setAuthHeaders);
	}

	public HttpResponse post(String URL, String body, boolean setAuthHeaders) throws Exception {
		Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Requesting Post to URL : " + URL);
		// A body containing the word password anywhere is kept out of the log, while every other
		// body is logged in full.
		if (body != null && body.contains("password")) {
			Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Request Body Contains Sensitive Data ");
		} else {
			Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Requesting Post with Body : " + body);
		}
		HttpPost httpPost = new HttpPost(URL);
		// StringEntity is repeatable, so the same POST body can be sent again on each retry.
		StringEntity entity = new StringEntity(body, "UTF-8");
		entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		httpPost.setEntity(entity);
		return execute(httpPost, setAuthHeaders);
	}

	public HttpResponse delete(String URL, boolean setAuthHeaders) throws Exception {
		Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Requesting Delete to URL : " + URL);
		HttpDelete delete = new HttpDelete(URL);
		return execute(delete, setAuthHeaders);
	}

	/**
	 * Adds the OAuth headers to the request if asked to, then executes it
	 * with retries.
	 * 
	 * @param httpRequest
	 * @throws Exception
	 */
	private HttpResponse execute(HttpUriRequest httpRequest, boolean setAuthHeaders) throws Exception {
		if (setAuthHeaders) {
			OAuthManager.getInstance().addAuthHeaders(httpRequest);
		}
		return executeWithRetry(httpRequest, maxRetries);
	}

	/*
	 * Executes the request, retrying on server errors while retries remain.
	 * If the response is OK it is returned. If the response was an error an
	 * exception is thrown that has details why.
	 * 
	 * @return the HTTP Response
	 */
	private HttpResponse executeWithRetry(HttpUriRequest httpRequest, int retries) throws Exception {
		HttpResponse response;
		try {
			// A new client is built for every attempt, retries included.
			response = createHttpClient().execute(httpRequest);
		} catch (ConnectTimeoutException timeoutException) {
			ApiException exception = new ApiException();
			exception.setErrorMessage(context.getString(R.string.http_client_time_out));
			exception.setUrl(httpRequest.getURI().toString());
			throw exception;

		} catch (SocketTimeoutException socketTimeoutException) {
			ApiException exception = new ApiException();
			exception.setErrorMessage(context.getString(R.string.http_client_time_out));
			exception.setUrl(httpRequest.getURI().toString());
			throw exception;

		}

		int statusCode = response.getStatusLine().getStatusCode();
		String reasonPhrase = response.getStatusLine().getReasonPhrase();

		Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Status Code : " + statusCode);
		Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Reason Phrase : " + reasonPhrase);

		// Trace with maxRetries 3 and a server that keeps answering 503: the call recurses with 2,
		// then 1, then 0, and at 0 this check fails, so the fourth 503 reaches buildApiResponse.
		// The body is read here only so it can be logged before the next attempt.
		if (retries >= 1 && statusCode >= 500) {
			String inputStreamData = StreamUtils.readString(response.getEntity().getContent());
			Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Input Stream Data : " + inputStreamData);
			return executeWithRetry(httpRequest, retries - 1);
		}

		// Any status other than 200, including 201 or 204, is treated as an error and thrown.
		if (statusCode != HttpStatus.SC_OK) {
			throw buildApiResponse(response, httpRequest.getURI().toString());
		} else {
			return response;
		}
	}

	/**
	 * Turns an error response into a throwable ApiResponse. If Gson returns null, as for an empty
	 * body or one that is not JSON, the reason phrase is used instead. Status and URL are always
	 * set.
	 */
	private ApiResponse buildApiResponse(HttpResponse response, String requestUrl) throws IOException {
		// A reply without a body, such as 204 No Content, has no entity.
		String inputStreamData = response.getEntity() == null ? null
				: StreamUtils.readString(response.getEntity().getContent());
		String reasonPhrase = response.getStatusLine().getReasonPhrase();
		int statusCode = response.getStatusLine().getStatusCode();

		Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Reason Phrase : " + reasonPhrase);
		Logger2.log(Log.DEBUG, getClass().getSimpleName(), "Input Stream Data : " + inputStreamData);

		ApiResponse apiResponse = parseJson(inputStreamData);
		if (apiResponse == null) {
			apiResponse = new ApiResponse(reasonPhrase);
		}
		apiResponse.setStatusCode(statusCode);
		apiResponse.setUrl(requestUrl);
		return apiResponse;
	}

	public ApiResponse parseJson(String data) {
		gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		try {
			return gson.fromJson(data, ApiResponse.class);
		} catch (JsonSyntaxException notJson) {
			return null;
		}
	}
}
