package com.evdatia.rinex.fo.client.ts.android.activity;

/**
 * The product detail screen of one rate (extra "symbol"), opened from the rate monitor.
 */
public class ProductDetailActivity extends AbstractProductDetailActivity {
}
