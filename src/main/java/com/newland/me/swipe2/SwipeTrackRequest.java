/*
 * Defines the device command with code 0xd1 0x22 as annotated fields. The command annotation names
 * SwipeTrackResponse as its reply type. The request carries a one-byte bitmask of the tracks to
 * read and a 10-byte PAN mask, and the constructor builds both from its arguments. The nested
 * response declares the reply layout as eleven indexed fields with their codecs and exposes them
 * through getters.
 */
package com.newland.me.swipe2;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.RespCodeCodec;
import com.newland.me.message.codec.StringCodec;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.protocol.BaseResponse;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code = {(byte) 0xd1, 0x22},
        responseClass = SwipeTrackRequest.SwipeTrackResponse.class
)
public class SwipeTrackRequest extends BaseSession {

    // Starts at 0x00, and the constructor ORs one bit into it for each requested track, so the
    // byte only ever holds bits 0 to 2.
    @InstructionField(desc = "磁道信息读取模式",
            index = 0,
            maxLen = 1,
            fixedLen = 1,
            codec = ByteCodec.class
    )
    private byte readType = 0x00;

    // Declared as exactly 10 bytes on the wire; the constructor stores the caller's array as
    // given, without checking its length.
    @InstructionField(desc = "主帐号屏蔽掩码",
            index = 1,
            maxLen = 10,
            fixedLen = 10,
            codec = ByteArrayCodec.class
    )
    private byte[] panShieldCode;

    // The bits are 0x01 for track one, 0x02 for track two and 0x04 for track three, so any
    // combination fits in the low three bits of readType.
    private static final int READ_FIRST_TRACK = 0x01 << 0;

    private static final int READ_SECOND_TRACK = 0x01 << 1;

    private static final int READ_THIRD_TRACK = 0x01 << 2;

    // The constructor ORs the bit for each model, so {READ_FIRST_TRACK, READ_THIRD_TRACK} gives
    // 0x01|0x04 = 0x05. Repeating a model leaves the byte unchanged, and an empty array leaves it
    // at 0x00. A null element, or any model other than the three track reads, throws
    // IllegalArgumentException.
    public SwipeTrackRequest(SwiperReadModel[] readModels, byte[] panShieldCode) {
        for (SwiperReadModel readModel : readModels) {
            if (readModel == SwiperReadModel.READ_FIRST_TRACK) {
                this.readType |= READ_FIRST_TRACK;
            } else if (readModel == SwiperReadModel.READ_SECOND_TRACK) {
                this.readType |= READ_SECOND_TRACK;
            } else if (readModel == SwiperReadModel.READ_THIRD_TRACK) {
                this.readType |= READ_THIRD_TRACK;
            } else {
                throw new IllegalArgumentException("not supported operation!");
            }
        }
        this.panShieldCode = panShieldCode;
    }

    // Reply fields are declared in index order 0 to 10. Indexes 0 to 8 have fixed lengths
    // (1+1+8+8+10+2+1+1+1 bytes), and the two track-data fields after them do not.
    @ResponseEntity
    public static class SwipeTrackResponse extends BaseResponse {

        @InstructionField(desc = "刷卡响应状态",
                index = 0,
                maxLen = 1,
                fixedLen = 1,
                codec = RespCodeCodec.class
        )
        private SwipRespCode resultCode;

        /**
         * A one-byte track indicator exposed as an int through IntCodec. Unlike in WorkKeyRequest,
         * it is not turned into read models here.
         */
        @InstructionField(desc = "磁道信息指示位",
                index = 1,
                maxLen = 1,
                fixedLen = 1,
                codec = IntCodec.class
        )
        private int trackInfoIndex;

        @InstructionField(desc = "KSN",
                index = 2,
                maxLen = 8,
                fixedLen = 8,
                codec = ByteArrayCodec.class
        )
        private byte[] ksn;

        @InstructionField(desc = "随机数",
                index = 3,
                maxLen = 8,
                fixedLen = 8,
                codec = ByteArrayCodec.class
        )
        private byte[] random;

        /**
         * The PAN and the date are decoded as strings from 10 and 2 raw bytes through StringCodec,
         * not as BCD digits.
         */
        @InstructionField(desc = "主账号",
                index = 4,
                maxLen = 10,
                fixedLen = 10,
                codec = StringCodec.class
        )
        private String pan;

        @InstructionField(desc = "日期(YYMM)",
                index = 5,
                maxLen = 2,
                fixedLen = 2,
                codec = StringCodec.class
        )
        private String date;

        /**
         * Each track length is one byte, read as an int.
         */
        @InstructionField(desc = "一磁长度",
                index = 6,
                maxLen = 1,
                fixedLen = 1,
                codec = IntCodec.class
        )
        private int fistTrackLen;

        @InstructionField(desc = "二磁长度",
                index = 7,
                maxLen = 1,
                fixedLen = 1,
                codec = IntCodec.class
        )
        private int secondTrackLen;

        @InstructionField(desc = "三磁长度",
                index = 8,
                maxLen = 1,
                fixedLen = 1,
                codec = IntCodec.class
        )
        private int thirdTrackLen;

        /**
         * Neither encrypted-data field declares fixedLen, only a maxLen of 120 bytes, unlike every
         * field before them.
         */
        @InstructionField(desc = "二三磁道加密数据",
                index = 9,
                maxLen = 120,
                codec = ByteArrayCodec.class
        )
        private byte[] secondThirdTrackData;

        @InstructionField(desc = "一磁道加密数据",
                index = 10,
                maxLen = 120,
                codec = ByteArrayCodec.class
        )
        private byte[] firstTrackData;

        public SwipRespCode getResultCode() {
            return resultCode;
        }

        public int getTrackInfoIndex() {
            return trackInfoIndex;
        }

        public byte[] getKsn() {
            return ksn;
        }

        public byte[] getRandom() {
            return random;
        }

        public String getPan() {
            return pan;
        }

        public String getDate() {
            return date;
        }

        /**
         * Returns the field spelled fistTrackLen; the getter name differs from the field name.
         */
        public int getFirstTrackLen() {
            return fistTrackLen;
        }

        public int getSecondTrackLen() {
            return secondTrackLen;
        }

        public int getThirdTrackLen() {
            return thirdTrackLen;
        }

        public byte[] getSecondThirdTrackData() {
            return secondThirdTrackData;
        }

        public byte[] getFirstTrackData() {
            return firstTrackData;
        }
    }
}
