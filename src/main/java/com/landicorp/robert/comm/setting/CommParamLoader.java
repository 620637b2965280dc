/*
 * Builds a settings object for the running device from an XML resource. load opens the resource
 * through the class loader, and parseXml walks it. The element named by commName gives, in its
 * class attribute, the class to create with its no-argument constructor. The first phone element
 * whose model matches the device, and whose manufacturer matches when both are known, has its
 * child elements applied to that object. Each child gives a value and its type; applyParam turns
 * it into a reflective call to a one-argument method named XCP_set plus the element name. Failures
 * are logged and give null or leave a value unset.
 */
package com.landicorp.robert.comm.setting;

import android.os.Build;
import android.util.Xml;

import com.landicorp.robert.comm.control.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommParamLoader 
{
	// 系统参数
	private String manufacturer = Build.MANUFACTURER;
	private String model = Build.MODEL;
	private String commName = null;
	private String brand = Build.BRAND;
	private String sdkVersion = Build.VERSION.SDK;
	private String bootloader = Build.BOOTLOADER ;
	private String device = Build.DEVICE;
	private String hardware = Build.HARDWARE;
	private String product = Build.PRODUCT;
	private String buildId = Build.ID;
	
	public CommParamLoader( String name )
	{
		commName = name;
		// A null name is rejected because parseXml compares element names against it.
		if ( commName == null )
		{
			throw new IllegalArgumentException("CommParamLoader : Invalid Arguments,commName = " + commName);
		}
	}
	/**
	 * 实例化对象
	 * @param cls
	 * @return clsInstance
	 * @throws IllegalAccessException 
	 */
	private Object instantiate( Class cls  ) throws IllegalAccessException, InstantiationException
	{
		// 创建对应类型的对象
		Object obj = cls.newInstance();
		return obj;
	}
	/**
	 * 设置对象属性
	 * @param obj
	 * @param name
	 * @param type
	 * @param value
	 */
	private void applyParam( Object obj, String type,
			String name,String value )
	{
		// The type attribute picks both the parse and the parameter type; e.g. <Voltage
		// type="short">1500</Voltage> calls XCP_setVoltage(short) with 1500. A missing or unknown
		// type is skipped without a message.
		try
		{
			// 此处需要进行分开操作
			if( "int".equals(type) )
			{
				// 转换成Integer类型
				Integer arg = Integer.parseInt(value);
				// 为obj应用参数
				String methodName = "XCP_set" + name;
				Method meth = obj.getClass().getMethod(methodName,int.class);
				meth.invoke(obj, arg);
			}
			else if( "short".equals(type) )
			{
				// 转换成Short类型
				Short arg = Short.parseShort(value);
				// 为obj应用参数
				String methodName = "XCP_set" + name;
				Method meth = obj.getClass().getMethod(methodName,short.class);
				meth.invoke(obj, arg);
			}
			else if( "float".equals( type ) )
			{
				Float arg = Float.parseFloat(value);
				String methodName = "XCP_set" + name;
				Method meth = obj.getClass().getMethod( methodName, float.class );
				meth.invoke( obj, arg );
			}
		}
		catch( Exception ex )
		{
			// Parse errors, missing setter methods and exceptions thrown by a setter all end here,
			// so one bad entry does not stop the entries after it.
			ex.printStackTrace();
			DebugLog.getInstance().log("I-CommParamLoader.txt","setParams exception:" + ex.getMessage() );
		}
	}
	/**
	 * 读取phone标签中的参数并应用到对象
	 * @param parser
	 * @param obj
	 */
	private void readPhone( XmlPullParser parser, Object obj ) throws IOException,XmlPullParserException
	{ 
		// Expects the parser to be on the phone start tag; otherwise nothing is read.
		if( obj == null || parser == null )
			return;
		if( parser.getEventType() != XmlPullParser.START_TAG )
			return;
		// 当前标签是否是"phone"标签
		String tagName = parser.getName();
		String fieldName = null; 
		String text = null;
		String type = null;
		
		if( tagName == null || !tagName.equals("phone") )
			return; // 错误
		
		int eventType = parser.next();
		while ( eventType != XmlPullParser.END_DOCUMENT )
		{
			switch( eventType )
			{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				// Each child must hold only text; nextText throws on nested tags, and that
				// exception reaches parseXml's catch, which returns null.
				case XmlPullParser.START_TAG:
					// 提取key和text
					fieldName = parser.getName();	// 属性值名称
					type = parser.getAttributeValue( null, "type" );	// 获取type属性
					text = parser.nextText();	// 读取结束后光标处于END_TAG状态
					// 调用方法设置属性
					applyParam( obj,type,fieldName,text );
					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					// 结束标签
					tagName = parser.getName();
					// phone标签结束则退出
					if( tagName.equals("phone") )
					{
						return;
					}
					break;
		}// switch
		// 读取下一个值
		eventType = parser.next();
		}// while
	}
	
	/**
	 * 解析xml文档获得对应的设置的类对象，如没有找到，则返回null
	 * @param inputStream
	 * @param manufacturer
	 * @param model
	 * @return Object 对应的设置对象
	 */
	protected Object parseXml( InputStream inputStream, 
			String manufacturer, String model )
	{
		// Stays null until the commName element is seen, so a matching phone element that comes
		// before it is applied to nothing and null is returned.
		Object obj = null;		// 待实例化对象
		
		XmlPullParser parser = Xml.newPullParser();
		String tagName = null;
		
		try 
		{
			parser.setInput( inputStream,"utf-8" );
			int eventType = parser.getEventType();
			
			while ( eventType != XmlPullParser.END_DOCUMENT )
			{
				switch ( eventType )
				{
					case XmlPullParser.START_TAG:
						tagName = parser.getName();
						// 配置部分，获取class属性值
						if( tagName.equals(commName) )
						{
							// 获取class属性
							String className = parser.getAttributeValue( null, "class" );
							try 
							{
								// An unknown class or a failed construction returns null at once,
								// so the rest of the document is not read.
								Class cls = Class.forName( className );
								obj = instantiate( cls );
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
								DebugLog.getInstance().log( "I-CommParamLoader.txt",
										"parseXMLStream : Class.forName(" + className + ") Exception = " + e.getMessage() );
								return null;
							} 
						}
						// 手机型号标签部分
						else if ( tagName.equals( "phone" ) )
						{
							String xmlManufacturer = parser.getAttributeValue( null, "manufacturer" );
							String xmlModel = parser.getAttributeValue( null, "model" );
							boolean accept = false;
							// The model must match, ignoring case. The manufacturer is compared
							// only when both sides have one, so a phone element without a
							// manufacturer attribute matches any maker with that model.
							if( model.equalsIgnoreCase(xmlModel) )
							{
								if( xmlManufacturer != null && manufacturer != null )
								{
									if( xmlManufacturer.equalsIgnoreCase(manufacturer) )
									{
										accept = true;
									}
								}
								else
								{
									accept = true;
								}
							}
							// The first accepted phone element wins; later phone elements are
							// never read.
							if( accept  )
							{
								// 解析
								readPhone( parser, obj );
								return obj;
							}
						}
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					// 配置部分结束则退出
					if( tagName.equals(commName) )
					{
						return null;
					}
					break;
				case XmlPullParser.TEXT:
					break;
				}
				// read next event-type
				eventType = parser.next();
			}
		} 
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			DebugLog.getInstance().log("I-CommParamLoader.txt", "parseXMLStream XmlPullParserException : " + e.getMessage());
		}
		catch( IOException e )
		{
			e.printStackTrace();
			DebugLog.getInstance().log("I-CommParamLoader.txt", "parseXMLStream IOException : " + e.getMessage());
		}
		catch( Exception e )
		{
			e.printStackTrace();
			DebugLog.getInstance().log("I-CommParamLoader.txt", "parseXMLStream exception : " + e.getMessage());
		}
		// Reached at end of document or after any exception above.
		return null;
	}
	
	
	/**
	 * 根据给定的配置文件的路径，返回具体生成的类对象
	 * @param xmlPath
	 * @return 如果配置文件不存在，或没有对应的类对象，则返回null
	 */
	public Object load( String xmlPath )
	{
		if( xmlPath != null )
		{
			ClassLoader l = CommParamLoader.class.getClassLoader();
			// The path is resolved as a class-loader resource, e.g.
			// "com/landicorp/robert/comm/setting/CommParams.xml"; a missing resource gives null.
			InputStream inputStream = l.getResourceAsStream(xmlPath);
			if( inputStream != null )
			{
				Object ret = parseXml( inputStream, 
						manufacturer, model );
				try 
				{
					// parseXml catches its own exceptions, so the stream is closed here whether or
					// not a settings object was found.
					inputStream.close();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
				// 返回生成的类对象
				return ret;
			} 
		}
		return null;
	}
}
