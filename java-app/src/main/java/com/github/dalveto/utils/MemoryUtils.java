/*
 * Reports device RAM and storage sizes, mostly as strings formatted by Formatter.formatFileSize.
 * Available RAM comes from ActivityManager, and total RAM from the first line of /proc/meminfo.
 * Storage figures come from StatFs on Environment.getDataDirectory. memoryInfo calls each getter
 * once and logs the results.
 */
package com.github.dalveto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils {
    /**
     * 获取当前可用内存。
     *
     * @return 当前可用内存。
     */
    public static String getAvailMemory(Context context) {
        ActivityManager ams = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ams.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    /**
     * Despite the name, this measures the data directory: available blocks times block size.
     */
    public static String getExternalAvailableStorage(Context context) {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                // Widening the block size to long before multiplying keeps the byte product out of
                // int range.
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                long blockCount = stat.getBlockCount();
                return Formatter.formatFileSize(context,availableBlocks*blockSize);
    }

    public static String getExternalStorage(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        // Total capacity is all blocks times block size, including space already in use.
        return Formatter.formatFileSize(context,blockCount*blockSize);
    }

    /**
     * 得到内存总大小
     */
    public static String getTotalMemory(Context context){
        long mTotal = 0;
        // 系统内存信息文件
        String path = "/proc/meminfo";
        FileReader fileReader  = null;
        BufferedReader bufferedReader  = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 8192);
            String lineOne = bufferedReader.readLine();
            // For a line like "MemTotal:  3825664 kB", the split gives ["MemTotal:", "3825664",
            // "kB"], so split[1] is the size in kB.
            String[] split = lineOne.split("\\s+");
            for (String str: split) {

            }
            int totalMemorySize = Integer.valueOf(split[1]);//获得系统总内存，单位是KB
            // The 1024L operand makes the product a long: 3825664 * 1024 = 3917479936 bytes, above
            // the int maximum.
            mTotal = new Long(totalMemorySize*1024L);
            bufferedReader.close();//关闭BufferedReader
        }catch (IOException e) {
        }
        // On an IOException mTotal stays 0, so a formatted zero size is returned.
        return Formatter.formatFileSize(context, mTotal);
    }

    public static long getTotalMemory1(Context context){
        long mTotal = 0;
        // 系统内存信息文件
        String path = "/proc/meminfo";
        FileReader fileReader  = null;
        BufferedReader bufferedReader  = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 8192);
            String lineOne = bufferedReader.readLine();
            String[] split = lineOne.split("\\s+");
            for (String str: split) {

            }
            int totalMemorySize = Integer.valueOf(split[1]);//获得系统总内存，单位是KB
            mTotal = new Long(totalMemorySize*1024L);
            bufferedReader.close();//关闭BufferedReader
        }catch (IOException e) {
        }
        // Converts bytes to whole megabytes, truncating: 3917479936 / 1024 / 1024 = 3736.
        return mTotal/1024/1024;
    }

    /**     * 运行内存*/
    public static String getTotalRam(){

        String path="/proc/meminfo";//系统内存信息文件
        String firstLine=null;
        int totalRam=0;

        try{
            FileReader fileReader=new FileReader(path);
            BufferedReader br=new BufferedReader(fileReader,4096);
            // Only the kB figure from the first meminfo line is kept. Any exception leaves
            // firstLine null, and the method then returns "0 GB".
            firstLine=br.readLine().split("\\s+")[1];
            br.close();
        }catch(Exception e){
            e.printStackTrace();
        }

        if(firstLine!=null){
            // Converts kB to GB and rounds up: 3825664 / 1048576 ≈ 3.65, which gives "4 GB".
            totalRam  = (int) Math.ceil((Float.valueOf(Float.parseFloat(firstLine) / (1024 * 1024)).doubleValue()));
        }

        return totalRam+" GB";

    }

    private static String getTotalRom(){

        // Each label must stay index-aligned with the byte size at the same position in sizes.
        final String[] rom = {"2GB", "4GB", "8GB", "16GB", "32GB", "64GB","128GB", "256GB","512GB","1024GB","2048GB"};

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long blockCount = stat.getBlockCountLong();
        long size = blockCount * blockSize;
        long[] sizes={2L*1024*1024*1024,4L*1024*1024*1024,8L*1024*1024*1024,16L*1024*1024*1024,32L*1024*1024*1024,64L*1024*1024*1024,128L*1024*1024*1024,256L*1024*1024*1024,512L*1024*1024*1024,1024L*1024*1024*1024,2048L*1024*1024*1024};

        int i;
        // Stops at the first nominal size that the measured capacity does not exceed. For example,
        // 58 GiB passes 32 GiB but not 64 GiB, so the result is "64GB".
        for (i=0;i<11;i++){
            if (size > sizes[i]){
                if (i==11)
                    i=10;
            }else {
                break;
            }
        }

        return rom[i];
    }

    public static void memoryInfo(Context context) {
        // The getters run independently, so each logged figure comes from a separate read.
        KtvLg.i("MemoryUtils" ,"RAM内存:"+ MemoryUtils.getTotalRam());
        KtvLg.i("MemoryUtils" ,"ROM内存:"+ MemoryUtils.getTotalRom());
        KtvLg.i("MemoryUtils" ,"总运行内存:"+ MemoryUtils.getTotalMemory(context));
        KtvLg.i("MemoryUtils" ,"可用运行内存:"+ MemoryUtils.getAvailMemory(context));
        KtvLg.i("MemoryUtils" ,"总外部存储:"+ MemoryUtils.getExternalStorage(context));
        KtvLg.i("MemoryUtils" ,"可用外部存储:"+ MemoryUtils.getExternalAvailableStorage(context));
    }
}
