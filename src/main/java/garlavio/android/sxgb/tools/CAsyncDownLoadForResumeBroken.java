/*
 * Downloads a book's zip file in the background, resuming from the bytes already saved, and then
 * unzips it into the book's folder. doInBackground gets a resume key from
 * CFileOperator.FFileIsComplete and sends a ranged GET when the key says the file is incomplete.
 * It writes the body into the zip file, reports (total, done) pairs to the progress bar, and then
 * records the book as complete in its CBookInfo and in the database. onPostExecute hides the bar
 * and drops this task's position from MainActivity.hpdownloader, and Refresh moves the display to
 * another bar.
 */
package garlavio.android.sxgb.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import garlavio.android.sxgb.activity.MainActivity;
import garlavio.android.sxgb.baseclass.CBookInfo;
import garlavio.android.sxgb.baseclass.CMetaData;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

public class CAsyncDownLoadForResumeBroken extends AsyncTask<String, Integer, String> {
	private Context context =null;
	private ProgressBar pb=null;
	private int position=-1;
	private CBookInfo bi=null;
	/**
	 * Resume state read at the start of doInBackground: the completion flag, the full file size
	 * and the bytes already downloaded.
	 */
	private CResumeBrokenDownKey rbdKey=null;
	
	public CAsyncDownLoadForResumeBroken(Context _context,ProgressBar _pb,CBookInfo _bi,int _position){
		this.context = _context;
		pb=_pb;
		bi=_bi;
		position=_position;
	}
	
	@Override
	protected void onPreExecute() {
		pb.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params) {
		if(!isCancelled()){
			rbdKey=CFileOperator.FFileIsComplete(CBookInfo.GetZipFileName(bi, 2), CBookInfo.GetZipFileName(bi, 3));
			String zipPath=params[0];
			String zipName=params[1];
			try {
		        HttpClient client = new DefaultHttpClient();		        
				HttpGet request=new HttpGet(zipPath);
				// When the key reports the file complete, no request is sent and control goes
				// straight to unzipping.
				if(!rbdKey.getFileIsComplete()){	
					// Asks only for the missing tail; with 4096 bytes saved of a 10000-byte file
					// the header is "bytes=4096-10000".
					Header header_size=new BasicHeader("Range","bytes="+rbdKey.getDownSize()+"-"+rbdKey.getFileSize());
					request.addHeader(header_size);
					HttpResponse response=client.execute(request);
					// 206 sends the asked tail, 200 the whole file; any other status is an error.
					int status=response.getStatusLine().getStatusCode();
					if(status!=206&&status!=200)
						throw new RuntimeException("status "+status);
					InputStream is=response.getEntity().getContent();
					if(is==null)
						throw new RuntimeException("stream is null");
					File saveFile=new File(CMetaData.DIR_ZIP+zipName);
					RandomAccessFile fos=new RandomAccessFile(saveFile, "rw");
					// A tail is written at the resume offset, so bytes already on disk are kept and
					// the new ones follow them; a whole file is written from the start.
					fos.seek(status==206?rbdKey.getDownSize():0);
					byte[] buf=new byte[1024];					
					long CurrentDownSize=0;
					int readSize=0;
					while((readSize=is.read(buf))>0){
						fos.write(buf, 0, readSize);
						CurrentDownSize+=readSize;
						// Progress is sent as (total size, saved bytes plus bytes read in this
						// run), both cast to int; onProgressUpdate reads them in that order.
						publishProgress((int)rbdKey.getFileSize(),(int)(rbdKey.getDownSize()+CurrentDownSize));
					}
					fos.close();
					is.close();
					// A key with both sizes equal to the file size marks the download finished, so
					// a later run skips the request.
					bi.setRbdkey(new CResumeBrokenDownKey(true, rbdKey.getFileSize(), rbdKey.getFileSize()));
					bi.setUpdateFlag(false);
					new CDataOperator(context).update(bi);
				}
			}catch(Exception ex){
				Log.v("yhm", "Exception:"+ex.toString());
				// A failed download is not unzipped; the bytes on disk stay for the next resume.
				return "";
			}
		    //解压通用书籍
			try{
				String strDirName=CStringUtils.FgetDirNameFromPath(zipName);
				String DirPath=CMetaData.DIR_BOOK+strDirName+"/";
				if(new File(DirPath).exists()){
					CZipUtil.UnZipFolder(CMetaData.DIR_ZIP+zipName, DirPath,true);
				}else{
					CZipUtil.UnZipFolder(CMetaData.DIR_ZIP+zipName, DirPath,true);
				}
			}catch(Exception e){
				Log.v("yhm", "[UZIP File Error!]CAsyncDownLoad.doInBackground():"+e.getMessage());
			}
		}
		return "";
	}
	
    @Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		pb.setVisibility(View.INVISIBLE);
		// The map entry for this row's position is removed once the task finishes.
		if(MainActivity.hpdownloader.containsKey(position)){
			MainActivity.hpdownloader.remove(position);
		}
	}

	@Override
    protected void onProgressUpdate(Integer... values) { 
		pb.setMax(values[0]);
    	pb.setProgress(values[1]);
    }
	
	@Override
	protected void onCancelled() {
		Log.v("yhm","onCancelled()");
	}
	
    /**
     * Later progress updates and onPostExecute act on the new bar, which is made visible if it was
     * invisible.
     */
    public void Refresh(ProgressBar _pb){
		pb=_pb;
		if(pb.getVisibility()==View.INVISIBLE){
			pb.setVisibility(View.VISIBLE);
		}
	}
}
