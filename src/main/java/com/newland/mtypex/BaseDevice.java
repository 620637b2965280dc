package com.newland.mtypex;

import com.newland.mtype.Device;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;

import java.util.EnumMap;
import java.util.Map;

/**
 * 设备基类: 按模块类型创建并缓存模块
 */
public abstract class BaseDevice extends DeviceService implements Device {

	private final Map<ModuleType, Module> modules = new EnumMap<ModuleType, Module>(ModuleType.class);

	protected abstract Module createModule(ModuleType type);

	@Override
	public synchronized Module getStandardModule(ModuleType type) {
		Module module = modules.get(type);
		if (module == null) {
			module = createModule(type);
			if (module != null) {
				modules.put(type, module);
			}
		}
		return module;
	}
}
