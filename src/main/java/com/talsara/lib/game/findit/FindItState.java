package com.talsara.lib.game.findit;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs one round's answer with its shuffled choices. The constructor copies the given list into
 * salt.
 */
public class FindItState {

    public FindItItem correctAnswer;

    public List<FindItItem> salt = new ArrayList<>();

    public FindItState (FindItItem correctAnswer, List<FindItItem> allLetters) {
        this.correctAnswer = correctAnswer;
        this.salt.addAll(allLetters);
    }

}
