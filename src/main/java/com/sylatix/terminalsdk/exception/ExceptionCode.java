/*
 * Six codes used by both the checked and the unchecked library exception.
 */
package com.sylatix.terminalsdk.exception;

/**
 * Codes of the library's errors; a code's name is the message of its exception
 */
public enum ExceptionCode{
	X6F41, X6F42, X6F43, X6F44, X6F45, X0111
}
