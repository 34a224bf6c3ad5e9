/*
 * Maps digits 1 to 9 to number sound clips and deals out feedback clips for search, success and
 * error prompts. Each deal method lazily creates its own per-instance list. When that list is
 * empty it is refilled with the full set and shuffled; the method then removes and returns the
 * head. As a result, clips of one kind do not repeat until the whole set has been played. The
 * three lists are independent, and since they are instance fields, separate instances shuffle
 * separately.
 */
package com.brarora;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundUtil4BraroRa {

	/**
	 * Returns a raw resource id from the numbers library for 1 to 9, and null for any other value,
	 * so callers must check the result before playing it.
	 */
	public static Integer convert2sounds(int idx) {
		switch (idx) {
		case 1:
			return com.talsara.lib.numbers.R.raw.digit_01;
		case 2:
			return com.talsara.lib.numbers.R.raw.digit_02;
		case 3:
			return com.talsara.lib.numbers.R.raw.digit_03;
		case 4:
			return com.talsara.lib.numbers.R.raw.digit_04;
		case 5:
			return com.talsara.lib.numbers.R.raw.digit_05;
		case 6:
			return com.talsara.lib.numbers.R.raw.digit_06;
		case 7:
			return com.talsara.lib.numbers.R.raw.digit_07;
		case 8:
			return com.talsara.lib.numbers.R.raw.digit_08;
		case 9:
			return com.talsara.lib.numbers.R.raw.digit_09;
			
		default:
			break;
		}
		
		return null;
	}

	
	/**
	 * Created on first call; holds the search clips not yet dealt in the current round.
	 */
	private List<Integer> nextSearch;
	public Integer nextSong4search() {
		if(nextSearch == null)  nextSearch = new ArrayList<Integer>();
			
		// Refilled with all 5 clips only when the previous round is used up: after five calls, the
		// sixth starts a new shuffled round.
		if(nextSearch.isEmpty()){
			nextSearch.add(com.brarora.resources.R.raw.search_01);
			nextSearch.add(com.brarora.resources.R.raw.search_02);
			nextSearch.add(com.brarora.resources.R.raw.search_03);
			nextSearch.add(com.brarora.resources.R.raw.search_04);
			nextSearch.add(com.brarora.resources.R.raw.search_05);
			Collections.shuffle(nextSearch);
		}
		
		Integer idx = nextSearch.get(0);
		nextSearch.remove(0);
		
		return idx;
	}

	/**
	 * Success clips still left in the current round of 20.
	 */
	private List<Integer> nextOk;
	public Integer nextSong4ok() {
		if(nextOk == null)   nextOk = new ArrayList<Integer>();
			
		if(nextOk.isEmpty()){
			nextOk.add(com.brarora.resources.R.raw.ok_01);
			nextOk.add(com.brarora.resources.R.raw.ok_02);
			nextOk.add(com.brarora.resources.R.raw.ok_03);
			nextOk.add(com.brarora.resources.R.raw.ok_04);
			nextOk.add(com.brarora.resources.R.raw.ok_05);
			nextOk.add(com.brarora.resources.R.raw.ok_06);
			nextOk.add(com.brarora.resources.R.raw.ok_07);
			nextOk.add(com.brarora.resources.R.raw.ok_08);
			nextOk.add(com.brarora.resources.R.raw.ok_09);
			nextOk.add(com.brarora.resources.R.raw.ok_10);
			nextOk.add(com.brarora.resources.R.raw.ok_11);
			nextOk.add(com.brarora.resources.R.raw.ok_12);
			nextOk.add(com.brarora.resources.R.raw.ok_13);
			nextOk.add(com.brarora.resources.R.raw.ok_14);
			nextOk.add(com.brarora.resources.R.raw.ok_15);
			nextOk.add(com.brarora.resources.R.raw.ok_16);
			nextOk.add(com.brarora.resources.R.raw.ok_17);
			nextOk.add(com.brarora.resources.R.raw.ok_18);
			nextOk.add(com.brarora.resources.R.raw.ok_19);
			nextOk.add(com.brarora.resources.R.raw.ok_20);
			Collections.shuffle(nextOk);
		}
		
		Integer idx = nextOk.get(0);
		nextOk.remove(0);
		
		return idx;
	}

	/**
	 * Error clips still left in the current round of 20.
	 */
	private List<Integer> nextErr;
	public Integer nextSong4err() {
		if(nextErr == null)  nextErr = new ArrayList<Integer>();
			
		if(nextErr.isEmpty()){
			nextErr.add(com.brarora.resources.R.raw.err_01);
			nextErr.add(com.brarora.resources.R.raw.err_02);
			nextErr.add(com.brarora.resources.R.raw.err_03);
			nextErr.add(com.brarora.resources.R.raw.err_04);
			nextErr.add(com.brarora.resources.R.raw.err_05);
			nextErr.add(com.brarora.resources.R.raw.err_06);
			nextErr.add(com.brarora.resources.R.raw.err_07);
			nextErr.add(com.brarora.resources.R.raw.err_08);
			nextErr.add(com.brarora.resources.R.raw.err_09);
			nextErr.add(com.brarora.resources.R.raw.err_10);
			nextErr.add(com.brarora.resources.R.raw.err_11);
			nextErr.add(com.brarora.resources.R.raw.err_12);
			nextErr.add(com.brarora.resources.R.raw.err_13);
			nextErr.add(com.brarora.resources.R.raw.err_14);
			nextErr.add(com.brarora.resources.R.raw.err_15);
			nextErr.add(com.brarora.resources.R.raw.err_16);
			nextErr.add(com.brarora.resources.R.raw.err_17);
			nextErr.add(com.brarora.resources.R.raw.err_18);
			nextErr.add(com.brarora.resources.R.raw.err_19);
			nextErr.add(com.brarora.resources.R.raw.err_20);
			Collections.shuffle(nextErr);
		}
		
		Integer idx = nextErr.get(0);
		nextErr.remove(0);
		
		return idx;
	}

	protected List<Integer> nextQuestion;
	/**
	 * Returns null on every call in this class, so callers must handle a null clip.
	 */
	public Integer nextSong4question() {
		return null;
	}
	
}
