/*
 * Builds one HTTP request on HttpURLConnection and then reads the reply through the same object.
 * The chained setters (mode, url, header, body) only store state in fields. send opens the
 * connection and applies that state. The response getters, getBody and getBodyAsString all read
 * the connection that send left behind, and return null, 0 or -1 before one exists. The mode picks
 * GET or POST and, for update and delete, an X-OP header.
 */
package lptv.download;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpHelper
{
	/**
	 * These codes are the cases switched on in send; mode starts at 0, so a helper whose mode is
	 * never set sends a POST.
	 */
	public static final int CREATE_MODE = 0;
	public static final int READ_MODE = 1;
	public static final int UPDATE_MODE = 2;
	public static final int DELETE_MODE = 3;
	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 10000;
	private URL url;
	private HttpURLConnection connection;
	private Map<String, String> headerValues;
	private int mode;
	private ByteArrayOutputStream inputBuffer;

	public HttpHelper()
	{
	}

	// The argument is accepted but not used.
	public HttpHelper(int ignored)
	{
	}

	public HttpHelper createMode()
	{
		return mode(CREATE_MODE);
	}

	public HttpHelper readMode()
	{
		return mode(READ_MODE);
	}

	public HttpHelper updateMode()
	{
		return mode(UPDATE_MODE);
	}

	public HttpHelper deleteMode()
	{
		return mode(DELETE_MODE);
	}

	public HttpHelper mode(int mode)
	{
		// The remainder folds any value onto the four codes, e.g. 5 becomes 1 (read); a negative
		// value keeps its sign, e.g. -1 stays -1, matches no case in send and leaves the
		// connection's default method.
		this.mode = mode % 4;
		return this;
	}

	public HttpHelper url(String urlStr) throws MalformedURLException
	{
		// A null string keeps any URL set earlier, whereas url(URL) with null clears it and makes
		// send throw.
		if (urlStr != null)
			this.url = new URL(urlStr);
		return this;
	}

	public HttpHelper url(URL url)
	{
		this.url = url;
		return this;
	}

	public HttpHelper header(String key, String value)
	{
		ensureHeaderValuesNotNull();
		// Keys live in a HashMap, so a repeated key keeps only its last value and headers reach
		// the connection in no set order.
		headerValues.put(key, value);
		return this;
	}

	public HttpHelper body(InputStream in)
	{
		// Each call replaces any earlier body; the stream is drained in 512-byte chunks until read
		// returns -1, and the caller's stream is closed here.
		inputBuffer = new ByteArrayOutputStream();
		int readCount;
		byte[] readBuffer = new byte[512];

		try
		{
			while ((readCount = in.read(readBuffer)) > -1)
				inputBuffer.write(readBuffer, 0, readCount);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return this;
	}

	public void send() throws IOException
	{
		// A connection left from an earlier send is dropped first, so one helper can be sent again
		// with the same settings.
		if (connection != null)
		{
			connection.disconnect();
			connection = null;
		}

		if (url == null || url.getHost() == null)
		{
			throw new MalformedURLException();
		}
		connection = (HttpURLConnection) url.openConnection();

		connection.setUseCaches(false);
		connection.setConnectTimeout(CONNECTION_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		switch (mode)
		{
			case CREATE_MODE:
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			break;
			case READ_MODE:
			connection.setRequestMethod("GET");
			break;
			case UPDATE_MODE:
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.addRequestProperty("X-OP", "Update");
			break;
			case DELETE_MODE:
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.addRequestProperty("X-OP", "Delete");
			break;
		}
		// Custom headers are applied after the mode's settings and setRequestProperty replaces
		// earlier values, so header("X-OP", ...) overrides the update or delete marker.
		if (headerValues != null)
		{
			Set<String> headerKeys = headerValues.keySet();
			for (String headerKey : headerKeys)
			{
				connection.setRequestProperty(headerKey, headerValues.get(headerKey));
			}
		}
		connection.setInstanceFollowRedirects(true);
		// An empty body is not written at all; asking for the output stream already starts the
		// request, so the connect call that follows then has no further effect.
		if (inputBuffer != null && inputBuffer.size() > 0)
		{
			byte[] mybuf = inputBuffer.toByteArray();
			connection.getOutputStream().write(mybuf, 0, mybuf.length);
			connection.getOutputStream().flush();
			connection.getOutputStream().close();
		}
		connection.connect();
	}

	public boolean isConnected()
	{
		return connection != null;
	}

	public boolean isSuccessful()
	{
		if (connection != null)
		{
			try
			{
				int responseCode = connection.getResponseCode();
				// Any 2xx or 3xx code counts as success, e.g. 304 Not Modified, so isLatest and
				// isSuccessful are both true for that reply.
				if ((responseCode >= 200 && responseCode < 400) || (connection.getUseCaches() && responseCode == -1))
				{
					return true;
				}

				return false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

		return false;
	}

	public boolean isLatest()
	{
		if (connection != null)
		{
			try
			{
				int responseCode = connection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED)
				{
					return true;
				}
			}
			catch (Exception e)
			{
				return false;
			}
		}

		return false;
	}

	public String getLastModified()
	{
		if (connection != null)
		{
			return connection.getHeaderField("Last-Modified");
		}
		return null;
	}

	public String getETag()
	{
		if (connection != null)
		{
			return connection.getHeaderField("Etag");
		}
		return null;
	}

	public String getContentType()
	{
		if (connection != null)
		{
			return connection.getContentType();
		}
		return null;
	}

	public int getContentLength()
	{
		if (connection != null)
		{
			return connection.getContentLength();
		}

		return 0;
	}

	public String getContentEncoding()
	{
		if (connection != null)
		{
			return connection.getContentEncoding();
		}

		return null;
	}

	public int getResponseCode() throws IOException
	{
		if (connection != null)
		{
			return connection.getResponseCode();
		}
		return -1;
	}

	public String getHeader(String key)
	{
		if (connection != null)
		{
			return connection.getHeaderField(key);
		}
		return null;
	}

	public InputStream getBody() throws IOException
	{
		if (connection != null)
		{
			String contentEncoding = connection.getContentEncoding();
			// The success check picks the normal stream or the error stream; Content-Encoding must
			// equal "gzip" or "deflate" exactly to be unwrapped, otherwise the raw stream is
			// returned for the caller to close.
			if (isSuccessful())
			{
				if ("gzip".equals(contentEncoding))
				{
					return new GZIPInputStream(connection.getInputStream());
				}
				else if ("deflate".equals(contentEncoding))
				{
					return new InflaterInputStream(connection.getInputStream());
				}

				return connection.getInputStream();
			}
			else
			{
				if ("gzip".equals(contentEncoding))
				{
					return new GZIPInputStream(connection.getErrorStream());
				}
				else if ("deflate".equals(contentEncoding))
				{
					return new InflaterInputStream(connection.getErrorStream());
				}

				return connection.getErrorStream();
			}
		}
		return null;
	}

	public String getBodyAsString()
	{
		if (connection != null)
		{
			InputStreamReader tempInputStream = null;
			char[] readBuffer = new char[1024];

			try
			{
				String contentEncoding = connection.getContentEncoding();
				String charset = getContentType(connection.getContentType());
				if (isSuccessful())
				{
					if ("gzip".equals(contentEncoding))
					{
						tempInputStream = new InputStreamReader(new GZIPInputStream(connection.getInputStream()), charset);
					}
					else if ("deflate".equals(contentEncoding))
					{
						tempInputStream = new InputStreamReader(new InflaterInputStream(connection.getInputStream()),
								charset);
					}
					else
						tempInputStream = new InputStreamReader(connection.getInputStream(), charset);
				}
				else
				{
					InputStream errorStream = connection.getErrorStream();
					if (errorStream == null)
						return null;
					if ("gzip".equals(contentEncoding))
					{
						tempInputStream = new InputStreamReader(new GZIPInputStream(errorStream), charset);
					}
					else if ("deflate".equals(contentEncoding))
					{
						tempInputStream = new InputStreamReader(new InflaterInputStream(errorStream), charset);
					}
					else
						tempInputStream = new InputStreamReader(errorStream, charset);
				}

				StringBuilder sb = new StringBuilder();
				int readCount;
				while ((readCount = tempInputStream.read(readBuffer)) > -1)
				{
					sb.append(readBuffer, 0, readCount);
				}

				return sb.toString();
			}
			catch (UnsupportedEncodingException e)
			{
			}
			catch (IOException e)
			{
			}
			finally
			{
				// The finally block closes the reader and then the whole helper, so the body can
				// be read as a string only once per send; IO or encoding failures fall through to
				// return null.
				if (tempInputStream != null)
				{
					try
					{
						tempInputStream.close();
					}
					catch (IOException e)
					{
					}
				}
				close();
			}
		}
		return null;
	}

	private String getContentType(String contentType)
	{
		// Example: "text/html; charset=ISO-8859-1" splits into two parts, the trimmed second
		// starts with "charset=" in any case, and substring(8) gives "ISO-8859-1"; the last match
		// wins, and "charset=" with no value falls back to UTF-8.
		String charset = "UTF-8";

		if (contentType != null)
		{
			String[] parts = contentType.split(";");
			for (String part : parts)
			{
				part = part.trim();
				if (part.toLowerCase().startsWith("charset="))
				{
					charset = part.substring(8);
				}
			}
			if (TextUtils.isEmpty(charset))
			{
				charset = "UTF-8";
			}
		}

		return charset;
	}

	private void ensureHeaderValuesNotNull()
	{
		if (headerValues == null)
		{
			headerValues = new HashMap<String, String>();
		}
	}

	public void close()
	{
		// Closing a ByteArrayOutputStream has no effect, so the body is kept and a later send
		// uploads it again; the connection field is not cleared, so isConnected still reports
		// true.
		if (inputBuffer != null)
		{
			try
			{
				inputBuffer.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		if (connection != null)
		{
			connection.disconnect();
		}
	}
}
