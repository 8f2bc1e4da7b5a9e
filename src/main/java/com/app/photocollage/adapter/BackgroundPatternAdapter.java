/*
 * Lists background patterns as round thumbnails loaded from the app's assets, and reports a tapped
 * pattern's name to a HybridChangeListener. The names are copied from TemplateStore.patternNames
 * when the adapter is built, without the first entry, so this adapter's index 0 is the store's
 * index 1. The listener is optional and can be set after construction through the chained
 * setListener.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.CustomRoundImage;
import com.app.photocollage.listener.HybridChangeListener;
import com.app.photocollage.util.CollageConstants;
import com.app.photocollage.util.TemplateStore;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPatternAdapter

		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;

	private List<String> patterns;

	private HybridChangeListener listener;

	/**
	 * The copy means later changes to patternNames are not shown. remove(0) throws if that list is
	 * empty.
	 */
	public BackgroundPatternAdapter(Context context) {
		this.context = null;
		this.patterns = new ArrayList<String>();
		this.listener = null;
		this.context = context;
		this.patterns.clear();
		this.patterns.addAll(TemplateStore.patternNames);
		patterns.remove(0);
	}

	public PatternViewHolder createPatternViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_background_pattern, null, false);
		return new PatternViewHolder(itemView);
	}

	public BackgroundPatternAdapter setListener(HybridChangeListener listener) {
		this.listener = listener;
		return this;
	}

	public void bindPattern(PatternViewHolder holder, final int position) {
		String path = CollageConstants.PATTERN_FOLDER + patterns.get(position);
		ImageLoader.getInstance().displayImage("assets://" + Uri.parse(path),
				holder.patternImage);
		// The listener field is read at click time, so one set after binding still receives
		// clicks; while it is null, taps are ignored.
		holder.patternImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					Log.i("onBindViewHolderHybrid", "onBindViewHolder: " + patterns.get(position));
					listener.onHybridBackgroundClicked(patterns.get(position));
				}
			}
		});

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		bindPattern((PatternViewHolder) holder, position);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// There is only one view type, so viewType is passed on unused.
		return createPatternViewHolder(parent, viewType);
	}

	@Override
	public int getItemCount() {
		return patterns.size();
	}

	public class PatternViewHolder extends RecyclerView.ViewHolder {
		private CustomRoundImage patternImage;

		public PatternViewHolder(View itemView) {
			super(itemView);
			this.patternImage = (CustomRoundImage) itemView.findViewById(R.id.iv_hybrid_bg);
		}
	}
}
