/*
 * Describes one data element: its tag bytes, format, allowed length range, name and optional
 * extras such as modules, block size, update sources and an error string. The shorter constructors
 * delegate to the full one and fill the extras with null or zero. All fields are final. getNTag
 * turns the tag bytes into the number form used elsewhere, for example as a dictionary key.
 */
package com.sylatix.terminalsdk.emv;

/**
 * Definition of a data element tag: its bytes, format, allowed lengths and name
 */
public class Tag{

	public enum Format{
		b
	}

	/**
	 * Sources that may update the data element
	 */
	public enum SourceSignal{
		RA, K, ACT
	}

	private final byte[] tag;
	private final Format format;
	private final int minLen;
	private final int maxLen;
	private final String name;
	private final String[] modules;
	private final int blockSize;
	private final SourceSignal[] updateSources;
	private final String error;

	public Tag(byte[] tag, Format format, int minLen, int maxLen, String name){
		// Leaves modules, updateSources and error null and blockSize 0.
		this(tag, format, minLen, maxLen, name, null, 0, null, null);
	}

	public Tag(byte[] tag, Format format, int minLen, int maxLen, String name, String[] modules, int blockSize, String error){
		// Only updateSources is left null here.
		this(tag, format, minLen, maxLen, name, modules, blockSize, null, error);
	}

	public Tag(byte[] tag, Format format, int minLen, int maxLen, String name, String[] modules, int blockSize,
			SourceSignal[] updateSources, String error){
		// Arrays are stored as given, so later changes by the caller show through.
		this.tag = tag;
		this.format = format;
		this.minLen = minLen;
		this.maxLen = maxLen;
		this.name = name;
		this.modules = modules;
		this.blockSize = blockSize;
		this.updateSources = updateSources;
		this.error = error;
	}

	/**
	 * @return the tag bytes read as an unsigned big-endian number
	 */
	public int getNTag(){
		int number = 0;
		for(byte b : tag){
			// Shifts in one byte at a time: for 9F 02 the number is 0x9F, then 0x9F02. A four-byte
			// tag with a high first byte gives a negative int, and longer tags lose their leading
			// bytes.
			number = (number << 8) | (b & 0xff);
		}
		return number;
	}

	public Format getFormat(){
		return format;
	}

	public int getMinLen(){
		return minLen;
	}

	public int getMaxLen(){
		return maxLen;
	}

	public String getName(){
		return name;
	}

	public int getBlockSize(){
		return blockSize;
	}

	public SourceSignal[] getUpdateSources(){
		return updateSources;
	}

	public String getError(){
		return error;
	}
}
