/*
 * Holds a byte array that append replaces with a longer copy, so getBytes may return a different
 * array after each append.
 */
package com.sylatix.terminalsdk.utility;

/**
 * A growable byte array
 */
public class ByteArrayWrapper{

	private byte[] bytes;

	public ByteArrayWrapper(byte[] bytes){
		this.bytes = bytes;
	}

	public byte[] getBytes(){
		return bytes;
	}

	public void append(byte[] more){
		// Each append copies all existing bytes, so repeated appends cost time in proportion to
		// the total size.
		byte[] joined = new byte[bytes.length + more.length];
		System.arraycopy(bytes, 0, joined, 0, bytes.length);
		System.arraycopy(more, 0, joined, bytes.length, more.length);
		bytes = joined;
	}
}
