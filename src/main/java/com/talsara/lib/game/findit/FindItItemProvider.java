/*
 * Keeps a pool of items and a shuffled bag of copies of it. nextItem draws from the bag without
 * repeats until the bag is empty, then refills and reshuffles it. nextItems draws repeatedly, and
 * getFIndItItem looks up an item by letter.
 */
package com.talsara.lib.game.findit;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindItItemProvider {

    private List<FindItItem> allItems = new ArrayList<>();

    private List<FindItItem> shuffled = new ArrayList<>();

    public void addItem (FindItItem item) {
        allItems.add(item);
    }

    /**
     * Returns size items, or an empty list when no items were added.
     */
    public List<FindItItem> nextItems (int size) {
        // Example: with 3 items in the pool and an empty bag, nextItems(12) refills the bag four
        // times and returns each item four times.
        List<FindItItem> ret = new ArrayList<>();
        if (allItems.isEmpty()) {
            return ret;
        }

        for (int i = 0; i < size; i++) {
            FindItItem findItItem = nextItem();
            ret.add(findItItem);
        }
        return ret;
    }

    public FindItItem getFIndItItem (String letter) {
        for (FindItItem item : allItems) {
            // The first case-insensitive match is returned as a copy, and null is returned when
            // nothing matches.
            if (letter.equalsIgnoreCase(item.letter)) {
                FindItItem ret = new FindItItem();
                ret.letter = item.letter;
                ret.soundId = item.soundId;
                ret.imageId = item.imageId;
                Log.e("PBTEST", "PBTEST getFIndItItem found "+letter);
                return ret;
            }
        }
        Log.e("PBTEST", "PBTEST getFIndItItem not found "+letter);
        return null;
    }

    public FindItItem nextItem () {
        if (allItems.isEmpty()) {
            return null;
        }
        // The bag is refilled with copies, so callers never hold the pool's own objects.
        if (shuffled.isEmpty()) {
            for (FindItItem ai : allItems) {
                FindItItem item = new FindItItem();
                item.letter = ai.letter;
                item.soundId = ai.soundId;
                item.imageId = ai.imageId;
                shuffled.add(item);
            }
            Collections.shuffle(shuffled);
        }
        // remove(0) makes each draw distinct until the bag is empty.
        FindItItem ret = shuffled.get(0);
        shuffled.remove(0);
        return ret;
    }

}
