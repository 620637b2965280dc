/*
 * Saves a parameter object's values to an XML file and builds a filled object back from one, using
 * reflection on methods named XCP_get and XCP_set. Each file section is an element named after
 * commName, whose class attribute names the object's class. It holds a phone element tagged with
 * this device's Build values and one child per parameter. Loading creates an instance of that
 * class, finds the first phone element matching this device's model and manufacturer, and applies
 * its children through the setters. Most failures are printed or logged and reported as null or
 * false rather than thrown.
 */
package com.landicorp.bluetooth;

import android.os.Build;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.landicorp.robert.comm.control.DebugLog;

public class CommParamLoader
{
    /**
     * These Build values are read when the loader is constructed. Manufacturer and model decide
     * which phone entry matches on load; the rest are only written as attributes on save.
     */
    private String manufacturer = android.os.Build.MANUFACTURER;
    private String model = android.os.Build.MODEL;
    private String commName = null;
    private String brand = android.os.Build.BRAND;
    private String sdkVersion = android.os.Build.VERSION.SDK;
    private String bootloader = android.os.Build.BOOTLOADER;
    private String device = android.os.Build.DEVICE;
    private String hardware = android.os.Build.HARDWARE;
    private String product = android.os.Build.PRODUCT;
    private String buildId = android.os.Build.ID;

    /**
     * commName is the section element name both when writing and when searching on load, so null
     * is rejected here.
     */
    public CommParamLoader(String commNameDefine)
    {
        commName = commNameDefine;
        if (commName == null)
            throw new IllegalArgumentException(
                    "CommParamLoader : Invalid Arguments,commName = " + commName);
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. Its exceptions propagate to
     * parseStream, which logs them and returns the result it had so far.
     */
    private Object createInstance(Class<?> classParam)
            throws IllegalAccessException,
            InstantiationException
    {
        return (Object) classParam.newInstance();
    }

    /**
     * Builds the setter name by adding the XCP_set prefix to the element name, and takes its
     * parameter type from the type attribute: <SleepTime type="short">1000</SleepTime> becomes
     * XCP_setSleepTime((short) 1000). A missing or unrecognised type matches no branch, and the
     * value is silently ignored. Number format errors, a missing public setter or a throwing
     * setter are caught and logged, so the remaining entries are still applied.
     */
    private void applyParam(Object paramObject, String type, String name,
            String value)
    {
        try
        {
            if ("int".equals(type))
            {
                int intValue = Integer.parseInt(value);
                String method_name = "XCP_set" + name;
                Method method = paramObject.getClass().getMethod(method_name,
                        int.class);
                method.invoke(paramObject, Integer.valueOf(intValue));

            }
            else if ("short".equals(type))
            {
                short shortValue = Short.parseShort(value);
                String method_name = "XCP_set" + name;
                Method method = paramObject.getClass().getMethod(method_name,
                        short.class);
                method.invoke(paramObject, Short.valueOf(shortValue));
            }
            else if ("float".equals(type))
            {
                float shortValue = Float.parseFloat(value);
                String method_name = "XCP_set" + name;
                Method method = paramObject.getClass().getMethod(method_name,
                        float.class);
                method.invoke(paramObject, Float.valueOf(shortValue));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DebugLog.getInstance().log("I-CommParamLoader.txt",
                    "setParams exception:" + e.getMessage());
        }

    }

    /**
     * Expects the parser to sit on a phone start tag and otherwise does nothing. Each start tag
     * after it is handled as one parameter until the phone end tag or the end of the document.
     */
    private void readPhoneParams(XmlPullParser parser, Object paramObject)
            throws IOException,
            XmlPullParserException
    {
        if (paramObject == null)
            return;
        if (parser == null)
            return;
        if (parser.getEventType() != XmlPullParser.START_TAG)
            return;
        String name = parser.getName();
        if (name == null)
            return;
        if ( !name.equals("phone"))
            return;

        int eventType = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    String name_param = parser.getName();
                    String valueType = parser.getAttributeValue(null, "type");
                    // nextText reads the element's text and leaves the parser on that element's
                    // end tag, so the END_TAG case below meets the enclosing phone end tag. An
                    // element that contains child elements makes nextText throw, and the exception
                    // propagates to parseStream.
                    String valueParam = parser.nextText();
                    applyParam(paramObject, valueType, name_param, valueParam);
                    break;

                case XmlPullParser.TEXT:
                case XmlPullParser.COMMENT:
                case XmlPullParser.START_DOCUMENT:
                case XmlPullParser.END_DOCUMENT:
                case XmlPullParser.CDSECT:
                case XmlPullParser.DOCDECL:
                case XmlPullParser.ENTITY_REF:
                case XmlPullParser.IGNORABLE_WHITESPACE:
                case XmlPullParser.PROCESSING_INSTRUCTION:
                    break;

                default:
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("phone"))
                        return;
            }
            eventType = parser.next();
        }
    }

    /**
     * Exports every public method, inherited ones included, whose name starts with XCP_get and is
     * longer than that prefix, that takes no arguments and that returns a primitive. The rest of
     * the name becomes the element name, so XCP_getSleepTime is written as SleepTime and read back
     * through XCP_setSleepTime. getMethods returns methods in no set order, so element order can
     * vary; loading does not depend on it.
     */
    private boolean writeParams(XmlSerializer serializer, Object paramObject)
    {
        try
        {
            Method[] methods = paramObject.getClass().getMethods();
            for (Method method : methods)
            {
                String methodName = method.getName();
                if (methodName.length() > "XCP_get".length()
                        && method.getParameterTypes().length == 0
                        && method.getReturnType().isPrimitive()
                        && methodName.substring(0, "XCP_get".length()).equals(
                                "XCP_get"))
                {
                    Class<?> ret = method.getReturnType();
                    String paramType = null;
                    String paramName = method.getName().substring(
                            "XCP_get".length());
                    String paramValue = null;
                    if (ret == int.class)
                    {
                        paramType = "int";
                        serializer.startTag(null, paramName);
                        serializer.attribute(null, "type", paramType);
                        paramValue = "" + method.invoke(paramObject);
                        serializer.text(paramValue);
                        serializer.endTag(null, paramName);
                    }
                    else if (ret == short.class)
                    {
                        paramType = "short";
                        serializer.startTag(null, paramName);
                        serializer.attribute(null, "type", paramType);
                        paramValue = "" + method.invoke(paramObject);
                        serializer.text(paramValue);
                        serializer.endTag(null, paramName);
                    }
                    else if (ret == float.class)
                    {
                        paramType = "float";
                        serializer.startTag(null, paramName);
                        serializer.attribute(null, "type", paramType);
                        paramValue = "" + method.invoke(paramObject);
                        serializer.text(paramValue);
                        serializer.endTag(null, paramName);
                    }
                    else
                    {
                        // Other primitive returns, such as boolean, long, double or void, are only
                        // logged. They are not written, and applyParam could not read them back
                        // either.
                        DebugLog.getInstance().log("I-CommParamLoader.txt",
                                "saveParams method return type unknow :" + ret);
                    }
                }
            }
            // Any exception from a getter or the serializer ends the loop, keeps the parameters
            // written so far and returns false. writeStream then still closes the enclosing tags.
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DebugLog.getInstance().log("I-CommParamLoader.txt",
                    "saveParams exception:" + e.getMessage());
        }

        return false;
    }

    /**
     * Scans the stream: each commName start tag replaces result with a fresh instance of its class
     * attribute, and each phone tag is tested against the given model and manufacturer. The first
     * match is filled and returned at once. If nothing matches, the section end tag or the end of
     * the document returns the unfilled instance. A matching phone tag seen before any commName
     * tag fills nothing and returns null.
     */
    protected Object parseStream(InputStream iStream,
            String manufacturerRegular, String modelRegular)
    {
        Object result = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try
        {
            xmlPullParser.setInput(iStream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                    case XmlPullParser.START_DOCUMENT:
                    case XmlPullParser.COMMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if (name.equals(commName))
                        {
                            String className = xmlPullParser
                                    .getAttributeValue(null, "class");
                            try
                            {
                                // A missing class attribute or an unknown class ends parsing with
                                // the earlier result, which is null unless a previous section
                                // already created an instance.
                                Class<?> clazz = Class.forName(className);
                                result = createInstance(clazz);
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                                DebugLog.getInstance().log(
                                        "I-CommParamLoader.txt",
                                        "parseXMLStream : Class.forName("
                                                + className + ") Exception = "
                                                + e1.getMessage());
                                return result;
                            }
                        }
                        else if (name.equals("phone"))
                        {
                            String manufacturerForeach = null;
                            String modeForeach = null;
                            manufacturerForeach = xmlPullParser
                                    .getAttributeValue(null, "manufacturer");
                            modeForeach = xmlPullParser.getAttributeValue(null,
                                    "model");
                            boolean isMatched = false;

                            // Model must equal the device model, ignoring case; a phone element
                            // without a model attribute never matches, because
                            // equalsIgnoreCase(null) is false. Manufacturer is compared only when
                            // both sides have one, so model="ABC" with no manufacturer attribute
                            // matches any device whose model is abc.
                            if (modelRegular.equalsIgnoreCase(modeForeach))
                            {
                                if (manufacturerForeach != null
                                        && manufacturerRegular != null)
                                {
                                    if (manufacturerForeach
                                            .equalsIgnoreCase(manufacturerRegular))
                                        isMatched = true;
                                }
                                else
                                    isMatched = true;
                            }

                            if (isMatched)
                            {
                                readPhoneParams(xmlPullParser, result);
                                return result;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Leaving the section ends the search, so phone entries after it are never
                        // examined.
                        if (xmlPullParser.getName().equals(commName))
                            return result;
                }
                eventType = xmlPullParser.next();
            }
        }
        catch (XmlPullParserException e)
        {
            // Parse and read errors return whatever instance exists at that point, which may be
            // unfilled or only partly filled if readPhoneParams failed midway.
            e.printStackTrace();
            DebugLog.getInstance()
                    .log("I-CommParamLoader.txt",
                            "parseXMLStream XmlPullParserException : "
                                    + e.getMessage());

            return result;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            DebugLog.getInstance().log("I-CommParamLoader.txt",
                    "parseXMLStream IOException : " + e.getMessage());
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            DebugLog.getInstance().log("I-CommParamLoader.txt",
                    "parseXMLStream exception : " + e.getMessage());
            return result;
        }

        return result;
    }

    /**
     * Reads a file path for this device. A null path or a file that cannot be opened gives null,
     * and an opened stream is closed after parsing whatever the outcome.
     */
    public Object loadParams(String saveFile)
    {
        if (saveFile != null)
        {
            File paramFile = new File(saveFile);
            FileInputStream iStream = null;
            try
            {
                iStream = new FileInputStream(paramFile);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            if (iStream != null)
            {
                Object result = parseStream(iStream, manufacturer, model);
                try
                {
                    iStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Writes one section with one phone element for the given manufacturer and model, followed by
     * the object's parameters. A null paramObject makes getClass throw NullPointerException, which
     * none of these catches handle.
     */
    protected boolean writeStream(OutputStream oStream, Object paramObject,
            String manufacturerRegular, String modelRegular)
    {
        XmlSerializer serializer = Xml.newSerializer();
        try
        {
            serializer.setOutput(oStream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "params");
            serializer.startTag(null, commName);
            serializer.attribute(null, "class", paramObject.getClass().getName());
            serializer.startTag(null, "phone");
            serializer.attribute(null, "manufacturer", manufacturerRegular);
            serializer.attribute(null, "model", modelRegular);
            serializer.attribute(null, "brand", brand);
            serializer.attribute(null, "bootloader", bootloader);
            serializer.attribute(null, "device", device);
            serializer.attribute(null, "hardware", hardware);
            serializer.attribute(null, "id", buildId);
            serializer.attribute(null, "product", product);
            serializer.attribute(null, "sdk", sdkVersion);

            boolean written = writeParams(serializer, paramObject);

            serializer.endTag(null, "phone");
            serializer.endTag(null, commName);
            serializer.endTag(null, "params");

            serializer.endDocument();
            serializer.flush();
            // Returns writeParams's result only after the document has been closed and flushed, so
            // true needs both the parameters and the surrounding XML to have been written.
            return written;
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            DebugLog.getInstance().log(
                    "I-CommParamLoader.txt",
                    "buildXMLStream : IllegalArgumentException "
                            + e.getMessage());
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            DebugLog.getInstance().log(
                    "I-CommParamLoader.txt",
                    "buildXMLStream : IllegalStateException " + e.getMessage());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            DebugLog.getInstance().log("I-CommParamLoader.txt",
                    "buildXMLStream : IOException " + e.getMessage());
        }

        return false;
    }

    /**
     * Opening a FileOutputStream creates or truncates the file before anything is written, so a
     * failed write can leave it empty or partial. A null path or a file that cannot be opened
     * returns false.
     */
    public boolean saveParams(String saveFile, Object paramObject)
    {
        if (saveFile != null)
        {
            File paramFile = new File(saveFile);

            FileOutputStream oStream = null;
            try
            {
                oStream = new FileOutputStream(paramFile);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            if (oStream != null)
            {
                boolean result = writeStream(oStream, paramObject,
                        manufacturer, model);
                try
                {
                    oStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return result;
            }
        }

        return false;
    }

    /**
     * Parses like loadParams, but resolves the name as a resource through this class's class
     * loader. A null name or a missing resource returns null with nothing logged.
     */
    public Object loadParamsFromResource(String saveFile)
    {
        if (saveFile != null)
        {
            InputStream iStream = CommParamLoader.class.getClassLoader()
                    .getResourceAsStream(saveFile);
            if (iStream != null)
            {
                Object result = parseStream(iStream, manufacturer, model);
                try
                {
                    iStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                return result;
            }
        }
        return null;
    }
}
