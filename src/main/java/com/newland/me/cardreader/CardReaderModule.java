/*
 * Drives the card reader by sending device commands. Each openCardReader overload turns the
 * timeout into whole seconds, builds a ModuleMode request and clears the previous readModules
 * result. It then submits the request asynchronously, and an event builder turns the device
 * response into an OpenCardReaderEvent for the listener. The last submitted request is kept in
 * activeRequest so cancelCardRead can cancel it, while closeCardReader sends a ModuleAck
 * synchronously. The three overloads differ only in the extra argument passed to the ModuleMode
 * constructor.
 */
package com.newland.me.cardreader;

import com.newland.me.module.ModuleAck;
import com.newland.me.module.ModuleMode;
import com.newland.me.module.ModuleMode.ModuleModeResult;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.umsswipe.log.MyDeviceLogger;
import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;
import com.newland.mtypex.DeviceEventSupport.EventBuilder;
import com.newland.mtypex.command.CommandResponse;

import java.util.concurrent.TimeUnit;

/**
 * 描述: 读卡模块实现.<br>
 */
public class CardReaderModule extends AbstractModule implements CardReader {
    private MyDeviceLogger log = DeviceLoggerFactory.getLogger(CardReaderModule.class);

    public CardReaderModule(BaseDevice device) {
        super(device);
    }

    /**
     * Most recently submitted open request. It is assigned only after executeAsync returns, so a
     * cancel issued before that assignment finds the earlier value or null.
     */
    private ModuleMode activeRequest = null;


    /**
     * Module types reported by the last open that got a response. It is reset to null at each open
     * and written from the event-builder callback, so it stays null while a read is pending, after
     * an error, or when the response is null.
     */
    ModuleType[] readModules=null;

    public ModuleType[] getReadModules(){
        return readModules;
    }

    @Override
    public void cancelCardRead() {
        if (activeRequest != null) {
            // Copies the request to a local variable and clears the field before calling cancel,
            // so a repeated call finds null and cancels nothing twice.
            ModuleMode theActiveRequest = this.activeRequest;
            this.activeRequest = null;
            theActiveRequest.cancel();
        }
    }

    @Override
    public void closeCardReader() {
        execute(new ModuleAck());
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_CARDREADER;
    }

    @Override
    public ModuleType[] getSupportCardReaderModule() {
        // Reports only the swiper, whatever module types a caller later passes to openCardReader.
        return new ModuleType[]{ModuleType.COMMON_SWIPER};
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public void openCardReader(ModuleType[] moduleTypes,
                               long timeout,
                               TimeUnit timeUnit,
                               String unlockMessage,
                               DeviceEventListener<OpenCardReaderEvent> listener) {
        // TimeUnit.toSeconds truncates, so 1500 milliseconds becomes 1 second and anything under a
        // second becomes 0; the long result is then cast to int.
        int seconds = (int) timeUnit.toSeconds(timeout);
        log.debug("start card reader,timeout:" + seconds);
        final ModuleMode mode = new ModuleMode(moduleTypes, seconds, unlockMessage);
        readModules=null;
        // The host-side wait is the reader timeout plus 30 seconds, for example 60 plus 30 gives
        // 90 seconds, which leaves a margin beyond the reader's own timeout.
        executeAsync(mode,seconds + 30,TimeUnit.SECONDS, listener, new EventBuilder<OpenCardReaderEvent>() {

            @Override
            public OpenCardReaderEvent build(CommandResponse r) {
                try {
                    // checkResponse may throw, and any exception here becomes an error event
                    // instead of escaping the callback; a null response yields an event built
                    // without data.
                    ModuleModeResult response = (ModuleModeResult) CardReaderModule.this.checkResponse(r);
                    if (null == response) {
                        return new OpenCardReaderEvent();
                    }
                    readModules = response.toModuleTypes();
                    return new OpenCardReaderEvent(readModules);
                } catch (Exception e) {
                    return new OpenCardReaderEvent(e);
                }
            }
        });
        this.activeRequest = mode;
    }

    @Override
    public void openCardReader(ModuleType[] moduleTypes,
                               long timeout,
                               TimeUnit timeUnit,
                               String unlockMessage,
                               DeviceEventListener<OpenCardReaderEvent> listener, int mode1) {
        int seconds = (int) timeUnit.toSeconds(timeout);
        log.debug("start card reader,timeout:" + seconds);
        // Same flow as the first overload, with mode1 passed as an extra ModuleMode constructor
        // argument.
        final ModuleMode mode = new ModuleMode(moduleTypes, seconds, unlockMessage, mode1);
        readModules=null;
        executeAsync(mode, seconds + 30, TimeUnit.SECONDS, listener, new EventBuilder<OpenCardReaderEvent>() {

            @Override
            public OpenCardReaderEvent build(CommandResponse r) {
                try {
                    ModuleModeResult response = (ModuleModeResult) CardReaderModule.this.checkResponse(r);
                    if (null == response) {
                        return new OpenCardReaderEvent();
                    }
                   readModules = response.toModuleTypes();
                    return new OpenCardReaderEvent(readModules);
                } catch (Exception e) {
                    return new OpenCardReaderEvent(e);
                }
            }
        });
        this.activeRequest = mode;
    }

    @Override
    public void openCardReader(ModuleType[] moduleTypes,
                               long timeout,
                               TimeUnit timeUnit,
                               String unlockMessage,
                               DeviceEventListener<OpenCardReaderEvent> listener, boolean traceAuth) {
        int seconds = (int) timeUnit.toSeconds(timeout);
        log.debug("start card reader,timeout:" + seconds);
        // Same flow again, with traceAuth passed to a different ModuleMode constructor.
        final ModuleMode mode = new ModuleMode(moduleTypes, traceAuth,seconds, unlockMessage);
        readModules=null;
        executeAsync(mode, seconds + 30, TimeUnit.SECONDS, listener, new EventBuilder<OpenCardReaderEvent>() {

            @Override
            public OpenCardReaderEvent build(CommandResponse r) {
                try {
                    ModuleModeResult response = (ModuleModeResult) CardReaderModule.this.checkResponse(r);
                    if (null == response) {
                        return new OpenCardReaderEvent();
                    }
                    readModules = response.toModuleTypes();
                    return new OpenCardReaderEvent(readModules);
                } catch (Exception e) {
                    return new OpenCardReaderEvent(e);
                }
            }
        });
        this.activeRequest = mode;
    }
}
