package zj.health.patient.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads voice messages into a cache folder.
 */
public final class DownLoadUitl {

	private DownLoadUitl() {
	}

	/**
	 * Saves the url's content as dir/AdapterUtils.encode(url) + ".amr", the name the media
	 * adapter looks for, and returns that file. A failed download leaves no file and throws.
	 */
	public static File getFileFormNet(String url, File dir) throws IOException {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, AdapterUtils.encode(url) + ".amr");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		InputStream in = null;
		OutputStream out = null;
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("download " + url + ": HTTP " + code);
			}
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			out = null;
		} catch (IOException e) {
			if (out != null) {
				out.close();
				out = null;
			}
			file.delete();
			throw e;
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			connection.disconnect();
		}
		return file;
	}
}
