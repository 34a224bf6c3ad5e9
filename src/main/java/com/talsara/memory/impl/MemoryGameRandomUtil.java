/*
 * Builds a memory level's card layout from two registered image pools, regular and main. Ids are
 * added through add and add2mainImages. nextRandomPairs draws images from per-pool shuffled
 * queues, puts each into the layout twice and shuffles it. The queues are static and shared across
 * levels.
 */
package com.talsara.memory.impl;

import com.talsara.lib.memory.R;
import com.talsara.memory.LevelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemoryGameRandomUtil {
	
	private static final List<Integer> listOfAllImages = new ArrayList<Integer>();
	private static final List<Integer> listOfAllMainImages = new ArrayList<Integer>();
	private static final List<Integer> randomMainImage = new ArrayList<Integer>();
	private static final List<Integer> randomImage = new ArrayList<Integer>();
	public static Integer noise_aita = R.drawable.noise_aita;
	
	public static List<Integer> nextRandomPairs(LevelInfo levelInfo) {
		List<Integer> result = new ArrayList<Integer>();
		List<Integer> oportunities = new ArrayList<Integer>();
		int i = 0;
		if (!listOfAllMainImages.isEmpty()) {
			// Main images fill the first slots only when their pool is non-empty; otherwise
			// regular images fill all imageCount slots.
			for ( ; i < levelInfo.getMainImageCount(); i++) {
				oportunities.add(nextRandomMainImage());
			}
		}
		for (; i < levelInfo.getImageCount(); i++) {
			oportunities.add(nextRandomImage());
		}
		
		i = 0;
		while (i < levelInfo.getItemToOpenCount()) {
			// Each pair advances i by two. With 6 items and 3 images, one pass gives 6 cards;
			// fewer images wrap round and repeat. An odd count rounds up.
			for (int j = 0; j < oportunities.size() && i < levelInfo.getItemToOpenCount(); j++, i++) {
				// добавляется на экран 2 штуки
				result.add(oportunities.get(j));
				result.add(oportunities.get(j));
				i++;
			}
		}
		Collections.shuffle(result);

		if (levelInfo.hasEmptyElement()) {
			// The null goes in after the shuffle, so the gap lands exactly at its index.
			result.add(levelInfo.getEmptyElementIndex(), null);
		}
		return result;
	}
	
	public static Integer nextRandomImage() {
		// The queue refills only when empty, so no image repeats until the whole pool has been
		// drawn.
		if (randomImage.isEmpty()) {
			//fill images with random arrangement
			randomImage.addAll(listOfAllImages);
			Collections.shuffle(randomImage);
		}
		Integer nextElement = randomImage.get(0);
		randomImage.remove(0);
		return nextElement;
	}
	
	private static Integer nextRandomMainImage() {
		if (randomMainImage.isEmpty()) {
			//fill images with random arrangement
			randomMainImage.addAll(listOfAllMainImages);
			Collections.shuffle(randomMainImage);
		}
		Integer nextElement = randomMainImage.get(0);
		randomMainImage.remove(0);
		return nextElement;
	}

	public static void clearImages() {
		randomImage.clear();
		randomMainImage.clear();
		// The main-image pool stays registered.
		listOfAllImages.clear();
	}
	
	public static void add(Integer img) {
		listOfAllImages.add(img);
	}
	
	public static void add2mainImages(Integer img) {
		listOfAllMainImages.add(img);
	}

	public static boolean isEmpty() {
		return listOfAllImages.isEmpty();
	}
	
	
}
