package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' request parameters: the stream parts of a multipart/form-data body.
 */
public class RequestParams {

	private final List<String> names = new ArrayList<String>();
	private final List<InputStream> streams = new ArrayList<InputStream>();

	/**
	 * The length argument is ignored in this stub, unlike xUtils, which passes it on as the
	 * content length of the stream part.
	 */
	public void addBodyParameter(String name, InputStream stream, long length) {
		names.add(name);
		streams.add(stream);
	}

	/**
	 * Writes the parts as a multipart/form-data body and returns the bytes written.
	 */
	public long writeMultipart(OutputStream out, String boundary) throws IOException {
		long written = 0;
		byte[] buffer = new byte[8192];
		for (int i = 0; i < names.size(); i++) {
			byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i)
					+ "\"; filename=\"" + names.get(i) + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8");
			out.write(head);
			written += head.length;
			for (int n; (n = streams.get(i).read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				written += n;
			}
			out.write("\r\n".getBytes("UTF-8"));
			written += 2;
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
		out.write(tail);
		return written + tail.length;
	}
}
