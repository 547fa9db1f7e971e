/*
 * Wraps one private SharedPreferences file named by FILE_NAME. setParam and getParam pick the
 * typed put or get from the simple class name of the value or default, so the default given to
 * getParam decides which type is read back. CleanData removes every key in that file.
 */
package io.dcloud.uniplugin_umap.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class CatchUtils
{
    private final static String FILE_NAME = "umap_taken_data";
    public static final String TOKEN_KEY = "jwt";
    public static final String HOST_URL_KEY = "hosturl";

    /**
     * SharedPreferences存储基本类型
     * Key的类型只能是String，
     * Value的类型有String,int,float,boolean,Long
     */
    public static void setParam(Context context, String key, Object object)
    {
        // 获得对象的类型
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // 判断对象的类型
        Log.e("siwen","savetype ="+type+", "+key);
        // A value of any other type, such as a Double, matches no branch; commit still runs with
        // nothing changed.
        if ("String".equals(type))
        {
            Log.e("siwen","111savetype ="+type+", "+key);
            editor.putString(key, (String) object);
        }
        else if ("Integer".equals(type))
        {
            editor.putInt(key, (Integer) object);
        }
        else if ("Boolean".equals(type))
        {
            editor.putBoolean(key, (Boolean) object);
        }
        else if ("Float".equals(type))
        {
            editor.putFloat(key, (Float) object);
        }
        else if ("Long".equals(type))
        {
            editor.putLong(key, (Long) object);
        }

        // commit writes synchronously, and its boolean result is dropped here.
        editor.commit();
    }

    /**
     * SharedPreferences获取基本数据类型
     */
    public static Object getParam(Context context, String key, Object defaultObject)
    {
        // The default must be non-null. For example, getParam(ctx, "jwt", "") reads a String and
        // returns "" when the key is absent. A stored value of another type makes the
        // SharedPreferences getter throw ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Log.e("siwen", "type = "+type);
        // 判断对象的类型
        if ("String".equals(type))
        {
            return sharedPreferences.getString(key, (String) defaultObject);
        }
        else if ("Integer".equals(type))
        {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        }
        else if ("Boolean".equals(type))
        {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        else if ("Float".equals(type))
        {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        }
        else if ("Long".equals(type))
        {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }

        // Defaults of unsupported types return null, not the default itself.
        return null;
    }

    /**
     * SharedPreferences清除所有
     */
    public static boolean CleanData(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.clear();
        // Returns whether the cleared file was written to storage.
        return editor.commit();
    }



}
