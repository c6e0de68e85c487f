/*
 * Static helpers that fetch a URL by HTTP GET and read the reply into bytes or a string.
 * FExecuteURL calls FGetBytes(String), which opens the stream with FGetStreamFromURL(String) and
 * copies it in 1024-byte chunks into memory. Failures, including a status other than 200, end as
 * null or an empty string rather than an exception.
 */
package garlavio.android.sxgb.tools;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CInterchangeInputStreamAndByte 
{
	//根据url类产生具体的输入流对象，便于具体的操作
    public static  InputStream FGetStreamFromURL(String strurl)
    { 
        InputStream instream=null;
        try 
        {
        	 URL xmlUrl=new URL(strurl);
        	 //声明具体的Http URL连接对象
             HttpURLConnection conn =(HttpURLConnection)xmlUrl.openConnection();
           
             //设置超时间为10秒
             conn.setConnectTimeout(10*1000);
             
             //设置请求方式
             conn.setRequestMethod("GET"); 
      
             //返回状态吗为200，表示成功
             if(conn.getResponseCode()==200)
             {
                 //从返回的内容中获取输入流
                 instream =conn.getInputStream();
             }
        }  
        catch (Exception e) 
        { 
       	  Log.v("yhm:Exception",e.toString()); 
       	  
        } 
        // Null when the URL is malformed, the connection fails or the status is not 200, so
        // callers check for null before reading.
        return instream;
    }
    
    /**
     * Same steps as the String version but with a 5-second connect timeout; only the connect
     * timeout is set.
     */
    public static  InputStream FGetStreamFromURL(URL xmlUrl)
    {   
        InputStream instream=null;
        try 
        {
        	//声明具体的Http URL连接对象
            HttpURLConnection conn =(HttpURLConnection)xmlUrl.openConnection();
           
            //设置超时间为5秒
            conn.setConnectTimeout(5*1000);
            
            //设置请求方式
            conn.setRequestMethod("GET"); 
     
            //返回状态吗为200，表示成功
            if(conn.getResponseCode()==200)
            {
                //从返回的内容中获取输入流
                instream =conn.getInputStream();
            }
        }  
        catch (Exception e) 
        { 
       	  Log.v("yhm",e.toString()); 
        } 
        
        return instream;
    }
    
 
    //从输入流中读取字节信息数据并存到分配的内存中
	 public static byte[] FGetBytes(InputStream ins)
 	{
		byte[] bstemp = null;
		try 
		{
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();//捆绑OutputStream(输出流)对象和inputStream(输入流)对象
			byte[] buffer = new byte[1024];										 		//声明一个长度为1024的字节数组 
			int len = -1;  
			// read returns -1 at end of stream; writing only len bytes matters because a last read
			// of 200 bytes must append 200, not the whole 1024-byte buffer.
			while( (len=ins.read(buffer)) != -1) //读取字节流大小				 
			{  
				outStream.write(buffer, 0, len);  							 		        
			} 
			ins.close();                                                 //关闭输入流
			bstemp=outStream.toByteArray();	                                 //byteArray是字节数组			
			outStream.flush();											  //使输出流缓冲区中的数据全部写出到输出流中
			outStream.close();
			
		}
		catch (Exception e) 
		{
		   // Any read failure drops the bytes read so far and gives null.
		   return null;
		}    
       return bstemp;
	}
	
	//从地址里读取字节信息数据并存到分配的内存中
	 public static byte[] FGetBytes(String strurl)
 	{	
       try 
       {
    	    //根据具体的URL获取输入流对象
    	    InputStream ins=FGetStreamFromURL(strurl);
    	    // A null stream means the request failed or did not return 200.
    	    if(ins!=null)
    	    {
    	    	ByteArrayOutputStream outStream = new ByteArrayOutputStream();//捆绑OutputStream(输出流)对象和inputStream(输入流)对象
    	    	byte[] buffer = new byte[1024];										 		 //定义一个长度为1024的字节数组 
			    int len = -1;  
			    while( (len=ins.read(buffer)) != -1) //读取字节流大小				 
			    {  
			    	outStream.write(buffer, 0, len);  							 		        
			    }
			    
			    outStream.flush();
			    ins.close();
			    byte[] bstemp=outStream.toByteArray();
			    outStream.close();
			    return bstemp;
    	    }
    		else
		   	{
		   		return null;
		   	}  
	   	} 
       	catch(Exception e)
	   	{
       		Log.v("yhm","CInterchangeInputStreamAndByte.FGetBytes()"+e.getMessage());
       	}
    	 
		return null;
 	}
	 
	//执行URL命令
	//strurl:URL命令行
	//返回值：URL返回的内容，失败时为空字符串
	 public static String FExecuteURL(String strurl)
	 {
		 // Starts empty so a failed request returns an empty string, not null.
		 String strresult="";
		 
		 try
		 {
			 byte[] bsresult=FGetBytes(strurl);
			 
			 if(bsresult!=null)
			 {
				 // Bytes are decoded with the platform default charset.
				 strresult=new String(bsresult);
			 }
		 }
		 catch(Exception e)
		 {
			 Log.v("yhm","CInterchangeInputStreamAndByte.FExecuteURL()"+e.getMessage());
		 }
		 
		 return strresult;
	 }
}
