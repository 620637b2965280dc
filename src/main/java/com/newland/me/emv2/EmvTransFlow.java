/*
 * Drives one EMV card transaction on the device through a sequence of priority levels and reports
 * each outcome to an EmvControllerListener. A start method builds an EmvTransContext from the card
 * reader state, the amounts, the online PIN config and the required tags, then calls
 * handleResult(null). handleResult moves currentStep along flowSequence, sends the mapped step
 * code through EmvModuleImpl.startEmvTrans and passes the reply to the StepResultListener
 * registered for that level. Those handlers turn each execute result into advancing the flow, an
 * online request, a fallback, a finish or an error, and the online path waits at LEVEL_5 until the
 * listener calls secondIssuance. Module calls run on the caller's thread, while listener callbacks
 * run on a shared static pool. Failures while preparing throw to the caller, and failures after
 * the flow starts go through handleError to onError.
 */
package com.newland.me.emv2;

import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.pin.PinConfigCodec;
import com.newland.me.cardreader.CardReaderModule;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.umsswipe.log.MyDeviceLogger;
import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.emv.EmvCardInfo;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.ProcessEmvStepException;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 交易处理流程类
 */
public class EmvTransFlow implements EmvTransController {
    /**
     * Values of EmvTransInfo.getExecuteRslt() that EmvStepHandler and secondIssuance compare
     * against; the plain literals 0 to 4 in those methods are tested alongside them.
     */
    private static final int RESULT_DECLINE_END = 0xFC;
    private static final int RESULT_UNKNOWN = 0xFF;
    private static final int RESULT_FALLBACK_ONLINE = 0xF8;
    private static final int RESULT_TIMEOUT = 249;
    private static final int RESULT_CARD_ERROR = 247;
    private static final int RESULT_FALLBACK_DENIED = 246;
    private static final int RESULT_CANCELLED = 245;
    private static final int RESULT_ABORT = 0xFD;
    private static final int RESULT_RESTART = 0xFE;
    private static final int RESULT_CONTINUE = 0x01;
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 64;
    private static final int PBOC_STEP_INIT = 0;
    private static final int PBOC_STEP_READ = 0x01;
    private static final int PBOC_STEP_NONE = 0;
    private static final int PBOC_STEP_ACTIVE = 1;
    private static final int PBOC_STEP_IDLE = 0;
    private static final int PBOC_STEP_DONE = 1;
    private static final int PBOC_STEP_ONLINE = 4;
    private static final int PBOC_STEP_FINAL = 6;
    private static final int PBOC_CODE_ZERO = 0;
    private static final int PBOC_CODE_ONE = 1;
    private static final int PBOC_CODE_TWO = 2;
    private static final int PBOC_CODE_THREE = 3;
    private static final int PBOC_CODE_FOUR = 4;

    static MyDeviceLogger logger = DeviceLoggerFactory.getLogger(EmvTransFlow.class);


    /**
     * Bounded to 10 pending tasks and shared by every EmvTransFlow through EXECUTOR, so its
     * capacity decides when the pool grows past its core threads.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(10);



    /**
     * 匹配当前处理流程与PBOC底层流程对应的取值
     */
    private static Map<PriorityLevel, Integer> STEP_TO_PBOC_CODE = new HashMap<PriorityLevel, Integer>();
    static {
        // Translates a flow level into the step code sent with startEmvTrans: LEVEL_1 to 0,
        // LEVEL_2 to 1, LEVEL_3 to 4, LEVEL_4 to 6. LEVEL_5 to LEVEL_7 have no entry because
        // handleResult handles them locally, and any other level that reaches the lookup raises
        // EmvTransferException.
        STEP_TO_PBOC_CODE.put(PriorityLevel.LEVEL_1, PBOC_STEP_NONE);
        STEP_TO_PBOC_CODE.put(PriorityLevel.LEVEL_2, PBOC_STEP_ACTIVE);
        STEP_TO_PBOC_CODE.put(PriorityLevel.LEVEL_3, PBOC_STEP_ONLINE);
        STEP_TO_PBOC_CODE.put(PriorityLevel.LEVEL_4, PBOC_STEP_FINAL);
    }

    /**
     * Volatile so that pool threads running listener callbacks see the step written by the calling
     * thread; LEVEL_0 lets the first handleResult(null) choose the first level of flowSequence.
     */
    private volatile PriorityLevel currentStep = PriorityLevel.LEVEL_0;
    /**
     * One handler per level from LEVEL_1 to LEVEL_4; handleResult picks the handler for
     * currentStep after every non-null startEmvTrans reply.
     */
    private final Map<PriorityLevel, StepResultListener> stepCallbacks =
            new HashMap<PriorityLevel, StepResultListener>();
    private SecondIssuanceRequest pendingIssuanceRequest;
    /**
     * Rebuilt by each prepare method and reused for every step, with handleResult overwriting only
     * its step code before each module call.
     */
    private EmvTransContext transRequest;
    // 流程sequence
    private List<PriorityLevel> flowSequence = new ArrayList<PriorityLevel>();
    // 交易过程中使用的回调listener
    EmvControllerListener listener;

    private Device device;
    /**
     * Set to true only by a result of 3 at LEVEL_4. It makes the flow leave LEVEL_4 for the online
     * step instead of finishing, makes a successful finishWithNotify call finishFlow, and is
     * passed to onEmvFinished. The start methods' parameters of the same name shadow it and only
     * set forceOnline.
     */
    boolean secondtAppSelFlag = false;
    private EmvModuleImpl emvModule;

    /**
     * The EMV module is cast to EmvModuleImpl because the flow uses its startEmvTrans,
     * sendSecondIssuance and online-flag calls.
     */
    private EmvTransFlow(Device device, EmvControllerListener listener) {
        this.listener = listener;
        this.device = device;
        this.emvModule = (EmvModuleImpl) device.getStandardModule(ModuleType.COMMON_EMV);
        registerStepCallbacks();
    }

    
    
    /**
     * Tag list that each transaction context asks the module to return, built once from the tags
     * EmvTransInfo declares.
     */
    private static byte[] transContextTags;

    static {
        // Runs at class load and logs the encoded tags in hex once for all instances.
        transContextTags = EmvModuleImpl.toTagBytes(EmvTransInfo
                .getRelativeTags(EmvTransInfo.class));
        logger.debug("trans context:" + Dump.getHexDump(transContextTags));
    }

    /**
     * 构造方法，完成{@link EmvTransController}的初始化动作
     *
     * @param device
     * @param listener
     * @param flowSequence
     */
    EmvTransFlow(Device device, EmvControllerListener listener, List<PriorityLevel> flowSequence) {
        // Replaces the empty default sequence with the caller's list, which nextHigher then walks
        // for every step.
        this(device, listener);
        this.flowSequence = flowSequence;
        registerStepCallbacks();
    }

    /**
     * Any exception from preparation, such as a null version string, reaches the caller directly
     * because it is thrown before the try block in handleResult.
     */
    protected void startTransactionWithUms(int transactionType,
                                              int innerTransactionType, BigDecimal amountAuthorised,
                                              BigDecimal amountOther, String emvAppLibVerNo, String emvCapKeyLibVerNo,
                                              boolean firstFlowNo, byte[] flowNo) {
        prepareTransactionWithUms(transactionType, innerTransactionType,
                amountAuthorised, amountOther, emvAppLibVerNo,
                emvCapKeyLibVerNo, firstFlowNo, flowNo);

        // A null result with currentStep at LEVEL_0 asks for the first level of flowSequence and
        // issues its module call.
        handleResult(null);
    }

    /**
     * Same start path as the Ums variant but without a flow number or version tags, and with the
     * stricter force-online check of prepareTransaction.
     */
    protected void startTransaction(int transactionType,
                                       int innerTransactionType, BigDecimal amountAuthorised,
                                       BigDecimal amountOther, boolean firstFlowNo) {
        prepareTransaction(transactionType, innerTransactionType,
                amountAuthorised, amountOther, firstFlowNo);

        handleResult(null);
    }

    /**
     * Builds the context through prepareTransactionWithData and then attaches the two version
     * strings as external tags.
     */
    private void prepareTransactionWithUms(int transactionType,
                                                int innerTransactionType, BigDecimal amountAuthorised,
                                                BigDecimal amountOther, String emvAppLibVerNo, String emvCapKeyLibVerNo,
                                                boolean firstFlowNo, byte[] flowNo) {
        prepareTransactionWithData(transactionType, innerTransactionType, amountAuthorised,
                amountOther, firstFlowNo, flowNo);
        // getBytes() with no argument encodes with the platform default charset.
        transRequest.setExternal(0xDF38,
                emvAppLibVerNo.getBytes());
        transRequest.setExternal(0xDF39,
                emvCapKeyLibVerNo.getBytes());
    }

    /**
     * Unlike prepareTransaction, this path sets the flow number and allows force online without an
     * online PIN config.
     */
    private void prepareTransactionWithData(int transactionType,
                                                 int innerTransactionType, BigDecimal amountAuthorised,
                                                 BigDecimal amountOther, boolean firstFlowNo, byte[] flowNo) {
        transRequest = new EmvTransContext();
        CardReaderModule cardReaderModule = getCardReaderModule();
        // The media type below depends on which reader modules saw the card, so a missing reader
        // state stops the start.
        if (cardReaderModule.getReadModules() == null) {
            throw new EmvTransferException("get last cardread state failed!");
        }

        // The IC card check comes first, so when both IC and NC modules are listed the media type
        // is 0; a card seen by neither, such as a magnetic stripe, is rejected.
        if (containsModuleType(cardReaderModule.getReadModules(), ModuleType.COMMON_ICCARD)) {
            transRequest.setMediaType(0);
        } else if (containsModuleType(cardReaderModule.getReadModules(), ModuleType.COMMON_NCCARD)) {
            transRequest.setMediaType(1);
        } else {
            throw new EmvTransferException(
                    "Magnetic card should not start an emv transfer flow!");
        }

        transRequest.setTransactionType(transactionType);
        transRequest.setInnerTransactionType(innerTransactionType);
        // A null amount leaves the field unset; otherwise formatAmount turns it into a string in
        // hundredths.
        if (amountAuthorised != null) {

            transRequest.setAmountAuthorised(formatAmount(amountAuthorised));
        }
        if (amountOther != null) {
            transRequest.setAmountOther(formatAmount(amountOther));
        }

        OnlinePinConfig pinConfig = emvModule.getOnlinePinConfig();
        // firstFlowNo only selects forceOnline 1 or 0 here; it does not touch the
        // secondtAppSelFlag field.
        if (firstFlowNo) {
            transRequest.setForceOnline(1);
        } else {
            transRequest.setForceOnline(0);
        }
        if (pinConfig != null) {
            transRequest.setOnlinePinParams(buildPinConfigPayload(pinConfig));
        }
        // Every context carries the same static tag list, so each step reply can be read as an
        // EmvTransInfo.
        transRequest.setTagsRequired(transContextTags);
        transRequest.setFlowNo(flowNo);

    }

    /**
     * Same checks as prepareTransactionWithData, plus a DeviceInvokeException when force online is
     * requested without an online PIN config.
     */
    private void prepareTransaction(int transactionType,
                                         int innerTransactionType, BigDecimal amountAuthorised,
                                         BigDecimal amountOther, boolean firstFlowNo) {
        transRequest = new EmvTransContext();
        CardReaderModule cardReaderModule = getCardReaderModule();
        if (cardReaderModule.getReadModules() == null) {
            throw new EmvTransferException("get last cardread state failed!");
        }

        if (containsModuleType(cardReaderModule.getReadModules(), ModuleType.COMMON_ICCARD)) {
            transRequest.setMediaType(0);
        } else if (containsModuleType(cardReaderModule.getReadModules(), ModuleType.COMMON_NCCARD)) {
            transRequest.setMediaType(1);
        } else {
            throw new EmvTransferException(
                    "Magnetic card should not start an emv transfer flow!");
        }

        transRequest.setTransactionType(transactionType);
        transRequest.setInnerTransactionType(innerTransactionType);
        if (amountAuthorised != null) {

            transRequest.setAmountAuthorised(formatAmount(amountAuthorised));
        }
        if (amountOther != null) {
            transRequest.setAmountOther(formatAmount(amountOther));
        }

        OnlinePinConfig pinConfig = emvModule.getOnlinePinConfig();
        if (firstFlowNo) {
            transRequest.setForceOnline(1);
            if (pinConfig == null) {
                throw new DeviceInvokeException("force online must setting OnlinePinConfig!");
            }
        } else {
            transRequest.setForceOnline(0);
        }
        if (pinConfig != null) {
            transRequest.setOnlinePinParams(buildPinConfigPayload(pinConfig));
        }
        transRequest.setTagsRequired(transContextTags);
    }

    /**
     * Linear scan comparing enum identities; returns false for an empty array and stops at the
     * first match.
     */
    private boolean containsModuleType(ModuleType[] enableTypes,
                                       ModuleType searchType) {
        boolean containsType = false;
        for (ModuleType moduleType : enableTypes) {
            if (searchType == moduleType) {
                containsType = true;
                break;
            }
        }
        return containsType;
    }

    /**
     * Looks up the card reader module on each call instead of caching it, so the reader state read
     * by the prepare methods is current.
     */
    private CardReaderModule getCardReaderModule() {
        return (CardReaderModule) device
                .getStandardModule(ModuleType.COMMON_CARDREADER);
    }


    /**
     * 注册各个状态的回调处理类
     */
    private void registerStepCallbacks() {
        // LEVEL_1 to LEVEL_3 share the select-application callback; LEVEL_4 results are settled
        // inside the base handleResult, so its handler's handleStep is not reached through
        // needsRetry.
        stepCallbacks.put(PriorityLevel.LEVEL_1, new ApplicationSelectStep());
        stepCallbacks.put(PriorityLevel.LEVEL_2, new ApplicationSelectRetryStep());
        stepCallbacks.put(PriorityLevel.LEVEL_3, new ApplicationSelectFallbackStep());
        stepCallbacks.put(PriorityLevel.LEVEL_4, new UnusedStep());
    }

    /**
     * Serialises the online PIN config in a fixed order: key index, manage type, a 0x00 byte, 20
     * filler bytes, a BCD length and the working key, the max input length, 10 padding bytes, the
     * enter flag, the timeout, then a BCD length and the GBK display text. Any exception is
     * rethrown as EmvTransferException.
     */
    private byte[] buildPinConfigPayload(OnlinePinConfig pinConfig) {
        try {
            if (pinConfig != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] wkBytes = null;
                int pinkId = 0;
                WorkingKey workingKey = pinConfig.getWorkingKey();
                // Rejected here because both the index and the optional key bytes come from the
                // working key.
                if (workingKey == null) {
                    throw new IllegalArgumentException("wk should not be null!");
                }
                // With an outside working key both its bytes and its index are sent; otherwise
                // only the index is sent and the key length becomes 0.
                if (workingKey.isUsingOutWK()) {
                    wkBytes = workingKey.getWk();
                    pinkId = workingKey.getIndex();
                } else {
                    pinkId = workingKey.getIndex();
                    wkBytes = new byte[0];
                }
                IntCodec intCodec = new IntCodec();
                PinManageType pinManageType = pinConfig.getPinManageType();
                int maxInputLen = pinConfig.getInputMaxLen();
                byte[] pinPadding = pinConfig.getPinPadding();
                boolean enterEnabled = pinConfig.isEnterEnabled();
                int timeout = pinConfig.getTimeout();
                String displayContent = pinConfig.getDisplayContent();
                baos.write(intCodec.encode(pinkId));
                baos.write(new PinConfigCodec.PinManageTypeCodec()
                        .encode(pinManageType));
                baos.write(0x00);
                // A fixed 20-byte block of 0x46 bytes fills this position in every payload.
                byte[] openKey = new byte[20];
                Arrays.fill(openKey, (byte) 0x46);
                // openKey
                baos.write(openKey);
                // The length is written as 4 BCD digits before the key bytes, so a 16-byte key is
                // preceded by the digits 0016.
                baos.write(ISOUtils.intToBCD(wkBytes.length, 4, true));
                baos.write(wkBytes);
                // len
                baos.write(intCodec.encode(maxInputLen));
                // A missing padding becomes 10 zero bytes, and a supplied padding must be exactly
                // 10 bytes.
                if (pinPadding == null) {
                    pinPadding = new byte[10];
                    Arrays.fill(pinPadding, (byte) 0x00);
                }
                if (pinPadding.length != 10) {
                    throw new EmvTransferException(
                            "pin padding length should be 10!");
                }
                baos.write(pinPadding);

                // The flag is inverted on the wire: 0 when enter is enabled and 1 when it is not.
                if (enterEnabled) {
                    baos.write(intCodec.encode(0));
                } else {
                    baos.write(intCodec.encode(1));
                }

                baos.write(intCodec.encode(timeout));

                // GBK keeps Chinese prompts in the encoding the payload uses; a null display text
                // fails here and is wrapped by the catch below.
                byte[] displayContentBytes = displayContent
                        .getBytes("GBK");

                baos.write(ISOUtils.intToBCD(
                        displayContentBytes.length, 4, true));
                baos.write(displayContentBytes);

                byte[] pinConfigPayload = baos.toByteArray();
                logger.debug("pin config payload:"
                        + Dump.getHexDump(pinConfigPayload));
                return pinConfigPayload;

            } else {
                return null;
            }

        } catch (Exception e) {
            throw new EmvTransferException("failed to create pinconfg payload:"
                    + e.getMessage(), e);
        }
    }

    /**
     * Numbers threads from 1 across all flows, giving names such as "EMV EXECUTOR -1".
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "EMV EXECUTOR -" + counter.getAndIncrement());
        }
    };

    /**
     * Five core threads take tasks first, then up to 10 wait in WORK_QUEUE, and only then extra
     * threads up to 64 are created and let go after one idle second. For example, with five busy
     * threads and ten queued tasks the sixteenth task starts a sixth thread. Past 64 threads and a
     * full queue, the default ThreadPoolExecutor policy throws RejectedExecutionException.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, WORK_QUEUE,
            THREAD_FACTORY);

    /**
     * Rounds half up to two decimals and returns hundredths as a decimal string: 12.345 becomes
     * 12.35, then 1235.00, then "1235".
     */
    private String formatAmount(BigDecimal originAmt) {
        originAmt = originAmt.setScale(2, RoundingMode.HALF_UP);
        BigDecimal formatedAmt = originAmt.multiply(new BigDecimal("100"));
        long amt = formatedAmt.toBigInteger().longValue();
        // The result may have at most 12 digits; 10000000000.00 gives 1000000000000 and is
        // rejected.
        if (amt > 999999999999L) {
            throw new IllegalArgumentException("amt out of range:" + amt);
        }
        return Long.toString(amt);

    }

	/**
	 * 将流程推进至下一步
	 *
	 * @param transInfo
	 *            上一步操作结果,may be null
	 */
	private void handleResult(EmvTransInfo transInfo) {
		// Works out the next level and either runs it on the module or handles the online,
		// second-issuance and finish levels locally. Any exception, including one thrown by a step
		// handler called below, ends in handleError.
		try {
			// 当前应该不会出现这样的场景
			if (currentStep == null) {
				throw new EmvTransferException("current step should not be null!");
			}
			// 获取下一步对应的优先级别
			PriorityLevel nextPriority = null;
			// After LEVEL_4 the sequence is not consulted: the flag set by a result of 3 leads to
			// the online step, and otherwise the flow finishes.
			if (currentStep == PriorityLevel.LEVEL_4) {
				if (secondtAppSelFlag) {
					nextPriority = PriorityLevel.LEVEL_5;
				} else {
					nextPriority = PriorityLevel.LEVEL_7;
				}
			} else {
				// nextHigher picks the level after currentStep within flowSequence; a null result
				// means the sequence is exhausted.
				nextPriority = currentStep.nextHigher(flowSequence);
			}

			if (nextPriority == null) {
				// 如果对应的项为空，则表示已经流程执行完毕
				finishWithNotify(true, transInfo);

			} else if (nextPriority == PriorityLevel.LEVEL_5) {
				startOnlineStep(transInfo);
			} else if (nextPriority == PriorityLevel.LEVEL_6) {
				issueSecondIssuance();
			} else if (nextPriority == PriorityLevel.LEVEL_7) {
				finishWithNotify(true, transInfo);
			} else {
				// The step is recorded before the module call, so the handler lookup and any reply
				// classification see the new level.
				currentStep = nextPriority;
				Integer pbocTransStep = STEP_TO_PBOC_CODE.get(currentStep);
				if (pbocTransStep == null) {
					throw new EmvTransferException(
							"unknown step translate to pboc step:" + nextPriority);
				}
				transRequest.setPbocTransStep(pbocTransStep);
				// Blocks on the device. A null reply leaves the flow waiting at this level with no
				// callback.
				EmvTransInfo resultData = emvModule.startEmvTrans(transRequest);
				if (resultData != null) {
					StepResultListener stepListener = stepCallbacks
							.get(currentStep);
					if (stepListener == null) {
						throw new EmvTransferException(
								"unknown error!,why callback is null!");
					}
					// The handler may call handleResult again to advance, which is how several
					// levels can complete inside one start call.
					stepListener.handleResult(resultData);
				}
			}
		} catch (Exception e) {
			handleError(e);
		}
	}

    /**
     * 结束流程并回调错误信息
     *
     * @param t 出现的异常
     */
    private void handleError(final Exception t) {
        // Tries to close the flow with a failed online flag; if that fails it is only logged, so
        // the listener still receives the original exception.
        try {
            finishFlow(false);
        } catch (Exception e) {
            logger.error("invoke emv finish command failed!", e);
        } finally {
            notifyError(t);
        }
    }

    /**
     * The check and the write to LEVEL_7 make the finish happen once: a later call sees LEVEL_7
     * and returns before touching the module.
     */
    private void finishFlow(boolean status) {
        synchronized (currentStep) {
            if (currentStep == PriorityLevel.LEVEL_7) {
                return;
            }
            currentStep = PriorityLevel.LEVEL_7;
        }
        // Runs outside the lock only after this call has moved the step to LEVEL_7.
        emvModule.setOnlineFlag(status);
    }

    /**
     * Closes the flow as failed and then asks the listener to fall back; an error in either is
     * reported through handleError.
     */
    private void finishThenFallback(final EmvTransInfo transInfo) {
        try {
            finishFlow(false);
            notifyFallback(transInfo);
        } catch (Exception e) {
            handleError(e);
        }

    }

    /**
     * 执行交易完成的系列动作
     *
     * @param status
     * @param transInfo
     */
    private void finishWithNotify(boolean status, final EmvTransInfo transInfo) {
        // A successful finish without second application selection skips finishFlow and leaves the
        // online flag unset, so the step stays where it was. Failures and flagged successes set
        // the flag now.
        try {
            if (secondtAppSelFlag || !status) {
                finishFlow(status);
            }
            notifyFinished(status, transInfo);
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Accepts only a move from LEVEL_4 to LEVEL_5; the listener then receives this controller so
     * it can continue with secondIssuance.
     */
    private void startOnlineStep(EmvTransInfo cardInfo) throws Exception {
        synchronized (currentStep) {
            if (currentStep != PriorityLevel.LEVEL_4) {
                throw new EmvTransferException("not accepted step:" + currentStep);
            }
            currentStep = PriorityLevel.LEVEL_5;
        }
        notifyOnlineRequest(cardInfo);
    }

    /**
     * Accepts only a move from LEVEL_5 to LEVEL_6 before sending the stored second issuance
     * request.
     */
    private void issueSecondIssuance() {
        synchronized (currentStep) {
            if (currentStep != PriorityLevel.LEVEL_5) {
                throw new EmvTransferException("not accepted step:" + currentStep);
            }
            currentStep = PriorityLevel.LEVEL_6;
        }
        if (pendingIssuanceRequest != null) {
            try {
                EmvTransInfo emvTransInfo = emvModule
                        .sendSecondIssuance(pendingIssuanceRequest);
                finishWithNotify(true, emvTransInfo);
            } catch (Exception e) {
                handleError(e);
            }
        }
        throw new EmvTransferException(
                "second issuance request should not be null!");
    }

    /**
     * Listener callbacks go through the pool so that the thread driving the flow is not held by
     * listener code; exceptions from onFallback are reported as errors.
     */
    private void notifyFallback(final EmvTransInfo transInfo) {
        EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    listener.onFallback(transInfo);
                } catch (Exception e) {
                    handleError(e);
                }

            }
        });
    }

    /**
     * Exceptions thrown by onRequestOnline are passed to handleError, which finishes the flow as
     * failed.
     */
    private void notifyOnlineRequest(final EmvTransInfo transInfo) {
        EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    listener.onRequestOnline(EmvTransFlow.this, transInfo);
                } catch (Exception e) {
                    handleError(e);
                }

            }
        });

    }

    /**
     * Exceptions from onError are only logged, because passing them to handleError would schedule
     * onError again.
     */
    private void notifyError(final Exception t) {
        EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    listener.onError(EmvTransFlow.this, t);
                } catch (Exception e) {
                    logger.error("do listener onEmvError meeting error!", e);
                }

            }
        });
    }

    /**
     * secondtAppSelFlag is read when the task runs on the pool thread, not when the task is
     * queued.
     */
    private void notifyFinished(final boolean status, final EmvTransInfo transInfo) {
        EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    listener.onEmvFinished(status, transInfo, secondtAppSelFlag);
                } catch (Exception e) {
                    handleError(e);
                }

            }
        });
    }

    /**
     * 定义每个流程的回调接口
     */
    private interface StepResultListener {

        /**
         * 处理每个流程的交易结果信息
         *
         */
        void handleResult(EmvTransInfo resultData);
    }

    /**
     * 各流程步骤结果的通用处理
     */
    abstract class EmvStepHandler implements StepResultListener {

        /**
         * Private, so only the nested handlers in this class can extend it and reach the flow's
         * state.
         */
        private EmvStepHandler() {
        }

        /**
         * True only for RESULT_RESTART, which leads to a fallback.
         */
        private boolean isRestartResult(int processingCode) {
            return processingCode == RESULT_RESTART;
        }

        /**
         * Runs on an EXECUTOR thread, and only for a result of 0 when needsRetry returns true.
         */
        protected abstract void handleStep(int resultCode,
                                           EmvTransInfo transInfo);

        /**
         * Every handler in this class returns false, so a result of 0 advances the flow directly
         * on the calling thread.
         */
        protected boolean needsRetry(int resultCode) {
            return false;
        }

        /**
         * Checks run in order: 3 at LEVEL_4 turns on second application selection; 2, 0xFF, 249,
         * 247, 246, 0xF8, 0xFD and 245 end as failed; 1 at LEVEL_4 ends as successful; 0 advances;
         * 0xFE falls back; 0xFC ends as failed. Anything else, such as 1 before LEVEL_4, throws.
         */
        @Override
        public void handleResult(final EmvTransInfo emvTransInfo) {
            final Integer processingCode = emvTransInfo.getExecuteRslt();
            if (emvTransInfo != null && processingCode != null) {
                if (currentStep == PriorityLevel.LEVEL_4
                        && processingCode.intValue() == 3) {
                    // Re-entering handleResult with the flag set and currentStep at LEVEL_4 leads
                    // straight to startOnlineStep.
                    secondtAppSelFlag = true;
                    EmvTransFlow.this.handleResult(emvTransInfo);
                } else if (processingCode.intValue() == 2
                        || processingCode.intValue() == RESULT_UNKNOWN
                        || processingCode.intValue() == RESULT_TIMEOUT
                        || processingCode.intValue() == RESULT_CARD_ERROR
                        || processingCode.intValue() == RESULT_FALLBACK_DENIED
                        || processingCode.intValue() == RESULT_FALLBACK_ONLINE
                        || processingCode.intValue() == RESULT_ABORT
                        || processingCode.intValue() == RESULT_CANCELLED) {
                    // 如果错误状态达到AAC或者交易超时，则交易终止
                    finishWithNotify(false, emvTransInfo);
                } else if (currentStep == PriorityLevel.LEVEL_4
                        && processingCode.intValue() == 1) {
                    // 处理后续的完成动作
                    finishWithNotify(true, emvTransInfo);
                } else if (processingCode.intValue() == 0) {
                    // 创建一个runable 来执行处理逻辑
                    if (needsRetry(processingCode.intValue())) {
                        // Moves the listener callback off the module thread, and any exception it
                        // throws ends the flow through handleError.
                        EXECUTOR.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    handleStep(processingCode.intValue(),
                                            emvTransInfo);
                                } catch (Exception e) {
                                    handleError(e);
                                }

                            }
                        });
                    } else {
                        // A result of 0 with no retry moves to the next level at once, issuing the
                        // next module call.
                        EmvTransFlow.this.handleResult(emvTransInfo);
                    }
                } else if (isRestartResult(processingCode)) {
                    // RESULT_RESTART closes the flow as failed and sends onFallback instead of
                    // onEmvFinished.
                    finishThenFallback(emvTransInfo);
                } else if (processingCode == RESULT_DECLINE_END) {
                    finishWithNotify(false, emvTransInfo);
                } else {
                    // Thrown to the enclosing flow handleResult, whose catch turns it into
                    // handleError and onError.
                    throw new ProcessEmvStepException(processingCode,
                            "unknown processingCode:" + processingCode
                                    + "," + "currentStep:" + currentStep);
                }
            } else {
                // A missing result is reported with code -1 and a message saying whether the info
                // or its code was absent.
                handleError(new ProcessEmvStepException(-1,
                        "processing meet unknown rslt:" + (emvTransInfo == null ? "transInfo == null" : "processCode == null")));
            }
        }
    }

    /**
     * 回调应用选择
     */
    private class ApplicationSelectStep extends EmvStepHandler {

        // 回调出错时中止交易
        @Override
        protected void handleStep(int resultCode, EmvTransInfo resultData) {
            // Passes this controller to onRequestSelectApplication, and a callback failure stops
            // the transaction through handleError.
            try {
                listener.onRequestSelectApplication(EmvTransFlow.this, resultData);
            } catch (Exception e) {
                handleError(e);
            }
        }

        /**
         * Returning false keeps a 0 result on the synchronous path, so handleStep is not called
         * for this level.
         */
        @Override
        protected boolean needsRetry(int resultCode) {
            return false;
        }
    }

    /**
     * 回调应用选择
     */
    private class ApplicationSelectRetryStep extends EmvStepHandler {

        /**
         * Like the first selection handler, a 0 result advances directly instead of calling the
         * listener.
         */
        @Override
        protected boolean needsRetry(int resultCode) {
            return false;
        }

        // 回调出错时中止交易
        @Override
        protected void handleStep(int resultCode, EmvTransInfo resultData) {
            // Same callback as ApplicationSelectStep, registered for LEVEL_2.
            try {
                listener.onRequestSelectApplication(EmvTransFlow.this, resultData);
            } catch (Exception e) {
                handleError(e);
            }
        }


    }

    /**
     * 回调应用选择
     */
    private class ApplicationSelectFallbackStep extends EmvStepHandler {

        // 回调出错时中止交易
        @Override
        protected void handleStep(int resultCode, EmvTransInfo resultData) {
            // Same callback again, registered for LEVEL_3.
            try {
                listener.onRequestSelectApplication(EmvTransFlow.this, resultData);
            } catch (Exception e) {
                handleError(e);
            }
        }

        @Override
        protected boolean needsRetry(int resultCode) {
            return false;
        }

    }

    /**
     * Handler for LEVEL_4, whose results are all settled by the base handleResult; handleStep
     * throws UnsupportedOperationException if it is ever called.
     */
    private class UnusedStep extends EmvStepHandler {

        @Override
        protected void handleStep(int executionCode, EmvTransInfo transInfo) {
            throw new UnsupportedOperationException("never be executed!");
        }

        @Override
        protected boolean needsRetry(int resultCode) {
            return false;
        }
    }

    @Override
    public void selectApplication(byte[] app) {
        throw new UnsupportedOperationException("not support this application yet!");

    }

    @Override
	public void startEmv(int transactionType, int innerTransactionType, BigDecimal amountAuthorised,
			boolean secondtAppSelFlag) {

		// The last argument only selects forceOnline; no other amount is sent.
		startTransaction(transactionType, innerTransactionType, amountAuthorised, null, secondtAppSelFlag);

	}

	@Override
	public void startEmv(BigDecimal authAmount, BigDecimal otherAmount, boolean secondtAppSelFlag) {
		// A positive other amount selects transaction type 0x04 and is sent; zero, negative or
		// null selects type 0x00 and the other amount is dropped.
		if (otherAmount != null && otherAmount.compareTo(new BigDecimal("0.00")) > 0) {
			startTransaction(0x04, 0x1, authAmount, otherAmount, secondtAppSelFlag);
		} else {
			startTransaction(0x00, 0x1, authAmount, null, secondtAppSelFlag);
		}

	}

	@Override
	public void startEmv(int transactionType, int innerTransactionType, BigDecimal amountAuthorised,
			boolean secondtAppSelFlag, byte[] transactionSerialNumber) {
		// Goes through prepareTransactionWithData, so the serial number is stored as the flow
		// number and force online needs no PIN config.
		startTransactionWithData(transactionType, innerTransactionType, amountAuthorised, null, secondtAppSelFlag,
				transactionSerialNumber);

	}



	@Override
	public void abortCancel() {
		// Only closes the module's active transaction; currentStep and the listener are not
		// updated here.
		emvModule.closeActiveTrans();

	}

    /**
     * Prepares the context with a flow number and then starts the step sequence from the current
     * level.
     */
    protected void startTransactionWithData(int transactionType, int innerTransactionType,
                                               BigDecimal amountAuthorised, BigDecimal amountOther, boolean isFirstFlow, byte[] transactionSerialNumber) {
        prepareTransactionWithData(transactionType, innerTransactionType, amountAuthorised,
                amountOther, isFirstFlow, transactionSerialNumber);

        handleResult(null);

    }

    @Override
    public void startEmvUMS(int transactionType,
                                 int innerTransactionType, BigDecimal amountAuthorised,
                                 String emvAppLibVerNo, String emvCapKeyLibVerNo,
                                 boolean firstFlowNo, byte[] flowNo) {
        // The Ums variant never sends an other amount.
        startTransactionWithUms(transactionType, innerTransactionType,
                amountAuthorised, null, emvAppLibVerNo, emvCapKeyLibVerNo,
                firstFlowNo, flowNo);
    }

    @Override
    public void secondIssuance(SecondIssuanceRequest issuanceRequest) {
        // Sends the listener's issuance request with the full EmvTransInfo tag list and maps the
        // reply: 1 finishes as successful; 2, 0xFF and 4 finish as failed. Any other code, a null
        // code or an exception ends in handleError.
        try {
            Set<Integer> set = EmvTransInfo
                    .getRelativeTags(EmvTransInfo.class);
            // The request's tag list is replaced so the reply holds every tag EmvTransInfo reads.
            issuanceRequest.setTagsRequired(buildTagRequest(set));
            EmvTransInfo transInfo = emvModule
                    .sendSecondIssuance(issuanceRequest);
            final Integer processingCode = transInfo.getExecuteRslt();
            if (processingCode == null) {
                throw new ProcessEmvStepException(-1,
                        "processing meet unknown rslt: processCode == null");
            }

            switch (processingCode) {
                case 1:
                    finishWithNotify(true, transInfo);
                    break;
                case 2:
                    finishWithNotify(false, transInfo);
                    break;
                case RESULT_UNKNOWN:
                    finishWithNotify(false, transInfo);
                    break;
                case 4:
                    finishWithNotify(false, transInfo);
                    break;

                default:
                    throw new ProcessEmvStepException(processingCode,
                            "unknown processingCode:" + processingCode
                                    + "," + "currentStep:" + currentStep);
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    @Override
    public void transferConfirm(boolean confirmed) {
        throw new UnsupportedOperationException("not support this application yet!");

    }

    @Override
    public void cancelEmv() {
        // Sets the online flag to false directly, without finishFlow, so currentStep is not moved
        // to LEVEL_7.
        emvModule.setOnlineFlag(false);

    }

    @Override
    public void finishEmv() {
        // Sets the online flag to true directly; finishFlow's LEVEL_7 guard is bypassed.
        emvModule.setOnlineFlag(true);
    }

    /**
     * Concatenates each tag's bytes from ISOUtils.intToBytes in the set's iteration order, and an
     * empty set gives an empty array.
     */
    byte[] buildTagRequest(Set<Integer> tagSet) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        for (Integer tag : tagSet) {
            byte[] msgBuf = ISOUtils.intToBytes(tag, true);
            try {
                os.write(msgBuf);
            } catch (IOException e) {
                throw new DeviceRTException(-100,
                        "init trans context required tag failed!");
            }
        }
        return os.toByteArray();
    }

    @Override
    public void sendPinInputResult(byte[] pinResult) {
        throw new UnsupportedOperationException("not support this application yet!");

    }

    /**
     * 获取本次交易的卡片信息
     */
    @Override
    public EmvCardInfo getCardInfo(Set<Integer> tags) {
        // Reads the requested tags from the module's card data, independent of the current step.
        return emvModule.getCardInfoByTags(tags);
    }

    /**
     * 获取指定tag的中间交易信息
     */
    @Override
    public EmvTransInfo getTransferInfo(Set<Integer> tags) {
        // Fetches the requested tags from the module's current transaction state, which lets the
        // listener inspect intermediate results.
        return emvModule.fetchTransInfo(tags);
    }

}
