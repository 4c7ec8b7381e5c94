package cn.com.velletix.iucdframe.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 根据R文件中数据类别和源名字获取ID码
 * 
 */
public class RUtil {

	/**
	 * 获取R文件中资源的ID码
	 * @param context 上下文
	 */
	public RUtil(Context context){
		this.context=context; 
	}
	
	public Context context;
	
	
	/**
	 * @param res 数据类别
	 * @param name	数据源名字
	 * @return 资源id,获取失败时返回0
	 */
	public int getRCode(String res,String name) {
		int source_id=0;
		try {
			Object resourceInstance = getResourceInstance(res);
			Class<? extends Object> res_cls = resourceInstance.getClass();
			// Fields of R's nested classes are static, so the object passed to getInt is ignored.
			source_id=res_cls.getField(name).getInt(name);//获取数据源id
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns 0 when anything fails. If no nested class of R matches, resourceInstance is null
		// and the resulting exception is caught here.
		return source_id;
		
	}

	private Object resourceInstance = null;

	private Object getResourceInstance(String res) {
		Class<?> resource = null;
		if (resourceInstance == null) {
			try {
				// If R cannot be found, resource stays null. The next block then throws, the
				// exception is caught, and the method returns null.
				resource = Class.forName(context.getPackageName() + ".R");// 通过包名.获得R文件.
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			try {
				Class<?>[] clss = resource.getClasses(); // 获得R文件中的所有的类Class;
				for (Class<?> cls : clss) {
					int modifiers = cls.getModifiers();// 获得修饰符
					String name = cls.getName();
					String m = Modifier.toString(modifiers);
					// The static nested class named res is used, for example "R$string" for
					// "string".
					if (m.contains("static") && name.endsWith("$" + res)) // 寻找R文件中名字为res的静态内部类.
					{
						return cls.getConstructor().newInstance();// 返回该内部类的实例,以便获取字段成员.
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resourceInstance;
	}

}
