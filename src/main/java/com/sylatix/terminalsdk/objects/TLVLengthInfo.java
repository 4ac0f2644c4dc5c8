/*
 * Wraps the raw length bytes of a BER-TLV and decodes them into the number of value bytes that
 * follow.
 */
package com.sylatix.terminalsdk.objects;

/**
 * The length part of a BER-TLV
 */
public class TLVLengthInfo{

	private final byte[] lengthBytes;

	public TLVLengthInfo(byte[] lengthBytes){
		this.lengthBytes = lengthBytes;
	}

	public byte[] getLengthBytes(){
		return lengthBytes;
	}

	/**
	 * @return the length of the value: the first byte itself in short form, else the bytes that follow it
	 */
	public int getExpectedNumberOfBytes(){
		int first = lengthBytes[0] & 0xff;
		// Short form: a first byte below 0x80 is the length itself, e.g. 05 gives 5.
		if(first < 0x80){
			return first;
		}
		int length = 0;
		// The low seven bits count the following big-endian bytes. 81 80 gives 128, and 82 01 00
		// gives 256. The array must hold that many bytes after the first, or indexing fails, and
		// 80 alone gives 0.
		for(int i = 1; i <= (first & 0x7f); i++){
			length = (length << 8) | (lengthBytes[i] & 0xff);
		}
		return length;
	}
}
