/*
 * Base class for model objects that adds conversions between JSON, maps and typed objects, plus
 * storage in SharedPreferences. The static helpers share one lazily built Gson, and the
 * map-to-object helpers build a new ModelMapper per call with loose or standard matching. The
 * instance converters reuse a per-object mapper. save serializes the object with Java
 * serialization, Base64-encodes the bytes and stores them under the simple class name in a
 * preference file of that name; readFromFile reverses this, and clear empties that file.
 */
package cn.com.velletix.cm.modules;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.modelmapper.ModelMapper;
import org.modelmapper.TypeToken;
import org.modelmapper.convention.MatchingStrategies;

/**
 * 模块子类集成这个类可进行种格式数据转换
 * 
 */

/**
 * 序列化成json格式数据: Gson gson=new Gson();
 * 
 * string=gson.toJson(Object);
 * 
 * 转成Map格式: (HashMap<String, Object>) jsonToMap(String jsonString)
 * 
 * 转成标准构造方法 Object unkown_model=Base_Model.createWithMap(Map<String,
 * ?>,Object.class);
 * 
 * 转成宽松(名字大写，小写，多空格）构造方法：
 * Object=Base_Model.createWithMapLoose(Map<String, ?>,Object.class);
 * 
 **/
public class Base_Model implements Serializable {

	private static final long serialVersionUID = 1725163620324661629L;
	public static Gson gson;
	/**
	 * Transient, so it is left out of both Java serialization in save and Gson output in toMap,
	 * and is rebuilt lazily when needed.
	 */
	public transient ModelMapper modelMapper;

	static public Gson getGson() {
		if (null == gson)
			gson = new Gson();
		return gson;
	}

	public ModelMapper getModelMapper() {
		if (null == modelMapper)
			modelMapper = new ModelMapper();
		return modelMapper;
	}

	/**
	 * A parse failure is printed and yields null instead of an exception.
	 */
	static public Object jsonToObj(String jsonString, Class<?> cls) {
		Object object = null;
		try {
			object = getGson().fromJson(jsonString, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return object;
	}

	/**
	 * Unlike jsonToObj, Gson exceptions propagate here. With Object values, Gson turns nested
	 * objects into maps and numbers into Double.
	 */
	static public HashMap<String, Object> jsonToMap(String jsonString) {
		return getGson().fromJson(jsonString,
				new TypeToken<HashMap<String, Object>>() {
				}.getType());
	}

	/**
	 * A null map gives null. Loose matching lets a key match a property even when the name tokens
	 * only partly agree.
	 */
	static public Object createWithMapLoose(Map<String, ?> map, Class<?> cls) {
		if (null == map)
			return map;
		ModelMapper modelMapper = new ModelMapper();
		modelMapper.getConfiguration().setMatchingStrategy(
				MatchingStrategies.LOOSE);
		return modelMapper.map(map, cls);
	}

	static public Object createWithMap(Map<String, ?> map, Class<?> cls) {
		if (null == map)
			return map;
		ModelMapper modelMapper = new ModelMapper();
		modelMapper.getConfiguration().setMatchingStrategy(
				MatchingStrategies.STANDARD);
		return modelMapper.map(map, cls);
	}

	/**
	 * 数组转对象
	 * 
	 * List<Course> assignments = modelMapper.map(props, new
	 * TypeToken<List<Course>>() {
	 * }.getType());
	 */
	static public List<?> jsonToArray(String jsonString, TypeToken<?> typeToken) {
		// Gson first parses into an untyped list, and ModelMapper then converts its elements to
		// the type carried by typeToken.
		ModelMapper modelMapper = new ModelMapper();
		return modelMapper.map(getGson().fromJson(jsonString, List.class), typeToken.getType());
	}

	/**
	 * Round-trips through JSON, so the map holds only fields Gson writes, with nested models as
	 * nested maps.
	 */
	public Map<String, ?> toMap() {
		String jsonString = Base_Model.getGson().toJson(this);
		return jsonToMap(jsonString);
	}

	/**
	 * The strategy is set on the shared per-object mapper and stays in force until toObject
	 * switches it back.
	 */
	public Object toObjectLoose(Class<?> cls) {
		getModelMapper().getConfiguration().setMatchingStrategy(
				MatchingStrategies.LOOSE);
		return getModelMapper().map(this, cls);
	}

	public Object toObject(Class<?> cls) {
		getModelMapper().getConfiguration().setMatchingStrategy(
				MatchingStrategies.STANDARD);
		return getModelMapper().map(this, cls);
	}

	public void clear(Context context) {
		SharedPreferences mySharedPreferences = context
				.getSharedPreferences(getClass().getSimpleName(),
						Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.clear().commit();
	}

	/**
	 * Any failure during serialization or storage returns false. Two classes with the same simple
	 * name in different packages share one preference file and key.
	 */
	public boolean save(Context context) {
		try {
			// 序列化
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(this);
			// 将序列化的对象写入到SharedPreferences
			String objectBase64 = new String(Base64.encodeBase64(baos
					.toByteArray()));
			SharedPreferences mySharedPreferences = context
					.getSharedPreferences(getClass().getSimpleName(),
							Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString(getClass().getSimpleName(), objectBase64);
			editor.commit();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Any failure returns null, including when nothing was saved and the stored default yields no
	 * object bytes. Callers must cast the result to cls themselves.
	 */
	static public Object readFromFile(Context context, Class<?> cls) {
		try {
			// 首先从SharedPreferences读取序列化数据
			SharedPreferences mySharedPreferences = context
					.getSharedPreferences(cls.getSimpleName(),
							Activity.MODE_PRIVATE);
			String objectBase64 = mySharedPreferences.getString(cls.getSimpleName(), "");
			// 进行反序列化
			byte[] base64Bytes = Base64.decodeBase64(objectBase64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}
