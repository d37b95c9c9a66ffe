/*
 * Wraps Android SharedPreferences reads and writes for strings, ints, longs, booleans and string
 * arrays. Methods without a file name use the private file named by SP_NAME, and the overloads
 * that take spName work on any other private preferences file. Every write goes through an Editor
 * followed by commit, so the value is stored synchronously before the method returns. A string
 * array is kept as one string with "#" after each element and is split back on "#" when read.
 */
package fast.free.novels.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPrefUtils {

    /**
     * Default preferences file for every overload that takes no spName, including the array
     * helpers and getDefaultEditor.
     */
    private static final String SP_NAME = "SpicyEyesSP";

	/**
     * 读取字符串值
     */
    public static String readStringFromSP(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, never null.
        return settings.getString(key, "");
    }
    
    /**
     * 读取字符串值
     */
    public static String readStringFromSP(Context ctx, String spName, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Same empty-string default as above, but read from the named file.
        return settings.getString(key, "");
    }

    /**
     * 读取int值
     */
    public static int readIntFromSP(Context ctx, String key, int defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Unlike the string reads, the caller supplies the value returned for a missing key.
        return settings.getInt(key, defaultValue);
    }
    
    /**
     * 读取int值
     */
    public static int readIntFromSP(Context ctx, String spName, String key, int defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    /**
     * 读取long值
     */
    public static long readLongFromSP(Context ctx, String key, long defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }
    
    /**
     * 读取long值
     */
    public static long readLongFromSP(Context ctx, String spName, String key, long defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    /**
     * 读取boolean值
     */
    public static boolean readBooleanFromSP(Context ctx, String key, boolean defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }
    
    /**
     * 读取boolean值
     */
    public static boolean readBooleanFromSP(Context ctx, String spName, String key, boolean defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    public static String[] readStringArrayToSp(Context c,String key){
        SharedPreferences sp = c.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // A missing key yields "", and "".split("#") gives one empty element, so this method does
        // not return null.
        String spString = sp.getString(key,"");
        // split drops trailing empty strings, so the "#" after the last written element adds no
        // entry; "a#b#" reads back as [a, b]. An element that itself contains "#" comes back as
        // several elements.
        return spString.split("#");
    }

    public static void writeStringArrayToSp(Context c,String key,String[] s){
        String temp = "";
        // A null or empty array writes nothing, so any value already stored under the key stays in
        // place.
        if(s==null || s.length<=0)
            return;
        for(String str : s)
            temp+=str+"#";
        SharedPreferences.Editor editor = getDefaultEditor(c);
        editor.putString(key, temp);
        // commit writes synchronously and returns whether it succeeded; that result is not used
        // here.
        editor.commit();
    }

    /**
     * 写入字符串值
     */
    public static void writeStringToSP(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 写入字符串值
     */
    public static void writeStringToSP(Context ctx, String spName, String key, String value) {
        // Edits the named file directly rather than through getDefaultEditor, which always targets
        // SP_NAME.
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * 写入int值
     */
    public static void writeIntToSP(Context ctx, String key, int value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putInt(key, value);
        editor.commit();
    }
    
    /**
     * 写入int值
     */
    public static void writeIntToSP(Context ctx, String spName, String key, int value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    /**
     * 写入long值
     */
    public static void writeLongToSP(Context ctx, String key, long value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putLong(key, value);
        editor.commit();
    }
    
    /**
     * 写入long值
     */
    public static void writeLongToSP(Context ctx, String spName, String key, long value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 写入boolean值
     */
    public static void writeBooleanToSP(Context ctx, String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultEditor(ctx);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 写入boolean值
     */
    public static void writeBooleanToSP(Context ctx, String spName, String key, boolean value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    /**
     * 删除数据
     */
    public static void deleteDataToSP(Context ctx, String spName, String key) {
    	 SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
         Editor editor = settings.edit();
         // Removes the key from the named file only.
         editor.remove(key);
         editor.commit();
    }
    
    /**
     * 删除此SP文件所有数据
     */
    public static void deleteAll(Context ctx, String spName) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // clear removes every key in the named file once the edit is committed.
        editor.clear();
        editor.commit();
    }

    /**
     * Used by the default-file write methods so they all edit the SP_NAME file; each call returns
     * a new Editor, and its changes take effect only after commit.
     */
    private static Editor getDefaultEditor(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return settings.edit();
    }
}
