package com.evdatia.rinex.fo.client.ts.common.storage;

import java.util.List;

/**
 * A cache that master data fills: cleared when the data starts, then given its records.
 */
public interface DataCache {

	void clear();

	void addAll(List<?> vos);
}
