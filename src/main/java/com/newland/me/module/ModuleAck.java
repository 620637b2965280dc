/*
 * Defines a device command with no request fields and an empty reply type; the first byte of the
 * command code is written as the signed value -47.
 */
package com.newland.me.module;

import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 控制模块应答
 */
@CommandEntity(code={-47,0x02},responseClass = ModuleAck.ModuleAckData.class)
public class ModuleAck extends BaseSession {

    @ResponseEntity
    public static class ModuleAckData extends CommandResponse{

    }
}
