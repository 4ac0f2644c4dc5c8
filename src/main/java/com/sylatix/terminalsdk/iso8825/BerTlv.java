/*
 * Holds one decoded data object. The constructor keeps the caller's references, so the value
 * wrapper and the length bytes stay shared and can still change. Members are typed Object, so
 * their shape is set by whoever builds the instance.
 */
package com.sylatix.terminalsdk.iso8825;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

/**
 * One BER-TLV data object: its tag definition, length bytes and value, and its members when constructed
 */
public class BerTlv{

	private final Tag tag;
	private final ByteArrayWrapper value;
	private final byte[] lengthBytes;
	private final Object members;
	private final boolean constructed;

	public BerTlv(Tag tag, ByteArrayWrapper value, byte[] lengthBytes, Object members, boolean constructed){
		this.tag = tag;
		this.value = value;
		this.lengthBytes = lengthBytes;
		this.members = members;
		this.constructed = constructed;
	}
}
