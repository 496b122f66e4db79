package com.evdatia.rinex.common.command.util;

import java.util.HashMap;

/**
 * Named options of a command line (for example "-x value"), beside its plain arguments.
 */
public class OptionMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
