/*
 * Adapter that builds one list row per KAppObject in the given list. Each row shows the title and
 * description passed through BrameNoUtil, plus an icon loaded by KImageLoader. Tapping a row
 * passes that entry to BrameNoUtil.clickAppAds.
 */
package com.brameno.promoteads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class KListViewAdapter extends BaseAdapter {
	Context context;
	/**
	 * Holds the caller's list itself, so getCount and getView read whatever that list contains
	 * when they run.
	 */
	ArrayList<KAppObject> data;
	KAppObject resultp = new KAppObject();
	LayoutInflater inflater;
	KImageLoader imageLoader;

	public KListViewAdapter(Context context, ArrayList<KAppObject> arraylist) {
		this.context = context;
		data = arraylist;
		imageLoader = new KImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new row is inflated on every call and convertView goes unused.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.k_item_layout, parent, false);
		// resultp is one field shared by every row, so each getView call overwrites it.
		resultp = data.get(position);

		TextView title = (TextView) itemView.findViewById(R.id.textViewTitle);
		TextView des = (TextView) itemView.findViewById(R.id.textViewDes);
		ImageView icon = (ImageView) itemView.findViewById(R.id.imageViewItem);

		title.setText(BrameNoUtil.upStringTitle(resultp.getTitle()));
		des.setText(BrameNoUtil.upStringDes(resultp.getDes()));
		imageLoader.DisplayImage(resultp.getLinkIcon(), icon);

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the entry again by position, because resultp may by now hold a different
				// row's entry.
				resultp = data.get(position);
				BrameNoUtil.clickAppAds(context, resultp);
			}
		});

		return itemView;
	}
}
