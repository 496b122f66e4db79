package com.evdatia.rinex.fo.client.ts.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A field that shows the selected item; a tap opens a single-choice list under the title, and
 * the item picked there becomes the selection and goes to the item click listener.
 */
public class DemoSingleSelectSpinner extends TextView {

	private String title;
	private SpinnerAdapter adapter;
	private int selectedItemPosition = -1;
	private AdapterView.OnItemClickListener onItemClickListener;

	public DemoSingleSelectSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoices();
			}
		});
	}

	private void showChoices() {
		if (adapter == null) {
			return;
		}
		new AlertDialog.Builder(getContext()).setTitle(title)
				.setSingleChoiceItems(adapter, selectedItemPosition, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setSelection(which);
						if (onItemClickListener != null) {
							onItemClickListener.onItemClick(null, DemoSingleSelectSpinner.this, which, which);
						}
					}
				}).show();
	}

	public void setAdapter(String title, SpinnerAdapter adapter) {
		this.title = title;
		this.adapter = adapter;
	}

	/** Replaces the items of the list; the selection goes back to none. */
	public void setListItem(List<String> items) {
		adapter = new SpinnerAdapter(getContext(), items.toArray(new String[items.size()]), this);
		selectedItemPosition = -1;
		setText("");
	}

	public void setSelection(int position) {
		selectedItemPosition = position;
		String item = adapter.getItem(position);
		setText(item == null ? "" : item);
	}

	public int getSelectedItemPosition() {
		return selectedItemPosition;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/** The items of a spinner; an empty list holds a single null row. */
	public class SpinnerAdapter extends ArrayAdapter<String> {

		public SpinnerAdapter(Context context, String[] items, DemoSingleSelectSpinner spinner) {
			super(context, android.R.layout.select_dialog_singlechoice,
					items.length == 0 ? new ArrayList<String>(Arrays.asList((String) null)) : Arrays.asList(items));
		}
	}
}
