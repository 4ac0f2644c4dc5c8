/*
 * Labels the four layouts that parsing and encoding calls take.
 */
package com.sylatix.terminalsdk.objects;

/**
 * How data is laid out: tag list, TLV, tag-data objects or data object list
 */
public enum ContentType{
	T, TLV, TDO, DOL
}
