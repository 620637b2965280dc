package com.newland.mtypex.packet;

import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.b.packet.ClassPacket;
import com.newland.mtypex.b.packet.FieldDescriptor;
import com.newland.mtypex.b.packet.ParsedPacket;
import com.newland.mtypex.codec.ObjectCodec;
import com.newland.mtypex.protocol.PacketCodec;
import com.newland.mtypex.protocol.Request;
import com.newland.mtypex.protocol.Response;
import com.newland.mtypex.protocol.Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按类与字段上的注解(指令码, 响应类, index/codec/长度)编解码报文体.
 * 注解有多种写法(code/commandCode/sessionType, maxLen/maxLength, fixLen/fixedLen/fixedLength, minLen==maxLen ...), 按属性名读取.
 */
public abstract class AbstractPacketCodec implements PacketCodec {

	private static final int DEFAULT_MAX_LENGTH = 9999;

	private static final Map<Class<?>, List<FieldDescriptor>> DESCRIPTORS = new HashMap<Class<?>, List<FieldDescriptor>>();

	protected abstract DecodedPacket decode(ClassPacket classPacket, byte[] binData) throws Exception;

	protected abstract byte[] encode(ParsedPacket objPacket, EncodablePacket encodeCtx) throws Exception;

	protected Object decodeField(FieldDescriptor fd, byte[] data) throws Exception {
		return fd.getCodec().decode(data, 0, data.length);
	}

	protected byte[] encodeField(EncodablePacket packet, FieldDescriptor fd) throws Exception {
		Object value = fd.getField().get(packet);
		byte[] bin = value == null ? new byte[0] : fd.getCodec().encode(value);
		int fixed = fd.getFixedLength();
		if (fixed > 0 && bin.length != fixed) {
			boolean right = fd.getPosition() == Util.RIGHT;
			byte[] dest = new byte[fixed];
			java.util.Arrays.fill(dest, fd.getDefaultBytes()[0]);
			int n = Math.min(fixed, bin.length);
			System.arraycopy(bin, right ? 0 : bin.length - n, dest, right ? 0 : fixed - n, n);
			bin = dest;
		}
		return bin;
	}

	@Override
	public ParsedPacket parseRequest(Request request) {
		Object code = classAttr(request.getClass(), "code", "commandCode", "sessionType");
		return new ParsedPacket((byte[]) code, null, null, descriptors(request.getClass()));
	}

	@Override
	public byte[] packRequest(Request request) {
		try {
			return encode(parseRequest(request), request);
		} catch (DeviceRTException e) {
			throw e;
		} catch (Exception e) {
			throw new DeviceRTException(-105, "encode request failed!" + request.getClass().getName(), e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Response unpackResponse(Request request, byte[] body) {
		Class<? extends Response> responseClass = (Class<? extends Response>) classAttr(request.getClass(), "responseClass", "response");
		try {
			return (Response) decode(new ClassPacket(responseClass, descriptors(responseClass)), body);
		} catch (DeviceRTException e) {
			throw e;
		} catch (Exception e) {
			throw new DeviceRTException(-105, "decode response failed!" + responseClass.getName(), e);
		}
	}

	@Override
	public Response decodeResponse(Request request, byte[] body) {
		return unpackResponse(request, body);
	}

	private static Object classAttr(Class<?> clazz, String... names) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Annotation a : c.getAnnotations()) {
				Object v = attr(a, names);
				if (v != null) {
					return v;
				}
			}
		}
		throw new DeviceRTException(-105, "no command definition on " + clazz.getName());
	}

	private static Object attr(Annotation a, String... names) {
		for (String name : names) {
			try {
				return a.annotationType().getMethod(name).invoke(a);
			} catch (NoSuchMethodException e) {
				// 换下一个属性名
			} catch (Exception e) {
				throw new DeviceRTException(-105, "read annotation failed!" + name, e);
			}
		}
		return null;
	}

	private static int intAttr(Annotation a, String... names) {
		for (String name : names) {
			Object v = attr(a, name);
			if (v instanceof Integer && (Integer) v > 0) {
				return (Integer) v;
			}
		}
		return 0;
	}

	static synchronized List<FieldDescriptor> descriptors(Class<?> clazz) {
		List<FieldDescriptor> list = DESCRIPTORS.get(clazz);
		if (list != null) {
			return list;
		}
		list = new ArrayList<FieldDescriptor>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				for (Annotation a : field.getAnnotations()) {
					Object index = attr(a, "index");
					Object codec = attr(a, "codec");
					if (!(index instanceof Integer) || !(codec instanceof Class)) {
						continue;
					}
					int max = intAttr(a, "maxLen", "maxLength");
					int fixed = intAttr(a, "fixLen", "fixedLen", "fixedLength");
					int min = intAttr(a, "minLen", "minLength");
					if (fixed == 0 && min > 0 && min == max) {
						fixed = min;
					}
					Object dir = attr(a, "paddingDir", "align");
					boolean right = dir != null && (dir.equals(Util.RIGHT) || "RIGHT".equals(dir.toString()));
					Object padding = attr(a, "padding");
					byte pad = padding instanceof Integer ? (byte) (int) (Integer) padding : 0;
					try {
						field.setAccessible(true);
						ObjectCodec objectCodec = (ObjectCodec) ((Class<?>) codec).getDeclaredConstructor().newInstance();
						list.add(new FieldDescriptor(field.getName(), (Integer) index, new byte[] { pad }, field, objectCodec,
								right ? Util.RIGHT : Util.LEFT, fixed > 0 ? fixed : (max > 0 ? max : DEFAULT_MAX_LENGTH), null,
								(byte) (fixed > 0 ? 1 : 0)));
					} catch (Exception e) {
						throw new DeviceRTException(-105, "create codec failed!" + codec, e);
					}
				}
			}
		}
		Collections.sort(list, new Comparator<FieldDescriptor>() {
			@Override
			public int compare(FieldDescriptor a, FieldDescriptor b) {
				return a.getId() - b.getId();
			}
		});
		DESCRIPTORS.put(clazz, list);
		return list;
	}
}
