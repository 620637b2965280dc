/*
 * Defines the device command with code 0xd1 0x05 as annotated fields. The request carries a fixed
 * public key index, a track bitmask, a PAN mask, an algorithm code chosen from a mode string, a
 * key index, an empty key body, a random value, a flow id and a padding type. CardDataResponse
 * declares the reply layout. It turns the BCD account through BcdStringDecoder and the track
 * indicator byte back into read models through parseReadModels. parseReadModels is the inverse of
 * encodeReadModels, and both use the MASK_ bit constants. ResultTypeCodec links SwipResultType to
 * one-byte codes through EnumCodec.
 */
package com.newland.me.swipe2;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.EnumCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.RespCodeCodec;
import com.newland.me.message.codec.StringCodec;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.codec.ObjectCodec;
import com.newland.mtypex.protocol.BaseResponse;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.protocol.Util;
import com.newland.mtypex.c.session.BaseSession;

import java.util.HashSet;
import java.util.Set;

@CommandEntity(code = {(byte) 0xd1, 0x05},
        responseClass = WorkKeyRequest.CardDataResponse.class
)
public class WorkKeyRequest extends BaseSession {

    // The constructor always sets this to 0x2 and does not take it as a parameter.
    @InstructionField(desc = "公钥索引",
            index = 0,
            maxLen = 1,
            fixedLen = 1,
            codec = IntCodec.class
    )
    private int publicKeyIndex;

    @InstructionField(desc = "模式",
            index = 1,
            maxLen = 1,
            fixedLen = 1,
            codec = ByteCodec.class
    )
    private byte readModel;

    // By default bytes 4 to 6 are 0xff and the rest are zero. Only the BY_YIHEBAO_MODEL branch of
    // the constructor replaces the array.
    @InstructionField(desc = "主账号屏蔽掩码",
            index = 2,
            maxLen = 10,
            fixedLen = 10,
            codec = ByteArrayCodec.class
    )
    private byte[] acctMask = new byte[]{0x00, 0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x00, 0x00, 0x00};

    @InstructionField(desc = "加密算法标识",
            index = 3,
            maxLen = 1,
            fixedLen = 1,
            codec = IntCodec.class
    )
    private int encryptAlgorithm;

    @InstructionField(desc = "密钥索引",
            index = 4,
            maxLen = 1,
            fixedLen = 1,
            codec = IntCodec.class
    )
    private int keyIndex;

    // Has no fixedLen, only a maxLen of 24. The constructor always assigns an empty array here.
    @InstructionField(desc = "密钥",
            index = 5,
            maxLen = 24,
            codec = ByteArrayCodec.class
    )
    private byte[] wkBody;

    // Declared as exactly 8 bytes with a right padding direction. The caller's array is stored as
    // given.
    @InstructionField(desc = "随机数(或金额)",
            index = 6,
            maxLen = 8,
            fixedLen = 8,
            paddingDir = Util.RIGHT,
            codec = ByteArrayCodec.class
    )
    private byte[] random;

    // Declared as exactly 12 bytes, with 0x0 padding on the right.
    @InstructionField(desc = "平台流水号",
            index = 7,
            maxLen = 12,
            padding = 0x0,
            fixedLen = 12,
            paddingDir = Util.RIGHT,
            codec = ByteArrayCodec.class
    )
    private byte[] flowId;

    // The constructor always sets this to DATA_WITHOUT_PADDING.
    @InstructionField(desc = "算法模式(填充方式)",
            index = 8,
            maxLen = 1,
            fixedLen = 1,
            codec = IntCodec.class
    )
    private int paddingType;

    private static final int DATA_WITHOUT_PADDING = 0x0;

    private static final int DATA_WITH_PADDING = 0x01;

    // These codes are chosen by the exact cryptMode string in the constructor: 0x0 for
    // BY_FUIOU_MODEL, 0x01 for BY_UNIONPAY_MODEL and 0x07 for BY_YIHEBAO_MODEL.
    private static final int ENCRYPTALGORITHM_FUIOU = 0x0;

    private static final int ENCRYPTALGORITHM_UNIONPAY = 0x01;

    private static final int ENCRYPTALGORITHM_UMS = 0x07;

    // Bit 0 is track one, bit 1 is track two and bit 2 is track three. encodeReadModels uses these
    // bits to build the request, and CardDataResponse.parseReadModels uses them to read the reply.
    private static final int MASK_FIRSTTRACK = 0x01 << 0;

    private static final int MASK_SECONDTRACK = 0x01 << 1;

    private static final int MASK_THIRDTRACK = 0x01 << 2;


    // Example: readModels {READ_SECOND_TRACK, READ_THIRD_TRACK} with "BY_UNIONPAY_MODEL" gives
    // readModel 0x06, encryptAlgorithm 0x01 and the default mask. A null cryptMode throws
    // NullPointerException at the first equals call.
    public WorkKeyRequest(SwiperReadModel[] readModels,
                          TrackSecurityPaddingType paddingType,
                          int workKeyIndex,
                          byte[] random,
                          byte[] flowId,
                          String cryptMode,
                          byte[] dynamicKey) {
        this.readModel = encodeReadModels(readModels);
        this.flowId = flowId;
        this.keyIndex = workKeyIndex;
        this.wkBody = new byte[0];
        this.publicKeyIndex = 0x2;
        this.random = random;
        this.paddingType = DATA_WITHOUT_PADDING;
        // The comparison is exact and case-sensitive. Any other string throws
        // IllegalArgumentException with the given mode appended to the message.
        if (cryptMode.equals("BY_FUIOU_MODEL")) {
            this.encryptAlgorithm = ENCRYPTALGORITHM_FUIOU;
        } else if (cryptMode.equals("BY_UNIONPAY_MODEL")) {
            this.encryptAlgorithm = ENCRYPTALGORITHM_UNIONPAY;
        } else if (cryptMode.equals("BY_YIHEBAO_MODEL")) {
            this.encryptAlgorithm = ENCRYPTALGORITHM_UMS;
            // This mode widens the 0xff run of the mask to bytes 3 to 7.
            this.acctMask = new byte[]{0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x00, 0x00};
        } else {
            throw new IllegalArgumentException("NOT SUPPORT THIS ALGORITHM!" + cryptMode);
        }
    }

    // Reply fields are decoded in index order 0 to 9. The three track fields and the
    // additional-data field declare only a maxLen of 256, and every other field has a fixed
    // length.
    @ResponseEntity
    public static class CardDataResponse extends BaseResponse {

        @InstructionField(desc = "刷卡响应状态",
                index = 0,
                maxLen = 1,
                fixedLen = 1,
                codec = RespCodeCodec.class
        )
        private SwipRespCode resultCode;

        /**
         * The 10 bytes are decoded by BcdStringDecoder as 20 digit characters. After masking and
         * truncating at the first F, the account can be shorter than 20 characters.
         */
        @InstructionField(desc = "主账号",
                index = 1,
                maxLen = 10,
                fixedLen = 10,
                codec = BcdStringDecoder.class
        )
        private String account;

        @InstructionField(desc = "主账号哈希值",
                index = 2,
                maxLen = 20,
                fixedLen = 20,
                codec = ByteArrayCodec.class
        )
        private byte[] accountHash;

        /**
         * Stored as the raw byte. getReadModels checks it and turns it into track read models.
         */
        @InstructionField(desc = "磁道信息指示位",
                index = 3,
                maxLen = 1,
                fixedLen = 1,
                codec = ByteCodec.class
        )
        private byte trackIndicatingbit;

        @InstructionField(desc = "1磁道",
                index = 4,
                maxLen = 256,
                codec = ByteArrayCodec.class
        )
        private byte[] firstTrackData;

        @InstructionField(desc = "2磁道",
                index = 5,
                maxLen = 256,
                codec = ByteArrayCodec.class
        )
        private byte[] secondTrackData;

        @InstructionField(desc = "3磁道",
                index = 6,
                maxLen = 256,
                codec = ByteArrayCodec.class
        )
        private byte[] thirdTrackData;

        @InstructionField(desc = "二磁道有效期和服务代码",
                index = 7,
                maxLen = 7,
                fixedLen = 7,
                codec = ByteArrayCodec.class
        )
        private byte[] secondTrackValidAndSeriveCode;

        /**
         * The 8 KSN bytes are decoded by StringCodec into a String, while SwipeTrackResponse keeps
         * its KSN as raw bytes.
         */
        @InstructionField(desc = "KSN",
                index = 8,
                maxLen = 8,
                fixedLen = 8,
                codec = StringCodec.class
        )
        private String ksn;

        @InstructionField(desc = "附加信息",
                index = 9,
                maxLen = 256,
                codec = ByteArrayCodec.class
        )
        private byte[] additionData;

        public SwipRespCode getResultCode() {
            return resultCode;
        }

        /**
         * A new Account is built on each call from the decoded account string and the hex string
         * of the 20-byte hash.
         */
        public com.newland.mtype.module.common.swiper.Account getAccount() {
            return new com.newland.mtype.module.common.swiper.Account(account, ISOUtils.hexString(accountHash));
        }

        /**
         * Only 0x01 to 0x07 are accepted. Zero, values above 7 and bytes 0x80 and above, which are
         * negative as a signed byte, all throw IllegalArgumentException. For example, 0x05 yields
         * READ_FIRST_TRACK and READ_THIRD_TRACK. The order of the array comes from HashSet
         * iteration, not from bit order.
         */
        public final static SwiperReadModel[] parseReadModels(byte indicatingbit) {
            if (indicatingbit <= 0x00 || indicatingbit > 0x07) {
                throw new IllegalArgumentException("illegal input!" + Dump.getHexDump(new byte[]{indicatingbit}));
            }
            Set<SwiperReadModel> readModels = new HashSet<SwiperReadModel>();
            if ((indicatingbit & MASK_FIRSTTRACK) != 0x0) {
                readModels.add(SwiperReadModel.READ_FIRST_TRACK);
            }
            if ((indicatingbit & MASK_SECONDTRACK) != 0x0) {
                readModels.add(SwiperReadModel.READ_SECOND_TRACK);
            }
            if ((indicatingbit & MASK_THIRDTRACK) != 0x0) {
                readModels.add(SwiperReadModel.READ_THIRD_TRACK);
            }
            return readModels.toArray(new SwiperReadModel[readModels.size()]);
        }

        /**
         * Throws if the reply's indicator byte is outside 0x01 to 0x07.
         */
        public SwiperReadModel[] getReadModels() {
            return parseReadModels(trackIndicatingbit);
        }

        public byte[] getFirstTrackData() {
            return firstTrackData;
        }

        public byte[] getSecondTrackData() {
            return secondTrackData;
        }

        public byte[] getThirdTrackData() {
            return thirdTrackData;
        }

        public byte[] getSecondThirdTrackValidAndServiceCode() {
            return secondTrackValidAndSeriveCode;
        }

        public String getKsn() {
            return ksn;
        }

        public byte[] getAdditionData() {
            return additionData;
        }
    }


    // Decodes len bytes into len*2 digit characters, turns each 'E' into '*', and cuts the string
    // at the first 'F'. If the digits read 6222EE12FF, the result is 6222**12. An 'F' at position
    // 0 is not cut, so the string comes back whole. Only decoding is supported.
    public static class BcdStringDecoder implements ObjectCodec {

        @Override
        public Object decode(byte[] data, int start, int len) throws Exception {
            String originStr = ISOUtils.bcd2str(data, start, len * 2, false);
            /*
             * 主帐号中 E->*(屏蔽)
             * 首个F及其后的填充截去
             * */
            originStr = originStr.replace('E', '*');
            int tailpos = originStr.indexOf('F');
            if (tailpos > 0) {
                return originStr.substring(0, tailpos);
            } else {
                return originStr;
            }
        }

        @Override
        public byte[] encode(Object obj) throws Exception {
            throw new UnsupportedOperationException("not supported this method!");
        }
    }

    // Gives EnumCodec the SwipResultType enum and eight one-byte codes in a fixed table order.
    public static class ResultTypeCodec extends EnumCodec {
        public ResultTypeCodec() {
            super(SwipResultType.class, new byte[][]{
                    {0x00},
                    {0x61},
                    {0x62},
                    {0x63},
                    {0x64},
                    {0x65},
                    {(byte) 0x92},
                    {(byte) 0x93}
            });
        }
    }

    // ORs the MASK_ bit for each model, so all three tracks give 0x07. Duplicates change nothing,
    // and an empty array gives 0x00. A model outside the three track cases throws
    // IllegalArgumentException, and a null element throws NullPointerException at the switch.
    private byte encodeReadModels(SwiperReadModel[] readModels) {
        int indicatingAndMask = 0x0;
        for (SwiperReadModel operation : readModels) {
            switch (operation) {
                case READ_FIRST_TRACK:
                    indicatingAndMask = indicatingAndMask | MASK_FIRSTTRACK;
                    break;
                case READ_SECOND_TRACK:
                    indicatingAndMask = indicatingAndMask | MASK_SECONDTRACK;
                    break;
                case READ_THIRD_TRACK:
                    indicatingAndMask = indicatingAndMask | MASK_THIRDTRACK;
                    break;
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }
        return (byte) (indicatingAndMask & 0xff);
    }


}
