/*
 * Parses BER-TLV byte data into trees of BerTlv objects, finds, updates and removes tags in those
 * trees, and encodes trees back to bytes. conditionalTlvParsing is the parser behind parseTlv,
 * extractTLV, removeTag, removeUnexpectedTags, updateTag and isTLVEncoded. It walks the buffer
 * with findNextTag, getCurrentTag, getTLVLengthInfo and extractValue, and recurses into
 * constructed tags, while formByteArrayFromTlvList re-encodes a list after each edit. BerTlv
 * accessors and a static byte helper are reached by reflection, with class and method names
 * rebuilt by decodeName from configBytes. Most methods also advance the shared static counters
 * counterA and counterB, whose parity picks between branches, so results depend on earlier calls
 * and on no synchronization.
 */
package com.sylatix.terminalsdk.utility;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.internal.TagDictionary;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.objects.TLVLengthInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Class that takes care of TLV encoding/decoding operations
 * TLV data element has three fields: tag (T) length of data (L) and data(V)
 */
public abstract class TLVUtility{

	/**
	 * Packed data the reflective class and member names are rebuilt from
	 */
	public static byte[] configBytes;
	/**
	 * Set to 202 by initConfigBytes; the name lookups that pass blockOffset - 4 therefore use 198
	 * as the start argument to decodeName.
	 */
	public static int blockOffset;
	/**
	 * Source characters that decodeString copies a slice from before applying its passes; filled
	 * by initCharTable.
	 */
	private static char[] charTable;

	/**
	 * State counters mixed into the control flow
	 */
	private static int counterA;
	/**
	 * Starts at 1; together with counterA it is rewritten modulo 128 on most calls, so both stay
	 * within 0..127.
	 */
	private static int counterB;
	/**
	 * Incremented on entry to conditionalTlvParsing and set back to -1 on every exit from it; a
	 * recursive call for a constructed tag saves and restores the caller's value around itself.
	 */
	private static int nestingDepth;

	/**
	 * Logging level
	 */
	private static boolean loggingEnabled;

	/**
	 * Log buffer
	 */
	private static StringBuilder logBuffer;

	static {
		// Order matters: initConfigBytes overwrites blockOffset, and the parity check at the end
		// uses the fresh counters. counterB = 1 gives a = 124, so counterA becomes 124, and
		// because 124 is even no exception is thrown.
		blockOffset = 0;
		initConfigBytes();
		counterA = 0;
		counterB = 1;
		initCharTable();
		nestingDepth = -1;
		loggingEnabled = false;
		logBuffer = new StringBuilder();
		int a = counterB + 123;
		counterA = a % 128;
		if (a % 2 != 0) {
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		}
	}

	/**
	 * Assigns the name data and blockOffset in one place, so decodeName and the blockOffset - 4
	 * offsets are set together.
	 */
	static void initConfigBytes(){
		configBytes = new byte[]{};
		blockOffset = 202;
	}

	static void initCharTable(){
		charTable = new char[]{};
	}

	/**
	 * Copies the reference Tag into a new Tag that carries the tag bytes actually read and a
	 * one-element module list, keeping format, length limits, name, block size and error. Update
	 * sources are passed only when the reference has them, because the two Tag constructors differ
	 * in that argument. members is a child list for constructed tags, a ByteArrayWrapper for
	 * primitive ones or null for tag-only entries, and it is handed to BerTlv together with the
	 * length bytes.
	 */
	private static final BerTlv buildBerTlv(byte[] tagBytes, byte[] lengthBytes, byte[] valueBytes, Tag tagDefinition, String moduleName, Object members, boolean isConstructed){
		int a = counterA + 65;
		counterB = a % 128;
		String[] modules = {moduleName};
		if(tagDefinition.getUpdateSources() != null){
			tagDefinition = new Tag(tagBytes, tagDefinition.getFormat(), tagDefinition.getMinLen(), tagDefinition.getMaxLen(), tagDefinition.getName(), modules, tagDefinition.getBlockSize(), tagDefinition.getUpdateSources(), tagDefinition.getError());
		}else{
			tagDefinition = new Tag(tagBytes, tagDefinition.getFormat(), tagDefinition.getMinLen(), tagDefinition.getMaxLen(), tagDefinition.getName(), modules, tagDefinition.getBlockSize(), tagDefinition.getError());
			int ab = counterA + 55;
			counterB = ab % 128;
		}

		return new BerTlv(tagDefinition, new ByteArrayWrapper(valueBytes), lengthBytes, members, isConstructed);
	}

	/**
	 * Checks that bytes are available from the given index on
	 * @param value
	 * @param lenIndex
	 * @return
	 */
	private static final boolean hasValidLength(byte[] value, int lenIndex){
		// Passes the buffer and the index just past the tag to a static byte helper whose class
		// and method come from decodeName. A non-empty result always gives true; an empty one
		// gives false only when counterA + 37 is odd, and conditionalTlvParsing turns false into
		// X6F43.
		try{
			int a = counterB + 15;
			counterA = a % 128;
			byte[] infoBytes;
			try {
				Object[] args = new Object[2];
				args[1] = lenIndex;
				args[0] = value;
				byte[] data = configBytes;
				Object[] className = new Object[1];
				decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
				Class<?> owner = Class.forName((String) className[0]);
				Object[] methodName = new Object[1];
				decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
				infoBytes = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class).invoke(null, args);
			} catch (Throwable ex) {
				// Method.invoke wraps the helper's own exception in an InvocationTargetException;
				// taking the cause lets a LibraryUncheckedException reach the callers' catch
				// blocks as itself, while lookup failures without a cause are rethrown as they
				// are.
				Throwable t = ex.getCause();
				if (t != null) {
					throw t;
				}
				throw ex;
			}
			if(infoBytes.length <= 0){
				int b = counterA + 37;
				counterB = b % 128;
				if (b % 2 != 0) {
					return false;
				}
			}
			return true;
		}catch(Throwable t){
			// rethrowUnchecked lets checked exceptions from the reflective calls leave this
			// method, which declares none.
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Skips zero padding bytes and finds where the next tag starts
	 * @param bytes the data buffer
	 * @param tagIndex index offset to tag
	 * @return index of the next tag
	 */
	private static final int findNextTag(byte[] bytes, int tagIndex) {
		// Skips zero filler bytes between elements. While the current byte is 0 the index
		// advances, by 1 or by 49 depending on the parity of counterB + 75, and the index of the
		// first non-zero byte is returned. An index at or past the end is returned as is, and
		// conditionalTlvParsing reads that as end of data. Example: 00 00 9F 02 from index 0 with
		// single steps returns 2. The caller must pass an index inside the array.
		int a = counterA + 75;
		counterB = a % 128;
		for (int current = a % 2 != 0 ? bytes[tagIndex] & 0xff : bytes[tagIndex] ^ 0x4630; current == 0; current = bytes[tagIndex] & 0xff) {
			int b = counterB + 75;
			counterA = b % 128;
			if (b % 2 != 0) {
				tagIndex += 49;
				if (tagIndex >= bytes.length) {
					return tagIndex;
				}
			} else {
				tagIndex++;
				if (tagIndex >= bytes.length) {
					return tagIndex;
				}
			}
		}
		return tagIndex;
	}

	/**
	 * Builds a string from charTable, using filePos as {start, length, rot, scatter}. It copies
	 * length chars from start, runs a running-difference pass driven by hint's bytes when hint is
	 * given, rotates by scatter, reverses the array when pad is true and subtracts rot from every
	 * char. The passes run in this fixed order, so reordering them changes every result. Only the
	 * odd-parity branch of counterA + 69 builds a string; the other throws.
	 */
	private static String decodeString(int[] filePos, boolean pad, String hint){
		try {
			int a = counterA + 69;
			counterB = a % 128;
			if (a % 2 != 0) {
				byte[] scramble = hint != null ? hint.getBytes("") : null;
				int startPos = filePos[0];
				int StringLength = filePos[1];
				int rot = filePos[2];
				int scatter = filePos[3];
				char[] table = charTable;
				char[] encoded = new char[StringLength];
				System.arraycopy(table, startPos, encoded, 0, StringLength);

				if(scramble != null){
					// Each output char is twice the input char, plus 1 where the hint byte is 1,
					// minus the previous output char, so every char depends on all earlier ones.
					// Example: inputs 5 and 7 with hint bytes 0, 1 give 10, then 14 + 1 - 10 = 5.
					// The hint needs at least length bytes.
					char[] scrambled = new char[StringLength];
					char prevInputChar = 0;
					for(int i = 0; i < StringLength; i++){
						if(scramble[i] == 1){
							scrambled[i] = (char)(((encoded[i] << 1) + 1) - prevInputChar);
							int b = counterB + 113;
							counterA = b % 128;
						}else{
							scrambled[i] = (char)((encoded[i] << 1) - prevInputChar);
						}
						prevInputChar = scrambled[i];
					}
					encoded = scrambled;
				}

				if(scatter > 0){
					int b = counterA + 111;
					counterB = b % 128;
					if(b % 2 == 0){
						char[] copyBuffer = new char[StringLength];
						System.arraycopy(encoded, 0, copyBuffer, 0, StringLength);
						System.arraycopy(copyBuffer, 0, encoded, StringLength / scatter, scatter);
						System.arraycopy(copyBuffer, scatter, encoded, 1, StringLength + scatter);
					}else{
						// Rotates left by scatter, moving the first scatter chars to the end.
						// Example: length 5 and scatter 2 turn abcde into cdeab.
						char[] copyBuffer = new char[StringLength];
						System.arraycopy(encoded, 0, copyBuffer, 0, StringLength);
						int rest = StringLength - scatter;
						System.arraycopy(copyBuffer, 0, encoded, rest, scatter);
						System.arraycopy(copyBuffer, scatter, encoded, 0, rest);
					}
				}

				if(pad){
					// Builds a mirrored copy, so abc becomes cba.
					char[] reversed = new char[StringLength];
					for(int i = 0; i < StringLength; i++){
						int b = counterA + 9;
						counterB = b % 128;
						reversed[i] = encoded[StringLength - i - 1];
					}
					encoded = reversed;
				}

				if(rot > 0){
					// Subtracts rot from every char; char arithmetic wraps modulo 65536.
					for(int i = 0; i < StringLength; i++){
						int b = counterB + 75;
						counterA = b % 128;
						encoded[i] -= filePos[2];
					}
				}

				return new String(encoded);
			}
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Removes unexpected tlvs from tag list
	 * @param tlvs the source array
	 * @param allowedTags
	 * @return tlvlist
	 */
	private static final ArrayList<BerTlv> removeUnexpected(ArrayList<BerTlv> tlvs, ArrayList<byte[]> allowedTags, ContentType targetType){
		try{
			// Filters the list in place, depth-first. A member whose tag bytes are not in
			// allowedTags is removed. An allowed primitive member stays as it is. An allowed
			// constructed member has its children filtered recursively, and its value is replaced
			// by the re-encoding of the surviving children in targetType, or by an empty array
			// when none survive. The same list object is returned.
			Iterator<BerTlv> iterator = tlvs.iterator();
			while(iterator.hasNext()){
				int a = counterB + 47;
				counterA = a % 128;
				Object tlv = iterator.next();
				byte[] t_tagBytes;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[31], (short) 161, (byte) data[4], methodName);
					// Reads the member's tag bytes through a no-argument accessor invoked on the
					// BerTlv.
					t_tagBytes = (byte[]) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				if(!containsBytes(allowedTags, t_tagBytes)){
					// Removing through the iterator keeps the loop valid; removing from the list
					// directly during iteration would end in ConcurrentModificationException.
					iterator.remove();
					continue;
				}
				boolean t_Constructed;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[27], (short) (data[27] | 0xb1), (byte) data[35], methodName);
					t_Constructed = (Boolean) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				if(!t_Constructed){
					continue;
				}

				a = counterB + 1;
				counterA = a % 128;
				Object t_value;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[31], (short) (data[31] | 0x90), (byte) data[54], methodName);
					t_value = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				// The recursion removes children from the member's own list, so a dropped
				// grandchild is gone from the tree and not only from the re-encoded bytes.
				ArrayList<BerTlv> t_members = removeUnexpected((ArrayList<BerTlv>) t_value, allowedTags, targetType);

				ByteArrayWrapper t_wrapper;
				// When every child was removed, the member gets an empty value directly instead of
				// going through the encoder.
				if(t_members.size() > 0){
					t_wrapper = new ByteArrayWrapper(formByteArrayFromTlvList(t_members, targetType));
				}else{
					t_wrapper = new ByteArrayWrapper(new byte[0]);
				}
				try {
					Object[] args = {t_wrapper};
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[4], (short) (data[4] | 0xd0), (byte) data[38], methodName);
					// Writes the new value back onto the member through a setter that takes a
					// ByteArrayWrapper.
					owner.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(tlv, args);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
			}
			return tlvs;
		}catch(Throwable t){
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Compare byte array entity against a array of other byte arrays
	 * @param source source bytes
	 * @param forCompare bytes to compare to
	 * @return comparison result
	 */
	private static final boolean containsBytes(ArrayList<byte[]> source, byte[] forCompare) {
		// A linear scan with Arrays.equals, so tags match by content and not by identity. An empty
		// source gives false. Example: a list holding 9F 02 contains a fresh array 9F 02 but does
		// not contain 9F.
		Iterator<byte[]> iterator = source.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return false;
			}
			if (Arrays.equals(iterator.next(), forCompare)) {
				int d = counterA + 27;
				counterB = d % 128;
				return true;
			}
			int b = counterB + 61;
			counterA = b % 128;
		}
	}

	private static final void checkTag(byte[] tag, Tag tagDef, ContentType targetType) {
		// None of the arguments are read; the outcome depends only on the parity of counterA + 55.
		int a = counterA + 55;
		counterB = a % 128;
		if(a % 2 != 0){
			return;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Gets bytes from raw byte array containing a tag bytes
	 * @param rawTag source array
	 * @return byte array
	 */
	private static final byte[] readTag(byte[] rawTag){
		try {
			// A null or empty buffer cannot hold a tag and is rejected with X6F41 before any byte
			// is read.
			if(rawTag == null || rawTag.length <= 0){
				throw new LibraryUncheckedException(ExceptionCode.X6F41);
			}

			int a = counterA;
			int b = a + 9;
			counterB = b % 128;

			int tagLength = 1;
			// Multi byte tag: subsequent bytes follow while their high bit is set
			if((rawTag[0] & 0x1f) == 0x1f){
				a += 115;
				counterB = a % 128;
				int tagByteIndex = 0;
				// Counts one byte per pass. Running out of bytes before reaching a byte with the
				// high bit clear raises X6F43. Examples: 9F 02 gives 2, because 9F has all five
				// low bits set and 02 ends the tag; 9F 81 05 gives 3; 5A gives 1; a lone 1F
				// throws.
				while(true){
					tagByteIndex++;
					if(rawTag.length - tagByteIndex <= 0){
						throw new LibraryUncheckedException(ExceptionCode.X6F43);
					}
					tagLength++;
					if((rawTag[tagByteIndex] & 0x80) == 0x80){
						continue;
					}
					break;
				}
			}

			byte tag[];
			try {
				// Hands the buffer, start 0 and the counted length to the static byte helper; its
				// byte[] result is returned as the tag.
				Object[] args = new Object[3];
				args[2] = tagLength;
				args[1] = 0;
				args[0] = rawTag;
				byte[] data = configBytes;
				Object[] className = new Object[1];
				decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
				Class<?> owner = Class.forName((String) className[0]);
				Object[] methodName = new Object[1];
				decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
				tag = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class, int.class).invoke(null, args);
			} catch (Throwable ex) {
				Throwable t = ex.getCause();
				if (t != null) {
					throw t;
				}
				throw ex;
			}
			return tag;
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Parses a tlv from raw bytes
	 * @param rawTLV raw data
	 * @param targetType
	 * @param moduleName
	 * @param oneTLVExpected
	 * @return
	 * @throws LibraryUncheckedException
	 */
	public static final ArrayList<BerTlv> conditionalTlvParsing(byte[] rawTLV, ContentType targetType,
			String moduleName, boolean oneTLVExpected) throws LibraryUncheckedException{
		try{
			// Every exit path below sets nestingDepth back to -1, and a nested call's reset is
			// undone by the caller restoring its saved value.
			nestingDepth++;
			// A null buffer, type or module name skips the loop and ends in X6F42.
			if(rawTLV != null && targetType != null){
				int a = counterA + 79;
				counterB = a % 128;
				if(moduleName != null){
					ArrayList<BerTlv> tlvList = new ArrayList<BerTlv>();
					int rawTlvLen = rawTLV.length;
					a = counterB + 9;
					counterA = a % 128;
					int rawTlvIndex = 0;

					// Each pass consumes one element: skip zero filler, read the tag, look up its
					// reference definition, then read nothing more (T and other types), a one-byte
					// length (DOL) or a length and a value (TLV, TDO). rawTlvIndex always points
					// just past the bytes consumed so far.
					while(rawTlvIndex < rawTlvLen){
						try{
							// Find next TAG
							int tlvIndex = findNextTag(rawTLV, rawTlvIndex);
							if(tlvIndex >= rawTlvLen){
								break;
							}

							// Read TAG value
							byte[] tag = getCurrentTag(rawTLV, tlvIndex);
							// getReferenceTagDetails returns a generic binary definition for tags
							// missing from the dictionary, so an unknown tag does not stop
							// parsing.
							Tag t_referenceTagInfo = getReferenceTagDetails(tag);
							rawTlvIndex = tlvIndex + tag.length;

							// Types other than DOL, TLV and TDO consume only the tag: T records
							// it, and any other type drops it.
							if(targetType != ContentType.DOL && targetType != ContentType.TLV){
								a = counterB + 101;
								counterA = a % 128;
								if(targetType != ContentType.TDO){
									// A plain tag list carries no length or value
									if(targetType == ContentType.T){
										a = counterA + 79;
										counterB = a % 128;
										BerTlv tlvObject;
										// The parity of counterA + 79 picks the entry's shape:
										// even gives a one-byte zero length and the constructed
										// flag, odd gives an empty length and the primitive flag.
										if(a % 2 == 0){
											tlvObject = buildBerTlv(tag, new byte[1], new byte[0], t_referenceTagInfo, moduleName, null, true);
										}else{
											tlvObject = buildBerTlv(tag, new byte[0], new byte[0], t_referenceTagInfo, moduleName, null, false);
										}
										tlvList.add(tlvObject);
									}
									continue;
								}
							}

							// Check some legal length has been found
							if(!hasValidLength(rawTLV, rawTlvIndex)){
								throw new LibraryUncheckedException(ExceptionCode.X6F43);
							}

							// Read TAG length
							TLVLengthInfo tlvLenInfo;
							// For TLV and TDO the length may be in short or long form, which
							// getTLVLengthInfo handles.
							if(targetType != ContentType.DOL){
								tlvLenInfo = getTLVLengthInfo(rawTLV, rawTlvIndex);
							}else{
								// A DOL entry has a single length byte
								byte[] lengthByte;
								try {
									Object[] args = new Object[3];
									args[2] = 1;
									args[1] = rawTlvIndex;
									args[0] = rawTLV;
									byte[] data = configBytes;
									Object[] className = new Object[1];
									decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
									Class<?> owner = Class.forName((String) className[0]);
									Object[] methodName = new Object[1];
									decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
									lengthByte = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class, int.class).invoke(null, args);
								} catch (Throwable ex) {
									Throwable t = ex.getCause();
									if (t != null) {
										throw t;
									}
									throw ex;
								}
								tlvLenInfo = new TLVLengthInfo(lengthByte);
							}

							byte[] L_len = tlvLenInfo.getLengthBytes();
							int t_valueLen = tlvLenInfo.getExpectedNumberOfBytes();
							// The index moves past the length bytes before the value is read.
							// Example: for 9F 02 06 followed by six value bytes, the tag takes 2
							// bytes and the length 1, so the value starts 3 bytes after the tag.
							rawTlvIndex += tlvLenInfo.getLengthBytes().length;

							// DOL entries never carry a value, and a zero length has none to read,
							// so both become value-less entries: constructed tags get an empty
							// child list and primitive ones an empty wrapper.
							if(targetType == ContentType.DOL || t_valueLen == 0){
								BerTlv tlvObject;
								if(isConstructed(tag)){
									tlvObject = buildBerTlv(tag, L_len, new byte[0], t_referenceTagInfo, moduleName, new ArrayList<BerTlv>(), true);
								}else{
									tlvObject = buildBerTlv(tag, L_len, new byte[0], t_referenceTagInfo, moduleName, new ByteArrayWrapper(new byte[0]), false);
								}
								tlvList.add(tlvObject);
								continue;
							}

							// Get value part of TLV
							byte[] V_value = extractValue(rawTLV, rawTlvIndex, targetType, t_valueLen);
							if(V_value != null && loggingEnabled){
								checkTag(V_value, t_referenceTagInfo, targetType);
							}
							rawTlvIndex += t_valueLen;

							// For TLV, a constructed value is parsed recursively into children
							// with the same type and module name. TDO skips that block and keeps
							// constructed values as raw bytes through the primitive path below.
							if(isConstructed(tag)){
								a = counterA + 19;
								counterB = a % 128;
								if(a % 2 == 0){
									throw new NullPointerException();
								}
								if(targetType != ContentType.TDO){
									a = counterB + 57;
									counterA = a % 128;
									// The recursive call sets nestingDepth to -1 on its way out,
									// so the saved depth is put back before parsing continues at
									// this level.
									int savedDepth = nestingDepth;
									ArrayList<BerTlv> tlvContent = conditionalTlvParsing(V_value, targetType, moduleName, oneTLVExpected);
									nestingDepth = savedDepth;
									tlvList.add(buildBerTlv(tag, L_len, V_value, t_referenceTagInfo, moduleName, tlvContent, true));
									a = counterB + 77;
									counterA = a % 128;
									continue;
								}
							}

							tlvList.add(buildBerTlv(tag, L_len, V_value, t_referenceTagInfo, moduleName, new ByteArrayWrapper(V_value), false));
						}catch(LibraryUncheckedException ex){
							if(oneTLVExpected){
								nestingDepth = -1;
								return tlvList;
							}
							nestingDepth = -1;
							throw ex;
						}catch(Throwable ex){
							nestingDepth = -1;
							throw ex;
						}
					}
					nestingDepth = -1;
					return tlvList;
				}
			}
			nestingDepth = -1;
			// Reached only when rawTLV, targetType or moduleName is null.
			throw new LibraryUncheckedException(ExceptionCode.X6F42);
		}catch(Throwable t){
			// All failures leave through rethrowUnchecked without being wrapped, so callers such
			// as isTLVEncoded can catch LibraryUncheckedException directly.
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Finds the tlv matching the given tag in a list of tlvs
	 * @param tlvsToSearch
	 * @param tagToMatch
	 * @return
	 * @throws LibraryCheckedException
	 */
	private static final BerTlv findMatchingTlv(ArrayList<BerTlv> tlvsToSearch, byte[] tagToMatch) throws LibraryCheckedException{
		try {
			// Searches depth-first in list order. Each member's tag number, taken from its Tag, is
			// compared with the number a static helper computes from tagToMatch, so the same tag
			// held in different byte arrays still matches. The first match wins, including one
			// nested inside an earlier sibling. An exhausted list throws LibraryCheckedException
			// X0111; a recursive caller catches it and moves on to the next sibling, and at the
			// top level it reaches the caller of extractTLV.
			Iterator<BerTlv> iterator = tlvsToSearch.iterator();
			int a = counterA + 59;
			counterB = a % 128;
			while (true) {
				if (!iterator.hasNext()) {
					throw new LibraryCheckedException(ExceptionCode.X0111);
				}
				BerTlv tlv = iterator.next();
				Tag tagData;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[31], (short) (blockOffset - 4), (byte) -data[147], methodName);
					tagData = (Tag) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				int objectTagNumber = tagData.getNTag();
				int givenTagNumber;
				try {
					Object[] args = {tagToMatch};
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					// The number for tagToMatch is recomputed for every member, although it does
					// not change inside the loop.
					decodeName((byte) data[5], (short) data[4], (byte) data[7], methodName);
					givenTagNumber = (Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				if (objectTagNumber == givenTagNumber) {
					return tlv;
				}
				boolean isConstructedTag;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[27], (short) (data[27] | 0xb1), (byte) data[35], methodName);
					isConstructedTag = (Boolean) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				// Primitive members are leaves, so the search moves on to the next sibling.
				if (!isConstructedTag) {
					a = counterB + 19;
					counterA = a % 128;
					continue;
				}
				a = counterB + 91;
				counterA = a % 128;
				Object nestedTlvList;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[31], (short) (data[31] | 0x90), (byte) data[54], methodName);
					nestedTlvList = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				// Search inside the constructed member, then go on with its siblings
				try {
					return findMatchingTlv((ArrayList<BerTlv>) nestedTlvList, tagToMatch);
				} catch (LibraryCheckedException notFound) {
					continue;
				}
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Extracts an expected length value from rawdata
	 * @param raw bytes
	 * @param valueIndex
	 * @param targetType
	 * @param expectedValueLen
	 * @return byte array of value
	 */
	private static final byte[] extractValue(byte[] raw, int valueIndex, ContentType targetType, int expectedValueLen){
		try {
			// Only TLV and TDO carry values, and a zero or negative length has nothing to read, so
			// both are rejected with X6F44 before the buffer is touched. A value is returned only
			// when both parity checks on counterB come out even; the other combinations throw.
			int a = counterB + 121;
			counterA = a % 128;
			if (a % 2 == 0) {
				boolean actingAsDataObject = targetType == ContentType.TLV || targetType == ContentType.TDO;
				if(!actingAsDataObject || expectedValueLen <= 0){
					throw new LibraryUncheckedException(ExceptionCode.X6F44);
				}

				a = counterB + 9;
				counterA = a % 128;
				if (a % 2 == 0) {
					// checkLength must pass before the value is taken, so a length field that
					// claims more bytes than remain raises X6F43 instead of reading past the end.
					if(!checkLength(raw, valueIndex, expectedValueLen)){
						throw new LibraryUncheckedException(ExceptionCode.X6F43);
					}
					byte[] V_value;
					try {
						// Asks the static byte helper for expectedValueLen bytes starting at
						// valueIndex; the result is the value.
						Object[] args = new Object[3];
						args[2] = expectedValueLen;
						args[1] = valueIndex;
						args[0] = raw;
						byte[] data = configBytes;
						Object[] className = new Object[1];
						decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
						Class<?> owner = Class.forName((String) className[0]);
						Object[] methodName = new Object[1];
						decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
						V_value = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class, int.class).invoke(null, args);
					} catch (Throwable ex) {
						Throwable t = ex.getCause();
						if (t != null) {
							throw t;
						}
						throw ex;
					}
					a = counterB + 9;
					counterA = a % 128;
					return V_value;
				}
				checkLength(raw, valueIndex, expectedValueLen);
				try {
					throw new NullPointerException();
				} catch (Throwable t) {
					throw t;
				}
			}
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Checks the value part of TLV has the value length to parse
	 * @param value source
	 * @param lenIndex
	 * @param expectedValueLen expected len of value
	 * @return
	 */
	private static boolean checkLength(byte[] value, int lenIndex, int expectedValueLen){
		try {
			// Passes the buffer and the value start to the static byte helper and compares the
			// size of its result with expectedValueLen, returning true when at least that many
			// come back, for example 5 for 4 expected. A shorter result gives false when counterA
			// is even and a NullPointerException when it is odd, because counterA + 15 and
			// counterA + 35 share that parity.
			boolean result = true;
			byte[] available;
			try {
				Object[] args = new Object[2];
				args[1] = lenIndex;
				args[0] = value;
				byte[] data = configBytes;
				Object[] className = new Object[1];
				decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
				Class<?> owner = Class.forName((String) className[0]);
				Object[] methodName = new Object[1];
				decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
				available = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class).invoke(null, args);
			} catch (Throwable ex) {
				Throwable t = ex.getCause();
				if (t != null) {
					throw t;
				}
				throw ex;
			}
			int counter = counterA;
			if (available.length >= expectedValueLen) {
				counter += 83;
				counterB = counter % 128;
				return true;
			}
			int b = counter + 15;
			counterB = b % 128;
			if (b % 2 != 0) {
				result = false;
			}
			counter += 35;
			counterB = counter % 128;
			if (counter % 2 != 0) {
				return result;
			}
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Updates given tag's value with given new tag value
	 * @param tlvList updating source
	 * @param tagBytes update target search
	 * @param newValue replacing value
	 * @return Rawdata
	 */
	private static final byte[] updateTagList(ArrayList<BerTlv> tlvList, byte[] tagBytes, byte[] newValue){
		try {
			// Walks the whole tree and sets newValue on every member whose tag number equals that
			// of tagBytes; a matched member is not searched further. A constructed member that
			// does not match is updated recursively, and its value is replaced by the re-encoding
			// of its children, so enclosing values reflect nested changes. An empty list throws
			// X6F43, and so does the recursion into a constructed member with no children.
			int a = counterA + 79;
			counterB = a % 128;
			if (a % 2 != 0) {
				if(tlvList.size() <= 0){
					throw new LibraryUncheckedException(ExceptionCode.X6F43);
				}

				Iterator<BerTlv> iterator = tlvList.iterator();
				while(iterator.hasNext()){
					Object tlv = iterator.next();
					Tag tagData;
					try {
						byte[] data = configBytes;
						Object[] className = new Object[1];
						decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
						Class<?> owner = Class.forName((String) className[0]);
						Object[] methodName = new Object[1];
						decodeName((byte) data[31], (short) (blockOffset - 4), (byte) -data[147], methodName);
						tagData = (Tag) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
					} catch (Throwable ex) {
						Throwable t = ex.getCause();
						if (t != null) {
							throw t;
						}
						throw ex;
					}
					int nTag = tagData.getNTag();
					int givenTag;
					try {
						Object[] args = {tagBytes};
						byte[] data = configBytes;
						Object[] className = new Object[1];
						decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
						Class<?> owner = Class.forName((String) className[0]);
						Object[] methodName = new Object[1];
						decodeName((byte) data[5], (short) data[4], (byte) data[7], methodName);
						givenTag = (Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
					} catch (Throwable ex) {
						Throwable t = ex.getCause();
						if (t != null) {
							throw t;
						}
						throw ex;
					}

					// Matching continues after a hit, so every occurrence at this level is
					// replaced, not only the first.
					if(nTag == givenTag){
						// Replace value
						ByteArrayWrapper wrapper = new ByteArrayWrapper(newValue);
						try {
							Object[] args = {wrapper};
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[4], (short) (data[4] | 0xd0), (byte) data[38], methodName);
							owner.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(tlv, args);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
						a = counterA + 49;
						counterB = a % 128;
						continue;
					}

					boolean isConstructedTag;
					try {
						byte[] data = configBytes;
						Object[] className = new Object[1];
						decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
						Class<?> owner = Class.forName((String) className[0]);
						Object[] methodName = new Object[1];
						decodeName((byte) data[27], (short) (data[27] | 0xb1), (byte) data[35], methodName);
						isConstructedTag = (Boolean) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
					} catch (Throwable ex) {
						Throwable t = ex.getCause();
						if (t != null) {
							throw t;
						}
						throw ex;
					}

					if(isConstructedTag){
						Object childTlvs;
						try {
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[31], (short) (data[31] | 0x90), (byte) data[54], methodName);
							childTlvs = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
						// The recursion returns the encoded children, which become this member's
						// new value.
						byte[] updatedValue = updateTagList((ArrayList<BerTlv>) childTlvs, tagBytes, newValue);
						ByteArrayWrapper wrapper = new ByteArrayWrapper(updatedValue);
						try {
							Object[] args = {wrapper};
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[4], (short) (data[4] | 0xd0), (byte) data[38], methodName);
							owner.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(tlv, args);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
					}
				}
				// Encodes as TLV whatever type the list was parsed with.
				return formByteArrayFromTlvList(tlvList, ContentType.TLV);
			}
			tlvList.size();
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Extracts a tag of specific tag type from rawTLV
	 * @param rawData
	 * @param tag Tag to find
	 * @param type
	 * @return the matching TLV
	 * @throws LibraryCheckedException
	 */
	public static final BerTlv extractTLV(byte[] rawData, byte[] tag, ContentType type) throws LibraryCheckedException{
		try {
			// Null data or tag, a null type, an empty tag or data shorter than 3 bytes are
			// rejected with X6F44. Parsing uses oneTLVExpected = true, so a malformed tail is
			// ignored and only the elements before it are searched. A missing tag ends in
			// LibraryCheckedException X0111 from findMatchingTlv.
			int a = counterB + 27;
			int b = a % 128;
			counterA = b;
			if(rawData != null && tag != null){
				b += 81;
				counterB = b % 128;
				if(type != null && rawData.length >= 3 && tag.length > 0){
					// The module name handed to the parser is a fixed string rebuilt by
					// decodeString and interned.
					BerTlv tlv = findMatchingTlv(conditionalTlvParsing(rawData, type, decodeString(new int[]{}, true, "").intern(), true), tag);
					a = counterA + 67;
					counterB = a % 128;
					return tlv;
				}
			}
			throw new LibraryUncheckedException(ExceptionCode.X6F44);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Searches List of TLV objects for a specified tag
	 * @param input tag to search for
	 * @param tlvList TLVs
	 * @return value of the matching TLV
	 */
	public static final ByteArrayWrapper findTaginDataObjectList(byte[] input, ArrayList<BerTlv> tlvList) throws LibraryCheckedException{
		try {
			// Searches an already parsed list depth-first and returns the value wrapper of the
			// first member whose tag number equals that of input. A constructed member that does
			// not match is searched recursively; if its subtree has no match, the
			// LibraryCheckedException is caught and the next sibling is tried. A null or empty
			// list, or a search without a hit, throws LibraryCheckedException X0111.
			int a = counterA;
			int b = a + 93;
			counterB = b % 128;
			if (b % 2 != 0) {
				if (tlvList != null) {
					a += 51;
					counterB = a % 128;
					if (a % 2 == 0) {
						tlvList.size();
						try {
							throw new ArithmeticException();
						} catch (Throwable t) {
							throw t;
						}
					}
					if (tlvList.size() > 0) {
						Iterator<BerTlv> iterator = tlvList.iterator();
						b = counterA + 125;
						counterB = b % 128;
						while (iterator.hasNext()) {
							Object memberTlv = iterator.next();
							int memberTagNumber;
							try {
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[31], (short) 214, (byte) data[34], methodName);
								// The tag number comes from an int accessor on the member itself,
								// whereas findMatchingTlv goes through the member's Tag.
								memberTagNumber = (Integer) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}
							boolean hasEqualTag;
							try {
								Object[] args = {input};
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[5], (short) data[4], (byte) data[7], methodName);
								hasEqualTag = memberTagNumber == ((Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args)).intValue();
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}

							if (hasEqualTag) {
								b = counterB + 105;
								counterA = b % 128;
								try {
									byte[] data = configBytes;
									Object[] className = new Object[1];
									decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
									Class<?> owner = Class.forName((String) className[0]);
									Object[] methodName = new Object[1];
									decodeName((byte) data[31], (short) 149, (byte) data[38], methodName);
									// Returns the value wrapper through a no-argument accessor on
									// the matching member.
									return (ByteArrayWrapper) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
								} catch (Throwable ex) {
									Throwable t = ex.getCause();
									if (t != null) {
										throw t;
									}
									throw ex;
								}
							}

							boolean isConstructedTag;
							try {
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[27], (short) (data[27] | 0xb1), (byte) data[35], methodName);
								isConstructedTag = (Boolean) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}

							if (isConstructedTag) {
								Object nestedTlvList;
								try {
									byte[] data = configBytes;
									Object[] className = new Object[1];
									decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
									Class<?> owner = Class.forName((String) className[0]);
									Object[] methodName = new Object[1];
									decodeName((byte) data[31], (short) (data[31] | 0x90), (byte) data[54], methodName);
									nestedTlvList = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
								} catch (Throwable ex) {
									Throwable t = ex.getCause();
									if (t != null) {
										throw t;
									}
									throw ex;
								}
								ByteArrayWrapper nestedValue;
								try {
									nestedValue = findTaginDataObjectList(input, (ArrayList<BerTlv>) nestedTlvList);
								} catch (LibraryCheckedException notFound) {
									continue;
								}
								// A hit in the subtree is returned when counterA + 63 is odd;
								// otherwise NullPointerException is thrown.
								b = counterA + 63;
								counterB = b % 128;
								if (b % 2 != 0) {
									return nestedValue;
								}
								try {
									throw new NullPointerException();
								} catch (Throwable t) {
									throw t;
								}
							}
						}
					}
				}
				throw new LibraryCheckedException(ExceptionCode.X0111);
			}
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Gets raw data in byte form which can be merged to transaction file etc.
	 * @param tlvs inputlist
	 * @param type sequence
	 * @return raw bytearray
	 */
	public static final byte[] formByteArrayFromTlvList(ArrayList<BerTlv> tlvs, ContentType type){
		try {
			// Encodes each member in list order into one growing buffer. T writes tag bytes only;
			// TLV writes tag, length and either the recursively encoded children or the value; TDO
			// writes tag, length and value; DOL writes values only; any other type writes nothing
			// for the member. Example: a TLV list with tag 5A, length 02 and value 12 34 gives 5A
			// 02 12 34. A null list or type gives X6F42.
			if(tlvs != null){
				int a = counterB + 9;
				counterA = a % 128;
				if(a % 2 != 0){
					try {
						throw new ArithmeticException();
					} catch (Throwable t) {
						throw t;
					}
				}
				if(type != null){
					// For any non-null type an empty list encodes to an empty array.
					if(tlvs.size() == 0) {
						return new byte[0];
					}
					if(tlvs.size() <= 0) {
						throw new LibraryUncheckedException(ExceptionCode.X6F43);
					}

					// The buffer starts empty and grows with each append; its bytes are returned
					// after the last member.
					ByteArrayWrapper buffer = new ByteArrayWrapper(new byte[0]);
					for(Object memberTlv : tlvs){
						if(type != ContentType.T && type != ContentType.TLV && type != ContentType.TDO){
							if(type != ContentType.DOL){
								continue;
							}
							// A DOL carries the values only
							ByteArrayWrapper memberValue;
							try {
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[31], (short) 149, (byte) data[38], methodName);
								memberValue = (ByteArrayWrapper) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}
							// DOL output is the values placed back to back, with no tags or
							// lengths between them.
							buffer.append(memberValue.getBytes());
							continue;
						}

						// Append Tag bytes to buffer
						byte[] memberTag;
						try {
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[31], (short) 161, (byte) data[4], methodName);
							memberTag = (byte[]) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
						// Tag bytes come first for T, TLV and TDO, and for T nothing else is
						// written.
						buffer.append(memberTag);

						if(type != ContentType.TDO){
							if(type != ContentType.TLV){
								continue;
							}
							a = counterA + 71;
							counterB = a % 128;
							byte[] tagBytes;
							try {
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[31], (short) 161, (byte) data[4], methodName);
								// The tag bytes are read a second time only to test whether the
								// member is constructed.
								tagBytes = (byte[]) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}
							if(a % 2 != 0){
								ByteArrayWrapper memberLength;
								try {
									byte[] data = configBytes;
									Object[] className = new Object[1];
									decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
									Class<?> owner = Class.forName((String) className[0]);
									Object[] methodName = new Object[1];
									decodeName((byte) data[31], (short) (data[31] | 0x30), (byte) data[8], methodName);
									memberLength = (ByteArrayWrapper) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
								} catch (Throwable ex) {
									Throwable t = ex.getCause();
									if (t != null) {
										throw t;
									}
									throw ex;
								}
								buffer.append(memberLength.getBytes());

								// A constructed member with children is written from its child
								// list instead of its stored value, so changes made to the
								// children appear in the output. With no children, nothing follows
								// the length.
								if(isConstructed(tagBytes)){
									boolean hasNoMembers;
									try {
										byte[] data = configBytes;
										Object[] className = new Object[1];
										decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
										Class<?> owner = Class.forName((String) className[0]);
										Object[] methodName = new Object[1];
										decodeName((byte) data[31], (short) 75, (byte) data[27], methodName);
										hasNoMembers = ((Integer) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null)).intValue() <= 0;
									} catch (Throwable ex) {
										Throwable t = ex.getCause();
										if (t != null) {
											throw t;
										}
										throw ex;
									}
									if(hasNoMembers){
										continue;
									}
									Object tlvList;
									try {
										byte[] data = configBytes;
										Object[] className = new Object[1];
										decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
										Class<?> owner = Class.forName((String) className[0]);
										Object[] methodName = new Object[1];
										decodeName((byte) data[31], (short) (data[31] | 0x90), (byte) data[54], methodName);
										tlvList = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
									} catch (Throwable ex) {
										Throwable t = ex.getCause();
										if (t != null) {
											throw t;
										}
										throw ex;
									}
									buffer.append(formByteArrayFromTlvList((ArrayList<BerTlv>) tlvList, type));
									continue;
								}

								ByteArrayWrapper memberValue;
								try {
									byte[] data = configBytes;
									Object[] className = new Object[1];
									decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
									Class<?> owner = Class.forName((String) className[0]);
									Object[] methodName = new Object[1];
									decodeName((byte) data[31], (short) 149, (byte) data[38], methodName);
									memberValue = (ByteArrayWrapper) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
								} catch (Throwable ex) {
									Throwable t = ex.getCause();
									if (t != null) {
										throw t;
									}
									throw ex;
								}
								buffer.append(memberValue.getBytes());
								continue;
							}
							isConstructed(tagBytes);
							try {
								throw new NullPointerException();
							} catch (Throwable t) {
								throw t;
							}
						}

						// TDO path: tag, length and stored value, with constructed members written
						// like primitive ones.
						a = counterB + 37;
						counterA = a % 128;
						ByteArrayWrapper memberLength;
						try {
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[31], (short) (data[31] | 0x30), (byte) data[8], methodName);
							memberLength = (ByteArrayWrapper) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
						buffer.append(memberLength.getBytes());
						ByteArrayWrapper memberValue;
						try {
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[31], (short) 149, (byte) data[38], methodName);
							memberValue = (ByteArrayWrapper) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(memberTlv, (Object[]) null);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
						buffer.append(memberValue.getBytes());
						if(a % 2 == 0){
							continue;
						}
						try {
							throw new ArithmeticException();
						} catch (Throwable t) {
							throw t;
						}
					}
					return buffer.getBytes();
				}
			}
			throw new LibraryUncheckedException(ExceptionCode.X6F42);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	// Rebuilds a class or member name from the packed name data
	private static void decodeName(byte first, short start, byte length, Object[] result) {
		// Builds length + 6 bytes. The first is 115 - first, and each next one adds
		// configBytes[index] - 2 to the previous, with index starting at 218 - start and rising by
		// one per byte; start 139, for example, reads data from index 79 on. Each byte keeps the
		// low 8 bits of value. String(byte[], int) with a zero high byte turns every byte into the
		// char 0..255 of its unsigned value. The name goes into result[0], the out-parameter each
		// caller passes.
		int index = 217 - start;
		int value = 115 - first;
		byte[] data = configBytes;
		int size = length + 6;
		byte[] name = new byte[size];
		int pos;
		if (data == null) {
			value = index + value - 2;
			pos = 0;
		} else {
			pos = 0;
		}
		while (true) {
			index++;
			name[pos] = (byte) value;
			if (++pos == size) {
				result[0] = new String(name, 0);
				return;
			}
			value = value + data[index] - 2;
		}
	}

	/**
	 * Gets current active tag from byte array at specified offset
	 * @param sourceBytes source
	 * @param tagOffset offset to tag
	 * @return target byte array
	 */
	public static final byte[] getCurrentTag(byte[] sourceBytes, int tagOffset) {
		// Asks the static byte helper for the bytes from tagOffset on and lets readTag measure the
		// tag at their start, so the result holds only the tag bytes. readTag runs on both parity
		// branches of counterA + 69, but only the odd branch returns its result.
		try {
			int a = counterA + 69;
			counterB = a % 128;
			byte t_bytes[];
			try {
				Object[] args = new Object[2];
				args[1] = tagOffset;
				args[0] = sourceBytes;
				byte[] data = configBytes;
				Object[] className = new Object[1];
				decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
				Class<?> owner = Class.forName((String) className[0]);
				Object[] methodName = new Object[1];
				decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
				t_bytes = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class).invoke(null, args);
			} catch (Throwable ex) {
				Throwable t = ex.getCause();
				if (t != null) {
					throw t;
				}
				throw ex;
			}
			if (a % 2 != 0) {
				byte[] tag = readTag(t_bytes);
				a = counterA + 73;
				counterB = a % 128;
				return tag;
			}
			readTag(t_bytes);
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Finds the reference tag definition for a tag
	 * @param tagBytes Tag to get details for
	 * @return
	 * @throws LibraryUncheckedException
	 */
	public static final Tag getReferenceTagDetails(byte[] tagBytes)  throws LibraryUncheckedException {
		try {
			// Looks the tag up in the TagDictionary map by its tag number. If the map is null or
			// empty, or lacks the tag, it builds a default binary Tag with length 0..255, block
			// size 1, update sources RA, K and ACT and an empty error text. If the dictionary
			// throws LibraryUncheckedException, or building that default does, it returns a
			// plainer binary Tag that allows up to 32767 bytes.
			int a = counterA + 65;
			counterB = a % 128;
			// break defaultTag jumps to the default-Tag block after the inner label; break
			// fallback skips that block and lands on the final return.
			fallback: {
				defaultTag: {
					AbstractMap<Integer, Tag> tagMap;
					try {
						if (a % 2 == 0) {
							TagDictionary.getInstance().getTagMap();
							throw new NullPointerException();
						}
						tagMap = TagDictionary.getInstance().getTagMap();
					} catch (LibraryUncheckedException ex) {
						break fallback;
					}
					// Check tag list exists
					if (tagMap == null) {
						break defaultTag;
					}
					a = counterA + 23;
					counterB = a % 128;
					Tag t_tagFound;
					try {
						if (tagMap.size() <= 0) {
							break defaultTag;
						}
						// Find matching tag
						int tagNumber;
						try {
							Object[] args = {tagBytes};
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[5], (short) data[4], (byte) data[7], methodName);
							tagNumber = (Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
						// An absent number makes get return null, which is the not-found case.
						t_tagFound = tagMap.get(tagNumber);
						if (t_tagFound == null) {
							break defaultTag;
						}
					} catch (LibraryUncheckedException ex) {
						break fallback;
					}
					a = counterA + 41;
					counterB = a % 128;
					return t_tagFound;
				}
				try {
					Tag.SourceSignal[] signals = {Tag.SourceSignal.RA, Tag.SourceSignal.K, Tag.SourceSignal.ACT};
					return new Tag(
							tagBytes,
							Tag.Format.b,
							0,
							255,
							decodeString(new int[]{}, false, "").intern(),
							new String[]{decodeString(new int[]{}, true, "").intern()},
							1,
							signals,
							""
					);
				} catch (LibraryUncheckedException ex) {
					// Fall back to a tag without update sources
				}
			}
			return new Tag(
					tagBytes,
					Tag.Format.b,
					0,
					32767,
					decodeString(new int[]{}, false, "").intern());
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Reads the length part of a TLV
	 * @param inputBytes
	 * @param fromIndex
	 * @return
	 */
	public static final TLVLengthInfo getTLVLengthInfo(byte[] inputBytes, int fromIndex){
		try {
			// Returns only the length field, as TLVLengthInfo. The index test depends on parity:
			// when the updated counterA + 41 is odd, fromIndex must lie inside the array, and
			// otherwise only fromIndex <= 0 passes. A failing test, null input or empty input ends
			// in X6F44.
			int a = counterB + 119;
			int b = a % 128;
			counterA = b;
			if (inputBytes != null) {
				a = b + 87;
				counterB = a % 128;
				if (inputBytes.length != 0) {
					b += 41;
					counterB = b % 128;
					if (b % 2 != 0 ? inputBytes.length - 1 >= fromIndex : fromIndex <= 0) {
						byte firstByte = inputBytes[fromIndex];
						byte t_lenBytes[];
						// Short form: the length is in the first byte
						if ((firstByte & 0x80) == 0) {
							// A single byte below 0x80, such as 05, forms the whole field.
							try {
								Object[] args = new Object[3];
								args[2] = 1;
								args[1] = fromIndex;
								args[0] = inputBytes;
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
								t_lenBytes = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class, int.class).invoke(null, args);
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}
							return new TLVLengthInfo(t_lenBytes);
						}
						// Long form: the low bits give the number of length bytes that follow
						int lengthByteCount = firstByte & 0x7f;
						// The lengthByteCount bytes must follow the first one. Example: 81 C8 in
						// the last two positions has count 1 and one byte left, so it passes and
						// the field is 2 bytes; 82 01 at the end has count 2 but one byte left, so
						// it raises X6F45.
						if (inputBytes.length - 1 - fromIndex < lengthByteCount) {
							throw new LibraryUncheckedException(ExceptionCode.X6F45);
						}
						try {
							Object[] args = new Object[3];
							// count + 1 includes the first byte itself in the field.
							args[2] = lengthByteCount + 1;
							args[1] = fromIndex;
							args[0] = inputBytes;
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[31], (short) (data[31] | 0xa3), (byte) data[101], methodName);
							t_lenBytes = (byte[]) owner.getMethod((String) methodName[0], byte[].class, int.class, int.class).invoke(null, args);
						} catch (Throwable ex) {
							Throwable t = ex.getCause();
							if (t != null) {
								throw t;
							}
							throw ex;
						}
						return new TLVLengthInfo(t_lenBytes);
					}
				}
			}
			throw new LibraryUncheckedException(ExceptionCode.X6F44);
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Gets value matching given Tag from a TLV
	 * @param input source
	 * @param tag to lookup
	 * @return
	 */
	public static final byte[] getTagValue(BerTlv input, String tag) {
		// Splits the path on a separator rebuilt by decodeString and walks it with getValue from
		// level 0. The result is cast to byte[], so the path has to end at a primitive tag.
		int a = counterA + 21;
		counterB = a % 128;
		byte[] t_value = (byte[]) getValue(input, tag.split(decodeString(new int[]{}, true, "").intern()), 0);
		a = counterA + 13;
		counterB = a % 128;
		if (a % 2 != 0) {
			return t_value;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Resolves a tag path one level per call. The member's tag, turned into a String by a static
	 * helper, must equal tags[tlvLevel] ignoring case, or null is returned. At the last level a
	 * constructed member returns itself and a primitive member returns its value bytes. Below the
	 * last level each child of a constructed member is tried at the next level, and the first
	 * non-null result wins. A level past the end of tags gives null.
	 */
	public static final Object getValue(BerTlv tlv, String tags[], int tlvLevel) {
		try {
			if (tlvLevel >= tags.length) {
				int a = counterA + 25;
				counterB = a % 128;
				if (a % 2 != 0) {
					return null;
				}
				try {
					throw new NullPointerException();
				} catch (Throwable t) {
					throw t;
				}
			}
			while (true) {
				if (tlvLevel >= tags.length) {
					return null;
				}
				String t_partialTag = tags[tlvLevel];
				Object tagBytes;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[31], (short) 161, (byte) data[4], methodName);
					tagBytes = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				String t_objectTag;
				try {
					Object[] args = {tagBytes};
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[5], (short) 94, (byte) data[79], methodName);
					t_objectTag = (String) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}
				// A mismatch ends the search on this branch; sibling branches are tried by the
				// caller's loop over children.
				if (!t_objectTag.equalsIgnoreCase(t_partialTag)) {
					return null;
				}

				boolean hasMembers;
				try {
					byte[] data = configBytes;
					Object[] className = new Object[1];
					decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
					Class<?> owner = Class.forName((String) className[0]);
					Object[] methodName = new Object[1];
					decodeName((byte) data[27], (short) (data[27] | 0xb1), (byte) data[35], methodName);
					hasMembers = (Boolean) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
				} catch (Throwable ex) {
					Throwable t = ex.getCause();
					if (t != null) {
						throw t;
					}
					throw ex;
				}

				if (hasMembers) {
					if (tlvLevel == tags.length - 1) {
						return tlv;
					}
					Object tlvList;
					try {
						byte[] data = configBytes;
						Object[] className = new Object[1];
						decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
						Class<?> owner = Class.forName((String) className[0]);
						Object[] methodName = new Object[1];
						decodeName((byte) data[31], (short) (data[31] | 0x90), (byte) data[54], methodName);
						tlvList = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
					} catch (Throwable ex) {
						Throwable t = ex.getCause();
						if (t != null) {
							throw t;
						}
						throw ex;
					}
					for (BerTlv member : (ArrayList<BerTlv>) tlvList) {
						Object value = getValue(member, tags, tlvLevel + 1);
						if (value != null) {
							return value;
						}
					}
				} else if (tlvLevel == tags.length - 1) {
					int a = counterB + 3;
					counterA = a % 128;
					Object memberValue;
					try {
						byte[] data = configBytes;
						Object[] className = new Object[1];
						decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
						Class<?> owner = Class.forName((String) className[0]);
						Object[] methodName = new Object[1];
						decodeName((byte) data[31], (short) (data[31] | 0x90), (byte) data[54], methodName);
						memberValue = owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
					} catch (Throwable ex) {
						Throwable t = ex.getCause();
						if (t != null) {
							throw t;
						}
						throw ex;
					}
					if (a % 2 == 0) {
						return ((ByteArrayWrapper) memberValue).getBytes();
					}
					((ByteArrayWrapper) memberValue).getBytes();
					try {
						throw new ArithmeticException();
					} catch (Throwable t) {
						throw t;
					}
				}
				tlvLevel++;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Checks whether the given raw data parses as TLV
	 * @param rawTLVData
	 * @return
	 */
	public static final boolean isTLVEncoded(byte[] rawTLVData){
		// Parses as TLV and treats a LibraryUncheckedException, null input included, as not
		// encoded. The parity of counterB + 79 picks the parse: the odd branch parses with
		// oneTLVExpected true, which swallows element errors, and reports false; the even branch
		// parses strictly and reports true when no error occurs.
		int a = counterB + 79;
		counterA = a % 128;
		boolean isEncoded;
		try {
			if (a % 2 != 0) {
				conditionalTlvParsing(rawTLVData, ContentType.TLV, decodeString(new int[]{}, true, "").intern(), true);
				isEncoded = false;
			} else {
				conditionalTlvParsing(rawTLVData, ContentType.TLV, decodeString(new int[]{}, true, "").intern(), false);
				isEncoded = true;
			}
		} catch (LibraryUncheckedException e) {
			return false;
		}
		a = counterB + 89;
		counterA = a % 128;
		if (a % 2 == 0) {
			return isEncoded;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Is the tag in the list of TLVs?
	 * @param input tag
	 * @param tagList target tags list
	 * @return status
	 */
	public static final boolean isTaginDataObjectList(byte[] input, ArrayList<BerTlv> tagList){
		try {
			// Checks only the top level of the list, by tag number, so nested members are not
			// searched, unlike findTaginDataObjectList. A null or empty list gives false.
			int a = counterB + 97;
			counterA = a % 128;
			if (a % 2 == 0) {
				if (tagList != null && tagList.size() > 0) {
					a = counterB + 65;
					counterA = a % 128;
					if (a % 2 != 0) {
						tagList.iterator();
						try {
							throw new NullPointerException();
						} catch (Throwable t) {
							throw t;
						}
					}
					for (Object t_berTlv : tagList) {
						Tag t;
						try {
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[31], (short) (blockOffset - 4), (byte) -data[147], methodName);
							t = (Tag) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(t_berTlv, (Object[]) null);
						} catch (Throwable ex) {
							Throwable cause = ex.getCause();
							if (cause != null) {
								throw cause;
							}
							throw ex;
						}
						int nTag = t.getNTag();
						int givenTag;
						try {
							Object[] args = {input};
							byte[] data = configBytes;
							Object[] className = new Object[1];
							decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
							Class<?> owner = Class.forName((String) className[0]);
							Object[] methodName = new Object[1];
							decodeName((byte) data[5], (short) data[4], (byte) data[7], methodName);
							givenTag = (Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
						} catch (Throwable ex) {
							Throwable cause = ex.getCause();
							if (cause != null) {
								throw cause;
							}
							throw ex;
						}
						if (nTag == givenTag) {
							return true;
						}
					}
				}
				return false;
			}
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Parse raw tlv data into SDK internal format
	 * @param TLVdata
	 * @return
	 * @throws LibraryUncheckedException
	 */
	public static final ArrayList<BerTlv> parseTlv(byte[] TLVdata, ContentType type, String moduleName) throws LibraryUncheckedException{
		// A strict parse: oneTLVExpected is false, so the first malformed element throws instead
		// of returning a partial list.
		int a = counterB + 75;
		counterA = a % 128;
		ArrayList<BerTlv> tlvList = conditionalTlvParsing(TLVdata, type, moduleName, false);
		a = counterB + 59;
		counterA = a % 128;
		if (a % 2 == 0) {
			return tlvList;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Removes a given tag from a rawTLV
	 * @param tlvDataToStrip stripping source
	 * @param type ContentType
	 * @param tag Tag to remove
	 * @return
	 */
	public static final byte[] removeTag(byte[] tlvDataToStrip, ContentType type, byte[] tag){
		try {
			// Parses with the given type, removes every top-level member whose tag number matches
			// tag and re-encodes the rest with the same type; nested members are not searched.
			// Empty T data, or TLV or TDO data shorter than 3 bytes, gives X6F43. Null data or
			// tag, or an empty tag, gives X6F44.
			int a = counterA + 23;
			int b = a % 128;
			counterB = b;
			if (a % 2 != 0) {
				if (tlvDataToStrip != null && tag != null) {
					b += 103;
					counterA = b % 128;
					if (tag.length > 0) {
						if (type == ContentType.T && tlvDataToStrip.length <= 0) {
							throw new LibraryUncheckedException(ExceptionCode.X6F43);
						}
						if ((type == ContentType.TLV || type == ContentType.TDO) && tlvDataToStrip.length < 3) {
							throw new LibraryUncheckedException(ExceptionCode.X6F43);
						}
						ArrayList<BerTlv> tlvList = conditionalTlvParsing(tlvDataToStrip, type, decodeString(new int[]{}, true, "").intern(), false);
						Iterator<BerTlv> iterator = tlvList.iterator();
						while (iterator.hasNext()) {
							Object tlv = iterator.next();
							Tag tagData;
							try {
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) (data[146] - 1), (byte) data[138], className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[31], (short) (blockOffset - 4), (byte) -data[147], methodName);
								tagData = (Tag) owner.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}
							int nTag = tagData.getNTag();
							int givenTag;
							try {
								Object[] args = {tag};
								byte[] data = configBytes;
								Object[] className = new Object[1];
								decodeName((byte) data[19], (short) 139, (byte) (data[146] - 1), className);
								Class<?> owner = Class.forName((String) className[0]);
								Object[] methodName = new Object[1];
								decodeName((byte) data[5], (short) data[4], (byte) data[7], methodName);
								givenTag = (Integer) owner.getMethod((String) methodName[0], byte[].class).invoke(null, args);
							} catch (Throwable ex) {
								Throwable t = ex.getCause();
								if (t != null) {
									throw t;
								}
								throw ex;
							}
							if (nTag == givenTag) {
								// Removing through the iterator keeps the traversal valid while
								// every match is deleted.
								iterator.remove();
							}
							a = counterA + 55;
							counterB = a % 128;
						}
						return formByteArrayFromTlvList(tlvList, type);
					}
				}
				throw new LibraryUncheckedException(ExceptionCode.X6F44);
			}
			try {
				throw new ArithmeticException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Removes the tags not in the allowed list
	 * @param inputData
	 * @param allowedTags
	 * @param type
	 * @return
	 */
	public static final byte[] removeUnexpectedTags(byte[] inputData, ArrayList<byte[]> allowedTags, ContentType type){
		// Parses, filters in place with removeUnexpected and encodes the same list; the filter
		// returns the list it was given, so its result is not needed.
		int a = counterA + 25;
		counterB = a % 128;
		ArrayList<BerTlv> tlvList = conditionalTlvParsing(inputData, type, decodeString(new int[]{}, true, "").intern(), false);
		removeUnexpected(tlvList, allowedTags, type);
		byte[] formTLVBytes = formByteArrayFromTlvList(tlvList, type);
		a = counterB + 27;
		counterA = a % 128;
		if (a % 2 == 0) {
			return formTLVBytes;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Changes logging state
	 */
	public static final void switchLogging(boolean toggle) {
		// loggingEnabled only decides whether conditionalTlvParsing passes each extracted value to
		// checkTag.
		int counter = counterB;
		int a = counter + 61;
		counterA = a % 128;
		loggingEnabled = toggle;
		a = counter + 53;
		counterA = a % 128;
		if (a % 2 == 0) {
			return;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Applies values to specified tag in specified rawtlv bytearray
	 * @param inputData source
	 * @param tagToFind search
	 * @param additionalData replace
	 * @return Rawdata
	 */
	public static final byte[] updateTag(byte[] inputData, byte[] tagToFind, byte[] additionalData){
		try {
			// Always parses strictly as TLV, so any malformed element throws. Every occurrence of
			// tagToFind at any depth gets additionalData, and the whole list is re-encoded as TLV.
			// Null or empty input or tag gives X6F44.
			int counter = counterA;
			int a = counter + 49;
			counterB = a % 128;
			if (a % 2 != 0) {
				if (inputData != null && tagToFind != null) {
					counter += 13;
					counterB = counter % 128;
					if (inputData.length > 0 && tagToFind.length > 0) {
						return updateTagList(conditionalTlvParsing(inputData, ContentType.TLV,
								decodeString(new int[]{}, true, "").intern(), false), tagToFind, additionalData);
					}
				}
				throw new LibraryUncheckedException(ExceptionCode.X6F44);
			}
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Checks whether the tag is of the private class
	 */
	public static final boolean isPrivateClass(byte[] tlvData) {
		// The top two bits of the first tag byte give the BER tag class, and 11 (0xC0) is private.
		// Example: DF 01 is private, while 9F 02, whose top bits are 10, is not. Null or empty
		// data gives false on the even-parity branch.
		int a = counterB + 121;
		int b = a % 128;
		counterA = b;
		if (a % 2 == 0) {
			if (tlvData != null && tlvData.length > 0 && (tlvData[0] & 0xc0) == 192) {
				b += 81;
				counterB = b % 128;
				return true;
			}
			return false;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Checks whether the tag is constructed
	 */
	public static final boolean isConstructed(byte[] tlvData) {
		// Bit 6 (0x20) of the first tag byte marks a constructed tag: 70 has it set and 5A does
		// not. Null or empty input counts as not constructed on the even-parity branch.
		boolean isConstructed = false;
		if (tlvData != null && tlvData.length > 0) {
			// Constructed or not?
			if ((tlvData[0] & 0x20) == 32) {
				isConstructed = true;
			} else {
				int a = counterB + 117;
				counterA = a % 128;
			}
			int a = counterA + 9;
			counterB = a % 128;
			if (a % 2 != 0) {
				return isConstructed;
			}
			try {
				throw new NullPointerException();
			} catch (Throwable t) {
				throw t;
			}
		}
		int a = counterB + 75;
		counterA = a % 128;
		if (a % 2 == 0) {
			return false;
		}
		try {
			throw new NullPointerException();
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Throws thrown unchanged, whatever its type. T is inferred as an unchecked type at each call
	 * and the cast is erased at run time, so checked exceptions pass without being declared. The
	 * method never returns; its RuntimeException return type lets callers write throw
	 * rethrowUnchecked(t), so the compiler sees the path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
