package com.garlelin.Recording;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioEncodeUtil {
	public static final boolean Debug = false;
	public static final String NAME = "AudioEdit";
	
	public static String SUFFIX_WAV = ".wav";
	public static String SUFFIX_PCM = ".pcm";
	
	public static final int ExportSampleRate = 44100;
	public static final int ExportChannelNumber = 2;
	
	public static final int OneSecond = 1000;
	public static final int NormalMaxProgress = 100;
	
	public static boolean isBigEnding = false;
	
	
	/**
	 * 
	 * @param waveFileName	源wav文件
	 * @param pcmFileName	输出的不带wav头的pcm文件
	 */
	public static void convertWav2Pcm(String waveFileName, String pcmFileName) {
		byte[] buffer = new byte[1024];  
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
	    try {  
	        fis = new FileInputStream(waveFileName);
	        fos = new FileOutputStream(pcmFileName);
	       
	        /** 跳过wav文件头 PCM数据紧跟在头信息后面。wav的头信息是44个字节。 */ 
	        fis.read(new byte[44]);  
	  
	        /** 实现WAVE文件到PCM文件的转换 */  
	        int size = 0;  
	        while ((size = fis.read(buffer)) > 0)  
	        {
		        fos.write(buffer, 0, size);
	        }
	    }  
	    catch (Exception e)  
	    { 
	    	e.printStackTrace();
	    } finally{
	    	if (fis != null){  
		        try  
		        {
			        fis.close();  
		        }
		        catch (IOException e)  
		        { 
		        	e.printStackTrace();  
		        }  
		     }
	    	
	    	if (fos != null){  
		        try  
		        {
			        fos.close();  
		        }
		        catch (IOException e)  
		        { 
		        	e.printStackTrace();  
		        }  
		     }
	    }
	}
	
	public static void convertPcm2Wav(String pcmFileName, String waveFileName){
		convertPcm2Wav(pcmFileName, waveFileName, ExportSampleRate, ExportChannelNumber, 16);
	}
	
	/**
	 * 
	 * @param pcmFileName 要转换成wav的pcm文件，请保证pcm文件里没有wav头
	 * @param waveFileName 保存的wav路径
	 * @param rate 采样率
	 * @param channels 声道数
	 * @param encoding 采样位数
	 */
	public static void convertPcm2Wav(String pcmFileName, String waveFileName, int rate, int channels, int encoding) {  
	        byte[] buffer = new byte[1024];  
	        FileInputStream fis = null;  
	        FileOutputStream fos = null;
		    try {
		        fis = new FileInputStream(pcmFileName);  
		        fos = new FileOutputStream(waveFileName);
		        
		        /**
		         *  Convert pcm to wave  
		         * Keep reading from the file until there is nothing 
		         * left to read. Each read will read 1024 bytes, and 
		         * the size returned is the actual number of bytes read,
		         * which would of course be less for the last chunk of 
		         * data from the file.  
		         */
		        long dataLenTotal=fis.getChannel().size();  
		        /** 写入wav头 */
		        writeWaveFileHeader(fos, dataLenTotal, rate, channels, encoding);  
		  
		        int size = 0;  
		        while ((size = fis.read(buffer)) > 0){  
		            fos.write(buffer, 0, size);  
		        }  
		    }  
		    catch (Exception e){ 
		       	e.printStackTrace();  
		    } 
		    finally{  
			    /**
			     *  Close the input stream.  
			     *  开始关闭输入流
			     */  
			    if (fis != null)  {
			    	try  {  
				        fis.close();  
			    	}
			        catch (IOException e){  
			        	e.printStackTrace();     
			        } 
			    } 
			    if (fos != null)  {  
			    	try  {  
				        fos.close();  
				    }
				    catch (IOException e){  
				    	e.printStackTrace();  
				    }  
			    }  
		    }  
	    
	    }  
	
	private static void writeWaveFileHeader( FileOutputStream fos,long dataLenTotal,int rate,int channels,int encoding) throws IOException{
		byte[] bs = getWaveHeader(dataLenTotal,rate,channels,encoding);
		fos.write(bs,0,44);
	}
	
	public static byte[] getWaveHeader( long dataLenTotal, int rate,int channels,int encoding ) throws IOException{
		 /** RIFF块长度（文件总长度减8） */
	 	long totalDataLen = dataLenTotal + 36; 
	  
	 	byte[] header = new byte[44];  
	 	/** RIFF/WAVE header */
        /** WAVE */        
	 	header[0] = 'R';  
	 	header[1] = 'I';  
	 	header[2] = 'F';  
	    header[3] = 'F';  
	    header[4] = (byte) (totalDataLen & 0xff);  
	    header[5] = (byte) ((totalDataLen >> 8) & 0xff);  
	    header[6] = (byte) ((totalDataLen >> 16) & 0xff);  
	    header[7] = (byte) ((totalDataLen >> 24) & 0xff);  
	    header[8] = 'W';  
	    header[9] = 'A';  
	    header[10] = 'V'; 
	    header[11] = 'E'; 
	    
	    /** 'fmt ' chunk  Length = 16, so write 0x10*/
	    header[12] = 'f';  
	    header[13] = 'm';  
	    header[14] = 't';
	    header[15] = ' ';  
	    header[16] = 16;  
	    header[17] = 0; 
	    header[18] = 0;  
	    header[19] = 0; 
	  
	    /** the format tag,we use PCM so we write 0x01*/  
	    header[20] = 1;  
	    header[21] = 0;  
	    
	    header[22] = (byte) channels;  
	    header[23] = 0;  
	    header[24] = (byte) (rate & 0xff);  
	    header[25] = (byte) ((rate >> 8) & 0xff);  
	    header[26] = (byte) ((rate >> 16) & 0xff);  
	    header[27] = (byte) ((rate >> 24) & 0xff);  
	    
	    long byteRate = rate * channels * encoding / 8;
	    header[28] = (byte) (byteRate & 0xff);  
	    header[29] = (byte) ((byteRate >> 8) & 0xff);  
	    header[30] = (byte) ((byteRate >> 16) & 0xff);  
	    header[31] = (byte) ((byteRate >> 24) & 0xff);
	    
	    /** block align, based on 16 bit samples*/
	    header[32] = (byte) (channels * 16 / 8);  
	    header[33] = 0;  
	    
	    /** bit depth，Sample size bit size*/
	    header[34] = 16;  
	    header[35] = 0;
	    
	    /** data chunk
	     * 'data' flag
	     */
	    header[36] = 'd';  
	    header[37] = 'a';  
	    header[38] = 't';  
	    header[39] = 'a';
	    
	    header[40] = (byte) (dataLenTotal & 0xff);  
	    header[41] = (byte) ((dataLenTotal >> 8) & 0xff);  
	    header[42] = (byte) ((dataLenTotal >> 16) & 0xff);  
	    header[43] = (byte) ((dataLenTotal >> 24) & 0xff);  
	    return header;
	}
	
}
