/*
 * Downloads a book's zip archive and, only when it is not already on disk, its cover image. It
 * then unpacks the archive into a folder under CMetaData.DIR_BOOK and returns the decoded cover
 * for the ImageView. The four execute arguments are, in order, the zip URL, the zip file name, the
 * cover URL and the local cover path. Byte counts drive the ProgressBar as the zip streams in, and
 * Refresh can point that reporting at a different bar. On completion the bar is hidden and this
 * task's position is removed from MainActivity.hpdownloader.
 */
package garlavio.android.sxgb.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import garlavio.android.sxgb.activity.MainActivity;
import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CMetaData;

/**
 * 异步下载更新
 */
public class CAsyncDownLoad extends
        AsyncTask<String, Integer, Bitmap> {
    private ImageView iv;
    private Context context;
    private ProgressBar pb;
    /**
     * Key into MainActivity.hpdownloader; the constructor always replaces the -1 default.
     */
    private int position=-1;
    private CBookInfo cb;
    public CAsyncDownLoad(Context context,ImageView iv,ProgressBar pbseriesDown,CBookInfo cb,int position){
        this.context=context;
        this.iv=iv;
        this.pb=pbseriesDown;  
        this.cb=cb;
        this.position=position;
    }
    @Override
    protected void onPreExecute() {
            pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(String... params) {    	
        // A task cancelled before it starts skips downloading and unzipping but still decodes
        // whatever cover already exists at params[3].
        if(this.isCancelled()==false){
        String zipPath=params[0],zipName=params[1];
            // A zip name that resolves outside DIR_ZIP, such as "../x.zip", stops the task before
            // any network or file write, returning only the existing cover or null.
            if (!isInsideDir(CMetaData.DIR_ZIP, CMetaData.DIR_ZIP + zipName)) {
                    Log.v("yhm",
                                    "[DownLoad File Error!]CAsyncDownLoad.doInBackground():invalid file name "
                                                    + zipName);
                    return BitmapFactory.decodeFile(params[3]);
            }
            try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(zipPath)
                                    .openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod("GET");
                    // Only a 200 response writes the zip; for other codes the cover and unzip
                    // steps still run against CMetaData.DIR_ZIP + zipName.
                    if (conn.getResponseCode() == 200) {
                            InputStream in = conn.getInputStream();
                            // getContentLength returns -1 when the server sends no length, and
                            // that value is passed on as the bar's maximum.
                            int contentLength = conn.getContentLength();
                            FileOutputStream outStream = new FileOutputStream(CMetaData.DIR_ZIP+zipName);
                            int curFileSize = 0, buffersize = 1024;
                            byte[] data = new byte[buffersize];
                            int read = 0;
                            while ((read = in.read(data)) != -1) {
                                    curFileSize += read;
                                    outStream.write(data, 0, read);
                                    // Reports (total, received) to onProgressUpdate on the UI
                                    // thread, for example (1048576, 3072) after three full
                                    // 1024-byte reads of a 1 MB file.
                                    this.publishProgress(contentLength, curFileSize);
                            }
                            outStream.flush();
                            outStream.close();
                            in.close();
                    }
                    // The cover is requested only when the local file is absent, so an existing
                    // cover is reused as is.
                    if (!new File(params[3]).exists()) {
                            HttpURLConnection connImage = (HttpURLConnection) new URL(
                                            params[2]).openConnection();
                            connImage.setConnectTimeout(10000);
                            connImage.setRequestMethod("GET");
                            if (connImage.getResponseCode() == 200) {
                                    InputStream in = connImage.getInputStream();
                                    FileOutputStream outStream = new FileOutputStream(
                                                    params[3]);
                                    int buffersize = 1024;
                                    byte[] data = new byte[buffersize];
                                    int read = 0;
                                    while ((read = in.read(data)) != -1) {
                                            outStream.write(data, 0, read);
                                    }
                                    outStream.flush();
                                    outStream.close();
                                    in.close();

                            }
                    }
            } catch (Exception ex) {
                    // A download failure is only logged; execution continues to the unzip step.
                    Log.v("yhm",
                                    "[DownLoad File Error!]CAsyncDownLoad.doInBackground():"
                                                    + ex.getMessage());
            }
            try{
            // The target folder is named from the zip name by CStringUtils.FgetDirNameFromPath and
            // must resolve inside DIR_BOOK, otherwise the IOException below skips the unzip.
            String strDirName=CStringUtils.FgetDirNameFromPath(zipName);
            String DirPath=CMetaData.DIR_BOOK+strDirName+"/";
            if (!isInsideDir(CMetaData.DIR_BOOK, DirPath)) {
                    throw new IOException("invalid folder name " + strDirName);
            }
            if(new File(DirPath).exists()){
                    CZipUtil.UnZipFolder(CMetaData.DIR_ZIP+zipName,
                                    DirPath, true);
            }else{
                    CZipUtil.UnZipFolder(CMetaData.DIR_ZIP+zipName,
                                    DirPath, true);
            }
            }catch(Exception e){
                    Log.v("yhm",
                                    "[UZIP File Error!]CAsyncDownLoad.doInBackground():"
                                                    + e.getMessage());
            }
        }
		// Yields null when the cover file is missing or cannot be decoded, which onPostExecute
		// treats as no image.
		return BitmapFactory.decodeFile(params[3]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null result leaves the ImageView showing its current image.
            if (result != null) {
                    iv.setImageBitmap(result);
            }
            pb.setVisibility(View.INVISIBLE);
            // Dropping the entry takes this finished task's position out of
            // MainActivity.hpdownloader.
            if(MainActivity.hpdownloader.containsKey(position)){
                    Log.v("yhm", "remove item");
                    MainActivity.hpdownloader.remove(position);
            }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
            // values[0] is the total length and values[1] the bytes received so far, matching the
            // publishProgress call order.
            pb.setMax(values[0]);
            pb.setProgress(values[1]);
    }
    @Override
    protected void onCancelled(){
            Log.v("yhm", "onCancelled()");
    }
    /**
     * Compares canonical paths, which resolve ".." and symbolic links, so "/sd/zip/../x.zip"
     * becomes "/sd/x.zip" and fails for base "/sd/zip"; an IOException while resolving counts as
     * outside.
     */
    private static boolean isInsideDir(String base, String path) {
            try {
                    String basePath = new File(base).getCanonicalPath();
                    String targetPath = new File(path).getCanonicalPath();
                    // The trailing separator stops a sibling such as "/sd/zipx/a.zip" from
                    // matching base "/sd/zip" by prefix alone.
                    if (!basePath.endsWith(File.separator)) {
                            basePath = basePath + File.separator;
                    }
                    return targetPath.startsWith(basePath);
            } catch (IOException e) {
                    return false;
            }
    }
    /**
     * From here on progress goes to the given bar, which is made visible if it was INVISIBLE.
     */
    public void Refresh(ProgressBar pbseriesDown){
            this.pb=pbseriesDown;
            if(this.pb.getVisibility()==View.INVISIBLE){
                    this.pb.setVisibility(View.VISIBLE);
            }
    }
}
