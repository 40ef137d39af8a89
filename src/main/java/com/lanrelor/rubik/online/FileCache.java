/*
 * Downloads images and caches them as files in one directory on external storage. The constructor
 * sets that directory into a static field, so every static loader here uses the directory of the
 * most recently built instance. loadImageFromUrl writes the download to disk before decoding it,
 * and loadIamgeFromDisk later reads the same file by the name Util.getFileName derives from the
 * URL. getHttpBitmap fetches an image straight into memory and never touches the cache.
 */
package com.lanrelor.rubik.online;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.HttpInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Instrumented
public class FileCache {

    
    /**
     * Static and shared by all instances. It stays null until a constructor runs while external
     * storage is mounted.
     */
    private static File cacheDir;
    
    /**
     * 构造器
     * @param context
     */
    public FileCache(Context context,String filePath){
        // When storage is not mounted, the directory from an earlier instance is kept, or it stays
        // null on the first call.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            cacheDir = new File(Environment.getExternalStorageDirectory(),filePath);
        }
		if(cacheDir != null && !cacheDir.exists()){
		    cacheDir.mkdirs();
		}
    }
    
    /**
     * 从缓存中获取图片
     */
    public static Drawable loadIamgeFromDisk(String url) {
        Drawable drawable = null;
        String filename = null;
        File file = null;
        // A null or empty URL, or a file not yet on disk, yields null, so callers fall back to a
        // download.
        if (url != null && !"".equals(url)) {
            filename = Util.getFileName(url);
            file = new File(cacheDir, filename);
            if(file.exists()){
                drawable = BitmapDrawable.createFromPath(file.getAbsolutePath());
            }
        }
        return drawable;
    }
    
    
    /**
     * 获取网络图片，根据不同情况进行处理
     * @param url
     * @return
     */
    public static Drawable loadImageFromUrl(String url) {
        Drawable drawable = null;
        FileOutputStream fos = null;
        InputStream is = null;
        File file = new File(cacheDir, Util.getFileName(url));
        // The stream is copied in chunks of up to 5120 bytes. read returns -1 at end of stream,
        // which ends the loop.
        byte[] buf = new byte[5120];
        int bytes;
        try {
			URL url_connect = new URL(url);
			is = url_connect.openStream();
			fos = new FileOutputStream(file);
			
			if(is == null){
			    return drawable;
			}
			while ((bytes = is.read(buf)) != -1) {
			    fos.write(buf, 0, bytes);
			}
			// The data is flushed before decoding, because the Drawable is read back from the file
			// path rather than from memory.
			fos.flush();
			drawable = BitmapDrawable.createFromPath(file.getAbsolutePath());
		} catch (Exception e1) {
			e1.printStackTrace();
			// A non-null fos means the file was created, so a partly written file is deleted and
			// not left behind as a cache hit.
			if (fos != null) {
			    file.delete();
			}
		} finally{
		    // Both streams are closed whether or not the copy succeeded. Output is closed first.
		    try {
		        if(fos != null){
		            fos.close();
		        }
		        if(is != null){
		            is.close();
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
        return drawable;
    }
    /**
     * 清除缓存
     * 
     */
    public void clearCache() {
    	// Only the files directly inside the directory are deleted. listFiles returns null when
    	// the directory does not exist, and then nothing happens.
    	File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
    
    public static Bitmap getHttpBitmap(String url)
    {
    	URL myFileURL;
    	Bitmap bitmap = null;
    	try
    	{
    	 myFileURL = new URL(url);
    	 //获得连接
    	 HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection(myFileURL.openConnection());
    	 //设置超时时间为6000毫秒
    	 conn.setConnectTimeout(6000);
    	 //连接设置获得数据流
    	 conn.setDoInput(true);
    	 //不使用缓存
    	 conn.setUseCaches(false);
    	 //得到数据流
    	 InputStream is = conn.getInputStream();
    	 //解析得到图片
    	 bitmap = BitmapFactoryInstrumentation.decodeStream(is);
    	 //关闭数据流
    	 is.close();
    	}
    	catch(Exception e)
    	{
    	 e.printStackTrace();
    	}
    	// Null is returned when the connection, stream or decode fails, because all exceptions are
    	// caught above.
    	return bitmap;
    	}

}
