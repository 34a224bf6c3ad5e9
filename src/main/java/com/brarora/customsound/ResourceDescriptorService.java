/*
 * Builds a fixed in-memory catalogue of sound and language entries from the Android app resources
 * when it is constructed, and hands out filtered copies of it by type. The constructor runs each
 * loader in a fixed order and appends its results to one list, so every filtered result keeps that
 * order. Some loaders name resources directly through R. Others build names such as err_01 and
 * look up the raw resource id by name at runtime. The language loader pairs the locales string
 * array with a local array of codes.
 */
package com.brarora.customsound;

import android.app.Activity;

import com.brarora.resources.R;

import java.util.ArrayList;
import java.util.List;

class ResourceDescriptorService {

	private Activity activity;

	public ResourceDescriptorService(Activity activity) {
		// Assigned before any loader runs, because most loaders read resources through the
		// activity.
		this.activity = activity;
		resources = new ArrayList<ResourceDescriptor>();
		resources.addAll(loadOK());
		resources.addAll(loadErr());
		resources.addAll(loadDigits());
		resources.addAll(loadMiscellaneous());
		resources.addAll(loadCountinganimals());
		resources.addAll(loadMathwithanimals());
		resources.addAll(loadMathwithnumbers());
		resources.addAll(loadLanguage());
	}

	/**
	 * Filled only by the constructor and never changed afterwards; readers get copies through
	 * getResourceDescriptors.
	 */
	private final List<ResourceDescriptor> resources;

	/**
	 * Linear scan that returns a new list, so callers may clear or extend the result without
	 * touching the catalogue. An unknown type gives an empty list. For example, ResourceType.err
	 * yields the 20 entries err_01 to err_20, in order.
	 */
	public List<ResourceDescriptor> getResourceDescriptors(int resourceType) {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		for (ResourceDescriptor r : resources) {
			if (r.getResourceType() == resourceType) {
				result.add(r);
			}
		}

		return result;
	}

	private List<ResourceDescriptor> loadDigits() {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		// Each digit entry takes its label from a string resource, passes the same drawable for
		// both image arguments, and ends with the raw resource's entry name, such as digit_01.
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_01),
				R.raw.digit_01, R.drawable.digit_01, R.drawable.digit_01,
				activity.getResources().getResourceEntryName(R.raw.digit_01)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_02),
				R.raw.digit_02, R.drawable.digit_02, R.drawable.digit_02,
				activity.getResources().getResourceEntryName(R.raw.digit_02)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_03),
				R.raw.digit_03, R.drawable.digit_03, R.drawable.digit_03,
				activity.getResources().getResourceEntryName(R.raw.digit_03)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_04),
				R.raw.digit_04, R.drawable.digit_04, R.drawable.digit_04,
				activity.getResources().getResourceEntryName(R.raw.digit_04)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_05),
				R.raw.digit_05, R.drawable.digit_05, R.drawable.digit_05,
				activity.getResources().getResourceEntryName(R.raw.digit_05)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_06),
				R.raw.digit_06, R.drawable.digit_06, R.drawable.digit_06,
				activity.getResources().getResourceEntryName(R.raw.digit_06)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_07),
				R.raw.digit_07, R.drawable.digit_07, R.drawable.digit_07,
				activity.getResources().getResourceEntryName(R.raw.digit_07)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_08),
				R.raw.digit_08, R.drawable.digit_08, R.drawable.digit_08,
				activity.getResources().getResourceEntryName(R.raw.digit_08)));
		result.add(new ResourceDescriptor(ResourceType.digit,
				activity.getResources().getString(R.string.digit_09),
				R.raw.digit_09, R.drawable.digit_09, R.drawable.digit_09,
				activity.getResources().getResourceEntryName(R.raw.digit_09)));

		return result;
	}

	private List<ResourceDescriptor> loadErr() {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		String rawName;
		for (int i = 1; i <= 20; i++) {
			// Zero-pads to two digits: i = 7 gives err_07 and i = 12 gives err_12.
			rawName = "err_" + (i < 10 ? "0" + i : String.valueOf(i));
			// The name is passed both as the label and as the last argument, and the sound id is
			// resolved at runtime rather than through R.
			result.add(new ResourceDescriptor(ResourceType.err, rawName,
					getSoundIdByResourceName(rawName), null, null, rawName));
		}

		return result;
	}

	private List<ResourceDescriptor> loadOK() {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		String rawName;
		for (int i = 1; i <= 20; i++) {
			// Same naming scheme as the error sounds, giving ok_01 to ok_20.
			rawName = "ok_" + (i < 10 ? "0" + i : String.valueOf(i));
			result.add(new ResourceDescriptor(ResourceType.ok, rawName,
					getSoundIdByResourceName(rawName), null, null, rawName));
		}

		return result;
	}

	private List<ResourceDescriptor> loadCountinganimals() {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		String rawName;
		for (int i = 1; i <= 5; i++) {
			// With i limited to 1..5, the names run from q_countinganimals_01 to
			// q_countinganimals_05.
			rawName = "q_countinganimals_" + (i < 10 ? "0" + i : String.valueOf(i));
			result.add(new ResourceDescriptor(ResourceType.q_countinganimals, rawName,
					getSoundIdByResourceName(rawName), null, null, rawName));
		}

		return result;
	}

	private List<ResourceDescriptor> loadMathwithanimals() {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		String rawName;
		for (int i = 1; i <= 5; i++) {
			rawName = "q_mathwithanimals_" + (i < 10 ? "0" + i : String.valueOf(i));
			result.add(new ResourceDescriptor(ResourceType.q_mathwithanimals,
					rawName, getSoundIdByResourceName(rawName), null, null, rawName));
		}

		return result;
	}

	private List<ResourceDescriptor> loadMathwithnumbers() {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		String rawName;
		for (int i = 1; i <= 5; i++) {
			rawName = "q_mathwithnumbers_" + (i < 10 ? "0" + i : String.valueOf(i));
			result.add(new ResourceDescriptor(ResourceType.q_mathwithnumbers,
					rawName, getSoundIdByResourceName(rawName), null, null, rawName));
		}

		return result;
	}

	private List<ResourceDescriptor> loadMiscellaneous() {
		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		// These entries refer to R.raw directly, so a missing file fails at build time rather than
		// resolving to id 0.
		result.add(new ResourceDescriptor(ResourceType.miscellaneous,
				"congrats", R.raw.congrats, null, null, "congrats"));

		result.add(new ResourceDescriptor(ResourceType.miscellaneous,
				"merge_note", R.raw.merge_note, null, null, "merge_note"));
		result.add(new ResourceDescriptor(ResourceType.miscellaneous,
				"merge_acc_a", R.raw.merge_acc_a, null, null, "merge_acc_a"));
		result.add(new ResourceDescriptor(ResourceType.miscellaneous,
				"merge_acc_e", R.raw.merge_acc_e, null, null, "merge_acc_e"));
		result.add(new ResourceDescriptor(ResourceType.miscellaneous,
				"merge_acc3a", R.raw.merge_acc3a, null, null, "merge_acc3a"));
		result.add(new ResourceDescriptor(ResourceType.miscellaneous,
				"merge_click1", R.raw.merge_click1, null, null, "merge_click1"));

		return result;
	}

	private List<ResourceDescriptor> loadLanguage() {
		// Index-aligned with the locales_array string resource, and index 0 is null. The array
		// must have at most six items in this order, or resources[i] throws
		// ArrayIndexOutOfBoundsException.
		String resources[] = { null, "en", "lv", "ru", "nb", "fr" };
		String[] localeValues;

		List<ResourceDescriptor> result = new ArrayList<ResourceDescriptor>();

		localeValues = activity.getResources().getStringArray(
				R.array.locales_array);

		for (int i = 0; i < localeValues.length; i++) {
			result.add(new ResourceDescriptor(ResourceType.language,
					localeValues[i], null, null, null, resources[i], true));
		}

		return result;
	}

	/**
	 * Resolves a raw resource name to its id in the package that owns R.raw.err_01. getIdentifier
	 * returns 0 when no such resource exists, so the boxed result is never null.
	 */
	private Integer getSoundIdByResourceName(String resourceName) {
		return activity
				.getResources()
				.getIdentifier(
						resourceName,
						"raw",
						activity.getResources()
								.getResourcePackageName(R.raw.err_01));
	}

}
