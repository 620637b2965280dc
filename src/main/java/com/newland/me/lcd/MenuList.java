/*
 * Flattens a menu tree into one LCD menu request and decodes the user's choice. The constructor
 * walks the tree depth first into container and indexes each non-root menu by eCode in
 * menucontext. It then takes the item count and serializes the items into menuPayload, which must
 * come last because it reads the finished container. MenuResponse returns the key pressed and the
 * chosen eCode.
 */
package com.newland.me.lcd;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.menu.Menu;
import com.newland.mtype.module.common.lcd.menu.MenuRoot;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.c.session.BaseSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设置待选项显示的菜单
 */
@CommandDefinition(commandCode = {-95, 15}, responseClass = MenuList.MenuResponse.class)
public class MenuList extends BaseSession {

    private static final int HASCHILD = 1;
    private static final int HASNOCHILD = 0;

    @com.newland.mtypex.protocol.InstructionField(description = "超时时间", index = 0, maxLen = 1, fixLen = 1, codec = IntCodec.class)
    private int timeout;

    @com.newland.mtypex.protocol.InstructionField(description = "菜单个数", index = 1, maxLen = 1, fixLen = 1, codec = IntCodec.class)
    private int menuNum;


    @com.newland.mtypex.protocol.InstructionField(description = "菜单包", index = 2, maxLen = 1024, codec = ByteArrayCodec.class)
    private byte[] menuPayload;

    private List<MenuItem> container = new ArrayList<MenuItem>();
    // Maps each menu's eCode to its Menu. If two menus share an eCode, only the last one stays in
    // the map, while both stay in container.
    private HashMap<String, Menu> menucontext = new HashMap<String, Menu>();

    public MenuList(MenuRoot root, long time, TimeUnit unit) {
        collectMenuItems(new MenuItem(null, root));
        // The timeout is sent as whole seconds in one byte, so any sub-second part is dropped:
        // 1500 milliseconds becomes 1.
        this.timeout = (int) unit.toSeconds(time);
        this.menuNum = container.size();
        menuPayload = serializeMenu();
    }

    private void collectMenuItems(MenuItem item) {
        if (!item.menu.isRoot()) {
            container.add(item);
            menucontext.put(item.menu.getECode(), item.menu);
        }

        if (item.hasSubMenu) {
            int count = 0;
            for (Menu menu : item.menu.getSubMenu()) {
                // Each child's level is its parent's level with the child's zero-based index
                // appended. Children of the root get "0", "1" and so on, and the second child of
                // "1" gets "11".
                collectMenuItems(new MenuItem(new StringBuilder().append(item.level == null ? "" : item.level).append(count).toString(), menu));
                count++;
            }
        }
    }

    private byte[] serializeMenu() {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Each item is written as five parts: the level as four zero-padded digits through
            // str2bcd, a one-byte child flag, the name length through intToBCD, the GBK name bytes
            // and a five-character eCode. For level "11" the digits are "0011".
            for (MenuItem item : container) {
                //菜单层级
                baos.write(ISOUtils.str2bcd(ISOUtils.padleft(item.level, 4, '0'), true));
                //表示子菜单标志
                baos.write((item.hasSubMenu) ? HASCHILD : HASNOCHILD);
                byte[] menuNameBytes;
                try {
                    menuNameBytes = item.menuName.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
                // Names are limited to 20 GBK bytes, and a longer name aborts the whole request
                // with code -105.
                if (menuNameBytes.length > 20) {
                    throw new DeviceRTException(-105, "conotent length should be below to 20!" + menuNameBytes.length);
                }
                baos.write(ISOUtils.intToBCD(menuNameBytes.length, 4, true));
                baos.write(menuNameBytes);
                // An eCode longer than five characters is rejected. Shorter ones are zero-padded
                // on the left, so "12" is sent as "00012" in the platform default charset.
                if (item.eCode.length() > 5) {
                    throw new DeviceRTException(-105, "eCode length be below to 5!" + item.eCode.length());
                }
                baos.write(ISOUtils.padleft(item.eCode, 5, '0').getBytes());
            }
            return baos.toByteArray();
        } catch (DeviceRTException e1) {
            // Errors already raised above pass through with their own codes. Any other exception,
            // including a NullPointerException from a null name or eCode, is wrapped with code
            // -105.
            throw e1;
        } catch (Exception e2) {
            throw new DeviceRTException(-105, "failed to serialze menu!", e2);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    public Map<String, Menu> getMenuContext() {
        // Returns a shallow copy, so callers can change entries without touching this request,
        // though the Menu objects are shared. Keys are the eCodes before the zero-padding that
        // serializeMenu applies.
        return (Map<String, Menu>) menucontext.clone();
    }

    @com.newland.mtypex.protocol.ResponseDefinition
    public static class MenuResponse extends com.newland.mtypex.protocol.AbstractResponse {

        private static final int KEY_CANCEL = 27;

        @com.newland.mtypex.protocol.InstructionField(description = "返回按键", index = 0, maxLen = 1, fixLen = 1, codec = IntCodec.class)
        private int keycode;

        @com.newland.mtypex.protocol.InstructionField(description = "返回的处理码", index = 1, maxLen = 5, fixLen = 5, codec = StringCodec2.class)
        private String eCode;

        public boolean isCancel() {
            return keycode == KEY_CANCEL;
        }

        public String getECode() {
            return eCode;
        }

    }

    // Pairs a menu with its level string, which is null only for the root item. hasSubMenu
    // controls both the recursion in collectMenuItems and the flag byte.
    static class MenuItem {
        private String level;
        private boolean hasSubMenu;
        private String menuName;
        private String eCode;
        private Menu menu;

        MenuItem(String level, Menu menu) {
            this.level = level;
            this.menu = menu;
            this.menuName = menu.getMenuName();
            this.eCode = menu.getECode();
            this.hasSubMenu = !menu.isLeaf();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("menuref:[");
            builder.append("level:").append(level).append(",").append("menu:").append(menu.toString()).append("]");
            return builder.toString();
        }
    }

}
