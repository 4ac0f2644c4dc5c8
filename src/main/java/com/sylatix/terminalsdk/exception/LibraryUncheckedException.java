/*
 * An unchecked exception whose message is exactly its code's name(), so callers match on that
 * name.
 */
package com.sylatix.terminalsdk.exception;

public class LibraryUncheckedException extends RuntimeException{

	public LibraryUncheckedException(ExceptionCode code){
		super(code.name());
	}
}
