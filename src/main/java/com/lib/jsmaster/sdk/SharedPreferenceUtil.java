/*
 * Static helpers that store, read and test single values in one private preferences file. Each
 * helper picks the typed SharedPreferences call from the runtime class of the value or default it
 * is given.
 */
package com.lib.jsmaster.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @description 保存/读取配置信息
 */
public class SharedPreferenceUtil {
	/**
	 * @param context
	 * @param key 要保存的key
	 * @param value 要保存的值 类型限于int,long,float,boolean,String,其他类型报异常
	 */
	public static void savePreference(Context context,String key,Object value){
		// A null value is skipped rather than written, so it cannot clear an existing key.
		if(value==null){
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = preferences.edit();
	    if(value instanceof Integer){
    	editor.putInt(key, (Integer)value);
	    }else if(value instanceof Long){
	    	editor.putLong(key, (Long)value);
	    }else if(value instanceof Float){
	    	editor.putFloat(key, (Float)value);
	    }else if(value instanceof Boolean){
	    	editor.putBoolean(key, (Boolean)value);
	    }else if(value instanceof String){
	    	editor.putString(key, String.valueOf(value));
	    }else{
	    	// Any other type, for example a Double, throws here before anything is committed.
	    	throw new IllegalArgumentException("不能存储这种类型");
	    }
	    // commit writes synchronously on the calling thread, and its boolean result is discarded.
	    editor.commit();
	}
	
	
	/**
	 * @param context
	 * @param key 读取key对应的值
	 * @param defvalue  默认返回的值
	 * @return  返回defvalue类型的值
	 */
	public static Object getPreference(Context context,String key,Object defvalue){
		SharedPreferences preferences = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
		 Object value=null;
		 // The default decides which type is read, so a null or unsupported default throws.
		 // Reading a key that was stored as a different type makes SharedPreferences throw
		 // ClassCastException.
		 if(defvalue instanceof Integer){
			 value=	preferences.getInt(key, (Integer)defvalue);
		    }else if(defvalue instanceof Long){
		    	value=preferences.getLong(key, (Long)defvalue);
		    }else if(defvalue instanceof Float){
		    	value=preferences.getFloat(key, (Float)defvalue);
		    }else if(defvalue instanceof Boolean){
		    	value=preferences.getBoolean(key, (Boolean)defvalue);
		    }else if(defvalue instanceof String){
		    	value=preferences.getString(key, String.valueOf(defvalue));
		    }else{
		    	throw new IllegalArgumentException("不能得到这种类型");
		    }
		 return value;
	}
	
	
	/**
	 * @param context
	 * @param key 包含key
	 * @return  包含返回true  不包含返回false
	 */
	public static boolean contains(Context context,String key){
		 SharedPreferences preferences = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
		 return preferences.contains(key);
	}
}
