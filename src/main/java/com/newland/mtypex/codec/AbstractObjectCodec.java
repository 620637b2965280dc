/*
 * Base type for object codecs, adding nothing to the ObjectCodec contract.
 */
package com.newland.mtypex.codec;

public abstract class AbstractObjectCodec implements ObjectCodec{
}
