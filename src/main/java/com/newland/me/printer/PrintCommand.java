/*
 * Builds a print request with command code 0x1B 0x50 carrying a print-type byte, MAC fields and
 * the bytes to print, and reads back a two-character printer result. Most constructors choose the
 * text type and fill the MAC fields through applyContext, from either the caller's PrintContext or
 * PrintContext.defaultContext(). The boolean constructor writes the no-MAC values directly
 * instead. Each constructor assigns all six annotated fields before returning, and setPrintType
 * can change the type afterwards.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.command.Alignment;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 
 * <pre>
 * 打印机模块打印命令.
 * 
 * </pre>
 * 
 */
@CommandSpec(code = {0x1B, 0x50}, response = PrintCommand.PrintResponse.class)
public class PrintCommand extends BaseSession {

    // Values written into the print-type field at index 0.
    private static final byte PRINT_TYPE_TEXT = 0x5A;
    private static final byte PRINT_TYPE_CHAR = 0x43;
    private static final byte PRINT_TYPE_BITMAP = 0x4D;

    // Uses the caller's context, so MAC_X99 settings and key data come from it. The data is sent
    // unchanged.
    public PrintCommand(PrintContext printContext, byte[] data) {
        printType = PRINT_TYPE_TEXT;
        this.applyContext(printContext);
        this.data = data;
    }

    public PrintCommand(String data) {
        printType = PRINT_TYPE_TEXT;
        this.applyContext(PrintContext.defaultContext());
        try {
            this.data = data.getBytes("");
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is rethrown unchecked as DeviceRTException code -105, with the
            // original exception kept as cause.
            throw new DeviceRTException(-105, e.getMessage(), e);
        }
    }

    public PrintCommand(byte[] data) {
        printType = PRINT_TYPE_TEXT;
        this.applyContext(PrintContext.defaultContext());
        this.data = data;
    }

    /*
     * @param isPrimaryImage 为true时按位图方式打印，否则按文本方式打印
     */
    public PrintCommand(boolean isPrimaryImage, byte[] data) {
        // True selects the bitmap type, false the text type.
        if (isPrimaryImage) {
            printType = PRINT_TYPE_BITMAP;
        } else {
            printType = PRINT_TYPE_TEXT;
        }
        // These are the same values applyContext writes for MAC_NONE, so this constructor never
        // attaches a MAC whatever the print type.
        algorithm = (byte) 0xFF;
        macData = new byte[8];
        Arrays.fill(macData, (byte) 0xFF);
        keytIndex = 0;
        workingKey = new byte[0];
        this.data = data;

    }

    private void applyContext(PrintContext printContext) {
        // MAC_NONE sends algorithm 0xFF and an 8-byte MAC of all 0xFF to satisfy the fixed 8-byte
        // field. It also sends key index 0 and an empty working key.
        if (printContext.getAlgorithm() == PrintMacCheckType.MAC_NONE) {
            algorithm = (byte) 0xFF;
            macData = new byte[8];
            Arrays.fill(macData, (byte) 0xFF);
            keytIndex = 0;
            workingKey = new byte[0];
        } else if (printContext.getAlgorithm() == PrintMacCheckType.MAC_X99) {
            algorithm = (byte) 0x00;
            macData = printContext.getMacData();
            keytIndex = printContext.getWorkingKey().getIndex();
            workingKey = printContext.getWorkingKey().getWk();
        } else {
            throw new UnsupportedOperationException("not support mac algorithm:" + printContext.getAlgorithm());
        }

    }

    // Allows a type other than text or bitmap, such as PRINT_TYPE_CHAR, to be sent.
    public void setPrintType(byte printType) {
        this.printType = printType;
    }

    // 字段定义
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte printType;
    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, codec = ByteCodec.class)
    private byte algorithm;
    @CommandField(name = "", index = 2, maxLen = 1, minLen = 1, codec = IntCodec.class)
    private int keytIndex;
    // Holds up to 24 bytes and is empty when no MAC is used.
    @CommandField(name = "工作密钥(密文)", index = 3, maxLen = 24, codec = ByteArrayCodec.class)
    private byte[] workingKey;
    // Always exactly 8 bytes, right-aligned.
    @CommandField(name = "MAC DATA", index = 4, maxLen = 8, minLen = 8, align = Alignment.RIGHT, codec = ByteArrayCodec.class)
    private byte[] macData;
    // Print payload, capped at 1024 bytes by the field definition.
    @CommandField(name = "Data", index = 5, maxLen = 1024, codec = ByteArrayCodec.class)
    private byte[] data;

    @ResponseEntity
    public static class PrintResponse extends CommandResponse {

        @CommandField(name = "", index = 0, maxLen = 2, minLen = 2, codec = StringCodec2.class)
        private String printerResult;

        /**
         * A missing result maps to NORMAL. Otherwise the two-character code is looked up in
         * PrinterResult.map, and an exception during the lookup yields COMMONERROE.
         */
        public PrinterResult getPrinterResult() {
            PrinterResult result;
            if (printerResult == null) {
                result = PrinterResult.NORMAL;
            } else {
                try {
                    result = PrinterResult.map.get(printerResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = PrinterResult.COMMONERROE;
                }
            }
            return result;
        }
    }

}
