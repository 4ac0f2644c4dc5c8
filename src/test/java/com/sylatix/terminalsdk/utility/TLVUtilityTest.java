/*
 * Pins TLVUtility's behaviour: the tag-class checks, which ExceptionCode each parsing, length,
 * edit and encoding call raises on null, empty or short input, the empty-search results, and
 * worked length and tag-number decodings.
 */
package com.sylatix.terminalsdk.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.objects.TLVLengthInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class TLVUtilityTest{

	/**
	 * Casting keeps only the low eight bits, so literals like 0xBF can be written as ints.
	 */
	private static byte[] bytes(int... values){
		byte[] result = new byte[values.length];
		for(int i = 0; i < values.length; i++){
			result[i] = (byte) values[i];
		}
		return result;
	}

	/**
	 * Passes only when a LibraryUncheckedException is thrown and its message equals the code's
	 * name.
	 */
	private static void assertFails(ExceptionCode code, Executable call){
		assertEquals(code.name(), assertThrows(LibraryUncheckedException.class, call).getMessage());
	}

	@Test
	void isConstructed(){
		// Bit 0x20 of the first byte marks constructed: 0x70 and 0xBF have it, while 0x5A and 0x9F
		// do not. Empty and null input must give false.
		assertTrue(TLVUtility.isConstructed(bytes(0x70)));
		assertTrue(TLVUtility.isConstructed(bytes(0xBF, 0x0C)));
		assertFalse(TLVUtility.isConstructed(bytes(0x5A)));
		assertFalse(TLVUtility.isConstructed(bytes(0x9F, 0x02)));
		assertFalse(TLVUtility.isConstructed(new byte[0]));
		assertFalse(TLVUtility.isConstructed(null));
	}

	@Test
	void isPrivateClass(){
		// The top two bits 11 mark private class, as in 0xDF and 0xC1. 0x9F (10) and 0x5A (01) are
		// other classes, and empty or null input gives false.
		assertTrue(TLVUtility.isPrivateClass(bytes(0xDF, 0x01)));
		assertTrue(TLVUtility.isPrivateClass(bytes(0xC1)));
		assertFalse(TLVUtility.isPrivateClass(bytes(0x9F, 0x02)));
		assertFalse(TLVUtility.isPrivateClass(bytes(0x5A)));
		assertFalse(TLVUtility.isPrivateClass(new byte[0]));
		assertFalse(TLVUtility.isPrivateClass(null));
	}

	@Test
	void parsingNeedsDataTypeAndName(){
		// Null data, null content type or a null name each raise X6F42.
		assertFails(ExceptionCode.X6F42, () -> TLVUtility.parseTlv(null, ContentType.TLV, "n"));
		assertFails(ExceptionCode.X6F42, () -> TLVUtility.parseTlv(bytes(0x5A), null, "n"));
		assertFails(ExceptionCode.X6F42, () -> TLVUtility.conditionalTlvParsing(bytes(0x5A), ContentType.TLV, null, true));
		// Three zero bytes are expected to parse to an empty list, not fail.
		assertTrue(TLVUtility.parseTlv(bytes(0, 0, 0), ContentType.TLV, "n").isEmpty());
	}

	@Test
	void lengthInfoRejectsMissingOrShortBytes(){
		// Null or empty bytes, or an offset at the end, raise X6F44.
		assertFails(ExceptionCode.X6F44, () -> TLVUtility.getTLVLengthInfo(null, 0));
		assertFails(ExceptionCode.X6F44, () -> TLVUtility.getTLVLengthInfo(new byte[0], 0));
		assertFails(ExceptionCode.X6F44, () -> TLVUtility.getTLVLengthInfo(bytes(0x05), 1));
		// 0x82 announces two length bytes, but only one follows, so X6F45 is expected.
		assertFails(ExceptionCode.X6F45, () -> TLVUtility.getTLVLengthInfo(bytes(0x82, 0x01), 0));
	}

	@Test
	void editsRejectShortData(){
		// Edits raise X6F44 on short or empty data, and removeTag gives X6F43 for an empty T list
		// or a zero-length TLV. A null tag gives X6F44.
		assertFails(ExceptionCode.X6F44, () -> TLVUtility.extractTLV(bytes(0x5A, 0x00), bytes(0x5A), ContentType.TLV));
		assertFails(ExceptionCode.X6F44, () -> TLVUtility.updateTag(new byte[0], bytes(0x5A), bytes(0x01)));
		assertFails(ExceptionCode.X6F43, () -> TLVUtility.removeTag(new byte[0], ContentType.T, bytes(0x5A)));
		assertFails(ExceptionCode.X6F43, () -> TLVUtility.removeTag(bytes(0x5A, 0x00), ContentType.TLV, bytes(0x5A)));
		assertFails(ExceptionCode.X6F44, () -> TLVUtility.removeTag(bytes(0x5A, 0x01, 0x01), ContentType.TLV, null));
	}

	@Test
	void encodingAListNeedsTheList(){
		// A null list raises X6F42, but an empty list encodes to an empty array.
		assertFails(ExceptionCode.X6F42, () -> TLVUtility.formByteArrayFromTlvList(null, ContentType.TLV));
		assertArrayEquals(new byte[0], TLVUtility.formByteArrayFromTlvList(new ArrayList<BerTlv>(), ContentType.TLV));
	}

	@Test
	void searchingNothingFindsNothing(){
		// A null and an empty list behave alike: find throws the checked X0111, and the boolean
		// check gives false.
		for(ArrayList<BerTlv> list : Arrays.asList(null, new ArrayList<BerTlv>())){
			assertEquals(ExceptionCode.X0111.name(), assertThrows(LibraryCheckedException.class,
					() -> TLVUtility.findTaginDataObjectList(bytes(0x5A), list)).getMessage());
			assertFalse(TLVUtility.isTaginDataObjectList(bytes(0x5A), list));
		}
		// A null source yields null rather than an exception.
		assertNull(TLVUtility.getValue(null, new String[]{"70", "5A"}, 2));
	}

	@Test
	void lengthAndTagNumberRules(){
		// Checks TLVLengthInfo short and long forms against the decodings traced there. The
		// getNTag checks grow from one to three bytes, ending with DF 81 01 giving 0xDF8101.
		assertEquals(5, new TLVLengthInfo(bytes(0x05)).getExpectedNumberOfBytes());
		assertEquals(128, new TLVLengthInfo(bytes(0x81, 0x80)).getExpectedNumberOfBytes());
		assertEquals(256, new TLVLengthInfo(bytes(0x82, 0x01, 0x00)).getExpectedNumberOfBytes());
		assertEquals(0x5A, new Tag(bytes(0x5A), Tag.Format.b, 0, 1, "n").getNTag());
		assertEquals(0x9F02, new Tag(bytes(0x9F, 0x02), Tag.Format.b, 0, 1, "n").getNTag());
		assertEquals(0xDF8101, new Tag(bytes(0xDF, 0x81, 0x01), Tag.Format.b, 0, 1, "n").getNTag());
	}
}
