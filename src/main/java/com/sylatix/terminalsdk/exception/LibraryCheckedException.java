/*
 * A checked exception whose message is exactly its code's name(), so callers match on that name.
 */
package com.sylatix.terminalsdk.exception;

public class LibraryCheckedException extends Exception{

	public LibraryCheckedException(ExceptionCode code){
		super(code.name());
	}
}
