/*
 * A checked exception that carries a message, nested in an otherwise empty holder class.
 */
package com.evdatia.rinex.fo.client.ts.android.log.security;

public class SimpleToolkit {

	public static class SecurityToolkitException extends Exception {

		private static final long serialVersionUID = 1L;

		public SecurityToolkitException(String message) {
			super(message);
		}
	}
}
