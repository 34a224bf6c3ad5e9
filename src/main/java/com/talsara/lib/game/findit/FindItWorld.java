package com.talsara.lib.game.findit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindItWorld {

    private FindItItemProvider findItItemProvider;

    /**
     * The number of distractors per round. With the answer added, that gives 6 choices, one for
     * each letter view in FindItGame, when the pool holds at least 6 items.
     */
    private static int salt = 5;

    public FindItWorld (FindItItemProvider findItItemProvider) {
        this.findItItemProvider = findItItemProvider;
    }



    public FindItState nextState (LearnPlanForFindIt maybeString) {

        FindItItem correctItem = null;
        if (maybeString != null && maybeString.letter != null) {
            // A planned letter that is not in the pool gives a null state instead of a random one.
            correctItem = findItItemProvider.getFIndItItem(maybeString.letter);
        } else {
            correctItem = findItItemProvider.nextItem();
        }
        if (correctItem == null) {
            return null;
        }
        // Distractors are distinct and never the answer. Twelve draws from the bag hold five such
        // items of a pool of six or more, and every item of a smaller pool, which gives fewer choices.
        List<FindItItem> allLetters = new ArrayList<>();
        for (FindItItem item : findItItemProvider.nextItems(2 * (salt + 1))) {
            if (allLetters.size() < salt && !item.equals(correctItem) && !allLetters.contains(item)) {
                allLetters.add(item);
            }
        }
        if (correctItem != null) {
            allLetters.add(correctItem);
        }
        // The shuffle puts the answer at a random slot.
        Collections.shuffle(allLetters);

        FindItState ret = new FindItState(correctItem, allLetters);
        return ret;
    }

    boolean onClick (FindItState state, FindItItem pushedOn) {
        // A null tap is false; otherwise the result is the soundId equality from
        // FindItItem.equals.
        if (pushedOn != null && pushedOn.equals(state.correctAnswer)) {
            return true;
        } else {
            return false;
        }
    }
}
