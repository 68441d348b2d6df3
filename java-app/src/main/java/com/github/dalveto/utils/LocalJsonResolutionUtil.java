/*
 * Reads a text file from the app's assets into one string and maps JSON text onto a class with
 * Gson.
 */
package com.github.dalveto.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocalJsonResolutionUtil {
    //用Gson直接转换成Bean对象
    public static<T> T JsonToObject(String jsonString, Class<T> cls) {
        T t = null;
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which is what the method returns after
        // getJson fails before reading anything.
        t = gson.fromJson(jsonString, cls);
        return t;
    }

    //解析数据
    public static String getJson(Context context,String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        try {
            //使用IO流读取json文件内容
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName),"utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped. JSON still
                // parses the same unless a string value spans lines.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // After a failed open or read, the text read so far is returned, possibly "".
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
