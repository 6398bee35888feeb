/*
 * Sends one request and returns the parsed reply. The parser builds the request body, and
 * doInBackground posts it as UTF-8 XML to the url given to execute. The response stream goes to
 * the same parser's myParser. Any failure is logged and turned into a null result, and
 * onPostExecute passes the entity or null to the callback on the UI thread.
 */
package com.zalrorix.framework.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.log.Debug;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * 把解析器的请求xml POST到execute给的地址，在后台解析回复，结果交给回调
 */
public class NetTask extends AsyncTask<String, Integer, BaseEntity> {
	protected NetTaskResultInterface back;
	protected AbstractBaseParser parse;
	protected Context context;

	public NetTask(NetTaskResultInterface back, AbstractBaseParser parse,
			Context context) {
		this.back = back;
		this.parse = parse;
		this.context = context;
	}

	@Override
	protected BaseEntity doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// The request waits up to 10 seconds to connect and up to 20 seconds for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// setDoOutput and the POST method must be set before the output stream is opened, and
			// the body is closed before getInputStream reads the reply.
			OutputStream out = conn.getOutputStream();
			out.write(parse.getSendXML().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// myParser reads straight from the live response stream, so the stream is closed only
			// after parsing has finished.
			BaseEntity entity = parse.myParser(parser);
			in.close();
			return entity;
		} catch (Exception e) {
			Debug.out("NetTask: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		// With no callback the result is dropped.
		if (back != null) {
			back.netTaskResultInterface(result);
		}
	}
}
