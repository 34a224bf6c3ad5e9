/*
 * Feeds a list view with resource descriptors and uses one of two layouts per row: a locale
 * selector row or a sound row. Clicks are routed back to the owning CustomSoundActivity. Sound
 * rows call playSound or open the track menu, and selector rows save or clear the locale and then
 * restart the activity. getView also writes row state onto each descriptor. clear and addAll
 * change the list given to the constructor in place.
 */
package com.brarora.customsound;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarora.resources.R;
import com.brarora.resources.View4DigitSupplier;
import com.calbetor.LocaleManager;

import java.util.List;

class SoundTrackAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<ResourceDescriptor> allTracks;
	private final CustomSoundActivity context;

	public SoundTrackAdapter(CustomSoundActivity context,
			List<ResourceDescriptor> allTracks) {
		this.inflater = LayoutInflater.from(context);
		this.allTracks = allTracks;
		this.context = context;
	}

	private CustomSoundActivity getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return this.allTracks.size();
	}

	@Override
	public ResourceDescriptor getItem(int position) {
		return this.allTracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change after clear or addAll.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ResourceDescriptor descriptor = getItem(position);
		TextView trackName;
		ImageView trackImage;
		ImageButton currentActionButton;
		ImageButton trackOptions;

		View retVal;
		if (descriptor.isResourceTypeSelector()) {
			// A new view is inflated on every call and convertView is not reused, so the listeners
			// and the stored button always belong to the view just built.
			retVal = inflater.inflate(R.layout.item_selector_layout, null);

			trackName = retVal.findViewById(R.id.trackName);
			trackImage = retVal.findViewById(R.id.trackImage);

			trackName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateLocale(descriptor);
				}
			});

			currentActionButton = retVal.findViewById(R.id.currentAction);
			// Keeps a reference to this row's button on the descriptor itself.
			descriptor.currentActionButton=currentActionButton;
			currentActionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateLocale(descriptor);
				}
			});

			
			// Reset first, then recomputed below from the saved language.
			descriptor.setSelected(false);
			if (descriptor.getIconId() != null) {
				Bitmap d = View4DigitSupplier.loadBitmap4LargeImage(getContext(), descriptor.getIconId());
				trackImage.setImageBitmap(d);
				// Sizes the image view to the bitmap's pixel dimensions.
				trackImage.getLayoutParams().width = d.getWidth();
				trackImage.getLayoutParams().height = d.getHeight();
			}

			trackName.setText(descriptor.getName());
			String currentLanguage = LocaleManager.getLanguage(getContext());
			// With no saved language, only the entry whose entry name is null is selected.
			// Otherwise that entry is deselected, and an entry is selected when its name starts
			// with the language, so "lv" selects the "lv" entry.
			if (currentLanguage == null) {
				descriptor.setSelected(descriptor.getResourceEntryName() == null ? true
						: false);
			} else if (descriptor.getResourceEntryName() == null) {
				descriptor.setSelected(false);
			} else {
				descriptor.setSelected(descriptor.getResourceEntryName()
						.startsWith(currentLanguage));
			}
		} else {
			retVal = inflater.inflate(R.layout.customsoundbutton_layout, null);

			trackName = retVal.findViewById(R.id.trackName);
			trackImage = retVal.findViewById(R.id.trackImage);
			
			trackOptions = retVal.findViewById(R.id.trackOptions);
			
			currentActionButton = retVal.findViewById(R.id.currentAction);
			descriptor.currentActionButton=currentActionButton;
			currentActionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View currentAction) {
					getContext().playSound(descriptor);
				}
			});
			
			// Every rebind puts the row back into the STOPPED state.
			descriptor.setActionState(ResourceDescriptor.ACTION_STATE.STOPPED);

			if (descriptor.getIconId() != null) {
				Bitmap d = View4DigitSupplier.loadBitmap4LargeImage(getContext(), descriptor.getIconId());
				trackImage.setImageBitmap(d);
				trackImage.getLayoutParams().width = d.getWidth();
				trackImage.getLayoutParams().height = d.getHeight();
			}

			trackName.setText(descriptor.getName());
			trackOptions.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View pMenu) {
					getContext().showPopup4audiotrackmenu(pMenu, descriptor);
				}
			});
		}
		return retVal;
	}

	/**
	 * A null entry name clears the saved locale; any other name is saved as the new locale. A
	 * fresh Intent for the same activity class is then handed to startActivityAndFinishCurrent.
	 */
	private void updateLocale(ResourceDescriptor descriptor) {
		if (descriptor.getResourceEntryName() == null) {
			LocaleManager.clearLocale(getContext());
		} else {
			LocaleManager.setNewLocale(getContext(),
					descriptor.getResourceEntryName());
		}

		Intent i = new Intent(getContext(), getContext().getClass());
		getContext().startActivityAndFinishCurrent(i);
	}

	/**
	 * Empties the caller's list as well, since the adapter holds that list and not a copy.
	 */
	public void clear() {
		this.allTracks.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the same shared list and then asks the view to redraw.
	 */
	public void addAll(List<ResourceDescriptor> sounds) {
		this.allTracks.addAll(sounds);

		this.notifyDataSetChanged();
	}
}
