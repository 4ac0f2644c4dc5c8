/*
 * Holds a single, eagerly built instance with a map that starts empty. getTagMap hands out the
 * live, unsynchronized HashMap itself, so whoever fills or reads it shares that state.
 */
package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.emv.Tag;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * The known tag definitions, by tag number
 */
public class TagDictionary{

	private static final TagDictionary instance = new TagDictionary();

	private final HashMap<Integer, Tag> tagMap = new HashMap<Integer, Tag>();

	public static TagDictionary getInstance(){
		return instance;
	}

	public AbstractMap<Integer, Tag> getTagMap(){
		return tagMap;
	}
}
